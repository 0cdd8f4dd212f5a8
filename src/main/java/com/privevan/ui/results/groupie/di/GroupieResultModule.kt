/*
 * Supplies the result screen's view model through Dagger. The factory is built from the
 * repository. viewModel then asks ViewModelProviders for the activity's stored instance, so a
 * recreated activity gets the same view model back rather than a new one that would request the
 * result again.
 */
package com.privevan.ui.results.groupie.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.results.groupie.GroupiesResultViewModel
import com.privevan.ui.results.groupie.repository.GroupieResultRepository
import dagger.Module
import dagger.Provides

@Module
class GroupieResultModule {
    @ActivityScope
    @Provides
    fun viewModel(activity: FragmentActivity, factory: GroupiesResultViewModel.Factory): GroupiesResultViewModel =
        ViewModelProviders.of(activity, factory).get(GroupiesResultViewModel::class.java)

    @ActivityScope
    @Provides
    fun viewModelFactory(
        groupieResultRepository: GroupieResultRepository
    ) = GroupiesResultViewModel.Factory(
        groupieResultRepository
    )
}
