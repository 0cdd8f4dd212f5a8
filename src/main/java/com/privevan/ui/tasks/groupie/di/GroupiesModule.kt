/*
 * Supplies the groupie screen's ViewModel factory and ViewModel at activity scope, building the
 * factory from the repository and network status.
 */
package com.privevan.ui.tasks.groupie.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.common.network.NetworkStatus
import com.privevan.ui.tasks.groupie.GroupieRepository
import com.privevan.ui.tasks.groupie.GroupiesViewModel
import com.privevan.user.UserRepository
import dagger.Module
import dagger.Provides

@Module
class GroupiesModule {

    @Provides
    @ActivityScope
    fun viewModelFactory(
        repository: GroupieRepository,
        networkStatus: NetworkStatus,
        // requested as a dependency but not passed to the factory
        userRepository: UserRepository
    ) = GroupiesViewModel.Factory(repository, networkStatus)

    /**
     * ViewModelProviders keys the ViewModel to the activity, so the same instance survives
     * configuration changes and the factory only runs when none exists yet.
     */
    @Provides
    @ActivityScope
    fun viewModel(activity: FragmentActivity, factory: GroupiesViewModel.Factory): GroupiesViewModel {
        return ViewModelProviders.of(activity, factory).get(GroupiesViewModel::class.java)
    }
}
