/*
 * Provides the gold digger task view model, kept per activity, through an anonymous factory that
 * passes GoldDiggerRepository into its constructor.
 */
package com.privevan.ui.tasks.golddigger.info.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository
import com.privevan.ui.tasks.golddigger.info.GoldDiggerTaskViewModel
import dagger.Module
import dagger.Provides

@Module
class GoldDiggerTaskModule {
    @ActivityScope
    @Provides
    fun vm(activity: FragmentActivity, goldDiggerRepository: GoldDiggerRepository): GoldDiggerTaskViewModel =
        ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds GoldDiggerTaskViewModel; the
            // unchecked cast holds because get asks only for that class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                GoldDiggerTaskViewModel(goldDiggerRepository) as T
        }).get(GoldDiggerTaskViewModel::class.java)
}
