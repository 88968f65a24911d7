/*
 * Keeps the current Context and hands it to registered listeners. setContext notifies every
 * listener, and a listener added while a context is set is called at once, so it gets the context
 * whichever call comes first.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.Nullable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerHolder {
    private volatile Context context;
    /**
     * A copy-on-write set lets listeners be added or removed while setContext iterates, and
     * ignores a listener added twice.
     */
    private final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet();

    public void addListener(@NonNull OnContextAvailableListener listener) {
        Context context = this.context;
        if (context != null) {
            listener.onContextAvailable(context);
        }
        this.listeners.add(listener);
    }

    public void clearContext() {
        this.context = null;
    }

    public void setContext(@NonNull Context context) {
        // The field is written before notifying, so an addListener running concurrently already
        // sees the new context.
        this.context = context;
        for (OnContextAvailableListener listener : this.listeners) {
            listener.onContextAvailable(context);
        }
    }

    @Nullable
    public Context getContext() {
        return this.context;
    }

    public void removeListener(@NonNull OnContextAvailableListener listener) {
        this.listeners.remove(listener);
    }
}
