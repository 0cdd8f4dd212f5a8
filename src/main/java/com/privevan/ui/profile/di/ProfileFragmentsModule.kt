/*
 * Provides the profile screens' view models per fragment. Each one is taken from
 * ViewModelProviders on the injected fragment with its own Factory, so a view model lives in that
 * fragment's store and is not shared with the activity or its other fragments.
 */
package com.privevan.ui.profile.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.profile.email.EmailViewModel
import com.privevan.ui.profile.password.PasswordViewModel
import com.privevan.ui.profile.profile.ProfileViewModel
import com.privevan.ui.profile.username.UsernameViewModel
import com.privevan.upload.data.api.UploadApi
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class ProfileFragmentsModule {
    /**
     * The profile view model also gets the upload API, besides the network status and the user
     * repository the other three receive.
     */
    @Provides
    @FragmentScope
    fun vmViewProfile(
        fragment: Fragment,
        networkStatus: NetworkStatus,
        uploads: UploadApi,
        userRepository: UserRepository
    ): ProfileViewModel = ViewModelProviders.of(fragment, ProfileViewModel.Factory(networkStatus, uploads, userRepository))
        .get(ProfileViewModel::class.java)

    /**
     * The username, email and password view models are built the same way and differ only in their
     * Factory.
     */
    @Provides
    @FragmentScope
    fun vmUsername(fragment: Fragment, networkStatus: NetworkStatus, userRepository: UserRepository): UsernameViewModel =
        ViewModelProviders.of(fragment, UsernameViewModel.Factory(networkStatus, userRepository)).get(UsernameViewModel::class.java)

    @Provides
    @FragmentScope
    fun vmEmail(fragment: Fragment, networkStatus: NetworkStatus, userRepository: UserRepository): EmailViewModel =
        ViewModelProviders.of(fragment, EmailViewModel.Factory(networkStatus, userRepository)).get(EmailViewModel::class.java)

    @Provides
    @FragmentScope
    fun vmPassword(fragment: Fragment, networkStatus: NetworkStatus, userRepository: UserRepository): PasswordViewModel =
        ViewModelProviders.of(fragment, PasswordViewModel.Factory(networkStatus, userRepository)).get(PasswordViewModel::class.java)
}
