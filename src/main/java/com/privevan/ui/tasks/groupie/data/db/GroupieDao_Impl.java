/*
 * Maps Groupie tasks, their images and videos, and the upload jobs that point at them between
 * Room's SQLite tables and Java objects. Writes go through three insertion adapters and two
 * reusable shared statements, and each write runs in its own transaction. The composite insert,
 * insertVideo and upsert methods wrap default bodies from GroupieDao in an outer transaction, so
 * any writes those bodies make commit or roll back together. Full task reads take two passes over
 * a task cursor. The first pass collects image, video, explanation and task ids into sparse
 * arrays, the private fetch helpers fill those arrays with batched IN queries, and the second pass
 * builds each Groupie and attaches the loaded relations. getTasks wraps that read in a Flowable
 * that runs again whenever any of the four tables it reads changes.
 */
package com.privevan.ui.tasks.groupie.data.db;

import android.database.Cursor;
import android.net.Uri;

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

import com.privevan.common.data.UriTypeConverter;
import com.privevan.common.data.UuidTypeConverter;
import com.privevan.ui.tasks.groupie.data.Groupie;
import com.privevan.ui.tasks.groupie.data.Image;
import com.privevan.ui.tasks.groupie.data.Video;
import com.privevan.ui.tasks.groupie.data.db.entities.DbGroupie;
import com.privevan.ui.tasks.groupie.data.db.entities.DbVideo;
import com.privevan.upload.data.UploadJob;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Each public method either runs SQL itself or hands off to GroupieDao.DefaultImpls, passing this
 * instance so the default body can use the other DAO methods inside the transaction opened here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupieDao_Impl implements GroupieDao {
  // The database that every statement, cursor and transaction in this class goes through. Writes
  // and relation-loading reads are bracketed by its beginTransaction and endTransaction calls.
  private final RoomDatabase __db;

  // Reusable insert for the images table, used only by _insertImage. REPLACE means a row with the
  // same id is overwritten rather than raising a conflict.
  private final EntityInsertionAdapter<Image> __insertionAdapterOfImage;

  // Reusable insert for the videos table, used only by _insertVideo. Like the image adapter it
  // replaces a row that has the same id.
  private final EntityInsertionAdapter<DbVideo> __insertionAdapterOfDbVideo;

  // Reusable insert for task rows, used only by _insertTaskOrIgnore. Its IGNORE clause keeps an
  // existing row with the same id instead of overwriting it.
  private final EntityInsertionAdapter<DbGroupie> __insertionAdapterOfDbGroupie;

  // Pooled statement behind deleteAll. acquire hands out a compiled copy, and release returns it
  // so later calls skip recompiling.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Pooled statement behind _updateTaskFields. It has ten placeholders: nine column values
  // followed by the id for the WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTaskFields;

  // Turns the stored uri text back into a Uri when upload jobs are loaded for a task.
  private final UriTypeConverter __uriTypeConverter = new UriTypeConverter();

  // Turns the stored worker_uuid text back into a UUID when upload jobs are loaded for a task.
  private final UuidTypeConverter __uuidTypeConverter = new UuidTypeConverter();

  // Builds all adapters and shared statements up front from the given database. Their SQL is
  // compiled lazily by Room when they are first used.
  public GroupieDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImage = new EntityInsertionAdapter<Image>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL to the id column whenever the bound id is 0, so an Image whose
        // id is 0 is not stored with 0 as its key. Any non-zero id is written as given and
        // replaces a row with that id.
        return "INSERT OR REPLACE INTO `images` (`id`,`width`,`height`,`small`,`medium`,`large`,`original`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        // Bind positions 1 to 7 follow the column order in the INSERT text above. Changing one
        // without the other would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWidth());
        stmt.bindLong(3, value.getHeight());
        // The four size URLs may be null. bindString is only called with a non-null value, and
        // bindNull stores SQL NULL otherwise. The same pattern repeats for each nullable field
        // below.
        if (value.getSmall() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSmall());
        }
        if (value.getMedium() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMedium());
        }
        if (value.getLarge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLarge());
        }
        if (value.getOriginal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOriginal());
        }
      }
    };
    this.__insertionAdapterOfDbVideo = new EntityInsertionAdapter<DbVideo>(__db) {
      @Override
      public String createQuery() {
        // Unlike images, the video id is bound unchanged with no nullif, so a DbVideo with id 0 is
        // stored under key 0.
        return "INSERT OR REPLACE INTO `videos` (`id`,`ready`,`type`,`width`,`height`,`url`,`image_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbVideo value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // SQLite has no boolean type, so ready is stored as 1 or 0. The read paths treat any
        // non-zero value as true.
        _tmp = value.isReady() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getType());
        // width, height and imageId are boxed and may be null. Null is stored as SQL NULL and read
        // back as a null Integer by the video fetch helpers.
        if (value.getWidth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getHeight());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUrl());
        }
        if (value.getImageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getImageId());
        }
      }
    };
    this.__insertionAdapterOfDbGroupie = new EntityInsertionAdapter<DbGroupie>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing row with the same id untouched. order is quoted with
        // backticks because ORDER is an SQL keyword and would not parse as a bare column name.
        return "INSERT OR IGNORE INTO `crazy_wolves_tasks` (`id`,`type`,`status`,`completed`,`points`,`text`,`image_id`,`video_id`,`explanation_image_id`,`explanation_video_id`,`new`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbGroupie value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getStatus());
        final int _tmp;
        // completed is stored as 1 or 0, and the read paths map any non-zero value back to true.
        _tmp = value.isCompleted() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getPoints());
        if (value.getText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getText());
        }
        // Each of the four media id columns is nullable. A null here is what makes the read paths
        // give the task an empty image or video list, or a null explanation object.
        if (value.getImageId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getImageId());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getVideoId());
        }
        if (value.getExplanationImageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getExplanationImageId());
        }
        if (value.getExplanationVideoId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getExplanationVideoId());
        }
        final int _tmp_1;
        // The new flag is stored as 1 or 0. setTasksSeen later clears it by setting the column to
        // 0.
        _tmp_1 = value.isNew() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        stmt.bindLong(12, value.getOrder());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every task row and no others. Rows in images, videos and the upload jobs table
        // are not touched by this statement.
        final String _query = "DELETE FROM crazy_wolves_tasks";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTaskFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites nine columns of one task by id. explanation_video_id and new are not in the SET
        // list, so they keep their stored values. order is backticked because it is a keyword.
        final String _query = "UPDATE crazy_wolves_tasks SET type = ?, status = ?, completed = ?, points = ?, text = ?, image_id = ?, video_id = ?, explanation_image_id = ?, `order` = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long _insertImage(final Image image) {
    // Throws if the calling thread is inside a suspending Room transaction, where a blocking
    // transaction on this thread would not be allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row. Thanks to nullif, an image passed
      // in with id 0 comes back with the key the table assigned.
      final long _result = __insertionAdapterOfImage.insertAndReturnId(image);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached. If insertAndReturnId
      // throws, the insert is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public long _insertVideo(final DbVideo video) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing video row. Because of REPLACE, an existing
      // row with the same id is swapped out rather than rejected.
      final long _result = __insertionAdapterOfDbVideo.insertAndReturnId(video);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long _insertTaskOrIgnore(final DbGroupie groupie) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When a row with the same id already exists, the IGNORE clause skips the insert and the
      // existing task row keeps all of its stored values.
      final long _result = __insertionAdapterOfDbGroupie.insertAndReturnId(groupie);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTasks(final List<Groupie> groups) {
    // Opens an outer transaction before running the interface's default body. Transactions the
    // body starts through other DAO methods nest inside it, and a throw anywhere rolls back the
    // whole batch.
    __db.beginTransaction();
    try {
      GroupieDao.DefaultImpls.insertTasks(GroupieDao_Impl.this, groups);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTask(final Groupie group) {
    __db.beginTransaction();
    try {
      // Same outer-transaction wrapper as insertTasks, applied to a single Groupie.
      GroupieDao.DefaultImpls.insertTask(GroupieDao_Impl.this, group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertVideo(final Video video) {
    __db.beginTransaction();
    try {
      // Returns whatever id the default body computes, and does so only after the outer
      // transaction has been marked successful.
      long _result = GroupieDao.DefaultImpls.insertVideo(GroupieDao_Impl.this, video);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertTask(final DbGroupie groupie) {
    __db.beginTransaction();
    try {
      // The upsert logic lives in the default body. This wrapper only makes its steps atomic, so a
      // failure between them leaves no partial write.
      GroupieDao.DefaultImpls.upsertTask(GroupieDao_Impl.this, groupie);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released in the finally
    // block after it ends, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void _updateTaskFields(final int id, final int type, final int status,
      final boolean completed, final int points, final String text, final Integer imageId,
      final Integer videoId, final Integer explanationImageId, final int order) {
    __db.assertNotSuspendingTransaction();
    // Binding happens outside the transaction, and only executeUpdateDelete runs inside it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskFields.acquire();
    int _argIndex = 1;
    // Positions 1 to 9 follow the SET list in the shared statement's SQL, with order at position 9
    // and id at 10 for WHERE.
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 3;
    final int _tmp;
    _tmp = completed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, points);
    _argIndex = 5;
    // Null text, imageId, videoId and explanationImageId are stored as SQL NULL. Passing null
    // therefore clears that column on the row rather than leaving it as it was.
    if (text == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, text);
    }
    _argIndex = 6;
    if (imageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, imageId);
    }
    _argIndex = 7;
    if (videoId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, videoId);
    }
    _argIndex = 8;
    if (explanationImageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, explanationImageId);
    }
    _argIndex = 9;
    _stmt.bindLong(_argIndex, order);
    _argIndex = 10;
    // id is bound last because the WHERE placeholder is the tenth ? in the UPDATE text. If no row
    // has this id, nothing is changed and no error is raised.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement to the pool even if the update or commit
      // throws.
      __preparedStmtOfUpdateTaskFields.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Groupie>> getTasks() {
    // Newest ids come first: tasks with ids 3, 7 and 5 are emitted in the order 7, 5, 3.
    final String _sql = "SELECT * FROM crazy_wolves_tasks ORDER BY id DESC";
    // Acquired once per call to getTasks rather than once per emission. The callable below reuses
    // it each time the Flowable re-queries and releases it in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true argument runs the callable in a transaction. The Flowable emits a fresh list at
    // subscription and again after any write to images, videos, upload jobs or tasks, because
    // every relation loaded below comes from one of those tables.
    return RxRoom.createFlowable(__db, true, new String[]{"images","videos","crazy_wolves_upload_jobs","crazy_wolves_tasks"}, new Callable<List<Groupie>>() {
      @Override
      public List<Groupie> call() throws Exception {
        // A single transaction keeps the task rows and the related rows read by the fetch helpers
        // consistent with each other.
        __db.beginTransaction();
        try {
          // true lets Room copy the result set into memory when needed. This method relies on that
          // because it walks the cursor twice, once to collect keys and once to build objects.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails fast if SELECT * no longer returns one of the mapped
            // columns, instead of reading a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfExplanationImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation_image_id");
            final int _cursorIndexOfExplanationVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation_video_id");
            final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "new");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            // Each sparse array is keyed by a related row id. List-valued ones collect zero or
            // more rows per key, and the single-valued explanation arrays hold a null placeholder
            // until their helper fills them in.
            final LongSparseArray<ArrayList<Image>> _collectionImage = new LongSparseArray<ArrayList<Image>>();
            final LongSparseArray<ArrayList<Video>> _collectionVideo = new LongSparseArray<ArrayList<Video>>();
            final LongSparseArray<Image> _collectionExplanationImage = new LongSparseArray<Image>();
            final LongSparseArray<Video> _collectionExplanationVideo = new LongSparseArray<Video>();
            final LongSparseArray<ArrayList<UploadJob>> _collectionUploadJobs = new LongSparseArray<ArrayList<UploadJob>>();
            // First pass: only keys are gathered here. No Groupie is built until the fetch helpers
            // have loaded every relation in batched queries.
            while (_cursor.moveToNext()) {
              final long _tmpImageId;
              // A null image_id becomes key 0 only for the lookup below. Nothing is stored under
              // it, because the put is guarded by a second null check.
              if (_cursor.isNull(_cursorIndexOfImageId)) {
                _tmpImageId = 0;
              } else {
                _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
              }
              ArrayList<Image> _tmpImageCollection = _collectionImage.get(_tmpImageId);
              if (_tmpImageCollection == null) {
                // Tasks sharing an image id share one list. For example, tasks 4 and 9 both with
                // image_id 12 give a single entry 12 whose ArrayList is later attached to both
                // tasks.
                if (!_cursor.isNull(_cursorIndexOfImageId)) {
                  _tmpImageCollection = new ArrayList<Image>();
                  _collectionImage.put(_tmpImageId, _tmpImageCollection);
                }
              }
              final long _tmpVideoId;
              if (_cursor.isNull(_cursorIndexOfVideoId)) {
                _tmpVideoId = 0;
              } else {
                _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
              }
              ArrayList<Video> _tmpVideoCollection = _collectionVideo.get(_tmpVideoId);
              if (_tmpVideoCollection == null) {
                if (!_cursor.isNull(_cursorIndexOfVideoId)) {
                  _tmpVideoCollection = new ArrayList<Video>();
                  _collectionVideo.put(_tmpVideoId, _tmpVideoCollection);
                }
              }
              if (!_cursor.isNull(_cursorIndexOfExplanationImageId)) {
                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfExplanationImageId);
                // The null value is a placeholder that records the key.
                // __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage_1 replaces it with
                // the loaded Image.
                _collectionExplanationImage.put(_tmpKey_1, null);
              }
              if (!_cursor.isNull(_cursorIndexOfExplanationVideoId)) {
                final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfExplanationVideoId);
                _collectionExplanationVideo.put(_tmpKey_2, null);
              }
              // Every task gets an upload job list under its own id, even when no job exists. This
              // is why a Groupie never ends up with a null job list.
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<UploadJob> _tmpValue_3 = _collectionUploadJobs.get(_tmpKey_3);
              if (_tmpValue_3 == null) {
                _tmpValue_3 = new ArrayList<UploadJob>();
                _collectionUploadJobs.put(_tmpKey_3, _tmpValue_3);
              }
            }
            // Rewinds to before the first row so the second moveToNext loop starts again at row 0.
            _cursor.moveToPosition(-1);
            // All relations are loaded before the second pass. The video helpers also load each
            // video's image list themselves, so videos arrive fully built.
            __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage(_collectionImage);
            __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo(_collectionVideo);
            __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage_1(_collectionExplanationImage);
            __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo_1(_collectionExplanationVideo);
            __fetchRelationshipcrazyWolvesUploadJobsAscomPrivevanUploadDataUploadJob(_collectionUploadJobs);
            // The result list is sized up front from the row count.
            final List<Groupie> _result = new ArrayList<Groupie>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final int _tmpType;
              _tmpType = _cursor.getInt(_cursorIndexOfType);
              final int _tmpStatus;
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
              final boolean _tmpCompleted;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfCompleted);
              _tmpCompleted = _tmp != 0;
              final int _tmpPoints;
              _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
              final String _tmpText;
              _tmpText = _cursor.getString(_cursorIndexOfText);
              final Integer _tmpImageId_1;
              // The id columns are read into Integer so that SQL NULL stays null instead of
              // turning into 0 as getInt would.
              if (_cursor.isNull(_cursorIndexOfImageId)) {
                _tmpImageId_1 = null;
              } else {
                _tmpImageId_1 = _cursor.getInt(_cursorIndexOfImageId);
              }
              final Integer _tmpVideoId_1;
              if (_cursor.isNull(_cursorIndexOfVideoId)) {
                _tmpVideoId_1 = null;
              } else {
                _tmpVideoId_1 = _cursor.getInt(_cursorIndexOfVideoId);
              }
              final Integer _tmpExplanationImageId_1;
              if (_cursor.isNull(_cursorIndexOfExplanationImageId)) {
                _tmpExplanationImageId_1 = null;
              } else {
                _tmpExplanationImageId_1 = _cursor.getInt(_cursorIndexOfExplanationImageId);
              }
              final Integer _tmpExplanationVideoId_1;
              if (_cursor.isNull(_cursorIndexOfExplanationVideoId)) {
                _tmpExplanationVideoId_1 = null;
              } else {
                _tmpExplanationVideoId_1 = _cursor.getInt(_cursorIndexOfExplanationVideoId);
              }
              final boolean _tmpIsNew;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
              _tmpIsNew = _tmp_1 != 0;
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              ArrayList<Image> _tmpImageCollection_1 = null;
              // The key is read again from the cursor to find the list filled by the image helper.
              // A task with a null image_id skips the lookup.
              if (!_cursor.isNull(_cursorIndexOfImageId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfImageId);
                _tmpImageCollection_1 = _collectionImage.get(_tmpKey_4);
              }
              // A missing image id, or one with no matching images row, yields an empty list
              // rather than null.
              if (_tmpImageCollection_1 == null) {
                _tmpImageCollection_1 = new ArrayList<Image>();
              }
              ArrayList<Video> _tmpVideoCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfVideoId)) {
                final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfVideoId);
                _tmpVideoCollection_1 = _collectionVideo.get(_tmpKey_5);
              }
              if (_tmpVideoCollection_1 == null) {
                _tmpVideoCollection_1 = new ArrayList<Video>();
              }
              Image _tmpExplanationImage = null;
              if (!_cursor.isNull(_cursorIndexOfExplanationImageId)) {
                final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfExplanationImageId);
                // Stays null if the task has no explanation image id, or if the images table had
                // no row for that id and the placeholder was never replaced.
                _tmpExplanationImage = _collectionExplanationImage.get(_tmpKey_6);
              }
              Video _tmpExplanationVideo = null;
              if (!_cursor.isNull(_cursorIndexOfExplanationVideoId)) {
                final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfExplanationVideoId);
                _tmpExplanationVideo = _collectionExplanationVideo.get(_tmpKey_7);
              }
              ArrayList<UploadJob> _tmpUploadJobsCollection = null;
              // Upload jobs are looked up by the task's own id. The fallback list below guards a
              // lookup that the first pass should already have populated.
              final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
              _tmpUploadJobsCollection = _collectionUploadJobs.get(_tmpKey_8);
              if (_tmpUploadJobsCollection == null) {
                _tmpUploadJobsCollection = new ArrayList<UploadJob>();
              }
              final Groupie _item_3;
              // Scalar columns go through the constructor, and the loaded relations are attached
              // afterwards through the setters.
              _item_3 = new Groupie(_tmpId,_tmpType,_tmpStatus,_tmpCompleted,_tmpPoints,_tmpText,_tmpImageId_1,_tmpVideoId_1,_tmpExplanationImageId_1,_tmpExplanationVideoId_1,_tmpIsNew,_tmpOrder);
              _item_3.set_image(_tmpImageCollection_1);
              _item_3.set_video(_tmpVideoCollection_1);
              _item_3.set_explanationImage(_tmpExplanationImage);
              _item_3.set_explanationVideo(_tmpExplanationVideo);
              _item_3.set_uploadJobs(_tmpUploadJobsCollection);
              _result.add(_item_3);
            }
            // The transaction only reads, so marking it successful just lets it end normally
            // before the list is handed to the Flowable.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, whether the mapping returns or
            // throws.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is returned to Room's pool only when the callable is garbage-collected,
        // because every emission of the Flowable reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public int getTaskType(final int id) {
    // Reads a single column, so no relations and no transaction are involved.
    final String _sql = "SELECT type FROM crazy_wolves_tasks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false because the cursor is read once and positioned at its first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Returns 0 when no task has the given id.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released per call here, unlike in getTasks, because it is acquired fresh
      // on each call.
      _statement.release();
    }
  }

  @Override
  public Groupie getTask(final int id) {
    // Uses the same two-pass relation loading as getTasks, but for one id and without observation.
    final String _sql = "SELECT * FROM crazy_wolves_tasks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The transaction keeps the task row and its related rows consistent. If any step throws, it
    // ends without being marked successful.
    __db.beginTransaction();
    try {
      // true allows copying because the cursor is walked in a key-collecting pass before
      // moveToFirst is called.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
        final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
        final int _cursorIndexOfExplanationImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation_image_id");
        final int _cursorIndexOfExplanationVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation_video_id");
        final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "new");
        final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
        final LongSparseArray<ArrayList<Image>> _collectionImage = new LongSparseArray<ArrayList<Image>>();
        final LongSparseArray<ArrayList<Video>> _collectionVideo = new LongSparseArray<ArrayList<Video>>();
        final LongSparseArray<Image> _collectionExplanationImage = new LongSparseArray<Image>();
        final LongSparseArray<Video> _collectionExplanationVideo = new LongSparseArray<Video>();
        final LongSparseArray<ArrayList<UploadJob>> _collectionUploadJobs = new LongSparseArray<ArrayList<UploadJob>>();
        while (_cursor.moveToNext()) {
          final long _tmpImageId;
          if (_cursor.isNull(_cursorIndexOfImageId)) {
            _tmpImageId = 0;
          } else {
            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
          }
          ArrayList<Image> _tmpImageCollection = _collectionImage.get(_tmpImageId);
          if (_tmpImageCollection == null) {
            if (!_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageCollection = new ArrayList<Image>();
              _collectionImage.put(_tmpImageId, _tmpImageCollection);
            }
          }
          final long _tmpVideoId;
          if (_cursor.isNull(_cursorIndexOfVideoId)) {
            _tmpVideoId = 0;
          } else {
            _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
          }
          ArrayList<Video> _tmpVideoCollection = _collectionVideo.get(_tmpVideoId);
          if (_tmpVideoCollection == null) {
            if (!_cursor.isNull(_cursorIndexOfVideoId)) {
              _tmpVideoCollection = new ArrayList<Video>();
              _collectionVideo.put(_tmpVideoId, _tmpVideoCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfExplanationImageId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfExplanationImageId);
            _collectionExplanationImage.put(_tmpKey_1, null);
          }
          if (!_cursor.isNull(_cursorIndexOfExplanationVideoId)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfExplanationVideoId);
            _collectionExplanationVideo.put(_tmpKey_2, null);
          }
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<UploadJob> _tmpValue_3 = _collectionUploadJobs.get(_tmpKey_3);
          if (_tmpValue_3 == null) {
            _tmpValue_3 = new ArrayList<UploadJob>();
            _collectionUploadJobs.put(_tmpKey_3, _tmpValue_3);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage(_collectionImage);
        __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo(_collectionVideo);
        __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage_1(_collectionExplanationImage);
        __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo_1(_collectionExplanationVideo);
        __fetchRelationshipcrazyWolvesUploadJobsAscomPrivevanUploadDataUploadJob(_collectionUploadJobs);
        final Groupie _result;
        // Only the first matching row is turned into a Groupie. Key collection above still ran
        // over every returned row.
        if(_cursor.moveToFirst()) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          final boolean _tmpCompleted;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfCompleted);
          _tmpCompleted = _tmp != 0;
          final int _tmpPoints;
          _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
          final String _tmpText;
          _tmpText = _cursor.getString(_cursorIndexOfText);
          final Integer _tmpImageId_1;
          if (_cursor.isNull(_cursorIndexOfImageId)) {
            _tmpImageId_1 = null;
          } else {
            _tmpImageId_1 = _cursor.getInt(_cursorIndexOfImageId);
          }
          final Integer _tmpVideoId_1;
          if (_cursor.isNull(_cursorIndexOfVideoId)) {
            _tmpVideoId_1 = null;
          } else {
            _tmpVideoId_1 = _cursor.getInt(_cursorIndexOfVideoId);
          }
          final Integer _tmpExplanationImageId_1;
          if (_cursor.isNull(_cursorIndexOfExplanationImageId)) {
            _tmpExplanationImageId_1 = null;
          } else {
            _tmpExplanationImageId_1 = _cursor.getInt(_cursorIndexOfExplanationImageId);
          }
          final Integer _tmpExplanationVideoId_1;
          if (_cursor.isNull(_cursorIndexOfExplanationVideoId)) {
            _tmpExplanationVideoId_1 = null;
          } else {
            _tmpExplanationVideoId_1 = _cursor.getInt(_cursorIndexOfExplanationVideoId);
          }
          final boolean _tmpIsNew;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsNew);
          _tmpIsNew = _tmp_1 != 0;
          final int _tmpOrder;
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
          ArrayList<Image> _tmpImageCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfImageId)) {
            final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfImageId);
            _tmpImageCollection_1 = _collectionImage.get(_tmpKey_4);
          }
          if (_tmpImageCollection_1 == null) {
            _tmpImageCollection_1 = new ArrayList<Image>();
          }
          ArrayList<Video> _tmpVideoCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfVideoId)) {
            final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfVideoId);
            _tmpVideoCollection_1 = _collectionVideo.get(_tmpKey_5);
          }
          if (_tmpVideoCollection_1 == null) {
            _tmpVideoCollection_1 = new ArrayList<Video>();
          }
          Image _tmpExplanationImage = null;
          if (!_cursor.isNull(_cursorIndexOfExplanationImageId)) {
            final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfExplanationImageId);
            _tmpExplanationImage = _collectionExplanationImage.get(_tmpKey_6);
          }
          Video _tmpExplanationVideo = null;
          if (!_cursor.isNull(_cursorIndexOfExplanationVideoId)) {
            final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfExplanationVideoId);
            _tmpExplanationVideo = _collectionExplanationVideo.get(_tmpKey_7);
          }
          ArrayList<UploadJob> _tmpUploadJobsCollection = null;
          final long _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
          _tmpUploadJobsCollection = _collectionUploadJobs.get(_tmpKey_8);
          if (_tmpUploadJobsCollection == null) {
            _tmpUploadJobsCollection = new ArrayList<UploadJob>();
          }
          _result = new Groupie(_tmpId,_tmpType,_tmpStatus,_tmpCompleted,_tmpPoints,_tmpText,_tmpImageId_1,_tmpVideoId_1,_tmpExplanationImageId_1,_tmpExplanationVideoId_1,_tmpIsNew,_tmpOrder);
          _result.set_image(_tmpImageCollection_1);
          _result.set_video(_tmpVideoCollection_1);
          _result.set_explanationImage(_tmpExplanationImage);
          _result.set_explanationVideo(_tmpExplanationVideo);
          _result.set_uploadJobs(_tmpUploadJobsCollection);
        } else {
          // Returns null when no row has the given id, so callers must handle an absent task.
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The cursor and the per-call statement are both released before the transaction ends.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countEntities() {
    // Counts rows in the images table rather than the tasks table. Returns 0 if the cursor has no
    // row.
    final String _sql = "SELECT COUNT(*) FROM images";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void setTasksSeen(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Clears the new flag on every listed task. Ids with no row are silently ignored.
    _stringBuilder.append("UPDATE crazy_wolves_tasks SET new = 0 WHERE id IN (");
    final int _inputSize = ids.size();
    // One placeholder is added per list element: three ids give IN (?,?,?) and bind positions 1 to
    // 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on every call because the SQL text changes with the list size, so it cannot
    // come from a shared pooled statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element is bound as NULL. Under SQL comparison rules id IN (NULL) is never true, so
      // it matches no row.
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

  // Fills each list in _map with the images whose id equals its key, appending in place. Callers
  // pass maps whose lists are shared with the objects being built, so no value needs to be
  // returned.
  private void __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage(
      final LongSparseArray<ArrayList<Image>> _map) {
    // With no keys there is nothing to query, and this also avoids building an IN clause with no
    // placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // Split oversized key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Example with MAX_BIND_PARAMETER_CNT at 999: 2100 keys are fetched as chunks of 999, 999
      // and 102. Each recursive call has at most 999 keys and so takes the single-query path
      // below.
      LongSparseArray<ArrayList<Image>> _tmpInnerMap = new LongSparseArray<ArrayList<Image>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The chunk shares the original ArrayList objects, so images appended during the recursive
        // call land in the caller's lists without any copy back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Image>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. In the 2100-key example this is the call with 102 keys.
      if (_tmpIndex > 0) {
        __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`width`,`height`,`small`,`medium`,`large`,`original` FROM `images` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, matching the placeholders appended above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the sparse array's ascending key order. Their order does not matter for
    // IN.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // false because this helper reads the cursor once, front to back.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The join key is the image id. If the column is absent the method returns early and leaves
      // every list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
      final int _cursorIndexOfSmall = CursorUtil.getColumnIndex(_cursor, "small");
      final int _cursorIndexOfMedium = CursorUtil.getColumnIndex(_cursor, "medium");
      final int _cursorIndexOfLarge = CursorUtil.getColumnIndex(_cursor, "large");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndex(_cursor, "original");
      while (_cursor.moveToNext()) {
        // Rows without an id cannot be matched to a key, so they are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The lookup yields null only for an id that was not requested. In that case the row is
        // dropped.
        final ArrayList<Image> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Image _item_1;
          final int _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final int _tmpWidth;
          if (_cursorIndexOfWidth == -1) {
            _tmpWidth = 0;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final int _tmpHeight;
          if (_cursorIndexOfHeight == -1) {
            _tmpHeight = 0;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          final String _tmpSmall;
          if (_cursorIndexOfSmall == -1) {
            _tmpSmall = null;
          } else {
            _tmpSmall = _cursor.getString(_cursorIndexOfSmall);
          }
          final String _tmpMedium;
          if (_cursorIndexOfMedium == -1) {
            _tmpMedium = null;
          } else {
            _tmpMedium = _cursor.getString(_cursorIndexOfMedium);
          }
          final String _tmpLarge;
          if (_cursorIndexOfLarge == -1) {
            _tmpLarge = null;
          } else {
            _tmpLarge = _cursor.getString(_cursorIndexOfLarge);
          }
          final String _tmpOriginal;
          if (_cursorIndexOfOriginal == -1) {
            _tmpOriginal = null;
          } else {
            _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
          }
          // Each matching row becomes a new Image added to the shared list for its id, so one
          // image id gives a one-element list under normal keys.
          _item_1 = new Image(_tmpId,_tmpWidth,_tmpHeight,_tmpSmall,_tmpMedium,_tmpLarge,_tmpOriginal);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map with the videos whose id equals its key, and also loads each video's
  // own image list before the video object is built.
  private void __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo(
      final LongSparseArray<ArrayList<Video>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split oversized key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Video>> _tmpInnerMap = new LongSparseArray<ArrayList<Video>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Video>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`ready`,`type`,`width`,`height`,`url`,`image_id` FROM `videos` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // true because this helper walks the cursor twice, first for image keys and then to build
    // Video objects.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfReady = CursorUtil.getColumnIndex(_cursor, "ready");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndex(_cursor, "image_id");
      // A nested image map for the videos in this batch, filled by the same image helper that task
      // rows use.
      final LongSparseArray<ArrayList<Image>> _collectionImage = new LongSparseArray<ArrayList<Image>>();
      while (_cursor.moveToNext()) {
        // Only non-null image ids create entries, so a video with no image id later gets an empty
        // list.
        if (!_cursor.isNull(_cursorIndexOfImageId)) {
          final long _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
          ArrayList<Image> _tmpImageCollection = _collectionImage.get(_tmpImageId);
          if (_tmpImageCollection == null) {
            _tmpImageCollection = new ArrayList<Image>();
            _collectionImage.put(_tmpImageId, _tmpImageCollection);
          }
        }
      }
      // Rewinds after the image-key pass so the build loop below starts again from the first video
      // row.
      _cursor.moveToPosition(-1);
      // Images are loaded before any Video is created, so each video can take its list as soon as
      // it is built.
      __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage(_collectionImage);
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<Video> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Video _item_1;
          final int _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final boolean _tmpReady;
          final int _tmp;
          if (_cursorIndexOfReady == -1) {
            _tmp = 0;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfReady);
          }
          // Any non-zero ready value maps to true, matching the 1 or 0 written by the insertion
          // adapter.
          _tmpReady = _tmp != 0;
          final int _tmpType;
          if (_cursorIndexOfType == -1) {
            _tmpType = 0;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          // width and height are nullable Integers. Both a missing column and SQL NULL produce
          // null.
          final Integer _tmpWidth;
          if (_cursorIndexOfWidth == -1) {
            _tmpWidth = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            }
          }
          final Integer _tmpHeight;
          if (_cursorIndexOfHeight == -1) {
            _tmpHeight = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            }
          }
          final String _tmpUrl;
          if (_cursorIndexOfUrl == -1) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final Integer _tmpImageId_1;
          if (_cursorIndexOfImageId == -1) {
            _tmpImageId_1 = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId_1 = null;
            } else {
              _tmpImageId_1 = _cursor.getInt(_cursorIndexOfImageId);
            }
          }
          // The video's image list comes from the nested map. It is empty when image_id is null or
          // no images row matched.
          ArrayList<Image> _tmpImageCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfImageId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfImageId);
            _tmpImageCollection_1 = _collectionImage.get(_tmpKey_1);
          }
          if (_tmpImageCollection_1 == null) {
            _tmpImageCollection_1 = new ArrayList<Image>();
          }
          _item_1 = new Video(_tmpId,_tmpReady,_tmpType,_tmpWidth,_tmpHeight,_tmpUrl,_tmpImageId_1);
          _item_1.set_image(_tmpImageCollection_1);
          // Appends to the caller's shared list, so tasks that share a video id share the same
          // video list.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces each null placeholder in _map with the image whose id equals its key. Keys with no
  // images row keep null.
  private void __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage_1(
      final LongSparseArray<Image> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split oversized key sets into chunks and copy the fetched values back
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<Image> _tmpInnerMap = new LongSparseArray<Image>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // Chunks carry only the keys with null values, because the values are what the recursive
        // call fills in.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage_1(_tmpInnerMap);
          // Unlike the list helpers, results are new objects stored in the chunk map, so putAll
          // must copy them back into _map or they would be lost.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<Image>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage_1(_tmpInnerMap);
        // The final partial chunk is also copied back. Without this, the last keys would stay null
        // in the caller's map.
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`width`,`height`,`small`,`medium`,`large`,`original` FROM `images` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // false because the cursor is read once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
      final int _cursorIndexOfSmall = CursorUtil.getColumnIndex(_cursor, "small");
      final int _cursorIndexOfMedium = CursorUtil.getColumnIndex(_cursor, "medium");
      final int _cursorIndexOfLarge = CursorUtil.getColumnIndex(_cursor, "large");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndex(_cursor, "original");
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey is used rather than get because every requested key maps to null until it is
        // filled, so get could not tell a requested key from an unknown one.
        if (_map.containsKey(_tmpKey)) {
          final Image _item_1;
          final int _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final int _tmpWidth;
          if (_cursorIndexOfWidth == -1) {
            _tmpWidth = 0;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final int _tmpHeight;
          if (_cursorIndexOfHeight == -1) {
            _tmpHeight = 0;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          final String _tmpSmall;
          if (_cursorIndexOfSmall == -1) {
            _tmpSmall = null;
          } else {
            _tmpSmall = _cursor.getString(_cursorIndexOfSmall);
          }
          final String _tmpMedium;
          if (_cursorIndexOfMedium == -1) {
            _tmpMedium = null;
          } else {
            _tmpMedium = _cursor.getString(_cursorIndexOfMedium);
          }
          final String _tmpLarge;
          if (_cursorIndexOfLarge == -1) {
            _tmpLarge = null;
          } else {
            _tmpLarge = _cursor.getString(_cursorIndexOfLarge);
          }
          final String _tmpOriginal;
          if (_cursorIndexOfOriginal == -1) {
            _tmpOriginal = null;
          } else {
            _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
          }
          _item_1 = new Image(_tmpId,_tmpWidth,_tmpHeight,_tmpSmall,_tmpMedium,_tmpLarge,_tmpOriginal);
          // Replaces the placeholder for this key. If duplicate rows shared an id, the last one
          // read would win.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces each null placeholder in _map with a fully built Video, including its image list. Ids
  // with no videos row keep null.
  private void __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo_1(
      final LongSparseArray<Video> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split oversized key sets into chunks and copy the fetched values back
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<Video> _tmpInnerMap = new LongSparseArray<Video>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo_1(_tmpInnerMap);
          // The filled Video objects live only in the chunk map, so they are copied back to _map
          // after each full chunk.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<Video>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipvideosAscomPrivevanUiTasksGroupieDataVideo_1(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`ready`,`type`,`width`,`height`,`url`,`image_id` FROM `videos` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // true because the cursor is walked twice: image keys first, then Video construction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfReady = CursorUtil.getColumnIndex(_cursor, "ready");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndex(_cursor, "image_id");
      final LongSparseArray<ArrayList<Image>> _collectionImage = new LongSparseArray<ArrayList<Image>>();
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_cursorIndexOfImageId)) {
          final long _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
          ArrayList<Image> _tmpImageCollection = _collectionImage.get(_tmpImageId);
          if (_tmpImageCollection == null) {
            _tmpImageCollection = new ArrayList<Image>();
            _collectionImage.put(_tmpImageId, _tmpImageCollection);
          }
        }
      }
      _cursor.moveToPosition(-1);
      // Loads the image lists for this batch's videos into the nested map before any Video is
      // built.
      __fetchRelationshipimagesAscomPrivevanUiTasksGroupieDataImage(_collectionImage);
      while (_cursor.moveToNext()) {
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Presence is checked with containsKey for the same reason as in the image placeholder
        // helper: the values start as null.
        if (_map.containsKey(_tmpKey)) {
          final Video _item_1;
          final int _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final boolean _tmpReady;
          final int _tmp;
          if (_cursorIndexOfReady == -1) {
            _tmp = 0;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfReady);
          }
          _tmpReady = _tmp != 0;
          final int _tmpType;
          if (_cursorIndexOfType == -1) {
            _tmpType = 0;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          final Integer _tmpWidth;
          if (_cursorIndexOfWidth == -1) {
            _tmpWidth = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            }
          }
          final Integer _tmpHeight;
          if (_cursorIndexOfHeight == -1) {
            _tmpHeight = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            }
          }
          final String _tmpUrl;
          if (_cursorIndexOfUrl == -1) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final Integer _tmpImageId_1;
          if (_cursorIndexOfImageId == -1) {
            _tmpImageId_1 = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId_1 = null;
            } else {
              _tmpImageId_1 = _cursor.getInt(_cursorIndexOfImageId);
            }
          }
          ArrayList<Image> _tmpImageCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfImageId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfImageId);
            _tmpImageCollection_1 = _collectionImage.get(_tmpKey_1);
          }
          if (_tmpImageCollection_1 == null) {
            _tmpImageCollection_1 = new ArrayList<Image>();
          }
          _item_1 = new Video(_tmpId,_tmpReady,_tmpType,_tmpWidth,_tmpHeight,_tmpUrl,_tmpImageId_1);
          // The image list is attached before the video is stored, so the caller receives it
          // complete.
          _item_1.set_image(_tmpImageCollection_1);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends the upload jobs for each task id key to that key's list. Unlike the other helpers, the
  // key here is the job's task_id rather than its own id.
  private void __fetchRelationshipcrazyWolvesUploadJobsAscomPrivevanUploadDataUploadJob(
      final LongSparseArray<ArrayList<UploadJob>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split oversized key sets into chunks that fit SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<UploadJob>> _tmpInnerMap = new LongSparseArray<ArrayList<UploadJob>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // The chunk shares the caller's job lists, so no copy back is needed after each
          // recursive call.
          __fetchRelationshipcrazyWolvesUploadJobsAscomPrivevanUploadDataUploadJob(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<UploadJob>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipcrazyWolvesUploadJobsAscomPrivevanUploadDataUploadJob(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects jobs by task_id, so one task can collect several jobs in its list.
    _stringBuilder.append("SELECT `id`,`event_id`,`task_id`,`status`,`uri`,`progress`,`filePath`,`worker_uuid` FROM `crazy_wolves_upload_jobs` WHERE `task_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The join key is task_id. If that column is absent the method returns and leaves every job
      // list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "task_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndex(_cursor, "event_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "task_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndex(_cursor, "uri");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndex(_cursor, "progress");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(_cursor, "filePath");
      final int _cursorIndexOfWorkerUuid = CursorUtil.getColumnIndex(_cursor, "worker_uuid");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Jobs whose task_id was not requested find no list and are dropped.
        final ArrayList<UploadJob> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final UploadJob _item_1;
          final int _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final int _tmpEventId;
          if (_cursorIndexOfEventId == -1) {
            _tmpEventId = 0;
          } else {
            _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
          }
          final int _tmpTaskId;
          if (_cursorIndexOfTaskId == -1) {
            _tmpTaskId = 0;
          } else {
            _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
          }
          final int _tmpStatus;
          if (_cursorIndexOfStatus == -1) {
            _tmpStatus = 0;
          } else {
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          }
          final Uri _tmpUri;
          if (_cursorIndexOfUri == -1) {
            _tmpUri = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfUri);
            // Converts the stored uri text into a Uri with the shared converter field.
            _tmpUri = __uriTypeConverter.fromString(_tmp);
          }
          final int _tmpProgress;
          if (_cursorIndexOfProgress == -1) {
            _tmpProgress = 0;
          } else {
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
          }
          final String _tmpFilePath;
          if (_cursorIndexOfFilePath == -1) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
          }
          final UUID _tmpWorkerUuid;
          if (_cursorIndexOfWorkerUuid == -1) {
            _tmpWorkerUuid = null;
          } else {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfWorkerUuid);
            // Converts the stored worker_uuid text into a UUID with the shared converter field.
            _tmpWorkerUuid = __uuidTypeConverter.fromString(_tmp_1);
          }
          _item_1 = new UploadJob(_tmpId,_tmpEventId,_tmpTaskId,_tmpStatus,_tmpUri,_tmpProgress,_tmpFilePath,_tmpWorkerUuid);
          // Each matching row is appended, so a task's job list is in the order this cursor
          // returned the rows.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
