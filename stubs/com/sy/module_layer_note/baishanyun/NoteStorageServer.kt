// Stand-in for the note storage service behind BSUpload: a small HTTP server on 127.0.0.1 that
// keeps the files PUT to it in memory, serves them back by URL (GET) and deletes them (DELETE).
package com.sy.module_layer_note.baishanyun

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

object NoteStorageServer {
    const val PORT = 18472
    const val BASE = "http://127.0.0.1:$PORT/notes/"

    private var server: HttpServer? = null
    private val files = mutableMapOf<String, ByteArray>()

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            createContext("/notes/") { exchange ->
                val path = exchange.requestURI.rawPath
                val bytes = synchronized(this@NoteStorageServer) {
                    when (exchange.requestMethod) {
                        "PUT" -> exchange.requestBody.readBytes().also { files[path] = it }
                        "GET" -> files[path]
                        "DELETE" -> files.remove(path)
                        else -> null
                    }
                }
                val from = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
                if (bytes == null || from > bytes.size) {
                    exchange.sendResponseHeaders(404, -1)
                    exchange.close()
                } else if (exchange.requestMethod == "GET") {
                    val body = bytes.copyOfRange(from, bytes.size)
                    exchange.sendResponseHeaders(if (from > 0) 206 else 200, if (body.isEmpty()) -1 else body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                } else {
                    exchange.sendResponseHeaders(200, -1)
                    exchange.close()
                }
            }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        files.clear()
    }
}
