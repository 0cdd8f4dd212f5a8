/*
 * Loads the coder tasks from the server as a one-shot Single and converts each returned task into
 * a map pin for display.
 */
package com.privevan.ui.tasks.coder.data

import com.privevan.api.coder.GetTasks
import com.privevan.common.di.scopes.GameScope
import com.privevan.map.data.CoderTaskPin
import com.privevan.map.data.toPin
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@GameScope
class CoderApiDataSource @Inject constructor() {

    @CheckReturnValue
    fun getTasks(): Single<List<CoderTaskPin>> {
        // subscribeOn puts the request on the IO scheduler, and observeOn after the mapping
        // delivers the pin list on the main thread.
        return GetTasks()
            .toSingle()
            .subscribeOn(Schedulers.io())
            .map { response ->
                response.tasks.map { it.toPin() }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
