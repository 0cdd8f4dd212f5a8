/*
 * Rx helpers for API calls. They wrap values and Play services tasks as Observable or Single,
 * retry failed streams according to the error, and map API error messages to typed exceptions.
 * retryIntelligently resubscribes each time a signal stream emits. For auth errors the signal is a
 * defined API key, for inactive events it is an active event in map state, and for I/O and Volley
 * errors it is the network coming back online; any other error ends the stream.
 */
package com.privevan.common.rx

import com.android.volley.VolleyError
import com.google.android.gms.tasks.Task
import com.privevan.App
import com.privevan.api.ApiError
import com.privevan.api.EmailFormatException
import com.privevan.api.UserNotFoundException
import com.privevan.api.WrongPasswordException
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.ui.events.data.EventState

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Function

import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * A null receiver becomes an error, because Observable.just rejects null.
 */
fun <T> T.toObservable(): Observable<T> = if (null != this) Observable.just(this) else
    Observable.error(NullPointerException("null"))

const val MAX_AUTH_RETRY = 5

fun <A> Observable<A>.retryIntelligently(): Observable<A> {
    // One counter per call of retryIntelligently, shared by every retry of that stream.
    var errorAuthTimes = 0
    return retryWhen { throwables ->
        throwables.flatMap { throwable ->
            when (throwable) {
                is ApiError -> when {
                    // Empty keys are filtered out, so no retry fires until a key exists, and then
                    // only after one more second.
                    throwable.isAuthError() -> App.component().userRepository().getApiKey()
                            .filter { it.isDefined() }
                            .delay(1, TimeUnit.SECONDS)
                    throwable.isInvalidApiKey() -> {
                        // Logout fires once the counter reaches MAX_AUTH_RETRY, and the retry
                        // below still runs; with a value of 5, the sixth invalid-key error logs
                        // out.
                        if (errorAuthTimes >= MAX_AUTH_RETRY) {
                            App.logout(true)
                        }
                        errorAuthTimes++
                        App.component().userRepository().getApiKey()
                            .filter { it.isDefined() }
                            .delay(1, TimeUnit.SECONDS)
                    }
                    // Matches either the typed exception or the raw message, and retries five
                    // seconds after the team's event state is MAP.
                    throwable is ApiError.EventNotActiveException || throwable.message == "event not active" ->
                        App.component().eventsRepository().getActiveEvent()
                                .filter { it.team?.eventState == EventState.MAP }
                                .delay(5, TimeUnit.SECONDS)
                    else -> Observable.error(throwable)
                }
                is IOException, is UnknownHostException, is VolleyError -> App.component().networkStatus().becameOnline()
                else -> Observable.error(throwable)
            }
        }
    }
}

/**
 * Replaces an ApiError with a typed exception chosen by its message; unknown messages and other
 * errors pass through unchanged.
 */
@Deprecated("Unsafe mapping of API calls")
fun <T> Observable<T>.mapApiExceptions(): Observable<T> =
        onErrorResumeNext(Function<Throwable, ObservableSource<out T>> {
            Observable.error(when (it) {
                is ApiError -> when (it.message) {
                    "not found", "no user", "no team", "no manual start" -> UserNotFoundException()
                    "invalid data"                                       -> WrongPasswordException()
                    "email format"                                       -> EmailFormatException()
                    "event not active"                                   -> ApiError.EventNotActiveException()
                    "results not active", "no results"                   -> ApiError.ResultsNotActiveException()
                    else                                                 -> it
                }
                else           -> it
            })
        })

fun <T> Task<T>.toSingle(): Single<T> =
        Single.create { emitter ->
            addOnSuccessListener { result ->
                if (!emitter.isDisposed) {
                    // Single cannot emit null, so a null result is sent as an error, and the
                    // isDisposed checks drop results that arrive after disposal.
                    if (result != null) emitter.onSuccess(result)
                    else                emitter.onError(NullPointerException("task result is null"))
                }
            }
            addOnFailureListener { e -> if (!emitter.isDisposed) emitter.onError(e) }
        }
