/*
 * Sets an SQLite cursor's forward-only window filling on Android P and later; on older releases
 * the call does nothing.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.os.Build;

import androidx.annotation.NonNull;

public final class CursorCompat {
    private CursorCompat() {
    }

    public static void setForwardOnly(@NonNull SQLiteCursor cursor, boolean forwardOnly) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cursor.setFillWindowForwardOnly(forwardOnly);
        }
    }
}
