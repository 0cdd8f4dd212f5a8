/*
 * Dagger component for the rules activity that takes app-wide bindings from ApplicationComponent
 * and activity bindings from ActivityModule and RulesModule, then injects RulesActivity.
 */
package com.privevan.ui.rules.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.rules.RulesActivity
import dagger.Component

@ActivityScope
@Component(dependencies = [ApplicationComponent::class], modules = [ActivityModule::class, RulesModule::class])
interface RulesComponent {

    fun inject(activity: RulesActivity)
}
