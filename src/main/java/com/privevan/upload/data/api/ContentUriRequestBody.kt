/*
 * Streams the content behind a content URI into an OkHttp request, giving the resolver's MIME type
 * as the content type and -1, meaning unknown, as the length.
 */
package com.privevan.upload.data.api

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * A request body to upload from content:// URI
 */
class ContentUriRequestBody
internal constructor(private val resolver: ContentResolver, private val uri: Uri) : RequestBody() {

    fun mimeType() = resolver.getType(uri)

    override fun contentType() = mimeType()?.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // If the resolver returns no stream, nothing is written and the body goes out empty.
        val stream = resolver.openInputStream(uri) ?: return
        stream.source().use(sink::writeAll)
    }

    override fun contentLength() = -1L

}
