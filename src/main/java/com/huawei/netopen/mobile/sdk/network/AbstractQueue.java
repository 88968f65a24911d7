/*
 * Delivers a finished request and its response to the request's service on the Android main
 * thread. On the main looper it calls doResponse directly. Otherwise it posts a Runnable that
 * carries both objects to a Handler bound to the main looper.
 */
package com.huawei.netopen.mobile.sdk.network;

import android.os.Handler;
import android.os.Looper;

public abstract class AbstractQueue {

    static void deliver(Request<?> request, Response<?> response) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new MainThreadDelivery(request, response));
        } else {
            request.getService().doResponse(request, response);
        }
    }

    private static final class MainThreadDelivery implements Runnable {
        private Request<?> request;
        private Response<?> response;

        public MainThreadDelivery(Request<?> request, Response<?> response) {
            this.request = request;
            this.response = response;
        }

        public final void run() {
            this.request.getService().doResponse(this.request, this.response);
        }
    }
}
