/*
 * Adds nothing to GenericMotionDetector; it only passes the Context to the superclass constructor.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public class ContextWidget extends GenericMotionDetector {

    public ContextWidget(@NonNull Context context) {
        super(context);
    }
}
