/*
 * Fetches material catalogue data: the child categories of a category, and the files under a
 * category decoded either as fonts or as general materials. Each call fills app_id, paging, a
 * millisecond timestamp and a random 32-character nonce from default arguments. Kotlin evaluates
 * those defaults anew on every call, so repeated calls send different timestamp and nonce values.
 */
package com.sy.module_layer_note.net

import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.FontItem
import com.sy.module_layer_note.func_extension.MaterialItem
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface MaterialServices {

    /**
     * With the defaults, only page 1 of up to 100 child categories comes back; pass page to read
     * further.
     */
    @GET("GetChildCategory")
    @Headers("Content-Type: application/json")
    suspend fun getChildCategory(@Query("category_id") categoryId: String,
                                 @Query("app_id") appid: String = "YOUR_APP_ID",
                                 @Query("page") page: Int = 1,
                                 @Query("pageSize") pageSize: Int = 100,
                                 @Query("timestamp") timestamp: Long = System.currentTimeMillis(),
                                 @Query("nonce") nonce: String = 32.randomSequence()
    ): BaseResult<List<Category>>

    /**
     * Shares the GetFiles endpoint with getMaterialList; only the element type Gson decodes into
     * differs.
     */
    @GET("GetFiles")
    @Headers("Content-Type: application/json")
    suspend fun getFontList(@Query("category_id") categoryId: String,
                            @Query("app_id") appid: String = "YOUR_APP_ID",
                            @Query("page") page: Int = 1,
                            @Query("pageSize") pageSize: Int = 100,
                            @Query("timestamp") timestamp: Long = System.currentTimeMillis(),
                            @Query("nonce") nonce: String = 32.randomSequence()
    ): BaseResult<List<FontItem>>

    @GET("GetFiles")
    @Headers("Content-Type: application/json")
    suspend fun getMaterialList(@Query("category_id") categoryId: String,
                                @Query("app_id") appid: String = "YOUR_APP_ID",
                                @Query("page") page: Int = 1,
                                @Query("pageSize") pageSize: Int = 100,
                                @Query("timestamp") timestamp: Long = System.currentTimeMillis(),
                                @Query("nonce") nonce: String = 32.randomSequence()
    ): BaseResult<List<MaterialItem>>

}
