/*
 * Provides a single data source and a single repository per GameScope, with the repository built
 * on that same data source.
 */
package com.privevan.ui.results.data

import com.privevan.common.di.scopes.GameScope
import com.privevan.ui.results.data.api.ResultsApiDataSource
import dagger.Module
import dagger.Provides

@Module
class ResultsRepositoryModule {

    @GameScope
    @Provides
    fun api() = ResultsApiDataSource()

    @GameScope
    @Provides
    fun repo(api: ResultsApiDataSource) = ResultsRepository(api)
}
