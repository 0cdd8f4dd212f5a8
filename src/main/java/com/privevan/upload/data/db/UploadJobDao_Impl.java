/*
 * Implements UploadJobDao over Room for the crazy_wolves_upload_jobs table. The constructor builds
 * one insertion adapter and six reusable update and delete statements once, and the write methods
 * share them; the two read methods map cursor rows back into UploadJob objects. Uri and UUID
 * fields are stored as strings and pass through the two type converters in both directions. Every
 * write runs in its own transaction. The update statements write only status codes 2 and 3:
 * setJobFailed writes 2, which deleteAllJobsWithErrors removes, and setProgress writes 3.
 */
package com.privevan.upload.data.db;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privevan.common.data.UriTypeConverter;
import com.privevan.common.data.UuidTypeConverter;
import com.privevan.upload.data.UploadJob;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

@SuppressWarnings({
    "unchecked",
    "deprecation",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UploadJobDao_Impl implements UploadJobDao {
  // The Uri converter serves the insertion adapter and both read methods; the UUID converter
  // serves those as well as assignWorker.
  private final UriTypeConverter __uriTypeConverter = new UriTypeConverter();

  private final UuidTypeConverter __uuidTypeConverter = new UuidTypeConverter();

  private final RoomDatabase db;

  private final EntityInsertionAdapter<UploadJob> __insertionAdapterOfUploadJob;

  // Each SharedSQLiteStatement hands out a compiled statement through acquire that is reused
  // across calls. Every method that uses one releases it in finally so the next call can take it
  // again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllJobsWithErrors;

  private final SharedSQLiteStatement __preparedStmtOfDeleteJobsForTask;

  private final SharedSQLiteStatement __preparedStmtOfAssignWorker;

  private final SharedSQLiteStatement __preparedStmtOfSetJobFailed;

  private final SharedSQLiteStatement __preparedStmtOfSetProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UploadJobDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfUploadJob = new EntityInsertionAdapter<UploadJob>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a job built with id 0 is inserted with a
        // NULL id and the database picks the row id, while any nonzero id is written as given. OR
        // ABORT makes a constraint conflict, such as a repeated key, throw instead of replacing
        // the row.
        return "INSERT OR ABORT INTO `crazy_wolves_upload_jobs` (`id`,`event_id`,`task_id`,`status`,`uri`,`progress`,`filePath`,`worker_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadJob value) {
        // Parameter indexes 1 to 8 follow the column list in the query above, so changing one side
        // without the other shifts every value into the wrong column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEventId());
        stmt.bindLong(3, value.getTaskId());
        stmt.bindLong(4, value.getStatus());
        // The Uri is stored as the converter's string. A null result is bound as NULL explicitly
        // instead of being passed to bindString.
        final String _tmp = __uriTypeConverter.toString(value.getUri());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getProgress());
        if (value.getFilePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFilePath());
        }
        // Same null handling for the worker UUID, which is also stored as converter text.
        final String _tmp_1 = __uuidTypeConverter.toString(value.getWorkerUuid());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAllJobsWithErrors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Status 2 is the value setJobFailed writes, so this removes jobs marked failed there,
        // plus any job inserted with status 2.
        final String _query = "DELETE FROM crazy_wolves_upload_jobs WHERE status = 2";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteJobsForTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM crazy_wolves_upload_jobs WHERE task_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfAssignWorker = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE crazy_wolves_upload_jobs SET worker_uuid = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetJobFailed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Failing a job also clears worker_uuid, detaching the job from whatever worker
        // assignWorker recorded.
        final String _query = "UPDATE crazy_wolves_upload_jobs SET worker_uuid = NULL, status = 2 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every progress update also forces status to 3, whatever it was before. For example,
        // setProgress(7, 40) leaves job 7 with progress 40 and status 3, even if it had been 2.
        final String _query = "UPDATE crazy_wolves_upload_jobs SET progress = ?, status = 3 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM crazy_wolves_upload_jobs";
        return _query;
      }
    };
  }

  @Override
  public long insertJob(final UploadJob job) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
      // the row back. On success the result is the new row id, for example the database-chosen id
      // when the job's id was 0.
      long _result = __insertionAdapterOfUploadJob.insertAndReturnId(job);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAllJobsWithErrors() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllJobsWithErrors.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAllJobsWithErrors.release(_stmt);
    }
  }

  @Override
  public void deleteJobsForTask(final int taskId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteJobsForTask.acquire();
    int _argIndex = 1;
    // Parameters are bound before the transaction opens; the single placeholder takes the task id.
    _stmt.bindLong(_argIndex, taskId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteJobsForTask.release(_stmt);
    }
  }

  @Override
  public void assignWorker(final int jobId, final UUID uuid) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAssignWorker.acquire();
    int _argIndex = 1;
    // The SQL lists worker_uuid before id, so the uuid fills the first placeholder and jobId the
    // second. When the converter yields null, worker_uuid is set to NULL for that job.
    final String _tmp = __uuidTypeConverter.toString(uuid);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, jobId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfAssignWorker.release(_stmt);
    }
  }

  @Override
  public void setJobFailed(final int jobId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetJobFailed.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, jobId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfSetJobFailed.release(_stmt);
    }
  }

  @Override
  public void setProgress(final int jobId, final int progress) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetProgress.acquire();
    int _argIndex = 1;
    // Binding follows the SQL rather than the method signature: progress is parameter 1 and jobId
    // is parameter 2.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, jobId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfSetProgress.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Removes every row regardless of status, in a single transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public UploadJob getJob(final long jobId) {
    final String _sql = "SELECT * FROM crazy_wolves_upload_jobs WHERE id = ?";
    // The query object comes from Room's pool with room for one argument, and it is released in
    // finally together with the cursor close.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter, and a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "worker_uuid");
      final UploadJob _result;
      // Only the first row is read. When no row matches jobId, the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpEventId;
        _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Uri _tmpUri;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUri);
        _tmpUri = __uriTypeConverter.fromString(_tmp);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final UUID _tmpWorkerUUID;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfWorkerUuid);
        _tmpWorkerUUID = __uuidTypeConverter.fromString(_tmp_1);
        _result = new UploadJob(_tmpId,_tmpEventId,_tmpTaskId,_tmpStatus,_tmpUri,_tmpProgress,_tmpFilePath,_tmpWorkerUUID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<UploadJob>> getJobs() {
    final String _sql = "SELECT * FROM crazy_wolves_upload_jobs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable reruns the callable whenever Room sees the crazy_wolves_upload_jobs table
    // change and emits a fresh list each time. An empty table emits an empty list, not null.
    return RxRoom.createFlowable(db, false, new String[]{"crazy_wolves_upload_jobs"}, new Callable<List<UploadJob>>() {
      @Override
      public List<UploadJob> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "worker_uuid");
          // The list capacity is preset from the cursor's row count.
          final List<UploadJob> _result = new ArrayList<UploadJob>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UploadJob _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpEventId;
            _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
            final int _tmpTaskId;
            _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Uri _tmpUri;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUri);
            _tmpUri = __uriTypeConverter.fromString(_tmp);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            final UUID _tmpWorkerUUID;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfWorkerUuid);
            _tmpWorkerUUID = __uuidTypeConverter.fromString(_tmp_1);
            _item = new UploadJob(_tmpId,_tmpEventId,_tmpTaskId,_tmpStatus,_tmpUri,_tmpProgress,_tmpFilePath,_tmpWorkerUUID);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every rerun of call reuses the same query object, so it is released only when the callable
      // itself is finalized; call closes only its own cursor.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
