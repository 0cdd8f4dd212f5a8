/*
 * Dagger component for the player info screen, scoped to the activity, built from
 * ApplicationComponent's exposed bindings plus ActivityModule and PlayerInfoModule.
 */
package com.privevan.ui.player.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.player.PlayerInfoActivity
import dagger.Component

@ActivityScope
@Component(
  dependencies = [ApplicationComponent::class],
  modules = [
    ActivityModule::class,
    PlayerInfoModule::class
  ]
)
interface PlayerInfoComponent {

  fun inject(activity: PlayerInfoActivity)
}
