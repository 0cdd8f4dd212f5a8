/*
 * Object graph for ImageMatchResultDetailActivity: GameComponent's bindings plus ActivityModule
 * and ImageMatchResultDetailModule, with ActivityScope bindings shared within one component
 * instance.
 */
package com.privevan.ui.results.imagematch.detail.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.results.imagematch.detail.ImageMatchResultDetailActivity
import dagger.Component

@ActivityScope
@Component(
    dependencies = [GameComponent::class],
    modules = [ActivityModule::class, ImageMatchResultDetailModule::class]
)
interface ImageMatchResultDetailComponent {
    fun inject(target: ImageMatchResultDetailActivity)
}
