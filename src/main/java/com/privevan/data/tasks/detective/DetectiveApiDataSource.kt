/*
 * Wraps the case-list, clue-collection and solve requests as RxJava Singles, setting each
 * request's fields and an image select before conversion, with results delivered on the Android
 * main thread.
 */
package com.privevan.data.tasks.detective

import com.privevan.api.ApiSelect
import com.privevan.api.detective.CollectClue
import com.privevan.api.detective.GetCases
import com.privevan.api.detective.Solve
import com.privevan.api.detective.struct.Case
import com.privevan.api.detective.struct.Clue
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.common.di.scopes.GameScope

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue

import javax.inject.Inject

@GameScope
class DetectiveApiDataSource @Inject constructor() {

    @CheckReturnValue
    fun getTasks(): Single<List<Case>> {
        // Builds the case-list request, unwraps the cases list from the response object, and hands
        // it to subscribers on the main thread.
        return GetCases()
                .addSelect(ImageSelect().medium() as ApiSelect)
                .toSingle()
                .map { detectiveCasesList -> detectiveCasesList.cases }
                .observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun collectClue(clueId: Int): Single<Clue> {
        // The clue id is set in apply before addSelect and toSingle, so the request already holds
        // it when it is converted.
        return CollectClue().apply {
            this.clueId = clueId
        }
                .addSelect(ImageSelect().all() as ApiSelect)
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun sendGuess(caseId: Int, answer: String): Single<Case> {
        // Uses ImageSelect().all(), unlike the medium() select in getTasks, and emits the returned
        // Case on the main thread.
        return Solve().apply {
            this.caseId = caseId
            this.answer = answer
        }
                .addSelect(ImageSelect().all() as ApiSelect)
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
    }

}
