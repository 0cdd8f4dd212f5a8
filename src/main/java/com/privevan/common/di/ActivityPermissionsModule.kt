/*
 * Provides an activity-scoped RxPermissions built from the FragmentActivity that the component
 * binds, for example through ActivityModule.
 */
package com.privevan.common.di

import androidx.fragment.app.FragmentActivity

import com.privevan.common.di.scopes.ActivityScope
import com.tbruyelle.rxpermissions2.RxPermissions

import dagger.Module
import dagger.Provides

@Module
class ActivityPermissionsModule {

    @Provides
    @ActivityScope
    fun rxPermissions(activity: FragmentActivity) = RxPermissions(activity)
}
