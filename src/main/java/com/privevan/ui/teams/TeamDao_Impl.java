/*
 * Stores and reads team rows in the Room table teams. upsert writes one DbTeam inside its own
 * transaction through a reusable insertion adapter. getById returns a Single that runs its query
 * each time it is subscribed and rebuilds a DbTeam from the first row. One shared ListConverter
 * turns the user id list into a single string column on write and back into a List<Integer> on
 * read, so the two conversions must stay inverse.
 */
package com.privevan.ui.teams;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privevan.common.data.ListConverter;
import com.privevan.user.data.db.DbTeam;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TeamDao_Impl implements TeamDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every upsert.
   */
  private final EntityInsertionAdapter<DbTeam> __insertionAdapterOfDbTeam;

  private final ListConverter __listConverter = new ListConverter();

  public TeamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbTeam = new EntityInsertionAdapter<DbTeam>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that breaks a primary key or unique constraint and
        // then writes the new values, which lets upsert both insert and update.
        return "INSERT OR REPLACE INTO `teams` (`id`,`event_id`,`title`,`image_id`,`user_ids`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbTeam value) {
        // Placeholder numbers are 1-based and follow the column list in createQuery: id 1,
        // event_id 2, title 3, image_id 4, user_ids 5. Reordering either side mixes up the columns
        // without any error.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        // bindString is only given a non-null title; a null title is stored as SQL NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getImageId());
        final String _tmp;
        // If the converter returns null, the column gets NULL, and on read that null goes straight
        // to toMappedItem.
        _tmp = __listConverter.convertMapArr(value.getUserIds());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
  }

  @Override
  public void upsert(DbTeam team) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbTeam.insert(team);
      // The write is marked successful only after insert returns; if insert throws, endTransaction
      // in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<DbTeam> getById(final int id) {
    final String _sql = "SELECT * FROM teams WHERE id = ? LIMIT 1";
    // The query is acquired with one bind slot and kept by the Callable, so repeated subscriptions
    // reuse the same bound id until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<DbTeam>() {
      @Override
      public DbTeam call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            final int _cursorIndexOfUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "user_ids");
            final DbTeam _result;
            if(_cursor.moveToFirst()) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final int _tmpEventId;
              _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final int _tmpImageId;
              _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
              final List<Integer> _tmpUserIds;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfUserIds);
              _tmpUserIds = __listConverter.toMappedItem(_tmp);
              _result = new DbTeam(_tmpId,_tmpEventId,_tmpTitle,_tmpImageId,_tmpUserIds);
            } else {
              _result = null;
            }
            // Example: getById(7) with no row for id 7 leaves _result null, so the Single fails
            // with EmptyResultSetException carrying the SQL, and the transaction is not marked
            // successful.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, on both the success and the
            // exception path.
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
}
