// Stand-in server (stubs/server): JSON views of the state as the app's network objects read them,
// the listing engine (filters, sort, pages) and the server-described forms with their validators.
package stubserver

import kotlinx.serialization.json.*

// ---- pictures ------------------------------------------------------------------------------------

private val SIZES = listOf("big", "mid", "small", "tiny")

fun Call.urls(path: String) = obj(*SIZES.map { it to "${base}images/$path/$it.png" }.toTypedArray())

fun Call.avatar(u: User): JsonObject = when {
    u.avatarFile != null -> obj("origin" to "${base}files/${u.avatarFile}", "thumb" to "${base}files/${u.avatarFile}")
    u.id in st.seedAvatars -> obj("origin" to "${base}images/avatars/${u.id}/big.png", "thumb" to "${base}images/avatars/${u.id}/small.png")
    else -> obj("origin" to "${base}images/no_avatar.svg", "thumb" to "${base}images/no_avatar.svg")
}

/** The four sizes of one picture: a placeholder is drawn at each size, an uploaded file is served as it is. */
fun Call.pictureUrls(pid: String): JsonObject =
    if (pid in st.placeholders) urls("pictures/$pid") else obj(*SIZES.map { it to "${base}files/$pid" }.toTypedArray())

fun Call.offerImages(o: Offer) = o.images.map { pid -> obj("id" to pid.toLong(), "urls" to pictureUrls(pid)) }

/** The first picture of an offer (list icons), or null. */
fun Call.cover(offerId: Long?): JsonObject? = st.offers[offerId]?.images?.firstOrNull()?.let { pictureUrls(it) }

// ---- entities ------------------------------------------------------------------------------------

fun obfuscate(login: String) = if (login.length <= 2) "$login***" else "${login.first()}***${login.last()}"

fun Call.region(code: Int) = obj("code" to code, "name" to (st.regions.firstOrNull { it.first == code }?.second ?: ""))

fun Call.sellerData(u: User) = obj(
    "id" to u.id, "login" to u.login, "rating" to u.rating, "is_verified" to u.verified,
    "email" to (if (me?.id == u.id) u.email else null), "avatar" to avatar(u), "rating_badge" to null,
    "marked_as_deleted" to false, "vacation_enabled" to u.vacationEnabled, "vacation_start" to u.vacationFrom,
    "vacation_end" to u.vacationTo, "vacation_message" to u.vacationComment,
    "followers_count" to st.subscriptions.values.count { it.sellerId == u.id }, "average_response_time" to "1 h",
)

fun feedbackCounts(st: State, uid: Long): List<Report> =
    st.orders.values.mapNotNull { if (it.sellerId == uid) it.b2s else if (it.buyerId == uid) it.s2b else null }

fun Call.userJson(u: User): JsonObject {
    val self = me?.id == u.id
    val fb = feedbackCounts(st, u.id)
    val positive = fb.count { it.type == "positive" }
    val pct = if (fb.isEmpty()) 100.0 else positive * 100.0 / fb.size
    val base = sellerData(u).toMutableMap()
    base += obj(
        "gender" to u.gender, "about_me" to u.aboutMe, "created_ts" to u.createdTs, "last_active_ts" to u.lastActiveTs,
        "block_rating_enabled" to u.blockRating, "owner" to u.id,
        "feedback_total" to obj("total_percentage" to pct, "positive_feedbacks_count" to positive, "percent_of_positive_feedbacks" to pct),
    )
    if (self) base += obj(
        "email" to u.email, "phone" to u.phone, "balance" to u.balance, "water_mark_enabled" to u.watermark,
        "count_unread_messages" to st.conversations.values.filter { u.id in it.users && u.id !in it.hiddenFor }
            .sumOf { c -> c.messages.count { !it.read && it.sender != u.id && u.id !in it.hiddenFor } },
        "count_unread_price_proposals" to st.offers.values.filter { it.sellerId == u.id && !it.deleted }
            .sumOf { o -> o.proposals.count { it.status == "pending" } },
        "count_offers_in_cart" to u.cart.size, "count_watched_offers" to u.watched.count { st.offers[it]?.deleted == false },
    )
    return JsonObject(base)
}

fun Call.bidJson(b: Bid): JsonObject {
    val login = st.users[b.userId]?.login ?: ""
    return obj("curprice" to money(b.price), "ts" to b.ts.toDouble(), "mover_id" to b.userId,
        "mover_login" to (if (me?.id == b.userId) login else null), "obfuscated_mover_login" to obfuscate(login))
}

