/*
 * Declares Retrofit multipart POST calls that each send one file part, with an API key and a
 * numeric type as query parameters. Image uploads go to upl/api.php and are parsed as
 * UploadResponse or PicUploadRe. Event-task uploads go to crazywolf.php under upl or vupl, add a
 * language header, and are parsed as UploadRe. Each call returns an RxJava Single, so no request
 * is made until it is subscribed.
 */
package com.privevan.upload.data.api

import com.privevan.api.crazywolf.struct.UploadRe
import com.privevan.api.privevan.struct.PicUploadRe
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UploadRetrofit {
    @POST("upl/api.php")
    @Multipart
    fun uploadImage(
            @Query("apiKey") apiKey: String,
            @Query("type") pictureType: Int,
            @Part file: MultipartBody.Part
    ): Single<UploadResponse>

    /**
     * Sends the same request as the first uploadImage but parses the reply as PicUploadRe.
     */
    @POST("upl/api.php")
    @Multipart
    fun uploadImage_NEW(
            @Query("apiKey") apiKey: String,
            @Query("type") pictureType: Int,
            @Part file: MultipartBody.Part
    ): Single<PicUploadRe>

    /**
     * Overload that also sends an id query parameter; the call site selects it by passing the
     * extra Int argument.
     */
    @POST("upl/api.php")
    @Multipart
    fun uploadImage(
            @Query("apiKey") apiKey: String,
            @Query("type") pictureType: Int,
            @Query("id") entityId: Int,
            @Part file: MultipartBody.Part
    ): Single<UploadResponse>

    @POST("upl/crazywolf.php")
    @Multipart
    fun uploadCrazyWolfImage(
            @Header("PriveVan-Lang")
                lang: String,
            @Query("apiKey") apiKey: String,
            @Query("eventId") eventId: Int,
            @Query("taskId") taskId: Int,
            @Query("type") type: Int,
            @Part
                file: MultipartBody.Part
    ): Single<UploadRe>

    /**
     * Same as uploadCrazyWolfImage, including the PriveVan-Lang header, but posts to the vupl
     * path.
     */
    @POST("vupl/crazywolf.php")
    @Multipart
    fun uploadCrazyWolfVideo(
            @Header("PriveVan-Lang")
                lang: String,
            @Query("apiKey") apiKey: String,
            @Query("eventId") eventId: Int,
            @Query("taskId") taskId: Int,
            @Query("type") type: Int,
            @Part
                file: MultipartBody.Part
    ): Single<UploadRe>
}
