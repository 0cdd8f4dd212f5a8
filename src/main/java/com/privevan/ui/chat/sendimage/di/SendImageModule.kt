/*
 * Provides the send-image screen's ViewModel, built by SendImageViewModel.Factory from the chat
 * repository and a KeyboardListener tied to the activity. Every binding is activity-scoped, so one
 * component reuses the same instances.
 */
package com.privevan.ui.chat.sendimage.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.privevan.common.KeyboardListener
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.chat.data.ChatRepository
import com.privevan.ui.chat.sendimage.SendImageViewModel
import dagger.Module
import dagger.Provides

@Module
class SendImageModule {
    /**
     * ViewModelProviders keys the ViewModel to the activity, so the same instance comes back after
     * a configuration change and the factory only builds one when none exists yet.
     */
    @ActivityScope
    @Provides
    fun vm(activity: FragmentActivity, factory: SendImageViewModel.Factory): SendImageViewModel = ViewModelProviders
        .of(activity, factory)
        .get(SendImageViewModel::class.java)

    @ActivityScope
    @Provides
    fun vmFactory(chat: ChatRepository, keyboard: KeyboardListener) = SendImageViewModel.Factory(chat, keyboard)

    @ActivityScope
    @Provides
    fun keyboardListener(activity: FragmentActivity): KeyboardListener = KeyboardListener(activity)
}