fun choice(code: Any, name: String, weight: Int = 0) = obj("code" to code, "name" to name, "weight" to weight)

fun Call.offerJson(o: Offer): JsonObject {
    val seller = st.users[o.sellerId]!!
    val leader = o.leader()?.let { st.users[it.userId] }
    val myMax = me?.let { m -> o.bids.filter { it.userId == m.id }.maxOfOrNull { it.price } }
    return obj(
        "id" to o.id, "title" to o.title, "description" to o.description, "category_id" to o.categoryId,
        "catpath" to st.catpath(o.categoryId), "seller_data" to sellerData(seller),
        // the viewer who is the buyer is named "Я" (the app compares it with its I_am string)
        "buyer_data" to leader?.let { obj("id" to it.id, "login" to if (it.id == me?.id) "Я" else obfuscate(it.login), "rating" to it.rating) },
        "sale_type" to o.saleType, "state" to if (o.active && !o.deleted) "active" else "sleeping",
        "current_price_per_item" to money(o.currentPrice), "starting_price" to money(o.startPrice),
        "buy_now_price" to o.buyNowPrice?.let { money(it) }, "minimal_acceptable_price" to money(st.minimalAcceptable(o)),
        "my_maximal_bid" to myMax?.let { money(it) }, "discount_percentage" to o.discount,
        "bids" to o.bids.map { bidJson(it) }, "version" to o.version.toString(),
        "removed_bids" to o.removedBids.map { (b, c) ->
            val u = st.users[b.userId]!!
            obj("bidder_login" to obfuscate(u.login), "bidder_rating" to u.rating, "owner_comments" to c, "removed_by_system" to false)
        },
        "session" to obj("start" to o.sessionStart.toString(), "end" to o.sessionEnd.toString()),
        "time_left" to o.timeLeft(), "region" to region(o.regionCode),
        "free_location" to (o.location ?: st.regions.firstOrNull { it.first == o.regionCode }?.second ?: ""),
        "images" to offerImages(o), "external_images" to listOf<String>(), "has_temp_images" to false, "video_urls" to null,
        "is_watched_by_me" to (me?.watched?.contains(o.id) == true), "is_prototype" to false,
        "is_proposal_enabled" to o.proposalEnabled, "safe_deal" to o.safeDeal, "antisniper" to o.antisniper,
        "average_response_time" to "1 h", "original_quantity" to o.originalQuantity, "current_quantity" to o.quantity,
        "estimated_active_offers_count" to o.quantity,
        "num_participants" to o.bids.map { it.userId }.distinct().size,
        "watchers_count" to st.users.values.count { o.id in it.watched }, "views_count" to o.views,
        "relisting_mode" to RELISTING.first { it.first == o.relisting }.let { obj("code" to it.first, "name" to it.second) },
        "who_pays_for_delivery" to WHO_PAYS.first { it.first == o.whoPays }.let { obj("code" to it.first, "name" to it.second) },
        "delivery_methods" to DELIVERY_METHODS.filter { it.first in o.deliveryMethods }.map { (c, n) ->
            obj("name" to n, "price_within_city" to (c * 150).toString(), "price_within_country" to (c * 400).toString(),
                "price_within_world" to if (c == 3) "-1" else (c * 1500).toString(), "comment" to null)
        },
        "payment_methods" to PAYMENT_METHODS.filter { it.first in o.paymentMethods }.map { (c, n) -> obj("code" to c, "name" to n, "weight" to c) },
        "deal_types" to DEAL_TYPES.filter { it.first in o.dealTypes }.map { (c, n) -> obj("code" to c, "name" to n, "weight" to c) },
        "params" to listOfNotNull(o.condition?.let { c -> CONDITIONS.firstOrNull { it.first == c } }?.let { (c, n) ->
            obj("param_id" to 1, "name" to "Condition", "value" to obj("value_choices" to listOf(choice(c, n))))
        }),
        "standard_descriptions" to listOf(obj("active" to true, "deleted" to false, "description" to o.description, "timestamp" to o.createdTs)),
        "added_descriptions" to listOf<Any>(),
        "promo_options" to (if (o.promo) listOf(obj("id" to "featured_in_listing")) else listOf()),
        "public_url" to "${base}offers/${o.id}", "public_snapshot_url" to null, "external_url" to null,
    )
}

fun Call.reportJson(r: Report?) = r?.let { obj("type" to it.type, "comment" to it.comment) }

