/*
 * Declares the Retrofit endpoints for the cloud note space: a verification-code request,
 * file-password management, records of stored note archives, and the account's storage total.
 * Every method is a suspend call that yields a BaseResult wrapper, and all but senCode send the
 * login token as a header. Three password calls share one path, where the HTTP verb picks the
 * action: POST sets, PATCH checks and PUT resets with a code. Changing a password uses its own
 * path. All values travel as query parameters, including those under a multipart content type.
 */
package com.sy.module_layer_note.net

import com.sy.module_layer_note.func_extension.NoteCloudData
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import com.sy.module_layer_note.func_extension.NoteCloudStorageSize
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Obtain an instance through createApi so that Retrofit builds the implementation; every method
 * suspends, so call it from a coroutine.
 */
interface CloudStorageServices {

    /**
     * 发送验证码
     */
    @Headers("Content-Type: application/json")
    @POST("sendCode")
    suspend  fun senCode(@Query("phone")phone:String):BaseResult<Any>

    /**
     * 修改密码
     */
    @Headers("Content-Type: multipart/form-data")
    @PUT("cloud/update-file-password")
    suspend  fun updatePassword(@Header("token")token:String,
                                @Query("password")password:String,
                                @Query("new_password")newPassword:String,
                                @Query("confirm_new_password")confirmNewPassword:String):BaseResult<Any>


    /**
     * 重置密码
     */
    @Headers("Content-Type: multipart/form-data")
    @PUT("cloud/file-password")
    suspend  fun resetPassword(@Header("token")token:String,
                               @Query("password")password:String,
                               @Query("code")code:Int):BaseResult<Any>

    /**
     * 校验密码
     */
    @Headers("Content-Type: multipart/form-data")
    @PATCH("cloud/file-password")
    suspend  fun checkPassword(@Header("token")token:String,@Query("password")password:String):BaseResult<Any>

    /**
     * 设置密码
     */
    @Headers("Content-Type: multipart/form-data")
    @POST("cloud/file-password")
    suspend  fun setPassword(@Header("token")token:String,@Query("password")password:String):BaseResult<Any>


    /**
     * 获取云空间记录
     */
    @GET("cloud/cloudStorage")
    suspend  fun getNoteCloudRecordList(@Header("TOKEN")token:String,@Query("page") page:Int,@Query("page_size")pageSize:Int):BaseResult<NoteCloudData>

    /**
     * Removes one record chosen by its id; the reply carries no typed data.
     */
    @DELETE("cloud/cloudStorage")
    suspend  fun  deleteNoteCloudRecord(@Header("TOKEN")token:String,@Query("id")cloudRecordId:String):BaseResult<Any>

    /**
     * Adds a record for the archive at the given URL with its name, size and channel, and returns
     * the record the server created.
     */
    @Headers("Content-Type: multipart/form-data")
    @POST("cloud/cloudStorage")
    suspend  fun addNoteCloudRecord(@Header("TOKEN")token:String, @Query("file_name")fileName:String, @Query("size")fileSize:Long,
                                    @Query("url")zipUrl:String,@Query("channel")channel:Int):BaseResult<NoteCloudRecord>

    /**
     * 更新云空间记录
     */
    @Headers("Content-Type: multipart/form-data")
    @PATCH("cloud/cloudStorage")
    suspend  fun updateNoteCloudRecord(@Header("TOKEN")token:String, @Query("id")cloudRecordId:String, @Query("file_name")fileName:String, @Query("size")fileSize:Long,
                                    @Query("url")zipUrl:String,@Query("channel")channel:Int):BaseResult<Any>

    /**
     * 获取云空间总大小
     */
    @GET("cloud/storageSize")
    suspend  fun getNoteCloudStorageSize(@Header("TOKEN") token:String):BaseResult<NoteCloudStorageSize>

}
