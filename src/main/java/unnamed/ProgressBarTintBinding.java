/*
 * Holds only annotations and has no body. It tells data binding which ProgressBar setter to call
 * for each of three tint attributes, and restricts its use to its own library.
 */
package unnamed;

import android.widget.ProgressBar;

import androidx.annotation.RestrictTo;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

/**
 * Each entry maps an XML attribute name to a setter name on ProgressBar. Data binding calls that
 * setter when the attribute's bound value changes.
 */
@BindingMethods(
        value = {
                @BindingMethod(
                        attribute = "android:indeterminateTint",
                        method = "setIndeterminateTintList",
                        type = ProgressBar.class
                ),
                @BindingMethod(
                        attribute = "android:progressTint",
                        method = "setProgressTintList",
                        type = ProgressBar.class
                ),
                @BindingMethod(
                        attribute = "android:secondaryProgressTint",
                        method = "setSecondaryProgressTintList",
                        type = ProgressBar.class
                )
        }
)
@RestrictTo({RestrictTo.Scope.LIBRARY})
public class ProgressBarTintBinding {
}
