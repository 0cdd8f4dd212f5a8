/*
 * Binds one activity, its Lifecycle under the ActivityLifecycle qualifier, and an RxPermissions
 * for it. Each binding is built once per ActivityScope component from the constructor's activity.
 */
package com.privevan.common.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.privevan.common.di.qualifiers.ActivityLifecycle
import com.privevan.common.di.scopes.ActivityScope
import com.tbruyelle.rxpermissions2.RxPermissions

import dagger.Module
import dagger.Provides

@Module
class ActivityModule(private val activity: FragmentActivity) {

    @Provides
    @ActivityScope
    fun activity(): FragmentActivity = activity

    @Provides
    @ActivityLifecycle
    @ActivityScope
    fun lifecycle(activity: FragmentActivity): Lifecycle = activity.lifecycle

    /**
     * ActivityPermissionsModule binds the same RxPermissions type, so a component must not install
     * both modules.
     */
    @Provides
    @ActivityScope
    fun rxPermissions(activity: FragmentActivity) = RxPermissions(activity)
}
