/*
 * Activity-scoped Dagger component that draws bindings from GameComponent and installs
 * ActivityModule and DetectiveResultsModule to inject the two detective result activities.
 */
package com.privevan.ui.results.detective.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.detective.DetectiveMapResultActivity
import com.privevan.ui.results.detective.DetectiveResultActivity

import dagger.Component

@ActivityScope
@Component(
    dependencies = [GameComponent::class],
    modules = [ActivityModule::class, DetectiveResultsModule::class]
)
interface GameResultComponent {

    fun inject(activity: DetectiveMapResultActivity)
    fun inject(activity: DetectiveResultActivity)
}
