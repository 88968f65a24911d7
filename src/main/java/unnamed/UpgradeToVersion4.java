/*
 * Singleton Function that hands the database to LinkHomeDatabaseHelper.applyUpgrade and returns
 * null, the only value Void allows.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.Function;

/**
 * 数据库升级回调，将传入的数据库交给 LinkHomeDatabaseHelper 处理
 *
 */
public final class UpgradeToVersion4 implements Function<SQLiteDatabase, Void> {
    public static final UpgradeToVersion4 INSTANCE = new UpgradeToVersion4();

    private UpgradeToVersion4() {
    }

    @Override
    public Void apply(SQLiteDatabase t) {
        LinkHomeDatabaseHelper.applyUpgrade(t);
        // 此处null无意义,Function接口需要填写返回值,但不关心结果
        return null;
    }

}
