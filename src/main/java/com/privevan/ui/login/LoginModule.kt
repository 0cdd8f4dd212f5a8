/*
 * Supplies LoginViewModel per activity. A Factory is built from UserRepository, then
 * ViewModelProviders returns the activity's retained instance and uses that factory only when no
 * instance exists yet.
 */
package com.privevan.ui.login

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class LoginModule {
    @ActivityScope
    @Provides
    fun viewModelFactory(userRepository: UserRepository) =
            LoginViewModel.Factory(userRepository)

    @ActivityScope
    @Provides
    fun viewModel(activity: FragmentActivity, factory: LoginViewModel.Factory) =
            ViewModelProviders.of(activity, factory).get(LoginViewModel::class.java)
}
