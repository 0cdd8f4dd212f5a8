/*
 * Declares the fragment-scoped Dagger component that injects the four profile screens, taking
 * shared bindings from ApplicationComponent and fragment-level ones from FragmentModule and
 * ProfileFragmentsModule.
 */
package com.privevan.ui.profile.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.FragmentModule
import com.privevan.common.di.scopes.FragmentScope
import com.privevan.ui.profile.email.EmailFragment
import com.privevan.ui.profile.password.PasswordFragment
import com.privevan.ui.profile.profile.ProfileFragment
import com.privevan.ui.profile.username.UsernameFragment

import dagger.Component

@FragmentScope
@Component(
    dependencies = [ApplicationComponent::class],
    modules = [
        FragmentModule::class,
        ProfileFragmentsModule::class
    ]
)
/**
 * EmailFragment builds this through the generated DaggerProfileFragmentComponent builder and then
 * calls inject on itself.
 */
interface ProfileFragmentComponent {
    fun inject(profileFragment: ProfileFragment)
    fun inject(usernameFragment: UsernameFragment)
    fun inject(emailFragment: EmailFragment)
    fun inject(passwordFragment: PasswordFragment)
}
