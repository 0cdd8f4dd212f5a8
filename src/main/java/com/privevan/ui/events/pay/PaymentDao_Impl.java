/*
 * Stores Payment rows in a Room-managed SQLite table and reads back the row with the highest id.
 * The constructor builds one EntityInsertionAdapter that holds the insert SQL and maps Payment
 * getters to statement positions. insert runs that adapter inside a transaction, and getLatest
 * runs a one-row query and maps its columns back into the Payment constructor. Both methods use
 * the single RoomDatabase passed to the constructor.
 */
package com.privevan.ui.events.pay;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentDao_Impl implements PaymentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Payment> __insertionAdapterOfPayment;

  public PaymentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPayment = new EntityInsertionAdapter<Payment>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of failing.
        // nullif(?, 0) turns an id of 0 into NULL, so a Payment with id 0 is written without an
        // explicit id, while a Payment with id 5 is written as id 5.
        return "INSERT OR REPLACE INTO `Payment` (`id`,`paymentId`,`price`,`eventId`,`type`,`status`,`nonce`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Payment value) {
        // Bind positions are 1-based and must follow the column order in createQuery; changing one
        // without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPaymentId());
        stmt.bindLong(3, value.getPrice());
        // eventId is nullable, and passing a null Integer to bindLong would throw on unboxing, so
        // it is bound as SQL NULL instead.
        if (value.getEventId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getEventId());
        }
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getStatus());
        // A null nonce is bound as SQL NULL rather than passed to bindString.
        if (value.getNonce() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNonce());
        }
      }
    };
  }

  @Override
  public void insert(Payment payment) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPayment.insert(payment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Payment getLatest() {
    // The query returns the row with the largest id; on an empty table it returns no rows.
    final String _sql = "SELECT * FROM Payment ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if a column is missing from the result, instead of
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPaymentId = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final Payment _result;
      // On an empty table moveToFirst is false, so getLatest returns null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPaymentId;
        _tmpPaymentId = _cursor.getInt(_cursorIndexOfPaymentId);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        final Integer _tmpEventId;
        // Checking isNull first keeps a stored NULL as null instead of turning it into a number.
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getInt(_cursorIndexOfEventId);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpNonce;
        _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        _result = new Payment(_tmpId,_tmpPaymentId,_tmpPrice,_tmpEventId,_tmpType,_tmpStatus,_tmpNonce);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
