/*
 * Static helpers that read styled attributes, trying resource lookups through AppCompatResources
 * first and the TypedArray's own getters after that. Colors and drawables given as resource
 * references resolve through AppCompatResources; dimensions given as theme attributes are resolved
 * against the context's theme; two methods compare the configured font scale with fixed
 * thresholds.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.TintTypedArray;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TypedArrayUtils {
    /**
     * With these thresholds a scale of 1.5 counts as large but not extra large, and 2.0 counts as
     * both.
     */
    private static final float fontScaleLarge = 1.3f;
    private static final float fontScaleExtraLarge = 2f;

    private TypedArrayUtils() {
    }

    /**
     * Tries the resource id through AppCompatResources first, then on API 15 and below a raw
     * color, then the array's own getColorStateList, which may return null. -1 marks an absent
     * color, so a stored color whose int value is -1 falls through.
     */
    @Nullable
    public static ColorStateList getColorStateList(@NonNull Context context, @NonNull TypedArray a, @StyleableRes int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int color = a.getColor(index, -1);
            if (color != -1) {
                return ColorStateList.valueOf(color);
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Follows the same lookup order as getColorStateList, but for a TintTypedArray.
     */
    @Nullable
    public static ColorStateList getAppCompatColorStateList(@NonNull Context context, @NonNull TintTypedArray a, @StyleableRes int index) {
        if (a.hasValue(index)) {
            int resId = a.getResourceId(index, 0);
            if (resId != 0) {
                ColorStateList colorStateList = androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int color = a.getColor(index, -1);
            if (color != -1) {
                return ColorStateList.valueOf(color);
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Type 2 is TypedValue.TYPE_ATTRIBUTE, so data holds a theme attribute id that is resolved
     * through the theme, and the temporary array is recycled before returning. Any other value, or
     * no value, goes to the array's own lookup with defValue.
     */
    public static int getDimensionPixelSize(@NonNull Context context, @NonNull TypedArray a, @StyleableRes int index, int defValue) {
        TypedValue tv = new TypedValue();
        if (a.getValue(index, tv) && tv.type == 2) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{tv.data});
            int pixelSize = ta.getDimensionPixelSize(0, defValue);
            ta.recycle();
            return pixelSize;
        }
        return a.getDimensionPixelSize(index, defValue);
    }

    /**
     * Tries the resource drawable through AppCompatResources first, then the array's own drawable,
     * which may be null.
     */
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @NonNull TypedArray a, @StyleableRes int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return a.getDrawable(index);
    }

    /**
     * Returns fallbackIndex without checking whether it holds a value.
     */
    @StyleableRes
    static int getDefinedIndex(@NonNull TypedArray a, @StyleableRes int index, @StyleableRes int fallbackIndex) {
        if (a.hasValue(index)) {
            return index;
        }
        return fallbackIndex;
    }

    /**
     * Returns null when the attribute is absent or is not a resource reference.
     */
    @Nullable
    public static com.google.android.material.resources.TextAppearance getTypefaceLoader(@NonNull Context context, @NonNull TypedArray a, @StyleableRes int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                return new com.google.android.material.resources.TextAppearance(context, resourceId);
            }
        }
        return null;
    }

    public static boolean isLargeFontScale(@NonNull Context context) {
        return context.getResources().getConfiguration().fontScale >= fontScaleLarge;
    }

    public static boolean isExtraLargeFontScale(@NonNull Context context) {
        return context.getResources().getConfiguration().fontScale >= fontScaleExtraLarge;
    }
}
