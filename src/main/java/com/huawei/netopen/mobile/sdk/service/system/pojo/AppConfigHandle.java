package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.Callback;

/**
 * AppConfigHandle
 *
 */
public interface AppConfigHandle {
    /**
     * 处理获取到的配置信息
     *
     * @param callback 配置信息
     */
    void handlerAppConfigInfo(Callback<String> callback);

    /**
     * 标记appConfig
     *
     * @param tag 标记tag
     */
    void handlerTag(String tag);
}
