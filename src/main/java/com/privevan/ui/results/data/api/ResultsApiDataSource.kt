/*
 * Builds reactive requests for the results screen. getResults turns a ResultsType and a paging
 * cursor into a Get call, and getDetailedTeam wraps one team id in a GetTeam call. Both attach the
 * same image, team and user selects before converting to a Single.
 */
package com.privevan.ui.results.data.api

import com.privevan.api.ApiMethod
import com.privevan.api.results.Get
import com.privevan.api.results.GetTeam
import com.privevan.api.results.struct.DetailedTeam
import com.privevan.api.results.struct.Results
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.teams.select.TeamSelect
import com.privevan.api.users.select.UserSelect
import com.privevan.ui.results.data.ResultsType
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class ResultsApiDataSource {
    @CheckReturnValue
    fun getResults(resultsType: ResultsType, afterPlace: Int?): Single<Results> =
        Get().apply {
            // afterPlace is forwarded unchanged as the paging cursor, including null.
            lastPlace = afterPlace
            // Exhaustive when over the three types, where POINTS maps to null rather than to a
            // boolean.
            byTime = when (resultsType) {
                ResultsType.ELAPSED_TIME -> false
                ResultsType.COMPLETED_DATE -> true
                ResultsType.POINTS -> null
            }
        }.withSelects().toSingle()

    @CheckReturnValue
    fun getDetailedTeam(teamId: Int?): Single<DetailedTeam> =
        GetTeam().apply {
            this.teamId = teamId
        }.withSelects().toSingle()

    /**
     * Shared by both requests, so each call asks for every field of the same three selects.
     */
    private fun <A> ApiMethod<A>.withSelects() =
        addSelect(
            ImageSelect().all(),
            TeamSelect().all(),
            UserSelect().all()
        )
}
