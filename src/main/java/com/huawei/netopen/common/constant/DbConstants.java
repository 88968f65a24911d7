/*
 * Defines the schema of a local SQLite database: its file name and version, table and column
 * names, and ready-made SQL statements. Each statement is a StringBuilder filled by a static
 * initializer, covering creation of the room, test-result, evaluation-result and user-tx tables,
 * indexes on test-result TXID and BSSID and on evaluation-result USERID, column-adding ALTER
 * statements and a drop for the room table. Static blocks run in textual order, each after the
 * field it appends to has been declared.
 */
package com.huawei.netopen.common.constant;

import android.provider.BaseColumns;

/**
 * All members are static; the class holds names and statements and has no behaviour of its own.
 */
public class DbConstants {

    /**
     * 数据库名称
     */
    public static final String DB_NAME = "netopen_common.db";

    /**
     * 数据库版本
     */
    public static final int DB_VERSION = 5;

    /**
     * 房间列表
     */
    public static final String TABLE_ROOM = "TB_ROOM";

    /**
     * ID
     */
    public static final String COLUMN_ROOM_ID = BaseColumns._ID;

    /**
     * 名称
     */
    public static final String COLUMN_ROOM_NAME = "NAME";

    /**
     * 测试结果
     */
    public static final String TABLE_TESTRESULT = "TB_TESTRESULT";

    /**
     * 名称
     */
    public static final String COLUMN_TESTRESULT_NAME = "NAME";

    /**
     * 测试结果
     */
    public static final String COLUMN_TESTRESULT_TESTRESULT = "TEST_RESULT";

    /**
     * 速率ID
     */
    public static final String COLUMN_TESTRESULT_TXID = "TXID";

    /**
     * ID
     */
    public static final String COLUMN_TESTRESULT_ID = BaseColumns._ID;

    /**
     * 坐标X
     */
    public static final String COLUMN_TESTRESULT_POSITION_X = "POSITION_X";

    /**
     * 坐标Y
     */
    public static final String COLUMN_TESTRESULT_POSITION_Y = "POSITION_Y";

    /**
     * 所在房间
     */
    public static final String COLUMN_TESTRESULT_ROOM = "ROOMID";

    /**
     * BSSID
     */
    public static final String COLUMN_TESTRESULT_BSSID = "BSSID";

    /**
     * 测试时间
     */
    public static final String COLUMN_TESTRESULT_TIME = "TEST_TIME";

    /**
     * 测试分组
     */
    public static final String COLUMN_TESTRESULT_GROUP = "TEST_GROUP";

    /**
     * Holds an index name, not a statement; SQL_CREATE_TABLE_INDEX_TESTRESULT1 wraps it into
     * "CREATE INDEX INDEX_TB_TESTRESULT_TXID ON TB_TESTRESULT (TXID );".
     */
    public static final String SQL_CREATE_INDEX_TESTRESULT_TXID = "INDEX_TB_TESTRESULT_TXID";

    /**
     * Index name that SQL_CREATE_TABLE_INDEX_TESTRESULT2 uses for the BSSID column.
     */
    public static final String SQL_CREATE_INDEX_TESTRESULT_BSSID = "INDEX_TB_TESTRESULT_BSSID";

    /**
     * Public and mutable: read it with toString, since any append changes the statement for every
     * later user.
     */
    public static final StringBuilder SQL_UPDATE_TABLE_TESTRESULT_BSSID = new StringBuilder();

    /**
     * Adds TEST_GROUP, which the CREATE statement below already contains, so this ALTER applies
     * only to an existing TB_TESTRESULT that lacks the column; SQLite rejects adding a column that
     * already exists.
     */
    public static final StringBuilder SQL_UPDATE_TABLE_TABLE_TESTRESULT = new StringBuilder();

    static {
        // Static blocks run in declaration order, and this one must follow the two builder fields
        // it appends to.
        SQL_UPDATE_TABLE_TESTRESULT_BSSID.append("ALTER TABLE TB_TESTRESULT ADD COLUMN BSSID text");
        // The semicolon is appended separately, giving "ALTER TABLE TB_TESTRESULT ADD COLUMN BSSID
        // text;".
        SQL_UPDATE_TABLE_TESTRESULT_BSSID.append(';');
        SQL_UPDATE_TABLE_TABLE_TESTRESULT.append("ALTER TABLE TB_TESTRESULT ADD COLUMN TEST_GROUP text");
        SQL_UPDATE_TABLE_TABLE_TESTRESULT.append(';');
    }

