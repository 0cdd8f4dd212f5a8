/*
 * Supplies the recovery view model, building it through ViewModelProviders with a factory made
 * from UserRepository, and both bindings are activity-scoped. Because the instance is kept in the
 * activity's ViewModelStore, the same view model survives configuration changes, even though the
 * factory is created again with each component.
 */
package com.privevan.ui.login.passwordrecovery

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class PasswordRecoveryModule {

    @Provides
    @ActivityScope
    fun vm(activity: FragmentActivity, factory: PasswordRecoveryViewModel.Factory): PasswordRecoveryViewModel {
        return ViewModelProviders.of(activity, factory).get(PasswordRecoveryViewModel::class.java)
    }

    @Provides
    @ActivityScope
    fun vmFactory(users: UserRepository): PasswordRecoveryViewModel.Factory {
        return PasswordRecoveryViewModel.Factory(users)
    }
}
