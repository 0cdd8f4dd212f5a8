/*
 * Persists image-match tasks, their candidate images and pin-to-image links through Room, and
 * reads them back as assembled game and result objects. Writes go through insertion adapters that
 * replace conflicting rows, and through reusable shared UPDATE and DELETE statements, each wrapped
 * in its own transaction. Reads query tasks_image_match and make a first cursor pass that gathers
 * the ids each row references into sparse maps. Follow-up IN queries on task_images, pins and the
 * pin_to_image junction fill those maps, and the cursor is then rewound to build MMGameData or
 * MMResultsData. Every method shares one RoomDatabase and one ListConverter for the imageIds
 * column.
 */
package com.privevan.map.data.database;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privevan.common.data.ListConverter;
import com.privevan.map.MMGameData;
import com.privevan.map.MMResultsData;
import com.privevan.map.data.ImageMatchTask;
import com.privevan.map.data.TaskPin;
import com.privevan.ui.tasks.pindetails.data.TaskImage;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageMatchDao_Impl implements ImageMatchDao {
  // Database that every adapter, shared statement and query below is bound to. Its
  // beginTransaction/endTransaction pairs bracket each write and each read that issues more than
  // one query.
  private final RoomDatabase __db;

  // Writes whole ImageMatchTask rows. Configured in the constructor and used by both upsertTask
  // and upsertTasks.
  private final EntityInsertionAdapter<ImageMatchTask> __insertionAdapterOfImageMatchTask;

  // Writes whole TaskImage rows into task_images. Used only by upsertImages.
  private final EntityInsertionAdapter<TaskImage> __insertionAdapterOfTaskImage;

  // Writes pin_id/image_id pairs into the junction table, which the list relation query joins
  // through to find a task's images.
  private final EntityInsertionAdapter<PinToImage> __insertionAdapterOfPinToImage;

  // Each shared statement is compiled once from its query string and handed out by acquire(). The
  // caller must hand it back with release(), which every method below does in a finally block
  // after ending its transaction.
  private final SharedSQLiteStatement __preparedStmtOfSetImageUsed;

  private final SharedSQLiteStatement __preparedStmtOfSetAnswer;

  private final SharedSQLiteStatement __preparedStmtOfUseHint;

  private final SharedSQLiteStatement __preparedStmtOfSetGivenUp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTasks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTaskImages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllImageLinks;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImagesForTask;

  // Turns the imageIds list into the single text column that stores it and back. The same instance
  // serves binding on insert and parsing on read, so both directions must agree on one format.
  private final ListConverter __listConverter = new ListConverter();

  public ImageMatchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds every ImageMatchTask field in the same order as the column list of its INSERT
    // statement.
    this.__insertionAdapterOfImageMatchTask = new EntityInsertionAdapter<ImageMatchTask>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row conflicting with an existing one on a uniqueness constraint
        // overwrites it instead of failing, which makes this an upsert. Placeholder positions 1 to
        // 8 follow the column list order exactly.
        return "INSERT OR REPLACE INTO `tasks_image_match` (`id`,`points`,`selected_answer`,`link`,`correct_answer`,`is_hint_used`,`is_given_up`,`imageIds`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageMatchTask value) {
        // Bind positions are 1-based and must match the column order in createQuery; moving a
        // column in one place without the other silently writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPoints());
        // selected_answer stays NULL until an answer is chosen. The read side turns NULL back into
        // a null Integer and skips the image lookup for it.
        if (value.getSelectedAnswer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSelectedAnswer());
        }
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        if (value.getCorrectAnswer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCorrectAnswer());
        }
        // isHintUsed is a three-state Boolean: null is stored as SQL NULL, true as 1 and false as
        // 0. The read side reverses this mapping, so NULL does not collapse into false.
        final Integer _tmp;
        if (value.isHintUsed() == null) {
          _tmp = null;
        } else {
          _tmp = value.isHintUsed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final int _tmp_1;
        // isGivenUp is a primitive boolean, so it is stored only as 1 or 0 and never as NULL.
        _tmp_1 = value.isGivenUp() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // The list goes through the converter first; if the converter yields null, the column is
        // bound as NULL instead of text.
        final String _tmp_2 = __listConverter.convertMapArr(value.getImageIds());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }
    };
    // Binds TaskImage fields into task_images. An image re-sent with an existing id replaces the
    // stored row, including its is_used flag.
    this.__insertionAdapterOfTaskImage = new EntityInsertionAdapter<TaskImage>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 line up with id, width, height, the four size columns and is_used,
        // in that order.
        return "INSERT OR REPLACE INTO `task_images` (`id`,`width`,`height`,`small`,`medium`,`large`,`original`,`is_used`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskImage value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWidth());
        stmt.bindLong(3, value.getHeight());
        // Each of the four size-named text columns is nullable on its own, so an image can carry
        // some sizes and not others.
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
        final int _tmp;
        // is_used is stored as 1 or 0. An upsert therefore resets a flag that setImageUsed raised
        // earlier if the incoming object carries false.
        _tmp = value.isUsed() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    // Writes one junction row per PinToImage. A pair that conflicts with the table's constraints
    // replaces the existing row, so re-inserting the same links does not fail.
    this.__insertionAdapterOfPinToImage = new EntityInsertionAdapter<PinToImage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pin_to_image` (`pin_id`,`image_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PinToImage value) {
        stmt.bindLong(1, value.getPinId());
        stmt.bindLong(2, value.getImageId());
      }
    };
    // Only raises is_used to 1. None of the UPDATE statements here lower it back to 0; only
    // re-upserting the image through its adapter can do that.
    this.__preparedStmtOfSetImageUsed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE task_images SET is_used = 1 WHERE id = ?";
        return _query;
      }
    };
    // The first placeholder is the answer and the second is the task id, which is the reverse of
    // the parameter order of setAnswer.
    this.__preparedStmtOfSetAnswer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tasks_image_match SET selected_answer = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUseHint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tasks_image_match SET is_hint_used = 1 WHERE id = ?";
        return _query;
      }
    };
    // Writes the correct answer and the given-up flag in one statement, so a reader never sees one
    // of them changed without the other.
    this.__preparedStmtOfSetGivenUp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tasks_image_match SET correct_answer = ?, is_given_up = 1 WHERE id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so it empties tasks_image_match entirely. Images and links sit in
    // separate tables and are cleared by their own statements.
    this.__preparedStmtOfDeleteAllTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tasks_image_match";
        return _query;
      }
    };
    // Empties task_images entirely, regardless of which tasks or links still refer to those ids.
    this.__preparedStmtOfDeleteAllTaskImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM task_images";
        return _query;
      }
    };
    // Empties the pin_to_image junction. Afterwards the list relation query finds no images for
    // any task.
    this.__preparedStmtOfDeleteAllImageLinks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pin_to_image";
        return _query;
      }
    };
    // Removes only the junction rows for one pin id; the task_images rows they pointed to stay in
    // place.
    this.__preparedStmtOfDeleteImagesForTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pin_to_image WHERE pin_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void upsertTask(final ImageMatchTask task) {
    // Room rejects this blocking call while a coroutine-suspending transaction is open. The write
    // itself goes inside an explicit transaction, so it is rolled back if insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces any conflicting row with this task, including its imageIds, hint and given-up
      // state.
      __insertionAdapterOfImageMatchTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertTasks(final List<ImageMatchTask> tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written inside one transaction, so either all tasks are stored or, on an
      // exception, none are. An empty list commits without writing rows.
      __insertionAdapterOfImageMatchTask.insert(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertImages(final List<TaskImage> images) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list of images is stored all-or-nothing in one transaction, the same way as the task
      // list.
      __insertionAdapterOfTaskImage.insert(images);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPinToImageList(final List<PinToImage> pinToImages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes all junction pairs in one transaction; a failure on any pair rolls back the pairs
      // written before it.
      __insertionAdapterOfPinToImage.insert(pinToImages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertImages(final List<ImageMatchTask> tasks, final List<TaskImage> images) {
    // Runs the interface's default body inside one transaction, so every write it makes through
    // this DAO commits together. Any exception skips setTransactionSuccessful and rolls all of
    // them back.
    __db.beginTransaction();
    try {
      ImageMatchDao.DefaultImpls.insertImages(this, tasks, images);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImagesForTask(final ImageMatchTask pin) {
    __db.beginTransaction();
    try {
      // Same pattern as insertImages: the default body's writes for this task either commit
      // together or are all discarded if it throws.
      ImageMatchDao.DefaultImpls.updateImagesForTask(this, pin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEverything() {
    __db.beginTransaction();
    try {
      // Wraps the default body in one transaction, so the clears it issues either all take effect
      // or none do.
      ImageMatchDao.DefaultImpls.deleteEverything(this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setImageUsed(final int imageId) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement. It must be released in the finally block below,
    // otherwise it stays checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetImageUsed.acquire();
    int _argIndex = 1;
    // Binds the image id to the only placeholder. An id with no row updates nothing, and no error
    // is raised.
    _stmt.bindLong(_argIndex, imageId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell a missing id from a successful
      // update.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared pool only after the transaction has ended, and even
      // when the update threw.
      __preparedStmtOfSetImageUsed.release(_stmt);
    }
  }

  @Override
  public void setAnswer(final int taskId, final int answer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAnswer.acquire();
    int _argIndex = 1;
    // Example: setAnswer(7, 42) binds 42 to position 1 and 7 to position 2, which sets
    // selected_answer to 42 on the task with id 7.
    _stmt.bindLong(_argIndex, answer);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAnswer.release(_stmt);
    }
  }

  @Override
  public void useHint(final int taskId) {
    __db.assertNotSuspendingTransaction();
    // Sets is_hint_used to 1 for the given task id. A task whose column was NULL reads back as
    // true afterwards.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUseHint.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUseHint.release(_stmt);
    }
  }

  @Override
  public void setGivenUp(final int taskId, final int correctAnswer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetGivenUp.acquire();
    int _argIndex = 1;
    // Example: setGivenUp(7, 3) binds 3 to position 1 and 7 to position 2, so task 7 gets
    // correct_answer 3 and is_given_up 1. That task then also passes the filter in
    // getAllResultsRx.
    _stmt.bindLong(_argIndex, correctAnswer);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetGivenUp.release(_stmt);
    }
  }

  @Override
  public void deleteAllTasks() {
    __db.assertNotSuspendingTransaction();
    // The delete statements bind no arguments; acquire and release still bracket each use so the
    // compiled statement can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTasks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTasks.release(_stmt);
    }
  }

  @Override
  public void deleteAllTaskImages() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTaskImages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTaskImages.release(_stmt);
    }
  }

  @Override
  public void deleteAllImageLinks() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllImageLinks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllImageLinks.release(_stmt);
    }
  }

  @Override
  public void deleteImagesForTask(final int pinId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImagesForTask.acquire();
    int _argIndex = 1;
    // Binds the pin id; only junction rows whose pin_id equals it are removed.
    _stmt.bindLong(_argIndex, pinId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteImagesForTask.release(_stmt);
    }
  }

  @Override
  public Observable<MMGameData> getTaskGameData(final int taskId) {
    // The SQL text and bound id are fixed here, once per call. The same query object is then
    // re-run by the callable each time the observable re-queries.
    final String _sql = "SELECT * FROM tasks_image_match WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    // RxRoom re-runs the callable whenever any of these four tables changes. This covers the
    // relations pulled from pins, task_images and the junction, not only the task table itself.
    return RxRoom.createObservable(__db, true, new String[] {"pin_to_image","task_images","pins","tasks_image_match"}, new Callable<MMGameData>() {
      @Override
      public MMGameData call() throws Exception {
        // A transaction keeps the main query and its follow-up relation queries on one consistent
        // view of the data. setTransactionSuccessful is reached only after the result has been
        // fully built.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails immediately if a task column is missing. The relation
            // helpers instead use getColumnIndex and fall back to defaults.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfSelectedAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_answer");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer");
            final int _cursorIndexOfIsHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hint_used");
            final int _cursorIndexOfIsGivenUp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_given_up");
            final int _cursorIndexOfImageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "imageIds");
            // These maps start with null values or empty lists keyed by the ids to look up. The
            // fetch helpers then fill them in place, so the read loop needs only lookups by key.
            final LongSparseArray<ArrayList<TaskImage>> _collectionTaskImages = new LongSparseArray<ArrayList<TaskImage>>();
            final LongSparseArray<TaskPin> _collectionTaskPin = new LongSparseArray<TaskPin>();
            final LongSparseArray<TaskImage> _collectionSelectedAnswer = new LongSparseArray<TaskImage>();
            final LongSparseArray<TaskImage> _collectionCorrectAnswer = new LongSparseArray<TaskImage>();
            // First pass over the cursor: it only collects keys and does not build objects, so
            // every id is known before the relation queries run.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<TaskImage> _tmpTaskImagesCollection = _collectionTaskImages.get(_tmpKey);
              if (_tmpTaskImagesCollection == null) {
                _tmpTaskImagesCollection = new ArrayList<TaskImage>();
                _collectionTaskImages.put(_tmpKey, _tmpTaskImagesCollection);
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // The pin is looked up by the task's own id. The task row's id is used as the pins
              // id, for example task 12 reads pin 12.
              _collectionTaskPin.put(_tmpKey_1, null);
              // A NULL answer column adds no key, so no image is fetched for it. Two rows naming
              // the same image id share a single key.
              if (! _cursor.isNull(_cursorIndexOfSelectedAnswer)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfSelectedAnswer);
                _collectionSelectedAnswer.put(_tmpKey_2, null);
              }
              if (! _cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfCorrectAnswer);
                _collectionCorrectAnswer.put(_tmpKey_3, null);
              }
            }
            // Rewinds to before the first row so that the later moveToFirst or moveToNext starts
            // reading from the beginning again.
            _cursor.moveToPosition(-1);
            // Fills the list map through the junction table. The three helpers below fill the pin
            // map and the two single-image maps by primary key.
            __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage(_collectionTaskImages);
            __fetchRelationshippinsAscomPrivevanMapDataTaskPin(_collectionTaskPin);
            __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage_1(_collectionSelectedAnswer);
            // The same image helper serves both answers, but with separate maps, so selected and
            // correct answers that name the same image id are fetched twice.
            __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage_1(_collectionCorrectAnswer);
            final MMGameData _result;
            // Only the first row is turned into a result. With no row at all, the callable returns
            // null rather than a game object.
            if (_cursor.moveToFirst()) {
              final ImageMatchTask _tmpTask;
              final boolean _tmp;
              // The task object is null only when every one of the eight columns is NULL; any
              // non-null column causes a full ImageMatchTask to be built.
              _tmp = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfSelectedAnswer) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfCorrectAnswer) && _cursor.isNull(_cursorIndexOfIsHintUsed) && _cursor.isNull(_cursorIndexOfIsGivenUp) && _cursor.isNull(_cursorIndexOfImageIds);
              if (_tmp) {
                _tmpTask = null;
              } else {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpPoints;
                _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
                final Integer _tmpSelectedAnswer;
                if (_cursor.isNull(_cursorIndexOfSelectedAnswer)) {
                  _tmpSelectedAnswer = null;
                } else {
                  _tmpSelectedAnswer = _cursor.getInt(_cursorIndexOfSelectedAnswer);
                }
                final String _tmpLink;
                // getString returns null for a NULL link, which is passed through to the task
                // unchanged.
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final Integer _tmpCorrectAnswer;
                if (_cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                  _tmpCorrectAnswer = null;
                } else {
                  _tmpCorrectAnswer = _cursor.getInt(_cursorIndexOfCorrectAnswer);
                }
                final Boolean _tmpIsHintUsed;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsHintUsed)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsHintUsed);
                }
                if (_tmp_1 == null) {
                  _tmpIsHintUsed = null;
                } else {
                  // Any non-zero stored value reads as true, 0 reads as false, and NULL stays
                  // null.
                  _tmpIsHintUsed = _tmp_1 != 0;
                }
                final boolean _tmpIsGivenUp;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsGivenUp);
                _tmpIsGivenUp = _tmp_2 != 0;
                final List<Integer> _tmpImageIds;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfImageIds);
                // Parses the stored text back into the list through the same converter that wrote
                // it.
                _tmpImageIds = __listConverter.toMappedItem(_tmp_3);
                _tmpTask = new ImageMatchTask(_tmpId,_tmpPoints,_tmpSelectedAnswer,_tmpLink,_tmpCorrectAnswer,_tmpIsHintUsed,_tmpIsGivenUp,_tmpImageIds);
              }
              // The first pass put a list for this id, so the fallback to a new empty list only
              // applies if that entry is absent. The result then still receives a non-null list.
              ArrayList<TaskImage> _tmpTaskImagesCollection_1 = _collectionTaskImages.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpTaskImagesCollection_1 == null) {
                _tmpTaskImagesCollection_1 = new ArrayList<TaskImage>();
              }
              final TaskPin _tmpTaskPin;
              // Stays null when no pins row has the task's id, because the pin helper leaves
              // unmatched keys at null.
              _tmpTaskPin = _collectionTaskPin.get(_cursor.getLong(_cursorIndexOfId));
              final TaskImage _tmpSelectedAnswer_1;
              // Null when the task has no selected answer, or when task_images holds no row with
              // that id.
              if (! _cursor.isNull(_cursorIndexOfSelectedAnswer)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfSelectedAnswer);
                _tmpSelectedAnswer_1 = _collectionSelectedAnswer.get(_tmpKey_4);
              }  else  {
                _tmpSelectedAnswer_1 = null;
              }
              final TaskImage _tmpCorrectAnswer_1;
              if (! _cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                final long _tmpKey_5;
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfCorrectAnswer);
                _tmpCorrectAnswer_1 = _collectionCorrectAnswer.get(_tmpKey_5);
              }  else  {
                _tmpCorrectAnswer_1 = null;
              }
              // Bundles the task, its linked images, its pin and both answer images into one game
              // object.
              _result = new MMGameData(_tmpTask,_tmpTaskImagesCollection_1,_tmpTaskPin,_tmpSelectedAnswer_1,_tmpCorrectAnswer_1);
            } else {
              _result = null;
            }
            // Marked successful only after the object is built. An exception while reading ends
            // the transaction without this mark.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query object is shared across re-runs of the callable, so it goes back to Room's pool
      // only when the callable itself is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<MMResultsData> getResultData(final int taskId) {
    // Same row lookup as the game data, but it feeds a Single and assembles a result object
    // without the linked image list.
    final String _sql = "SELECT * FROM tasks_image_match WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    // Unlike the observable above, this runs the callable once per subscription and does not watch
    // any tables.
    return RxRoom.createSingle(new Callable<MMResultsData>() {
      @Override
      public MMResultsData call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfSelectedAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_answer");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer");
            final int _cursorIndexOfIsHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hint_used");
            final int _cursorIndexOfIsGivenUp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_given_up");
            final int _cursorIndexOfImageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "imageIds");
            final LongSparseArray<TaskPin> _collectionTaskPin = new LongSparseArray<TaskPin>();
            final LongSparseArray<TaskImage> _collectionSelectedAnswer = new LongSparseArray<TaskImage>();
            final LongSparseArray<TaskImage> _collectionCorrectAnswer = new LongSparseArray<TaskImage>();
            // Collects only the pin key and the two answer image keys; the junction table is not
            // consulted for results.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _collectionTaskPin.put(_tmpKey, null);
              if (! _cursor.isNull(_cursorIndexOfSelectedAnswer)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfSelectedAnswer);
                _collectionSelectedAnswer.put(_tmpKey_1, null);
              }
              if (! _cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfCorrectAnswer);
                _collectionCorrectAnswer.put(_tmpKey_2, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshippinsAscomPrivevanMapDataTaskPin(_collectionTaskPin);
            __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage_1(_collectionSelectedAnswer);
            __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage_1(_collectionCorrectAnswer);
            final MMResultsData _result;
            // Reads only the first row, like the game data path; a missing row leaves the result
            // null and leads to the exception below.
            if (_cursor.moveToFirst()) {
              final ImageMatchTask _tmpTask;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfSelectedAnswer) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfCorrectAnswer) && _cursor.isNull(_cursorIndexOfIsHintUsed) && _cursor.isNull(_cursorIndexOfIsGivenUp) && _cursor.isNull(_cursorIndexOfImageIds);
              if (_tmp) {
                _tmpTask = null;
              } else {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpPoints;
                _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
                final Integer _tmpSelectedAnswer;
                if (_cursor.isNull(_cursorIndexOfSelectedAnswer)) {
                  _tmpSelectedAnswer = null;
                } else {
                  _tmpSelectedAnswer = _cursor.getInt(_cursorIndexOfSelectedAnswer);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final Integer _tmpCorrectAnswer;
                if (_cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                  _tmpCorrectAnswer = null;
                } else {
                  _tmpCorrectAnswer = _cursor.getInt(_cursorIndexOfCorrectAnswer);
                }
                final Boolean _tmpIsHintUsed;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsHintUsed)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsHintUsed);
                }
                if (_tmp_1 == null) {
                  _tmpIsHintUsed = null;
                } else {
                  _tmpIsHintUsed = _tmp_1 != 0;
                }
                final boolean _tmpIsGivenUp;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsGivenUp);
                _tmpIsGivenUp = _tmp_2 != 0;
                final List<Integer> _tmpImageIds;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfImageIds);
                _tmpImageIds = __listConverter.toMappedItem(_tmp_3);
                _tmpTask = new ImageMatchTask(_tmpId,_tmpPoints,_tmpSelectedAnswer,_tmpLink,_tmpCorrectAnswer,_tmpIsHintUsed,_tmpIsGivenUp,_tmpImageIds);
              }
              final TaskPin _tmpTaskPin;
              // Null when no pin shares the task's id, since the pin map keeps null for unmatched
              // keys.
              _tmpTaskPin = _collectionTaskPin.get(_cursor.getLong(_cursorIndexOfId));
              final TaskImage _tmpSelectedAnswer_1;
              if (! _cursor.isNull(_cursorIndexOfSelectedAnswer)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfSelectedAnswer);
                _tmpSelectedAnswer_1 = _collectionSelectedAnswer.get(_tmpKey_3);
              }  else  {
                _tmpSelectedAnswer_1 = null;
              }
              final TaskImage _tmpCorrectAnswer_1;
              if (! _cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfCorrectAnswer);
                _tmpCorrectAnswer_1 = _collectionCorrectAnswer.get(_tmpKey_4);
              }  else  {
                _tmpCorrectAnswer_1 = null;
              }
              // Unlike MMGameData, the result carries no list of candidate images.
              _result = new MMResultsData(_tmpTask,_tmpTaskPin,_tmpSelectedAnswer_1,_tmpCorrectAnswer_1);
            } else {
              _result = null;
            }
            // A missing task makes the Single fail with EmptyResultSetException instead of
            // emitting null; the message quotes the SQL text.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public Single<List<MMResultsData>> getAllResultsRx() {
    // Only tasks whose correct_answer has been set, for example through setGivenUp, are returned.
    // Unanswered tasks are left out.
    final String _sql = "SELECT * FROM tasks_image_match WHERE correct_answer IS NOT NULL";
    // The query takes no arguments, so the statement is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MMResultsData>>() {
      @Override
      public List<MMResultsData> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfSelectedAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_answer");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer");
            final int _cursorIndexOfIsHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hint_used");
            final int _cursorIndexOfIsGivenUp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_given_up");
            final int _cursorIndexOfImageIds = CursorUtil.getColumnIndexOrThrow(_cursor, "imageIds");
            final LongSparseArray<TaskPin> _collectionTaskPin = new LongSparseArray<TaskPin>();
            final LongSparseArray<TaskImage> _collectionSelectedAnswer = new LongSparseArray<TaskImage>();
            final LongSparseArray<TaskImage> _collectionCorrectAnswer = new LongSparseArray<TaskImage>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // Example: if tasks 4 and 9 both selected image 30, key 30 is stored once, fetched
              // once, and both results get the same TaskImage instance.
              _collectionTaskPin.put(_tmpKey, null);
              if (! _cursor.isNull(_cursorIndexOfSelectedAnswer)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfSelectedAnswer);
                _collectionSelectedAnswer.put(_tmpKey_1, null);
              }
              if (! _cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                final long _tmpKey_2;
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfCorrectAnswer);
                _collectionCorrectAnswer.put(_tmpKey_2, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshippinsAscomPrivevanMapDataTaskPin(_collectionTaskPin);
            __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage_1(_collectionSelectedAnswer);
            __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage_1(_collectionCorrectAnswer);
            // Presized to the row count, so one result is appended per row. No matching rows give
            // an empty list, not an error.
            final List<MMResultsData> _result = new ArrayList<MMResultsData>(_cursor.getCount());
            // After the rewind to -1, the first moveToNext lands on row 0, so every row is visited
            // exactly once.
            while(_cursor.moveToNext()) {
              final ImageMatchTask _item;
              final boolean _tmp;
              _tmp = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfSelectedAnswer) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfCorrectAnswer) && _cursor.isNull(_cursorIndexOfIsHintUsed) && _cursor.isNull(_cursorIndexOfIsGivenUp) && _cursor.isNull(_cursorIndexOfImageIds);
              if (_tmp) {
                _item = null;
              } else {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpPoints;
                _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
                final Integer _tmpSelectedAnswer;
                if (_cursor.isNull(_cursorIndexOfSelectedAnswer)) {
                  _tmpSelectedAnswer = null;
                } else {
                  _tmpSelectedAnswer = _cursor.getInt(_cursorIndexOfSelectedAnswer);
                }
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final Integer _tmpCorrectAnswer;
                if (_cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                  _tmpCorrectAnswer = null;
                } else {
                  _tmpCorrectAnswer = _cursor.getInt(_cursorIndexOfCorrectAnswer);
                }
                final Boolean _tmpIsHintUsed;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsHintUsed)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsHintUsed);
                }
                if (_tmp_1 == null) {
                  _tmpIsHintUsed = null;
                } else {
                  _tmpIsHintUsed = _tmp_1 != 0;
                }
                final boolean _tmpIsGivenUp;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsGivenUp);
                _tmpIsGivenUp = _tmp_2 != 0;
                final List<Integer> _tmpImageIds;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfImageIds);
                _tmpImageIds = __listConverter.toMappedItem(_tmp_3);
                _item = new ImageMatchTask(_tmpId,_tmpPoints,_tmpSelectedAnswer,_tmpLink,_tmpCorrectAnswer,_tmpIsHintUsed,_tmpIsGivenUp,_tmpImageIds);
              }
              final TaskPin _tmpTaskPin;
              _tmpTaskPin = _collectionTaskPin.get(_cursor.getLong(_cursorIndexOfId));
              final TaskImage _tmpSelectedAnswer_1;
              if (! _cursor.isNull(_cursorIndexOfSelectedAnswer)) {
                final long _tmpKey_3;
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfSelectedAnswer);
                _tmpSelectedAnswer_1 = _collectionSelectedAnswer.get(_tmpKey_3);
              }  else  {
                _tmpSelectedAnswer_1 = null;
              }
              final TaskImage _tmpCorrectAnswer_1;
              if (! _cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                final long _tmpKey_4;
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfCorrectAnswer);
                // Correct answer is non-null for every row under this query's filter, but the
                // image can still be null if task_images lacks that id.
                _tmpCorrectAnswer_1 = _collectionCorrectAnswer.get(_tmpKey_4);
              }  else  {
                _tmpCorrectAnswer_1 = null;
              }
              // Unlike the single-task reads, every row becomes an entry here, not just the first.
              _result.add(new MMResultsData(_item,_tmpTaskPin,_tmpSelectedAnswer_1,_tmpCorrectAnswer_1));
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
  public Single<TaskImage> getImageById(final int imageId) {
    // Reads one image row directly by id, with no relation lookups.
    final String _sql = "SELECT * FROM task_images WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, imageId);
    return RxRoom.createSingle(new Callable<TaskImage>() {
      @Override
      public TaskImage call() throws Exception {
        // A single query with no follow-ups needs no transaction, so it runs outside one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "small");
          final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "medium");
          final int _cursorIndexOfLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "large");
          final int _cursorIndexOfOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "original");
          final int _cursorIndexOfUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_used");
          final TaskImage _result;
          // Only the first row is read; with no row the result stays null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            final String _tmpSmall;
            _tmpSmall = _cursor.getString(_cursorIndexOfSmall);
            final String _tmpMedium;
            _tmpMedium = _cursor.getString(_cursorIndexOfMedium);
            final String _tmpLarge;
            _tmpLarge = _cursor.getString(_cursorIndexOfLarge);
            final String _tmpOriginal;
            _tmpOriginal = _cursor.getString(_cursorIndexOfOriginal);
            final boolean _tmpUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUsed);
            // Any non-zero is_used value reads as true.
            _tmpUsed = _tmp != 0;
            _result = new TaskImage(_tmpId,_tmpWidth,_tmpHeight,_tmpSmall,_tmpMedium,_tmpLarge,_tmpOriginal,_tmpUsed);
          } else {
            _result = null;
          }
          if(_result == null) {
            // A missing image id makes the Single fail with EmptyResultSetException, never
            // emitting null.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long countRelations() {
    // Runs synchronously on the calling thread, so the query object is released in the finally
    // block as soon as the count is read.
    final String _sql = "SELECT COUNT(*) FROM pin_to_image";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) yields one row even for an empty table, so the 0 fallback applies only if the
      // cursor unexpectedly has no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countTaskImages() {
    // Same as countRelations but over task_images, returning an int instead of a long.
    final String _sql = "SELECT COUNT(*) FROM task_images";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  // Fills each list in the map with the images linked to that key through pin_to_image. Keys are
  // pin ids, which here are the task ids from the first cursor pass.
  private void __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage(
      final LongSparseArray<ArrayList<TaskImage>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Example with a limit of 999: 2100 keys are fetched in recursive calls of 999, 999 and then
    // 102, the last one through the remainder branch below.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in chunks that fit the SQLite bind parameter limit
      LongSparseArray<ArrayList<TaskImage>> _tmpInnerMap = new LongSparseArray<ArrayList<TaskImage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The inner map holds the same ArrayList objects as the outer map, so filling them during
        // the recursive call fills the caller's lists. No copy-back is needed.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<TaskImage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the final partial chunk; this is skipped when the key count is an exact multiple
      // of the limit.
      if (_tmpIndex > 0) {
        __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins the junction to task_images so each result row is one linked image plus the pin_id it
    // belongs to. There is no ORDER BY, so list order follows whatever order SQLite returns.
    _stringBuilder.append("SELECT `task_images`.`id` AS `id`,`task_images`.`width` AS `width`,`task_images`.`height` AS `height`,`task_images`.`small` AS `small`,`task_images`.`medium` AS `medium`,`task_images`.`large` AS `large`,`task_images`.`original` AS `original`,`task_images`.`is_used` AS `is_used`,_junction.`pin_id` FROM `pin_to_image` AS _junction INNER JOIN `task_images` ON (_junction.`image_id` = `task_images`.`id`) WHERE _junction.`pin_id` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated placeholder per key, so the IN list matches the number of bound
    // keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's index order, into positions 1 through the map size.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // the junction's pin_id is the ninth selected column
      final int _itemKeyIndex = 8;
      // getColumnIndex returns -1 for an absent column. Each field then takes a default, 0 for
      // numbers, null for text and false for flags, instead of throwing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
      final int _cursorIndexOfSmall = CursorUtil.getColumnIndex(_cursor, "small");
      final int _cursorIndexOfMedium = CursorUtil.getColumnIndex(_cursor, "medium");
      final int _cursorIndexOfLarge = CursorUtil.getColumnIndex(_cursor, "large");
      final int _cursorIndexOfOriginal = CursorUtil.getColumnIndex(_cursor, "original");
      final int _cursorIndexOfUsed = CursorUtil.getColumnIndex(_cursor, "is_used");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose pin_id is not a requested key are skipped; a key with several linked images
        // gets one entry per row.
        final ArrayList<TaskImage> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final TaskImage _item_1;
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
          final boolean _tmpUsed;
          if (_cursorIndexOfUsed == -1) {
            _tmpUsed = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUsed);
            _tmpUsed = _tmp != 0;
          }
          _item_1 = new TaskImage(_tmpId,_tmpWidth,_tmpHeight,_tmpSmall,_tmpMedium,_tmpLarge,_tmpOriginal,_tmpUsed);
          // Appends to the shared list, so a key with no linked images keeps the empty list the
          // caller created.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces the null value of each requested id with the TaskPin read from pins. Ids with no pins
  // row remain null.
  private void __fetchRelationshippinsAscomPrivevanMapDataTaskPin(
      final LongSparseArray<TaskPin> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in chunks that fit the SQLite bind parameter limit
      LongSparseArray<TaskPin> _tmpInnerMap = new LongSparseArray<TaskPin>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The inner map starts with null values and the helper creates new TaskPin objects, so
        // putAll below is needed to copy them back into the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippinsAscomPrivevanMapDataTaskPin(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<TaskPin>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshippinsAscomPrivevanMapDataTaskPin(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the pin columns by name from pins, keyed by the primary id; one placeholder is bound
    // per requested id.
    _stringBuilder.append("SELECT `id`,`latitude`,`longitude`,`points`,`radius`,`type`,`difficulty`,`firstcomerPoints`,`foundByYourTeam`,`is_completed`,`is_correct`,`is_checked_in`,`is_disabled`,`is_deleted`,`checkInUserName` FROM `pins` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row can be matched to a key, so the map is left with all values
      // null.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndex(_cursor, "points");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndex(_cursor, "radius");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndex(_cursor, "difficulty");
      final int _cursorIndexOfFirstcomerPoints = CursorUtil.getColumnIndex(_cursor, "firstcomerPoints");
      final int _cursorIndexOfFoundByYourTeam = CursorUtil.getColumnIndex(_cursor, "foundByYourTeam");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndex(_cursor, "is_completed");
      final int _cursorIndexOfIsCorrect = CursorUtil.getColumnIndex(_cursor, "is_correct");
      final int _cursorIndexOfIsCheckedIn = CursorUtil.getColumnIndex(_cursor, "is_checked_in");
      final int _cursorIndexOfIsDisabled = CursorUtil.getColumnIndex(_cursor, "is_disabled");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndex(_cursor, "is_deleted");
      final int _cursorIndexOfCheckInUserName = CursorUtil.getColumnIndex(_cursor, "checkInUserName");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Pins not among the requested ids are ignored even if the query returned them.
        if (_map.containsKey(_tmpKey)) {
          final TaskPin _item_1;
          final int _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
          }
          final float _tmpLatitude;
          if (_cursorIndexOfLatitude == -1) {
            _tmpLatitude = 0f;
          } else {
            // Coordinates are read as 32-bit floats, matching the float constructor parameters.
            _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
          }
          final float _tmpLongitude;
          if (_cursorIndexOfLongitude == -1) {
            _tmpLongitude = 0f;
          } else {
            _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
          }
          final int _tmpPoints;
          if (_cursorIndexOfPoints == -1) {
            _tmpPoints = 0;
          } else {
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
          }
          final int _tmpRadius;
          if (_cursorIndexOfRadius == -1) {
            _tmpRadius = 0;
          } else {
            _tmpRadius = _cursor.getInt(_cursorIndexOfRadius);
          }
          final int _tmpType;
          if (_cursorIndexOfType == -1) {
            _tmpType = 0;
          } else {
            _tmpType = _cursor.getInt(_cursorIndexOfType);
          }
          final int _tmpDifficulty;
          if (_cursorIndexOfDifficulty == -1) {
            _tmpDifficulty = 0;
          } else {
            _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
          }
          // firstcomerPoints keeps SQL NULL as a null Integer rather than turning it into 0.
          final Integer _tmpFirstcomerPoints;
          if (_cursorIndexOfFirstcomerPoints == -1) {
            _tmpFirstcomerPoints = null;
          } else {
            if (_cursor.isNull(_cursorIndexOfFirstcomerPoints)) {
              _tmpFirstcomerPoints = null;
            } else {
              _tmpFirstcomerPoints = _cursor.getInt(_cursorIndexOfFirstcomerPoints);
            }
          }
          // Three-state flag: NULL gives null, 0 gives false and any other value gives true.
          // is_correct is decoded the same way below.
          final Boolean _tmpFoundByYourTeam;
          if (_cursorIndexOfFoundByYourTeam == -1) {
            _tmpFoundByYourTeam = null;
          } else {
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFoundByYourTeam)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfFoundByYourTeam);
            }
            if (_tmp_1 == null) {
              _tmpFoundByYourTeam = null;
            } else {
              _tmpFoundByYourTeam = _tmp_1 != 0;
            }
          }
          final boolean _tmpIsCompleted;
          if (_cursorIndexOfIsCompleted == -1) {
            _tmpIsCompleted = false;
          } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_2 != 0;
          }
          final Boolean _tmpIsCorrect;
          if (_cursorIndexOfIsCorrect == -1) {
            _tmpIsCorrect = null;
          } else {
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsCorrect)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCorrect);
            }
            if (_tmp_3 == null) {
              _tmpIsCorrect = null;
            } else {
              _tmpIsCorrect = _tmp_3 != 0;
            }
          }
          final boolean _tmpIsCheckedIn;
          if (_cursorIndexOfIsCheckedIn == -1) {
            _tmpIsCheckedIn = false;
          } else {
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCheckedIn);
            _tmpIsCheckedIn = _tmp_4 != 0;
          }
          final boolean _tmpIsDisabled;
          if (_cursorIndexOfIsDisabled == -1) {
            _tmpIsDisabled = false;
          } else {
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDisabled);
            _tmpIsDisabled = _tmp_5 != 0;
          }
          final boolean _tmpIsDeleted;
          if (_cursorIndexOfIsDeleted == -1) {
            _tmpIsDeleted = false;
          } else {
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_6 != 0;
          }
          final String _tmpCheckInUserName;
          if (_cursorIndexOfCheckInUserName == -1) {
            _tmpCheckInUserName = null;
          } else {
            _tmpCheckInUserName = _cursor.getString(_cursorIndexOfCheckInUserName);
          }
          _item_1 = new TaskPin(_tmpId,_tmpLatitude,_tmpLongitude,_tmpPoints,_tmpRadius,_tmpType,_tmpDifficulty,_tmpFirstcomerPoints,_tmpFoundByYourTeam,_tmpIsCompleted,_tmpIsCorrect,_tmpIsCheckedIn,_tmpIsDisabled,_tmpIsDeleted,_tmpCheckInUserName);
          // Overwrites the placeholder null for this id; a duplicate id in the result would
          // overwrite it again with the later row.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces the null value of each requested image id with the TaskImage read from task_images.
  // Used for both the selected and the correct answer maps.
  private void __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage_1(
      final LongSparseArray<TaskImage> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in chunks that fit the SQLite bind parameter limit
      LongSparseArray<TaskImage> _tmpInnerMap = new LongSparseArray<TaskImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // Placeholder nulls only; the recursive call creates new TaskImage objects, and putAll
        // below copies them into the caller's map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage_1(_tmpInnerMap);
          // Copies the chunk's fetched images back into the caller's map under their ids.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<TaskImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshiptaskImagesAscomPrivevanUiTasksPindetailsDataTaskImage_1(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Looks images up by primary key only; the junction table plays no part in resolving answer
    // images.
    _stringBuilder.append("SELECT `id`,`width`,`height`,`small`,`medium`,`large`,`original`,`is_used` FROM `task_images` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row can be keyed, so every requested id keeps a null image.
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
      final int _cursorIndexOfUsed = CursorUtil.getColumnIndex(_cursor, "is_used");
      while (_cursor.moveToNext()) {
        // A row with a NULL id cannot be matched to any key and is skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final TaskImage _item_1;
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
          final boolean _tmpUsed;
          if (_cursorIndexOfUsed == -1) {
            _tmpUsed = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUsed);
            _tmpUsed = _tmp != 0;
          }
          _item_1 = new TaskImage(_tmpId,_tmpWidth,_tmpHeight,_tmpSmall,_tmpMedium,_tmpLarge,_tmpOriginal,_tmpUsed);
          // Replaces the placeholder null; ids that have no row in task_images keep null, which
          // the callers turn into a null answer image.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
