/*
 * Stand-in for the daily-poem server that the diary asks (https://v1.jinrishici.com/all.json),
 * which cannot be reached here. hosts.properties points that address at this server on
 * 127.0.0.1; it answers each GET of /all.json with one line of classical poetry, picked at random
 * from its own small list, as JSON {"content","origin","author","category"}.
 */
package com.jinrishici

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

object PoemServer {
    const val PORT = 18451

    private class Line(val content: String, val origin: String, val author: String, val category: String)

    private val lines = listOf(
        Line("床前明月光，疑是地上霜。", "静夜思", "李白", "古诗文-天气-月亮"),
        Line("春眠不觉晓，处处闻啼鸟。", "春晓", "孟浩然", "古诗文-季节-春天"),
        Line("海内存知己，天涯若比邻。", "送杜少府之任蜀州", "王勃", "古诗文-友情-离别"),
        Line("欲穷千里目，更上一层楼。", "登鹳雀楼", "王之涣", "古诗文-励志-哲理"),
        Line("野火烧不尽，春风吹又生。", "赋得古原草送别", "白居易", "古诗文-植物-草"),
    )

    private var server: HttpServer? = null

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            createContext("/all.json") { exchange ->
                val line = lines.random()
                val body = "{\"content\":\"${line.content}\",\"origin\":\"${line.origin}\"," +
                    "\"author\":\"${line.author}\",\"category\":\"${line.category}\"}"
                val bytes = body.toByteArray(Charsets.UTF_8)
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
