/*
 * Dagger component that injects the tester and player feedback activities, combining bindings from
 * GameComponent with ActivityModule and FeedbackModule, and caching ActivityScope bindings once
 * per component instance.
 */
package com.privevan.ui.feedback.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.feedback.TesterFeedbackActivity
import com.privevan.ui.user_feedback.PlayerFeedbackActivity

import dagger.Component

@Component(
    dependencies = [GameComponent::class],
    modules = [ActivityModule::class, FeedbackModule::class]
)
@ActivityScope
interface FeedbackComponent {
    fun inject(testerFeedbackActivity: TesterFeedbackActivity)
    fun inject(feedbackActivity: PlayerFeedbackActivity)
}
