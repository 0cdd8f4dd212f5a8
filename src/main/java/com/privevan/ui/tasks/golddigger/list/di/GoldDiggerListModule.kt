/*
 * Provides the gold digger list view model, kept per activity, through an anonymous factory that
 * passes GoldDiggerRepository into its constructor.
 */
package com.privevan.ui.tasks.golddigger.list.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository
import com.privevan.ui.tasks.golddigger.list.GoldDiggerListViewModel
import dagger.Module
import dagger.Provides

@Module
class GoldDiggerListModule {
    @ActivityScope
    @Provides
    fun vm(activity: FragmentActivity, goldDiggerRepository: GoldDiggerRepository): GoldDiggerListViewModel =
        ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
            // modelClass is ignored and GoldDiggerListViewModel is always built; the unchecked
            // cast holds because get requests only that class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                GoldDiggerListViewModel(goldDiggerRepository) as T
        }).get(GoldDiggerListViewModel::class.java)
}
