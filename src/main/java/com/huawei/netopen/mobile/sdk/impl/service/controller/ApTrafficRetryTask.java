/*
 * Calls getApTrafficInfo on the service again, reusing the device id, AP id and callback captured
 * at construction. Each run raises the service's retryCount before the call and logs the new value
 * after it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.TimerTask;

/**
 * Timer task that retries the AP traffic query once per run. Each run bumps the shared retry
 * counter before calling again, so any limit on that counter sees the attempt now being made.
 */
final class ApTrafficRetryTask extends TimerTask {
    final BaseControllerService service;
    final String deviceId;
    final String apId;
    final Callback callback;

    ApTrafficRetryTask(BaseControllerService service, String deviceId, String apId, Callback callback) {
        super();
        this.service = service;
        this.deviceId = deviceId;
        this.apId = apId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The counter lives on the service, not on this task, so every scheduled retry adds to one
        // running total.
        ++this.service.retryCount;
        this.service.getApTrafficInfo(this.deviceId, this.apId, this.callback);
        // The value is logged after the call, so it already includes this run. For example, if the
        // counter started at 0, the first run logs 1.
        Logger.debug(BaseControllerService.logTag, "retry times is " + this.service.retryCount);
    }
}