    /**
     * [评估结果]
     */
    public static final String TABLE_EVALUATIONRESULT = "TB_EVALUATIONRESULT";

    /**
     * ID
     */
    public static final String COLUMN_EVALUATIONRESULT_ID = BaseColumns._ID;

    /**
     * 用户ID
     */
    public static final String COLUMN_EVALUATIONRESULT_USERID = "USERID";

    /**
     * 设备ID
     */
    public static final String COLUMN_EVALUATIONRESULT_DEVICEID = "DEVICEID";

    /**
     * 评估时间
     */
    public static final String COLUMN_EVALUATIONRESULT_TIME = "EVALUATION_TIME";

    /**
     * 评估结果
     */
    public static final String COLUMN_EVALUATIONRESULT_EVALUATIONRESULT = "EVALUATION_RESULT";

    /**
     * 评估结果ID
     */
    public static final String COLUMN_EVALUATIONRESULT_EVALUATIONRESULTID = "EVALUATION_RESULT_ID";

    /**
     * Filled in a static block further down, which runs after this declaration.
     */
    public static final StringBuilder SQL_UPDATE_TABLE_EVALUATIONRESULT_ID = new StringBuilder();

    /**
     * [用户发射速率关系表]
     */
    public static final String TABLE_USERTX = "TB_USERTX";

    /**
     * ID
     */
    public static final String COLUMN_USERTX_ID = BaseColumns._ID;

    /**
     * 用户ID
     */
    public static final String COLUMN_USERTX_USERID = "USERID";

    /**
     * 发射速率ID
     */
    public static final String COLUMN_USERTX_TXID = "TXID";

    /**
     * 创建房间表的Sql语句
     */
    public static final StringBuilder SQL_CREATE_TABLE_ROOM = new StringBuilder();

    /**
     * 创建实测记录表的Sql语句
     */
    public static final StringBuilder SQL_CREATE_TABLE_TESTRESULT = new StringBuilder();

    /**
     * 创建实测记录表TXID索引的Sql语句
     */
    public static final StringBuilder SQL_CREATE_TABLE_INDEX_TESTRESULT1 = new StringBuilder();

    /**
     * 创建实测记录表BSSID索引的Sql语句
     */
    public static final StringBuilder SQL_CREATE_TABLE_INDEX_TESTRESULT2 = new StringBuilder();

    /**
     * 创建评估记录表的Sql语句
     */
    public static final StringBuilder SQL_CREATE_TABLE_EVALUATIONRESULT = new StringBuilder();

    /**
     * Index name only; SQL_CREATE_TABLE_INDEX_EVALUATIONRESULT builds the full statement from it.
     */
    public static final String SQL_CREATE_INDEX_EVALUATIONRESULT_USERID = "INDEX_TB_EVALUATIONRESULT_USERID";

    /**
     * 创建评估记录表索引的Sql语句
     */
    public static final StringBuilder SQL_CREATE_TABLE_INDEX_EVALUATIONRESULT = new StringBuilder();

    /**
     * 创建用户发射速率关系表的Sql语句
     */
    public static final StringBuilder SQL_CREATE_TABLE_USERTX = new StringBuilder();

    /**
     * 删除房间表的Sql语句
     */
    public static final StringBuilder SQL_DROP_TABLE_ROOM = new StringBuilder();

    static {
        SQL_CREATE_TABLE_ROOM.append("CREATE TABLE TB_ROOM");
        // _id is spelled out literally and must stay equal to BaseColumns._ID, which the
        // COLUMN_*_ID constants use.
        SQL_CREATE_TABLE_ROOM.append(" (_id integer primary key autoincrement,");
        // The result reads "CREATE TABLE TB_ROOM (_id integer primary key autoincrement,NAME text)
        // ;"; the space before the semicolon is harmless.
        SQL_CREATE_TABLE_ROOM.append("NAME text) ;");
    }

