/*
 * Dagger component scoped to one activity that injects QuestionTaskResultActivity. It takes
 * dependencies from GameComponent plus the activity and result modules.
 */
package com.privevan.ui.results.questiontask.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.questiontask.QuestionTaskResultActivity

import dagger.Component

@ActivityScope
@Component(dependencies = [GameComponent::class],
    modules = [
        ActivityModule::class,
        QuestionTaskResultModule::class
    ])
interface QuestionTaskResultComponent {
    /**
     * The activity's injected members are set only when this is called.
     */
    fun inject(activity: QuestionTaskResultActivity)
}
