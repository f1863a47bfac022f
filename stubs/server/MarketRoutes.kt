// Stand-in server (stubs/server): routes of offers and bids, orders, conversations and messages,
// subscriptions, categories, regions, reports, and the pictures and files (see ROUTES.md).
package stubserver

import kotlinx.serialization.json.*
import java.util.Base64

private fun op(id: String, name: String) = obj("id" to id, "name" to name)

private fun Call.ownOffer(): Offer = st.offer(id()).also { if (it.sellerId != me().id) throw ApiError(403, "REQUEST_NOT_ALLOWED", "Not your offer") }

private val DURATIONS = listOf(3 to "3 days", 7 to "7 days", 14 to "14 days", 30 to "30 days")

/** Makes an order of an offer for a buyer (won auction, accepted proposal). */
private fun Call.orderFor(o: Offer, buyerId: Long, quantity: Int, price: Double): Order {
    st.snapshots[o.id] = offerJson(o)
    val order = Order(st.nextId(), buyerId, o.sellerId, listOf(Suborder(o.id, o.title, quantity, price)))
    order.address = st.users[buyerId]?.addressCards?.firstOrNull { it.isDefault }
    order.dealType = if (o.safeDeal) 2 else 1
    st.orders[order.id] = order
    return order
}

private fun Call.offerOperations(o: Offer): List<JsonObject> {
    val m = me()
    val ops = mutableListOf<JsonObject>()
    val live = o.timeLeft() != null
    if (o.sellerId == m.id) {
        ops += op("edit_offer", "Edit"); ops += op("copy_offer", "Copy"); ops += op("copy_offer_without_old_photo", "Copy without photos")
        if (live) {
            ops += op("prolong_offer", "Prolong")
            if (o.isAuction) {
                ops += op("finalize_session", "Finish now")
                ops += if (o.antisniper) op("unset_anti_sniper", "Turn anti-sniper off") else op("set_anti_sniper", "Turn anti-sniper on")
                if (o.bids.isNotEmpty()) { ops += op("cancel_all_bids", "Cancel all bids"); ops += op("remove_bids_of_users", "Remove bids of users") }
            }
        } else {
            ops += op("activate_offer", "Put on sale"); ops += op("activate_offer_for_future", "Put on sale later")
        }
        if (o.bids.isEmpty() || !live) ops += op("delete_offer", "Delete")
        if (o.proposals.any { it.status == "pending" }) ops += op("act_on_proposal", "Answer the price proposal")
    } else {
        ops += if (o.id in m.watched) op("unwatch", "Remove from favourites") else op("watch", "Add to favourites")
        if (live && o.proposalEnabled && o.buyNowPrice != null) ops += op("make_proposal", "Propose a price")
    }
    return ops
}

private fun Call.proposalAttrs(o: Offer): Map<String, Any?> {
    val m = me()
    return offerAttrs(o) + mapOf(
        "need_response" to (o.sellerId == m.id && o.proposals.any { it.status == "pending" }),
        "as_seller" to (o.sellerId == m.id), "as_buyer" to o.proposals.any { it.buyerId == m.id },
        "users_to_act_on_price_proposals" to { f: Flt -> o.sellerId.toString() == f.value && o.proposals.any { it.status == "pending" } },
    )
}

private fun Call.orderAttrs(o: Order): Map<String, Any?> = mapOf(
    "id" to o.id, "seller_id" to o.sellerId, "seller_login" to st.users[o.sellerId]?.login, "buyer_id" to o.buyerId,
    "buyer_login" to st.users[o.buyerId]?.login, "offer_id" to o.suborders.map { it.offerId }, "offerId" to o.suborders.map { it.offerId },
    "search" to textPred(o.suborders.joinToString(" ") { it.title } + " " + o.id), "parcel_sent" to o.parcelSent, "paid" to o.paid,
    "created_ts" to o.createdTs, "archived_by_buyer" to o.archivedByBuyer, "archived_by_seller" to o.archivedBySeller,
    "total" to o.total(),
)

private fun Call.orderOperations(o: Order): List<JsonObject> {
    val m = me()
    val ops = mutableListOf(op("write_to_partner", "Write to ${if (o.buyerId == m.id) "the seller" else "the buyer"}"))
    if (o.buyerId == m.id) {
        ops += if (o.paid) op("unmark_as_payment_sent", "Payment not sent") else op("mark_as_payment_sent", "Payment sent")
        if (o.feedbacksEnabled) ops += op("give_feedback_to_seller", if (o.b2s == null) "Leave feedback" else "Change feedback")
        if (!o.archivedByBuyer) ops += op("mark_as_archived_by_buyer", "Archive")
    }
    if (o.sellerId == m.id) {
        ops += if (o.parcelSent) op("unmark_as_parcel_sent", "Parcel not sent") else op("mark_as_parcel_sent", "Parcel sent")
        ops += op("provide_track_id", "Tracking number")
        if (o.feedbacksEnabled) ops += op("give_feedback_to_buyer", if (o.s2b == null) "Leave feedback" else "Change feedback")
        if (o.s2b != null) ops += op("remove_feedback_to_buyer", "Remove my feedback")
        ops += if (o.feedbacksEnabled) op("disable_feedbacks", "Disable feedbacks") else op("enable_feedbacks", "Enable feedbacks")
        ops += if (o.archivedBySeller) op("unmark_as_archived_by_seller", "Restore from archive") else op("mark_as_archived_by_seller", "Archive")
    }
    return ops
}

