// Stand-in for room-rxjava2's EmptyResultSetException (room-rxjava2 is not served here): what the
// generated DAO code throws when a query behind a Single finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
