/*
 * Keeps one cache entry per gateway MAC for a data type T. Each entry is a TimedCache that can
 * hand out its cached value or fetch fresh data from the network. Most calls either take a MAC or
 * use the current one, read from PreferenceStore under lastMacKey on every call, so changing that
 * preference switches which entry they address. Fresh results reach the weak listeners through
 * MacBoundEntry.onCallback and saveResult, and a notification carrying one of ERROR_CODES clears
 * the current MAC's cache. Subclasses supply the entry type through createEntry.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A abstract class responsible for:
 * <ul>
 * <li>load cached</li>
 * <li>fetch latest from network</li>
 * </ul>
 * <p>
 * Use another type for description to support multiple device at same time.
 *
 * @param <T> data type.
 * @param <D> description type.
 */
public abstract class DeviceDataRepository<T, D extends DeviceDataRepository.MacBoundEntry> {
    public static final String ERROR_CODE_189 = "189";
    public static final String ERROR_CODE_403 = "403";
    public static final String ERROR_TOKEN_INVALID = "HomeGatewayService.token.invalid";
    /**
     * Codes that handleNotification treats as a registration error for the current MAC; it ignores
     * any other code.
     */
    public static final List<String> ERROR_CODES = Collections.unmodifiableList(
            Arrays.asList(ERROR_CODE_189, ERROR_CODE_403, ERROR_TOKEN_INVALID));

    private static final String TAG = DeviceDataRepository.class.getSimpleName();

    /**
     * Obtained from the SDK once per repository instance, for subclasses to call.
     */
    protected final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    private final String lastMacKey;
    /**
     * Keyed by MAC. getOrCreateEntry creates entries on first use, and nothing in this class
     * removes them.
     */
    private final Map<String, D> entries;

    private final WeakEventDispatcher<T, BaseCacheManager.NotifyInfo> listeners;

    protected DeviceDataRepository() {
        this("last_cloud_mac");
    }

    protected DeviceDataRepository(String lastMacKey) {
        this.lastMacKey = lastMacKey;
        entries = new HashMap<>();
        listeners = new WeakEventDispatcher<>();
    }

