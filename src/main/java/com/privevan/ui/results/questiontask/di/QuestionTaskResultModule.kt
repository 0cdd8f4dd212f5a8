/*
 * Supplies the result view model for an activity. A factory wrapping the repository is built once
 * per activity scope, and the view model is fetched through ViewModelProviders keyed to that
 * activity.
 */
package com.privevan.ui.results.questiontask.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.questiontask.QuestionTaskResultViewModel
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultRepository

import dagger.Module
import dagger.Provides

@Module
class QuestionTaskResultModule {
    /**
     * ViewModelProviders returns the instance already stored for this activity if one exists. The
     * factory is used only when none does.
     */
    @ActivityScope
    @Provides
    fun viewModel(
        activity: FragmentActivity,
        factory: QuestionTaskResultViewModel.Factory
    ): QuestionTaskResultViewModel =
        ViewModelProviders.of(activity, factory).get(QuestionTaskResultViewModel::class.java)
    
    @ActivityScope
    @Provides
    fun viewModelFactory(
        questionTaskResultRepository: QuestionTaskResultRepository
    ): QuestionTaskResultViewModel.Factory =
        QuestionTaskResultViewModel.Factory(
            questionTaskResultRepository
        )
}
