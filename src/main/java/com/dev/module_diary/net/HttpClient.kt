/*
 * Runs GET requests through one shared OkHttpClient and decodes the JSON body with kotlinx
 * serialization, ignoring keys the model lacks. Every outcome is posted to the main looper, so
 * HttpCallback methods always run on the main thread.
 */
package com.dev.module_diary.net

import android.os.Handler
import android.os.Looper
import com.torvato.lib_base.utils.HostSetting
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** GET requests whose JSON answer is parsed with the given serializer; the callback runs on the main thread. */
object HttpClient {
    private val client = OkHttpClient()
    private val json = Json { ignoreUnknownKeys = true }
    private val main = Handler(Looper.getMainLooper())

    fun <T> get(url: String, serializer: KSerializer<T>, callback: HttpCallback<T>) {
        val request = Request.Builder().url(HostSetting.resolve(url)).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network failures, cancellation included, reach onError with the exception's
                // message, or its toString when the message is null.
                main.post { callback.onError(e.message ?: e.toString()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path; a non-2xx status becomes a failure
                // reading like HTTP 404, and runCatching turns a decode error into a failure as
                // well.
                val result = response.use {
                    if (!it.isSuccessful) return@use Result.failure(IOException("HTTP ${it.code}"))
                    runCatching { json.decodeFromString(serializer, it.body!!.string()) }
                }
                main.post {
                    // Both kinds of failure reach onError with the message, or the toString when
                    // the message is null.
                    result.fold({ callback.onSuccess(it) }, { callback.onError(it.message ?: it.toString()) })
                }
            }
        })
    }
}