fun Call.addressJson(a: Address) = obj("id_as_ts" to a.id, "surname" to a.surname, "name" to a.name, "country" to a.country,
    "phone" to a.phone, "city" to a.city, "zip" to a.zip, "address" to a.address, "is_default" to a.isDefault)

fun Call.orderJson(o: Order): JsonObject {
    val seller = st.users[o.sellerId]!!
    val buyer = st.users[o.buyerId]!!
    // only the marks the order has: the app lists every mark it gets
    fun mark(id: String, title: String, v: Boolean) = if (v) obj("id" to id, "title" to title, "value" to v) else null
    return obj(
        "id" to o.id, "seller_data" to sellerData(seller),
        "buyer_data" to obj("id" to buyer.id, "login" to buyer.login, "email" to buyer.email, "rating" to buyer.rating),
        "suborders" to o.suborders.map { s ->
            obj("title" to s.title, "snapshot_id" to s.offerId, "offer_id" to s.offerId, "quantity" to s.quantity,
                "price_per_item" to money(s.price), "image" to cover(s.offerId))
        },
        "created_ts" to o.createdTs, "lastupdated_ts" to o.updatedTs, "total" to money(o.total()),
        "feedbacks" to obj("s2b" to reportJson(o.s2b), "b2s" to reportJson(o.b2s)), "feedbacks_enabled" to o.feedbacksEnabled,
        "track_id" to o.trackId, "success_fee" to 0.0, "refund_was_made" to false,
        "marks" to listOfNotNull(mark("payment_sent", "Payment sent", o.paid), mark("parcel_sent", "Parcel sent", o.parcelSent),
            mark("archived_by_buyer", "Archived by buyer", o.archivedByBuyer), mark("archived_by_seller", "Archived by seller", o.archivedBySeller)),
        "delivery_address" to o.address?.let { addressJson(it) }, "comment" to (me?.let { o.notes[it.id] } ?: o.comment),
        "deal_type" to obj("code" to o.dealType, "name" to DEAL_TYPES.first { it.first == o.dealType }.second),
        "delivery_method" to obj("code" to o.deliveryMethod, "name" to DELIVERY_METHODS.first { it.first == o.deliveryMethod }.second),
        "payment_method" to obj("code" to o.paymentMethod, "name" to PAYMENT_METHODS.first { it.first == o.paymentMethod }.second),
    )
}

fun Call.conversationJson(c: Conversation): JsonObject {
    val m = me!!
    val visible = c.messages.filter { m.id !in it.hiddenFor }
    val last = visible.lastOrNull()
    return obj(
        "id" to c.id, "interlocutor" to sellerData(st.users[c.other(m.id)]!!),
        "new_message" to (last?.text ?: ""), "new_message_ts" to (last?.ts ?: 0),
        "count_unread_messages" to visible.count { !it.read && it.sender != m.id },
        "about_object_icon" to (if (c.aboutClass == "offer") c.aboutId else st.orders[c.aboutId]?.suborders?.firstOrNull()?.offerId)
            .let { cover(it) },
        "about_object_id" to c.aboutId, "about_object_class" to c.aboutClass,
    )
}

fun Call.dialogJson(c: Conversation, msg: Message) = obj(
    "id" to msg.id, "dialog_id" to c.id, "created_ts" to msg.ts, "lastupdated_ts" to msg.ts,
    "about_object_class" to c.aboutClass, "about_object_id" to c.aboutId,
    "sender" to msg.sender, "receiver" to c.other(msg.sender), "sender_login" to st.users[msg.sender]?.login,
    "message" to msg.text, "read_by_receiver" to msg.read,
    "images" to msg.images.map { obj("thumb_url" to "${base}files/$it", "url" to "${base}files/$it") },
)

fun Call.categoryJson(c: Category) = obj("id" to c.id, "name" to c.name, "is_leaf" to st.isLeaf(c.id), "parent_id" to c.parentId,
    "created_ts" to 1_600_000_000L, "owner" to 1, "is_directly_adult" to false, "estimated_active_offers_count" to st.activeCount(c.id))

fun Call.subscriptionJson(s: Subscription) = obj(
    "id" to s.id, "enabled" to s.enabled, "name" to s.name, "search_query" to s.searchQuery,
    "price_from" to s.priceFrom, "price_to" to s.priceTo, "region" to s.regionCode?.let { region(it) },
    "catpath" to s.categoryId?.let { id -> st.catpath(id).associate { it.toString() to st.categories[it]!!.name } },
    "category_id" to s.categoryId, "seller_data" to s.sellerId?.let { st.users[it] }?.let { sellerData(it) },
    "sale_type" to s.saleType,
    "offer_scope" to s.offerScope, "created_ts" to s.createdTs,
)

