/*
 * Launches a camera capture for a photo or video once permissions are requested, then turns the
 * activity result into a Uri and File pair for upload. requestUpload builds the capture intent
 * through checkPermissions, which stores the target Uri and files in this object's fields before
 * the intent is started. processResult must then be called on the same instance with the returned
 * result: it reads those fields, copies content into a temp file where needed, and clears the
 * fields in every exit path. A second request before processResult replaces the stored targets.
 */
package com.privevan.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.privevan.common.extensions.toast
import com.privevan.common.utils.createTmpFileForCopying
import com.privevan.common.utils.generatePhotoRequestIntent
import com.privevan.common.utils.generateVideoRequestIntent
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import javax.annotation.CheckReturnValue

import timber.log.Timber

class UploadView {
    /**
     * These three fields are set only inside checkPermissions and reset by cleanResources after
     * each processResult call.
     */
    private var imageUri: Uri? = null
    private var internalFile: File? = null
    private var publicFile: File? = null

    /**
     * The caller must keep or dispose the returned Disposable; the result arrives in the
     * activity's onActivityResult with requestCode and should be passed to processResult.
     */
    @CheckReturnValue
    fun requestUpload(activity: FragmentActivity, requestCode: Int, isVideo: Boolean): Disposable {
        return checkPermissions(activity, RxPermissions(activity), isVideo)
                .subscribe({ intent ->
                    activity.startActivityForResult(intent, requestCode)
                }, { throwable ->
                    activity.toast(throwable.message ?: "Unknown file error")
                })
    }

    @CheckReturnValue
    fun requestUpload(fragment: Fragment, requestCode: Int, isVideo: Boolean): Disposable {
        // requireContext throws if the fragment is not attached, and the result is delivered to
        // the fragment rather than its activity.
        val context = fragment.requireContext()
        return checkPermissions(context, RxPermissions(fragment), isVideo)
                .subscribe({ intent ->
                    fragment.startActivityForResult(intent, requestCode)
                }, { throwable ->
                    fragment.requireActivity().toast(throwable.message ?: "Unknown file error")
                })
    }

    @CheckReturnValue
    private fun checkPermissions(context: Context, rxPermissions: RxPermissions, isVideo: Boolean): Single<Intent> {
        // From API 29 only CAMERA is requested, so the storage grant passed on below is whatever
        // was already granted.
        val requestPermissionsUpload = if (Build.VERSION.SDK_INT >= 29) {
            rxPermissions.request(Manifest.permission.CAMERA).firstOrError()
        } else {
            // requestEachCombined emits one combined Permission for both, and firstOrError turns
            // that first emission into a Single.
            rxPermissions.requestEachCombined(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).firstOrError()
        }
        return requestPermissionsUpload
                .map {
                    val cameraGranted = rxPermissions.isGranted(Manifest.permission.CAMERA)
                    val storageGranted = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                    val result = if (isVideo) {
                        generateVideoRequestIntent(context, cameraGranted, storageGranted)
                    } else {
                        generatePhotoRequestIntent(context, cameraGranted, storageGranted)
                    }
                    // Stored as a side effect of the mapping, so the targets are in place before
                    // the intent is started.
                    internalFile = result.internalFile
                    publicFile = result.publicFile
                    imageUri = result.uri
                    result.intent
                }
    }

    fun processResult(context: Context, resultCode: Int, data: Intent?): Pair<Uri?, File?> {
        try {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    try {
                        // A returned Uri that differs from imageUri is copied into a fresh temp
                        // file and returned; a null Uri or one equal to imageUri falls through to
                        // the capture targets below.
                        data?.data?.takeIf { it != imageUri }?.let { uri ->
                            //Case of image imported from external app
                            val (newUri, newFile) = createTmpFileForCopying(context)
                            copyContentUriIntoTempFile(context, uri, newFile)
                            return Pair(newUri, newFile)
                        }


                        // Registers the public copy with the media scanner; the completion
                        // callback does nothing.
                        publicFile?.let {
                            MediaScannerConnection.scanFile(context, arrayOf(it.absolutePath), null) { _, _ -> }
                        }

                        // Relies on imageUri having been set by an earlier request, since it is
                        // copied from when no internal file was produced.
                        return if (internalFile == null) {
                            //Fallback case if we could not generate the internalFile properly
                            val (newUri, newFile) = createTmpFileForCopying(context)
                            copyContentUriIntoTempFile(context, imageUri!!, newFile)
                            Pair(newUri, newFile)
                        } else {
                            Pair(imageUri, internalFile)
                        }
                    } catch (e: IOException) {
                        Timber.e("DEV_db PROBLEM $e")
                    }
                }
                // A cancelled capture deletes both target files before clearing the state.
                Activity.RESULT_CANCELED -> {
                    internalFile?.delete()
                    publicFile?.delete()
                    return Pair(null, null)
                }
                else -> Pair(null, null)
            }
            return Pair(null, null)
        } finally {
            // Runs on every return, including the early ones, so a later result cannot reuse a
            // previous capture's targets.
            cleanResources()
        }
    }

    private fun cleanResources() {
        publicFile = null
        internalFile = null
        imageUri = null
    }

    @Throws(IOException::class)
    private fun copyContentUriIntoTempFile(context: Context, contentUri: Uri, tempFile: File) {
        // A null stream becomes an IOException, which processResult catches and logs.
        val inputStream = context.contentResolver.openInputStream(contentUri)
                ?: throw IOException("Impossible to read file")
        try {
            // The second argument false makes the file writable by every user, not only the owner.
            tempFile.setWritable(true, false)
            val out = FileOutputStream(tempFile)
            try {
                // Copies 1024 bytes at a time until read returns 0 or -1; a 2500-byte source is
                // written as 1024, 1024 and 452 bytes.
                val buf = ByteArray(1024)
                var len: Int
                while (inputStream.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
            } finally {
                // The output stream is closed before the input stream, even when the copy throws.
                out.close()
            }
        } finally {
            inputStream.close()
        }
    }
}
