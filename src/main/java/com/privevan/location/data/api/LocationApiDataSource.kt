/*
 * Fetches, activates or deactivates tracking on the server, each call returning a
 * Single<TrackingInfo>. Every request passes through withSelects, which adds full user and image
 * selections before the method is turned into a Single.
 */
package com.privevan.location.data.api

import com.privevan.api.ApiMethod
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.teams.ActivateTracking
import com.privevan.api.teams.DeactivateTracking
import com.privevan.api.teams.GetTrackingInfo
import com.privevan.api.teams.struct.TrackingInfo
import com.privevan.api.users.select.UserSelect

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class LocationApiDataSource {

    @CheckReturnValue
    fun getTrackingInfo(): Single<TrackingInfo> {
        return GetTrackingInfo().withSelects().toSingle()
    }

    @CheckReturnValue
    fun activateTracking(): Single<TrackingInfo> {
        return ActivateTracking().withSelects().toSingle()
    }

    @CheckReturnValue
    fun deactivateTracking(): Single<TrackingInfo> {
        return DeactivateTracking().withSelects().toSingle()
    }

    /**
     * Adds the selections to the receiver itself and returns that same instance, so it can sit in
     * a call chain right before toSingle.
     */
    private fun ApiMethod<TrackingInfo>.withSelects(): ApiMethod<TrackingInfo> {
        addSelect(
                UserSelect().all(),
                ImageSelect().all()
        )
        return this
    }
}
