/*
 * Provides a fragment-scoped RxPermissions tied to the Fragment the component binds, for example
 * through FragmentModule.
 */
package com.privevan.common.di

import androidx.fragment.app.Fragment

import com.privevan.common.di.scopes.FragmentScope
import com.tbruyelle.rxpermissions2.RxPermissions

import dagger.Module
import dagger.Provides

@Module
class FragmentPermissionsModule {

    @Provides
    @FragmentScope
    fun rxPermissions(fragment: Fragment) = RxPermissions(fragment)
}
