/*
 * Builds the result request on each call, asks for image fields through ImageSelect().all(), and
 * exposes it as a Single.
 */
package com.privevan.ui.results.groupie.repository

import com.privevan.api.results.GetCrazyWolf
import com.privevan.api.results.struct.CrazyWolf
import com.privevan.api.privevan.select.ImageSelect

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class GroupieResultApiDataSource {

    /**
     * The returned Single does nothing until subscribed, so callers must keep and subscribe to it.
     */
    @CheckReturnValue
    fun getGroupieResults(): Single<CrazyWolf> {
        return GetCrazyWolf()
                .apply {
                    addSelect(ImageSelect().all())
                }
                .toSingle()

    }

}
