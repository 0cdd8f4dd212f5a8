/*
 * Adapts one ApiMethod call to a SingleObserver. It wraps the method in an ApiRequest, registers
 * itself for both callbacks and sends the request through PrivevanApi. Dispose cancels the request
 * and silences later callbacks. Results come from method.re, and at most one error reaches the
 * observer.
 */
package com.privevan.api

import com.android.volley.VolleyError
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class ApiDisposable<T>(
        private val observer: SingleObserver<in T>,
        private val method: ApiMethod<T>
) : Disposable, ApiRequest.OnErrorListener, ApiRequest.OnSuccessListener {
    private val request: ApiRequest
    @Volatile var disposed = false
    /**
     * Shared by onSuccess and onError so the observer never sees a second onError.
     */
    private val isFirstErrorDelivered = AtomicBoolean(false)

    init {
        request = ApiRequest(mutableListOf(method))
        // Passing true makes a blocked method return false instead of throwing.
        if (canFireMethod(method, true)) {
            request.addOnErrorListener(this)
            request.addOnSuccessListener(this)
            PrivevanApi.call(request)
        } else {
            // ApiError is a VolleyError, so this goes through onError below. disposed is set only
            // afterwards, because setting it first would make the isDisposed check drop the error.
            onError(ApiError("event not active", "Cannot fire this method outside of game", method._CL))
            disposed = true
        }
    }

    /**
     * Methods whose type is listed here can only be fired while PrivevanApi has an event id.
     */
    private fun canFireMethod(method: ApiMethod<T>, skipSilently: Boolean): Boolean {
        // The method list is checked only while no event id is held.
        if (!PrivevanApi.hasEventId()) {
            val field = method._T
            val eventNeededMethods = listOf(
                    1011, 1012, 1013, 1016, 1020, 1030, 1037, 1043, 1054, 1068, 1070, 1074, 1076,
                    1078, 1080, 1083, 1085, 1088, 1091, 1100, 1103, 1105, 1117, 1128, 1129, 1164,
                    1165, 1167)

            if (eventNeededMethods.contains(field)) {
                if (skipSilently) return false

                throw Exception(String.format("Method `%s` needs PrivevanApi to have eventId", method._CL))
            }
        }

        return true
    }

    override fun isDisposed(): Boolean {
        return disposed
    }

    override fun dispose() {
        disposed = true

        request.cancel()
    }

    override fun onSuccess() {
        if (isDisposed) return

        // A completed request with no result is reported as an error built from method.error.
        if (method.re != null) {
            observer.onSuccess(method.re!!)
        } else {
            if (isFirstErrorDelivered.compareAndSet(false, true)) {
                observer.onError(ApiError(method.error, "", method._CL))
            }
        }
    }

    override fun onError(volleyError: VolleyError) {
        Timber.e("ORLOerror " + method.javaClass.simpleName + "{" + method._CL + "} ERROR")

        if (!isDisposed && isFirstErrorDelivered.compareAndSet(false, true)) {
            // Passes on the underlying cause when Volley wrapped one.
            observer.onError(volleyError.cause ?: volleyError)
        }
    }
}
