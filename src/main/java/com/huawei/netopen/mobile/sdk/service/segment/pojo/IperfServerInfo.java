/*
 * Holds either server details or a failure reason. Each setter maps one capitalised key
 * (FailReason, ServerIP, ServerPort, TaskID) onto its field, and the getters only read back.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Server details returned for an iperf test, or a failure reason. Values arrive through the
 * JSONField-bound setters.
 */
public class IperfServerInfo {
    private String failReason;

    private String taskID;

    private String serverIP;

    /**
     * Stays 0 if ServerPort never arrives, so a 0 here cannot be told apart from an absent port.
     */
    private int serverPort;

    public String getFailReason() {
        return failReason;
    }

    public String getServerIP() {
        return serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getTaskID() {
        return taskID;
    }

    @JSONField(name = "FailReason")
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    @JSONField(name = "ServerIP")
    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    @JSONField(name = "ServerPort")
    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    @JSONField(name = "TaskID")
    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

}
