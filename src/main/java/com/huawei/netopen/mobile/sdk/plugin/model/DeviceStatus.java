/*
 * Shared string constants for device status; Device starts at UNKNOW until a status is set.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

public interface DeviceStatus
{
    public final static String ONLINE = "Online";
    public final static String OFFLINE = "Offline";
    public final static String UNKNOW = "Unknow";
    public final static String REMOVE = "Remove";
    public final static String ADD = "Add";
}
