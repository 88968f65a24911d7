/*
 * Reference-counted, process-wide access to one SQLiteDatabase. init must run with the open helper
 * before getInstance, each getDatabase should be paired with one closeDatabase, and the database
 * is closed only when the count returns to zero. All methods are synchronized, so the count and
 * the handle change under one lock.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hands out the app's one database: the helper opens it (creating its tables on first use) when the first user asks
 * for it, and closes it when the last user is done.
 */
public final class DbManager {
    private static DbManager instance;

    private final SQLiteOpenHelper helper;

    private int openCount;

    private SQLiteDatabase database;

    private DbManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void init(SQLiteOpenHelper helper) {
        // Later calls are ignored, so the first helper passed stays in use.
        if (instance == null) {
            instance = new DbManager(helper);
        }
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DbManager is not initialized, call init first");
        }
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        // The counter is incremented before the checks; the handle is opened for the first user,
        // or again if it was closed elsewhere, so two callers share one handle with the count at
        // 2.
        if (openCount++ == 0 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // A close at count zero is ignored, so the counter never goes negative; the handle is
        // closed only on the step from 1 to 0.
        if (openCount > 0 && --openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
