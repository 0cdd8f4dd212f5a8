/*
 * Dagger component scoped to one fragment that combines bindings from GameComponent with the
 * fragment and map modules and injects them into MapFragment.
 */
package com.privevan.map.di

import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.map.MapFragment
import com.privevan.ui.GameComponent
import dagger.Component

@FragmentScope
@Component(
    dependencies = [GameComponent::class],
    modules = [FragmentModule::class, MapModule::class]
)
interface MapComponent {

    fun inject(mapFragment: MapFragment)

}
