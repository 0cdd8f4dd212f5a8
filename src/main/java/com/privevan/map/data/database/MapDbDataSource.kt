/*
 * Thin layer over MapDao. For the Completable updates it starts the work itself on the io
 * scheduler, sends errors to App.onError and hands back the Disposable, so callers need not
 * subscribe. Reads are passed through as streams, and insertPins runs its transaction on the
 * calling thread.
 */
package com.privevan.map.data.database

import com.privevan.App
import com.privevan.map.data.TaskPin
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MapDbDataSource(private val mapDao: MapDao) {

    @CheckReturnValue
    fun getPins() : Observable<List<TaskPin>> {
        return mapDao.getPins()
    }

    /**
     * Moves the single-pin query onto the io scheduler, while getPins keeps the stream as MapDao
     * returns it.
     */
    @CheckReturnValue
    fun getPin(id: Int) : Single<TaskPin> {
        return mapDao.getPin(id).subscribeOn(Schedulers.io())
    }

    /**
     * Blocking: the delete-and-upsert transaction runs on whatever thread calls this.
     */
    fun insertPins(pins: List<TaskPin>, type: Int, deleteOthers: Boolean) {
        mapDao.insertAll(pins, type, deleteOthers)
    }

    @CheckReturnValue
    fun setCheckedIn(pinId: Int, checkedInUser: String) : Disposable {
        return mapDao.setCheckedIn(pinId, checkedInUser).subscribeOn(Schedulers.io()).subscribe({}, { App.onError(it) })
    }

    @CheckReturnValue
    fun setCompleted(pinId: Int, type:Int) : Disposable {
        return mapDao.setCompleted(pinId, type).subscribeOn(Schedulers.io()).subscribe({}, { App.onError(it) })
    }

    @CheckReturnValue
    fun setDisabled(pinId: Int) : Disposable {
        return mapDao.setDisabled(pinId).subscribeOn(Schedulers.io()).subscribe({}, { App.onError(it) })
    }

    @CheckReturnValue
    fun setFirstcomerData(pinId: Int, foundByYourTeam: Boolean): Disposable {
        return mapDao.setFirstcomerData(pinId, foundByYourTeam).subscribeOn(Schedulers.io()).subscribe({}, { App.onError(it) })
    }

    @CheckReturnValue
    fun deleteAllPins(): Disposable {
        return mapDao.deleteAll().subscribeOn(Schedulers.io()).subscribe({}, { App.onError(it) })
    }
}
