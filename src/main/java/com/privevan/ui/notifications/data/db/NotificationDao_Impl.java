/*
 * Room's implementation of NotificationDao: writes go through an insertion adapter and two shared
 * statements built once in the constructor, and reads come back as an RxJava Observable. Each
 * shared statement is acquired before use and released in a finally block so it can be reused on
 * the next call even after a failure. The read query lists unseen rows before seen ones and maps
 * every cursor row to a Notification by column name.
 */
package com.privevan.ui.notifications.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privevan.ui.notifications.data.Notification;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the Notification table. Each write runs in its own transaction.
 */
public final class NotificationDao_Impl implements NotificationDao {
  /**
   * The database every statement compiles against and every transaction runs on.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Notification> insertionAdapterOfNotification;

  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement preparedStmtOfMarkAsSeen;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that clashes on a unique key is skipped without error. The stored
        // row, including its isNew flag, is left as it was.
        return "INSERT OR IGNORE INTO `Notification` (`id`,`timestamp`,`type`,`typeId`,`section`,`isNew`,`prefix`,`text`,`suffix`,`url`,`icon`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Bind positions 1 to 11 must match the column order in the INSERT list; moving one field
        // shifts every value into the wrong column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getTypeId());
        // Nullable string fields are bound with bindNull, while the int fields are bound directly
        // and can never be NULL.
        if (value.getSection() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSection());
        }
        final int _tmp;
        // SQLite has no boolean type, so isNew is stored as 1 or 0 and read back as true for any
        // non-zero value.
        _tmp = value.isNew() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getPrefix() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPrefix());
        }
        if (value.getText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getText());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSuffix());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIcon());
        }
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Notification";
        return _query;
      }
    };
    this.preparedStmtOfMarkAsSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: lastId 40 clears isNew on id 40 and every lower id, while ids above 40 keep
        // their flag.
        final String _query = "UPDATE Notification SET isNew = 0 WHERE id <= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Notification> notifications) {
    // Fails if called from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An empty list writes nothing but still commits the empty transaction.
      insertionAdapterOfNotification.insert(notifications);
      // If insert throws, this line is skipped and endTransaction rolls back the whole batch, so
      // no partial list is stored.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, so it
    // returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void markAsSeen(int lastId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfMarkAsSeen.acquire();
    int _argIndex = 1;
    // Index 1 is the only placeholder in the UPDATE, and it must be bound before the statement
    // executes.
    _stmt.bindLong(_argIndex, lastId);
    db.beginTransaction();
    try {
      // The count of changed rows that executeUpdateDelete returns is discarded, so the caller
      // cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfMarkAsSeen.release(_stmt);
    }
  }

  @Override
  public Observable<List<Notification>> get(int limit) {
    // Example: rows id 5 new, id 9 seen and id 3 new with limit 2 return id 5 then id 3, because
    // every new row sorts ahead of every seen row before ids are compared.
    final String _sql = "SELECT * FROM Notification ORDER BY isNew DESC, id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // Re-runs the query and emits a new list whenever the Notification table changes, for example
    // after insertAll or markAsSeen.
    return RxRoom.createObservable(db, false, new String[]{"Notification"}, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name once per run; getColumnIndexOrThrow throws if the table
          // lacks one, for example after a schema change.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          // An empty table yields an empty list, never null.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpTimestamp;
            _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpTypeId;
            _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
            final String _tmpSection;
            // getString returns null for a NULL column, which mirrors the bindNull used on insert.
            _tmpSection = _cursor.getString(_cursorIndexOfSection);
            final boolean _tmpIsNew;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp != 0;
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpIcon;
            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            _item = new Notification(_tmpId,_tmpTimestamp,_tmpType,_tmpTypeId,_tmpSection,_tmpIsNew,_tmpPrefix,_tmpText,_tmpSuffix,_tmpUrl,_tmpIcon);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even if building a Notification
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when this callable is garbage collected, so the same
        // statement and limit serve every re-run of the observable.
        _statement.release();
      }
    });
  }
}
