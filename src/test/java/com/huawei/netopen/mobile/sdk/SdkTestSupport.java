/*
 * Helpers shared by the SDK tests. useAppContext gives the SDK cache the Robolectric application.
 * Result is a callback that stores whatever value or error it receives, so a test can read it at
 * once or wait for it.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Records what a service hands to its callback, and runs the main looper until it has arrived.
 */
final class SdkTestSupport {
    private SdkTestSupport() {
    }

    static void useAppContext() {
        MobileSDKInitalCache.getInstance().setCtx(RuntimeEnvironment.getApplication());
    }

    static final class Result<T> implements Callback<T> {
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<ActionException> error = new AtomicReference<>();

        @Override
        public void handle(T t) {
            value.set(t);
        }

        @Override
        public void exception(ActionException e) {
            error.set(e);
        }

        /**
         * A null value counts as not done, so a callback that hands over null looks the same as
         * one that never ran.
         */
        boolean done() {
            return value.get() != null || error.get() != null;
        }

        Result<T> await() throws InterruptedException {
            // Waits at most 15 seconds, running queued main-looper work every 20 ms; on timeout it
            // returns without failing, and the test's assertions report what is missing.
            long end = System.currentTimeMillis() + 15000;
            while (!done() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            return this;
        }
    }
}