    static {
        SQL_CREATE_TABLE_TESTRESULT.append("CREATE TABLE TB_TESTRESULT");
        SQL_CREATE_TABLE_TESTRESULT.append(" (_id integer primary key autoincrement,");
        // Column names here are literals that must match the COLUMN_TESTRESULT_* constants;
        // renaming a constant alone would leave this statement creating the old name.
        SQL_CREATE_TABLE_TESTRESULT.append("NAME text,");
        SQL_CREATE_TABLE_TESTRESULT.append("TXID integer,");
        SQL_CREATE_TABLE_TESTRESULT.append("BSSID text,");
        SQL_CREATE_TABLE_TESTRESULT.append("TEST_TIME date,");
        SQL_CREATE_TABLE_TESTRESULT.append("ROOMID text,");
        SQL_CREATE_TABLE_TESTRESULT.append("POSITION_X text,");
        SQL_CREATE_TABLE_TESTRESULT.append("POSITION_Y text,");
        SQL_CREATE_TABLE_TESTRESULT.append("TEST_RESULT text,");
        // The last column closes both the parenthesis and the statement, so a new column goes
        // before it with a trailing comma.
        SQL_CREATE_TABLE_TESTRESULT.append("TEST_GROUP text);");
    }

    static {
        // Unlike the CREATE TABLE builders, assembled from the name constants, so a change to
        // TABLE_TESTRESULT or the column constants flows into the index statement.
        SQL_CREATE_TABLE_INDEX_TESTRESULT1.append("CREATE INDEX " + SQL_CREATE_INDEX_TESTRESULT_TXID + " ON " +
                TABLE_TESTRESULT + " (" + COLUMN_TESTRESULT_TXID + " );");
    }

    static {
        // Yields "CREATE INDEX INDEX_TB_TESTRESULT_BSSID ON TB_TESTRESULT (BSSID );"; with no IF
        // NOT EXISTS, running it on a database that already has the index fails.
        SQL_CREATE_TABLE_INDEX_TESTRESULT2.append("CREATE INDEX " + SQL_CREATE_INDEX_TESTRESULT_BSSID + " ON " +
                TABLE_TESTRESULT + " (" + COLUMN_TESTRESULT_BSSID + " );");
    }

    static {
        SQL_CREATE_TABLE_EVALUATIONRESULT.append("CREATE TABLE TB_EVALUATIONRESULT");
        SQL_CREATE_TABLE_EVALUATIONRESULT.append(" (_id integer primary key autoincrement,");
        SQL_CREATE_TABLE_EVALUATIONRESULT.append("USERID text,");
        SQL_CREATE_TABLE_EVALUATIONRESULT.append("DEVICEID text,");
        SQL_CREATE_TABLE_EVALUATIONRESULT.append("EVALUATION_TIME date,");
        SQL_CREATE_TABLE_EVALUATIONRESULT.append("EVALUATION_RESULT text,");
        // EVALUATION_RESULT_ID is already part of a table created from this statement, so
        // SQL_UPDATE_TABLE_EVALUATIONRESULT_ID applies only to an existing table that lacks it.
        SQL_CREATE_TABLE_EVALUATIONRESULT.append("EVALUATION_RESULT_ID text);");
    }

    static {
        // Gives "CREATE INDEX INDEX_TB_EVALUATIONRESULT_USERID ON TB_EVALUATIONRESULT (USERID );".
        SQL_CREATE_TABLE_INDEX_EVALUATIONRESULT.append("CREATE INDEX " + SQL_CREATE_INDEX_EVALUATIONRESULT_USERID + " ON " +
                TABLE_EVALUATIONRESULT + " (" + COLUMN_EVALUATIONRESULT_USERID + " );");
    }

    static {
        // Valid only where EVALUATION_RESULT_ID is missing, the same rule as the test-result ALTER
        // statements.
        SQL_UPDATE_TABLE_EVALUATIONRESULT_ID.append("ALTER TABLE TB_EVALUATIONRESULT ADD COLUMN EVALUATION_RESULT_ID text");
        SQL_UPDATE_TABLE_EVALUATIONRESULT_ID.append(';');
    }

    static {
        // Links USERID to TXID rows; no foreign key or index is declared, so the schema does not
        // enforce that either id exists.
        SQL_CREATE_TABLE_USERTX.append("CREATE TABLE TB_USERTX");
        SQL_CREATE_TABLE_USERTX.append(" (_id integer primary key autoincrement,");
        SQL_CREATE_TABLE_USERTX.append("USERID text,");
        SQL_CREATE_TABLE_USERTX.append("TXID integer);");
    }

    static {
        // Drops without IF EXISTS, so the statement fails when TB_ROOM is absent.
        SQL_DROP_TABLE_ROOM.append("DROP TABLE TB_ROOM;");
    }

}
