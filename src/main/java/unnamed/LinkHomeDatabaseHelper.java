/*
 * Creates and migrates the local SQLite database through Android's SQLiteOpenHelper. A new
 * database goes through onCreate, which builds every table and the message index at the current
 * schema from the SQL string constants. A database stored at a lower version goes through
 * onUpgrade instead. That method first handles versions 1 and 2 as special cases, then runs, in
 * ascending order, each mapped step whose key is above the old version and at or below the new
 * one. Each step is a static method that runs its DDL inside its own transaction and returns null,
 * so it fits Function<SQLiteDatabase, Void>.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.huawei.netopen.common.log.Logger;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public class LinkHomeDatabaseHelper extends SQLiteOpenHelper
{
    private static final String TAG = LinkHomeDatabaseHelper.class.getSimpleName();

    /**
     * The one-argument constructor passes this to SQLiteOpenHelper; it equals VERSION_11, the
     * highest key in getUpgradeSteps, so a database upgraded to this version has run every mapped
     * step.
     */
    public static final int DATABASE_VERSION = 11;

    private static final String DATABASE_NAME = "linkhome.db";

    /**
     * VERSION_1 to VERSION_3 are tested directly in onUpgrade; VERSION_4 and up key the migration
     * map.
     */
    private static final int VERSION_1 = 1;

    private static final int VERSION_2 = 2;

    private static final int VERSION_3 = 3;

    private static final int VERSION_4 = 4;

    private static final int VERSION_5 = 5;

    private static final int VERSION_6 = 6;

    private static final int VERSION_7 = 7;

    private static final int VERSION_8 = 8;

    private static final int VERSION_9 = 9;

    private static final int VERSION_10 = 10;

    private static final int VERSION_11 = 11;

    // @formatter:off
    private static final Function<SQLiteDatabase, Void> UPGRADE_STEP_4 = LinkHomeDatabaseHelper::createLoginAccountInfoTable;

    /**
     * Like UPGRADE_STEP_4 above, each UPGRADE_STEP_n holds the migration that brings the schema to
     * version n, and getUpgradeSteps stores it under key n.
     */
    private static final Function<SQLiteDatabase, Void> UPGRADE_STEP_5 = LinkHomeDatabaseHelper::rebuildMessageTableAndCreateCategoryTable;

    private static final Function<SQLiteDatabase, Void> UPGRADE_STEP_6 = LinkHomeDatabaseHelper::rebuildTransferTaskTables;

    private static final Function<SQLiteDatabase, Void> UPGRADE_STEP_7 = LinkHomeDatabaseHelper::createOmUserTable;

    private static final Function<SQLiteDatabase, Void> UPGRADE_STEP_8 = LinkHomeDatabaseHelper::createUpgradeMessageTable;

    private static final Function<SQLiteDatabase, Void> UPGRADE_STEP_9 = LinkHomeDatabaseHelper::addUpgradeMessageAccountIdColumn;

    private static final Function<SQLiteDatabase, Void> UPGRADE_STEP_10 = LinkHomeDatabaseHelper::createProductAndSchemeTables;

    private static final Function<SQLiteDatabase, Void> UPGRADE_STEP_11 = LinkHomeDatabaseHelper::rebuildMessageAndCategoryTables;
    // @formatter:on

    public LinkHomeDatabaseHelper(Context context) throws SQLiteException
    {
        // Uses linkhome.db at DATABASE_VERSION with the default cursor factory; SQLiteOpenHelper
        // opens the file, and runs onCreate or onUpgrade, on the first getReadableDatabase or
        // getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public LinkHomeDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        // Passes name, factory and version straight through, so onUpgrade runs only the steps up
        // to the given version.
        super(context, name, factory, version);
    }

    private static final String CREATE_MESSAGE_ACTION_TABLE = " CREATE TABLE IF NOT EXISTS TB_MESSAGEACTION (id INTEGER PRIMARY KEY autoincrement, account TEXT, action INTEGER,"
            + "eventType TEXT, sound INTEGER); ";

    /**
     * Shared by onCreate and by every rebuild of TB_MESSAGE, so a rebuilt table gets exactly these
     * columns, which do not include thumbPath.
     */
    private static final String CREATE_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS TB_MESSAGE (id INTEGER PRIMARY KEY autoincrement," + "familyId TEXT,"
            + "msgType TEXT, familyMsgId TEXT, msgId INTEGER, categoryType TEXT, categoryNameID TEXT," + "categoryName TEXT, aysncFlag TEXT, msgSrcType TEXT, msgSrc TEXT, msgSrcName TEXT,"
            + "msgTime TEXT, msgEvent TEXT, title TEXT, content TEXT, symbolicName TEXT, detailView TEXT," + "appName TEXT, params TEXT, msgState INTEGER, sendState INTEGER, ontMac TEXT" + ");";

    private static final String CREATE_UPLOAD_TASK_TABLE = "CREATE TABLE IF NOT EXISTS TB_UPLOAD_TASK (id INTEGER PRIMARY KEY autoincrement, uuid TEXT, taskName TEXT,"
            + "createDate TEXT, pathOfFile TEXT, taskSize TEXT, taskCompleteSize TEXT, taskState INTEGER, completeSpeed TEXT, taskTypeFlag INTEGER, parentId BIGINT, taskTime TEXT, remoteType INTEGER,"
            + "fileName TEXT, isContinue INTEGER, downSaveFileName TEXT, fileId TEXT, completeSize TEXT, lastTimeForSeconds TEXT, remotePath TEXT, lastUploadTaskId TEXT, woFolderId TEXT, woFileType TEXT, woAtomFileId TEXT, familyId TEXT, diskType INTEGER);";

    private static final String CREATE_DOWNLOAD_TASK_TABLE = "CREATE TABLE IF NOT EXISTS TB_DOWNLOAD_TASK (id INTEGER PRIMARY KEY autoincrement, uuid TEXT, taskName TEXT, createDate TEXT, pathOfFile TEXT, taskSize TEXT, taskCompleteSize TEXT,"
            + "taskState INTEGER, completeSpeed TEXT, taskTypeFlag INTEGER, parentId BIGINT, taskTime TEXT,"
            + "remoteType INTEGER, fileName TEXT, isContinue INTEGER, downSaveFileName TEXT, taskAllSize TEXT,"
            + "lastTimeForDown TEXT, woFileId TEXT, woFileType TEXT, familyId TEXT, diskType INTEGER);";

    private static final String CREATE_ONT_FILE_INFO_TABLE = "CREATE TABLE IF NOT EXISTS TB_ONT_FILE_INFO (id INTEGER PRIMARY KEY autoincrement, uuid TEXT,imgId TEXT, info TEXT, createtime TEXT, folderId TEXT, fileId TEXT, parentFolderId TEXT, filepath TEXT, folderpath TEXT, folderName TEXT, fileName TEXT, selectfiled TEXT,"
            + "fileSize TEXT, newesttime TEXT, edition TEXT, imgUrl TEXT, isFolder TEXT);";

    private static final String CREATE_LOGIN_ACCOUNT_INFO_TABLE = "CREATE TABLE IF NOT EXISTS TB_LOGIN_ACCOUNT_INFO (id INTEGER PRIMARY KEY autoincrement,account TEXT,loginTime TEXT); ";

    private static final String CREATE_MESSAGE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS TB_MESSAGECATEGORY (id INTEGER PRIMARY KEY autoincrement, familyId TEXT, account TEXT,action INTEGER,categoryType TEXT,categoryNameID TEXT, categoryName TEXT, count INTEGER, sound TEXT, ontMac TEXT); ";

    private static final String CREATE_OMUSER_TABLE = "CREATE TABLE IF NOT EXISTS TB_OMUSER (id INTEGER PRIMARY KEY autoincrement, accountId TEXT,sessionId TEXT,destAccount TEXT,phone TEXT,count INTEGER); ";

    private static final String CREATE_NOT_READ_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS TB_NOTREADMESSAGE (id INTEGER PRIMARY KEY autoincrement,account TEXT,CHATMAXLOCAL TEXT,CHATMAXREADED TEXT, ALARMMAXLOCAL TEXT,ALARMMAXREADED TEXT, EVENTMAXLOCAL TEXT,EVENTMAXREADED TEXT); ";

    private static final String CREATE_UPGRADE_MESSAGE_TABLE = "CREATE TABLE IF NOT EXISTS TABLE_UPGRADE_MESSAGE (planId TEXT,name TEXT,startTime TEXT,endTime TEXT,receiveTime TEXT,minAndroidSdk TEXT,maxAndroidSdk TEXT,content TEXT,deleted TEXT,hasRead TEXT,accountId TEXT); ";

    private static final String CREATE_PRODUCT_TABLE = "CREATE TABLE IF NOT EXISTS TB_PRODUCT (id TEXT PRIMARY KEY, realPrice TEXT);";

    private static final String CREATE_SCHEME_TABLE = "CREATE TABLE IF NOT EXISTS TB_SCHEME (id TEXT PRIMARY KEY, type INTEGER, title TEXT, totalArea INTEGER,totalStaNum INTEGER,discount TEXT, rooms TEXT, products TEXT, productTotalPrice TEXT, installPrice TEXT,auxiliaryPrice TEXT, otherPrice TEXT, productTotalGuidePrice TEXT, productDiscountMoney TEXT,totalOtherPrice TEXT, discountMoney TEXT, totalPrice TEXT, username TEXT, company TEXT, phone TEXT, updateTime TEXT);";

    /**
     * Indexes TB_MESSAGE by msgId; onCreate runs it right after creating that table, because the
     * index needs the table to exist.
     */
    private static final String CREATE_MESSAGE_INDEX = "CREATE INDEX TB_MESSAGE_INDEX ON TB_MESSAGE (msgId);";

    // Migration steps keyed by the version they upgrade to
    private static Map<Integer, Function<SQLiteDatabase, Void>> getUpgradeSteps()
    {
        // A TreeMap keeps keys in ascending order and offers subMap. For example, old 7 and new 10
        // select keys 8, 9 and 10, in that order.
        TreeMap<Integer, Function<SQLiteDatabase, Void>> map = new TreeMap<Integer, Function<SQLiteDatabase, Void>>();
        map.put(VERSION_4, UPGRADE_STEP_4);
        map.put(VERSION_5, UPGRADE_STEP_5);
        map.put(VERSION_6, UPGRADE_STEP_6);
        map.put(VERSION_7, UPGRADE_STEP_7);
        map.put(VERSION_8, UPGRADE_STEP_8);
        map.put(VERSION_9, UPGRADE_STEP_9);
        map.put(VERSION_10, UPGRADE_STEP_10);
        map.put(VERSION_11, UPGRADE_STEP_11);
        return map;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Builds the whole current schema at once, so a new database never runs any upgrade step.
        db.execSQL(CREATE_MESSAGE_ACTION_TABLE);
        db.execSQL(CREATE_MESSAGE_TABLE);
        db.execSQL(CREATE_MESSAGE_INDEX);
        db.execSQL(CREATE_UPLOAD_TASK_TABLE);
        db.execSQL(CREATE_DOWNLOAD_TASK_TABLE);
        db.execSQL(CREATE_ONT_FILE_INFO_TABLE);
        db.execSQL(CREATE_NOT_READ_MESSAGE_TABLE);
        db.execSQL(CREATE_LOGIN_ACCOUNT_INFO_TABLE);
        db.execSQL(CREATE_MESSAGE_CATEGORY_TABLE);
        db.execSQL(CREATE_OMUSER_TABLE);
        db.execSQL(CREATE_UPGRADE_MESSAGE_TABLE);
        db.execSQL(CREATE_PRODUCT_TABLE);
        db.execSQL(CREATE_SCHEME_TABLE);
        Logger.info(TAG, "db onCreate");
    }

    private static boolean hasColumn(SQLiteDatabase sqLiteDatabase, String tablename, String columnName)
    {

        // Passing null for the columns selects all of them, and limit "0" returns no rows; the
        // cursor still carries the table's column names, which is all getColumnIndex needs.
        Cursor cur = sqLiteDatabase.query(tablename, null, null, null, null, null, null, "0");

        boolean hasColumn = false;

        if (cur != null)
        {
            // getColumnIndex returns -1 when the name is not among the cursor's columns.
            if (cur.getColumnIndex(columnName) != -1)
            {
                hasColumn = true;
            }
            // The cursor is closed only when the query returned one; when it is null, the method
            // reports false.
            cur.close();
        }

        return hasColumn;
    }

    private static Void createLoginAccountInfoTable(SQLiteDatabase db)
    {
        // SQLiteOpenHelper already runs onUpgrade inside its own transaction, so this one is
        // nested and its work commits only when the outer transaction does.
        db.beginTransaction();
        db.execSQL(CREATE_LOGIN_ACCOUNT_INFO_TABLE);
        db.setTransactionSuccessful();
        db.endTransaction();
        return null;
    }

    private static Void rebuildMessageTableAndCreateCategoryTable(SQLiteDatabase db)
    {
        db.beginTransaction();
        // DROP TABLE has no IF EXISTS, so TB_MESSAGE must exist here. All stored messages are
        // discarded, and the table is recreated with the current columns.
        db.execSQL("DROP TABLE TB_MESSAGE");
        db.execSQL(CREATE_MESSAGE_TABLE);
        // IF NOT EXISTS leaves an existing category table untouched.
        db.execSQL(CREATE_MESSAGE_CATEGORY_TABLE);
        db.setTransactionSuccessful();
        db.endTransaction();
        return null;
    }

    private static Void rebuildTransferTaskTables(SQLiteDatabase db)
    {
        db.beginTransaction();
        // Both transfer tables are dropped before either is recreated, and every queued upload and
        // download row is lost.
        db.execSQL("DROP TABLE TB_UPLOAD_TASK");
        db.execSQL("DROP TABLE TB_DOWNLOAD_TASK");
        db.execSQL(CREATE_UPLOAD_TASK_TABLE);
        db.execSQL(CREATE_DOWNLOAD_TASK_TABLE);
        db.setTransactionSuccessful();
        db.endTransaction();
        return null;
    }

    private static Void createOmUserTable(SQLiteDatabase db)
    {
        db.beginTransaction();
        // IF NOT EXISTS makes this a no-op when TB_OMUSER already exists.
        db.execSQL(CREATE_OMUSER_TABLE);
        db.setTransactionSuccessful();
        db.endTransaction();
        return null;
    }

    private static Void createUpgradeMessageTable(SQLiteDatabase db)
    {
        db.beginTransaction();
        // The table is created with accountId already included, which is what lets step 9 skip its
        // ALTER.
        db.execSQL(CREATE_UPGRADE_MESSAGE_TABLE);
        db.setTransactionSuccessful();
        db.endTransaction();
        return null;
    }

    private static Void addUpgradeMessageAccountIdColumn(SQLiteDatabase db)
    {
        db.beginTransaction();
        // accountId already exists when TABLE_UPGRADE_MESSAGE was first made by step 8, because
        // CREATE_UPGRADE_MESSAGE_TABLE already includes accountId, so the ALTER is skipped then.
        if (!hasColumn(db, "TABLE_UPGRADE_MESSAGE", "accountId"))
        {
            db.execSQL("alter table TABLE_UPGRADE_MESSAGE ADD accountId TEXT");
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return null;
    }

    private static Void createProductAndSchemeTables(SQLiteDatabase db)
    {
        db.beginTransaction();
        // Both statements use IF NOT EXISTS, so an existing product or scheme table keeps its
        // rows.
        db.execSQL(CREATE_PRODUCT_TABLE);
        db.execSQL(CREATE_SCHEME_TABLE);
        db.setTransactionSuccessful();
        db.endTransaction();
        return null;
    }

    private static Void rebuildMessageAndCategoryTables(SQLiteDatabase db)
    {
        db.beginTransaction();
        // Unlike step 5, this step also drops and recreates TB_MESSAGECATEGORY, so both message
        // data and category data start empty.
        db.execSQL("DROP TABLE TB_MESSAGE");
        db.execSQL(CREATE_MESSAGE_TABLE);
        db.execSQL("DROP TABLE TB_MESSAGECATEGORY");
        db.execSQL(CREATE_MESSAGE_CATEGORY_TABLE);
        db.setTransactionSuccessful();
        db.endTransaction();
        return null;
    }

    private static void addThumbPathColumn(SQLiteDatabase db)
    {
        db.beginTransaction();
        // ADD COLUMN appends thumbPath as TEXT, and existing rows read it as NULL.
        db.execSQL("ALTER TABLE TB_MESSAGE ADD COLUMN thumbPath TEXT");
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private static void rebuildMessageAndActionTables(SQLiteDatabase db)
    {
        db.beginTransaction();
        // Stored messages are discarded, and the table is recreated from CREATE_MESSAGE_TABLE.
        db.execSQL("DROP TABLE TB_MESSAGE");
        db.execSQL(CREATE_MESSAGE_TABLE);

        // TB_MESSAGEACTION is kept rather than rebuilt, so sound is added only when the existing
        // table lacks it. A table created from CREATE_MESSAGE_ACTION_TABLE already has that
        // column.
        if (!hasColumn(db, "TB_MESSAGEACTION", "sound"))
        {
            db.execSQL("ALTER TABLE TB_MESSAGEACTION ADD COLUMN sound INTEGER");
        }

        // IF NOT EXISTS makes this safe to reach when TB_NOTREADMESSAGE is already present.
        db.execSQL(CREATE_NOT_READ_MESSAGE_TABLE);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * java.util.function.Function, which the migration map uses, is available only from API level
     * 24 (N).
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Traced cases: old 1 to new 2 adds thumbPath, and the step loop below then selects
        // nothing. Old 1 to new 11, when TB_MESSAGE lacks thumbPath, skips this branch and takes
        // the next one, then runs steps 4 to 11. Old 2 always takes the next branch when the new
        // version is 3 or more.
        if (oldVersion == VERSION_1 && (newVersion == VERSION_2 || hasColumn(db, "TB_MESSAGE", "thumbPath")))
        {
            addThumbPathColumn(db);
        }
        else if (oldVersion <= VERSION_2 && newVersion >= VERSION_3)
        {
            rebuildMessageAndActionTables(db);
        }

        // Mapped steps run after the version 1 and 2 handling above, so they see the schema that
        // handling leaves behind.
        Map<Integer, Function<SQLiteDatabase, Void>> upgradeSteps = getUpgradeSteps();
        // getUpgradeSteps builds a TreeMap, so this check passes, and the cast gives access to
        // subMap.
        if (upgradeSteps instanceof TreeMap<?, ?>)
        {
            // The old version is excluded and the new version is included. For example, old 3 to
            // new 11 runs keys 4 through 11, which is eight steps. SQLiteOpenHelper calls
            // onUpgrade only when the new version is higher, so fromKey never exceeds toKey.
            for (int step : ((TreeMap<Integer, Function<SQLiteDatabase, Void>>) upgradeSteps).subMap(oldVersion, false, newVersion, true).keySet())
            {
                // Each step returns null, and that result is ignored. A step that throws stops the
                // loop, so no later step runs.
                upgradeSteps.get(step).apply(db);
            }
        }
    }
}
