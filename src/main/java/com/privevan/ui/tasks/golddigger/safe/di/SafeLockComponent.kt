package com.privevan.ui.tasks.golddigger.safe.di

import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.GameComponent
import com.privevan.ui.tasks.golddigger.safe.SafeLockFragment
import dagger.Component

/**
 * Dagger component that injects [SafeLockFragment], depending on [GameComponent]
 *
 * @see [SafeLockModule] for dependencies provided by this component
 * @see [FragmentModule] for common dependency provided by this component
 * @see [GameComponent] for dependencies this component relies on
 */
@FragmentScope
@Component(
    dependencies = [GameComponent::class],
    modules = [FragmentModule::class, SafeLockModule::class]
)
/**
 * Building it needs a GameComponent and a SafeLockModule instance, since the module takes the code
 * in its constructor and Dagger cannot create it.
 */
interface SafeLockComponent {
    /**
     * injects dependencies into the target fragment
     */
    fun inject(fragment: SafeLockFragment)
}
