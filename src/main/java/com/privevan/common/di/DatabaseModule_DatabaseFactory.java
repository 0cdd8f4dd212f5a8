/*
 * Provides the Database to Dagger. get takes a Context from its provider and passes it to the
 * module's database method, and checkNotNullFromProvides throws if that returns null. Only the
 * module and the provider are stored, so each get calls the module again.
 */
package com.privevan.common.di;

import android.content.Context;

import com.privevan.common.data.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_DatabaseFactory implements Factory<Database> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public DatabaseModule_DatabaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Database get() {
    return database(module, contextProvider.get());
  }

  public static DatabaseModule_DatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_DatabaseFactory(module, contextProvider);
  }

  public static Database database(DatabaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.database(context));
  }
}
