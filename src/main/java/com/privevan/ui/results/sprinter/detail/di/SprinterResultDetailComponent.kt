/*
 * Dagger component that injects the sprinter result detail activity; it has no dependencies, so
 * every binding comes from its two modules.
 */
package com.privevan.ui.results.sprinter.detail.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.sprinter.detail.SprinterResultDetailActivity

import dagger.Component

@Component(modules = [ActivityModule::class, SprinterResultDetailModule::class])
@ActivityScope
interface SprinterResultDetailComponent {

    fun inject(activity: SprinterResultDetailActivity)
}
