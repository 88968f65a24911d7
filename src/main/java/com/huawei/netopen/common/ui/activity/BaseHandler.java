/*
 * Handler that passes each message to a callback held only through a weak reference, so queued
 * messages don't keep the callback's owner alive. Once the owner is collected, messages are
 * dropped without notice.
 */
package com.huawei.netopen.common.ui.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 基类Handler
 * 
 */
public class BaseHandler<T extends BaseHandler.BaseHandlerCallBack> extends Handler {

    private final WeakReference<T> callbackRef;

    public BaseHandler(T callback) {
        callbackRef = new WeakReference<T>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T callBack = callbackRef.get();
        if (callBack != null) {
            callBack.callBack(msg);
        }
    }

    public interface BaseHandlerCallBack {
        void callBack(Message msg);
    }
}
