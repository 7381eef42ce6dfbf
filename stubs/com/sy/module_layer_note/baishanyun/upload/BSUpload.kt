// Stand-in for the note storage SDK (com.sy.module_layer_note.baishanyun, not served): uploads a
// file to, and deletes it from, NoteStorageServer on 127.0.0.1, which serves it back by its URL.
package com.sy.module_layer_note.baishanyun.upload

import com.sy.module_layer_note.baishanyun.NoteStorageServer
import com.sy.module_layer_note.baishanyun.model.BSUploadState
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object BSUpload {

    /** Stores [file] under [userId]; with [oldUrl], replaces the file stored there. */
    fun upload(file: File, userId: String, oldUrl: String?): Flow<BSUploadState> = flow {
        val url = oldUrl?.takeIf { it.startsWith(NoteStorageServer.BASE) }
            ?: "${NoteStorageServer.BASE}${enc(userId)}/${System.currentTimeMillis()}/${enc(file.name)}"
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.setFixedLengthStreamingMode(file.length())
        connection.outputStream.use { out ->
            file.inputStream().use { input ->
                val buffer = ByteArray(64 * 1024)
                var done = 0L
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    done += n
                    emit(BSUploadState.Progress((done * 100 / file.length().coerceAtLeast(1)).toInt()))
                }
            }
        }
        val code = connection.responseCode
        connection.disconnect()
        emit(if (code == 200) BSUploadState.Success(url) else BSUploadState.Fail(Exception("上传失败: $code")))
    }.catch { emit(BSUploadState.Fail(Exception(it.message))) }.flowOn(Dispatchers.IO)

    /** Deletes the file stored at [url]: true when it was there. */
    fun deleteByUrl(url: String): Flow<Boolean> = flow {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "DELETE"
        emit(connection.responseCode == 200)
        connection.disconnect()
    }.catch { emit(false) }.flowOn(Dispatchers.IO)

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8").replace("+", "%20")
}
