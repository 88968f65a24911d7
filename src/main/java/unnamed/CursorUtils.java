/*
 * Reads typed column values from a database cursor by column name. It returns a caller-given
 * default when the cursor is null or the column is absent.
 */
package unnamed;

import android.database.Cursor;

import java.math.BigDecimal;

public final class CursorUtils {

    private static final int INVALID_INDEX = -1;


    private CursorUtils() {
        // non-instantiable
    }

    public static int getInt(Cursor cursor, String columnName) {
        return getInt(cursor, columnName, 0);
    }

    public static int getInt(Cursor cursor, String columnName, int defaultValue) {
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(columnName);

            // getColumnIndex gives -1 for an unknown column, so only an index of 0 or more is
            // read.
            if (columnIndex > INVALID_INDEX) {
                return cursor.getInt(columnIndex);
            }
        }

        return defaultValue;
    }

    public static String getString(Cursor cursor, String columnName) {
        return getString(cursor, columnName, "");
    }

    public static String getString(Cursor cursor, String columnName, String defaultValue) {
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(columnName);

            if (columnIndex > INVALID_INDEX) {
                return cursor.getString(columnIndex);
            }
        }

        return defaultValue;
    }

    public static BigDecimal getBigDecimal(Cursor cursor, String columnName) {
        // A null cursor or a missing column yields the text "0", so the result is BigDecimal zero
        // rather than a parse of an empty string.
        return new BigDecimal(getString(cursor, columnName, "0"));
    }
}
