/*
 * Enumerates WAN connection states, each tied to a gateway string, and resolves an incoming string
 * to its state by case-insensitive comparison.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

/**
 * WAN状态
 * 
 *
 */
public enum WANStatus
{

                          UNCONFIGURED("Unconfigured"),

    /** 连接中 */
                          CONNECTING("Connecting"),

    /** 认证中 */
                          AUTHENTICATING("Authenticating"),

    /** 已连接 */
                          CONNECTED("Connected"),

    /** 待断开 */
                          PENDINGDISCONNECT("PendingDisconnect"),

    /** 断开中 */
                          DISCONNETING("Disconneting"),

    /** 已断开 */
                          DISCONNECTED("Disconnected");

    /**
     * 创建WANStatus
     * 
     * @param s
     *            字符串
     * @return WANStatus
     */
    public static WANStatus createWANStatus(String s)
    {
        // Input that StringUtils.isEmpty reports as empty skips the search and returns null.
        if (!StringUtils.isEmpty(s))
        {
            for (WANStatus status : WANStatus.values())
            {
                // Matching ignores case, so "connected" and "CONNECTED" both resolve to CONNECTED.
                if (status.getName().equalsIgnoreCase(s))
                {
                    return status;
                }
            }
        }
        // Callers get null, not an exception, for any string that names no state.
        return null;
    }

    private String name;

    private WANStatus(String name)
    {
        this.name = name;
    }

    /**
     * 获取名字
     * 
     * @return 名字
     */
    public final String getName()
    {
        return name;
    }
}
