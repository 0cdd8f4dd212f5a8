/*
 * Supplies the brain-teaser result as an RxJava Single, creating a new GetBrainTeaser on each
 * call.
 */
package com.privevan.ui.results.expert.repository

import com.privevan.api.results.GetBrainTeaser
import com.privevan.api.results.struct.BrainTeaser
import io.reactivex.Single

class ExpertResultDataSource {
    fun getExpertResult(): Single<BrainTeaser> = GetBrainTeaser().toSingle()
}
