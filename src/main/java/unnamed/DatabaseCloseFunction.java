/*
 * Function that casts its argument to SQLiteDatabase, passes it to a static hook on
 * LinkHomeDatabaseHelper and returns null; callers share INSTANCE.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.Function;

public final class DatabaseCloseFunction implements Function {
   public static final DatabaseCloseFunction INSTANCE = new DatabaseCloseFunction();

   private DatabaseCloseFunction() {
   }

   @Override
   public final Object apply(Object database) {
      LinkHomeDatabaseHelper.access$2300((SQLiteDatabase)database);
      return null;
   }
}
