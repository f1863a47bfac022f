// Stand-in server (stubs/server): routes of users, login, registration, support, settings, lists,
// address cards, the cart and order creation (see ROUTES.md).
package stubserver

import kotlinx.serialization.json.*
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

/** AppResponse: success with a message (and an optional payload). */
fun ok(msg: String? = "Done", payload: Any? = null) = obj("success" to true, "human_message" to msg, "payload" to payload)

/** AppResponse: a business refusal, shown to the user. */
fun refuse(msg: String) = obj("success" to false, "human_message" to msg)

/** PayloadExistence: operation_result.result "ok" with additional_data, or "error" with a message. */
fun existence(data: Map<String, Any?> = mapOf(), error: String? = null) = obj(
    "status" to if (error == null) "operation_success" else "error",
    "operation_result" to obj("result" to if (error == null) "ok" else "error", "message" to error, "additional_data" to data),
)

fun bodyPayload(body: Any?, status: String = "ok", msg: String? = null) = obj("status" to status, "body" to body, "human_message" to msg)

object Routes {
    val list = mutableListOf<Route>()

    fun all(): List<Route> = synchronized(this) {
        if (list.isEmpty()) { userRoutes(); marketRoutes() }
        list
    }
}

/** Registers a route; token = a valid user token is required (besides the API key). */
fun get(path: String, token: Boolean = false, h: Call.() -> Any) { Routes.list += Route("GET", path.split('/'), token, h) }
fun post(path: String, token: Boolean = false, h: Call.() -> Any) { Routes.list += Route("POST", path.split('/'), token, h) }

private val LIST_NAMES = mapOf(
    "whitelist_buyers" to "whitelist", "blacklist_sellers" to "seller_blacklist", "blacklist_buyers" to "buyer_blacklist",
    "whitelist" to "whitelist", "seller_blacklist" to "seller_blacklist", "buyer_blacklist" to "buyer_blacklist",
)

fun Call.captchaFields(): List<F> {
    val (key, answer) = st.newCaptcha()
    return listOf(
        F("captcha_image", "hidden", "Captcha", captchaDataUri(answer)), F("captcha_key", "hidden", "", key),
        F("captcha_response", "input", "Code from the picture", validators = listOf(required("Code"))),
    )
}

/** Checks the captcha of a form body; puts a field error when it is wrong. */
fun Call.checkCaptcha(errors: MutableMap<String, String>) {
    if (!st.checkCaptcha(s("captcha_key"), s("captcha_response"))) errors.putIfAbsent("captcha_response", "Wrong code from the picture")
}

fun Call.findUser(identity: String?): User? = identity?.trim()?.let { i ->
    i.toLongOrNull()?.let { st.users[it] } ?: st.users.values.firstOrNull { it.login.equals(i, true) }
}

/** Runs a settings form: GET shows it, POST validates and applies it. */
private fun settings(op: String, title: String, fields: Call.(User) -> List<F>, check: Call.(User, Map<String, String?>, MutableMap<String, String>) -> Unit = { _, _, _ -> },
                     apply: Call.(User, Map<String, String?>) -> JsonObject) {
    get("users/{uid}/operations/$op", token = true) { form(title, fields(me())) }
    post("users/{uid}/operations/$op", token = true) {
        val u = me()
        val f = fields(u)
        val b = flat()
        val errors = validate(f, b)
        if (errors.isEmpty()) check(u, b, errors)
        if (errors.isNotEmpty()) formErrors(title, f, b, errors) else apply(u, b)
    }
}

private val STEP_SCHEMES = listOf(
    listOf(Triple(0, 1000, 10), Triple(1000, 10000, 50), Triple(10000, null, 200)),
    listOf(Triple(0, 1000, 50), Triple(1000, 10000, 200), Triple(10000, null, 1000)),
)

/** The bid increment of a seller's bidding-step scheme at a price. */
fun bidStep(scheme: Int, price: Double): Int =
    STEP_SCHEMES[scheme.coerceIn(0, 1)].first { it.second == null || price < it.second!! }.third

/** The default country of an address: the app shows its own name for it (country_default) and sends position 0. */
private const val HOME_COUNTRY = "Россия"

