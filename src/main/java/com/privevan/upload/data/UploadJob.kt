package com.privevan.upload.data

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "upload")
data class UploadJob(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    val eventId: Int,
    val taskId: Int,
    val status: Int,
    val uri: Uri,
    val progress: Int,
    val filePath: String,
    val workerUuid: UUID?
) {
    companion object {
        /**
         * Status when no upload has been started
         */
        const val STATUS_QUEUED = 1

        /**
         * Status when image upload was failed
         */
        const val STATUS_ERROR = 2

        /**
         * Status when image is being uploaded
         */
        const val STATUS_UPLOADING = 3

        /**
         * Status when image was uploaded successfully
         */
        const val STATUS_SUCCESS = 4

        /**
         * Integer.MIN_VALUE marks a job with no progress reported yet, so it cannot be confused
         * with any real value, including zero.
         */
        const val PROGRESS_NOT_STARTED = Integer.MIN_VALUE
    }
}
