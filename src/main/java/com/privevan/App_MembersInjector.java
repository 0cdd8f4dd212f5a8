package com.privevan;

import com.privevan.api.PrivevanApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<PrivevanApi> privevanApiProvider;

  public App_MembersInjector(Provider<PrivevanApi> privevanApiProvider) {
    this.privevanApiProvider = privevanApiProvider;
  }

  public static MembersInjector<App> create(Provider<PrivevanApi> privevanApiProvider) {
    return new App_MembersInjector(privevanApiProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Each call fetches from the provider; whether the same PrivevanApi comes back depends on how
    // that provider caches, not on this class.
    injectPrivevanApi(instance, privevanApiProvider.get());
  }

  // Writes the field directly, so App.privevanApi must stay non-private. The component calls this
  // static form instead of injectMembers.
  public static void injectPrivevanApi(App instance, PrivevanApi privevanApi) {
    instance.privevanApi = privevanApi;
  }
}
