package com.privevan.ui.tasks.golddigger.safe.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.tasks.golddigger.safe.SafeLockViewModel
import dagger.Module
import dagger.Provides

/**
 *
 * Dagger [SafeLockModule] module that will provide specific dependencies for a [SafeLockFragment]
 *
 */
@Module
class SafeLockModule(private val code: String) {


    /**
     * The [ViewModel] for [SafeLockFragment]
     *
     * @param fragment [ViewModel] is looked up in the context of a [Fragment]
     *
     */
    @FragmentScope
    @Provides
    fun vm(fragment: Fragment): SafeLockViewModel = ViewModelProviders.of(
        fragment,
        object : ViewModelProvider.Factory {
            // Ignores modelClass and always builds a SafeLockViewModel; code is used only when no
            // view model is retained for the fragment yet.
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return SafeLockViewModel(code) as T
            }
        }
    )[SafeLockViewModel::class.java]
}
