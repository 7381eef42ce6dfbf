package com.sy.module_layer_note.net

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads a file by its full address; [range] ("bytes=N-") resumes after the N bytes already saved,
 * when the server answers 206 (a server that ignores it answers 200 with the whole file).
 */
interface DownloadService {

    @Streaming
    @GET
    suspend fun downloadFile(@Header("Range") range: String, @Url url: String): Response<ResponseBody>
}
