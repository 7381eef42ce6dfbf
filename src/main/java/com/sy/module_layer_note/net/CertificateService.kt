/*
 * Declares a Retrofit GET that fetches a certificate wrapped in BaseResult, sending the app
 * package name as app_id by default.
 */
package com.sy.module_layer_note.net

import com.blankj.utilcode.util.AppUtils
import retrofit2.http.GET
import retrofit2.http.Query

interface CertificateService {

    @GET("api/cert/domain")
    suspend fun getCertificate(
        @Query("app_id") appid:String = AppUtils.getAppPackageName()
    ): BaseResult<Certificate>
}
