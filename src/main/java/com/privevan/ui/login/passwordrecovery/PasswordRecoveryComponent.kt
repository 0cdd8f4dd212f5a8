/*
 * Dagger component for the password-recovery screen. It takes its shared bindings from
 * ApplicationComponent, scopes its own to the activity, and fills the activity's injected fields,
 * such as vm.
 */
package com.privevan.ui.login.passwordrecovery

import com.privevan.ApplicationComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import dagger.Component

@Component(dependencies = [ApplicationComponent::class],
        modules = [ActivityModule::class, PasswordRecoveryModule::class])
@ActivityScope
interface PasswordRecoveryComponent {
    fun inject(activity: PasswordRecoveryActivity)
}
