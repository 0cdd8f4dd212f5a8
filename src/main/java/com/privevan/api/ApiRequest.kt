/*
 * Sends a batch of ApiMethod calls to the server as one Volley POST and routes the reply back to
 * each method. getUrl lists every method's _CL, getBody serializes the methods in queue order, and
 * parseNetworkResponse reads the reply array by the same index, so queue order ties request and
 * response together. Volley then calls deliverResponse or deliverError, and both end in clear(),
 * which empties the queue and listeners, so an instance serves one send.
 */
package com.privevan.api

import android.net.Uri
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Super gets no URL and no error listener: the URL comes from the getUrl override and errors reach
 * callers through deliverError.
 */
class ApiRequest(methods: List<ApiMethod<*>>) : Request<Void>(Method.POST, null, null) {

    interface OnSuccessListener {
        fun onSuccess()
    }

    interface OnErrorListener {
        fun onError(volleyError: VolleyError)
    }

    /**
     * Thread-safe FIFO; its iteration order must match the order of entries in the server's reply.
     */
    private val methodQueue = ConcurrentLinkedQueue<ApiMethod<*>>(methods)

    private val onSuccessListeners = CopyOnWriteArrayList<OnSuccessListener>()
    private val onErrorListeners = CopyOnWriteArrayList<OnErrorListener>()

    private var url: String = ""

    private val timeLaunched: Date

    /**
     * True from enqueueing (Volley calls setRequestQueue on add) until a response or error is
     * delivered.
     */
    private var processing = false

    init {
        // 60 s timeout, which OkHttpStack also applies as its connect, read and write timeouts;
        // with a negative retry count Volley's DefaultRetryPolicy allows no retry.
        setRetryPolicy(DefaultRetryPolicy(60 * 1000, -1, 1f))
        setShouldCache(false)

        Timber.i(String.format("---------- Request x%d ---------- (evId: %d)", methodQueue.size, PrivevanApi.getEventId()))
        Timber.i(methodQueue.map { "${it._CL}   ${it.toJSON()}" }.joinToString("  ||  "))

        timeLaunched = Calendar.getInstance().time
    }

    fun setUrl(url: String) {
        this.url = url
    }

    fun addOnSuccessListener(onSuccessListener: OnSuccessListener): ApiRequest {
        onSuccessListeners.addIfAbsent(onSuccessListener)
        return this
    }

    fun addOnErrorListener(onErrorListener: OnErrorListener): ApiRequest {
        onErrorListeners.addIfAbsent(onErrorListener)
        return this
    }

    /**
     * For methods with _CL "a" and "b" the base URL gains m=a%2Cb, since appendQueryParameter
     * percent-encodes the comma; query parameters already on the base stay.
     */
    override fun getUrl(): String {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("m", methodQueue.joinToString(",") { it._CL })
            .build()
            .toString()
    }

    override fun getHeaders(): Map<String, String> {
        return mapOf(
            "Content-Type" to "application/json; charset=utf-8",
            "PriveVan-Platform" to "android",
            "PriveVan-Lang" to PrivevanApi.getLanguage(),
            "PriveVan-Android-Version" to PrivevanApi.getAppVersion(),
            "Privevan-Virtual" to if (PrivevanApi.isVirtual) "true" else "false"
        )
    }

    /**
     * Builds one entry per method, e.g. [["a",{…},{"s":["f1","f2"]}]]: _CL, the method's JSON,
     * then its selects grouped by select _CL; each method is flagged processing as it is
     * serialized.
     */
    override fun getBody(): ByteArray {
        val queueJsonArray = JSONArray()

        for (method in methodQueue) {
            method.processing = true
            val methodJsonArray = JSONArray()
            methodJsonArray.put(method._CL)
            methodJsonArray.put(method.toJSON())

            val selectJsonObject = JSONObject()
            for (select in method.selects) {
                (selectJsonObject.optJSONArray(select._CL) ?: JSONArray()).apply {
                    for (field in select._fields) {
                        put(field)
                    }
                    // Selects sharing a _CL reuse the array fetched above, so their _fields append
                    // into one list; re-putting stores a newly created array.
                    selectJsonObject.put(select._CL, this)
                }
            }
            methodJsonArray.put(selectJsonObject)

            queueJsonArray.put(methodJsonArray)
        }

        return queueJsonArray.toString().toByteArray(Charsets.UTF_8)
    }

