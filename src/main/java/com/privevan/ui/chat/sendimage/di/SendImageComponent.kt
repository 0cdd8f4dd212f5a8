/*
 * Dagger component for SendImageActivity, scoped per activity, which takes bindings from
 * GameComponent and the activity and send-image modules; inject fills the activity's fields.
 */
package com.privevan.ui.chat.sendimage.di

import com.privevan.common.di.ActivityModule
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.ui.GameComponent
import com.privevan.ui.chat.sendimage.SendImageActivity
import dagger.Component

@ActivityScope
@Component(
    dependencies = [GameComponent::class],
    modules = [
        ActivityModule::class,
        SendImageModule::class
    ]
)
interface SendImageComponent {
    fun inject(activity: SendImageActivity)
}
