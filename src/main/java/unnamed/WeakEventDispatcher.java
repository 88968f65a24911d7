package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds listeners weakly, so a listener that nobody else references is dropped without having to
 * be removed.
 */
public class WeakEventDispatcher<T, R> {

    private final List<WeakReference<Listener<T, R>>> listeners;
    public WeakEventDispatcher() {
        listeners = new ArrayList<>();
    }

    public void addListener(Listener<T, R> listener) {
        // Removing first keeps each listener registered at most once.
        removeListener(listener);
        listeners.add(new WeakReference<>(listener));
    }

    public void dispatch(T t, R r) {
        // Iterating over a copy lets listeners add or remove listeners during dispatch without a
        // concurrent modification error.
        List<WeakReference<Listener<T, R>>> copy = new ArrayList<>(listeners);
        for (WeakReference<Listener<T, R>> listenerRef : copy) {
            Listener<T, R> listener = listenerRef.get();
            if (listener != null) {
                listener.onEvent(t, r);
            }
        }
    }

    public void removeListener(Listener<T, R> listener) {
        // Walks backwards so removal keeps indices valid; cleared references found before the
        // match are pruned on the way.
        for (int i = listeners.size() - 1; i >= 0; --i) {
            Listener<T, R> item = listeners.get(i).get();
            if (item == null) {
                listeners.remove(i);
            } else {
                if (item.equals(listener)) {
                    listeners.remove(i);
                    break;
                }
            }
        }
    }

    public interface Listener<T, R> {
        void onEvent(T t, R r);
    }
}
