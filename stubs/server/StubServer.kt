/*
 * Stand-in backend server for the app (stubs/server). The app's real backend cannot be had, so this
 * small server answers exactly the routes the app's APIService calls (listed in ROUTES.md), plus the
 * lot/avatar pictures and uploaded files it names. All state is in memory, seeded at start from
 * seed.json, and every answer is computed from that state. It checks the API key that the native-lib
 * stand-in (stubs/native-lib) returns, in the X-Api-Key header, and user tokens issued by login
 * (Authorization: Bearer <token>).
 *
 * Start:  mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServerKt -Dexec.classpathScope=test -Dexec.args=8080
 *         (arguments: port, default 8080; optional path of the seed file, default stubs/server/seed.json)
 * Tests:  val server = StubServer.start(port = 0)  // free loopback port: server.port, server.base; server.stop()
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.Executors
import javax.imageio.ImageIO

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val seed = File(args.getOrNull(1) ?: StubServer.DEFAULT_SEED)
    val server = StubServer.start(port, seed)
    println("Stand-in server on ${server.base} (seed ${seed.path}); API key header X-Api-Key")
    Thread.currentThread().join()
}

class ApiError(val status: Int, val code: String, val human: String) : Exception(code)

/** Raw bytes in a response (pictures, files). */
class Raw(val mime: String, val bytes: ByteArray)

class Call(val st: State, val ex: HttpExchange, val params: Map<String, String>) {
    val base = "http://${ex.requestHeaders.getFirst("Host") ?: "127.0.0.1"}/"
    val query: Map<String, String> = parseForm(ex.requestURI.rawQuery)
    val me: User? = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        ?.let { st.tokens[it] }?.let { st.users[it] }
    val rawBody: ByteArray by lazy { ex.requestBody.readBytes() }
    val body: JsonObject by lazy {
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val text = rawBody.toString(Charsets.UTF_8)
        when {
            text.isBlank() -> JsonObject(mapOf())
            type.contains("x-www-form-urlencoded") -> JsonObject(parseForm(text).mapValues { JsonPrimitive(it.value) })
            else -> runCatching { Json.parseToJsonElement(text).jsonObject }
                .getOrElse { throw ApiError(400, "BAD_REQUEST", "The body is not a JSON object") }
        }
    }

    fun me(): User = me ?: throw ApiError(401, "MISSING_OR_INVALID_TOKEN", "Please log in")
    fun id(name: String = "id"): Long = params[name]!!.toLong()

    /** A body value as text (JSON strings unquoted, other values as JSON text). */
    fun s(k: String): String? = when (val e = body[k]) {
        null, JsonNull -> null
        is JsonPrimitive -> e.content
        else -> e.toString()
    }
    fun flat(): Map<String, String?> = body.keys.associateWith { s(it) }
}

class Route(val method: String, val pattern: List<String>, val token: Boolean, val handler: Call.() -> Any)

class StubServer private constructor(val state: State, private val http: HttpServer) {
    val port: Int get() = http.address.port
    val base: String get() = "http://127.0.0.1:$port/"

    fun stop() = http.stop(0)

    companion object {
        const val DEFAULT_SEED = "stubs/server/seed.json"

        fun start(port: Int = 0, seed: File = File(DEFAULT_SEED), host: String = "127.0.0.1"): StubServer {
            val state = State.load(seed)
            val http = HttpServer.create(InetSocketAddress(host, port), 0)
            http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            http.createContext("/") { ex -> ex.use { handle(state, it) } }
            http.start()
            return StubServer(state, http)
        }

        private val routes: List<Route> by lazy { Routes.all() }

        private fun handle(st: State, ex: HttpExchange) {
            val path = ex.requestURI.rawPath.trim('/').split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
            val result: Any = try { synchronized(st) {
                val (route, params) = match(ex.requestMethod, path) ?: throw ApiError(404, "NOT_FOUND", "No route ${ex.requestMethod} /${path.joinToString("/")}")
                val call = Call(st, ex, params)
                if (path.firstOrNull() !in PUBLIC_ROOTS) {
                    val key = ex.requestHeaders.getFirst("X-Api-Key")
                    if (key.isNullOrEmpty()) throw ApiError(401, "NO_API_KEY", "No API key")
                    if (key != st.apiKey) throw ApiError(401, "BAD_API_KEY", "Wrong API key")
                    if (route.token) call.me()
                    val uid = params["uid"]?.toLongOrNull()
                    if (route.token && uid != null && uid != call.me().id) throw ApiError(403, "REQUEST_NOT_ALLOWED", "Not allowed for this user")
                }
                route.handler(call)
            } } catch (e: ApiError) {
                ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                ex.sendResponseHeaders(e.status, 0)
                ex.responseBody.write(obj("success" to false, "error_code" to e.code, "human_message" to e.human).toString().toByteArray())
                return
            } catch (e: Exception) {
                e.printStackTrace()
                ex.sendResponseHeaders(500, 0)
                ex.responseBody.write(obj("success" to false, "error_code" to "SERVER_ERROR", "human_message" to e.toString()).toString().toByteArray())
                return
            }
            val (mime, bytes) = when (result) {
                is Raw -> result.mime to result.bytes
                is JsonElement -> "application/json; charset=utf-8" to result.toString().toByteArray()
                else -> error("bad handler result")
            }
            ex.responseHeaders.add("Content-Type", mime)
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }

        /** Pictures and files are fetched by the image loaders without the API key. */
        private val PUBLIC_ROOTS = setOf("images", "files")

        private fun match(method: String, path: List<String>): Pair<Route, Map<String, String>>? {
            for (r in routes) {
                if (r.method != method || r.pattern.size != path.size) continue
                val params = mutableMapOf<String, String>()
                val ok = r.pattern.indices.all { i ->
                    val p = r.pattern[i]
                    when {
                        // {name} takes a number, <name> any segment
                        p.startsWith("{") && path[i].toLongOrNull() != null -> { params[p.trim('{', '}')] = path[i]; true }
                        p.startsWith("<") -> { params[p.trim('<', '>')] = path[i]; true }
                        else -> p == path[i]
                    }
                }
                if (ok) return r to params
            }
            return null
        }
    }
}

