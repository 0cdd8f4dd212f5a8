/*
 * Dagger component for the image match result screen; it draws bindings from GameComponent, adds
 * the activity and result modules, and injects the activity.
 */
package com.privevan.ui.results.imagematch.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.imagematch.ImageMatchResultActivity
import dagger.Component

@ActivityScope
@Component(
        dependencies = [GameComponent::class],
        modules = [ActivityModule::class, ImageMatchResultModule::class]
)
interface ImageMatchResultComponent {

    fun inject(activity: ImageMatchResultActivity)

}
