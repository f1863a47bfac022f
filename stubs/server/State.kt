// Stand-in server (stubs/server): the in-memory state, seeded from seed.json, and the JSON views of it.
package stubserver

import kotlinx.serialization.json.*
import java.io.File
import java.util.concurrent.atomic.AtomicLong

fun now(): Long = System.currentTimeMillis() / 1000

/** Builds a JsonElement from plain Kotlin values (null, String, Number, Boolean, List, Map, JsonElement). */
fun j(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to j(it.value) })
    is Iterable<*> -> JsonArray(v.map { j(it) })
    else -> JsonPrimitive(v.toString())
}

fun obj(vararg p: Pair<String, Any?>): JsonObject = JsonObject(p.associate { it.first to j(it.second) })

/** Prices travel as plain decimal text ("150", "99.5"). */
fun money(d: Double): String = if (d == Math.floor(d)) d.toLong().toString() else "%.2f".format(java.util.Locale.ROOT, d)

class Category(val id: Long, val parentId: Long, val name: String)

class ListEntry(val userId: Long, val comment: String?, val listedAt: Long)

class Address(
    val id: Long, var surname: String, var name: String, var country: String, var phone: String,
    var city: String, var zip: String, var address: String, var isDefault: Boolean,
)

class User(val id: Long, var login: String, var password: String, var email: String) {
    var phone: String? = null
    var gender: String? = null
    var rating = 0
    var verified = false
    var aboutMe: String? = null
    var balance = "0"
    var createdTs = now()
    var lastActiveTs = now()
    var avatarFile: String? = null
    var watermark = false
    var blockRating = false
    var vacationEnabled = false
    var vacationFrom: Long? = null
    var vacationTo: Long? = null
    var vacationComment: String? = null
    var autoFeedback = false
    var autoFeedbackAfterLimit = false
    var autoFeedbackComment: String? = null
    /** Bidding-step scheme of the user's auctions: 0 small steps, 1 large steps. */
    var biddingStep = 0
    var outgoingAddress: String? = null
    var messageToBuyer: String? = null
    val lists = mutableMapOf<String, MutableList<ListEntry>>()
    val addressCards = mutableListOf<Address>()
    val cart = LinkedHashMap<Long, Int>()
    val watched = LinkedHashSet<Long>()
    /** Confirmation codes sent for an action ("change_email", "change_password", "phone", ...). */
    val codes = mutableMapOf<String, String>()
    var pendingEmail: String? = null
    var pendingPassword: String? = null
    var pendingMessageToBuyer: String? = null
    var pendingPhone: String? = null
    var emailConfirmed = true
}

class Bid(val userId: Long, val price: Double, val ts: Long)

class Proposal(val id: Long, val buyerId: Long, var price: Double, var quantity: Int, var comment: String?, val ts: Long) {
    /** "pending", "accepted", "rejected", "countered". */
    var status = "pending"
    var counterPrice: Double? = null
}

class Offer(val id: Long, var title: String, val sellerId: Long, var categoryId: Long, var saleType: String) {
    var description = ""
    var startPrice = 1.0
    var buyNowPrice: Double? = null
    var currentPrice = 1.0
    var quantity = 1
    var originalQuantity = 1
    var regionCode = 1
    /** picture ids, in order: placeholders (State.placeholders) or uploaded files (State.files) */
    val images = mutableListOf<String>()
    var location: String? = null
    var relisting = 0
    var whoPays = 1
    var paymentMethods = PAYMENT_METHODS.map { it.first }
    var deliveryMethods = listOf(1)
    var dealTypes = listOf(1)
    var condition: String? = null
    var sessionStart = now()
    var sessionEnd = now() + 7 * 86400
    var active = true
    var deleted = false
    var antisniper = false
    var proposalEnabled = false
    var promo = false
    var safeDeal = false
    var discount = 0
    var version = 1L
    var views = 0
    val bids = mutableListOf<Bid>()          // newest (leading) bid first
    val removedBids = mutableListOf<Pair<Bid, String?>>()
    val proposals = mutableListOf<Proposal>()
    var createdTs = now()

