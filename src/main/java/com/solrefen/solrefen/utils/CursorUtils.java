/*
 * Null-tolerant Cursor helpers. Moves return false instead of failing, and column reads return -1
 * or null when the cursor is null, the name is empty, or the column is absent. Each reader checks
 * getColumnIndex first, so getColumnIndexOrThrow only runs for a column already known to exist.
 */
package com.solrefen.solrefen.utils;

import android.database.Cursor;
import android.text.TextUtils;

public class CursorUtils {
    public static String getLogTag() {
        return "CursorUtils";
    }

    /**
     * A null cursor or an IllegalStateException raised by the move both count as failure,
     * returning false.
     */
    public static boolean moveToFirstSafely(Cursor cursor) {
        boolean success;
        try {
            success = cursor != null && cursor.moveToFirst();
        } catch (IllegalStateException ex) {
            success = false;
        }
        return success;
    }

    public static boolean moveToNextSafely(Cursor cursor) {
        boolean success;
        try {
            success = cursor != null && cursor.moveToNext();
        } catch (IllegalStateException ex) {
            success = false;
        }
        return success;
    }

    /**
     * A null cursor returns -1, which separates it from an empty cursor's 0.
     */
    public static int getCount(Cursor cursor) {
        return cursor == null ? -1 : cursor.getCount();
    }

    /**
     * Returns -1 when no value can be read; an IllegalArgumentException from the lookup is
     * reported without rethrowing.
     */
    public static int getIntByColumn(Cursor cursor, String columnName) {
        int index = -1;
        if (cursor != null && !TextUtils.isEmpty(columnName) && cursor.getColumnIndex(columnName) != -1) {
            try {
                index = cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
            } catch (IllegalArgumentException ex) {
                ApiLogger.warnReport(getLogTag(), "", ex, false);
            }
        }
        return index;
    }

    public static long getLongByColumn(Cursor cursor, String columnName) {
        long index = -1;
        if (cursor != null && !TextUtils.isEmpty(columnName) && cursor.getColumnIndex(columnName) != -1) {
            try {
                index = cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
            } catch (IllegalArgumentException ex) {
                ApiLogger.warnReport(getLogTag(), "", ex, false);
            }
        }
        return index;
    }

    /**
     * Returns null when the cursor, name or column is missing; a SQL NULL in the column can also
     * come back as null.
     */
    public static String getStringByColumn(Cursor cursor, String columnName) {
        String value = null;
        if (cursor != null && !TextUtils.isEmpty(columnName) && cursor.getColumnIndex(columnName) != -1) {
            value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
        }
        return value;
    }
}
