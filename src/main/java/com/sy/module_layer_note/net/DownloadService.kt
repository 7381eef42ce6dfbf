package com.sy.module_layer_note.net

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads a file by its full address; [range] ("bytes=N-") resumes after the N bytes already saved.
 */
interface DownloadService {

    @Streaming
    @GET
    suspend fun downloadFile(@Header("Range") range: String, @Url url: String): ResponseBody
}
