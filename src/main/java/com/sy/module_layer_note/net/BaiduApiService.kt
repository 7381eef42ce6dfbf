/*
 * Retrofit interface with suspend calls to the Baidu AI platform. One call gets an access token
 * from client credentials. The other two send that token as a query parameter for handwriting
 * recognition and picture translation.
 */
package com.sy.module_layer_note.net

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface BaiduApiService {
    /**
     * The key pair goes in the query string, and the grant type is fixed in the path.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("oauth/2.0/token?grant_type=client_credentials")
    suspend fun accessToken(
        @Query("client_id") apiKey: String,
        @Query("client_secret") secretKey: String
    ): AccessTokenResult

    /**
     * The body must already be form-url-encoded to match the declared Content-Type header.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded", "Accept: application/json")
    @POST("rest/2.0/ocr/v1/handwriting")
    suspend fun handwriting(
        @Query("access_token") accessToken: String,
        @Body body: RequestBody
    ): HandwritingResult
    /**
     * Sends the image and the from, to and v fields as separate multipart parts.
     */
    @Multipart
    @POST("file/2.0/mt/pictrans/v1")
    suspend fun pictureTranslate(@Query("access_token")accessToken: String,@Part image: MultipartBody.Part,@Part("from") from: RequestBody,@Part("to") to: RequestBody,@Part("v") v: RequestBody):TranslateResult
}