    private void updateRegisterError(String mac, String errorCode) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        getOrCreateEntry(mac).setRegisterError(errorCode);
    }

    private D getOrCreateEntry(String mac) {
        D entry = entries.get(mac);
        // An entry whose own mac differs from its key is replaced, so each map key and its entry's
        // mac stay in agreement.
        if (entry == null || !TextUtils.equals(mac, entry.mac)) {
            entry = createEntry(mac);
            entries.put(mac, entry);
        }
        return entry;
    }

    private T getCachedValue(String mac) {
        D entry = entries.get(mac);
        // An empty MAC, or a MAC with no entry, yields null; the cast to T is unchecked.
        if (!TextUtils.isEmpty(mac) && entry != null) {
            return (T) entry.getCachedValue();
        }
        return null;
    }

    public void addListener(WeakEventDispatcher.Listener<? super T, ? super BaseCacheManager.NotifyInfo> listener) {
        this.listeners.addListener(listener);
    }

    /**
     * The description arrives as "code|message", such as "403|" followed by the message text. It
     * is applied to whichever MAC is current when this runs, and an empty current MAC does
     * nothing.
     */
    void handleRegisterError(String description) {
        updateRegisterError(PreferenceStore.getString(lastMacKey), description);
    }

    protected abstract D createEntry(String mac);

    public void fetchCurrent(DataCallback<? super T> notify) {
        fetchByMac(PreferenceStore.getString(lastMacKey), notify);
    }

    public void fetchByMac(String mac, DataCallback<? super T> notify) {
        // Without a MAC, the callback (if any) gets an ActionException and nothing is fetched.
        // notify may be null, in which case results reach only the listeners.
        if (TextUtils.isEmpty(mac)) {
            if (notify != null) {
                notify.exception(new ActionException("Empty mac."));
            }
            return;
        }
        getOrCreateEntry(mac).fetchFromNetwork(notify);
    }

    public T getCurrent() {
        return getCachedValue(PreferenceStore.getString(lastMacKey));
    }

    public void handleNotification(NotificationMessage msg) {
        if (msg == null) {
            return;
        }
        String code = msg.getErrorCode();
        if (ERROR_CODES.contains(code)) {
            Logger.error(TAG, "%s handleRegisterError:%s.", getClass().getSimpleName(), code);
            handleRegisterError(code + "|" + msg.getErrorMessage());
        }
    }

    public void removeListener(WeakEventDispatcher.Listener<? super T, ? super BaseCacheManager.NotifyInfo> listener) {
        this.listeners.removeListener(listener);
    }

    public void loadCurrentCached(TimedCache.CacheCallback<? super T> notify) {
        loadByMac(PreferenceStore.getString(lastMacKey), notify);
    }

    public void loadCurrent(TimedCache.CacheCallback<? super T> notify, boolean refresh) {
        if (refresh) {
            fetchCurrent(notify);
        } else {
            loadCurrentCached(notify);
        }
    }

    public void loadByMac(String mac, TimedCache.CacheCallback<? super T> notify) {
        // Unlike fetchByMac, notify must not be null here, because it is called directly.
        if (TextUtils.isEmpty(mac)) {
            notify.exception(new ActionException("Empty mac."));
            return;
        }
        getOrCreateEntry(mac).deliverCache(notify);
    }

    public void loadByMacWithRefresh(String mac, TimedCache.CacheCallback<? super T> notify, boolean refresh) {
        if (refresh) {
            fetchByMac(mac, notify);
        } else {
            loadByMac(mac, notify);
        }
    }

    /**
     * Fetches only when the current MAC has no cached value, and passes no callback, so the result
     * is seen only through listeners.
     */
    public void ensureCurrent() {
        final T t = getCurrent();
        if (t == null) {
            fetchCurrent(null);
        }
    }

    /**
     * Will fetch if not.
     *
     * @param mac mac
     */
    void ensureLoaded(String mac) {
        T t = getCachedValue(mac);
        if (t == null) {
            fetchByMac(mac, null);
        }
    }

    /**
     * Stores under the current MAC rather than a MAC taken from the data, and drops null data.
     * Listeners get NotifyInfo with true as its second argument here, while
     * MacBoundEntry.onCallback passes false.
     */
    void saveResult(List<String> errorCodes, T data, boolean notifyListeners) {
        if (data == null) {
            return;
        }
        getOrCreateEntry(PreferenceStore.getString(lastMacKey)).setCachedValue(data);
        if (notifyListeners) {
            listeners.dispatch(data, new BaseCacheManager.NotifyInfo(errorCodes, true));
        }
    }

    public static class ErrorInfo extends TimedCache.NotifyInfo {
        /**
         * The one-argument form marks the info as not refreshed.
         */
        ErrorInfo(List<String> errorCodes) {
            this(errorCodes, false);
        }

        ErrorInfo(List<String> errorCodes, boolean refreshed) {
            super(errorCodes, refreshed);
        }
    }

    /**
     * Mac bound cache entry.
     */
    public abstract class MacBoundEntry extends TimedCache<T> {
        /**
         * The MAC this entry serves; getOrCreateEntry compares it with the map key.
         */
        protected final String mac;

        public MacBoundEntry(String usage, String mac, long timeToLive) {
            super(usage, timeToLive);
            this.mac = mac;
        }

        /** The gateway reported an error for this data (e.g. an invalid token): the cached copy is no longer good. */
        void setRegisterError(String errorCode) {
            // Only logs and clears the cache; the error code itself is not stored.
            Logger.info(TAG, "%s cache of %s dropped: %s", name, mac, errorCode);
            clearCache();
        }

        @Override
        protected void onCallback(SdkCaller<T>.ResultHandler info, T data) {
            // Callback names are read before super.onCallback runs and then sent to listeners with
            // the data. Because the entry is a non-static inner class, it reaches its own
            // repository's listeners directly.
            List<String> callers = info.getCallbackNames();
            super.onCallback(info, data);
            listeners.dispatch(data, new BaseCacheManager.NotifyInfo(callers, false));
        }
    }
}
