/*
 * Turns ResultsApiDataSource calls into Observables of entities. Each chain runs the request on
 * the IO scheduler and converts the API struct to an entity there. It then delivers on the main
 * thread and applies the shared exception-mapping and retry operators.
 */
package com.privevan.ui.results.data

import com.privevan.api.results.struct.DetailedTeam
import com.privevan.common.base.repository.BaseRepository
import com.privevan.common.rx.mapApiExceptions
import com.privevan.common.rx.retryIntelligently
import com.privevan.ui.results.data.api.ResultsApiDataSource
import com.privevan.ui.results.data.entities.LeaderBoard
import com.privevan.ui.results.data.entities.TeamResult
import com.privevan.ui.results.data.entities.toLeaderboard
import com.privevan.ui.results.data.entities.toTeamResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResultsRepository(
    private val api: ResultsApiDataSource
) : BaseRepository {
    private var myTeamId: Int? = null

    fun getTeamResults(teamId: Int?): Observable<TeamResult> =
        (teamId ?: myTeamId)
            .let {
                api.getDetailedTeam(it)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .map(DetailedTeam::toTeamResult)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .mapApiExceptions()
            .retryIntelligently()

    fun fetchLeaderboard(resultsType: ResultsType, afterPlace: Int? = null): Observable<LeaderBoard> =
        api.getResults(resultsType, afterPlace)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .map { it.toLeaderboard(resultsType) }
            .observeOn(AndroidSchedulers.mainThread())
            .mapApiExceptions()
            .retryIntelligently()
}
