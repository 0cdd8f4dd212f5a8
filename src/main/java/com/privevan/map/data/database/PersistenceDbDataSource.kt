/*
 * Turns an API call or a batch of locations into a PersistedRequest row and starts
 * PersistedRequestWorker for it. The row is written first, and only then is the worker started
 * with its id, so the worker can load it through get. Both initiate methods return a lazy Single,
 * so nothing is stored until it is subscribed. updateStatus and get are blocking, and clear fires
 * its delete on the io scheduler.
 */
package com.privevan.map.data.database

import com.google.gson.Gson
import com.privevan.App
import com.privevan.api.ApiMethod
import com.privevan.location.data.db.PostLocation
import com.privevan.ui.tasks.pindetails.data.ActionStatus
import com.privevan.ui.tasks.pindetails.data.PersistedRequest
import com.privevan.ui.tasks.pindetails.data.PersistedRequestWorker
import com.privevan.ui.tasks.pindetails.data.RequestPriority
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class PersistenceDbDataSource(private val persistenceDao: PersistenceDao) {
    fun get(id: Long) : PersistedRequest {
        return persistenceDao.get(id)
    }

    @CheckReturnValue
    fun initiateOfflineAction( apiMethod: ApiMethod<*>, priority: RequestPriority ) : Single<PersistedRequest> {
        // The stored body is a three-element JSON array: apiMethod._CL, then apiMethod.toJSON(),
        // then the selects object built below.
        val req = JSONArray()
        req.put(apiMethod._CL)
        req.put(apiMethod.toJSON())

        // select
        val selects = JSONObject()
        // Selects sharing a _CL are merged into one array, since an existing array is fetched
        // before appending. Two selects with _CL "A" and fields [x] and [y] give {"A":["x","y"]}.
        apiMethod.selects.forEach { apiSelect ->
            val arr = selects.optJSONArray(apiSelect._CL) ?: JSONArray()

            apiSelect._fields.forEach {
                arr.put(it)
            }

            selects.put(apiSelect._CL, arr)
        }
        req.put(selects)

        val item = PersistedRequest(
            id = 0L,
            methodId = apiMethod._T,
            methodBody = req.toString(),
            status = ActionStatus.IN_PROGRESS,
            priority = priority
        )

        // The worker starts inside map, on the io thread after the insert succeeds. The returned
        // copy carries the stored row id instead of 0.
        return persistenceDao.upsert(item)
            .subscribeOn(Schedulers.io())
            .map { id ->
                PersistedRequestWorker.start(id)
                item.copy(id = id)
            }
    }

    @CheckReturnValue
    fun initiateLocationUpload(locations: List<PostLocation>, priority: RequestPriority): Single<PersistedRequest> {
        // The body is the location list serialised by Gson as a JSON array.
        val item = PersistedRequest(
            id = 0L,
            methodId = 999,
            methodBody = Gson().toJson(locations),
            status = ActionStatus.IN_PROGRESS,
            priority = priority
        )

        return persistenceDao.upsert(item)
            .subscribeOn(Schedulers.io())
            .map { id ->
                PersistedRequestWorker.start(id)
                item.copy(id = id)
            }
    }

    fun updateStatus(requestId: Long, status: ActionStatus) {
        persistenceDao.updateStatus(requestId, status)
    }

    /**
     * Fire-and-forget: the Disposable is not kept, and errors go to App.onError.
     */
    fun clear() {
        persistenceDao.deleteAll().subscribeOn(Schedulers.io()).subscribe({}, { App.onError(it) })
    }
}
