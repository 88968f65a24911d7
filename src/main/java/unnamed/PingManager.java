/*
 * Runs pings on a schedule and condenses them into one summary result. start() creates a
 * three-thread scheduler running three PingSampleTask instances, each at its own random period.
 * Each run pings the current host, parses round-trip time, jitter, loss and packet counts, and
 * appends a timestamped SpeedTestResult to a shared concurrent queue capped at MAX_SAMPLES.
 * getResult() averages that queue through aggregate(), and estimateCount() uses the spacing of its
 * timestamps to turn a time span into an expected number of pings. stop() shuts the scheduler down
 * and empties the queue, so start() can be called again.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时执行ping并汇总统计结果
 */
public final class PingManager {
    /**
     * 执行ping命令的并发度
     */
    private static final int POOL_SIZE = 3;

    /**
     * 零值
     */
    private static final int ZERO = 0;

    /**
     * ping命令的基础执行间隔
     */
    private static final int BASE_INTERVAL_MS = 300;

    /**
     * 无效值
     */
    private static final int UNKNOWN_VALUE = -1;

    /**
     * 百分比满值
     */
    private static final int PERCENT_FULL = 100;

    /**
     * 最大保存的统计数
     */
    private static final int MAX_SAMPLES = 200;

    /**
     * ping线程名
     */
    private static final String THREAD_NAME = "pingSchedule";

