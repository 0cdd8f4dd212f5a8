/*
 * Room data access for the tasks_expert table and for the answers linked to those tasks by
 * brainteaser_id. Single-row writes go through insertion adapters and reusable shared statements,
 * and each write runs in its own transaction. The composite operations run the ExpertDao default
 * implementations inside one outer transaction. getExpertTasks emits an RxJava Observable that
 * reruns whenever either table changes. Each run reads the expert rows, then loads their answers
 * in batches through the relationship helper at the end, and builds Expert objects from both.
 */
package com.privevan.ui.tasks.expert.data;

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

import com.privevan.ui.tasks.expert.Expert;
import com.privevan.ui.tasks.pindetails.data.Answer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpertDao_Impl implements ExpertDao {
  // Every statement, cursor query and transaction in this class runs against this database.
  private final RoomDatabase __db;

  // Used only by _insertExpertOrIgnore. On an id conflict the existing row is kept, and
  // insertAndReturnId reports -1 instead of a row id.
  private final EntityInsertionAdapter<DbExpert> __insertionAdapterOfDbExpert;

  // Used by upsertTask. On an id conflict the existing row is replaced with all nine columns of
  // the new value.
  private final EntityInsertionAdapter<DbExpert> __insertionAdapterOfDbExpert_1;

  // Writes Answer rows for upsertAnswers. The id passes through nullif, so an Answer whose id is 0
  // is stored with a NULL id rather than an explicit 0.
  private final EntityInsertionAdapter<Answer> __insertionAdapterOfAnswer;

  // Each shared statement is compiled once and then reused. A caller must acquire it, bind its
  // arguments, and release it in finally so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOf_updateExpert;

  private final SharedSQLiteStatement __preparedStmtOfSetExpertAnswered;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAnswersForTask;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExperts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAnswers;

  public ExpertDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbExpert = new EntityInsertionAdapter<DbExpert>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `tasks_expert` (`id`,`answered`,`new`,`points`,`question`,`answer_number`,`explanation`,`order`,`is_hint_used`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbExpert value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // Booleans are stored as integers, with 1 for true and 0 for false. getExpertTasks reads
        // any nonzero value back as true.
        _tmp = value.isAnswered() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNew() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getPoints());
        if (value.getQuestion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuestion());
        }
        stmt.bindLong(6, value.getAnswerNumber());
        if (value.getExplanation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExplanation());
        }
        stmt.bindLong(8, value.getOrder());
        // isHintUsed is a nullable Boolean with three states: null is stored as SQL NULL, true as
        // 1 and false as 0.
        final Integer _tmp_2;
        if (value.isHintUsed() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isHintUsed() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfDbExpert_1 = new EntityInsertionAdapter<DbExpert>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tasks_expert` (`id`,`answered`,`new`,`points`,`question`,`answer_number`,`explanation`,`order`,`is_hint_used`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbExpert value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isAnswered() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNew() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getPoints());
        if (value.getQuestion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuestion());
        }
        stmt.bindLong(6, value.getAnswerNumber());
        if (value.getExplanation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExplanation());
        }
        stmt.bindLong(8, value.getOrder());
        final Integer _tmp_2;
        if (value.isHintUsed() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isHintUsed() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfAnswer = new EntityInsertionAdapter<Answer>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound 0 into NULL. An id of 7 is stored as 7, while an id of 0
        // becomes NULL.
        return "INSERT OR REPLACE INTO `answers` (`id`,`question_id`,`brainteaser_id`,`number`,`text`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        stmt.bindLong(1, value.getId());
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
        stmt.bindLong(4, value.getNumber());
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
      }
    };
    this.__preparedStmtOf_updateExpert = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are bound in this order: answered, question, explanation, points,
        // answer_number, and finally id. _updateExpert must follow the same order.
        final String _query = "UPDATE tasks_expert SET answered = ?, question = ?, explanation = ?, points = ?, answer_number = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetExpertAnswered = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marking a task answered also records the chosen answer number and clears the new flag in
        // the same statement.
        final String _query = "UPDATE tasks_expert SET answered = 1, answer_number = ?, new = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAnswersForTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answers WHERE brainteaser_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExperts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every expert row with no filter. Answers are removed separately by deleteAnswers
        // or deleteAnswersForTask.
        final String _query = "DELETE FROM tasks_expert";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAnswers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only answers tied to a brainteaser. Rows where only question_id is set are left
        // in place.
        final String _query = "DELETE FROM answers WHERE brainteaser_id IS NOT NULL";
        return _query;
      }
    };
  }

  @Override
  public long _insertExpertOrIgnore(final DbExpert expert) {
    // The assertion rejects calls made while a coroutine-suspending transaction is active, since
    // this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the new row id, or -1 when the insert was skipped because the id already
      // existed.
      long _result = __insertionAdapterOfDbExpert.insertAndReturnId(expert);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertTask(final DbExpert task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbExpert_1.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertAnswers(final List<Answer> answers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnswer.insert(answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertExpertTasksAndAnswers(final List<DbExpert> tasks, final List<Answer> answers) {
    // These composite methods skip the suspending-transaction assertion. They wrap the
    // DefaultImpls logic in one transaction, so the inner DAO calls and their own begin/end pairs
    // join this outer transaction. All steps then commit together or none do.
    __db.beginTransaction();
    try {
      ExpertDao.DefaultImpls.insertExpertTasksAndAnswers(ExpertDao_Impl.this, tasks, answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertTaskAndAnswers(final DbExpert task, final List<Answer> answers) {
    __db.beginTransaction();
    try {
      ExpertDao.DefaultImpls.upsertTaskAndAnswers(ExpertDao_Impl.this, task, answers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.beginTransaction();
    try {
      ExpertDao.DefaultImpls.deleteAll(ExpertDao_Impl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void _updateExpert(final int id, final boolean isAnswered, final String question,
      final String explanation, final int points, final int correctAnswerNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOf_updateExpert.acquire();
    // Arguments are bound before the transaction begins. The finally block ends the transaction
    // first and then releases the statement, even if the update throws.
    int _argIndex = 1;
    final int _tmp;
    _tmp = isAnswered ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (question == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, question);
    }
    _argIndex = 3;
    if (explanation == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, explanation);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, points);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, correctAnswerNumber);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, id);
    // executeUpdateDelete returns the number of affected rows, but it is discarded here. An
    // unknown id simply changes nothing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOf_updateExpert.release(_stmt);
    }
  }

  @Override
  public void setExpertAnswered(final int id, final int userAnswer) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetExpertAnswered.acquire();
    int _argIndex = 1;
    // userAnswer fills answer_number as placeholder 1, and id fills the WHERE clause as
    // placeholder 2.
    _stmt.bindLong(_argIndex, userAnswer);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetExpertAnswered.release(_stmt);
    }
  }

  @Override
  public void deleteAnswersForTask(final int taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAnswersForTask.acquire();
    int _argIndex = 1;
    // Only answers whose brainteaser_id equals taskId are deleted.
    _stmt.bindLong(_argIndex, taskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAnswersForTask.release(_stmt);
    }
  }

  @Override
  public void deleteExperts() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExperts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExperts.release(_stmt);
    }
  }

  @Override
  public void deleteAnswers() {
    __db.assertNotSuspendingTransaction();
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
  public Observable<List<Expert>> getExpertTasks() {
    // Newest ids come first, and the emitted list keeps this order.
    final String _sql = "SELECT * FROM tasks_expert ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The observable watches both tables, so inserting an answer also triggers a fresh expert
    // list. The true argument makes Room run the callable inside a transaction.
    return RxRoom.createObservable(__db, true, new String[] {"answers","tasks_expert"}, new Callable<List<Expert>>() {
      @Override
      public List<Expert> call() throws Exception {
        // The expert query and the answers query run in one transaction, so the answers read
        // belong to the same database state as the expert rows.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAnswered = CursorUtil.getColumnIndexOrThrow(_cursor, "answered");
            final int _cursorIndexOfNew = CursorUtil.getColumnIndexOrThrow(_cursor, "new");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
            final int _cursorIndexOfAnswerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_number");
            final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfIsHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hint_used");
            // First pass over the cursor: each expert id gets one empty list, keyed by the id as a
            // long. A duplicate id reuses its existing list.
            final LongSparseArray<ArrayList<Answer>> _collectionAnswers = new LongSparseArray<ArrayList<Answer>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<Answer> _tmpAnswersCollection = _collectionAnswers.get(_tmpKey);
              if (_tmpAnswersCollection == null) {
                _tmpAnswersCollection = new ArrayList<Answer>();
                _collectionAnswers.put(_tmpKey, _tmpAnswersCollection);
              }
            }
            // Rewinds to before the first row, so the second loop starts from the top again.
            _cursor.moveToPosition(-1);
            // Fills the lists in _collectionAnswers in place with answers whose brainteaser_id
            // matches an expert id.
            __fetchRelationshipanswersAscomPrivevanUiTasksPindetailsDataAnswer(_collectionAnswers);
            final List<Expert> _result = new ArrayList<Expert>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Expert _item;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final boolean _tmpAnswered;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfAnswered);
              _tmpAnswered = _tmp != 0;
              final boolean _tmpIsNew;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfNew);
              _tmpIsNew = _tmp_1 != 0;
              final int _tmpPoints;
              _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
              final String _tmpQuestion;
              _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
              final int _tmpAnswerNumber;
              _tmpAnswerNumber = _cursor.getInt(_cursorIndexOfAnswerNumber);
              final String _tmpExplanation;
              _tmpExplanation = _cursor.getString(_cursorIndexOfExplanation);
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              final Boolean _tmpIsHintUsed;
              final Integer _tmp_2;
              // A NULL is_hint_used maps to a null Boolean, 0 maps to false, and any other value
              // maps to true.
              if (_cursor.isNull(_cursorIndexOfIsHintUsed)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsHintUsed);
              }
              if (_tmp_2 == null) {
                _tmpIsHintUsed = null;
              } else {
                _tmpIsHintUsed = _tmp_2 != 0;
              }
              // The answers list is looked up again by the same id. If it is missing, an empty
              // list is used, so an Expert never receives a null list.
              ArrayList<Answer> _tmpAnswersCollection_1 = _collectionAnswers.get(_cursor.getLong(_cursorIndexOfId));
              if (_tmpAnswersCollection_1 == null) {
                _tmpAnswersCollection_1 = new ArrayList<Answer>();
              }
              _item = new Expert(_tmpId, _tmpAnswered, _tmpIsNew, _tmpPoints, _tmpQuestion, _tmpAnswerNumber, _tmpExplanation, _tmpOrder, _tmpAnswersCollection_1, _tmpIsHintUsed);
              _result.add(_item);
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
        // The same query object serves every rerun of the observable. It is released only when the
        // callable is garbage-collected, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public boolean isTaskNew(final int id) {
    // Only the new column is read, so the cursor value sits at column index 0.
    final String _sql = "SELECT new FROM tasks_expert WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // When no row has this id, the result is false, the same as a task that is not new.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markExpertAsSeen(final List<Integer> taskIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per id, so the SQL is compiled on each call instead of
    // using a shared statement. For example, three ids give "in (?,?,?)". An empty list yields "in
    // ()", which SQLite accepts and which updates nothing.
    _stringBuilder.append("UPDATE tasks_expert SET new = 0 WHERE id in (");
    final int _inputSize = taskIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : taskIds) {
      // A null id is bound as NULL. NULL never compares equal in IN, so that entry matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  private void __fetchRelationshipanswersAscomPrivevanUiTasksPindetailsDataAnswer(
      final LongSparseArray<ArrayList<Answer>> _map) {
    // With no expert ids there is nothing to look up, and no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // split into batches of at most 999 bind arguments per query
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Copies keys in order into chunks of up to MAX_BIND_PARAMETER_CNT and recurses on each full
      // chunk. For example, 2500 keys give chunks of 999, 999 and a final 502. Each chunk holds
      // the same list objects as _map, so answers added during the recursion fill the caller's
      // lists.
      LongSparseArray<ArrayList<Answer>> _tmpInnerMap = new LongSparseArray<ArrayList<Answer>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipanswersAscomPrivevanUiTasksPindetailsDataAnswer(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Answer>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. When the size is an exact multiple of the limit, _tmpIndex
      // is already 0 here and nothing more is queried.
      if(_tmpIndex > 0) {
        __fetchRelationshipanswersAscomPrivevanUiTasksPindetailsDataAnswer(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`question_id`,`brainteaser_id`,`number`,`text` FROM `answers` WHERE `brainteaser_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no fixed arguments, so the argument count equals the number of keys, which is at
    // most the bind limit after the batching above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in LongSparseArray index order, one per placeholder.
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "brainteaser_id");
      // Without a brainteaser_id column the rows cannot be matched to experts, so every list is
      // left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndex(_cursor, "question_id");
      final int _cursorIndexOfBrainTeaserId = CursorUtil.getColumnIndex(_cursor, "brainteaser_id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndex(_cursor, "number");
      final int _cursorIndexOfText = CursorUtil.getColumnIndex(_cursor, "text");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose brainteaser_id is not among the requested keys are skipped.
        final ArrayList<Answer> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Answer _item_1;
          final long _tmpId;
          // A missing column leaves a default value: 0 for id and number, and null for the ids and
          // text.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final Long _tmpQuestionId;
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
          _item_1 = new Answer(_tmpId,_tmpQuestionId,_tmpBrainTeaserId,_tmpNumber,_tmpText);
          // The answer is appended to the list that the expert stored under this brainteaser_id.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
