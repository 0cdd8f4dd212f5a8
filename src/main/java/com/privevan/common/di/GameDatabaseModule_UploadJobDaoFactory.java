/*
 * Hands Dagger an UploadJobDao built by GameDatabaseModule.uploadJobDao from a Database obtained
 * through the stored provider. get() resolves the Database and passes it to the static
 * uploadJobDao helper, which can also be called directly with a Database that is already built.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.upload.data.db.UploadJobDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDatabaseModule_UploadJobDaoFactory implements Factory<UploadJobDao> {
  private final GameDatabaseModule module;

  private final Provider<Database> databaseProvider;

  public GameDatabaseModule_UploadJobDaoFactory(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UploadJobDao get() {
    return uploadJobDao(module, databaseProvider.get());
  }

  public static GameDatabaseModule_UploadJobDaoFactory create(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    return new GameDatabaseModule_UploadJobDaoFactory(module, databaseProvider);
  }

  public static UploadJobDao uploadJobDao(GameDatabaseModule instance, Database database) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.uploadJobDao(database));
  }
}