    override fun setRequestQueue(requestQueue: RequestQueue?): Request<*> {
        processing = true
        return super.setRequestQueue(requestQueue)
    }

    @Throws(ParseException::class)
    private fun getServerTime(dateStringDate: String): Date? {
        val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH)
        return formatter.parse(dateStringDate)
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<Void>? {
        // Charset comes from the Content-Type header; Volley's parseCharset falls back to
        // ISO-8859-1 when none is given.
        val encoding = HttpHeaderParser.parseCharset(response.headers)
        val charset = Charset.forName(encoding)

        val parsedDateHeader = response.allHeaders?.find { it.name.lowercase() == "date" }?.value
        parsedDateHeader?.let {
            val serverTime = getServerTime(it)!!.time
            val localTime = Calendar.getInstance().time
        }

        val data = String(response.data, charset)
        val jsonArr = JSONArray(data)

        var listenerIdx = 0

        //Check if serverside call results with an error and return error
        val lastJSONObj = jsonArr.optJSONObject(jsonArr.length() - 1)
        // optJSONObject returns null when the last element is an array, as per-method entries are,
        // so only a trailing object can signal a batch-wide error, attributed to the first queued
        // method.
        lastJSONObj?.let {
            if (!it.isNull("error")) {
                var errorOb = ""
                if (it.has("ob")) {
                    errorOb = if (it.getString("ob").isNotEmpty()) it.getString("ob") else ""
                }
                return Response.error(
                    ApiError(it.optString("error"), errorOb, methodQueue.first()._CL)
                )
            }
        }

        //Parse results for each API method separately
        for (method in methodQueue) {
            // Entry i answers queued method i; element 1 null or absent means success with element
            // 0 as result. E.g. [[{"x":1},null],[null,"auth"]] passes {"x":1} to the first
            // method's _re, then returns ApiAuthError for the second; parsing stops at the first
            // failure.
            val jsonObjArr = jsonArr.getJSONArray(listenerIdx)

            if (jsonObjArr.isNull(1)) {
                method.error = null

                try {
                    method._re(jsonObjArr.optJSONObject(0))
                } catch (jse: JSONException) {
                    Timber.w(jse, method._CL)
                    return Response.error(
                        ApiError("JSONException", jse.message.toString(), method._CL)
                    )
                }
            } else {
                method.error = jsonObjArr.getString(1)
                // "auth" gets a dedicated ApiAuthError; any other string is wrapped with the
                // failing method's _CL.
                return if (method.error == "auth") {
                    Response.error(ApiError.ApiAuthError())
                } else {
                    Response.error(ApiError(method.error, requestInfo = method._CL))
                }
            }

            listenerIdx++
        }

        return Response.success(null, null)
    }

    /**
     * Per-method delivery runs before batch success listeners; a method with a recorded error gets
     * its errorListener instead of deliverSuccess.
     */
    override fun deliverResponse(response: Void?) {
        processing = false

        for (method in methodQueue) {
            method.processing = false
            if (method.error.isNullOrEmpty()) {
                method.deliverSuccess()
                Timber.i("RECEIVED: ${method._CL}")
            } else {
                method.errorListener?.onError(method.error)
            }
        }

        for (onSuccessListener in onSuccessListeners) {
            onSuccessListener.onSuccess()
        }

        clear()
    }

    /**
     * Batch listeners get the VolleyError first, then each method's errorListener gets its
     * message, or an empty string when it has none.
     */
    override fun deliverError(volleyError: VolleyError) {
        processing = false

        Timber.e(methodQueue.toString())

        for (onErrorListener in onErrorListeners) {
            onErrorListener.onError(volleyError)
        }

        for (method in methodQueue) {
            method.processing = false
            method.errorListener?.onError(volleyError.message ?: "")
        }

        clear()
    }

    /**
     * Besides Volley's cancel, drops all methods and listeners and resets their processing flags.
     */
    override fun cancel() {
        super.cancel()
        clear()
    }

    private fun clear() {
        methodQueue.forEach { it.processing = false }
        methodQueue.clear()

        onSuccessListeners.clear()
        onErrorListeners.clear()
    }
}
