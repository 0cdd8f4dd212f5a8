/*
 * Tracks whether the device is online by counting networks with internet capability, using a
 * ConnectivityManager callback that is registered on application start and unregistered on stop.
 * Each count change is pushed into a BehaviorSubject, and isOnline maps it to a boolean, confirmed
 * by a DNS lookup when positive. Count changes are synchronized because the callbacks may run on
 * other threads.
 */
package com.privevan.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.privevan.common.di.qualifiers.ApplicationContext
import com.privevan.common.di.qualifiers.ApplicationLifecycle

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.net.InetAddress
import java.util.concurrent.TimeUnit

class NetworkStatus(
        @ApplicationLifecycle lifecycle: Lifecycle,
        @ApplicationContext private val context: Context
) : ConnectivityManager.NetworkCallback(), LifecycleObserver {

    /**
     * Number of networks with internet capability currently reported available; changed only
     * inside synchronized methods.
     */
    private var networkCount: Int = 0
    private val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
    private val networkCountSubject = BehaviorSubject.createDefault(0)

    init {
        lifecycle.addObserver(this)
    }

    /**
     * Counts 0,1,2,1 map to false,true,true,true; while the count is positive, each change starts
     * a DNS check via switchMap, which drops any pending older check, and distinctUntilChanged
     * emits only transitions.
     */
    fun isOnline(): Observable<Boolean> =
            isNetworkAvailable()
                    .switchMap { hasNetworks ->
                        if (hasNetworks) {
                            hasInternetAccess()
                        } else {
                            Observable.just(hasNetworks)
                        }
                    }
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Reflects the raw count only, without the DNS check that isOnline performs.
     */
    @Synchronized
    fun isOnlineNow(): Boolean =
            networkCount > 0

    /**
     * Emits one true and completes; this can happen right away, since the subject replays the
     * current count.
     */
    fun becameOnline(): Observable<Boolean> =
            isOnline()
                    .filter { it }
                    .take(1)


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Synchronized
    fun onStart() {
        // Registering calls onAvailable once for each network already matching the request, so the
        // count must start at zero or earlier networks would be counted twice.
        networkCount = 0 // NOTE: make sure counters are reset before registering network callback
        networkCountSubject.onNext(networkCount)

        cm().registerNetworkCallback(networkRequest, this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Synchronized
    fun onStop() {
        cm().unregisterNetworkCallback(this)

        // No onLost calls arrive after unregistering, so the count is cleared here instead.
        networkCount = 0 // NOTE: make sure counters are reset after unregistering network callback
        networkCountSubject.onNext(networkCount)
    }

    @Synchronized
    override fun onAvailable(network: Network) {
        networkCount++

        networkCountSubject.onNext(networkCount)
    }

    @Synchronized
    override fun onLost(network: Network) {
        networkCount--

        networkCountSubject.onNext(networkCount)
    }

    private fun cm(): ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


    private fun isNetworkAvailable() =
            networkCountSubject.toFlowable(BackpressureStrategy.LATEST)
                    .toObservable()
                    .map { it > 0 }

    /**
     * Resolves a host name on the io scheduler; success emits true, any failure emits false, and
     * the stream never completes on its own.
     */
    private fun hasInternetAccess() =
            Observable.create<Boolean> { emitter ->
                try {

                    InetAddress.getByName("www.google.com")

                    if (!emitter.isDisposed) {
                        emitter.onNext(true)
                    }
                } catch (ex: Throwable) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(false)
                    }
                }
            }
                    .retryWhen { Observable.interval(5, TimeUnit.SECONDS) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
}
