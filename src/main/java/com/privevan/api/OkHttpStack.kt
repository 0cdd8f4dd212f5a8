/*
 * Runs Volley requests through an OkHttp client. For each request it derives a client whose
 * connect, read and write timeouts all equal the request's timeoutMs, copies the request's headers
 * and then Volley's additional ones, and sets verb and body. It then executes the call
 * synchronously through FirebasePerfOkHttpClient so it is traced, and converts status, headers and
 * body stream into Volley's HttpResponse.
 */
package com.privevan.api

import com.android.volley.AuthFailureError
import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.BaseHttpStack
import com.android.volley.toolbox.HttpResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class OkHttpStack(private val client: OkHttpClient) : BaseHttpStack() {

    @Throws(IOException::class, AuthFailureError::class)
    override fun executeRequest(request: Request<*>, additionalHeaders: MutableMap<String, String>): HttpResponse {

        val timeoutMs = request.timeoutMs
        // newBuilder derives a client that shares the base client's connection pool and
        // dispatcher, so per-request timeouts need no new pool.
        val customClient = client.newBuilder()
            .connectTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .build()

        val okHttpRequestBuilder = okhttp3.Request.Builder().url(request.url)

        // Add headers to the request
        for ((headerName, headerValue) in request.headers) {
            okHttpRequestBuilder.addHeader(headerName, headerValue)
        }

        for ((headerName, headerValue) in additionalHeaders) {
            // addHeader appends rather than replaces, so a name present in both maps is sent
            // twice.
            okHttpRequestBuilder.addHeader(headerName, headerValue)
        }

        // Set the HTTP verb method and the request body
        setConnectionParametersForRequest(okHttpRequestBuilder, request)

        val okHttpRequest: okhttp3.Request = okHttpRequestBuilder.build()

        // Blocks the calling Volley network thread until the response headers arrive.
        val okHttpResponse: okhttp3.Response = FirebasePerfOkHttpClient.execute(customClient.newCall(okHttpRequest));

        val responseBody: ResponseBody = okHttpResponse.body!!
        val responseHeaders: Headers = okHttpResponse.headers
        val headersList: MutableList<Header> = ArrayList()

        for (headerName in responseHeaders.names()) {
            val headerValues: List<String> = responseHeaders.values(headerName)
            // Only the first value of a repeated header is kept; two Set-Cookie lines become one
            // Header.
            val header = Header(headerName, headerValues.first())
            headersList.add(header)
        }

        val statusCode = okHttpResponse.code
        // OkHttp reports -1 when the length is unknown; the stream is passed on unread.
        val contentLength = responseBody.contentLength().toInt()
        val content: InputStream = responseBody.byteStream()

        return HttpResponse(statusCode, headersList, contentLength, content)
    }

    /**
     * Sets the HTTP verb method
     * @param okRequestBuilder the okHttp request builder in process
     * @param r the Volley request
     */
    @Throws(IOException::class, AuthFailureError::class)
    private fun setConnectionParametersForRequest(okRequestBuilder: okhttp3.Request.Builder,
                                                  r: Request<*>) {
        // For DEPRECATED_GET_OR_POST a non-null postBody makes it a POST; otherwise the builder
        // keeps OkHttp's default GET.
        when (r.method) {
            Request.Method.DEPRECATED_GET_OR_POST -> {
                val postBody: ByteArray? = r.postBody
                if (postBody != null) {
                    val postBodyContentType: String = r.postBodyContentType
                    val requestBody = postBody.toRequestBody(
                        postBodyContentType.toMediaTypeOrNull())
                    okRequestBuilder.post(requestBody)
                }
            }
            Request.Method.GET -> okRequestBuilder.get()
            Request.Method.DELETE -> okRequestBuilder.delete()
            Request.Method.POST -> {
                // POST, PUT and PATCH need a body: a null from createRequestBody throws here.
                okRequestBuilder.post(createRequestBody(r)!!)
            }
            Request.Method.PUT -> {
                okRequestBuilder.put(createRequestBody(r)!!)
            }
            Request.Method.HEAD -> okRequestBuilder.head()
            // OPTIONS and TRACE go out without a body.
            Request.Method.OPTIONS -> okRequestBuilder.method("OPTIONS", null)
            Request.Method.TRACE -> okRequestBuilder.method("TRACE", null)
            Request.Method.PATCH -> {
                okRequestBuilder.patch(createRequestBody(r)!!)
            }
            else -> {
                // Any other method constant is rejected.
                throw IllegalStateException("Unknown method type.")
            }
        }
    }

    /**
     *
     * @param r The volley request
     * @return okhttp3.RequestBody
     */
    @Throws(AuthFailureError::class)
    private fun createRequestBody(r: Request<*>): RequestBody? {
        val body = r.body ?: return null
        // toMediaTypeOrNull yields null for an unparseable type, leaving the body without a
        // content type.
        val bodyContentType = r.bodyContentType

        return body.toRequestBody(
            bodyContentType.toMediaTypeOrNull())
    }
}
