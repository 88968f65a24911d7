/*
 * Runs repeated background pings against one target and folds the latest runs into a single
 * summary PingResult. getInstance lazily creates the single instance and seeds the target from
 * BaseJsBridgeService. createPingSchedule starts three PingTasks, each appending one result per
 * run to the shared pingResults list while holding the instance monitor. getPingResult reads that
 * list under the same monitor, averages a window of at most five entries and drops consumed ones.
 * shutdownPingSchedule stops the pool and empties the list so a later createPingSchedule starts
 * from scratch.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis.speedtest.utils;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.webviewbridge.BaseJsBridgeService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.PingTestUtil;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingResult;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * ping服务类（单例）
 */
public class PingService {
    
    /**
     * Target read by every PingTask on each run, so a change through setDefaultUrl takes effect at
     * each task's next run.
     */
    private static String defaultUrl;
    
    private static volatile PingService instance;
    
    private ScheduledExecutorService scheduler;
    
    /**
     * Results in arrival order: tasks append at the end and getPingResult consumes from the front.
     */
    private List<PingResult> pingResults = new ArrayList<PingResult>();
    
    private PingService() {
        
    }

    /**
     * 线程
     */
    private static Thread newScheduleThread(Runnable runnable) {
        // All three pool threads carry the same name "pingSchedule", which makes them easy to spot
        // in thread dumps.
        Thread pingthread = new Thread(runnable, "pingSchedule");
        return pingthread;
    }
    
    private static synchronized void storeUrl(String url) {
        defaultUrl = url;
    }
    
    /**
     * nextInt(10) is already 0..9, so the modulo leaves it unchanged and the period is 300, 350,
     * ..., 750 ms; e.g. 4 gives 4*50+300 = 500.
     */
    private static int randomInterval() {
        SecureRandom random = new SecureRandom();
        int i = random.nextInt(10) % 10;
        return i * 50 + 300;
    }
    
    /**
     * ping服务类（单例）
     */
    public static PingService getInstance() {
        // The target is seeded from the bridge default only when the instance is first created.
        if (instance == null) {
            defaultUrl = BaseJsBridgeService.getUrlInDefault();
            instance = new PingService();
        }
        return instance;
    }
    
    /**
     * ping测速
     */
    public void createPingSchedule() {
        // A running scheduler is kept as is, so repeated calls add no tasks; each of the three
        // tasks starts at once and repeats at its own random period.
        if (scheduler == null) {
            // ping任务执行
            scheduler = Executors.newScheduledThreadPool(3, runnable -> newScheduleThread(runnable));
            scheduler.scheduleAtFixedRate(new PingTask(), 0, randomInterval(), TimeUnit.MILLISECONDS);
            scheduler.scheduleAtFixedRate(new PingTask(), 0, randomInterval(), TimeUnit.MILLISECONDS);
            scheduler.scheduleAtFixedRate(new PingTask(), 0, randomInterval(), TimeUnit.MILLISECONDS);
        }
    }
    
