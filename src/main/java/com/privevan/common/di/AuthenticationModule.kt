/*
 * Builds the application's Google sign-in client. It asks for an ID token tied to the client id
 * bound under GoogleClientId, plus the user's email and basic profile.
 */
package com.privevan.common.di

import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.privevan.common.di.qualifiers.ApplicationContext
import com.privevan.common.di.scopes.ApplicationScope

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class AuthenticationModule {
    @ApplicationScope
    @Provides
    fun googleSignInClient(
        @ApplicationContext appContext: Context,
        @Named("GoogleClientId") clientId: String
    ): GoogleSignInClient =
        GoogleSignIn.getClient(
            appContext,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .requestProfile()
                .build()
        )

    /**
     * requestIdToken receives this value through the GoogleClientId name. A server checking the
     * returned ID token compares its audience against this id.
     */
    @ApplicationScope
    @Provides
    @Named("GoogleClientId")
    fun googleClientId() = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
}
