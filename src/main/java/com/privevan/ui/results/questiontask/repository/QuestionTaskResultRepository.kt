/*
 * Passes the API result through and switches delivery to the Android main thread, so subscribers
 * can update views directly.
 */
package com.privevan.ui.results.questiontask.repository

import com.privevan.api.results.struct.Questions
import com.privevan.map.data.database.MapDbDataSource

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QuestionTaskResultRepository(
    private val questionTaskResultApiDataSource: QuestionTaskResultApiDataSource,
    val db: MapDbDataSource) {
    fun getQuestionTaskResult(): Single<Questions> {
        return questionTaskResultApiDataSource.getQuestionTaskResult()
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    
}