    /**
     * 根据ping任务运行结果给计算汇总的ping
     */
    public synchronized PingResult getPingResult() {
        
        // 存在部分ping包不通的情况
        int pingNotReachableCount = 0;
        long delay = 0;// 平均延时
        int lostRate = 0;// 平均丢包率
        int transmitCount = 0;// 发送包
        int receiveCount = 0;// 接收包
        int lostCount = 0;// 丢包数
        int validCount = 0;// 有效包
        int ttl = 0;// 平均ttl
        PingResult result = new PingResult();
        Logger.debug("PingService", "pingResultList: " + pingResults.size());
        // With no runs yet, the caller gets a fresh PingResult with its default field values.
        if (pingResults.isEmpty()) {
            return result;
        } else if (pingResults.size() < 5) {// 队列中元素不足5个
            try {
                for (PingResult pr : pingResults) {
                    if (pr != null) {
                        transmitCount += pr.getTransmitCount();
                        receiveCount += pr.getReceiveCount();
                        // A ttl of -1 marks a run with no reply: it adds one lost packet and one
                        // unreachable run, and its delay and ttl stay out of the averages.
                        if (pr.getTtl() != -1) {
                            validCount++;
                            delay += pr.getDelay();
                            lostCount += pr.getLostCount();
                            ttl += pr.getTtl();
                        } else {
                            pingNotReachableCount++;
                            lostCount++;
                        }
                    }
                }
            } catch (ConcurrentModificationException e) {
                // An interrupted pass is scored as two unreachable runs, which alone reaches the
                // threshold below.
                pingNotReachableCount += 2;
                transmitCount += 2;
                lostCount += 2;
            }
        } else {
            // Exactly the five oldest results form the window.
            for (int i = 0; i < 5; i++) {
                PingResult temp = pingResults.get(i);
                transmitCount += temp.getTransmitCount();
                receiveCount += temp.getReceiveCount();
                if (temp.getTtl() != -1) {
                    validCount++;
                    delay += temp.getDelay();
                    lostCount += temp.getLostCount();
                    ttl += temp.getTtl();
                } else {
                    lostCount += 1;
                    pingNotReachableCount++;
                }
            }
            // remove取过的前3个元素，对5个元素取平均后，无论哪种情况，它们都不会再使用了
            for (int i = 0; i < 3; i++) {
                // Dropping three of the five leaves the next window sharing two runs with this
                // one; e.g. seven entries become four.
                if (!pingResults.isEmpty()) {
                    pingResults.remove(0);
                }
            }
        }
        // Two or more unreachable runs mark the whole summary unreachable: delay -1, ttl -1, loss
        // 100 and lostCount 1.
        boolean notRechable = pingNotReachableCount >= 2;
        // Percentage is truncated; e.g. 3 lost of 20 sent gives 15, and no lost packets keeps 0.
        lostRate = lostCount != 0 ? (int) (((float) lostCount / transmitCount) * 100) : lostRate;
        // Averages cover valid runs only; e.g. delays 20, 30 and 40 give 30, and with no valid run
        // the divisor 1 keeps 0.
        delay = delay / (validCount == 0 ? 1 : validCount);// 一个周期内ping包的平均延时
        ttl = ttl / (validCount == 0 ? 1 : validCount);// 一个周期内ping包的平均ttl
        result.setDelay(notRechable ? -1 : delay);
        // Equal sent and lost counts report 100, which also covers the case where both are zero.
        result.setLostRate(notRechable ? 100 : (transmitCount == lostCount ? 100 : lostRate));
        result.setTransmitCount(transmitCount);
        result.setReceiveCount(receiveCount);
        result.setLostCount(notRechable ? 1 : lostCount);
        result.setTtl(notRechable ? -1 : ttl);
        return result;
    }
    
    public void setDefaultUrl(String url) {
        // The write goes through the class-level lock in storeUrl rather than the instance
        // monitor.
        storeUrl(url);
    }

    /**
     * 关闭ping测速
     */
    public synchronized void shutdownPingSchedule() {
        if (scheduler != null) {
            // shutdown lets a run already in progress finish; clearing the field lets
            // createPingSchedule build a new pool.
            scheduler.shutdown();
            scheduler = null;
        }
        if (!pingResults.isEmpty()) {
            pingResults.clear();
        }
    }
    
    private final class PingTask implements Runnable {
        
        @Override
        public final void run() {
            Logger.debug("PingService.run", "pingResultList: " + pingResults.size());
            // Each run pings the current target once and parses its text output for every field.
            String pingTestResult = PingTestUtil.getPingTestResult(defaultUrl);
            long delay = PingTestUtil.getPingTimeout(pingTestResult);
            int lossRate = PingTestUtil.getPingPacketLossProbability(pingTestResult);
            int ttl = PingTestUtil.getPingTTL(pingTestResult);
            int transmitCount = PingTestUtil.getPingTransmitCount(pingTestResult);
            int receiveCount = PingTestUtil.getPingReceiveCount(pingTestResult);
            PingResult result = new PingResult();
            result.setDelay(delay);
            result.setLostRate(lossRate);
            result.setTtl(ttl);
            result.setTransmitCount(transmitCount);
            result.setReceiveCount(receiveCount);
            // Lost packets are derived, e.g. 4 sent and 3 received give 1.
            result.setLostCount(transmitCount - receiveCount);
            // Same monitor as getPingResult and shutdownPingSchedule, so an add never interleaves
            // with a summing pass or a clear.
            synchronized (PingService.this) {
                pingResults.add(result);
            }
        }
    }
}
