/*
 * Builds the intents and target locations for picking or capturing a photo or video, and a
 * temporary file for copies. The two request functions make a gallery chooser. With camera
 * permission, they add a capture intent whose output goes to a FileProvider Uri over a timestamped
 * file below API 29, or to a new MediaStore row from API 29 on. Below API 29, storage permission
 * decides whether that file sits in a public Privevan folder or in app-specific storage, and which
 * IntentData field reports it. getFileUri needs a FileProvider registered under the
 * fileprovider_authorities string.
 */
package com.privevan.common.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Environment.DIRECTORY_MOVIES
import android.os.Environment.DIRECTORY_PICTURES
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import com.privevan.R
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Subfolder name used both for the pre-29 public directory and for the MediaStore relative path.
 */
internal const val PRIVEVAN_FOLDER = "Privevan"
/**
 * Written into the MIME_TYPE column of the MediaStore row created for a capture.
 */
internal const val MIME_TYPE_IMAGE = "image/jpeg"
internal const val MIME_TYPE_VIDEO = "video/mp4"

@Throws(IOException::class)
fun createTmpFileForCopying(context: Context): Pair< Uri, File> {
    // This may be null when external storage is unavailable, and File.createTempFile then uses the
    // system temp directory.
    val storageDir = context.getExternalFilesDir(DIRECTORY_PICTURES)
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    // createTempFile adds random characters between prefix and suffix, giving
    // upload_<stamp>_<random>.tmp, so two calls in the same second still get distinct files.
    val imageFile = File.createTempFile(
        "upload_${timeStamp}_",
        ".tmp",
        storageDir
    )

    // getUriForFile throws IllegalArgumentException unless the file lies under a path exposed by
    // that provider's configuration.
    return Pair(getFileUri(context, imageFile), imageFile)
}

private fun getFileUri(context: Context, file: File): Uri =
    FileProvider.getUriForFile(
        context,
        context.getString(R.string.fileprovider_authorities),
        file
    )

/**
 * With storage permission, this is the public media directory plus a Privevan subfolder. Without
 * it, this is the app-specific directory, and the !! throws when that is unavailable.
 */
private fun getMediaDirectory(context: Context, mediaDirectoryPath: String, hasStoragePermission: Boolean): File =
    when (hasStoragePermission) {
        true -> {
            val publicDirectory = Environment.getExternalStoragePublicDirectory(mediaDirectoryPath)

            File(publicDirectory, PRIVEVAN_FOLDER).apply {
                // The folder is created on demand, so the first capture into it has a directory to
                // land in.
                if (!exists()) mkdirs()
            }
        }
        else -> context.getExternalFilesDir(mediaDirectoryPath)!!.apply {
            if (!exists()) mkdirs()
        }
    }

/**
 * Unlike createTmpFileForCopying, no random part is added, so the name depends only on the second
 * and on the media type, for example privevan_<yyyyMMdd_HHmmss>.jpg.
 */
private fun generateFilePath(storageDir: File, isVideo: Boolean): File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val fileExtension = when (isVideo) { true -> "mp4" else -> "jpg" }
    return File(storageDir, "privevan_${timeStamp}.$fileExtension")
}

/**
 * API 29 and up: inserts a MediaStore row under Pictures/Privevan or Movies/Privevan. Throws if
 * the insert returns null.
 */
@Suppress("DEPRECATION")
@RequiresApi(android.os.Build.VERSION_CODES.Q)
private fun generateUriForCamera(context: Context, isVideo: Boolean): Uri {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val mimeType = when (isVideo) { true -> MIME_TYPE_VIDEO else -> MIME_TYPE_IMAGE }
    val relativeLocation = when (isVideo) { true -> DIRECTORY_MOVIES else -> DIRECTORY_PICTURES }
    val fullRelativePath = "$relativeLocation${File.separator}$PRIVEVAN_FOLDER"

    val contentValues = ContentValues().apply {
        // DISPLAY_NAME is the bare timestamp, with no extension added here.
        put(MediaStore.Files.FileColumns.DISPLAY_NAME, timeStamp)
        put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType)
        put(MediaStore.Files.FileColumns.RELATIVE_PATH, fullRelativePath)
    }

    // Video rows go into the Video collection and all others into Images, matching the MIME type
    // and folder chosen above.
    val location = when (isVideo) {
        true -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    return context.contentResolver.insert(location, contentValues)
        ?: throw Exception("Couldn't create file")
}

/**
 *   Generate an intent to get access to the camera and gallery.
 */
fun generatePhotoRequestIntent(context: Context,
                               hasCameraPermission: Boolean,
                               hasStoragePermission: Boolean): IntentData {
    // ACTION_PICK on the Images collection lets the user choose an existing photo.
    val galleryIntent = Intent(
        Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    )

    // The chooser wraps the gallery pick, and the camera intent is added below as an initial
    // intent, so both show in one dialog.
    val photoIntent = Intent.createChooser(galleryIntent, context.getString(R.string.add_photo))

    // Without camera permission only the gallery is offered, and IntentData carries no Uri or
    // File.
    if (!hasCameraPermission) {
        return IntentData(photoIntent, null, null, null)
    }

    val file: File?
    val uri: Uri?

    if (android.os.Build.VERSION.SDK_INT < 29) {
        // Below API 29 the camera writes to a real File, handed to it as a FileProvider content
        // Uri.
        val publicDirectory = getMediaDirectory(context, DIRECTORY_PICTURES, hasStoragePermission)
        file = generateFilePath(publicDirectory, false)
        uri = getFileUri(context, file)
    } else {
        // From API 29 on there is no File, and the MediaStore Uri alone identifies where the
        // capture goes.
        file = null
        uri = generateUriForCamera(context, false)
    }

    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // EXTRA_OUTPUT makes the camera save the full-size capture at uri instead of returning a
    // thumbnail.
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)

    photoIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
        arrayOf(cameraIntent))

    // With storage permission the file is in the public Privevan folder and is reported as
    // publicFile. Otherwise it is app-specific and reported as internalFile. On API 29 and up,
    // both stay null.
    return when (hasStoragePermission) {
        true -> IntentData(photoIntent, uri, null, file)
        else -> IntentData(photoIntent, uri, file, null)
    }
}

/**
 *   Generate an intent to get access to the camera and gallery.
 */
fun generateVideoRequestIntent(context: Context,
                               hasCameraPermission: Boolean,
                               hasStoragePermission: Boolean): IntentData {
    // This follows the same flow as generatePhotoRequestIntent, but it picks from and writes to
    // the video collection and the Movies folder.
    val galleryIntent = Intent(
        Intent.ACTION_PICK,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    )

    val videoIntent = Intent.createChooser(galleryIntent, context.getString(R.string.add_video))

    if (!hasCameraPermission) {
        return IntentData(videoIntent, null, null, null)
    }

    val file: File?
    val uri: Uri?

    if (android.os.Build.VERSION.SDK_INT < 29) {
        val publicDirectory = getMediaDirectory(context, DIRECTORY_MOVIES, hasStoragePermission)
        file = generateFilePath(publicDirectory, true)
        uri = getFileUri(context, file)
    } else {
        file = null
        uri = generateUriForCamera(context, true)
    }

    val cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
    // Quality 1 asks the camera app for high quality, while 0 would ask for low.
    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)

    videoIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
        arrayOf(cameraIntent))

    // Same split as the photo case: publicFile with storage permission, internalFile without, and
    // both null from API 29.
    return when (hasStoragePermission) {
        true -> IntentData(videoIntent, uri, null, file)
        else -> IntentData(videoIntent, uri, file, null)
    }
}
