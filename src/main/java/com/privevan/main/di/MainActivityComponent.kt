/*
 * Dagger component that injects MainActivity, built from the shared activity bindings,
 * MainActivityModule and the bindings exposed by GameComponent, with activity-scoped objects
 * living as long as the component.
 */
package com.privevan.main.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.main.MainActivity
import com.privevan.ui.GameComponent
import dagger.Component

@Component(
    modules = [
        ActivityModule::class,
        MainActivityModule::class
    ],
    dependencies = [
        GameComponent::class
    ]
)
@ActivityScope
interface MainActivityComponent {

    fun inject(mainActivity: MainActivity)

}
