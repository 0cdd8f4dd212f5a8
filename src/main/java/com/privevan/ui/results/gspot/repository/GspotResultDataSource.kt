/*
 * Exposes the HotCold value from GetHotCold as an RxJava Single.
 */
package com.privevan.ui.results.gspot.repository

import com.privevan.api.results.GetHotCold
import com.privevan.api.results.struct.HotCold

import io.reactivex.Single

class GspotResultDataSource {

    fun getGspotResult(): Single<HotCold> = GetHotCold().toSingle()
}
