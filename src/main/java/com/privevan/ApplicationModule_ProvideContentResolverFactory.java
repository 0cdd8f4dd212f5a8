/*
 * Adapts ApplicationModule.provideContentResolver to Dagger's Factory interface. On each get it
 * pulls a Context from the injected provider and passes it to the module. get delegates to the
 * static provideContentResolver, which callers holding a Context can also use directly.
 */
package com.privevan;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideContentResolverFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    // Nothing is cached here: each get asks contextProvider again and calls the module again.
    // DaggerApplicationComponent wraps this factory in DoubleCheck so that it keeps one instance.
    return provideContentResolver(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideContentResolverFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideContentResolverFactory(module, contextProvider);
  }

  public static ContentResolver provideContentResolver(ApplicationModule instance,
      Context context) {
    // A null from the module method fails here with a NullPointerException, so it never reaches a
    // consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver(context));
  }
}