// ---- listings ------------------------------------------------------------------------------------

class Flt(val key: String, val value: String, val op: String?)

/** "3h", "2d" -> seconds. */
fun duration(v: String): Long? {
    val n = v.dropLast(1).toLongOrNull() ?: return null
    return when (v.last()) { 'h' -> n * 3600; 'd' -> n * 86400; 'm' -> n * 60; else -> null }
}

typealias Pred = (Flt) -> Boolean

private fun matches(a: Any?, f: Flt): Boolean {
    @Suppress("UNCHECKED_CAST")
    if (a is Function1<*, *>) return (a as Pred)(f)
    if (a is Collection<*>) return a.any { matches(it, f) }
    if (a == null) return false
    if (a is Boolean) return a == (f.value == "true" || f.value == "1")
    val an = a.toString().toDoubleOrNull()
    val vn = f.value.toDoubleOrNull()
    return when (f.op) {
        "gte" -> an != null && vn != null && an >= vn
        "lte" -> an != null && vn != null && an <= vn
        "gt" -> an != null && vn != null && an > vn
        "lt" -> an != null && vn != null && an < vn
        "like", "contains" -> a.toString().contains(f.value, true)
        else -> if (an != null && vn != null) an == vn else a.toString().equals(f.value, true)
    }
}

private fun compareAny(a: Any?, b: Any?): Int {
    val an = a?.toString()?.toDoubleOrNull()
    val bn = b?.toString()?.toDoubleOrNull()
    return if (an != null && bn != null) an.compareTo(bn) else (a?.toString() ?: "").compareTo(b?.toString() ?: "")
}

/** Text search helper for attrs: matches when every word of the value is in the text. */
fun textPred(text: String): Pred = { f -> f.value.split(' ').filter { it.isNotBlank() }.all { text.contains(it, true) } }

/**
 * Filters (unknown keys and empty values are ignored), sorts (sort_key/sort_value, else newest first)
 * and pages (pg 0-based, ipp) a list into a Payload JSON.
 */
fun <T> Call.listing(items: Collection<T>, attrs: (T) -> Map<String, Any?>, render: (T) -> JsonElement): JsonObject {
    val filters = (1..50).mapNotNull { n ->
        query["filter_${n}_key"]?.let { Flt(it, query["filter_${n}_value"] ?: "", query["filter_${n}_operation"]?.ifEmpty { null }) }
    }.filter { it.value.isNotEmpty() }
    val withAttrs = items.map { it to attrs(it) }
    val found = withAttrs.filter { (_, a) -> filters.all { f -> !a.containsKey(f.key) || matches(a[f.key], f) } }
    val sortKey = query["sort_key"]?.trimEnd('_')?.ifEmpty { null }
    val asc = query["sort_value"] == "asc"
    val key = if (sortKey != null && found.any { it.second.containsKey(sortKey) }) sortKey else "created_ts"
    val sorted = found.sortedWith { x, y -> compareAny(x.second[key], y.second[key]) }.let { if (asc) it else it.reversed() }
    val ipp = (query["ipp"]?.toIntOrNull() ?: 20).coerceIn(1, 500)
    val pg = (query["pg"]?.toIntOrNull() ?: 0).coerceAtLeast(0)
    val page = sorted.drop(pg * ipp).take(ipp)
    return obj(
        "objects" to page.map { render(it.first) }, "is_more" to (sorted.size > (pg + 1) * ipp),
        "total_count" to sorted.size, "pg" to pg, "ipp" to ipp, "total_pages" to (sorted.size + ipp - 1) / ipp,
    )
}

