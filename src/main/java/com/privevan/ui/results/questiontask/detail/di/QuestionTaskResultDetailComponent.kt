/*
 * Activity-scoped Dagger component that fills QuestionTaskResultDetailActivity through inject,
 * combining bindings exposed by GameComponent with those from ActivityModule and
 * QuestionTaskResultDetailModule.
 */
package com.privevan.ui.results.questiontask.detail.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.questiontask.detail.QuestionTaskResultDetailActivity
import dagger.Component

@ActivityScope
@Component(
    dependencies = [
        GameComponent::class
    ],
    modules = [
        ActivityModule::class,
        QuestionTaskResultDetailModule::class
    ]
)
interface QuestionTaskResultDetailComponent {

    fun inject(activity: QuestionTaskResultDetailActivity)
}
