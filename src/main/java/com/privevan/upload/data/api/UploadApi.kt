/*
 * Builds multipart upload requests for images and videos and sends them through UploadRetrofit.
 * Content URIs are wrapped by buildBody, which reports no progress, while local files are wrapped
 * in ProgressRequestBody so callers can track progress. Entity image uploads turn a server error
 * field into UploadException and switch to the IO and main-thread schedulers. The groupie uploads
 * return the Retrofit Single as it is, paired with a progress stream, and apply no schedulers.
 */
package com.privevan.upload.data.api

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import com.privevan.api.PrivevanApi
import com.privevan.api.crazywolf.struct.UploadRe
import com.privevan.preferences.Preferences
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MultipartBody

/**
 * Upload API
 */
class UploadApi internal constructor(
    private val retro: UploadRetrofit,
    private val resolver: ContentResolver
) {
    /**
     * Carries the error text from an UploadResponse and is raised by mapExceptions.
     */
    class UploadException(override val message: String) : Exception(message)

    companion object {
        private const val DEFAULT_EXTENSION_IMAGE = "jpeg"
        private const val DEFAULT_EXTENSION_VIDEO = "mp4"
        private const val FILE_NAME_TEMPLATE = "file.%s"
        private const val FORM_NAME_FILE = "Filedata"
        private const val MIME_OCTET = "application/octet-stream"

        private fun buildBody(resolver: ContentResolver, uri: Uri, defaultExtension: String): MultipartBody.Part {
            val body = ContentUriRequestBody(resolver, uri)
            // A missing resolver type counts as octet-stream, which gives the extension "a". Other
            // types use MimeTypeMap or else the default, so image/png yields the file name
            // file.png.
            val ext = when (val contentType = body.mimeType() ?: MIME_OCTET) {
                MIME_OCTET -> "a"
                else -> MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(contentType)
                    ?: defaultExtension
            }
            return MultipartBody.Part.createFormData(FORM_NAME_FILE, FILE_NAME_TEMPLATE.format(ext), body)
        }
    }

    fun createUploadData(
        file: File,
        picType: Int
    ): MediaUploadData {
        // The returned MediaUploadData exposes this body so its progress can be observed alongside
        // the id Single.
        val requestFile = ProgressRequestBody(
            resolver,
            file
        )
        val imageBody = MultipartBody.Part.createFormData(FORM_NAME_FILE, file.name, requestFile)
        // Reads the stored API key and the picture id with non-null assertions. A missing key
        // throws right here, and a response without pic makes the Single fail.
        val picIdSingle = retro.uploadImage_NEW(Preferences.apiKey!!, picType, imageBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { re -> re.pic!!.id }
        return MediaUploadData(picIdSingle, requestFile)
    }

    /**
     * Uploads entity image
     */
    fun uploadEntityImage(
        apiKey: String,
        uri: Uri,
        picType: Int
    ): Single<UploadResponse> {
        val part = buildBody(resolver, uri, DEFAULT_EXTENSION_IMAGE)
        // Server-reported errors become UploadException before the thread switching.
        return retro.uploadImage(apiKey, picType, part).mapExceptions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uploads entity image
     */
    fun uploadEntityImage(
        apiKey: String,
        uri: Uri,
        picType: Int,
        entityId: Int
    ): Single<UploadResponse> {
        val part = buildBody(resolver, uri, DEFAULT_EXTENSION_IMAGE)
        // Same as the overload above, but it also sends entityId.
        return retro.uploadImage(apiKey, picType, entityId, part)
            .mapExceptions()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadGroupieImage(
        apiKey: String,
        eventId: Int,
        taskId: Int,
        uri: Uri,
        filePath: String
    ): Pair<Single<UploadRe>, Flowable<Int>> {
        val part: MultipartBody.Part
        val progress: Flowable<Int>

        // An empty filePath means the upload goes straight from the URI with no progress;
        // Flowable.empty completes without emitting.
        if (filePath.isEmpty()) {
            part = buildBody(resolver, uri, DEFAULT_EXTENSION_IMAGE)
            progress = Flowable.empty<Int>()
        } else {
            val file = File(filePath)
            val requestBody = ProgressRequestBody(resolver, file)
            part = MultipartBody.Part.createFormData(FORM_NAME_FILE, file.name, requestBody)
            progress = requestBody.getProgress()
        }

        // No schedulers are applied to the returned Single, so the caller decides where it runs.
        return Pair(retro.uploadCrazyWolfImage(PrivevanApi.getLanguage(), apiKey, eventId, taskId, 22, part), progress)
    }

    fun uploadGroupieVideo(
        apiKey: String,
        eventId: Int,
        taskId: Int,
        uri: Uri,
        filePath: String
    ): Pair<Single<UploadRe>, Flowable<Int>> {
        val part: MultipartBody.Part
        val progress: Flowable<Int>

        // Mirrors uploadGroupieImage, but defaults to the mp4 extension and calls the video
        // endpoint.
        if (filePath.isEmpty()) {
            part = buildBody(resolver, uri, DEFAULT_EXTENSION_VIDEO)
            progress = Flowable.empty<Int>()
        } else {
            val file = File(filePath)
            val requestBody = ProgressRequestBody(resolver, file)
            part = MultipartBody.Part.createFormData(FORM_NAME_FILE, file.name, requestBody)
            progress = requestBody.getProgress()
        }

        return Pair(retro.uploadCrazyWolfVideo(PrivevanApi.getLanguage(), apiKey, eventId, taskId, 1, part), progress)
    }

    /**
     * Maps an error reported in the upload response to UploadException
     */
    private fun Single<UploadResponse>.mapExceptions(): Single<UploadResponse> {
        // A non-null error field turns the response into an UploadException failure; otherwise the
        // response passes through unchanged.
        return this.flatMap { uploadResponse ->
            uploadResponse.error?.let { Single.error(UploadException(it)) } ?: Single
                .just(uploadResponse)
        }
    }
}