fun Call.offerAttrs(o: Offer): Map<String, Any?> = mapOf(
    "id" to o.id, "state" to if (o.active && !o.deleted && o.timeLeft() != null) "0" else "1",
    "session_start" to o.sessionStart, "session_end" to o.sessionEnd, "created_ts" to o.createdTs,
    "search" to textPred(o.title + " " + o.description), "title" to o.title,
    "category_id" to { f: Flt -> f.value.toLongOrNull()?.let { it == 1L || o.categoryId in st.descendants(it) } ?: false },
    "user_id" to o.sellerId, "seller_id" to o.sellerId, "seller_login" to st.users[o.sellerId]?.login,
    "sale_type" to { f: Flt ->
        when (f.value) { "auction" -> o.isAuction; "buynow", "buy_now_group" -> o.buyNowPrice != null; else -> o.saleType == f.value }
    },
    "starting_price" to o.startPrice, "current_price" to o.currentPrice, "price" to o.currentPrice,
    "discount_price" to if (o.discount > 0) o.currentPrice else null, "discount" to o.discount,
    "price_proposal" to o.proposalEnabled, "region" to o.regionCode,
    "ending" to { f: Flt -> val d = duration(f.value); val t = o.timeLeft(); d != null && t != null && t <= d },
    "new" to { f: Flt -> duration(f.value)?.let { o.sessionStart >= now() - it } ?: false },
    "new_without_relisted" to { f: Flt -> duration(f.value)?.let { o.sessionStart >= now() - it } ?: false },
    "with_video" to false, "with_safe_deal" to o.safeDeal, "promo_main_page" to o.promo,
    "bids_count" to o.bids.size, "time_left" to (o.timeLeft() ?: 0), "views" to o.views,
)

// ---- forms ---------------------------------------------------------------------------------------

class V(val type: String, val min: Int? = null, val max: Int? = null, val error: String)

class F(
    val key: String, val widget: String, val label: String, var data: Any? = null,
    val choices: List<JsonObject>? = null, val validators: List<V> = listOf(), val long: String? = null,
)

fun required(label: String) = V("required", error = "$label: required")
fun length(min: Int, max: Int) = V("string_length", min, max, "From $min to $max characters")
fun between(min: Int, max: Int) = V("between", min, max, "A number from $min to $max")

fun fieldsJson(fields: List<F>, errors: Map<String, String> = mapOf()) = JsonArray(fields.map { f ->
    obj(
        "widget_type" to f.widget, "key" to f.key, "short_description" to f.label, "long_description" to (f.long ?: f.label),
        "data" to f.data, "has_data" to (f.data != null), "choices" to (f.choices ?: listOf()),
        "validators" to f.validators.map { v -> obj("type" to v.type, "parameters" to obj("min" to v.min, "max" to v.max), "error_text" to v.error) },
    ).let { o -> errors[f.key]?.let { JsonObject(o + ("errors" to j(listOf(it)))) } ?: o }
})

/** The form as a GET on an operation returns it. */
fun form(title: String, fields: List<F>) = obj(
    "status" to "ok", "request_operation" to true, "is_server_response" to true,
    "title" to title, "description" to title, "fields" to fieldsJson(fields),
)

/** Checks the submitted values against the form's validators; key -> error text. */
fun validate(fields: List<F>, body: Map<String, String?>): MutableMap<String, String> {
    val errors = mutableMapOf<String, String>()
    for (f in fields) {
        val v = body[f.key]?.trim() ?: ""
        for (r in f.validators) {
            val bad = when (r.type) {
                "required" -> v.isEmpty() || (f.widget == "checkbox" && v != "true")
                "string_length" -> v.isNotEmpty() && (v.length < (r.min ?: 0) || v.length > (r.max ?: Int.MAX_VALUE))
                "between" -> v.isNotEmpty() && (v.toDoubleOrNull()?.let { it < (r.min ?: Int.MIN_VALUE) || it > (r.max ?: Int.MAX_VALUE) } ?: true)
                "email" -> v.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(v)
                "choice" -> v.isNotEmpty() && f.choices!!.none { it.str("code") == v }
                else -> false
            }
            if (bad) { errors[f.key] = r.error; break }
        }
    }
    return errors
}

/** A refused submit: the form comes back with the values sent and an error per field. */
fun formErrors(title: String, fields: List<F>, body: Map<String, String?>, errors: Map<String, String>, global: String = "Please correct the errors") =
    obj("status" to "form_errors", "global_error_message" to global, "fields" to fieldsJson(fields, errors),
        "recipe" to obj("title" to title, "fields" to fieldsJson(fields.onEach { f ->
            if (f.widget != "hidden" && f.key in body) f.data = body[f.key]?.let { v -> if (v.startsWith("[")) runCatching { Json.parseToJsonElement(v) }.getOrDefault(v) else v }
            // an input with choices (the country) is sent as the choice's code and read back by its name
            if (f.widget == "input") f.choices?.firstOrNull { it["code"].toString() == f.data }?.let { f.data = it["name"] }
        }, errors),
            "global_error_message" to global))

fun done(message: String? = "ok", body: Any? = null) =
    obj("status" to "operation_success", "operation_result" to obj("result" to "ok", "message" to message), "body" to body)
