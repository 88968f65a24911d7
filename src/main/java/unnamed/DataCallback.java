/*
 * Adds only a name to the SDK callback; result and failure handling stay those of Callback.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;

/**
 * An SDK callback that carries a name, so that a shared request can tell who waits on it.
 *
 * @param <T> the result type
 */
public interface DataCallback<T> extends Callback<T> {
    String getName();
}
