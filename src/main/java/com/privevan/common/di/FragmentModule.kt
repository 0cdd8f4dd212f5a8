/*
 * Binds a fragment and its view Lifecycle for one FragmentScope component.
 */
package com.privevan.common.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.privevan.common.di.qualifiers.FragmentLifecycle
import com.privevan.common.di.scopes.FragmentScope

import dagger.Module
import dagger.Provides

@Module
class FragmentModule(private val fragment: Fragment) {

    @Provides
    @FragmentScope
    fun fragment(): Fragment = fragment

    @Provides
    @FragmentLifecycle
    @FragmentScope
    fun viewLifeCycle(fragment: Fragment): Lifecycle {
        // viewLifecycleOwner throws IllegalStateException while the fragment has no view, so this
        // provider must be resolved between onCreateView and onDestroyView.
        return fragment.viewLifecycleOwner.lifecycle
    }
}
