/*
 * Dagger component, scoped per activity, that merges ActivityModule and GoldDiggerListModule with
 * the bindings GameComponent exposes, and injects them into GoldDiggerListActivity.
 */
package com.privevan.ui.tasks.golddigger.list.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.tasks.golddigger.list.GoldDiggerListActivity

import dagger.Component

@ActivityScope
@Component(modules = [ActivityModule::class, GoldDiggerListModule::class], dependencies = [GameComponent::class])
interface GoldDiggerListComponent {

    fun inject(activity: GoldDiggerListActivity)

}
