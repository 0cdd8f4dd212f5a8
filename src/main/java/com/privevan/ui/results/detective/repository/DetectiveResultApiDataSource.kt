package com.privevan.ui.results.detective.repository

import com.privevan.api.ApiSelect
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.results.GetDetective
import com.privevan.api.results.struct.Detective

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

import javax.inject.Inject

class DetectiveResultApiDataSource @Inject constructor() {

    /**
     * Each call builds a new GetDetective request; the clue images come in all sizes.
     */
    @CheckReturnValue
    fun getDetectiveResult(): Single<Detective> =
        GetDetective()
            .addSelect(ImageSelect().all() as ApiSelect)
            .toSingle()
}
