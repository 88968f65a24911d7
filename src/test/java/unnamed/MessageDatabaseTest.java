package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's message database as the application opens it (AppInitializer: LinkHomeDatabaseHelper handed to
 * DbManager, helper closed): its tables are made on first use, it stays open while anyone holds it, and an upgrade
 * from an old version brings the message tables to the current schema.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDatabaseTest {
    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] {"table"})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    @Test
    public void tablesAreMadeOnFirstUseAndTheDatabaseStaysOpenWhileHeld() {
        try (LinkHomeDatabaseHelper helper = new LinkHomeDatabaseHelper(RuntimeEnvironment.getApplication())) {
            DbManager.init(helper);
        }
        SQLiteDatabase db = DbManager.getInstance().getDatabase();
        assertTrue(tables(db).containsAll(java.util.Arrays.asList("TB_MESSAGE", "TB_MESSAGECATEGORY",
            "TB_MESSAGEACTION", "TABLE_UPGRADE_MESSAGE", "TB_NOTREADMESSAGE")));
        assertEquals(LinkHomeDatabaseHelper.DATABASE_VERSION, db.getVersion());

        // A stored message and its read state, as MessageManager writes and the message list marks them.
        ContentValues values = new ContentValues();
        values.put("familyId", "F1A1");
        values.put("msgId", 7);
        values.put("categoryType", "SERVICE_MESSAGE");
        values.put("msgState", 0);
        values.put("ontMac", "");
        db.insert("TB_MESSAGE", null, values);

        SQLiteDatabase second = DbManager.getInstance().getDatabase();
        assertSame(db, second);
        DbManager.getInstance().closeDatabase();
        assertTrue(db.isOpen());
        DbManager.getInstance().closeDatabase();
        assertFalse(db.isOpen());

        // Opened again, the data is still there.
        SQLiteDatabase again = DbManager.getInstance().getDatabase();
        try (Cursor cursor = again.rawQuery("SELECT msgState FROM TB_MESSAGE WHERE familyId = ? AND msgId < ?",
            new String[] {"F1A1", "8"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
        }
        DbManager.getInstance().closeDatabase();
    }

    @Test
    public void upgradeFromVersionTenRebuildsTheMessageTables() {
        Application app = RuntimeEnvironment.getApplication();
        try (LinkHomeDatabaseHelper old = new LinkHomeDatabaseHelper(app, "upgrade.db", null, 10)) {
            SQLiteDatabase db = old.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("familyId", "F1A1");
            db.insert("TB_MESSAGE", null, values);
        }
        try (LinkHomeDatabaseHelper current = new LinkHomeDatabaseHelper(app, "upgrade.db", null, 11)) {
            SQLiteDatabase db = current.getWritableDatabase();
            assertEquals(11, db.getVersion());
            try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM TB_MESSAGE", null)) {
                cursor.moveToFirst();
                assertEquals(0, cursor.getInt(0));
            }
            assertTrue(tables(db).contains("TB_MESSAGECATEGORY"));
        }
    }
}