    val isAuction get() = saleType != "buy_now"
    fun leader(): Bid? = bids.firstOrNull()
    fun timeLeft(): Long? = if (active && !deleted && sessionEnd > now()) sessionEnd - now() else null
}

class Suborder(val offerId: Long, val title: String, val quantity: Int, val price: Double)

/** A feedback; type is "positive", "negative" or "neutral". */
class Report(var type: String, var comment: String, val ts: Long)

class Order(val id: Long, val buyerId: Long, val sellerId: Long, val suborders: List<Suborder>) {
    var createdTs = now()
    var updatedTs = now()
    var paid = false
    var parcelSent = false
    var archivedByBuyer = false
    var archivedBySeller = false
    var trackId: String? = null
    var feedbacksEnabled = true
    var s2b: Report? = null
    var b2s: Report? = null
    var address: Address? = null
    var comment: String? = null
    /** each party's private note on the order (set_comment) */
    val notes = mutableMapOf<Long, String>()
    var dealType = 1
    var deliveryMethod = 1
    var paymentMethod = 1
    fun total() = suborders.sumOf { it.price * it.quantity }
    fun touch() { updatedTs = now() }
}

class Message(val id: Long, val sender: Long, val text: String, val images: List<String>, val ts: Long) {
    var read = false
    val hiddenFor = mutableSetOf<Long>()
}

class Conversation(val id: Long, val users: List<Long>, val aboutClass: String, val aboutId: Long) {
    val messages = mutableListOf<Message>()     // oldest first
    val hiddenFor = mutableSetOf<Long>()
    fun other(me: Long) = users.first { it != me }
    fun lastTs() = messages.lastOrNull()?.ts ?: 0
}

class Subscription(val id: Long, val ownerId: Long) {
    var name = ""
    var enabled = true
    var searchQuery: String? = null
    var categoryId: Long? = null
    var sellerId: Long? = null
    var priceFrom: String? = null
    var priceTo: String? = null
    var regionCode: Int? = null
    var saleType: String? = null
    var offerScope: String? = null
    var createdTs = now()
}

class StoredFile(val bytes: ByteArray, val mime: String)

/** Sale types; the names are the app's own (it matches subscription choices by name). */
val SALE_TYPES = listOf("ordinary_auction" to "Аукцион", "auction_with_buy_now" to "Блиц-аукцион", "buy_now" to "Купить сейчас")
val DELIVERY_METHODS = listOf(1 to "Post", 2 to "Courier", 3 to "Pick-up")
val DEAL_TYPES = listOf(1 to "Direct deal", 2 to "Safe deal")
val PAYMENT_METHODS = listOf(1 to "Bank card", 2 to "Bank transfer", 3 to "Cash")
val RELISTING = listOf(0 to "No relisting", 1 to "Relist once", 2 to "Relist until sold")
val WHO_PAYS = listOf(1 to "Buyer", 2 to "Seller")
/** The one category parameter of every lot form. */
val CONDITIONS = listOf("new" to "New", "used" to "Used")

class State(seed: JsonObject) {
    val apiKey: String = seed.str("api_key")!!
    private val ids = AtomicLong(100000)
    fun nextId() = ids.incrementAndGet()

