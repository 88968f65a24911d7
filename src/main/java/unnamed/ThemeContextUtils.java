/*
 * Supplies a context whose theme can resolve a given attribute.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class ThemeContextUtils {
  public static final float RATIO_1_75 = 1.75f;
  public static final float RATIO_2 = 2.0f;
  public static final float RATIO_3_2 = 3.2f;

  private ThemeContextUtils() {
  }
  public static Context obtainThemedContext(@NonNull Context context, @AttrRes int colorAttr,
      @StyleRes int themeResr) {
    TypedValue typedValue = new TypedValue();
    // If the current theme already defines colorAttr, the context is returned as is; otherwise it
    // is wrapped with themeResr so lookups go through that theme.
    boolean valueAttr = context.getTheme().resolveAttribute(colorAttr, typedValue, false);
    if (valueAttr) {
      return context;
    }
    return new ContextThemeWrapper(context, themeResr);
  }
}
