/*
 * A stateless singleton Function that casts its argument to SQLiteDatabase, passes it to a
 * LocalDatabase step and always returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.Function;

public final class UpgradeToVersion6 implements Function {
	public static final UpgradeToVersion6 instance = new UpgradeToVersion6();

	private UpgradeToVersion6() {
	}

	@Override
	public final Object apply(Object db) {
		LocalDatabase.access$2400((SQLiteDatabase) db);
		return null;
	}
}
