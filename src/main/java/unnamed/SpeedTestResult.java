/*
 * Mutable record of a speed test result, with a second group of fields for a ping sample. The
 * constructor sets latency, jitter, both speeds, duration and packet loss to -1, which separates
 * an unmeasured value from a measured zero. rtt and lossRate start at -1 through their
 * initializers. totalBytes, timestamp and the three packet counts start at 0. All setters store
 * values without checks.
 */
package unnamed;

public class SpeedTestResult {

    /**
     * 单位时间
     */
    private long duration;

    /**
     * 下载速率
     */
    private int downloadSpeed;

    /**
     * 上传速率
     */
    private int uploadSpeed;

    /**
     * 测试过程中的流量总和
     */
    private long totalBytes;
    /**
     * 抖动
     */
    private int jitter;

    /**
     * 延迟时间
     */
    private int latency;

    /**
     * 丢包率
     */
    private int packetLoss;

    /**
     * Sentinel for an int that has not been measured, used by the constructor and the lossRate
     * initializer.
     */
    private static final int UNSET_INT = -1;

    /**
     * Long sentinel with the same meaning, used for duration and rtt.
     */
    private static final long UNSET_LONG = -1L;

    public SpeedTestResult() {
        this.latency = UNSET_INT;
        this.jitter = UNSET_INT;
        this.downloadSpeed = UNSET_INT;
        this.uploadSpeed = UNSET_INT;
        this.duration = UNSET_LONG;
        this.packetLoss = UNSET_INT;
    }

    public long getDuration() {
        return duration;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    public int getUploadSpeed() {
        return uploadSpeed;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getJitter() {
        return jitter;
    }

    public int getLatency() {
        return latency;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setUploadSpeed(int uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setJitter(int jitter) {
        this.jitter = jitter;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    // One ping sample (or their aggregate, see PingManager): when it was sent, its round trip, loss rate and
    // packet counts.

    private long timestamp;

    /**
     * Field initializers run before the constructor body, so every new instance starts with rtt at
     * -1.
     */
    private long rtt = UNSET_LONG;

    private int lossRate = UNSET_INT;

    private int sentCount;

    /**
     * sentCount, receivedCount and lostCount are set independently. Nothing here keeps lostCount
     * equal to sent minus received.
     */
    private int receivedCount;

    private int lostCount;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getRtt() {
        return rtt;
    }

    public void setRtt(long rtt) {
        this.rtt = rtt;
    }

    public int getLossRate() {
        return lossRate;
    }

    public void setLossRate(int lossRate) {
        this.lossRate = lossRate;
    }

    public int getSentCount() {
        return sentCount;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getLostCount() {
        return lostCount;
    }

    public void setLostCount(int lostCount) {
        this.lostCount = lostCount;
    }
}