fun parseForm(s: String?): Map<String, String> = s?.split('&')?.filter { it.isNotEmpty() }?.associate {
    val i = it.indexOf('=')
    if (i < 0) URLDecoder.decode(it, "UTF-8") to "" else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
} ?: mapOf()

/** The first file part of a multipart/form-data body: (file name, content type, bytes). */
fun Call.multipartFile(): Triple<String, String, ByteArray>? {
    val type = ex.requestHeaders.getFirst("Content-Type") ?: return null
    val boundary = type.substringAfter("boundary=", "").trim('"').ifEmpty { return null }
    val data = String(rawBody, Charsets.ISO_8859_1)
    for (part in data.split("--$boundary")) {
        val headEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
        val head = part.substring(0, headEnd)
        if (!head.contains("filename=")) continue
        val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "file"
        val mime = Regex("(?i)Content-Type:\\s*([^\\r\\n]+)").find(head)?.groupValues?.get(1)?.trim() ?: "application/octet-stream"
        val content = part.substring(headEnd + 4).removeSuffix("\r\n")
        return Triple(name, mime, content.toByteArray(Charsets.ISO_8859_1))
    }
    return null
}

// ---- placeholder pictures ------------------------------------------------------------------------

private val pictureCache = mutableMapOf<String, ByteArray>()

private fun encode(img: BufferedImage, format: String): ByteArray =
    ByteArrayOutputStream().also { ImageIO.write(img, format, it) }.toByteArray()

/** A plain placeholder PNG: one solid colour (from the seed number) with a lighter disc or block. */
fun placeholderPng(seed: Long, size: String, round: Boolean): ByteArray = synchronized(pictureCache) {
    pictureCache.getOrPut("$seed/$size/$round") {
        val w = when (size) { "big" -> 640; "mid" -> 320; "small" -> 160; else -> 80 }
        val h = if (round) w else w * 3 / 4
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.getHSBColor((seed * 0.137f) % 1f, 0.45f, 0.75f)
        g.fillRect(0, 0, w, h)
        g.color = Color.getHSBColor((seed * 0.137f) % 1f, 0.2f, 0.95f)
        if (round) g.fillOval(w / 4, h / 4, w / 2, h / 2) else g.fillRect(w / 4, h / 4, w / 2, h / 2)
        g.dispose()
        encode(img, "png")
    }
}

const val NO_AVATAR_SVG = """<svg xmlns="http://www.w3.org/2000/svg" width="100" height="100"><rect width="100" height="100" fill="#bbbbbb"/><circle cx="50" cy="40" r="20" fill="#eeeeee"/></svg>"""

/**
 * A captcha picture as a data URI, the digits drawn as seven-segment bars. The app cuts a 24-character
 * prefix off before decoding, so the prefix is "data:image/pjpeg;base64," (24 characters).
 */
fun captchaDataUri(answer: String): String {
    val img = BufferedImage(40 * answer.length + 20, 70, BufferedImage.TYPE_INT_RGB)
    val g = img.createGraphics()
    g.color = Color(250, 245, 220); g.fillRect(0, 0, img.width, img.height)
    g.color = Color(30, 30, 90)
    // segments a b c d e f g as (x, y, w, h) within a 30x50 cell
    val seg = listOf(intArrayOf(4, 0, 22, 5), intArrayOf(25, 3, 5, 22), intArrayOf(25, 27, 5, 22), intArrayOf(4, 45, 22, 5),
        intArrayOf(0, 27, 5, 22), intArrayOf(0, 3, 5, 22), intArrayOf(4, 22, 22, 5))
    val on = listOf("abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg")
    answer.forEachIndexed { i, ch ->
        on[ch - '0'].forEach { s -> val r = seg[s - 'a']; g.fillRect(10 + i * 40 + r[0], 10 + r[1], r[2], r[3]) }
    }
    g.dispose()
    return "data:image/pjpeg;base64," + Base64.getEncoder().encodeToString(encode(img, "jpg"))
}
