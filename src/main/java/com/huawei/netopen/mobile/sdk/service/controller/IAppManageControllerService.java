package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAppManageStatusResult;

import java.util.List;

/**
 * 应用管理相关接口
 */
public interface IAppManageControllerService {
    /**
     * 获取应用管理规则开关状态
     *
     * @param deviceId 设备id
     * @param callBack 回调
     */
    void queryAppManageStatus(String deviceId, Callback<AppManageEnableStatus> callBack);

    /**
     * 设置应用管理规则开关状态
     *
     * @param deviceId 设备id
     * @param params   开关状态
     * @param callBack 回调
     */
    void setAppManageStatus(String deviceId, AppManageEnableStatus params, Callback<SetAppManageStatusResult> callBack);

    /**
     * 获取应用管理应用分类列表
     *
     * @param deviceId 设备id
     * @param callBack 回调
     */
    void queryAppManageClassList(String deviceId, Callback<List<AppManageClass>> callBack);

    /**
     * 获取应用管理列表
     *
     * @param deviceId 设备id
     * @param callBack 回调
     */
    void queryAppManageList(String deviceId, Callback<List<AppManageInfo>> callBack);

    /**
     * 添加应用管理规则
     *
     * @param deviceId 设备id
     * @param params   应用管理条目配置参数
     * @param callBack 回调
     */
    void addDeviceAppManage(String deviceId, AppManageInfo params,
                            Callback<AddDeviceAppManageResult> callBack);

    /**
     * 修改应用管理规则
     *
     * @param deviceId 设备id
     * @param params   应用管理条目配置参数
     * @param callBack 回调
     */
    void modifyDeviceAppManage(String deviceId, AppManageInfo params,
                               Callback<ModifyDeviceAppManageResult> callBack);

    /**
     * 删除应用管理规则
     *
     * @param deviceId 设备id
     * @param delKey   删除规则主键
     * @param callBack 回调
     */
    void deleteDeviceAppManage(String deviceId, String delKey,
                               Callback<DeleteDeviceAppManageResult> callBack);
}
