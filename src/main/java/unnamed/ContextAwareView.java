/*
 * ContextWrapper that forwards context calls to the context passed to its constructor.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;

public class ContextAwareView extends ContextWrapper {

    public ContextAwareView(@NonNull Context context) {
        super(context);
    }
}
