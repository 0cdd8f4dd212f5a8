/*
 * Fills the two injected fields of a SocialLoginActivity, its LoginViewModel and its
 * GoogleSignInClient. injectMembers takes them from held Providers, while static helpers let
 * DaggerLoginComponent pass values it resolved itself.
 */
package com.privevan.ui.login;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SocialLoginActivity_MembersInjector implements MembersInjector<SocialLoginActivity> {
  private final Provider<LoginViewModel> vmProvider;

  private final Provider<GoogleSignInClient> googleSignInClientProvider;

  public SocialLoginActivity_MembersInjector(Provider<LoginViewModel> vmProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider) {
    this.vmProvider = vmProvider;
    this.googleSignInClientProvider = googleSignInClientProvider;
  }

  public static MembersInjector<SocialLoginActivity> create(Provider<LoginViewModel> vmProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider) {
    return new SocialLoginActivity_MembersInjector(vmProvider, googleSignInClientProvider);
  }

  @Override
  public void injectMembers(SocialLoginActivity instance) {
    // The view model is set before the sign-in client, and each field gets one get from its own
    // Provider per injection.
    injectVm(instance, vmProvider.get());
    injectGoogleSignInClient(instance, googleSignInClientProvider.get());
  }

  public static void injectVm(SocialLoginActivity instance, LoginViewModel vm) {
    instance.vm = vm;
  }

  public static void injectGoogleSignInClient(SocialLoginActivity instance,
      GoogleSignInClient googleSignInClient) {
    // No null check here; DaggerLoginComponent checks the client before passing it in.
    instance.googleSignInClient = googleSignInClient;
  }
}
