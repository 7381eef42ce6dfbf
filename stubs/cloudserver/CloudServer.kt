// Stand-in for the cloud API (net/CloudStorageServices, CLOUD_BASE_URL in func_extension/UserData.kt),
// which cannot be reached here: a small HTTP server on 127.0.0.1 keeping, per user token, the cloud
// records, their used size and the reading password, in memory. sendCode hands its code to SmsOutbox.
package cloudserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

object CloudServer {
    const val PORT = 18481

    private class Account(var password: String? = null, val records: MutableList<MutableMap<String, Any>> = mutableListOf())

    private var server: HttpServer? = null
    private val accounts = mutableMapOf<String, Account>()
    private var nextId = 1
    private var lastCode: Int? = null

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            createContext("/sendCode") { answer(it, "POST") { _, q -> sendCode(q) } }
            createContext("/cloud/file-password") { exchange ->
                answer(exchange, "POST", "PATCH", "PUT") { account, q -> password(exchange.requestMethod, account, q) }
            }
            createContext("/cloud/update-file-password") { answer(it, "PUT") { account, q -> updatePassword(account, q) } }
            createContext("/cloud/cloudStorage") { exchange ->
                answer(exchange, "GET", "POST", "PATCH", "DELETE") { account, q -> storage(exchange.requestMethod, account, q) }
            }
            createContext("/cloud/storageSize") { answer(it, "GET") { account, _ -> ok("ok", mapOf("size" to used(account!!))) } }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        accounts.clear()
        lastCode = null
    }

    private fun ok(msg: String, data: Any? = null) = Triple(200, msg, data)
    private fun fail(code: Int, msg: String) = Triple(code, msg, null)
    private fun used(account: Account) = account.records.sumOf { it["size"] as Long }

    private fun sendCode(q: Map<String, String>): Triple<Int, String, Any?> {
        val phone = q["phone"]?.takeIf { it.isNotBlank() } ?: return fail(400, "手机号不能为空")
        val code = 100000 + Random().nextInt(900000)
        lastCode = code
        SmsOutbox.send(phone, code)
        return ok("发送成功")
    }

    private fun password(method: String, account: Account?, q: Map<String, String>): Triple<Int, String, Any?> {
        val password = q["password"].orEmpty()
        account!!
        return when (method) {
            "POST" -> if (account.password != null) fail(400, "密码已设置")
            else { account.password = password; ok("设置密码成功") }
            "PATCH" -> when (account.password) {
                null -> ok("未设置密码")
                password -> ok("密码校验成功")
                else -> fail(400, "密码错误")
            }
            else -> if (lastCode == null || q["code"]?.toIntOrNull() != lastCode) fail(400, "验证码错误")
            else { lastCode = null; account.password = password; ok("密码重置成功") }
        }
    }

    private fun updatePassword(account: Account?, q: Map<String, String>): Triple<Int, String, Any?> = when {
        account!!.password == null || account.password != q["password"] -> fail(400, "原密码错误")
        q["new_password"] != q["confirm_new_password"] -> fail(400, "两次密码不一致")
        else -> { account.password = q["new_password"]; ok("密码修改成功") }
    }

    private fun storage(method: String, account: Account?, q: Map<String, String>): Triple<Int, String, Any?> {
        val records = account!!.records
        val record = records.firstOrNull { it["id"] == q["id"] }
        fun fields(to: MutableMap<String, Any>) = to.apply {
            put("file_name", q["file_name"].orEmpty()); put("size", q["size"]?.toLongOrNull() ?: 0L)
            put("url", q["url"].orEmpty()); put("channel", q["channel"].orEmpty())
            put("create_time", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()))
        }
        return when (method) {
            "GET" -> {
                val page = q["page"]?.toIntOrNull() ?: 1
                val size = q["page_size"]?.toIntOrNull() ?: 20
                ok("ok", mapOf("data_list" to records.drop((page - 1).coerceAtLeast(0) * size).take(size)))
            }
            "POST" -> ok("添加成功", fields(mutableMapOf("id" to (nextId++).toString())).also { records.add(it) })
            "PATCH" -> if (record == null) fail(404, "记录不存在") else { fields(record); ok("更新成功") }
            else -> if (record == null) fail(404, "记录不存在") else { records.remove(record); ok("删除成功") }
        }
    }

    private fun answer(
        exchange: HttpExchange, vararg methods: String,
        handle: (Account?, Map<String, String>) -> Triple<Int, String, Any?>
    ) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val token = exchange.requestHeaders.getFirst("token").orEmpty()
        val (code, msg, data) = synchronized(this) {
            when {
                exchange.requestMethod !in methods -> fail(405, "method not allowed")
                exchange.requestURI.path == "/sendCode" -> handle(null, query)
                token.isEmpty() -> fail(401, "请先登录")
                else -> handle(accounts.getOrPut(token) { Account() }, query)
            }
        }
        val body = Gson().toJson(mapOf("code" to code, "msg" to msg, "data" to data)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
