/*
 * Keeps the last result of an SdkCaller in memory along with the uptime at which it was saved.
 * deliverCache hands any present value to the callback with an expired flag. When the value is
 * missing or older than maxAgeMillis, it also starts a network fetch whose result handleResult
 * stores. CacheCallback merges the cache and network paths into one onResult method.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;

public abstract class TimedCache<T> extends SdkCaller<T> {
    private static final String TAG7 = "jt";

    private final long maxAgeMillis;
    private T cachedValue;
    private long cachedAt;

    public TimedCache(final String type, final long maxAgeMillis) {
        super(type);
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    protected void handleResult(final SdkCaller<T>.ResultHandler invocation, final T result) {
        cachedValue = result;
        // elapsedRealtime counts from boot and is not affected by wall-clock changes.
        cachedAt = SystemClock.elapsedRealtime();
        Logger.verbose(TAG7, "%s save cache.", name);
    }

    public boolean isExpired() {
        // Example: with maxAgeMillis 60000 and a value saved at 100000, the value is fresh at
        // 150000 and expired at 170000. After clearCache, cachedAt is 0, so the check compares
        // against the whole uptime.
        return Math.abs(SystemClock.elapsedRealtime() - cachedAt) > maxAgeMillis;
    }

    public void clearCache() {
        cachedValue = null;
        cachedAt = 0;
    }

    public void fetchFromNetwork(final DataCallback<? super T> callback) {
        super.invoke(callback);
    }

    public T getCachedValue() {
        return cachedValue;
    }

    public void deliverCache(final CacheCallback<? super T> callback) {
        final StringBuilder builder = new StringBuilder();
        if (cachedValue != null) {
            final boolean expired = isExpired();
            if (callback != null) {
                Logger.verbose(TAG7, "send cache to %s", name);
                callback.onCacheResult(cachedValue, expired);
            }
            if (!expired) {
                return;
            }
            builder.append(" currentTime: ").append(SystemClock.elapsedRealtime())
                .append(" mCacheCreatedAt ").append(cachedAt);
        } else {
            builder.append(" no cache ");
        }
        Logger.verbose(TAG7, "%s update, reason:%s.", name, builder.toString());
        // Reached when there is no cache or it has expired; with an expired cache, the stale value
        // was already delivered before this fetch starts.
        fetchFromNetwork(callback);
    }

    public void setCachedValue(final T value) {
        // cachedAt is left unchanged, so expiry still counts from the last network result.
        cachedValue = value;
    }

    /** What a cache's listeners learn with new data: the callers or error codes behind it, and whether it was a refresh. */
    public static class NotifyInfo {
        private final List<String> errorCodes;

        private final boolean refreshed;

        public NotifyInfo(List<String> errorCodes, boolean refreshed) {
            this.errorCodes = errorCodes;
            this.refreshed = refreshed;
        }

        public List<String> getErrorCodes() {
            return errorCodes;
        }

        public boolean isRefreshed() {
            return refreshed;
        }
    }

    /**
     * Discards both the result and any error.
     */
    public static class EmptyCallback<T> extends BaseNamedCallback<T> {
        public EmptyCallback(final String type) {
            super(type);
        }

        @Override
        public void handle(final T result) {
        }

        @Override
        public void exception(final ActionException e) {
        }
    }

    public abstract static class CacheCallback<T> extends BaseNamedCallback<T> {
        public CacheCallback(final String type) {
            super(type);
        }

        /**
         * Marks results as coming from the cache; both entry points are final, so subclasses
         * implement only onResult.
         */
        public final void onCacheResult(final T result, final boolean isCacheExpired) {
            onResult(result, true, isCacheExpired);
        }

        @Override
        public final void handle(final T result) {
            // Network results arrive here marked as neither cached nor expired.
            onResult(result, false, false);
        }

        public abstract void onResult(T result, boolean isCache, boolean isCacheExpired);
    }

    /** A CacheCallback under the name that most callers use. */
    public abstract static class ResultCallback<T> extends CacheCallback<T> {
        public ResultCallback(final String type) {
            super(type);
        }
    }

    /**
     * Supplies a fixed name for DataCallback.getName.
     */
    public abstract static class BaseNamedCallback<T> implements DataCallback<T> {
        private final String name;

        public BaseNamedCallback(final String name) {
            this.name = name;
        }

        @Override
        public final String getName() {
            return name;
        }
    }
}
