/*
 * Turns the server's version check into an app-level verdict of OK, recommended update or forced
 * update, and caches it for the life of this repository instance. The first call asks
 * UpdatesApiDataSource on the IO scheduler, maps the response and delivers it on the Android main
 * thread. Later calls reuse the stored status.
 */
package com.privevan.updates

import com.privevan.common.base.RxSubscriber

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class UpdatesRepository(private val api: UpdatesApiDataSource) : RxSubscriber {

    override val subs = CompositeDisposable()
    private var overrideUpdateStatus: CheckVersionResult? = null

    lateinit var status: CheckVersionResult

    /**
     * The cached branch emits at once on the subscribing thread without switching to the main
     * thread. Two calls made before the first response arrives each query the API.
     */
    fun checkVersion(): Single<CheckVersionResult> =
        if (::status.isInitialized)
            Single.just(status)
        else {
            api.checkVersion()
                .subscribeOn(Schedulers.io())
                .map {
                    // Order matters: a response with both forceUpdate and hasUpdate set yields
                    // FORCE_UPDATE.
                    status = when {
                        it.forceUpdate -> {
                            CheckVersionResult.FORCE_UPDATE
                        }
                        it.hasUpdate -> {
                            CheckVersionResult.RECOMMEND_UPDATE
                        }
                        else -> {
                            CheckVersionResult.OK
                        }
                    }
                    status
                }
                .observeOn(AndroidSchedulers.mainThread())
        }

    override fun handleError(throwable: Throwable): Boolean {
        return false
    }

    enum class CheckVersionResult {
        OK,
        RECOMMEND_UPDATE,
        FORCE_UPDATE
    }
}
