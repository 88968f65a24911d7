package com.huawei.netopen.mobile.sdk.service.smarthome;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;

/**
 * 插件服务接口
 */
public interface ISmarthomeEngineService extends IBaseEngineService {
    /**
     * UpgradeType
     */
    enum UpgradeType {
        /**
         * NOTNEED
         */
        NOTNEED,
        /**
         * INIT
         */
        INIT,
        /**
         * UPGRADE
         */
        UPGRADE;
    }

    /**
     * 应用升级
     *
     * @param pluginName 插件名
     * @param callback   回调
     */
    void upgradeAppPlugin(String pluginName, Callback<PluginUpgradeProgressInfo> callback);

    /**
     * 判断Onu是否需要升级
     *
     * @param timeout        时间
     * @param upgradeTypecallback 回调
     */
    void isOntNeedUpgrade(String timeout, Callback<UpgradeType> upgradeTypecallback);

    /**
     * 升级Onu插件
     *
     * @param timeout  时间
     * @param callback 回调
     */
    void upgradeOntPlugin(String timeout, Callback<PluginUpgradeProgressInfo> callback);

    /**
     * 判断一个应用程序是否需要升级
     *
     * @param timeout        时间
     * @param upgradeTypecallback 回调
     */
    void isAppNeedUpgrade(String timeout, Callback<UpgradeType> upgradeTypecallback);

    /**
     * isNeededUpgrade
     *
     * @param timeout      时间
     * @param upgradeTypecallback 回调
     */
    void isNeededUpgrade(String timeout, Callback<UpgradeType> upgradeTypecallback);
}
