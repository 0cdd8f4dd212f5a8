/*
 * Builds the detail screen's view model from the ItemQuestion handed to the module's constructor
 * and a Settings binding, which go into the Factory, and the Factory goes to ViewModelProviders
 * with the activity. All three bindings are activity-scoped, so one component builds each only
 * once.
 */
package com.privevan.ui.results.questiontask.detail.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.api.events.struct.Settings
import com.privevan.api.objects.struct.ItemQuestion
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.questiontask.detail.QuestionTaskResultDetailViewModel
import dagger.Module
import dagger.Provides

@Module
class QuestionTaskResultDetailModule(
    private val itemQuestion: ItemQuestion
) {

    @ActivityScope
    @Provides
    fun itemQuestion(): ItemQuestion {
        return itemQuestion
    }

    @ActivityScope
    @Provides
    fun viewModel(
        activity: FragmentActivity,
        factory: QuestionTaskResultDetailViewModel.Factory
    ): QuestionTaskResultDetailViewModel {
        // ViewModelProviders gives back the view model already held for this activity if there is
        // one, so the factory only runs when no instance exists yet.
        return ViewModelProviders.of(activity, factory).get(QuestionTaskResultDetailViewModel::class.java)
    }

    @ActivityScope
    @Provides
    fun viewModelFactory(
        settings: Settings,
        itemQuestion: ItemQuestion
    ): QuestionTaskResultDetailViewModel.Factory {
        return QuestionTaskResultDetailViewModel.Factory(settings, itemQuestion)
    }
}
