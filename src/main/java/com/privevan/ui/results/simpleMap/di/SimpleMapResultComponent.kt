/*
 * Dagger component for the simple-map result screen, scoped to one activity; it takes bindings
 * from GameComponent plus the activity and result modules and injects them into
 * SimpleMapResultActivity.
 */
package com.privevan.ui.results.simpleMap.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.simpleMap.SimpleMapResultActivity

import dagger.Component

@ActivityScope
@Component(
    dependencies = [GameComponent::class],
    modules = [
        ActivityModule::class,
        SimpleMapResultModule::class
    ]
)
interface SimpleMapResultComponent {
    fun inject(activity: SimpleMapResultActivity)
}