    val regions = seed.arr("regions").map { it.jsonObject.int("code")!! to it.jsonObject.str("name")!! }
    val categories = LinkedHashMap<Long, Category>()
    val users = LinkedHashMap<Long, User>()
    val offers = LinkedHashMap<Long, Offer>()
    val orders = LinkedHashMap<Long, Order>()
    val conversations = LinkedHashMap<Long, Conversation>()
    val subscriptions = LinkedHashMap<Long, Subscription>()
    val tokens = mutableMapOf<String, Long>()
    /** failed login attempts per login name (lower case) */
    val failedLogins = mutableMapOf<String, Int>()
    val files = mutableMapOf<String, StoredFile>()
    /** generated placeholder pictures: picture id -> colour seed */
    val placeholders = mutableMapOf<String, Long>()
    fun newPlaceholder(colour: Long) = nextId().toString().also { placeholders[it] = colour }
    fun newFile(bytes: ByteArray, mime: String) = nextId().toString().also { files[it] = StoredFile(bytes, mime) }
    /** captcha key -> answer */
    val captchas = mutableMapOf<String, String>()
    val supportMessages = mutableListOf<Map<String, String?>>()
    /** Users whose seed gives them a (generated) avatar picture. */
    val seedAvatars = mutableSetOf<Long>()

