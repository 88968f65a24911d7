/*
 * Delivers two-argument events to listeners held only through weak references, so a listener with
 * no other strong reference can be collected and then stops receiving events.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeakEventDispatcher<T, R> {

    private final List<WeakReference<Listener<? super T, ? super R>>> listeners;
    public WeakEventDispatcher() {
        listeners = new ArrayList<>();
    }

    public void addListener(Listener<? super T, ? super R> listener) {
        // Removing first keeps one entry per equal listener, so adding twice still delivers each
        // event once.
        removeListener(listener);
        listeners.add(new WeakReference<>(listener));
    }

    public void dispatch(T t, R r) {
        // Iterating a copy lets listeners add or remove listeners during dispatch without
        // affecting the current round.
        List<WeakReference<Listener<? super T, ? super R>>> copy = new ArrayList<>(listeners);
        for (WeakReference<Listener<? super T, ? super R>> listenerRef : copy) {
            Listener<? super T, ? super R> listener = listenerRef.get();
            if (listener != null) {
                listener.onEvent(t, r);
            }
        }
    }

    public void removeListener(Listener<? super T, ? super R> listener) {
        // Walking backward keeps indexes valid while removing; cleared references are dropped
        // along the way, but only until the first equal listener, where the loop stops.
        for (int i = listeners.size() - 1; i >= 0; --i) {
            Listener<? super T, ? super R> item = listeners.get(i).get();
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
