/*
 * Supplies the chat view model for a fragment. The factory wraps ChatRepository, and
 * ViewModelProviders returns the instance tied to that fragment, using the factory only when no
 * instance exists yet.
 */
package com.privevan.ui.chat.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.chat.ChatViewModel
import com.privevan.ui.chat.data.ChatRepository
import dagger.Module
import dagger.Provides

@Module
class ChatModule {
    @FragmentScope
    @Provides
    fun vm(fragment: Fragment, factory: ChatViewModel.Factory) =
        ViewModelProviders.of(fragment, factory).get(ChatViewModel::class.java)

    @FragmentScope
    @Provides
    fun vmFactory(chat: ChatRepository) = ChatViewModel.Factory(chat)
}
