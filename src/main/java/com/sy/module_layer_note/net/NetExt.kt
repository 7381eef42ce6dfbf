/*
 * Holds the network helpers of this module: a factory that turns a base URL into a Retrofit
 * service, and a shared download service built lazily. A resumable file download runs on top of
 * that service. A random alphanumeric string generator supplies request nonces.
 */
package com.sy.module_layer_note.net

import android.annotation.SuppressLint
import com.sy.module_layer_note.BuildConfig
import com.torvato.lib_base.utils.HostSetting
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Built once, on first use, against the resolved common base URL; the JvmName keeps its generated
 * getter apart from getDownloadService() on the JVM.
 */
@get:JvmName("lazyDownloadService") private val downloadService by lazy { createApi<DownloadService>(HostSetting.resolve(BuildConfig.CommonBaseUrl), "sdfd") }

fun getDownloadService(): DownloadService {
    return downloadService
}



/**
 * Returns the file at savePath and downloads it only when it is missing or unreadable; any
 * exception, including a failed request, is printed and yields null.
 */
suspend  fun downloadFile(downloadUrl: String, savePath: String): File? {
    try {
        val file1 = File(savePath)
        val file2 = file1.parentFile
        if (file2 != null) {
            file2.mkdirs()
        }
        if (!file1.exists() || !file1.canRead()) {
            file1.delete()
            // 下载到临时文件，完成后再重命名为目标文件
            val file = File(file1.parentFile, file1.name + ".temp")
            // Asks for the bytes after what the temp file already holds: a 1500-byte leftover
            // gives "bytes=1500-", and no leftover gives "bytes=0-", which is the whole file.
            val s = "bytes=${
                if (file.exists()) {
                    file.length()
                } else {
                    0L
                }
            }-"
            val res = getDownloadService().downloadFile(s, downloadUrl)
            // The output stream appends only to a resumed download (206), so its bytes land after
            // those already saved; a whole file (200) replaces them. An error reply has no body
            // and ends in null.
            res.body()!!.byteStream().use { inputStream ->
                FileOutputStream(file, res.code() == 206).use { fileOutputStream ->
                    val byteArray = ByteArray(4096)
                    while (true) {
                        val readByte = inputStream.read(byteArray)
                        if (readByte == -1) {
                            break
                        }
                        fileOutputStream.write(byteArray, 0, readByte)
                    }
                }
            }
            // The target name appears only after the copy completes, so a broken download leaves
            // just the temp file to resume from next time.
            file.renameTo(file1)
        }
        return file1
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Builds a string of this many characters, each a lowercase letter, digit or uppercase letter;
 * 32.randomSequence() gives 32 characters, and zero or a negative count gives an empty string.
 */
fun Int.randomSequence(): String {
    val random = Random()
    val stringBuffer = StringBuffer()
    for (i in 0 until this) {
        stringBuffer.append(random.randomValue())
    }
    return stringBuffer.toString()

}

private fun Random.randomValue(bound: Int = 3): Char {
    // With the default bound each branch has a one-in-three chance: 0 maps into 97..122
    // ('a'..'z'), 1 into 48..57 ('0'..'9'), and anything else into 65..90 ('A'..'Z').
    return when (nextInt(bound)) {
        0 -> (nextInt(26) + 97).toChar()
        1 -> (nextInt(10) + 48).toChar()
        else -> (nextInt(26) + 65).toChar()
    }
}

@SuppressLint("UnsafeOptInUsageError")
inline fun <reified T> createApi(
    baseUrl: String,
    certificate: String
): T {
    // Each call builds its own client with 15-second read and connect timeouts, so services made
    // by separate calls share no connection pool.
    val builder = OkHttpClient
        .Builder()
        .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
        .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
    // Gson decodes JSON bodies into the declared return types; Retrofit requires baseUrl to end
    // with a slash.
    val retrofit = Retrofit.Builder()
        .client(builder.build())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(baseUrl)
        .build()
    return retrofit.create(T::class.java)
}

@SuppressLint("UnsafeOptInUsageError")
inline fun <reified T> createApi(
    baseUrl: String
): T {
    val builder = OkHttpClient
        .Builder()
        .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
        .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
    val retrofit = Retrofit.Builder()
        .client(builder.build())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(baseUrl)
        .build()
    return retrofit.create(T::class.java)
}