    init {
        seed.arr("categories").forEach {
            val a = it.jsonArray
            val c = Category(a[0].jsonPrimitive.long, a[1].jsonPrimitive.long, a[2].jsonPrimitive.content)
            categories[c.id] = c
        }
        seed.arr("users").forEach {
            val o = it.jsonObject
            val u = User(o.long("id")!!, o.str("login")!!, o.str("password")!!, o.str("email")!!)
            u.phone = o.str("phone"); u.gender = o.str("gender"); u.rating = o.int("rating") ?: 0
            u.verified = o.bool("verified") ?: false; u.aboutMe = o.str("about_me"); u.balance = o.str("balance") ?: "0"
            u.biddingStep = o.int("bidding_step") ?: 0
            if (o.bool("avatar") == true) seedAvatars += u.id
            o.long("registered_days_ago")?.let { u.createdTs = now() - it * 86400 }
            o["lists"]?.jsonObject?.forEach { (list, arr) ->
                u.lists[list] = arr.jsonArray.map { e -> e.jsonArray.let { ListEntry(it[0].jsonPrimitive.long, it[1].jsonPrimitive.contentOrNull, now() - 86400) } }.toMutableList()
            }
            o["address_cards"]?.jsonArray?.forEachIndexed { i, e ->
                val a = e.jsonObject
                u.addressCards += Address(now() - 1000 + i, a.str("surname")!!, a.str("name")!!, a.str("country")!!, a.str("phone")!!,
                    a.str("city")!!, a.str("zip")!!, a.str("address")!!, a.bool("is_default") ?: false)
            }
            users[u.id] = u
        }
        seed.arr("offers").forEach {
            val o = it.jsonObject
            val of = Offer(o.long("id")!!, o.str("title")!!, o.long("seller")!!, o.long("category")!!, o.str("sale_type")!!)
            of.description = o.str("description") ?: ""
            of.startPrice = o.double("price")!!
            of.currentPrice = of.startPrice
            of.buyNowPrice = o.double("buy_now_price") ?: if (of.saleType == "buy_now") of.startPrice else null
            of.quantity = o.int("quantity") ?: 1; of.originalQuantity = of.quantity
            of.regionCode = o.int("region") ?: 1
            repeat(o.int("pictures") ?: 1) { n -> of.images += newPlaceholder(of.id * 10 + n + 1) }
            of.sessionStart = now() + (o.long("start_h") ?: -24) * 3600
            of.sessionEnd = now() + (o.long("end_h") ?: 72) * 3600
            of.active = o.bool("active") ?: true
            of.proposalEnabled = o.bool("proposals") ?: false
            of.promo = o.bool("promo") ?: false
            of.safeDeal = o.bool("safe_deal") ?: false
            if (of.safeDeal) of.dealTypes = listOf(1, 2)
            of.condition = o.str("condition") ?: "used"
            of.antisniper = o.bool("antisniper") ?: false
            of.discount = o.int("discount") ?: 0
            of.views = o.int("views") ?: 0
            of.createdTs = of.sessionStart
            o["bids"]?.jsonArray?.forEachIndexed { i, b ->
                val a = b.jsonArray
                of.bids.add(0, Bid(a[0].jsonPrimitive.long, a[1].jsonPrimitive.double, of.sessionStart + 600L * (i + 1)))
                of.currentPrice = a[1].jsonPrimitive.double
            }
            o["price_proposals"]?.jsonArray?.forEach { p ->
                val a = p.jsonArray
                of.proposals += Proposal(nextId(), a[0].jsonPrimitive.long, a[1].jsonPrimitive.double, 1, a.getOrNull(2)?.jsonPrimitive?.contentOrNull, now() - 3600)
            }
            o["watched_by"]?.jsonArray?.forEach { w -> users[w.jsonPrimitive.long]?.watched?.add(of.id) }
            offers[of.id] = of
        }
        seed.obj("cart").forEach { (uid, items) ->
            items.jsonArray.forEach { e -> users[uid.toLong()]!!.cart[e.jsonArray[0].jsonPrimitive.long] = e.jsonArray[1].jsonPrimitive.int }
        }
        seed.arr("orders").forEach {
            val o = it.jsonObject
            val subs = o.arr("items").map { e ->
                val of = offers[e.jsonArray[0].jsonPrimitive.long]!!
                Suborder(of.id, of.title, e.jsonArray[1].jsonPrimitive.int, of.currentPrice)
            }
            val or = Order(o.long("id")!!, o.long("buyer")!!, o.long("seller")!!, subs)
            or.createdTs = now() - (o.long("days_ago") ?: 1) * 86400; or.updatedTs = or.createdTs
            or.paid = o.bool("paid") ?: false; or.parcelSent = o.bool("parcel_sent") ?: false
            or.trackId = o.str("track_id"); or.archivedByBuyer = o.bool("archived_by_buyer") ?: false
            or.archivedBySeller = o.bool("archived_by_seller") ?: false
            or.comment = o.str("comment")
            o["b2s"]?.jsonArray?.let { or.b2s = Report(it[0].jsonPrimitive.content, it[1].jsonPrimitive.content, or.createdTs + 3600) }
            o["s2b"]?.jsonArray?.let { or.s2b = Report(it[0].jsonPrimitive.content, it[1].jsonPrimitive.content, or.createdTs + 3600) }
            or.address = users[or.buyerId]?.addressCards?.firstOrNull()
            orders[or.id] = or
        }
        seed.arr("conversations").forEach {
            val o = it.jsonObject
            val about = o.arr("about")
            val c = Conversation(o.long("id")!!, o.arr("users").map { u -> u.jsonPrimitive.long }, about[0].jsonPrimitive.content, about[1].jsonPrimitive.long)
            val msgs = o.arr("messages")
            msgs.forEachIndexed { i, m ->
                val a = m.jsonArray
                val msg = Message(nextId(), a[0].jsonPrimitive.long, a[1].jsonPrimitive.content, listOf(), now() - 3600L * (msgs.size - i))
                msg.read = i < msgs.size - 1
                c.messages += msg
            }
            conversations[c.id] = c
        }
        seed.arr("subscriptions").forEach {
            val o = it.jsonObject
            val s = Subscription(o.long("id")!!, o.long("owner")!!)
            s.name = o.str("name") ?: ""; s.enabled = o.bool("enabled") ?: true
            s.searchQuery = o.str("search_query"); s.categoryId = o.long("category"); s.sellerId = o.long("seller")
            s.priceFrom = o.str("price_from"); s.priceTo = o.str("price_to"); s.regionCode = o.int("region")
            s.saleType = o.str("sale_type")
            subscriptions[s.id] = s
        }
    }

    // ---- lookups -------------------------------------------------------------------------------

