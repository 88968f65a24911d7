/*
 * Fans one SDK result or exception out to every registered callback, in registration order, so
 * several listeners can share one request. While delivery runs, a flag is set, and addCallback
 * turns away new callbacks during that window. It does so by sending them an exception instead of
 * adding them to the list.
 */
package unnamed;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 包装了一个至多个个 DataCallback 功能
 * 
 * @param <T> 泛型T
 *
 */
public class MultiCallback<T> implements DataCallback<T> {

    private static final String TAG = MultiCallback.class.getSimpleName();

    /**
     * Wrapped in a synchronized list, which by itself accepts nulls and duplicates. addCallback is
     * what keeps entries non-null and unique.
     */
    private final List<DataCallback<? super T>> callbacks = Collections.synchronizedList(new ArrayList<DataCallback<? super T>>());

    /**
     * True while handle or exception is walking the list; addCallback checks it.
     */
    private boolean notifying;

    /**
     * Returns false for null, for a callback already present by equals, or during delivery. In the
     * last case the refused callback is also told through its own exception method.
     */
    public boolean addCallback(DataCallback<? super T> callback) {
        if (callback == null || callbacks.contains(callback)) {
            return false;
        }

        if (notifying) {
            Logger.info(TAG, "Don't request when notify data to callbacks");
            callback.exception(new ActionException("Don't request when notify data to callbacks"));
            return false;
        }

        return callbacks.add(callback);
    }

    /**
     * Clearing does not touch the notifying flag, so a result already being delivered still
     * finishes its loop.
     */
    public void clearCallbacks() {
        callbacks.clear();
    }

    public List<String> getCallbackNames() {
        List<String> names = new ArrayList<>();
        for (DataCallback<? super T> c : callbacks) {
            names.add(c.getName());
        }
        return names;
    }

    public void removeCallback(DataCallback<? super T> callback) {
        callbacks.remove(callback);
    }

    /**
     * 处理调用sdk是发生的异常
     * 
     * @param ame 异常
     */
    @Override
    public void exception(ActionException ame) {
        // The notifying flag is set here too, so a callback added during exception dispatch is
        // refused.
        boolean wasNotifying = notifying;
        notifying = true;
        for (DataCallback<? super T> call : callbacks) {
            call.exception(ame);
        }
        notifying = wasNotifying;
    }

    /**
     * 返回本类的类名
     * 
     * @return {@link DataCallback#getName}
     */
    @Override
    public String getName() {
        return MultiCallback.class.getName();
    }

    /**
     * 处理sdk返回成功的结果
     * 
     * @param data 结果
     */
    @Override
    public void handle(T data) {
        notifying = true;
        for (DataCallback<? super T> call : callbacks) {
            call.handle(data);
        }
        notifying = false;
    }
}
