package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Adds only a constructor that takes a context.
 */
public class ContextAwareView extends ContextAwareBase {

    public ContextAwareView(@NonNull Context context) {
        super(context);
    }
}