    fun user(id: Long) = users[id] ?: throw ApiError(404, "USER_NOT_FOUND", "User $id not found")
    fun offer(id: Long) = offers[id]?.takeIf { !it.deleted } ?: throw ApiError(404, "OFFER_NOT_FOUND", "Offer $id not found")
    fun order(id: Long, me: User) = orders[id]?.takeIf { it.buyerId == me.id || it.sellerId == me.id }
        ?: throw ApiError(404, "ORDER_NOT_FOUND", "Order $id not found")
    fun conversation(id: Long, me: User) = conversations[id]?.takeIf { me.id in it.users && me.id !in it.hiddenFor }
        ?: throw ApiError(404, "CONVERSATION_NOT_FOUND", "Conversation $id not found")

    fun catpath(catId: Long): List<Long> {
        val path = mutableListOf<Long>()
        var c = categories[catId]
        while (c != null && c.id != 1L) { path.add(0, c.id); c = categories[c.parentId] }
        return path
    }
    fun children(id: Long) = categories.values.filter { it.parentId == id && it.id != id }
    fun isLeaf(id: Long) = children(id).isEmpty()
    fun descendants(id: Long): Set<Long> = setOf(id) + children(id).flatMap { descendants(it.id) }
    fun activeCount(catId: Long): Int { val d = descendants(catId); return offers.values.count { it.isPublic() && it.categoryId in d } }
    fun Offer.isPublic() = active && !deleted && timeLeft() != null && sessionStart <= now()

    fun minimalAcceptable(o: Offer): Double =
        if (o.bids.isEmpty()) o.startPrice else o.currentPrice + bidStep(users[o.sellerId]!!.biddingStep, o.currentPrice)

    /** Finds the conversation of two users about one object, or starts it. */
    fun conversationFor(a: Long, b: Long, cls: String, objId: Long): Conversation =
        conversations.values.firstOrNull { it.users.toSet() == setOf(a, b) && it.aboutClass == cls && it.aboutId == objId }
            ?.also { it.hiddenFor.clear() }
            ?: Conversation(nextId(), listOf(a, b), cls, objId).also { conversations[it.id] = it }

    fun addMessage(c: Conversation, sender: Long, text: String, images: List<String> = listOf()): Message {
        val m = Message(nextId(), sender, text, images, now())
        c.messages += m
        c.hiddenFor.clear()
        return m
    }

    fun newCaptcha(): Pair<String, String> {
        val key = "cap" + nextId()
        val answer = (1000 + (key.hashCode().toLong() and 0xffff) % 9000).toString()
        captchas[key] = answer
        return key to answer
    }

    /** Checks and uses up a captcha; false when the key is unknown or the answer wrong. */
    fun checkCaptcha(key: String?, answer: String?): Boolean = key != null && captchas.remove(key) == answer?.trim()

    /** Makes a confirmation code for an action and "sends" it (the stand-in prints it). */
    fun newCode(u: User, action: String, to: String = u.email): String {
        val code = (100000 + Math.floorMod(u.id * 7919 + action.hashCode() * 31L + nextId() * 104729, 900000L)).toString()
        u.codes[action] = code
        println("[stub-server] to $to: code $code for $action (user ${u.id})")
        return code
    }

    /** Offer snapshots taken when an order is created (offer id -> JSON). */
    val snapshots = mutableMapOf<Long, JsonObject>()

    companion object {
        fun load(file: File) = State(Json.parseToJsonElement(file.readText()).jsonObject)
    }
}

// ---- JsonObject accessors ------------------------------------------------------------------------

fun JsonObject.str(k: String) = (this[k] as? JsonPrimitive)?.contentOrNull
fun JsonObject.long(k: String) = str(k)?.toLongOrNull()
fun JsonObject.int(k: String) = str(k)?.toIntOrNull()
fun JsonObject.double(k: String) = str(k)?.toDoubleOrNull()
fun JsonObject.bool(k: String) = str(k)?.toBooleanStrictOrNull()
fun JsonObject.arr(k: String) = (this[k] as? JsonArray) ?: JsonArray(listOf())
fun JsonObject.obj(k: String) = (this[k] as? JsonObject) ?: JsonObject(mapOf())
