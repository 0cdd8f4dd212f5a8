/*
 * Stores location-based games and their dots in the SQLite tables pacman_games and pacman_dots
 * through Room, mapping rows to DbSprinterTask, SprinterDot and SprinterTask objects. Writes go
 * through insertion adapters that use INSERT OR REPLACE and through reusable update and delete
 * statements; each write runs in its own transaction. The two reading methods return RxJava
 * Observables that re-run their query whenever either table changes. Each read first loads game
 * rows, then runs a second, batched query on pacman_dots keyed by game id, and attaches the
 * matching dots to every SprinterTask. insertGames, insertGame and deleteAll run the interface's
 * default logic in SprinterDao.DefaultImpls inside one transaction, so everything it writes
 * through this object commits or rolls back together.
 */
package com.privevan.data.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SprinterDao_Impl implements SprinterDao {
  /**
   * Database that every statement here compiles against and whose transactions wrap each write and
   * each read.
   */
  private final RoomDatabase __db;

  /**
   * Turns a DbSprinterTask into a pacman_games row by binding nine parameters in the column order
   * of its INSERT; a change to that column list must be mirrored in bind.
   */
  private final EntityInsertionAdapter<DbSprinterTask> __insertionAdapterOfDbSprinterTask;

  /**
   * Turns a SprinterDot into a pacman_dots row, binding five parameters in the order of its
   * INSERT.
   */
  private final EntityInsertionAdapter<SprinterDot> __insertionAdapterOfSprinterDot;

  /**
   * Compiled once and reused; each use pairs acquire with release so that a later call can take
   * the statement back.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetDotVisited;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTasks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDots;

  public SprinterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbSprinterTask = new EntityInsertionAdapter<DbSprinterTask>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row with the same id and writes the new one, so inserting
        // a game again overwrites it instead of failing on the key.
        return "INSERT OR REPLACE INTO `pacman_games` (`id`,`finished`,`duration`,`latitude`,`longitude`,`points`,`points_per_dot`,`start_time`,`radius`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbSprinterTask value) {
        stmt.bindLong(1, value.getId());
        // SQLite has no boolean type, so finished is stored as 1 or 0; the readers turn any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.isFinished() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getDurationSeconds());
        stmt.bindDouble(4, value.getLatitude());
        stmt.bindDouble(5, value.getLongitude());
        stmt.bindLong(6, value.getPoints());
        stmt.bindLong(7, value.getPointsPerDot());
        // A null start time is written as SQL NULL rather than 0, and the readers check isNull, so
        // the null survives a round trip.
        if (value.getStartTimeSeconds() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getStartTimeSeconds());
        }
        stmt.bindLong(9, value.getRadius());
      }
    };
    this.__insertionAdapterOfSprinterDot = new EntityInsertionAdapter<SprinterDot>(__db) {
      @Override
      public String createQuery() {
        // As with games, a dot whose id already exists is replaced, which also overwrites its
        // visited flag with the value in the object.
        return "INSERT OR REPLACE INTO `pacman_dots` (`id`,`game_id`,`latitude`,`longitude`,`visited`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SprinterDot value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGameId());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
        // visited is stored as 1 or 0, like finished.
        final int _tmp;
        _tmp = value.isVisited() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__preparedStmtOfSetDotVisited = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only ever sets visited to 1; in this class a dot returns to 0 only by being inserted
        // again through the dot adapter.
        final String _query = "UPDATE pacman_dots SET visited = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every game row is removed.
        final String _query = "DELETE FROM pacman_games";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDots = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pacman_dots";
        return _query;
      }
    };
  }

  @Override
  public void _insertGames(List<DbSprinterTask> games) {
    // Fails fast if the caller is inside a suspending Room transaction, where this blocking call
    // could not take part.
    __db.assertNotSuspendingTransaction();
    // Commit pattern shared by all writes: setTransactionSuccessful is reached only if the insert
    // did not throw, and endTransaction in finally then commits or rolls back.
    __db.beginTransaction();
    try {
      // Every element of the list goes through the same compiled statement inside this one
      // transaction, so a failure part-way rolls back the earlier rows; an empty list writes
      // nothing.
      __insertionAdapterOfDbSprinterTask.insert(games);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void _insertGame(DbSprinterTask game) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbSprinterTask.insert(game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void _insertDots(List<SprinterDot> dots) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSprinterDot.insert(dots);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void _insertDot(SprinterDot dot) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSprinterDot.insert(dot);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGames(List<SprinterTask> games) {
    // If the delegated logic throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back every write it made through this object.
    __db.beginTransaction();
    try {
      SprinterDao.DefaultImpls.insertGames(this, games);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGame(SprinterTask game) {
    __db.beginTransaction();
    try {
      SprinterDao.DefaultImpls.insertGame(this, game);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.beginTransaction();
    try {
      // Whatever the default logic deletes is removed as one unit or not at all.
      SprinterDao.DefaultImpls.deleteAll(this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setDotVisited(int dotId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and bound to the dot id; an id with no
    // row updates nothing and raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDotVisited.acquire();
    _stmt.bindLong(1, dotId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is handed back
      // even when the update throws.
      __preparedStmtOfSetDotVisited.release(_stmt);
    }
  }

  @Override
  public void deleteTasks() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTasks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTasks.release(_stmt);
    }
  }

  @Override
  public void deleteDots() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDots.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDots.release(_stmt);
    }
  }

  @Override
  public Observable<List<SprinterTask>> selectAllGames() {
    // Rows whose latitude or longitude is exactly 0 are left out; deleteAllPinsNotOnList sets both
    // to 0, so it hides games from this list without deleting them.
    final String _sql = "SELECT * FROM pacman_games WHERE latitude != 0 AND longitude != 0";
    // Acquired once per Observable with no arguments and reused for every re-query; it goes back
    // to the pool only in finalize, after the Callable is no longer reachable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are observed, so a change to any dot, such as setDotVisited, re-emits the whole
    // game list; true asks RxRoom to run the query in a transaction.
    return RxRoom.createObservable(__db, true, new String[]{"pacman_dots","pacman_games"}, new Callable<List<SprinterTask>>() {
      @Override
      public List<SprinterTask> call() throws Exception {
        // The transaction keeps the game rows and the follow-up dot query reading the same state
        // of the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
            final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfPointsPerDot = CursorUtil.getColumnIndexOrThrow(_cursor, "points_per_dot");
            final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            // First pass: each distinct game id becomes a key mapped to an empty list, which the
            // dot query then fills in place.
            final LongSparseArray<ArrayList<SprinterDot>> _collectionPacmanDots = new LongSparseArray<ArrayList<SprinterDot>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<SprinterDot> _tmpDotsCollection = _collectionPacmanDots.get(_tmpKey);
              if (_tmpDotsCollection == null) {
                _tmpDotsCollection = new ArrayList<SprinterDot>();
                _collectionPacmanDots.put(_tmpKey, _tmpDotsCollection);
              }
            }
            // Rewinds to before the first row so that the second pass starts again at row zero.
            _cursor.moveToPosition(-1);
            __fetchRelationshippacmanDotsAscomPrivevanDataDbSprinterDot(_collectionPacmanDots);
            // Pre-sized to the row count, since each row yields exactly one SprinterTask.
            final List<SprinterTask> _result = new ArrayList<SprinterTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final boolean _tmpIsFinished;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFinished);
              _tmpIsFinished = _tmp != 0;
              final int _tmpDurationSeconds;
              _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
              final float _tmpLatitude;
              _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
              final float _tmpLongitude;
              _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
              final int _tmpPoints;
              _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
              final int _tmpPointsPerDot;
              _tmpPointsPerDot = _cursor.getInt(_cursorIndexOfPointsPerDot);
              final Integer _tmpStartTimeSeconds;
              // isNull keeps a missing start time as a null Integer; getInt alone would turn it
              // into 0.
              if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
                _tmpStartTimeSeconds = null;
              } else {
                _tmpStartTimeSeconds = _cursor.getInt(_cursorIndexOfStartTimeSeconds);
              }
              final int _tmpRadius;
              _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
              ArrayList<SprinterDot> _tmpDotsCollection_1 = null;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // Every id was added in the first pass, so this finds the list filled with that
              // game's dots; a game without dots gets its empty list.
              _tmpDotsCollection_1 = _collectionPacmanDots.get(_tmpKey_1);
              if (_tmpDotsCollection_1 == null) {
                _tmpDotsCollection_1 = new ArrayList<SprinterDot>();
              }
              final SprinterTask _item;
              _item = new SprinterTask(_tmpId,_tmpIsFinished,_tmpDurationSeconds,_tmpLatitude,_tmpLongitude,_tmpPoints,_tmpPointsPerDot,_tmpStartTimeSeconds,_tmpRadius);
              _item.setDots(_tmpDotsCollection_1);
              _result.add(_item);
            }
            // Marked successful only after every row is mapped; a throw during mapping skips it
            // and the read transaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<SprinterTask> findGameById(int id) {
    // No coordinate filter here, so a game hidden from selectAllGames by zeroed coordinates is
    // still found by id.
    final String _sql = "SELECT * FROM pacman_games WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once when the Observable is built and stays the same for every re-query.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createObservable(__db, true, new String[]{"pacman_dots","pacman_games"}, new Callable<SprinterTask>() {
      @Override
      public SprinterTask call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
            final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfPointsPerDot = CursorUtil.getColumnIndexOrThrow(_cursor, "points_per_dot");
            final int _cursorIndexOfStartTimeSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            final LongSparseArray<ArrayList<SprinterDot>> _collectionPacmanDots = new LongSparseArray<ArrayList<SprinterDot>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<SprinterDot> _tmpDotsCollection = _collectionPacmanDots.get(_tmpKey);
              if (_tmpDotsCollection == null) {
                _tmpDotsCollection = new ArrayList<SprinterDot>();
                _collectionPacmanDots.put(_tmpKey, _tmpDotsCollection);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshippacmanDotsAscomPrivevanDataDbSprinterDot(_collectionPacmanDots);
            final SprinterTask _result;
            // Only the first row is mapped; id is the lookup key, so at most one row is expected.
            if(_cursor.moveToFirst()) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final boolean _tmpIsFinished;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfFinished);
              _tmpIsFinished = _tmp != 0;
              final int _tmpDurationSeconds;
              _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
              final float _tmpLatitude;
              _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
              final float _tmpLongitude;
              _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
              final int _tmpPoints;
              _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
              final int _tmpPointsPerDot;
              _tmpPointsPerDot = _cursor.getInt(_cursorIndexOfPointsPerDot);
              final Integer _tmpStartTimeSeconds;
              if (_cursor.isNull(_cursorIndexOfStartTimeSeconds)) {
                _tmpStartTimeSeconds = null;
              } else {
                _tmpStartTimeSeconds = _cursor.getInt(_cursorIndexOfStartTimeSeconds);
              }
              final int _tmpRadius;
              _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
              ArrayList<SprinterDot> _tmpDotsCollection_1 = null;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpDotsCollection_1 = _collectionPacmanDots.get(_tmpKey_1);
              if (_tmpDotsCollection_1 == null) {
                _tmpDotsCollection_1 = new ArrayList<SprinterDot>();
              }
              _result = new SprinterTask(_tmpId,_tmpIsFinished,_tmpDurationSeconds,_tmpLatitude,_tmpLongitude,_tmpPoints,_tmpPointsPerDot,_tmpStartTimeSeconds,_tmpRadius);
              _result.setDots(_tmpDotsCollection_1);
            } else {
              // With no matching row the callable returns null, which RxRoom turns into no
              // emission for that query instead of an error.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAllPinsNotOnList(List<Integer> gameIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE pacman_games SET latitude = 0, longitude = 0 WHERE id NOT IN (");
    final int _inputSize = gameIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call because the number of placeholders follows the list size, so no
    // shared statement fits.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : gameIds) {
      // A null element binds NULL; under SQL rules, id NOT IN a list holding NULL is never true,
      // so then no row is updated.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in the map with the dots whose game_id equals its key; the lists are changed
   * in place and nothing is returned.
   */
  private void __fetchRelationshippacmanDotsAscomPrivevanDataDbSprinterDot(
      final LongSparseArray<ArrayList<SprinterDot>> _map) {
    // An empty map means the game query returned no rows, so there is nothing to fetch.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk holds at most MAX_BIND_PARAMETER_CNT keys; with Room's limit of 999, 2100 keys
      // run as chunks of 999, 999 and 102.
      LongSparseArray<ArrayList<SprinterDot>> _tmpInnerMap = new LongSparseArray<ArrayList<SprinterDot>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The chunk holds the same ArrayList objects as the caller's map, so dots added during the
        // recursive call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippacmanDotsAscomPrivevanDataDbSprinterDot(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SprinterDot>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled chunk; when the key count is an exact multiple of the limit,
      // it is already empty and skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshippacmanDotsAscomPrivevanDataDbSprinterDot(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the dot columns are listed, and the IN list gets one placeholder per key in the map.
    _stringBuilder.append("SELECT `id`,`game_id`,`latitude`,`longitude`,`visited` FROM `pacman_dots` WHERE `game_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, matching the placeholders one for one.
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a game_id column no row could be matched to a game, so the lists are left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "game_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for a missing column instead of throwing, and each field below
      // then falls back to 0 or false.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndex(_cursor, "game_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
      final int _cursorIndexOfVisited = CursorUtil.getColumnIndex(_cursor, "visited");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Looks up the list for this dot's game; a game_id outside the map is skipped rather than
        // creating a new list.
        final ArrayList<SprinterDot> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SprinterDot _item_1;
          final int _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final int _tmpGameId;
          if (_cursorIndexOfGameId == -1) {
            _tmpGameId = 0;
          } else {
            _tmpGameId = _cursor.getInt(_cursorIndexOfGameId);
          }
          final float _tmpLatitude;
          if (_cursorIndexOfLatitude == -1) {
            _tmpLatitude = 0;
          } else {
            _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
          }
          final float _tmpLongitude;
          if (_cursorIndexOfLongitude == -1) {
            _tmpLongitude = 0;
          } else {
            _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
          }
          final boolean _tmpVisited;
          if (_cursorIndexOfVisited == -1) {
            _tmpVisited = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVisited);
            _tmpVisited = _tmp != 0;
          }
          _item_1 = new SprinterDot(_tmpId,_tmpGameId,_tmpLatitude,_tmpLongitude,_tmpVisited);
          // Dots are appended in cursor order, and since the query has no ORDER BY, that order is
          // whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally, so the cursor is freed even on the early return above or when a row
      // fails to map.
      _cursor.close();
    }
  }
}
