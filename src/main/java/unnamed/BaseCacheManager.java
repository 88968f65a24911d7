/*
 * Alias layer over DeviceDataRepository that adds no state or behaviour: only forwarding
 * constructors and two nested subclasses that give the repository's error info and TimedCache's
 * result callback a second name.
 */
package unnamed;

import java.util.List;

/**
 * A gateway-bound data cache (see DeviceDataRepository) under the name that part of the managers use.
 *
 * @param <T> the cached data
 * @param <D> the per-gateway entry
 */
public abstract class BaseCacheManager<T, D extends DeviceDataRepository<T, D>.MacBoundEntry>
    extends DeviceDataRepository<T, D> {
    /** What listeners learn with new data. */
    public static class NotifyInfo extends DeviceDataRepository.ErrorInfo {
        /**
         * Package-private, so only code in this package creates these; both arguments go unchanged
         * to ErrorInfo.
         */
        NotifyInfo(List<String> errorCodes, boolean refreshed) {
            super(errorCodes, refreshed);
        }
    }

    /** A TimedCache.ResultCallback under the name that part of the screens use. */
    public abstract static class ResultCallback<T> extends TimedCache.ResultCallback<T> {
        public ResultCallback(String name) {
            super(name);
        }
    }

    protected BaseCacheManager() {
    }

    protected BaseCacheManager(String lastMacKey) {
        super(lastMacKey);
    }
}
