/*
 * Builds a Context for a view that carries the overlay theme named by materialThemeOverlay,
 * resolved through the given style attribute and style resource. wrapContext reads the overlay id,
 * wraps the context in a ContextThemeWrapper, then applies any theme set in the xml attributes on
 * top with force, so that theme wins where both define an attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import androidx.annotation.AttrRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

/**
 * Utils for managing themes in xml as well as with overlay themes
 */
public class ThemeOverlayUtils {
  private static final int[] THEME_ATTRS =
      new int[] {
        android.R.attr.theme,
        R.attr.theme
      };

  private static final int[] OVERLAY_ATTRS =
      new int[] {
        R.attr.materialThemeOverlay
      };

  private ThemeOverlayUtils() {}

  @StyleRes
  private static int getThemeId(@NonNull Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
    // Index 0 is android:theme and index 1 the app theme attribute, following the order of
    // THEME_ATTRS; 0 means unset.
    int androidTheme = a.getResourceId(0, 0);
    int appTheme = a.getResourceId(1, 0);
    a.recycle();
    // android:theme takes precedence; when neither attribute is set the result is 0.
    return androidTheme != 0 ? androidTheme : appTheme;
  }

  @StyleRes
  private static int getOverlayThemeId(
      @NonNull Context context,
      @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes) {
    TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    int overlayThemeId = a.getResourceId(0, 0);
    a.recycle();
    return overlayThemeId;
  }

  @NonNull
  public static Context wrapContext(
      @NonNull Context context,
      @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr,
      @StyleRes int defStyleRes) {

    int overlayThemeId = getOverlayThemeId(context, attrs, defStyleAttr, defStyleRes);
    // Detects a context that is already a wrapper with this same overlay, so repeated calls do not
    // stack wrappers.
    boolean alreadyWrapped = (context instanceof ContextThemeWrapper)
        && ((ContextThemeWrapper) context).getThemeResId() == overlayThemeId;

    if (overlayThemeId != 0 && !alreadyWrapped) {
      Context wrappedContext = new ContextThemeWrapper(context, overlayThemeId);

      // The theme is read from the original context and applied on top of the overlay
      int themeId = getThemeId(context, attrs);
      if (themeId != 0) {
        wrappedContext.getTheme().applyStyle(themeId, true);
      }

      return wrappedContext;
    }

    // With no overlay (id 0) or an existing matching wrapper, the original context is returned
    // unchanged.
    return context;
  }
}
