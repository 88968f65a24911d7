/*
 * Computes the device's receive rate from TrafficStats by comparing each sample with the previous
 * one, and keeps the byte delta for PhoneNetWorkSpeedObserver to read.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import android.net.TrafficStats;

import java.math.BigDecimal;

public class PhoneNetworkSpeedUtil {
    private static final PhoneNetworkSpeedUtil instance = new PhoneNetworkSpeedUtil();

    private long lastSampleTime;

    private long lastTotalRxBytes;

    private long currentTotalDown;

    private PhoneNetworkSpeedUtil() {
    }

    public static PhoneNetworkSpeedUtil getInstance() {
        return instance;
    }

    public long getCurrentTotalDown() {
        return currentTotalDown;
    }

    public float getTotalDownloadSpeed() {
        long totalRxBytes = TrafficStats.getTotalRxBytes();
        long sampleTime = System.currentTimeMillis();

        currentTotalDown = totalRxBytes - lastTotalRxBytes;
        // Bytes are divided by 1024 with integer truncation before being scaled by the elapsed
        // milliseconds; for example, 204800 bytes over 1000 ms gives 200 KB/s. A second sample in
        // the same millisecond yields 0.
        double speed = sampleTime == lastSampleTime ? 0 : currentTotalDown / 1024L * 1000L / ((sampleTime - lastSampleTime) * 1.0);
        BigDecimal speedDecimal = new BigDecimal(speed);

        float result = speedDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        lastTotalRxBytes = totalRxBytes;
        lastSampleTime = sampleTime;

        return result;
    }
}