private val FEEDBACK_TYPES = mapOf("0" to "negative", "1" to "positive", "2" to "neutral")
private fun ratingOf(type: String?) = when (type) { "positive" -> 1; "negative" -> -1; else -> 0 }

/** Puts a feedback in place of the old one, keeping the rating of the user it is about in step. */
private fun Call.giveFeedback(o: Order, toBuyer: Boolean): JsonObject {
    val m = me()
    if ((if (toBuyer) o.sellerId else o.buyerId) != m.id) return existence(error = "Only the ${if (toBuyer) "seller" else "buyer"} can do this")
    if (!o.feedbacksEnabled) return existence(error = "Feedbacks are disabled for this order")
    val type = FEEDBACK_TYPES[s("feedback_type")] ?: return existence(error = "Choose positive, neutral or negative")
    val comment = s("comment")?.trim().orEmpty()
    if (comment.isEmpty() || comment.length > 250) return existence(error = "Write a comment of up to 250 characters")
    val target = st.users[if (toBuyer) o.buyerId else o.sellerId]!!
    target.rating -= ratingOf((if (toBuyer) o.s2b else o.b2s)?.type)
    target.rating += ratingOf(type)
    val r = Report(type, comment, now())
    if (toBuyer) o.s2b = r else o.b2s = r
    o.touch()
    return existence()
}

/** A POST order operation that flips one flag; who = "buyer"/"seller" may do it. */
private fun orderSwitch(opName: String, who: String, message: String, get: (Order) -> Boolean, set: (Order, Boolean) -> Unit, value: Boolean) {
    post("orders/{id}/operations/$opName", true) {
        val o = st.order(id(), me())
        if ((if (who == "buyer") o.buyerId else o.sellerId) != me().id) return@post refuse("Only the $who can do this")
        if (get(o) == value) return@post refuse("Nothing to change")
        set(o, value); o.touch(); ok(message)
    }
}

private fun Call.subscriptionOf(): Subscription =
    st.subscriptions[id()]?.takeIf { it.ownerId == me().id } ?: throw ApiError(404, "SUBSCRIPTION_NOT_FOUND", "No such subscription")

private fun Call.reportRows(): List<Triple<Order, Report, Boolean>> =
    st.orders.values.flatMap { o -> listOfNotNull(o.b2s?.let { Triple(o, it, true) }, o.s2b?.let { Triple(o, it, false) }) }

private val LOT_SALE_TYPES = listOf("auction" to "Auction", "buynow" to "Buy now")
private val LOT_DAYS = listOf(3, 7, 14, 30)
private val PROPOSAL_TYPES = listOf(0 to "No price proposals", 1 to "Accept price proposals")

private fun codes(l: List<Pair<Int, String>>) = l.mapIndexed { i, (c, n) -> choice(c, n, i) }

/** The lot form, empty or with an offer's values (category [cat]; pictures only when [withImages]). */
private fun Call.lotFields(o: Offer?, cat: Long, withImages: Boolean): List<F> = listOf(
    F("title", "input", "Title", o?.title, validators = listOf(required("Title"), length(3, 80))),
    F("description", "text_area", "Description", o?.description, validators = listOf(length(0, 5000))),
    F("sale_type", "select", "Sale type", o?.let { if (it.isAuction) "auction" else "buynow" } ?: "auction",
        choices = LOT_SALE_TYPES.mapIndexed { i, (c, n) -> choice(c, n, i) }, validators = listOf(required("Sale type"), V("choice", error = "Choose a sale type"))),
    F("starting_price", "input", "Starting price", o?.startPrice?.let { money(it) }, validators = listOf(required("Starting price"), between(1, 100_000_000))),
    F("buynow_price", "input", "Buy-now price", o?.buyNowPrice?.let { money(it) }, validators = listOf(between(1, 100_000_000))),
    F("quantity", "input", "Quantity", o?.originalQuantity ?: 1, validators = listOf(required("Quantity"), between(1, 1000))),
    F("length_in_days", "select", "Duration", 7, choices = LOT_DAYS.mapIndexed { i, d -> choice(d, "$d days", i) },
        validators = listOf(required("Duration"), V("choice", error = "Choose a duration"))),
    F("relisting_mode", "select", "Relisting", o?.relisting ?: 0, choices = codes(RELISTING), validators = listOf(V("choice", error = "Choose a relisting mode"))),
    F("region", "select", "Region", o?.regionCode ?: st.regions.first().first, choices = st.regions.map { choice(it.first, it.second, it.first) },
        validators = listOf(required("Region"), V("choice", error = "Choose a region"))),
    F("location", "input", "Location", o?.location, validators = listOf(length(0, 100))),
    F("who_pays_for_delivery", "select", "Who pays for delivery", o?.whoPays ?: 1, choices = codes(WHO_PAYS), validators = listOf(V("choice", error = "Choose who pays"))),
    F("price_proposal_type", "select", "Price proposals", if (o?.proposalEnabled == true) 1 else 0, choices = codes(PROPOSAL_TYPES)),
    F("payment_methods", "checkbox_group", "Payment", j(o?.paymentMethods ?: listOf(1)), choices = codes(PAYMENT_METHODS)),
    F("delivery_methods", "checkbox_group", "Delivery", j(o?.deliveryMethods ?: listOf(1)), choices = codes(DELIVERY_METHODS)),
    F("deal_types", "checkbox_group", "Deal", j(o?.dealTypes ?: listOf(1)), choices = codes(DEAL_TYPES)),
    F("condition", "select", "Condition", o?.condition ?: "used", choices = CONDITIONS.mapIndexed { i, (c, n) -> choice(c, n, i) }),
    F("category_id", "hidden", "", cat),
    F("images", "hidden", "", j(if (withImages && o != null) o.images.map { obj("id" to it, "url" to pictureUrls(it).str("big")) } else listOf<Any>())),
)