private fun addressFields(a: Address? = null) = listOf(
    F("surname", "input", "Surname", a?.surname, validators = listOf(required("Surname"), length(1, 60))),
    F("name", "input", "Name", a?.name, validators = listOf(length(0, 60))),
    F("country", "input", "Country", HOME_COUNTRY, choices = listOf(choice(0, HOME_COUNTRY, 0), choice(1, "Other country", 1))),
    F("other_country", "input", "Other country", null, validators = listOf(length(0, 60))),
    F("phone", "input", "Phone", a?.phone, validators = listOf(required("Phone"), V("phone", error = "A phone number such as +79001234567"))),
    F("city", "input", "City", a?.city, validators = listOf(required("City"))),
    F("zip", "input", "Postcode", a?.zip, validators = listOf(required("Postcode"), length(3, 12))),
    F("address", "input", "Address", a?.address, validators = listOf(required("Address"), length(3, 200))),
)

private fun addressFrom(b: Map<String, String?>, id: Long) = Address(
    id, b["surname"]!!.trim(), b["name"]?.trim().orEmpty(),
    if (b["country"] == "1") b["other_country"]?.trim().orEmpty().ifEmpty { "Other" } else b["country"]?.takeIf { it != "0" } ?: HOME_COUNTRY,
    b["phone"]!!.trim(), b["city"]!!.trim(), b["zip"]!!.trim(), b["address"]!!.trim(), false,
)

private fun Call.phoneCheck(b: Map<String, String?>, errors: MutableMap<String, String>, key: String = "phone") {
    val p = b[key]?.trim().orEmpty()
    if (p.isNotEmpty() && !Regex("\\+?[0-9]{10,15}").matches(p.replace(" ", ""))) errors[key] = "A phone number such as +79001234567"
}

private fun Call.cartLines(u: User) = u.cart.mapNotNull { (id, q) ->
    st.offers[id]?.takeIf { !it.deleted }?.let { o ->
        obj("offer_id" to o.id, "seller_id" to o.sellerId, "seller_login" to st.users[o.sellerId]?.login, "offer_title" to o.title,
            "offer_price" to money(o.currentPrice), "quantity" to q, "available_quantity" to o.quantity,
            "free_location" to (st.regions.firstOrNull { it.first == o.regionCode }?.second ?: ""),
            "image" to cover(o.id), "is_active" to (o.timeLeft() != null))
    }
}

/** Reads internal_cart [{offer_id, quantity}] and checks it against the seller and the stock. */
private fun Call.internalCart(sellerId: Long?): Pair<List<Pair<Offer, Int>>, String?> {
    val lines = (body["internal_cart"] as? JsonArray ?: JsonArray(listOf())).map {
        val o = it.jsonObject
        (o.long("offer_id") ?: 0L) to (o.int("quantity") ?: 1)
    }
    if (lines.isEmpty()) return listOf<Pair<Offer, Int>>() to "The cart is empty"
    val result = mutableListOf<Pair<Offer, Int>>()
    for ((id, q) in lines) {
        val o = st.offers[id]?.takeIf { !it.deleted } ?: return result to "Offer $id no longer exists"
        if (o.sellerId != sellerId) return result to "Offer $id is sold by another seller"
        if (o.timeLeft() == null || o.buyNowPrice == null) return result to "\"${o.title}\" cannot be bought now"
        if (q < 1 || q > o.quantity) return result to "Only ${o.quantity} of \"${o.title}\" available"
        result += o to q
    }
    return result to null
}

fun subscriptionFields(st: State, s: Subscription?) = listOf(
    F("search_query", "input", "Search words", s?.searchQuery, validators = listOf(length(0, 200))),
    F("category_id", "input", "Category", s?.categoryId),
    F("seller", "input", "Seller", s?.sellerId?.let { st.users[it]?.login }),
    F("region", "select", "Region", s?.regionCode, choices = st.regions.map { choice(it.first, it.second, it.first) }),
    F("price_from", "input", "Price from", s?.priceFrom, validators = listOf(between(0, 100_000_000))),
    F("price_to", "input", "Price to", s?.priceTo, validators = listOf(between(0, 100_000_000))),
    F("saletype", "select", "Sale type", s?.saleType, choices = SALE_TYPES.mapIndexed { i, t -> choice(t.first, t.second, i) }),
    F("offer_scope", "hidden", "", s?.offerScope ?: "1"),
)

