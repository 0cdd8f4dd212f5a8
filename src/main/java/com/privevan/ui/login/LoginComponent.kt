/*
 * Activity-scoped Dagger component that joins ActivityModule and LoginModule with bindings from
 * ApplicationComponent, and injects both login activities.
 */
package com.privevan.ui.login

import com.privevan.ApplicationComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import dagger.Component

@ActivityScope
@Component(
        modules = [
            ActivityModule::class,
            LoginModule::class
        ],
        dependencies = [ApplicationComponent::class]
)
interface LoginComponent {

    fun inject(activityEmail: EmailLoginActivity)
    fun inject(activity: SocialLoginActivity)
}
