/*
 * Wraps two treasure API requests as RxJava Singles, each asking for large images and converting
 * results with toPin(). getTasks yields every returned item, and claimTreasure yields the one task
 * for an id.
 */
package com.privevan.data.tasks.treasure

import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.treasure.Find
import com.privevan.api.treasure.Get
import com.privevan.common.di.scopes.GameScope

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

import javax.inject.Inject

@GameScope
class TreasureApiDataSource @Inject constructor() {

    @CheckReturnValue
    fun getTasks(): Single<List<TreasureTask>> {
        return Get().apply { addSelect(ImageSelect().large()) }
            .toSingle().map { it.items.map { t -> t.toPin() } }
    }

    @CheckReturnValue
    fun claimTreasure(id: Int): Single<TreasureTask> {
        return Find().apply {
            // The id is set inside apply, before toSingle(), so the request carries it when
            // converted.
            treasureId = id
            addSelect(ImageSelect().large())
        }.toSingle().map { it.toPin() }
    }
}
