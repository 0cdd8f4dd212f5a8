/*
 * Provides a ChatDao by passing the Database from databaseProvider into GameDatabaseModule's
 * chatDao(). get() reads the provider and calls the module each time, so it holds no state beyond
 * its two constructor arguments.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.ui.chat.data.db.ChatDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameDatabaseModule_ChatDaoFactory implements Factory<ChatDao> {
  private final GameDatabaseModule module;

  /**
   * Supplies the Database that chatDao() draws the DAO from; it is read on every call.
   */
  private final Provider<Database> databaseProvider;

  public GameDatabaseModule_ChatDaoFactory(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChatDao get() {
    return chatDao(module, databaseProvider.get());
  }

  public static GameDatabaseModule_ChatDaoFactory create(GameDatabaseModule module,
      Provider<Database> databaseProvider) {
    return new GameDatabaseModule_ChatDaoFactory(module, databaseProvider);
  }

  /**
   * A null ChatDao from the module becomes an exception here.
   */
  public static ChatDao chatDao(GameDatabaseModule instance, Database database) {
    return Preconditions.checkNotNullFromProvides(instance.chatDao(database));
  }
}
