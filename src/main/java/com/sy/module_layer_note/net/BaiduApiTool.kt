/*
 * Sends images to a remote handwriting-recognition endpoint and an image-translation endpoint
 * through one lazily built Retrofit service. Both features first check image dimensions and size
 * locally, then read a key pair through SecretkeyUtils, exchange it for an access token, and only
 * then send the request. Handwriting returns null for rejected input or a failed request, though
 * token failures still throw; translation throws IllegalArgumentException with a user-facing
 * message. The File and Bitmap overloads share one path per feature: a file is decoded to a bitmap
 * for handwriting, and a bitmap is written to a cache file for translation.
 */
package com.sy.module_layer_note.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.sy.lib_secretkey.SecretkeyUtils
import com.torvato.lib_base.utils.HostSetting
import com.sy.module_layer_note.func_extension.getMB
import com.sy.module_layer_note.layer.ext.saveToFile
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object BaiduApiTool {
    /**
     * Built once on first use and then shared by every request; both timeouts are 15 seconds, and
     * the base URL goes through HostSetting.resolve first.
     */
    private val baiduApi: BaiduApiService by lazy {
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(15000, TimeUnit.MILLISECONDS)
            .connectTimeout(15000, TimeUnit.MILLISECONDS)
        Retrofit.Builder().client(okHttpClient.build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(HostSetting.resolve("https://aip.baidubce.com/"))
            .build().create(BaiduApiService::class.java)
    }

    /**
     * 获取鉴权token
     */
    suspend fun getAccessToken(apiKey: String, secretKey: String): String {
        // Any failure, whether network or parsing, becomes the same IllegalArgumentException; the
        // original exception is only logged.
        return try {
            baiduApi.accessToken(apiKey, secretKey).access_token
        } catch (e: Exception) {
            LogUtils.d("获取accessToken  $e")
            throw IllegalArgumentException("鉴权失败，请联系客服。")
        }
    }

    /**
     * Suspends until the secret flow emits, then takes only that first value; if the flow
     * completes without emitting, first() throws NoSuchElementException.
     */
    suspend fun getOcrSecretKey(): String {
        return SecretkeyUtils.getSecretValueByKey(
            "com.xiangyin.note_baiduocr",
            "PiEUO6CFp8K6Xq4XGzkhcbu28ax2DEFzMQNUPGMblkiNdFL51RU3I5lRV8gwOvPYZIlU0vYTntljnqE6svLFTrA=="
        ).first()
    }

    suspend fun getTranslateSecretKey(): String {
        return SecretkeyUtils.getSecretValueByKey(
            "com.xiangyin.note_translate",
            "R/CCcNe+XXLsxIxyt/FWvwmWUcPOVV49N8DZ50tBGzvm6a4qaD285T+cq1kvsseDJcs9RlUdbPXiDRhNuDLwWA=="
        ).first()
    }

    //通用手写文字识别
    @OptIn(ExperimentalEncodingApi::class)
    suspend fun handwriting(bitmap: Bitmap): HandwritingResult? {
        // The size check runs before any encoding, key lookup or token request. For example, a
        // 10x500 bitmap fails because its short side is under 15, and a 300x5000 bitmap fails
        // because its long side is over 4096.
        if (min(bitmap.width, bitmap.height) < 15
            || max(bitmap.width, bitmap.height) > 4096
        ) {
            return null
        }
        return ByteArrayOutputStream().use { stream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val bytes = stream.toByteArray()
            // PNG is lossless, so the quality value 100 has no effect. The Base64 text is
            // URL-encoded because it is sent as a form field.
            val encodeToString = URLEncoder.encode(
                Base64.encode(bytes),
                "UTF-8"
            )
            // The limit applies to the character length of the URL-encoded text, not to the raw
            // PNG bytes.
            if (encodeToString.length > 8.getMB()) {
                return@use null
            }

            //获取identify，并且进行识别过程
            val secretKey = SecretkeyUtils.formatKey(getOcrSecretKey())
            // A fresh token is fetched on every call. This call sits outside the try, so a token
            // failure escapes as an exception instead of returning null.
            val token = getAccessToken(secretKey[0], secretKey[1])
            var result: HandwritingResult? = null
            try {
                val requestBody = "image=$encodeToString".toRequestBody(
                    "application/x-www-form-urlencoded".toMediaTypeOrNull()
                )
                result = baiduApi.handwriting(token, requestBody)
            } catch (e: Exception) {
                LogUtils.d("调用handwriting: $e")
            }
            result
        }
    }

    /**
     * outWidth and outHeight are filled in by the full decode. The same range check is repeated
     * here so an out-of-range file returns null, and a file that cannot be decoded also gives
     * null.
     */
    suspend fun handwriting(file: File): HandwritingResult? {
        return BitmapFactory.Options().let { option ->
            FileInputStream(file).use { stream ->
                val bitmap = BitmapFactory.decodeStream(
                    stream,
                    null,
                    option
                )
                if (min(option.outWidth, option.outHeight) < 15
                    || max(option.outWidth, option.outHeight) > 4096
                ) {
                    return@use null
                }
                if (bitmap != null) handwriting(bitmap) else null
            }
        }
    }

    suspend fun pictureTranslate(bitmap: Bitmap): TranslateResult {
        // Every call overwrites the same cache file, so calls that run at the same time share and
        // overwrite one file.
        return pictureTranslate(
            File(
                Utils.getApp().cacheDir,
                "translateIdentify.png"
            ).apply { bitmap.saveToFile(this) })
    }

    //图片翻译
    suspend fun pictureTranslate(imageFile: File): TranslateResult {
        return FileInputStream(imageFile).use { stream ->
            val option = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // The bounds-only decode reads the dimensions without allocating pixels. The upload
            // below reads the file itself, not this stream.
            BitmapFactory.decodeStream(stream, null, option)
            option.inJustDecodeBounds = false

            // The short-side minimum here is 30, not the 15 used for handwriting.
            if (min(option.outWidth, option.outHeight) < 30
                || max(option.outWidth, option.outHeight) > 4096
            ) {
                throw IllegalArgumentException("图片最短边至少30px，最长边最大4096px")
            }
            // The file length is in bytes.
            if (imageFile.length() > 4.getMB()) {
                throw IllegalArgumentException("图片大小大小不超过4M")
            }
            val secretKey = SecretkeyUtils.formatKey(getTranslateSecretKey())
            // formatKey must give at least two parts: the API key and the secret.
            if (secretKey.size < 2) {
                throw IllegalArgumentException("秘钥获取失败，请重试。")
            }
            val token = getAccessToken(secretKey[0], secretKey[1])
            try {
                baiduApi.pictureTranslate(
                    token,
                    MultipartBody.Part.createFormData(
                        "image",
                        imageFile.name,
                        imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                    ),
                    "auto".toRequestBody("text/plain".toMediaTypeOrNull()),
                    "zh".toRequestBody("text/plain".toMediaTypeOrNull()),
                    "3".toRequestBody("text/plain".toMediaTypeOrNull())
                )
            } catch (e: Exception) {
                LogUtils.d("调用pictureTranslate: $e")
                throw IllegalArgumentException("翻译失败，请重试。")
            }
        }
    }
}
