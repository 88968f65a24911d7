/*
 * A single process-wide Observable. Both dispatch and post mark it changed before notifying,
 * because Observable's notifyObservers skips every observer unless the changed flag is set.
 */
package unnamed;

import java.util.Observable;

/**
 * Device events (installs, control changes) that screens observe while they are shown.
 */
public final class DeviceEventNotifier extends Observable {
    private static final DeviceEventNotifier INSTANCE = new DeviceEventNotifier();

    private DeviceEventNotifier() {
    }

    public static DeviceEventNotifier getInstance() {
        return INSTANCE;
    }

    /** Hands the event to every observer. */
    public void dispatch(Object event) {
        setChanged();
        notifyObservers(event);
    }

    public void post(Object event) {
        dispatch(event);
    }
}
