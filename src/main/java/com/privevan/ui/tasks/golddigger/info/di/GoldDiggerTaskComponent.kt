/*
 * A Dagger component in activity scope that joins ActivityModule and GoldDiggerTaskModule with
 * what GameComponent provides, and injects GoldDiggerTaskActivity.
 */
package com.privevan.ui.tasks.golddigger.info.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.tasks.golddigger.info.GoldDiggerTaskActivity

import dagger.Component

@ActivityScope
@Component(modules = [ActivityModule::class,
    GoldDiggerTaskModule::class], dependencies = [GameComponent::class])
interface GoldDiggerTaskComponent {

    fun inject(activity: GoldDiggerTaskActivity)

}
