/*
 * Adapts Android's CountDownTimer to a callback object: each tick and the final finish are
 * forwarded unchanged, and a null callback lets the timer run with no effect. Starting and
 * cancelling come from CountDownTimer itself.
 */
package com.huawei.netopen.common.utils;

import android.os.CountDownTimer;

/**
 * 倒计时，把每次跳动与结束交给回调
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final CountDownCallback callback;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, CountDownCallback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * 倒计时回调
     */
    public interface CountDownCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
