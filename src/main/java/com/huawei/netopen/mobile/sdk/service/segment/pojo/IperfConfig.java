/*
 * Holds the settings for one iperf run: server address and port, device id and destination MAC,
 * direction, transport, number of parallel streams, duration, reporting interval, bandwidth and
 * output unit. It is a plain mutable holder with no Parcel or JSON binding and no validation.
 * Defaults come from the field initialisers, and the constructors only choose the direction.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

public class IperfConfig {

    /**
     * 是否相应服务端参数
     */
    private boolean isServerReady;

    /**
     * 设备是否开启Iperf下载模式
     */
    private boolean isDownMode;

    /**
     * destination mac address
     */
    private String destMac;

    /**
     * server address
     */
    private String server;

    /**
     * server port
     */
    private int port;

    /**
     * 间隔
     */
    private double interval = 1;

    /**
     * 带宽
     */
    private long bandwidth = 1000000000;

    /*
     * h H m K M k g G
     */
    private char formatUnit = 'm';

    /**
     * 设备ID
     */
    private String deviceId;

    // 默认使用TCP
    private boolean isUdp;

    /**
     * 并行数量
     */
    private int parallels = 4;

    /**
     * 时长
     */
    private int time = 10;

    /**
     * Starts with interval 1, bandwidth 1000000000, unit 'm', 4 parallel streams and time 10. All
     * booleans are false, so TCP and not down mode; port is 0 and server, MAC and device id are
     * null.
     */
    public IperfConfig() {
        super();
    }

    /**
     * Keeps every default of the no-argument constructor; only the down-mode flag comes from the
     * argument.
     */
    public IperfConfig(final boolean isDownMode) {
        super();
        this.isDownMode = isDownMode;
    }

    public long getBandwidth() {
        return bandwidth;
    }

    public String getDestMac() {
        return destMac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public char getFormatUnit() {
        return formatUnit;
    }

    public double getInterval() {
        return interval;
    }

    public int getParallels() {
        return parallels;
    }

    public int getPort() {
        return port;
    }

    public String getServer() {
        return server;
    }

    public int getTime() {
        return time;
    }

    public boolean isDownMode() {
        return isDownMode;
    }

    public boolean isServerReady() {
        return isServerReady;
    }

    public boolean isUdp() {
        return isUdp;
    }

    /**
     * Any long is stored, zero or negative included, and nothing relates it to formatUnit.
     */
    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setDestMac(String destMac) {
        this.destMac = destMac;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownMode(final boolean isDownMode) {
        this.isDownMode = isDownMode;
    }

    /**
     * Any char is stored; the letters listed on the field are not enforced here.
     */
    public void setFormatUnit(char formatUnit) {
        this.formatUnit = formatUnit;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    /**
     * No bound is applied, so 0 or negative counts pass through unchanged, as they do for time and
     * port.
     */
    public void setParallels(final int parallels) {
        this.parallels = parallels;
    }

    public void setPort(final int port) {
        this.port = port;
    }

    public void setServer(final String server) {
        this.server = server;
    }

    public void setServerReady(final boolean isServerReady) {
        this.isServerReady = isServerReady;
    }

    public void setTime(final int time) {
        this.time = time;
    }

    public void setUdp(final boolean isUdp) {
        this.isUdp = isUdp;
    }
}
