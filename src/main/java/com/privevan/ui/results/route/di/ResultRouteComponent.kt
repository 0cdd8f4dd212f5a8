/*
 * Builds the activity-scoped graph for ResultRouteActivity from the bindings GameComponent
 * exposes, plus ActivityModule and ResultRouteModule; a GameComponent instance must be supplied
 * before inject is called.
 */
package com.privevan.ui.results.route.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.route.ResultRouteActivity
import dagger.Component

/**
 * Dagger component which provides dependencies for the [ResultRouteActivity]
 */
@ActivityScope
@Component(
    dependencies = [GameComponent::class],
    modules = [ActivityModule::class, ResultRouteModule::class]
)
interface ResultRouteComponent {

    /** Injects [ResultRouteActivity] */
    fun inject(activity: ResultRouteActivity)
}