/** Codes of a checkbox_group value (a JSON array, or text "1,2"). */
private fun Call.codeList(key: String): List<Int> = when (val e = body[key]) {
    is JsonArray -> e.mapNotNull { it.jsonPrimitive.contentOrNull?.toDoubleOrNull()?.toInt() }
    else -> s(key).orEmpty().split(',', ' ').mapNotNull { it.trim().toIntOrNull() }
}

/** Checks a submitted lot form and creates the lot ([o] null) or changes [o]. */
private fun Call.submitLot(o: Offer?): JsonObject {
    val b = flat()
    val cat = b["category_id"]?.toDoubleOrNull()?.toLong() ?: o?.categoryId ?: 1
    val f = lotFields(o, cat, true)
    val errors = validate(f, b)
    val auction = b["sale_type"] == "auction"
    val start = b["starting_price"]?.toDoubleOrNull()
    val buyNow = b["buynow_price"]?.toDoubleOrNull()
    val qty = b["quantity"]?.toDoubleOrNull()?.toInt() ?: 1
    if (!auction && buyNow == null && start == null) errors.putIfAbsent("starting_price", "Enter the price")
    if (auction && buyNow != null && start != null && buyNow <= start) errors.putIfAbsent("buynow_price", "Must be above the starting price")
    if (auction && qty != 1) errors.putIfAbsent("quantity", "An auction sells one item")
    val payments = codeList("payment_methods"); val deliveries = codeList("delivery_methods"); val deals = codeList("deal_types")
    if (payments.isEmpty() || payments.any { c -> PAYMENT_METHODS.none { it.first == c } }) errors.putIfAbsent("payment_methods", "Choose how to pay")
    if (deliveries.isEmpty() || deliveries.any { c -> DELIVERY_METHODS.none { it.first == c } }) errors.putIfAbsent("delivery_methods", "Choose the delivery")
    if (deals.isEmpty() || deals.any { c -> DEAL_TYPES.none { it.first == c } }) errors.putIfAbsent("deal_types", "Choose the deal type")
    val images = (body["images"] as? JsonArray)?.mapNotNull { it.jsonPrimitive.contentOrNull } ?: listOf()
    val global = when {
        cat !in st.categories || !st.isLeaf(cat) -> "Choose a category without subcategories"
        images.size > 8 -> "At most 8 pictures"
        images.any { it !in st.files && it !in st.placeholders } -> "A picture was not uploaded"
        o != null && o.bids.isNotEmpty() && (start != o.startPrice || auction != o.isAuction) -> "The lot has bids: its sale type and starting price stay"
        else -> null
    }
    if (errors.isNotEmpty() || global != null) return formErrors("Lot", f, b, errors, global ?: "Please correct the errors")
    val lot = o ?: Offer(st.nextId(), "", me().id, cat, "").also { st.offers[it.id] = it }
    lot.title = b["title"]!!.trim(); lot.description = b["description"]?.trim().orEmpty(); lot.categoryId = cat
    lot.saleType = if (!auction) "buy_now" else if (buyNow != null) "auction_with_buy_now" else "ordinary_auction"
    lot.startPrice = start ?: buyNow!!
    lot.buyNowPrice = if (auction) buyNow else buyNow ?: start
    if (lot.bids.isEmpty()) lot.currentPrice = if (auction) lot.startPrice else lot.buyNowPrice!!
    if (o == null) { lot.quantity = qty; lot.originalQuantity = qty } else { lot.quantity = (qty - (lot.originalQuantity - lot.quantity)).coerceAtLeast(0); lot.originalQuantity = qty }
    lot.regionCode = b["region"]!!.toDouble().toInt(); lot.location = b["location"]?.trim()?.ifEmpty { null }
    lot.relisting = b["relisting_mode"]?.toDoubleOrNull()?.toInt() ?: 0; lot.whoPays = b["who_pays_for_delivery"]?.toDoubleOrNull()?.toInt() ?: 1
    lot.proposalEnabled = b["price_proposal_type"] == "1"; lot.condition = b["condition"]
    lot.paymentMethods = payments; lot.deliveryMethods = deliveries; lot.dealTypes = deals; lot.safeDeal = 2 in deals
    lot.images.clear(); lot.images += images
    if (o == null) {
        val days = b["length_in_days"]!!.toDouble().toInt()
        lot.sessionStart = now(); lot.sessionEnd = now() + days * 86400L; lot.createdTs = now()
    }
    lot.version++
    return done(lot.id.toString())
}