/** Applies a create/edit subscription body; returns an error text or null. */
fun Call.applySubscription(s: Subscription, b: Map<String, String?>): String? {
    val seller = b["seller"]?.takeIf { it.isNotBlank() }?.let { findUser(it) ?: return "No seller \"$it\"" }
    val cat = b["category_id"]?.toLongOrNull()?.takeIf { it != 1L }
    if (cat != null && cat !in st.categories) return "No category $cat"
    s.searchQuery = b["search_query"]?.trim()?.ifEmpty { null }; s.categoryId = cat; s.sellerId = seller?.id
    s.regionCode = b["region"]?.toIntOrNull(); s.priceFrom = b["price_from"]?.ifBlank { null }; s.priceTo = b["price_to"]?.ifBlank { null }
    s.saleType = b["saletype"]?.takeIf { t -> SALE_TYPES.any { it.first == t } }; s.offerScope = b["offer_scope"]
    s.name = listOfNotNull(s.searchQuery, cat?.let { st.categories[it]!!.name }, seller?.login).joinToString(", ").ifEmpty { "All offers" }
    return null
}

fun userRoutes() {
    // ---- login, registration, support --------------------------------------------------------
    post("users/login", false) {
        val login = s("login")?.trim().orEmpty()
        val u = st.users.values.firstOrNull { it.login.equals(login, true) || it.email.equals(login, true) }
        // after three failed attempts on a login the answer asks for a captcha instead of a token
        if ((st.failedLogins[login.lowercase()] ?: 0) >= 3 && !st.checkCaptcha(s("captcha_key"), s("captcha_response"))) {
            val (key, answer) = st.newCaptcha()
            return@post obj("result" to if (s("captcha_key") == null) "Enter the code from the picture" else "Wrong code from the picture",
                "captcha_key" to key, "captcha_image" to captchaDataUri(answer))
        }
        if (u == null || u.password != s("password")) {
            st.failedLogins.merge(login.lowercase(), 1, Int::plus)
            throw ApiError(401, "WRONG_CREDENTIALS", "Wrong login or password")
        }
        if (!u.emailConfirmed) throw ApiError(401, "EMAIL_NOT_CONFIRMED", "Please confirm your e-mail first")
        st.failedLogins.remove(login.lowercase())
        val token = UUID.randomUUID().toString()
        st.tokens[token] = u.id
        u.lastActiveTs = now()
        obj("token" to token, "user" to u.id, "result" to "ok")
    }
    fun Call.regFields() = listOf(
        F("login", "input", "Login", validators = listOf(required("Login"), length(3, 30))),
        F("email", "input", "E-mail", validators = listOf(required("E-mail"), V("email", error = "Not an e-mail address"))),
        F("password", "password", "Password", validators = listOf(required("Password"), length(6, 64))),
        F("agree", "checkbox", "I accept the rules", validators = listOf(V("required", error = "You must accept the rules"))),
    ) + captchaFields()
    get("users/registration", false) { form("Registration", regFields()) }
    post("users/registration", false) {
        val f = regFields()
        val b = flat()
        val errors = validate(f, b)
        if (st.users.values.any { it.login.equals(b["login"]?.trim(), true) }) errors.putIfAbsent("login", "This login is taken")
        if (st.users.values.any { it.email.equals(b["email"]?.trim(), true) }) errors.putIfAbsent("email", "This e-mail is already registered")
        checkCaptcha(errors)
        if (errors.isNotEmpty()) return@post formErrors("Registration", f, b - "captcha_response", errors)
        val u = User(st.nextId(), b["login"]!!.trim(), b["password"]!!, b["email"]!!.trim())
        u.emailConfirmed = false
        st.users[u.id] = u
        st.newCode(u, "confirm_email")
        done("Registration complete. We sent a link to ${u.email} to confirm it.", obj("user" to u.id))
    }
    fun Call.supportFields() = listOf(
        F("name", "input", "Your name", me?.login, validators = listOf(required("Name"), length(2, 60))),
        F("email", "input", "E-mail", me?.email, validators = listOf(required("E-mail"), V("email", error = "Not an e-mail address"))),
        F("variant", "select", "Subject", choices = listOf(choice(1, "Question", 1), choice(2, "Problem with a deal", 2), choice(3, "Other", 3)),
            validators = listOf(required("Subject"), V("choice", error = "Choose a subject"))),
        F("message", "text_area", "Message", validators = listOf(required("Message"), length(10, 5000))),
        F("attachment", "hidden", "", null),
    ) + captchaFields()
    get("support/send_message", false) { form("Support", supportFields()) }
    post("support/send_message", false) {
        val f = supportFields()
        val b = flat()
        val errors = validate(f, b)
        b["attachment"]?.takeIf { it.isNotEmpty() }?.let { if (it !in st.files) errors["attachment"] = "The attached file was not found" }
        checkCaptcha(errors)
        if (errors.isNotEmpty()) return@post formErrors("Support", f, b - "captcha_response", errors)
        st.supportMessages += b
        done("Your message has been sent. We will answer by e-mail.")
    }
    get("users/{id}", false) { userJson(st.user(id())) }
    post("files/upload", true) {
        val (name, mime, bytes) = multipartFile() ?: throw ApiError(400, "BAD_REQUEST", "No file in the request")
        if (bytes.size >= 10_000_000) return@post refuse("The file is too large")
        if (mime !in setOf("image/jpeg", "image/png", "application/pdf")) return@post refuse("Only JPEG, PNG or PDF files")
        ok("$name uploaded", st.newFile(bytes, mime))
    }

    // ---- subscriptions (create) --------------------------------------------------------------
    get("users/{uid}/operations/create_subscription", true) { form("New subscription", subscriptionFields(st, null)) }
    post("users/{uid}/operations/create_subscription", true) {
        val u = me()
        val s = Subscription(st.nextId(), u.id)
        applySubscription(s, flat())?.let { return@post refuse(it) }
        val same = st.subscriptions.values.any {
            it.ownerId == u.id && it.searchQuery == s.searchQuery && it.categoryId == s.categoryId && it.sellerId == s.sellerId &&
                it.regionCode == s.regionCode && it.priceFrom == s.priceFrom && it.priceTo == s.priceTo && it.saleType == s.saleType
        }
        if (same) return@post refuse(ALREADY_SUBSCRIBED)
        st.subscriptions[s.id] = s
        ok("Subscription \"${s.name}\" created", s.id)
    }

    // ---- white and black lists ---------------------------------------------------------------
    get("users/{uid}/operations/get_user_list", true) {
        val list = LIST_NAMES[query["list_type"]] ?: throw ApiError(400, "BAD_REQUEST", "Unknown list_type")
        bodyPayload(obj("data" to (me().lists[list] ?: listOf()).mapNotNull { e ->
            st.users[e.userId]?.let { obj("id" to it.id, "login" to it.login, "rating" to it.rating, "comment" to e.comment, "listed_at" to e.listedAt) }
        }))
    }
    for (list in listOf("whitelist", "seller_blacklist", "buyer_blacklist")) {
        val fields = listOf(F("identity", "input", "User login or id", validators = listOf(required("User"))),
            F("comment", "text_area", "Comment", validators = listOf(length(0, 250))))
        get("users/{uid}/operations/add_to_$list", true) { form("Add to list", fields) }
        post("users/{uid}/operations/add_to_$list", true) {
            val u = me()
            val other = findUser(s("identity")) ?: return@post refuse("No such user")
            if (other.id == u.id) return@post refuse("You cannot add yourself")
            val entries = u.lists.getOrPut(list) { mutableListOf() }
            if (entries.any { it.userId == other.id }) return@post refuse("${other.login} is already in the list")
            entries += ListEntry(other.id, s("comment")?.take(250), now())
            ok("${other.login} added")
        }
        post("users/{uid}/operations/remove_from_$list", true) {
            val other = findUser(s("identity")) ?: return@post refuse("No such user")
            if (me().lists[list]?.removeIf { it.userId == other.id } != true) return@post refuse("${other.login} is not in the list")
            ok("${other.login} removed")
        }
    }

    // ---- settings forms ----------------------------------------------------------------------
    settings("set_about_me", "About me", { u -> listOf(F("about_me", "text_area", "About me", u.aboutMe, validators = listOf(length(0, 1000)))) }) { u, b ->
        u.aboutMe = b["about_me"]?.trim(); done("Saved")
    }
    settings("set_email", "E-mail", { u -> listOf(F("new_email", "input", "New e-mail", long = "Now: ${u.email}",
        validators = listOf(required("E-mail"), V("email", error = "Not an e-mail address")))) },
        { u, b, e -> if (st.users.values.any { it.id != u.id && it.email.equals(b["new_email"]?.trim(), true) }) e["new_email"] = "This e-mail is already registered" }) { u, b ->
        u.pendingEmail = b["new_email"]!!.trim()
        st.newCode(u, "change_email", u.pendingEmail!!)
        done("We sent a confirmation code to ${u.pendingEmail}")
    }
    settings("set_login", "Login", { u -> listOf(F("new_login", "input", "New login", u.login, validators = listOf(required("Login"), length(3, 30)))) },
        { u, b, e -> if (st.users.values.any { it.id != u.id && it.login.equals(b["new_login"]?.trim(), true) }) e["new_login"] = "This login is taken" }) { u, b ->
        u.login = b["new_login"]!!.trim(); done("Your login is now ${u.login}")
    }
    settings("set_auto_feedback", "Automatic feedback", { u -> listOf(
        F("auto_feedback_enabled", "checkbox", "Leave positive feedback automatically", u.autoFeedback),
        F("auto_feedback_after_exceeded_days_limit_enabled", "checkbox", "Also when the buyer does not answer in time", u.autoFeedbackAfterLimit),
        F("comment", "text_area", "Feedback text", u.autoFeedbackComment, validators = listOf(length(0, 250)))) },
        { _, b, e -> if (b["auto_feedback_enabled"] == "true" && b["comment"].isNullOrBlank()) e["comment"] = "Enter the feedback text" }) { u, b ->
        u.autoFeedback = b["auto_feedback_enabled"] == "true"; u.autoFeedbackAfterLimit = b["auto_feedback_after_exceeded_days_limit_enabled"] == "true"
        u.autoFeedbackComment = b["comment"]?.trim(); done("Saved")
    }
    settings("set_bidding_step", "Bidding step", { u -> listOf(F("bidding_step", "radio", "Bidding step", u.biddingStep.coerceIn(0, 1),
        long = "The smallest raise of a bid on your auctions",
        choices = STEP_SCHEMES.mapIndexed { i, sch ->
            val steps = JsonArray(sch.map { (from, to, step) -> obj("FROM" to from, "TO" to (to?.toString() ?: "null"), "STEP" to step) })
            JsonObject(choice(i, if (i == 0) "Small steps" else "Large steps", i) + ("extended_fields" to fieldsJson(listOf(F("steps", "hidden", "", steps.toString())))))
        }, validators = listOf(required("Bidding step"), between(0, 1)))) }) { u, b ->
        u.biddingStep = b["bidding_step"]!!.toDouble().toInt(); done("Saved")
    }
    settings("set_vacation", "Vacation", { u -> listOf(
        F("enabled", "checkbox", "I am on vacation", u.vacationEnabled), F("from_time", "input", "From", u.vacationFrom),
        F("to_time", "input", "To", u.vacationTo), F("comment", "text_area", "Message to buyers", u.vacationComment, validators = listOf(length(0, 100)))) },
        { _, b, e ->
            if (b["enabled"] == "true") {
                val from = b["from_time"]?.toDoubleOrNull(); val to = b["to_time"]?.toDoubleOrNull()
                if (from == null) e["from_time"] = "Choose the start" else if (to == null || to <= from) e["to_time"] = "The end must be after the start"
            }
        }) { u, b ->
        u.vacationEnabled = b["enabled"] == "true"; u.vacationFrom = b["from_time"]?.toDoubleOrNull()?.toLong()
        u.vacationTo = b["to_time"]?.toDoubleOrNull()?.toLong(); u.vacationComment = b["comment"]?.trim(); done("Saved")
    }
    settings("set_outgoing_address", "Dispatch address", { u -> listOf(F("outgoing_address", "text_area", "Address parcels are sent from", u.outgoingAddress,
        validators = listOf(required("Address"), length(5, 500)))) }) { u, b -> u.outgoingAddress = b["outgoing_address"]!!.trim(); done("Saved") }
    settings("set_phone", "Phone", { u -> listOf(F("phone", "input", "Phone", u.phone, validators = listOf(required("Phone")))) },
        { _, b, e -> phoneCheck(b, e) }) { u, b ->
        u.pendingPhone = b["phone"]!!.replace(" ", ""); st.newCode(u, "verify_phone", u.pendingPhone!!)
        done("We sent a code by SMS to ${u.pendingPhone}", obj("action" to "verify_phone"))
    }
    // with a phone on record the change waits for the SMS code (request_action_code, execute_action_with_code)
    settings("set_message_to_buyer", "Message to buyers", { u -> listOf(F("message_to_buyer", "text_area", "Message shown to your buyers", u.messageToBuyer,
        validators = listOf(length(0, 1000)))) }) { u, b ->
        val text = b["message_to_buyer"]?.trim()
        if (u.phone == null) { u.messageToBuyer = text; done("Saved") }
        else { u.pendingMessageToBuyer = text.orEmpty(); done("Confirm the change with the code sent by SMS", obj("action" to "change_message_to_buyers")) }
    }
    // choices carry numeric codes (the app sends a choice's code as it prints); the user keeps the gender's name
    val genders = listOf("male", "female")
    fun genderChoices() = listOf(choice(1, "Male", 1), choice(2, "Female", 2))
    get("users/{uid}/operations/set_gender", true) { form("Gender", listOf(F("new_gender", "select", "Gender", genders.indexOf(me().gender) + 1, choices = genderChoices()))) }
    post("users/{uid}/operations/set_gender", true) {
        val g = genders.getOrNull((s("new_gender")?.toIntOrNull() ?: 0) - 1) ?: return@post refuse("Choose male or female")
        me().gender = g; ok("Saved")
    }
    settings("set_address_card", "Delivery address",
        { _ -> addressFields() + F("is_default", "checkbox", "Use by default", false) + F("id_as_ts", "hidden", "") },
        { _, b, e -> phoneCheck(b, e) }) { u, b ->
        // the app sends the hidden id_as_ts of the card it edits: that card changes in place
        val old = u.addressCards.firstOrNull { it.id.toString() == b["id_as_ts"] }
        val a = addressFrom(b, old?.id ?: (now() * 1000 + st.nextId() % 1000))
        if (old != null) {
            if (a.name.isEmpty()) a.name = old.name
            a.isDefault = old.isDefault; u.addressCards[u.addressCards.indexOf(old)] = a
        } else {
            if (b["is_default"] == "true" || u.addressCards.isEmpty()) { u.addressCards.forEach { it.isDefault = false }; a.isDefault = true }
            u.addressCards += a
        }
        done(a.id.toString(), addressJson(a))
    }
    get("users/{uid}/operations/get_address_cards", true) { bodyPayload(obj("address_cards" to me().addressCards.map { addressJson(it) })) }
    post("users/{uid}/operations/set_default_address_card", true) {
        val u = me()
        val a = u.addressCards.firstOrNull { it.id == s("id_as_ts")?.toLongOrNull() } ?: return@post refuse("No such address")
        u.addressCards.forEach { it.isDefault = it === a }; ok("Default address changed")
    }
    post("users/{uid}/operations/delete_address_card", true) {
        val u = me()
        val a = u.addressCards.firstOrNull { it.id == s("id_as_ts")?.toLongOrNull() } ?: return@post refuse("No such address")
        u.addressCards.remove(a)
        if (a.isDefault) u.addressCards.firstOrNull()?.isDefault = true
        ok("Address deleted")
    }

    // ---- passwords ---------------------------------------------------------------------------
    fun Call.resetFields() = listOf(F("email", "input", "E-mail", validators = listOf(required("E-mail"), V("email", error = "Not an e-mail address")))) + captchaFields()
    get("users/operations/reset_password", false) { form("Password recovery", resetFields()) }
    post("users/operations/reset_password", false) {
        val f = resetFields()
        val b = flat()
        val errors = validate(f, b)
        val u = st.users.values.firstOrNull { it.email.equals(b["email"]?.trim(), true) }
        if (u == null) errors.putIfAbsent("email", "No user with this e-mail")
        checkCaptcha(errors)
        if (errors.isNotEmpty()) return@post formErrors("Password recovery", f, b - "captcha_response", errors)
        st.newCode(u!!, "set_password")
        done("We sent a link to set a new password to ${u.email}")
    }
    /** set_password: the logged-in user changes it with the old one; from the mail link, the reset code stands in for it. */
    fun passwordFields(byCode: Boolean, code: String?) = (if (byCode) listOf(F("resetcode", "hidden", "", code))
        else listOf(F("old_password", "password", "Current password", validators = listOf(required("Current password"))))) + listOf(
        F("new_password", "password", "New password", validators = listOf(required("New password"), length(6, 64))),
        F("new_password_repeat", "password", "Repeat the new password", validators = listOf(required("Repeat the password"))))
    get("users/{uid}/operations/set_password", false) {
        val u = st.user(id("uid"))
        JsonObject(form("Password", passwordFields(me?.id != u.id, query["resetcode"])) + ("task_url" to JsonPrimitive("users/${u.id}/operations/set_password")))
    }
    post("users/{uid}/operations/set_password", false) {
        val u = st.user(id("uid"))
        val code = s("resetcode")
        val byCode = code != null && u.codes["set_password"] == code
        val f = passwordFields(me?.id != u.id || code != null, code)
        val b = flat()
        if (!byCode && me?.id != u.id) return@post formErrors("Password", f, b, mapOf(), "The link is wrong or expired")
        val errors = validate(f, b)
        if (!byCode && b["old_password"] != null && b["old_password"] != u.password) errors.putIfAbsent("old_password", "Wrong password")
        if (b["new_password"] != b["new_password_repeat"]) errors.putIfAbsent("new_password_repeat", "The passwords differ")
        if (errors.isNotEmpty()) return@post formErrors("Password", f, b, errors)
        if (!byCode && u.phone != null) {
            u.pendingPassword = b["new_password"]!!
            return@post done("Confirm the change with the code sent by SMS", obj("action" to "change_password"))
        }
        u.password = b["new_password"]!!
        u.codes.remove("set_password")
        val mine = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        st.tokens.entries.removeIf { it.value == u.id && it.key != mine }
        JsonObject(done("Your password has been changed") + ("completion_message" to JsonPrimitive("Your password has been changed")))
    }

    // ---- switches, avatar, codes -------------------------------------------------------------
    for ((op, on) in listOf("set_watermark_enabled" to true, "set_watermark_disabled" to false)) post("users/{uid}/operations/$op", true) {
        me().watermark = on
        JsonObject(done("Saved") + ("success" to obj("value" to "success", "title" to if (on) "Watermark on" else "Watermark off")))
    }
    for ((op, on) in listOf("set_block_rating_enabled" to true, "set_block_rating_disabled" to false)) post("users/{uid}/operations/$op", true) {
        me().blockRating = on; done("Saved")
    }
    post("users/{uid}/operations/set_avatar", true) {
        val bytes = runCatching { Base64.getMimeDecoder().decode(s("new_avatar").orEmpty()) }.getOrNull()
        if (bytes == null || bytes.isEmpty() || ImageIO.read(bytes.inputStream()) == null) return@post refuse("The picture could not be read")
        if (bytes.size >= 10_000_000) return@post refuse("The picture is too large")
        me().avatarFile = st.newFile(bytes, "image/jpeg")
        ok("Avatar changed")
    }
    post("users/{uid}/operations/unset_avatar", true) {
        val u = me()
        if (u.avatarFile == null && u.id !in st.seedAvatars) return@post refuse("You have no avatar")
        u.avatarFile = null; st.seedAvatars.remove(u.id); ok("Avatar removed")
    }
    post("users/{uid}/operations/verify_phone", true) {
        val u = me()
        if (u.pendingPhone == null || u.codes["verify_phone"] != s("code")?.trim()) return@post refuse("Wrong code")
        u.phone = u.pendingPhone; u.pendingPhone = null; u.codes.remove("verify_phone"); u.verified = true
        ok("Phone confirmed")
    }
    post("users/{uid}/operations/request_action_code", false) {
        val u = st.user(id("uid"))
        val action = s("action") ?: return@post refuse("No action")
        st.newCode(u, action, u.phone ?: u.email)
        ok("We sent a code to ${if (u.phone != null) "your phone" else u.email}")
    }
    post("users/{uid}/operations/execute_action_with_code", false) {
        val u = st.user(id("uid"))
        val action = s("action") ?: return@post refuse("No action")
        if (u.codes[action] == null || u.codes[action] != s("code")?.trim()) return@post refuse("Wrong code")
        u.codes.remove(action)
        when (action) {
            "change_email" -> u.pendingEmail?.let { u.email = it; u.pendingEmail = null }
            "change_password" -> u.pendingPassword?.let { u.password = it; u.pendingPassword = null }
            "change_message_to_buyers" -> u.pendingMessageToBuyer?.let { u.messageToBuyer = it; u.pendingMessageToBuyer = null }
        }
        ok("Confirmed")
    }
    post("users/{uid}/operations/confirm_email", false) {
        val u = st.user(id("uid"))
        val code = s("code")?.trim()
        when {
            code != null && u.codes["confirm_email"] == code -> {
                u.emailConfirmed = true; u.codes.remove("confirm_email")
                bodyPayload(obj("action" to "login"), "operation_success", "Your e-mail is confirmed")
            }
            code != null && u.codes["change_email"] == code && u.pendingEmail != null -> {
                u.email = u.pendingEmail!!; u.pendingEmail = null; u.codes.remove("change_email")
                bodyPayload(obj("action" to "login"), "operation_success", "Your e-mail is now ${u.email}")
            }
            else -> bodyPayload(null, "error", "The code is wrong or expired")
        }
    }

    // ---- cart and order creation -------------------------------------------------------------
    get("users/{uid}/operations/get_cart", true) {
        val lines = cartLines(me())
        obj("status" to "ok", "operation_result" to obj("result" to "ok", "body" to lines), "body_list" to lines)
    }
    post("users/{uid}/operations/add_item_to_cart", true) {
        val u = me()
        val o = st.offers[s("offer_id")?.toLongOrNull()]?.takeIf { !it.deleted } ?: return@post refuse("No such offer")
        if (o.sellerId == u.id) return@post refuse("This is your own offer")
        if (o.buyNowPrice == null || o.timeLeft() == null) return@post refuse("This offer cannot be bought now")
        // with a quantity the line is set to it (the basket's +/-), without one it grows by one
        val q = s("quantity")?.toDoubleOrNull()?.toInt() ?: ((u.cart[o.id] ?: 0) + 1)
        if (q > o.quantity) return@post refuse("Only ${o.quantity} available")
        if (q <= 0) u.cart.remove(o.id) else u.cart[o.id] = q
        ok(if (q <= 0) "Removed from the cart" else "\"${o.title}\" is in your cart ($q)", q)
    }
    post("users/{uid}/operations/remove_many_items_from_cart", true) {
        val u = me()
        val ids = (body["offers"] as? JsonArray)?.mapNotNull { it.jsonPrimitive.longOrNull } ?: listOfNotNull(s("offer_id")?.toLongOrNull())
        val removed = ids.count { u.cart.remove(it) != null }
        if (removed == 0) refuse("These offers are not in your cart") else ok("Removed from the cart: $removed")
    }
    post("users/{uid}/operations/delete_cart", true) {
        me().cart.clear(); ok("The cart is empty")
    }
    post("users/{uid}/operations/get_additional_data_before_create_order", true) {
        val (lines, error) = internalCart(s("seller_id")?.toLongOrNull())
        if (error != null) return@post existence(error = error)
        fun list(l: List<Pair<Int, String>>) = l.map { (c, n) -> obj("code" to c, "name" to n, "weight" to c) }
        // what every offer of the order allows
        existence(mapOf("delivery_methods" to list(DELIVERY_METHODS.filter { m -> lines.all { m.first in it.first.deliveryMethods } }),
            "deal_types" to list(DEAL_TYPES.filter { m -> lines.all { m.first in it.first.dealTypes } }),
            "payment_methods" to list(PAYMENT_METHODS.filter { m -> lines.all { m.first in it.first.paymentMethods } })))
    }
    post("users/{uid}/operations/create_order", true) {
        val u = me()
        val sellerId = s("seller_id")?.toLongOrNull()
        val (lines, error) = internalCart(sellerId)
        val b = flat()
        val f = addressFields()
        val errors = validate(f, b)
        phoneCheck(b, errors)
        val dm = s("delivery_method")?.toIntOrNull(); val dt = s("deal_type")?.toIntOrNull(); val pm = s("payment_method")?.toIntOrNull()
        val bad = when {
            error != null -> error
            lines.any { dm !in it.first.deliveryMethods } -> "Choose a delivery method"
            lines.any { dt !in it.first.dealTypes } -> "Choose a deal type"
            lines.any { pm !in it.first.paymentMethods } -> "Choose a payment method"
            else -> null
        }
        if (errors.isNotEmpty() || bad != null) return@post formErrors("New order", f, b, errors, bad ?: "Please correct the errors")
        val order = Order(st.nextId(), u.id, sellerId!!, lines.map { (o, q) -> Suborder(o.id, o.title, q, o.currentPrice) })
        for ((o, q) in lines) {
            st.snapshots[o.id] = offerJson(o)
            o.quantity -= q
            if (o.quantity == 0) { o.active = false; o.sessionEnd = now() }
            u.cart.remove(o.id)
            o.version++
        }
        order.address = addressFrom(b, now() * 1000)
        order.comment = b["comment"]; order.deliveryMethod = dm!!; order.dealType = dt!!; order.paymentMethod = pm!!
        st.orders[order.id] = order
        done(order.id.toString())
    }
}

/** The refusal text for a subscription that exists already (the app compares it with its own string). */
const val ALREADY_SUBSCRIBED = "У вас уже есть такая подписка"
