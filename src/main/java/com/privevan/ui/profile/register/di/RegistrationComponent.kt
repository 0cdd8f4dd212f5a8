/*
 * Dagger component that injects RegistrationActivity with bindings from ActivityModule and
 * RegistrationModule plus those exposed by ApplicationComponent, under the activity scope.
 */
package com.privevan.ui.profile.register.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.profile.register.RegistrationActivity
import dagger.Component

@Component(
    modules = [
        ActivityModule::class,
        RegistrationModule::class
    ],
    dependencies = [ApplicationComponent::class]
)
@ActivityScope
interface RegistrationComponent {
    fun inject(activity: RegistrationActivity)
}
