/*
 * Fragment-scoped Dagger component that injects ChatFragment. It uses bindings exposed by
 * GameComponent together with those of its fragment, permissions and chat modules.
 */
package com.privevan.ui.chat.di

import com.privevan.common.di.FragmentModule
import com.privevan.common.di.FragmentPermissionsModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.GameComponent
import com.privevan.ui.chat.ChatFragment
import dagger.Component

@FragmentScope
@Component(dependencies = [GameComponent::class], modules = [FragmentModule::class, FragmentPermissionsModule::class, ChatModule::class])
interface ChatComponent {
    fun inject(fragment: ChatFragment)
}
