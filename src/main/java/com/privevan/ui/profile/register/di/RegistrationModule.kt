/*
 * Provides the registration view model per activity scope. It is taken from ViewModelProviders on
 * the activity with an inline factory, so the Dagger scope and the ViewModelStore share one
 * instance.
 */
package com.privevan.ui.profile.register.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.profile.register.RegistrationViewModel
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class RegistrationModule {
    @Provides
    @ActivityScope
    fun vmRegistration(
        activity: FragmentActivity,
        networkStatus: NetworkStatus,
        userRepository: UserRepository
    ): RegistrationViewModel = ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
        // Ignores modelClass and always builds a RegistrationViewModel; the cast holds only
        // because get() requests that class.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RegistrationViewModel(networkStatus, userRepository) as T
    }).get(RegistrationViewModel::class.java)
}