fun marketRoutes() {
    // ---- offer listings ----------------------------------------------------------------------
    fun live() = { o: Offer -> !o.deleted }
    get("offers/get_public_listing") { listing(st.offers.values.filter { with(st) { it.isPublic() } }, { offerAttrs(it) }) { offerJson(it) } }
    get("offers/get_cabinet_listing", true) { listing(st.offers.values.filter { live()(it) && it.sellerId == me().id }, { offerAttrs(it) }) { offerJson(it) } }
    get("offers/get_cabinet_listing_with_my_bids", true) {
        listing(st.offers.values.filter { o -> live()(o) && o.bids.any { it.userId == me().id } }, { offerAttrs(it) }) { offerJson(it) }
    }
    get("offers/get_cabinet_listing_watched_by_me", true) {
        listing(me().watched.mapNotNull { st.offers[it] }.filter(live()), { offerAttrs(it) }) { offerJson(it) }
    }
    get("offers/get_cabinet_listing_my_price_proposals", true) {
        val m = me()
        listing(st.offers.values.filter { o -> live()(o) && o.proposals.isNotEmpty() && (o.sellerId == m.id || o.proposals.any { it.buyerId == m.id }) },
            { proposalAttrs(it) }) { offerJson(it) }
    }
    get("offers/get_featured_in_offers") {
        val o = st.offer(query["offer_id"]?.toLongOrNull() ?: 0)
        val top = st.catpath(o.categoryId).firstOrNull() ?: o.categoryId
        listing(st.offers.values.filter { with(st) { it.isPublic() } && it.id != o.id && it.categoryId in st.descendants(top) }
            .sortedByDescending { it.promo }.take(6), { offerAttrs(it) }) { offerJson(it) }
    }
    get("offers/get_recommended_in_listing") {
        val cat = query["category_id"]?.toLongOrNull() ?: 1
        listing(st.offers.values.filter { with(st) { it.isPublic() } && it.promo && (cat == 1L || it.categoryId in st.descendants(cat)) }
            .take(6), { offerAttrs(it) }) { offerJson(it) }
    }

    // ---- one offer ---------------------------------------------------------------------------
    get("offers/{id}") { val o = st.offer(id()); o.views++; offerJson(o) }
    get("offers/{id}/snapshots") {
        st.snapshots[id()] ?: st.offers[id()]?.let { offerJson(it) } ?: throw ApiError(404, "OFFER_NOT_FOUND", "Offer ${id()} not found")
    }
    get("offers/{id}/operations", true) { JsonArray(offerOperations(st.offer(id()))) }
    post("offers/{id}/operations/watch", true) {
        val o = st.offer(id())
        if (o.sellerId == me().id) return@post refuse("This is your own offer")
        if (!me().watched.add(o.id)) refuse("Already in your favourites") else ok("Added to favourites")
    }
    post("offers/{id}/operations/unwatch", true) {
        if (!me().watched.remove(id())) refuse("Not in your favourites") else ok("Removed from favourites")
    }
    for ((name, on) in listOf("set_anti_sniper" to true, "unset_anti_sniper" to false)) post("offers/{id}/operations/$name", true) {
        val o = ownOffer()
        if (!o.isAuction) return@post refuse("Only auctions have an anti-sniper")
        if (o.antisniper == on) return@post refuse("Nothing to change")
        o.antisniper = on; o.version++; ok(if (on) "Anti-sniper is on" else "Anti-sniper is off")
    }
    post("offers/{id}/operations/delete_offer", true) {
        val o = ownOffer()
        if (o.timeLeft() != null && o.bids.isNotEmpty()) return@post refuse("An offer with bids cannot be deleted while on sale")
        o.deleted = true
        st.users.values.forEach { it.cart.remove(o.id); it.watched.remove(o.id) }
        ok("Offer deleted")
    }
    post("offers/{id}/operations/finalize_session", true) {
        val o = ownOffer()
        if (o.timeLeft() == null) return@post refuse("The offer is not on sale")
        o.active = false; o.sessionEnd = now(); o.version++
        val leader = o.leader() ?: return@post ok("Sale finished without bids")
        val order = orderFor(o, leader.userId, 1, leader.price)
        o.quantity -= 1
        ok("Sale finished; order ${order.id} created for ${st.users[leader.userId]!!.login}", order.id)
    }
    post("offers/{id}/operations/prolong_offer", true) {
        val o = ownOffer()
        if (o.timeLeft() == null) return@post refuse("The offer is not on sale")
        o.sessionEnd += 7 * 86400; o.version++; ok("Prolonged by 7 days")
    }
    get("offers/{id}/operations/activate_offer", true) {
        ownOffer()
        form("Put on sale", listOf(F("duration", "select", "Duration of the sale", choices = DURATIONS.map { (d, n) -> choice(d, n, d) })))
    }
    post("offers/{id}/operations/activate_offer", true) {
        val o = ownOffer()
        if (o.timeLeft() != null) return@post refuse("The offer is already on sale")
        if (o.quantity < 1) return@post refuse("Nothing left to sell")
        val d = s("duration")
        val days = DURATIONS.firstOrNull { it.second == d || it.first.toString() == d }?.first ?: return@post refuse("Choose a duration")
        o.active = true; o.sessionStart = now(); o.sessionEnd = now() + days * 86400L
        o.bids.clear(); o.currentPrice = o.startPrice; o.version++
        ok("On sale for $days days")
    }
    post("offers/{id}/operations/activate_offer_for_future", true) {
        val o = ownOffer()
        if (o.timeLeft() != null) return@post refuse("The offer is already on sale")
        val t = s("future_time")?.toDoubleOrNull()?.toLong() ?: return@post refuse("Choose the start time")
        if (t <= now()) return@post refuse("The start must be in the future")
        o.active = true; o.sessionStart = t; o.sessionEnd = t + 7 * 86400L; o.bids.clear(); o.currentPrice = o.startPrice; o.version++
        ok("The sale starts later")
    }
    post("offers/{id}/operations/cancel_all_bids", true) {
        val o = ownOffer()
        if (o.bids.isEmpty()) return@post refuse("There are no bids")
        val comment = s("comment")?.trim().orEmpty()
        if (comment.length > 250) return@post refuse("The comment is longer than 250 characters")
        o.bids.forEach { o.removedBids += it to comment.ifEmpty { null } }
        o.bids.clear(); o.currentPrice = o.startPrice; o.version++
        ok("All bids cancelled")
    }
    post("offers/{id}/operations/add_bid", true) {
        val o = st.offer(id())
        val m = me()
        if (!o.isAuction) return@post refuse("This offer is sold at a fixed price")
        if (o.timeLeft() == null || o.sessionStart > now()) return@post refuse("The auction is not running")
        if (o.sellerId == m.id) return@post refuse("You cannot bid on your own offer")
        if (st.users[o.sellerId]!!.lists["buyer_blacklist"]?.any { it.userId == m.id } == true) return@post refuse("The seller does not accept your bids")
        val price = s("price")?.replace(',', '.')?.trim()?.toDoubleOrNull() ?: return@post refuse("Enter the bid as a number")
        val min = st.minimalAcceptable(o)
        if (price < min) return@post refuse("The bid must be at least <b>${money(min)}</b>")
        o.bids.add(0, Bid(m.id, price, now()))
        o.currentPrice = price
        o.version++
        if (o.antisniper && o.timeLeft()!! < 300) o.sessionEnd = now() + 300
        ok("Your bid of <b>${money(price)}</b> is accepted. You are the leader.")
    }
    post("offers/{id}/operations/get_leader_and_price", false) {
        val o = st.offer(id())
        val v = s("version")
        bodyPayload(obj("current_version" to o.version.toString(), "is_changed" to (v != o.version.toString()),
            "time_left" to o.timeLeft(), "server_now" to now(), "bids" to o.bids.map { bidJson(it) },
            "minimal_acceptable_price" to money(st.minimalAcceptable(o)), "current_price" to money(o.currentPrice)))
    }
    post("offers/{id}/operations/checking_conversation_existence", true) {
        val o = st.offer(id())
        val c = st.conversations.values.firstOrNull { it.aboutClass == "offer" && it.aboutId == o.id && it.users.toSet() == setOf(me().id, o.sellerId) }
        existence(mapOf("conversation_id" to c?.id))
    }
    post("offers/{id}/operations/write_to_seller", true) {
        val o = st.offer(id())
        if (o.sellerId == me().id) return@post existence(error = "This is your own offer")
        val text = s("message")?.trim().orEmpty()
        if (text.isEmpty()) return@post existence(error = "Write a message")
        val c = st.conversationFor(me().id, o.sellerId, "offer", o.id)
        st.addMessage(c, me().id, text)
        existence(mapOf("conversation_id" to c.id))
    }

    // ---- the lot form (create, edit, copy) ----------------------------------------------------
    get("offers/operations/create_offer", true) { form("New lot", lotFields(null, query["category_id"]?.toLongOrNull() ?: 1, true)) }
    post("offers/operations/create_offer", true) { submitLot(null) }
    for (name in listOf("edit_offer", "copy_offer", "copy_offer_without_old_photo")) get("offers/{id}/operations/$name", true) {
        val o = st.offer(id())
        if (name == "edit_offer" && o.sellerId != me().id) throw ApiError(403, "REQUEST_NOT_ALLOWED", "Not your offer")
        form(if (name == "edit_offer") "Edit the lot" else "New lot", lotFields(o, query["category_id"]?.toLongOrNull() ?: o.categoryId, name != "copy_offer_without_old_photo"))
    }
    post("offers/{id}/operations/edit_offer", true) { submitLot(ownOffer()) }

    // ---- price proposals ---------------------------------------------------------------------
    fun Call.proposalFields(o: Offer) = listOf(
        F("price", "input", "Your price for all items", validators = listOf(required("Price"), between(1, 100_000_000))),
        F("quantity", "input", "Quantity", 1, validators = listOf(required("Quantity"), between(1, o.quantity.coerceAtLeast(1)))),
        F("comment", "text_area", "Comment", validators = listOf(length(0, 250))),
    )
    get("offers/{id}/operations/make_proposal", true) { form("Price proposal", proposalFields(st.offer(id()))) }
    post("offers/{id}/operations/make_proposal", true) {
        val o = st.offer(id())
        val m = me()
        if (o.sellerId == m.id) return@post refuse("This is your own offer")
        if (!o.proposalEnabled || o.buyNowPrice == null || o.timeLeft() == null) return@post refuse("The seller does not take price proposals here")
        val errors = validate(proposalFields(o), flat())
        if (errors.isNotEmpty()) return@post refuse(errors.values.first())
        // the price is for all the items asked for
        if (s("price")!!.toDouble() / s("quantity")!!.toDouble() >= o.buyNowPrice!!) return@post refuse("Propose less than the price of ${money(o.buyNowPrice!!)} per item")
        o.proposals.removeIf { it.buyerId == m.id && it.status == "pending" }
        o.proposals += Proposal(st.nextId(), m.id, s("price")!!.toDouble(), s("quantity")!!.toDouble().toInt(), s("comment"), now())
        ok("Your proposal was sent to the seller")
    }
    fun actFields(p: Proposal?) = listOf(
        F("type", "radio", "Answer", 0, choices = listOf(choice(0, "Accept", 0), choice(1, "Decline", 1), choice(2, "Propose another price", 2)),
            long = p?.let { "Proposal: ${money(it.price)} x ${it.quantity}" + (it.comment?.let { c -> " ($c)" } ?: "") },
            validators = listOf(required("Answer"), between(0, 2))),
        F("price", "input", "Your price", p?.price?.let { money(it) }, validators = listOf(between(1, 100_000_000))),
        F("comment", "text_area", "Comment", validators = listOf(length(0, 250))),
    )
    get("offers/{id}/operations/act_on_proposal", true) { form("Price proposal", actFields(ownOffer().proposals.firstOrNull { it.status == "pending" })) }
    post("offers/{id}/operations/act_on_proposal", true) {
        val o = ownOffer()
        val p = o.proposals.firstOrNull { it.status == "pending" } ?: return@post refuse("No proposal waits for an answer")
        val errors = validate(actFields(p), flat())
        if (errors.isNotEmpty()) return@post refuse(errors.values.first())
        val c = st.conversationFor(o.sellerId, p.buyerId, "offer", o.id)
        when (s("type")?.toDoubleOrNull()?.toInt()) {
            0 -> {
                if (p.quantity > o.quantity) return@post refuse("Only ${o.quantity} left")
                p.status = "accepted"
                val order = orderFor(o, p.buyerId, p.quantity, p.price / p.quantity)
                o.quantity -= p.quantity
                if (o.quantity == 0) { o.active = false; o.sessionEnd = now() }
                o.version++
                st.addMessage(c, o.sellerId, "Your proposal of ${money(p.price)} is accepted: order ${order.id}")
                ok("Proposal accepted; order ${order.id} created", order.id)
            }
            1 -> { p.status = "rejected"; st.addMessage(c, o.sellerId, "Your proposal of ${money(p.price)} is declined"); ok("Proposal declined") }
            else -> {
                val price = s("price")?.toDoubleOrNull() ?: return@post refuse("Enter your price")
                p.status = "countered"; p.counterPrice = price
                st.addMessage(c, o.sellerId, "I can sell it for ${money(price)}" + (s("comment")?.let { " — $it" } ?: ""))
                ok("Your price was sent to the buyer")
            }
        }
    }
    // a choice a bidder, each with a comment input of its own (extended_fields), as the app builds the page
    fun Call.removeBidsFields(o: Offer) = listOf(
        F("users", "checkbox_group", "Bidders", choices = o.bids.map { it.userId }.distinct().mapIndexed { i, u ->
            JsonObject(choice(u, st.users[u]!!.login, i) + ("extended_fields" to fieldsJson(listOf(F("comment", "input", "Comment"))))) },
            validators = listOf(required("Bidders"))),
    )
    get("offers/{id}/operations/remove_bids_of_users", true) { form("Remove bids", removeBidsFields(ownOffer())) }
    post("offers/{id}/operations/remove_bids_of_users", true) {
        val o = ownOffer()
        val f = removeBidsFields(o)
        val b = flat()
        val errors = validate(f, b)
        // users: [{code, comment}], a comment for each chosen bidder
        val comments = (body["users"] as? JsonArray).orEmpty().mapNotNull { it as? JsonObject }
            .mapNotNull { u -> u.long("code")?.let { it to u.str("comment")?.trim()?.take(250)?.ifEmpty { null } } }.toMap()
        val ids = comments.keys
        if (errors.isEmpty() && o.bids.none { it.userId in ids }) errors["users"] = "Choose bidders of this offer"
        if (errors.isNotEmpty()) return@post formErrors("Remove bids", f, b, errors)
        o.bids.filter { it.userId in ids }.forEach { o.removedBids += it to comments[it.userId] }
        o.bids.removeIf { it.userId in ids }
        o.currentPrice = o.bids.firstOrNull()?.price ?: o.startPrice
        o.version++
        done("Bids removed")
    }

    // ---- orders ------------------------------------------------------------------------------
    get("orders/get_cabinet_listing_purchases", true) { listing(st.orders.values.filter { it.buyerId == me().id }, { orderAttrs(it) }) { orderJson(it) } }
    get("orders/get_cabinet_listing_sales", true) { listing(st.orders.values.filter { it.sellerId == me().id }, { orderAttrs(it) }) { orderJson(it) } }
    get("orders/{id}", true) { orderJson(st.order(id(), me())) }
    get("orders/{id}/operations", true) { JsonArray(orderOperations(st.order(id(), me()))) }
    post("orders/{id}/operations/write_to_partner", true) {
        val o = st.order(id(), me())
        val text = s("message")?.trim().orEmpty()
        if (text.isEmpty()) return@post existence(error = "Write a message")
        val c = st.conversationFor(o.buyerId, o.sellerId, "order", o.id)
        st.addMessage(c, me().id, text)
        existence(mapOf("conversation_id" to c.id))
    }
    post("orders/{id}/operations/give_feedback_to_seller", true) { giveFeedback(st.order(id(), me()), toBuyer = false) }
    post("orders/{id}/operations/give_feedback_to_buyer", true) { giveFeedback(st.order(id(), me()), toBuyer = true) }
    post("orders/{id}/operations/provide_track_id", true) {
        val o = st.order(id(), me())
        if (o.sellerId != me().id) return@post existence(error = "Only the seller can do this")
        val t = s("track_id")?.trim().orEmpty()
        if (t.isEmpty() || t.length > 50) return@post existence(error = "Enter a tracking number of up to 50 characters")
        o.trackId = t; o.touch(); existence()
    }
    post("orders/{id}/operations/set_comment", true) {
        val o = st.order(id(), me())
        val text = s("comment")?.trim().orEmpty()
        if (text.length > 250) return@post existence(error = "Write up to 250 characters")
        if (text.isEmpty()) o.notes.remove(me().id) else o.notes[me().id] = text
        existence()
    }
    post("orders/{id}/operations/remove_feedback_to_buyer", true) {
        val o = st.order(id(), me())
        if (o.sellerId != me().id) return@post refuse("Only the seller can do this")
        val r = o.s2b ?: return@post refuse("There is no feedback to remove")
        st.users[o.buyerId]!!.rating -= ratingOf(r.type)
        o.s2b = null; o.touch(); ok("Feedback removed")
    }
    orderSwitch("enable_feedbacks", "seller", "Feedbacks enabled", { it.feedbacksEnabled }, { o, v -> o.feedbacksEnabled = v }, true)
    orderSwitch("disable_feedbacks", "seller", "Feedbacks disabled", { it.feedbacksEnabled }, { o, v -> o.feedbacksEnabled = v }, false)
    orderSwitch("mark_as_archived_by_buyer", "buyer", "Moved to the archive", { it.archivedByBuyer }, { o, v -> o.archivedByBuyer = v }, true)
    orderSwitch("mark_as_archived_by_seller", "seller", "Moved to the archive", { it.archivedBySeller }, { o, v -> o.archivedBySeller = v }, true)
    orderSwitch("unmark_as_archived_by_seller", "seller", "Restored from the archive", { it.archivedBySeller }, { o, v -> o.archivedBySeller = v }, false)
    orderSwitch("mark_as_parcel_sent", "seller", "Marked as sent", { it.parcelSent }, { o, v -> o.parcelSent = v }, true)
    orderSwitch("unmark_as_parcel_sent", "seller", "Marked as not sent", { it.parcelSent }, { o, v -> o.parcelSent = v }, false)
    orderSwitch("mark_as_payment_sent", "buyer", "Marked as paid", { it.paid }, { o, v -> o.paid = v }, true)
    orderSwitch("unmark_as_payment_sent", "buyer", "Marked as not paid", { it.paid }, { o, v -> o.paid = v }, false)

    // ---- conversations and private messages --------------------------------------------------
    get("conversations/get_cabinet_listing", true) {
        val m = me()
        listing(st.conversations.values.filter { m.id in it.users && m.id !in it.hiddenFor }, { c ->
            val other = st.users[c.other(m.id)]!!
            mapOf("id" to c.id, "created_ts" to c.lastTs(), "about_offer" to (c.aboutClass == "offer"), "about_order" to (c.aboutClass == "order"),
                "object_id" to c.aboutId, "interlocutor_id" to other.id, "interlocutor_login" to { f: Flt -> other.login.contains(f.value, true) },
                "search" to textPred(c.messages.joinToString(" ") { it.text }), "unread" to c.messages.any { !it.read && it.sender != m.id })
        }) { conversationJson(it) }
    }
    get("conversations/{id}", true) { conversationJson(st.conversation(id(), me())) }
    post("conversations/{id}/operations/add_message", true) {
        val c = st.conversation(id(), me())
        val text = s("message")?.trim().orEmpty()
        val images = (1..8).mapNotNull { n -> s("image_$n")?.takeIf { it.isNotBlank() } }.map {
            val bytes = runCatching { Base64.getMimeDecoder().decode(it) }.getOrNull() ?: return@post refuse("A picture could not be read")
            st.newFile(bytes, "image/jpeg")
        }
        if (text.isEmpty() && images.isEmpty()) return@post refuse("Write a message")
        if (text.length > 5000) return@post refuse("The message is too long")
        st.addMessage(c, me().id, text, images)
        ok("Sent")
    }
    post("conversations/{id}/operations/delete_for_interlocutor", true) {
        val c = st.conversation(id(), me())
        c.hiddenFor += me().id
        c.messages.forEach { it.hiddenFor += me().id }
        ok("Conversation deleted")
    }
    post("conversations/{id}/operations/mark_as_read_by_interlocutor", true) {
        val c = st.conversation(id(), me())
        val n = c.messages.count { it.sender != me().id && !it.read }
        c.messages.filter { it.sender != me().id }.forEach { it.read = true }
        ok("Read: $n")
    }
    get("private_messages/get_cabinet_listing", true) {
        val m = me()
        val rows = st.conversations.values.filter { m.id in it.users }.flatMap { c -> c.messages.filter { m.id !in it.hiddenFor }.map { c to it } }
        listing(rows, { (c, msg) ->
            mapOf("id" to msg.id, "dialog_id" to c.id, "search" to textPred(msg.text), "sender" to msg.sender, "sender_id" to msg.sender,
                "receiver" to c.other(msg.sender), "receiver_id" to c.other(msg.sender), "created_ts" to msg.ts, "read_by_receiver" to msg.read)
        }) { (c, msg) -> dialogJson(c, msg) }
    }
    post("private_messages/{id}/operations/delete_for_interlocutor", true) {
        val m = me()
        val msg = st.conversations.values.filter { m.id in it.users }.flatMap { it.messages }.firstOrNull { it.id == id() && m.id !in it.hiddenFor }
            ?: throw ApiError(404, "MESSAGE_NOT_FOUND", "No such message")
        msg.hiddenFor += m.id
        ok("Message deleted")
    }

    // ---- subscriptions -----------------------------------------------------------------------
    get("subscriptions/get_cabinet_listing", true) {
        listing(st.subscriptions.values.filter { it.ownerId == me().id }, { s ->
            mapOf("id" to s.id, "enabled" to s.enabled, "created_ts" to s.createdTs, "search" to textPred(s.name))
        }) { subscriptionJson(it) }
    }
    get("subscriptions/{id}/operations", true) {
        val s = subscriptionOf()
        JsonArray(listOf(op("edit_subscription", "Edit"), op("delete_subscription", "Delete"),
            if (s.enabled) op("disable_subscription", "Pause") else op("enable_subscription", "Resume")))
    }
    for ((name, on) in listOf("enable_subscription" to true, "disable_subscription" to false)) post("subscriptions/{id}/operations/$name", true) {
        val s = subscriptionOf()
        if (s.enabled == on) return@post refuse("Nothing to change")
        s.enabled = on; ok(if (on) "Subscription resumed" else "Subscription paused")
    }
    post("subscriptions/{id}/operations/delete_subscription", true) { st.subscriptions.remove(subscriptionOf().id); ok("Subscription deleted") }
    get("subscriptions/{id}/operations/edit_subscription", true) { form("Subscription", subscriptionFields(st, subscriptionOf())) }
    post("subscriptions/{id}/operations/edit_subscription", true) {
        val s = subscriptionOf()
        val f = subscriptionFields(st, s)
        val b = flat()
        val errors = validate(f, b)
        if (errors.isNotEmpty()) return@post formErrors("Subscription", f, b, errors)
        applySubscription(s, b)?.let { return@post formErrors("Subscription", f, b, mapOf("seller" to it), it) }
        done("Subscription saved")
    }

    // ---- categories, regions, reports --------------------------------------------------------
    fun Call.category() = st.categories[id()] ?: throw ApiError(404, "CATEGORY_NOT_FOUND", "Category ${id()} not found")
    get("categories/{id}") { categoryJson(category()) }
    get("categories/{id}/children") { JsonArray(st.children(category().id).map { categoryJson(it) }) }
    get("categories/{id}/active_offers_count") { ok(null, st.activeCount(category().id)) }
    get("regions") { JsonArray(listOf(obj("options" to st.regions.map { (c, n) -> obj("code" to c, "weight" to c, "name" to n) }))) }
    get("reports/get_public_listing") {
        // user_id is the user the feedback is about, or its author when written_by_user is set
        val byUser = (1..50).any { query["filter_${it}_key"] == "written_by_user" && query["filter_${it}_value"] == "true" }
        listing(reportRows(), { (o, r, fromBuyer) ->
            val about = if (fromBuyer) o.sellerId else o.buyerId
            val author = if (fromBuyer) o.buyerId else o.sellerId
            mapOf("user_id" to if (byUser) author else about, "created_ts" to r.ts, "feedback_ts" to r.ts,
                "evaluation" to FEEDBACK_TYPES.entries.first { it.value == r.type }.key,
                "author_role" to if (fromBuyer) "buyer" else "seller", "written_by_user" to true)
        }) { (o, r, fromBuyer) ->
            val from = st.users[if (fromBuyer) o.buyerId else o.sellerId]!!
            val to = st.users[if (fromBuyer) o.sellerId else o.buyerId]!!
            obj("type" to r.type, "comment" to r.comment, "order_id" to o.id, "feedback_ts" to r.ts,
                "from_user" to JsonObject(sellerData(from) + ("role" to JsonPrimitive(if (fromBuyer) "buyer" else "seller"))),
                "to_user" to sellerData(to), "response_feedback" to null,
                "offersnapshot" to o.suborders.firstOrNull()?.let { s -> obj("id" to s.offerId, "title" to s.title, "price_per_item" to money(s.price), "image" to cover(s.offerId)) })
        }
    }

    // ---- pictures and files (no API key: fetched by the image loaders) -----------------------
    get("images/pictures/{pid}/<size>") {
        val colour = st.placeholders[params["pid"]] ?: throw ApiError(404, "NOT_FOUND", "No picture")
        Raw("image/png", placeholderPng(colour, params["size"]!!.substringBefore('.'), round = false))
    }
    get("images/avatars/{uid}/<size>") {
        if (id("uid") !in st.seedAvatars) throw ApiError(404, "NOT_FOUND", "No avatar")
        Raw("image/png", placeholderPng(id("uid"), params["size"]!!.substringBefore('.'), round = true))
    }
    get("images/no_avatar.svg") { Raw("image/svg+xml", NO_AVATAR_SVG.toByteArray()) }
    get("files/<fid>") {
        val f = st.files[params["fid"]] ?: throw ApiError(404, "NOT_FOUND", "No such file")
        Raw(f.mime, f.bytes)
    }
}
