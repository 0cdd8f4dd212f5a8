/*
 * Supplies the ViewModels for the tester and player feedback screens. Each ViewModel method asks
 * ViewModelProviders for an instance tied to the injected FragmentActivity. It builds that
 * instance through a Factory that this module also provides from repositories and network status.
 * Factories and ViewModels are cached per component under ActivityScope.
 */
package com.privevan.ui.feedback.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.location.data.LocationRepository
import com.privevan.map.ImageMatchRepository
import com.privevan.map.MapRepository
import com.privevan.map.QuestionRepository
import com.privevan.ui.feedback.TesterFeedbackViewModel
import com.privevan.ui.feedback.repository.FeedbackRepository
import com.privevan.ui.user_feedback.PlayerFeedbackViewModel

import dagger.Module
import dagger.Provides

@Module
class FeedbackModule {

    @ActivityScope
    @Provides
    fun viewModel(
        activity: FragmentActivity,
        factory: TesterFeedbackViewModel.Factory
    ): TesterFeedbackViewModel {
        // ViewModelProviders returns the instance already stored for this activity when one
        // exists, so the factory runs only on first creation and the ViewModel survives
        // configuration changes.
        return ViewModelProviders.of(activity, factory).get(TesterFeedbackViewModel::class.java)
    }

    @ActivityScope
    @Provides
    fun viewModelFactory(
        networkStatus: NetworkStatus,
        mapRepository: MapRepository,
        questionRepository: QuestionRepository,
        imageMatchRepository: ImageMatchRepository,
        feedbackRepository: FeedbackRepository
    ): TesterFeedbackViewModel.Factory {
        return TesterFeedbackViewModel.Factory(
            networkStatus,
            mapRepository,
            questionRepository,
            imageMatchRepository,
            feedbackRepository
        )
    }

    @ActivityScope
    @Provides
    fun userFeedbackViewModel(
        activity: FragmentActivity,
        factory: PlayerFeedbackViewModel.Factory
    ): PlayerFeedbackViewModel {
        return ViewModelProviders.of(activity, factory).get(PlayerFeedbackViewModel::class.java)
    }

    /**
     * The player factory needs only feedback, location and network status, unlike the tester
     * factory, which also takes the map, question and image-match repositories.
     */
    @ActivityScope
    @Provides
    fun userFeedbackviewModelFactory(
        feedbackRepository: FeedbackRepository,
        networkStatus: NetworkStatus,
        locationRepository: LocationRepository
    ): PlayerFeedbackViewModel.Factory {
        // The argument order differs from this method's parameter order: feedback repository, then
        // location repository, then network status.
        return PlayerFeedbackViewModel.Factory(feedbackRepository, locationRepository, networkStatus)
    }
}