    /**
     * singleton用
     */
    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance() call, and class
         * initialization guarantees it is created once.
         */
        private static final PingManager INSTANCE = new PingManager();
    }

    /**
     * ping命令的执行线程管理器
     */
    private ScheduledExecutorService scheduler;

    /**
     * ping的样本数据，要求线程安全
     */
    private final ConcurrentLinkedQueue<SpeedTestResult> samples = new ConcurrentLinkedQueue<>();

    /**
     * ping的目标服务器地址
     */
    private String host;

    /**
     * When true, every sample run replaces host with the default gateway, not only when host is
     * empty.
     */
    private boolean forceRefresh;

    /**
     * If the service reports an empty target, the first sample run falls back to the default
     * gateway.
     */
    private PingManager() {
        host = WifiTestService.getInstance().getPingTarget();
    }

    /**
     * 获取实例
     *
     * @return PingManager唯一实例
     */
    public static PingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Keeps old on a tie, so the earliest sample with the most lost packets wins; with no previous
     * pick, nev is taken only if it lost at least one packet, so best stays null when no sample
     * lost any.
     */
    private SpeedTestResult pickBetter(final SpeedTestResult old, final SpeedTestResult nev) {
        // 保留丢包数更多的样本
        return Objects.isNull(old) ? (nev.getLostCount() > 0 ? nev : old) : (old.getLostCount() < nev.getLostCount() ? nev : old);
    }

    /**
     * 产生安全的随机ping间隔
     *
     * @return 安全的随机ping间隔
     */
    private int randomInterval() {
        // nextInt(10) yields 0 to 9, so the period is 300 to 750 ms in steps of 50; for example, 7
        // gives 650 ms.
        return BASE_INTERVAL_MS + new SecureRandom().nextInt(10) % 10 * 50;
    }

    /**
     * 对采样的数据，进行统计
     *
     * @param size 判定全部失败所需的无效数据个数
     * @return 汇总后的单条ping数据
     */
    private SpeedTestResult aggregate(final int size) {
        // 累计丢包数
        int lostTotal = 0;

        // 有效数据计数
        int count = 0;

        // 无效数据计数
        int accNull = 0;

        // 累计时延（只累计有效数据）
        long rttTotal = 0L;

        // 累计jitter（只累计有效数据）
        int jitterTotal = 0;
        int sentTotal = 0;
        int receivedTotal = 0;

        SpeedTestResult best = null;

        // Every sample adds to the packet totals, but only samples with a known jitter add to the
        // RTT and jitter sums; the rest count as failed.
        for (SpeedTestResult item : this.samples) {
            if (Objects.isNull(item)) {
                continue;
            }

            sentTotal += item.getSentCount();
            receivedTotal += item.getReceivedCount();
            lostTotal += item.getLostCount();

            if (item.getJitter() == UNKNOWN_VALUE) {
                accNull++;
            } else {
                count++;
                rttTotal += item.getRtt();
                jitterTotal += item.getJitter();
            }

            best = pickBetter(best, item);
        }

        // Takes the sample with the most losses back out of the sent and lost totals, though not
        // out of the received total or the averages.
        if (Objects.nonNull(best) && this.samples.contains(best)) {
            sentTotal -= best.getSentCount();
            lostTotal -= best.getLostCount();
        }

        // getResult passes size - 1 (at least 1) below MAX_SAMPLES. With 5 samples, 4 failed ones make the
        // whole result failed; at 200 samples, all 200 must fail.
        boolean allFailed = accNull >= size;

        // True when some sent packets were not lost; when lost equals sent, including 0 of 0, the
        // loss rate below is set to 100.
        boolean lossless = lostTotal != sentTotal;

        // Truncated percentage: for example, 3 lost out of 20 sent gives 15.
        int rate = lostTotal != 0 ? (int) ((float) lostTotal / sentTotal * PERCENT_FULL) : 0;

        SpeedTestResult ret = buildResult(allFailed, rttTotal, jitterTotal, count, receivedTotal);

        ret.setLossRate(allFailed || !lossless ? PERCENT_FULL : rate);
        ret.setSentCount(sentTotal);
        ret.setLostCount(allFailed ? 1 : lostTotal);

        return ret;
    }

    /**
     * Averages over the valid samples only; for example, an RTT sum of 90 over 3 gives 30. The
     * divisor is forced to 1 when none are valid, and a failed result gets -1 for both values.
     */
    private SpeedTestResult buildResult(final boolean allFailed, final long rttTotal, final int jitterTotal, final int count, final int receivedTotal) {
        SpeedTestResult ret = new SpeedTestResult();
        ret.setRtt(allFailed ? -1L : rttTotal / (count == 0 ? 1 : count));
        ret.setJitter(allFailed ? UNKNOWN_VALUE : jitterTotal / (count == 0 ? 1 : count));
        ret.setReceivedCount(receivedTotal);
        return ret;
    }

    /**
     * 启动ping命令的执行线程
     */
    public void start() {
        // Only the first call after construction or stop() builds a scheduler; later calls leave
        // the running tasks untouched.
        if (Objects.isNull(this.scheduler)) {
            this.scheduler = Executors.newScheduledThreadPool(POOL_SIZE, r -> new Thread(r, THREAD_NAME));

            // Each task draws its own period once, here, and runs first without delay, so the
            // three tasks sample at different rates into the same queue.
            this.scheduler.scheduleAtFixedRate(new PingSampleTask(), ZERO, randomInterval(), TimeUnit.MILLISECONDS);

            this.scheduler.scheduleAtFixedRate(new PingSampleTask(), ZERO, randomInterval(), TimeUnit.MILLISECONDS);

            this.scheduler.scheduleAtFixedRate(new PingSampleTask(), ZERO, randomInterval(), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 获取汇总统计结果
     *
     * @return ping的统计结果
     */
    public SpeedTestResult getResult() {
        return this.samples.isEmpty() ? new SpeedTestResult() : aggregate(this.samples.size() < MAX_SAMPLES ? Math.max(1, this.samples.size() - 1) : MAX_SAMPLES);
    }

    /**
     * 按样本的平均采样间隔，估算两个时间点之间的采样次数
     *
     * @param workTime 起始时间
     * @param realTime 结束时间
     * @return 估算的采样次数
     */
    public int estimateCount(final long workTime, final long realTime) {
        // counter ends as the sample count plus one, and it is the divisor below. For example,
        // samples at 1000, 1400 and 1800 give a diff of 800 and a counter of 4, so a distance of
        // 200; a span of 1000 ms then estimates 5 pings.
        int counter = 1;
        long tick = 0L;
        long lastTick = 0L;

        for (SpeedTestResult result : this.samples) {
            if (Objects.isNull(result)) {
                break;
            }

            if (counter == 1) {
                tick = result.getTimestamp();
            }

            lastTick = result.getTimestamp();
            counter++;
        }

        long distance = 1L;
        // With no samples, distance stays 1 and the result is the raw span in milliseconds.
        if (ZERO != tick && ZERO != lastTick) {
            long diff = lastTick - tick;

            distance = ZERO == diff ? 1L : Math.max(1L, diff / counter);
        }

        return (int) ((realTime - workTime) / distance);
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setForceRefresh(final boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * 停止ping命令的执行线程
     */
    public void stop() {
        if (Objects.nonNull(this.scheduler)) {
            // shutdown() stops further periodic runs; nulling the field lets a later start() build
            // a new scheduler.
            this.scheduler.shutdown();
            this.scheduler = null;
        }

        if (!this.samples.isEmpty()) {
            this.samples.clear();
        }
    }

    /**
     * 定时执行ping，并统计
     */
    private class PingSampleTask implements Runnable {
        @Override
        public void run() {
            // host is shared by all three tasks, so when one run switches to the gateway, the
            // target changes for the others too.
            if (TextUtils.isEmpty(host) || forceRefresh) {
                host = WifiTestService.getInstance().getDefaultGateway();
            }

            // Taken before the ping, so the timestamp marks when the sample began; estimateCount
            // depends on these values.
            long timeMillis = System.currentTimeMillis();

            String raw = PingUtil.ping(host);

            long rtt = PingUtil.parseRtt(raw);

            int rate = PingUtil.parseLossRate(raw);

            int jitter = PingUtil.parseJitter(raw);

            int pkSent = PingUtil.parseSentCount(raw);
            int pkRecv = PingUtil.parseReceivedCount(raw);

            SpeedTestResult result = new SpeedTestResult();
            result.setTimestamp(timeMillis);
            result.setRtt(rtt);
            result.setLossRate(rate);
            result.setJitter(jitter);
            result.setSentCount(pkSent);
            result.setReceivedCount(pkRecv);
            result.setLostCount(pkSent - pkRecv);

            // Drops the oldest sample first, so statistics cover roughly the latest MAX_SAMPLES
            // runs.
            if (samples.size() >= MAX_SAMPLES) {
                samples.poll();
            }

            samples.add(result);
        }
    }

    // The forms in which the test pages drive the pings.

    public void setPingTarget(String host) {
        setHost(host);
    }

    public void stopPing() {
        stop();
    }

    /**
     * Behaves the same as stopPing: the scheduler shuts down and all samples are discarded.
     */
    public void resetPing() {
        stop();
    }

    // The forms in which the Wi-Fi test service reads the pings.

    public SpeedTestResult getPingResult() {
        return getResult();
    }

    /** Roaming: the gateway to ping is looked up again on every run, as it changes with the AP. */
    public void setRoamMode(boolean roaming) {
        setForceRefresh(roaming);
    }

    /** The pings that should have run between the two times (see estimateCount), i.e. lost during a switch. */
    public int getLostBetween(long startTime, long endTime) {
        return estimateCount(startTime, endTime);
    }
}
