/*
 * Callback contract passing an integer action code and a string payload to the host.
 */
package com.huawei.netopen.homenetwork.plugin;

public interface ActionCallback {
    /**
     * 操作回调
     *
     * @param action 操作类型
     * @param data 回传
     */
    void onAction(int action, String data);
}
