package androidx.room.rxjava3;

/**
 * Stand-in for Room's RxJava 3 exception (androidx.room:room-rxjava3 is not served here): thrown
 * by a generated query that backs a Single when the query returns no row.
 */
public final class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
