/*
 * Stores question tasks and their answers in an Android SQLite database through Room, and reads
 * one task back with its pin and answers. Writes use two insert-or-replace adapters and five
 * reusable UPDATE/DELETE statements, all built once in the constructor, and each write runs in its
 * own transaction. The read is an RxJava Observable. It loads a tasks_question row by id, fills
 * two maps keyed by that id (the pin whose id matches and the answers whose question_id matches),
 * and joins them into a QuestionData. Any change to the pins, answers or tasks_question table
 * makes the read run again.
 */
package com.privevan.map.data.database;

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

import com.privevan.map.QuestionData;
import com.privevan.map.data.QuestionTask;
import com.privevan.map.data.TaskPin;
import com.privevan.ui.tasks.pindetails.data.Answer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionDao_Impl implements QuestionDao {
  // The database that every statement and transaction here runs on; it also supplies the
  // table-change notifications that re-run getQuestionData.
  private final RoomDatabase __db;

  // Builds and binds the insert-or-replace for one QuestionTask; used only by upsertTask.
  private final EntityInsertionAdapter<QuestionTask> __insertionAdapterOfQuestionTask;

  // Builds and binds the insert-or-replace for answers; upsertAnswers passes it a whole list at
  // once.
  private final EntityInsertionAdapter<Answer> __insertionAdapterOfAnswer;

  // Each shared statement is prepared once and reused. A caller acquires it, binds it, runs it and
  // must release it, as every update and delete method below does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfSetAnswer;

  private final SharedSQLiteStatement __preparedStmtOfSetGivenUp;

  private final SharedSQLiteStatement __preparedStmtOfUseHint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAnswers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTasks;

  public QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionTask = new EntityInsertionAdapter<QuestionTask>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 8 in bind below. With OR REPLACE, a row
        // that conflicts on a key is deleted and the new one inserted, rather than updated in
        // place.
        return "INSERT OR REPLACE INTO `tasks_question` (`id`,`points`,`selected_answer`,`link`,`correct_answer`,`question`,`is_hint_used`,`is_given_up`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionTask value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPoints());
        // Nullable fields bind SQL NULL instead of a value. selected_answer stays NULL until
        // setAnswer writes one.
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
        if (value.getQuestion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuestion());
        }
        // The nullable Boolean maps to three states: null gives NULL, true gives 1, false gives 0.
        // getQuestionData reverses this and treats any non-zero value as true.
        final Integer _tmp;
        if (value.isHintUsed() == null) {
          _tmp = null;
        } else {
          _tmp = value.isHintUsed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        // isGivenUp is a primitive here, so column 8 is always written as 0 or 1, never NULL.
        final int _tmp_1 = value.isGivenUp() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__insertionAdapterOfAnswer = new EntityInsertionAdapter<Answer>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 in `id`. An Answer with id 0 therefore inserts
        // NULL, while id 7 inserts 7 and, through OR REPLACE, replaces any row it conflicts with.
        return "INSERT OR REPLACE INTO `answers` (`id`,`question_id`,`brainteaser_id`,`number`,`text`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        // The id is bound as is; the SQL above turns 0 into NULL.
        stmt.bindLong(1, value.getId());
        // question_id and brainteaser_id may each be NULL. deleteAnswers and the answer lookup in
        // getQuestionData both key on question_id.
        if (value.getQuestionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getQuestionId());
        }
        if (value.getBrainTeaserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBrainTeaserId());
        }
        // number is a primitive and is always bound, so it is never NULL.
        stmt.bindLong(4, value.getNumber());
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
      }
    };
    this.__preparedStmtOfSetAnswer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order: first the new selected_answer, then the task id in the WHERE clause.
        final String _query = "UPDATE tasks_question SET selected_answer = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetGivenUp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One statement writes correct_answer and sets is_given_up, so both change together or
        // neither does.
        final String _query = "UPDATE tasks_question SET correct_answer = ?, is_given_up = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUseHint = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the hint flag and stores the link in one statement; the link may be bound as NULL.
        final String _query = "UPDATE tasks_question SET is_hint_used = 1, link = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAnswers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Answer rows whose question_id is NULL stay; only rows tied to a question are removed.
        final String _query = "DELETE FROM answers WHERE question_id IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every task row, whatever its state; answers are handled separately by
        // deleteAnswers.
        final String _query = "DELETE FROM tasks_question";
        return _query;
      }
    };
  }

  @Override
  public long upsertTask(QuestionTask task) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written. For a replace this is the newly
      // inserted row.
      long _result = __insertionAdapterOfQuestionTask.insertAndReturnId(task);
      // Success is marked before endTransaction so the insert commits. If the insert throws, this
      // line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAnswers(List<Answer> answers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any insert throws, none of the list is
      // kept. An empty list writes nothing.
      __insertionAdapterOfAnswer.insert(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAll(List<QuestionData> data, boolean skipAnswers) {
    // Runs the interface's default body inside one transaction. Any write method of this DAO
    // called inside it opens a nested transaction that commits only when this outer one does.
    __db.beginTransaction();
    try {
      // The data list and the skipAnswers flag are passed through unchanged; this DAO instance is
      // the receiver.
      QuestionDao.DefaultImpls.upsertAll(QuestionDao_Impl.this, data, skipAnswers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEverything() {
    // Same pattern as upsertAll: every delete the default body makes is kept together or rolled
    // back together.
    __db.beginTransaction();
    try {
      QuestionDao.DefaultImpls.deleteEverything(QuestionDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setAnswer(int id, int selectedAnswer) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared prepared statement. It must be released in the finally block below or later
    // calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAnswer.acquire();
    int _argIndex = 1;
    // Index 1 is selected_answer and index 2 is the id, matching the order of ? in the UPDATE.
    // Swapping them would write the id into selected_answer.
    _stmt.bindLong(_argIndex, selectedAnswer);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Updates zero rows, with no error, when no task has this id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the update throws, so the next call can
      // reuse the statement.
      __preparedStmtOfSetAnswer.release(_stmt);
    }
  }

  @Override
  public void setGivenUp(int id, int answer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetGivenUp.acquire();
    int _argIndex = 1;
    // answer fills correct_answer (the first ?) and id fills the WHERE clause (the second ?).
    _stmt.bindLong(_argIndex, answer);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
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
  public void useHint(int id, String link) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUseHint.acquire();
    int _argIndex = 1;
    // A null link binds NULL, so link is cleared while is_hint_used is still set to 1.
    if (link == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, link);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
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
  public void deleteAnswers() {
    __db.assertNotSuspendingTransaction();
    // Takes no arguments; it runs the fixed DELETE under the same acquire/transaction/release
    // pattern as the updates.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAnswers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAnswers.release(_stmt);
    }
  }

  @Override
  public void deleteTasks() {
    __db.assertNotSuspendingTransaction();
    // Clears every row in tasks_question in its own transaction; answers are untouched.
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
  public Observable<QuestionData> getQuestionData(int taskId) {
    final String _sql = "SELECT * FROM tasks_question WHERE id = ?";
    // Bound once here and reused on every re-run of the callable below. It is returned to the pool
    // only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    // true runs the query in a transaction. The three table names are the ones whose changes
    // re-trigger the callable, so an edit to a pin or an answer re-emits too, not only an edit to
    // the task row.
    return RxRoom.createObservable(__db, true, new String[]{"pins","answers","tasks_question"}, new Callable<QuestionData>() {
      @Override
      public QuestionData call() throws Exception {
        // The transaction makes the task row, the pin lookup and the answer lookup all read the
        // same database state.
        __db.beginTransaction();
        try {
          final QuestionData _result;
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // These throw when a column is missing, unlike the helper fetches below, which fall
            // back to defaults.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfSelectedAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_answer");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer");
            final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
            final int _cursorIndexOfIsHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hint_used");
            final int _cursorIndexOfIsGivenUp = CursorUtil.getColumnIndexOrThrow(_cursor, "is_given_up");
            // Both maps are keyed by task id: the pin map matches on pin id and the answer map on
            // question_id. The two fetch helpers fill in the values.
            final LongSparseArray<TaskPin> _collectionPins = new LongSparseArray<TaskPin>();
            final LongSparseArray<ArrayList<Answer>> _collectionAnswers = new LongSparseArray<ArrayList<Answer>>();
            // The first pass only collects each row's id as a key in both maps; nothing is built
            // yet.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // A null value marks the key as wanted. It stays null if no pin has that id.
              _collectionPins.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // A repeated id reuses its existing list instead of replacing it.
              ArrayList<Answer> _tmpAnswersCollection = _collectionAnswers.get(_tmpKey_1);
              if (_tmpAnswersCollection == null) {
                _tmpAnswersCollection = new ArrayList<Answer>();
                _collectionAnswers.put(_tmpKey_1, _tmpAnswersCollection);
              }
            }
            // Rewinds after the key pass so the row can be read again with moveToFirst.
            _cursor.moveToPosition(-1);
            // Both related lookups run once for all collected keys, before any object is built
            // from the row.
            __fetchRelationshippinsAscomPrivevanMapDataTaskPin(_collectionPins);
            __fetchRelationshipanswersAscomPrivevanUiTasksPindetailsDataAnswer(_collectionAnswers);
            QuestionTask _tmpTask = null;
            // Only the first row becomes the result. An id that matches no row makes the callable
            // return null.
            if(_cursor.moveToFirst()) {
              final TaskPin _tmpPin;
              // The task stays null only when every column of the row is null
              if (!_cursor.isNull(_cursorIndexOfId) || !_cursor.isNull(_cursorIndexOfPoints) || !_cursor.isNull(_cursorIndexOfSelectedAnswer) || !_cursor.isNull(_cursorIndexOfLink) || !_cursor.isNull(_cursorIndexOfCorrectAnswer) || !_cursor.isNull(_cursorIndexOfQuestion) || !_cursor.isNull(_cursorIndexOfIsHintUsed) || !_cursor.isNull(_cursorIndexOfIsGivenUp)) {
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
                // link and question may come back null, because getString returns null for a NULL
                // column.
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final Integer _tmpCorrectAnswer;
                if (_cursor.isNull(_cursorIndexOfCorrectAnswer)) {
                  _tmpCorrectAnswer = null;
                } else {
                  _tmpCorrectAnswer = _cursor.getInt(_cursorIndexOfCorrectAnswer);
                }
                final String _tmpQuestion;
                _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
                final Boolean _tmpIsHintUsed;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsHintUsed)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfIsHintUsed);
                }
                if (_tmp == null) {
                  _tmpIsHintUsed = null;
                } else {
                  // Any non-zero value counts as true: 2 gives true, 0 gives false, NULL gives
                  // null.
                  _tmpIsHintUsed = _tmp != 0;
                }
                final boolean _tmpIsGivenUp;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsGivenUp);
                // Primitive flag: any non-zero value is true.
                _tmpIsGivenUp = _tmp_1 != 0;
                _tmpTask = new QuestionTask(_tmpId,_tmpPoints,_tmpSelectedAnswer,_tmpLink,_tmpCorrectAnswer,_tmpQuestion,_tmpIsHintUsed,_tmpIsGivenUp);
              }
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              // Null when no pin has the task's id, because the first pass stored null for that
              // key.
              _tmpPin = _collectionPins.get(_tmpKey_2);
              final ArrayList<Answer> _tmpAnswersCollection_1;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpAnswersCollection_1 = _collectionAnswers.get(_tmpKey_3);
              final ArrayList<Answer> _tmpAnswers;
              // Falls back to an empty list, so the QuestionData never carries a null answer list.
              if(_tmpAnswersCollection_1 != null) {
                _tmpAnswers = _tmpAnswersCollection_1;
              } else {
                _tmpAnswers = new ArrayList<Answer>();
              }
              // The task may be null (when the existing check above fails) while the pin and
              // answers are still looked up by the row's id.
              _result = new QuestionData(_tmpTask,_tmpPin,_tmpAnswers);
            } else {
              _result = null;
            }
            // Marked only after the result is built; an exception skips it and endTransaction
            // rolls back.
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
        // Returns the pooled query only when the callable is garbage-collected, because every
        // re-run reuses _statement with its bound id.
        _statement.release();
      }
    });
  }

  // Replaces each null value in _map with the TaskPin whose id equals the key. Keys with no
  // matching pin keep null.
  private void __fetchRelationshippinsAscomPrivevanMapDataTaskPin(
      final LongSparseArray<TaskPin> _map) {
    // No keys, no query.
    if (_map.isEmpty()) {
      return;
    }
    // Splits oversized key sets into batches no larger than the bind-parameter limit and recurses
    // on each. With a limit of 999 and 2,500 keys, this runs batches of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<TaskPin> _tmpInnerMap = new LongSparseArray<TaskPin>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      final int _mapIndexes = _map.size();
      for (int i = 0; i < _mapIndexes; i++) {
        // Batch values start null; the recursive call fills them in and putAll copies them back
        // into _map.
        _tmpInnerMap.put(_map.keyAt(i), null);
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippinsAscomPrivevanMapDataTaskPin(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          // A fresh map is needed because the previous batch was just copied out; reusing it would
          // re-query the old keys.
          _tmpInnerMap = new LongSparseArray<TaskPin>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partly filled batch, if any keys remain after the full batches.
      if (_tmpIndex > 0) {
        __fetchRelationshippinsAscomPrivevanMapDataTaskPin(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only the listed pin columns. The IN list gets one ? per key.
    _stringBuilder.append("SELECT `id`,`latitude`,`longitude`,`points`,`radius`,`type`,`difficulty`,`firstcomerPoints`,`foundByYourTeam`,`is_completed`,`is_correct`,`is_checked_in`,`is_disabled`,`is_deleted`,`checkInUserName` FROM `pins` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key; the base query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final int _mapIndexes = _map.size();
    for (int i = 0; i < _mapIndexes; i++) {
      // Keys bind at indexes 1 to n in map order, one per placeholder.
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Without an id column no row can be matched, so every value in _map stays null.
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
        // Rows for ids that were not requested are skipped.
        if (_map.containsKey(_tmpKey)) {
          final TaskPin _item;
          final int _tmpId;
          // Each missing column falls back to 0, false or null instead of throwing.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getInt(_cursorIndexOfId);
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
          final Integer _tmpFirstcomerPoints;
          // firstcomerPoints is nullable: a missing column or a NULL value both give null.
          if (_cursorIndexOfFirstcomerPoints == -1 || _cursor.isNull(_cursorIndexOfFirstcomerPoints)) {
            _tmpFirstcomerPoints = null;
          } else {
            _tmpFirstcomerPoints = _cursor.getInt(_cursorIndexOfFirstcomerPoints);
          }
          final Boolean _tmpFoundByYourTeam;
          // A missing column gives null, and so does a NULL value; otherwise non-zero means true.
          if (_cursorIndexOfFoundByYourTeam == -1) {
            _tmpFoundByYourTeam = null;
          } else {
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFoundByYourTeam)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFoundByYourTeam);
            }
            if (_tmp == null) {
              _tmpFoundByYourTeam = null;
            } else {
              _tmpFoundByYourTeam = _tmp != 0;
            }
          }
          final boolean _tmpIsCompleted;
          // Primitive flags become false when their column is missing.
          if (_cursorIndexOfIsCompleted == -1) {
            _tmpIsCompleted = false;
          } else {
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCompleted);
            _tmpIsCompleted = _tmp_1 != 0;
          }
          final Boolean _tmpIsCorrect;
          if (_cursorIndexOfIsCorrect == -1) {
            _tmpIsCorrect = null;
          } else {
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsCorrect)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsCorrect);
            }
            if (_tmp_2 == null) {
              _tmpIsCorrect = null;
            } else {
              _tmpIsCorrect = _tmp_2 != 0;
            }
          }
          final boolean _tmpIsCheckedIn;
          if (_cursorIndexOfIsCheckedIn == -1) {
            _tmpIsCheckedIn = false;
          } else {
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCheckedIn);
            _tmpIsCheckedIn = _tmp_3 != 0;
          }
          final boolean _tmpIsDisabled;
          if (_cursorIndexOfIsDisabled == -1) {
            _tmpIsDisabled = false;
          } else {
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDisabled);
            _tmpIsDisabled = _tmp_4 != 0;
          }
          final boolean _tmpIsDeleted;
          if (_cursorIndexOfIsDeleted == -1) {
            _tmpIsDeleted = false;
          } else {
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_5 != 0;
          }
          final String _tmpCheckInUserName;
          if (_cursorIndexOfCheckInUserName == -1) {
            _tmpCheckInUserName = null;
          } else {
            _tmpCheckInUserName = _cursor.getString(_cursorIndexOfCheckInUserName);
          }
          _item = new TaskPin(_tmpId,_tmpLatitude,_tmpLongitude,_tmpPoints,_tmpRadius,_tmpType,_tmpDifficulty,_tmpFirstcomerPoints,_tmpFoundByYourTeam,_tmpIsCompleted,_tmpIsCorrect,_tmpIsCheckedIn,_tmpIsDisabled,_tmpIsDeleted,_tmpCheckInUserName);
          // Overwrites the null placeholder. A later row with the same id would replace this one.
          _map.put(_tmpKey, _item);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends to each list in _map the answers whose question_id equals the key. Keys with no
  // answers keep their list as it was.
  private void __fetchRelationshipanswersAscomPrivevanUiTasksPindetailsDataAnswer(
      final LongSparseArray<ArrayList<Answer>> _map) {
    // No keys, no query.
    if (_map.isEmpty()) {
      return;
    }
    // Splits oversized key sets into batches within the bind-parameter limit, as the pin fetch
    // does.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Answer>> _tmpInnerMap = new LongSparseArray<ArrayList<Answer>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Puts the same list objects into the batch, not copies, so answers added during the
        // recursive call land in the caller's lists. No putAll is needed, unlike the pin fetch.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipanswersAscomPrivevanUiTasksPindetailsDataAnswer(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Answer>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the last, partly filled batch of keys.
      if (_tmpIndex > 0) {
        __fetchRelationshipanswersAscomPrivevanUiTasksPindetailsDataAnswer(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list holds one ? per question id; rows with a NULL question_id cannot match it.
    _stringBuilder.append("SELECT `id`,`question_id`,`brainteaser_id`,`number`,`text` FROM `answers` WHERE `question_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Acquires a pooled query sized for exactly _inputSize arguments.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    final int _mapIndexes = _map.size();
    for (int i = 0; i < _mapIndexes; i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "question_id");
      // Without a question_id column no answer can be grouped, so the lists stay unchanged.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndex(_cursor, "question_id");
      final int _cursorIndexOfBrainTeaserId = CursorUtil.getColumnIndex(_cursor, "brainteaser_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(_cursor, "number");
      final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Null for question ids that were not requested; such rows are skipped.
        ArrayList<Answer> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Answer _item;
          final long _tmpId;
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final Long _tmpQuestionId;
          // question_id and brainteaser_id become null when the column is missing or NULL.
          if (_cursorIndexOfQuestionId == -1 || _cursor.isNull(_cursorIndexOfQuestionId)) {
            _tmpQuestionId = null;
          } else {
            _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
          }
          final Long _tmpBrainTeaserId;
          if (_cursorIndexOfBrainTeaserId == -1 || _cursor.isNull(_cursorIndexOfBrainTeaserId)) {
            _tmpBrainTeaserId = null;
          } else {
            _tmpBrainTeaserId = _cursor.getLong(_cursorIndexOfBrainTeaserId);
          }
          final int _tmpNumber;
          if (_cursorIndexOfNumber == -1) {
            _tmpNumber = 0;
          } else {
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
          }
          final String _tmpText;
          if (_cursorIndexOfText == -1) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          _item = new Answer(_tmpId,_tmpQuestionId,_tmpBrainTeaserId,_tmpNumber,_tmpText);
          // Appends in cursor order. The query has no ORDER BY, so the list follows whatever order
          // SQLite returns.
          _tmpRelation.add(_item);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
