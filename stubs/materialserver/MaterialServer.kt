// Stand-in for the material server (func_extension/NoteResData.kt MATERIAL_URL and the download
// address BuildConfig.CommonBaseUrl), which cannot be reached here: a small HTTP server on
// 127.0.0.1 that serves the categories and files listed in data/catalog.tsv, with the pictures and
// font zips of data/files. hosts.properties points both addresses at it.
package materialserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

object MaterialServer {
    const val PORT = 18461

    private class Category(val id: String, val parent: String?, val name: String, val cover: String?)
    private class Material(val id: String, val categoryId: String, val name: String, val picture: String, val zip: String?)

    private var server: HttpServer? = null
    private var dataDir = File("")
    private var categories = listOf<Category>()
    private var materials = listOf<Material>()

    /** The data folder beside this file, found from the working directory (the project or app/). */
    fun defaultDataDir(): File =
        listOf("stubs/materialserver/data", "../stubs/materialserver/data").map(::File).first { it.isDirectory }

    /** Starts serving [dir] unless already started. */
    @Synchronized
    fun start(dir: File = defaultDataDir()) {
        if (server != null) return
        dataDir = dir
        val rows = File(dir, "catalog.tsv").readLines().filter { it.isNotBlank() && !it.startsWith("#") }
            .map { it.split('\t').map { field -> field.takeUnless { f -> f == "-" } } }
        categories = rows.filter { it[0] == "category" }.map { Category(it[1]!!, it[2], it[3]!!, it[4]) }
        materials = rows.filter { it[0] == "file" }.map { Material(it[1]!!, it[2]!!, it[3]!!, it[4]!!, it[5]) }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            createContext("/api/v1/GetChildCategory") { answer(it) { q -> childCategories(q) } }
            createContext("/api/v1/GetFiles") { answer(it) { q -> files(q) } }
            createContext("/files/") { sendFile(it) }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun url(file: String?) = file?.let { "http://127.0.0.1:$PORT/files/$it" } ?: ""

    private fun descendants(id: String): Set<String> =
        categories.filter { it.parent == id }.flatMap { descendants(it.id) }.toSet() + id

    private fun <T> page(list: List<T>, query: Map<String, String>): List<T> {
        val page = query["page"]?.toIntOrNull() ?: 1
        val size = query["pageSize"]?.toIntOrNull() ?: 100
        return list.drop((page - 1).coerceAtLeast(0) * size).take(size.coerceAtLeast(0))
    }

    private fun childCategories(query: Map<String, String>): List<Map<String, String>>? {
        val id = query["category_id"]?.takeIf { id -> categories.any { it.id == id } } ?: return null
        return page(categories.filter { it.parent == id }, query)
            .map { mapOf("_id" to it.id, "category_name" to it.name, "cover" to url(it.cover)) }
    }

    /** The files of a category and of all the categories under it. */
    private fun files(query: Map<String, String>): List<Map<String, String>>? {
        val id = query["category_id"]?.takeIf { id -> categories.any { it.id == id } } ?: return null
        val within = descendants(id)
        return page(materials.filter { it.categoryId in within }, query).map {
            mapOf("_id" to it.id, "material_name" to it.name, "category_id" to it.categoryId,
                "cover" to url(it.picture), "zip_path" to if (it.zip == null) "" else url(it.zip))
        }
    }

    private fun answer(exchange: HttpExchange, data: (Map<String, String>) -> List<Any>?) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val list = data(query)
        val body = Gson().toJson(
            if (list == null) mapOf("code" to 404, "msg" to "no such category", "data" to null)
            else mapOf("code" to 200, "msg" to "ok", "data" to list)
        ).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** Sends a file of data/files, from the offset of a "Range: bytes=N-" header when there is one. */
    private fun sendFile(exchange: HttpExchange) {
        val file = File(File(dataDir, "files"), exchange.requestURI.path.removePrefix("/files/"))
        val from = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toLongOrNull() ?: 0L
        if (!file.isFile || file.parentFile.name != "files" || from > file.length()) {
            exchange.sendResponseHeaders(if (file.isFile) 416 else 404, -1)
            exchange.close()
            return
        }
        val bytes = file.readBytes().copyOfRange(from.toInt(), file.length().toInt())
        exchange.sendResponseHeaders(if (from > 0) 206 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
