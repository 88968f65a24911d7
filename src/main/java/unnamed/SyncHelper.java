/*
 * Keeps one row per account in the login account table by deleting any old row before inserting a
 * fresh one stamped with the current time.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Records each account that logs in, with the time of its last login, in the login account table.
 */
public final class SyncHelper {
    private SyncHelper() {
    }

    public static void loadAccountData(String account) {
        syncUserAccount(account);
    }

    /**
     * Static and synchronized, so concurrent calls can't interleave one account's delete and
     * insert.
     */
    public static synchronized void syncUserAccount(String account) {
        SQLiteDatabase database = DbManager.getInstance().getDatabase();
        database.delete(DatabaseContract.loginAccountInfoTable,
                DatabaseContract.LoginAccountColumns.account + " = ?", new String[]{account});
        ContentValues values = new ContentValues();
        values.put(DatabaseContract.LoginAccountColumns.account, account);
        // The time is stored as the text of epoch milliseconds.
        values.put(DatabaseContract.LoginAccountColumns.loginTime, String.valueOf(System.currentTimeMillis()));
        database.insert(DatabaseContract.loginAccountInfoTable, null, values);
        DbManager.getInstance().closeDatabase();
    }
}
