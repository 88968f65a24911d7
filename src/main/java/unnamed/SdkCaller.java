/*
 * Serializes one asynchronous SDK call so that only one request is in flight at a time. While a
 * call is pending, later invoke calls only attach their callback to the pending ResultHandler.
 * Each real invoke raises invokeCount and posts a timeout message on the main looper that carries
 * that count. Results, errors and timeouts whose count is no longer current are ignored.
 * Subclasses start the call in doInvoke and process data in handleResult before the callbacks run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.List;

public abstract class SdkCaller<T> {

    private static final String TAG = "SdkCaller";

    private static final long TIMEOUT_MS = 60 * 1000;

    private static final int MSG_TIMEOUT = 0x0;

    protected final String name;

    /**
     * Subclasses may change this; it is read on each invoke when the timeout message is posted.
     */
    protected long timeoutMillis = TIMEOUT_MS;

    private final Handler handler;
    protected int invokeCount;

    private ResultHandler pendingCall;

    public SdkCaller(String name) {
        this.name = name;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onTimeout(msg);
            }
        };
    }

    /**
     * Each caller is padded with a space on both sides; for example, the list a, b gives "[ a  b
     * ]".
     */
    private String formatCallers(List<String> callers) {
        if (callers == null || callers.isEmpty()) {
            return "unknown";
        }

        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (String caller : callers) {
            builder.append(' ');
            builder.append(caller);
            builder.append(' ');
        }
        builder.append(']');
        return builder.toString();
    }

    private void onTimeout(Message message) {
        // arg1 holds the invokeCount from when the message was posted, so a timeout left over from
        // an earlier call finds a different count and is dropped.
        int count = message.arg1;
        if (!isCurrent(count)) {
            return;
        }
        String callers = formatCallers(pendingCall.getCallbackNames());
        Logger.error(TAG, "SdkCaller %s timeout at %s, caller list: %s.", name, count, callers);
        // Reporting the timeout through the handler's exception clears the pending call and
        // removes the timeout message.
        pendingCall.exception(new ActionException(name, "time out"));
    }

    private boolean hasPending() {
        return pendingCall != null;
    }

    private boolean isCurrent(int count) {
        return pendingCall != null && count == invokeCount;
    }

    private void onException(ResultHandler call, ActionException exception) {
        if (this.pendingCall == call) {
            this.pendingCall = null;
            handler.removeMessages(MSG_TIMEOUT);
        }
        call.clearCallbacks();
        Logger.error(TAG, "%s receive exception for invoke count %s.[%s]", name, call.count, exception);
    }

    public void invoke(DataCallback<? super T> callback) {
        if (hasPending()) {
            String callerId = callback == null ? "unknown" : callback.getName();
            String callers = formatCallers(pendingCall.getCallbackNames());
            Logger.info(TAG, "%s cancel %s invoke sdk because of a pending callback %s existed, %s", name, callerId,
                    invokeCount, callers);
            if (callback != null) {
                // A null callback is not attached, but the new call is still refused while one is
                // pending.
                pendingCall.addCallback(callback);
            }
            return;
        }

        // The count is raised before the handler is built, so the new handler and its timeout
        // message carry the same value.
        invokeCount++;
        pendingCall = new ResultHandler(invokeCount, callback);
        Logger.verbose(TAG, "%s invoke sdk at count %s", name, invokeCount);
        doInvoke(pendingCall);

        // Should remove previous timeout info
        handler.removeMessages(MSG_TIMEOUT);
        Message message = Message.obtain(handler, MSG_TIMEOUT, this.invokeCount, 0);
        handler.sendMessageDelayed(message, this.timeoutMillis);
    }

    public void cancel(String tag) {
        if (hasPending()) {
            // This fails the pending call, so its callbacks get the cancel error and the next
            // invoke starts a new request.
            pendingCall.exception(new ActionException("Request canceled:" + tag));
        }
    }

    protected abstract void doInvoke(ResultHandler invocation);

    protected void onCallback(ResultHandler invocation, T data) {
        if (this.pendingCall == invocation) {
            this.pendingCall = null;
            handler.removeMessages(MSG_TIMEOUT);
        }
        invocation.clearCallbacks();
        Logger.verbose(TAG, "%s receive call back for invoke count %s", name, invocation.count);
    }

    protected abstract void handleResult(ResultHandler invocation, T data);

    public class ResultHandler extends MultiCallback<T> {

        private final int count;

        protected ResultHandler(int count, DataCallback<? super T> callback) {
            this.count = count;
            if (callback != null) {
                addCallback(callback);
            }
        }

        @Override
        public void exception(ActionException ex) {
            if (!isCurrent(count)) {
                Logger.verbose(TAG, "Ignore %s'%s exception, current count %s ", name, count, invokeCount);
                return;
            }

            pendingCall = null;
            handler.removeMessages(MSG_TIMEOUT);
            super.exception(ex);
            onException(this, ex);
        }

        @Override
        public void handle(T data) {
            if (!isCurrent(count)) {
                Logger.verbose(TAG, "Ignore %s'%s call back, current count %s ", name, count, invokeCount);
                return;
            }

            // handleResult runs while this call is still pending, before the callbacks are told.
            handleResult(this, data);
            pendingCall = null;
            handler.removeMessages(MSG_TIMEOUT);
            super.handle(data);
            onCallback(this, data);
        }

    }

}
