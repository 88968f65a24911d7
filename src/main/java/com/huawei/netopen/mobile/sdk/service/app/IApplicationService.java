package com.huawei.netopen.mobile.sdk.service.app;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult;
import com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult;

import java.util.List;

/**
 * Application Service Interface
 */
public interface IApplicationService {
    /**
     * doAction
     * 
     * @param ip
     *            ip
     * @param request
     *            ApplicationDoActionParam
     * @param actionCallback
     *            Callback
     */
    void doAction(String ip, ApplicationDoActionParam request, Callback<ApplicationDoActionResult> actionCallback);

    /**
     * installApp
     * 
     * @param ip
     *            ip
     * @param appId
     *            appId
     * @param callback
     *            Callback
     */
    void installApp(final String ip, final String appId, Callback<InstallAppResult> callback);

    /**
     * queryAllAppList
     * 
     * @param callback
     *            Callback
     */
    void queryAllAppList(Callback<List<AppInfo>> callback);

    /**
     * queryAppImageList
     * 
     * @param appList
     *            appList
     * @param callback
     *            Callback
     */
    void queryAppImageList(final List<String> appList, Callback<List<AppImageInfo>> callback);

    /**
     * unInstallApp
     * 
     * @param ip
     *            ip
     * @param appId
     *            appId
     * @param callback
     *            Callback
     */
    void unInstallApp(final String ip, final String appId, Callback<UnInstallAppResult> callback);

    /**
     * upgradeApp
     * 
     * @param ip
     *            ip
     * @param appId
     *            appId
     * @param callback
     *            Callback
     */
    void upgradeApp(final String ip, final String appId, Callback<UpgradeAppResult> callback);

}
