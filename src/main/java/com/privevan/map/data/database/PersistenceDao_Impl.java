/*
 * Stores and reads request records in the persisted_request table through Room: insert-or-replace,
 * a status change by id, clearing the table, and a single-row lookup by id. Status and priority go
 * through one converter, as ints on write and back to enums on read, so both directions must
 * agree. upsert and deleteAll return deferred Rx sources that do nothing until subscribed, while
 * updateStatus and get run at once on the calling thread. Each write runs in its own transaction,
 * and reused statements are acquired, bound, executed and then released in a finally block.
 */
package com.privevan.map.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privevan.common.data.RequestEnumsConverter;
import com.privevan.ui.tasks.pindetails.data.ActionStatus;
import com.privevan.ui.tasks.pindetails.data.PersistedRequest;
import com.privevan.ui.tasks.pindetails.data.RequestPriority;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PersistenceDao_Impl implements PersistenceDao {
    // Shared by the insert binder, updateStatus and get, so each enum maps to one int in both
    // directions.
    private final RequestEnumsConverter __requestEnumsConverter = new RequestEnumsConverter();

    private final RoomDatabase db;

    private final EntityInsertionAdapter<PersistedRequest> insertionAdapterOfPersistedRequest;

    private final SharedSQLiteStatement preparedStmtOfUpdateStatus;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public PersistenceDao_Impl(final RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapterOfPersistedRequest = new EntityInsertionAdapter<PersistedRequest>(__db) {
            public String createQuery() {
                // nullif turns an id of 0 into NULL so the database can assign a key, while a
                // nonzero id replaces the matching row; for example, id 0 gives a new row and id 7
                // overwrites row 7.
                return "INSERT OR REPLACE INTO `persisted_request` (`id`,`api_method_id`,`request_body`,`status`,`priority`,`event_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Placeholder indexes follow the column order in the query above, so adding a column
            // means shifting every later index.
            public void bind(SupportSQLiteStatement stmt, PersistedRequest value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getMethodId());
                // The body and event id may be null and are bound as SQL NULL rather than passed
                // to bindString or bindLong.
                if (value.getMethodBody() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMethodBody());
                }
                stmt.bindLong(4, __requestEnumsConverter.toInt(value.getStatus()));
                stmt.bindLong(5, __requestEnumsConverter.toInt(value.getPriority()));
                if (value.getEventId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getEventId());
                }
            }
        };
        // A SharedSQLiteStatement compiles once and is reused, so each caller must release what it
        // acquires.
        this.preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "UPDATE persisted_request SET status = ? WHERE id = ?";
                return _query;
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                final String _query = "DELETE FROM persisted_request";
                return _query;
            }
        };
    }

    @Override
    public Single<Long> upsert(final PersistedRequest persistedRequest) {
        // fromCallable defers the insert until subscription, and it runs on whatever scheduler the
        // subscriber picks.
        return Single.fromCallable(new Callable<Long>() {
            public Long call() throws Exception {
                db.beginTransaction();
                try {
                    // Returns the row id of the written row, which for an id of 0 is the newly
                    // generated key.
                    final Long _result = insertionAdapterOfPersistedRequest.insertAndReturnId(persistedRequest);
                    db.setTransactionSuccessful();
                    return _result;
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    @Override
    public void updateStatus(final long requestId, final ActionStatus status) {
        // Runs synchronously, so calling it on a thread that forbids database access will fail
        // there.
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = preparedStmtOfUpdateStatus.acquire();
        int _argIndex = 1;
        // Status is bound first and the id second, matching the order of the two placeholders in
        // the UPDATE.
        _stmt.bindLong(_argIndex, __requestEnumsConverter.toInt(status));
        _argIndex = 2;
        _stmt.bindLong(_argIndex, requestId);
        db.beginTransaction();
        try {
            // If no row has this id, nothing changes and no error is raised.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released in finally so the shared statement goes back even when the update throws.
            preparedStmtOfUpdateStatus.release(_stmt);
        }
    }

    @Override
    public Completable deleteAll() {
        // Callable returns null only because its type is Void, and the Completable completes once
        // the delete commits.
        return Completable.fromCallable(new Callable<Void>() {
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                    preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        });
    }

    @Override
    public PersistedRequest get(final long id) {
        final String _sql = "SELECT * FROM persisted_request WHERE id = ?";
        // The pooled query is sized for one argument and must be released after the cursor is
        // done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        db.assertNotSuspendingTransaction();
        // The false flag means the cursor is not copied into memory, and null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Indexes are looked up by name, so the column order of SELECT * does not matter, but
            // a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMethodId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_method_id");
            final int _cursorIndexOfMethodBody = CursorUtil.getColumnIndexOrThrow(_cursor, "request_body");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
            final PersistedRequest _result;
            // Only the first row is read, and get returns null when no row has this id.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpMethodId;
                _tmpMethodId = _cursor.getInt(_cursorIndexOfMethodId);
                final String _tmpMethodBody;
                _tmpMethodBody = _cursor.getString(_cursorIndexOfMethodBody);
                final ActionStatus _tmpStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _tmpStatus = __requestEnumsConverter.actionStatusFromInt(_tmp);
                final RequestPriority _tmpPriority;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPriority);
                _tmpPriority = __requestEnumsConverter.requestPriorityFromInt(_tmp_1);
                final Integer _tmpEventId;
                // Checked first because getInt on a NULL column would yield 0 instead of null.
                if (_cursor.isNull(_cursorIndexOfEventId)) {
                    _tmpEventId = null;
                } else {
                    _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
                }
                _result = new PersistedRequest(_tmpId,_tmpMethodId,_tmpMethodBody,_tmpStatus,_tmpPriority,_tmpEventId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the query returns both resources even if mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
