/*
 * Uploads a local file as an OkHttp request body and publishes progress in thousandths through a
 * subject. Each writeTo call streams the whole file in 2048-byte chunks. The first
 * ignoreFirstNumberOfWriteToCalls calls send data but report nothing. Because the subject is a
 * PublishSubject, an observer only gets values emitted after it subscribes, so getProgress must be
 * subscribed before the request is written.
 */
package com.privevan.upload.data.api

import android.content.ContentResolver
import android.net.Uri
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import javax.annotation.CheckReturnValue
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A request body for uploading files with progress
 */
class ProgressRequestBody
internal constructor(
    private val resolver: ContentResolver,
    private val mFile: File,
    // Number of first writeTo() calls that report no progress
    private val ignoreFirstNumberOfWriteToCalls: Int = 0
) : RequestBody() {

    // Counts writeTo calls over the body's lifetime and is compared with
    // ignoreFirstNumberOfWriteToCalls to mute the early calls.
    private var numWriteToCalls: Int = 0

    private val getProgressSubject = PublishSubject.create<Int>()

    @CheckReturnValue
    fun getProgress(): Flowable<Int> {
        // LATEST keeps only the newest value when the consumer lags behind.
        return getProgressSubject.toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    override fun contentType(): MediaType? {
        return (resolver.getType(Uri.fromFile(mFile))?.lowercase(Locale.ENGLISH) ?: "image/*").toMediaTypeOrNull()
    }

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return mFile.length()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        numWriteToCalls++

        val fileLength = mFile.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val `in` = FileInputStream(mFile)
        var uploadedLength: Long = 0
        try {
            var read = `in`.read(buffer)
            var lastProgressPercentUpdate = 0
            // An empty file reads -1 at once, so the loop and its division by a zero length are
            // skipped.
            while (read != -1) {
                uploadedLength += read.toLong()
                sink.write(buffer, 0, read)
                read = `in`.read(buffer)

                // progress in thousandths of the file length
                val progress = (PROGRESS_MAX_VALUE.toLong() * uploadedLength / fileLength).toInt()
                // Example: a 10,000-byte file after one 2048-byte chunk gives 1000*2048/10000 =
                // 204.
                if (numWriteToCalls <= ignoreFirstNumberOfWriteToCalls) {
                    continue
                }
                // Emits only when progress rose by at least 3 since the last emission, or on
                // reaching 1000. This reports completion even after a small last step. The
                // baseline starts at 0 again on each call.
                if ((progress - lastProgressPercentUpdate > 2 || progress == PROGRESS_MAX_VALUE)) {
                    getProgressSubject.onNext(progress)
                    lastProgressPercentUpdate = progress
                }
            }
        } finally {
            `in`.close()
        }
    }

    companion object {

        private const val DEFAULT_BUFFER_SIZE = 2048

        private const val PROGRESS_MAX_VALUE = 1000
    }
}
