// Stand-in for the app's backend server (the API of api/SrkApi.kt and the images/ host): a small
// in-process HTTP server on a free loopback port, keeping accounts, rewards and images in memory and
// serving content updates from the update_<lang>.json files beside this file, and the content's
// images (plain placeholders, one solid colour each) from the image_<id>.png files there.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/**
 * Start it with [start], which returns the base URL (e.g. "http://127.0.0.1:41234/") to put into the
 * system property `backend.url`; [stop] ends it. Requests are handled one at a time.
 */
class BackendServer {

    private class User(val id: Long, var firstName: String? = null, var lastName: String? = null, var email: String? = null,
                       var birthdate: String? = null, var zipCode: String? = null, var city: String? = null,
                       var imageId: Long? = null, var imageContainerId: Long? = null)

    private class Account(val user: User, var username: String, val password: String, val token: String) {
        val rewardKeys = LinkedHashSet<String>()
    }

    private class ImageRecord(val id: Long, val festivalId: Int?, val userAccountId: Long, var imageAssetId: Long)

    private class Image(val bytes: ByteArray, val contentType: String, val ownerId: Long?)

    private val gson = Gson()
    private var server: HttpServer? = null
    private var nextId = FIRST_OWN_ID
    private val devices = LinkedHashMap<String, JsonObject>()
    private val accounts = ArrayList<Account>()
    private val images = HashMap<Long, Image>()
    private val imageRecords = ArrayList<ImageRecord>()

    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, mapOf("status" to "error", "statusText" to e.toString()))
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        val body = ex.requestBody.readBytes()
        val account = ex.requestHeaders.getFirst("Authorization")?.substringAfter(' ')?.trim()
                ?.let { token -> accounts.find { it.token == token } }
        when ("${ex.requestMethod} $path") {
            "POST SrkApi/RegisterDevice" -> {
                val request = json(body)
                val id = request.get("id")?.asString
                if (id == null) send(ex, 200, error("device id missing"))
                else {
                    devices[id] = request
                    send(ex, 200, mapOf("status" to "success"))
                }
            }
            "POST SrkApi/SignUp" -> {
                val request = json(body)
                val username = request.get("username")?.asString?.trim() ?: ""
                val password = request.get("password")?.asString ?: ""
                when {
                    username.isEmpty() || password.isEmpty() -> send(ex, 200, error("username and password required"))
                    findByUsername(username) != null -> send(ex, 200, error("an account for $username exists already"))
                    else -> {
                        val created = Account(User(nextId++, email = username), username, password, UUID.randomUUID().toString())
                        accounts.add(created)
                        send(ex, 200, mapOf("status" to "success", "auth" to created.token, "statusText" to "account created"))
                    }
                }
            }
            "POST SrkApi/Logon" -> {
                val request = json(body)
                val found = findByUsername(request.get("username")?.asString?.trim() ?: "")
                if (found == null || found.password != request.get("password")?.asString) {
                    send(ex, 200, error("wrong username or password"))
                } else {
                    send(ex, 200, mapOf("status" to "success", "auth" to found.token, "statusText" to "signed in", "user" to found.user))
                }
            }
            "POST SrkApi/ForgotPassword" -> {
                val username = json(body).get("username")?.asString?.trim() ?: ""
                if (findByUsername(username) == null) send(ex, 200, error("no account for $username"))
                else send(ex, 200, mapOf("status" to "success", "statusText" to "instructions sent to $username"))
            }
            "POST SrkApi/UpdateUser" -> withAccount(ex, account) { acc ->
                val request = json(body)
                fun field(name: String) = request.get(name)?.takeIf { !it.isJsonNull }?.asString
                val email = field("email")?.trim()
                val other = if (email.isNullOrEmpty()) null else findByUsername(email)
                if (other != null && other !== acc) send(ex, 200, error("an account for $email exists already"))
                else {
                    acc.user.apply {
                        field("firstName")?.let { firstName = it }
                        field("lastName")?.let { lastName = it }
                        field("birthDate")?.let { birthdate = it }
                        field("zipCode")?.let { zipCode = it }
                        field("city")?.let { city = it }
                        if (!email.isNullOrEmpty()) { this.email = email; acc.username = email }
                    }
                    send(ex, 200, mapOf("status" to "success", "user" to acc.user, "statusText" to "user updated"))
                }
            }
            "POST SrkApi/DeleteUser" -> withAccount(ex, account) { acc ->
                accounts.remove(acc)
                imageRecords.removeAll { it.userAccountId == acc.user.id }
                images.values.removeAll { it.ownerId == acc.user.id }
                send(ex, 200, mapOf("status" to "success"))
            }
            "POST SrkApi/AppendRewards" -> withAccount(ex, account) { acc ->
                json(body).getAsJsonArray("rewardKeys")?.forEach { acc.rewardKeys.add(it.asString) }
                send(ex, 200, mapOf("status" to "success", "statusText" to "${acc.rewardKeys.size} rewards"))
            }
            "GET SrkApi/GetRewards" -> {
                if (account == null) send(ex, 200, mapOf("status" to "error", "rewardKeys" to emptyList<String>(), "statusText" to "not signed in"))
                else send(ex, 200, mapOf("status" to "success", "rewardKeys" to account.rewardKeys.toList(), "statusText" to "ok"))
            }
            "POST SrkApi/PostCourses" -> {
                val request = json(body)
                val userAccountId = request.get("userAccountId")?.asLong
                val assetId = request.get("imageAssetId")?.asLong
                val recordId = request.get("id")?.takeIf { !it.isJsonNull }?.asLong
                when {
                    account == null -> send(ex, 401, error("not signed in"))
                    userAccountId != account.user.id || assetId == null -> send(ex, 403, error("not this account's image"))
                    else -> {
                        val record = imageRecords.find { it.id == recordId && it.userAccountId == userAccountId }
                                ?.also { it.imageAssetId = assetId }
                                ?: ImageRecord(nextId++, request.get("festivalId")?.asInt, userAccountId, assetId).also { imageRecords.add(it) }
                        account.user.imageContainerId = record.id
                        account.user.imageId = assetId
                        send(ex, 200, record)
                    }
                }
            }
            "DELETE SrkApi/DeleteCourses" -> withAccount(ex, account) { acc ->
                val id = query["id"]?.toLongOrNull()
                val record = imageRecords.find { it.userAccountId == acc.user.id && (it.id == id || it.imageAssetId == id) }
                if (record == null) send(ex, 200, error("no image record $id"))
                else {
                    imageRecords.remove(record)
                    images.remove(record.imageAssetId)
                    if (acc.user.imageContainerId == record.id) { acc.user.imageContainerId = null; acc.user.imageId = null }
                    send(ex, 200, mapOf("status" to "success"))
                }
            }
            "GET SrkApi/GetCourses" -> {
                val userAccountId = query["userAccountId"]?.toLongOrNull()
                if (account == null || account.user.id != userAccountId) send(ex, 403, error("not this account's images"))
                else send(ex, 200, imageRecords.filter { it.userAccountId == userAccountId })
            }
            "GET SrkApi/GetUpdate" -> {
                val update = loadUpdate(query["l"] ?: "") ?: loadUpdate(DEFAULT_LANGUAGE)!!
                send(ex, 200, update)
            }
            "POST images/UploadImage" -> {
                val part = imagePart(body)
                if (part == null) send(ex, 200, mapOf("status" to "error", "statusText" to "no image part"))
                else {
                    val replaced = query["imageId"]?.toLongOrNull()?.takeIf { images.containsKey(it) }
                    val id = replaced ?: nextId++
                    images[id] = Image(part.second, part.first, account?.user?.id ?: images[id]?.ownerId)
                    send(ex, 200, mapOf("status" to "success", "imageId" to id, "statusText" to "${part.second.size} bytes stored"))
                }
            }
            else -> {
                val id = path.removePrefix("images/").toLongOrNull()
                val image = if (ex.requestMethod == "GET" && path.startsWith("images/")) images[id] ?: contentImage(id) else null
                if (image == null) send(ex, 404, error("not found: $path"))
                else {
                    ex.responseHeaders.set("Content-Type", image.contentType)
                    ex.sendResponseHeaders(200, image.bytes.size.toLong())
                    ex.responseBody.write(image.bytes)
                }
            }
        }
    }

    private fun findByUsername(username: String) = accounts.find { it.username.equals(username, ignoreCase = true) }

    private fun withAccount(ex: HttpExchange, account: Account?, action: (Account) -> Unit) {
        if (account == null) send(ex, 200, error("not signed in")) else action(account)
    }

    private fun error(text: String) = mapOf("status" to "error", "statusText" to text)

    private fun json(body: ByteArray): JsonObject =
            if (body.isEmpty()) JsonObject() else JsonParser().parse(String(body, Charsets.UTF_8)).asJsonObject

    private fun send(ex: HttpExchange, code: Int, response: Any) {
        val bytes = gson.toJson(response).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** Reads update_<lang>.json from the test class path, else from stubs/backend/ under the working directory. */
    private fun loadUpdate(language: String): JsonObject? {
        if (!language.matches(Regex("[a-z]{2}"))) return null
        val stream = open("update_$language.json") ?: return null
        return InputStreamReader(stream, Charsets.UTF_8).use { JsonParser().parse(it).asJsonObject }
                .apply { remove("_comment") }
    }

    /** The content's image [id], from image_<id>.png beside the update files. */
    private fun contentImage(id: Long?): Image? =
            id?.let { open("image_$it.png") }?.use { Image(it.readBytes(), "image/png", null) }

    private fun open(name: String) = javaClass.getResourceAsStream("/backend/$name")
            ?: File("stubs/backend/$name").takeIf { it.isFile }?.inputStream()

    /** The (content type, bytes) of the multipart part named "image", else of the first part. */
    private fun imagePart(body: ByteArray): Pair<String, ByteArray>? {
        val text = String(body, Charsets.ISO_8859_1) // one char per byte, so indexes match the bytes
        if (!text.startsWith("--")) return null
        val delimiter = "\r\n" + text.substringBefore("\r\n")
        val parts = ArrayList<Triple<String, String, ByteArray>>()
        var start = text.indexOf("\r\n") + 2
        while (true) {
            val headersEnd = text.indexOf("\r\n\r\n", start)
            val end = text.indexOf(delimiter, start)
            if (headersEnd < 0 || end < 0 || headersEnd > end) break
            val headers = text.substring(start, headersEnd).split("\r\n")
            fun header(name: String) = headers.find { it.startsWith("$name:", ignoreCase = true) }?.substringAfter(':')?.trim() ?: ""
            val name = Regex("\\bname=\"([^\"]*)\"").find(header("Content-Disposition"))?.groupValues?.get(1) ?: ""
            val type = header("Content-Type").takeIf { it.startsWith("image/") } ?: "application/octet-stream"
            parts.add(Triple(name, type, body.copyOfRange(headersEnd + 4, end)))
            start = end + delimiter.length + 2
        }
        return (parts.find { it.first == "image" } ?: parts.firstOrNull())?.let { it.second to it.third }
    }

    companion object {
        const val DEFAULT_LANGUAGE = "de"
        /** The first id the stand-in gives out: lower image ids are left to the content's images. */
        private const val FIRST_OWN_ID = 100L
    }
}
