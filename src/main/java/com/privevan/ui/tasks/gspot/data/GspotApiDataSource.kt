/*
 * Loads the points list through GetPoints as a Single and sets every entry's currentScore to 100
 * before subscribers see it, so each entry counts as fully scored.
 */
package com.privevan.ui.tasks.gspot.data

import com.privevan.api.hotcold.GetPoints
import com.privevan.api.hotcold.struct.Points

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class GspotApiDataSource() {
    @CheckReturnValue
    fun getCompletedGspots(): Single<Points> {
        return GetPoints()
            .toSingle()
            .doOnSuccess {
                it.points.forEach { it.currentScore = 100 }
            }
    }

}
