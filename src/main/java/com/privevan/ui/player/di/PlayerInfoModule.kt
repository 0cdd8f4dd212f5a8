/*
 * Provides one PlayerInfoViewModel per activity scope. It is taken from ViewModelProviders on the
 * activity, so the Dagger scope and the activity's ViewModelStore share the same instance.
 */
package com.privevan.ui.player.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.player.PlayerInfoViewModel
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class PlayerInfoModule {
    @Provides
    @ActivityScope
    fun vmPlayerInfo(
        activity: FragmentActivity,
        networkStatus: NetworkStatus,
        userRepository: UserRepository
    ): PlayerInfoViewModel = ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
        // Ignores modelClass and always builds a PlayerInfoViewModel; the cast holds only because
        // get() asks for that class.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PlayerInfoViewModel(userRepository) as T
    }).get(PlayerInfoViewModel::class.java)
}
