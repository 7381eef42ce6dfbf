/*
 * Stand-in for the recognition service that net/BaiduApiTool calls (https://aip.baidubce.com/),
 * which cannot be reached here; hosts.properties points that address at this server on 127.0.0.1.
 * - oauth/2.0/token: a plain sign-in stand-in: it accepts whatever credentials it is given and
 *   hands out a fresh token.
 * - rest/2.0/ocr/v1/handwriting: reads the form field `image` (Base64 of the picture) with Debian's
 *   tesseract-ocr (English data) and answers each line it reads, with its box, as words_result.
 * - file/2.0/mt/pictrans/v1: a plain stand-in for picture translation, which no served package
 *   does: it reads the multipart `image` part the same way and gives each line back untranslated
 *   (dst = src) in the translation result shape.
 */
package com.baidubce.aip

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.TimeUnit

object AipServer {
    const val PORT = 18471

    private val gson = Gson()
    private var server: HttpServer? = null

    private class Line(val text: String, val left: Int, val top: Int, val width: Int, val height: Int)

    @Synchronized
    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            createContext("/oauth/2.0/token") { ex ->
                reply(ex, mapOf("access_token" to UUID.randomUUID().toString(), "expires_in" to 2592000,
                    "refresh_token" to UUID.randomUUID().toString(), "scope" to "public",
                    "session_key" to "", "session_secret" to ""))
            }
            createContext("/rest/2.0/ocr/v1/handwriting") { ex ->
                val field = String(ex.requestBody.readBytes(), Charsets.UTF_8).split('&')
                    .firstOrNull { it.startsWith("image=") }?.removePrefix("image=")
                val lines = field?.let { read(Base64.getDecoder().decode(URLDecoder.decode(it, "UTF-8"))) }
                if (lines == null) return@createContext reply(ex, mapOf("error_code" to 1, "error_msg" to "no image"))
                // log_id and words_result_num go out as strings here, while the service's own
                // responses give them as numbers.
                reply(ex, mapOf("log_id" to System.nanoTime().toString(), "words_result_num" to lines.size.toString(),
                    "words_result" to lines.map { mapOf("words" to it.text, "location" to
                        mapOf("left" to it.left, "top" to it.top, "width" to it.width, "height" to it.height)) }))
            }
            createContext("/file/2.0/mt/pictrans/v1") { ex ->
                val parts = multipart(ex)
                val lines = parts["image"]?.let { read(it) }
                if (lines == null) return@createContext reply(ex, mapOf("error_code" to "1", "error_msg" to "no image"))
                val text = lines.joinToString("\n") { it.text }
                reply(ex, mapOf("error_code" to "0", "error_msg" to "success", "data" to mapOf(
                    "from" to parts["from"]?.toString(Charsets.UTF_8), "to" to parts["to"]?.toString(Charsets.UTF_8),
                    "sumSrc" to text, "sumDst" to text, "pasteImg" to "",
                    "content" to lines.map { l -> mapOf("src" to l.text, "dst" to l.text, "lineCount" to 1, "pasteImg" to "",
                        "rect" to "${l.left} ${l.top} ${l.width} ${l.height}",
                        "points" to listOf(l.left to l.top, l.left + l.width to l.top, l.left + l.width to l.top + l.height,
                            l.left to l.top + l.height).map { mapOf("x" to it.first, "y" to it.second) }) })))
            }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun reply(ex: HttpExchange, body: Any) {
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The parts of a multipart/form-data body by name; bytes are kept 1:1 through ISO-8859-1. */
    private fun multipart(ex: HttpExchange): Map<String, ByteArray> {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
        if (boundary.isNullOrEmpty()) return emptyMap()
        return String(ex.requestBody.readBytes(), Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    /** Reads the picture with tesseract (TSV output), one Line per text line, words joined by spaces. */
    private fun read(image: ByteArray): List<Line> {
        val file = File.createTempFile("aip", ".png").apply { writeBytes(image) }
        try {
            val process = ProcessBuilder("tesseract", file.path, "stdout", "-l", "eng", "tsv")
                // One thread: tesseract's threads slow it down badly on a busy machine.
                .redirectError(ProcessBuilder.Redirect.DISCARD).apply { environment()["OMP_THREAD_LIMIT"] = "1" }.start()
            val rows = process.inputStream.bufferedReader().readLines().drop(1).map { it.split('\t') }
            process.waitFor(60, TimeUnit.SECONDS)
            return rows.filter { it.size >= 12 && it[0] == "5" && it[11].isNotBlank() }
                .groupBy { it.subList(1, 5) }.values.map { words ->
                    val box = words.map { w -> w.subList(6, 10).map(String::toInt) }
                    val left = box.minOf { it[0] }
                    val top = box.minOf { it[1] }
                    Line(words.joinToString(" ") { it[11].trim() }, left, top,
                        box.maxOf { it[0] + it[2] } - left, box.maxOf { it[1] + it[3] } - top)
                }
        } finally {
            file.delete()
        }
    }
}
