package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanPortInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimitPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApSpeedLimitParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRewardTimeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanInterfaceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.List;

/**
 * controller服务相关接口
 */
public interface IControllerService extends IBaseControllerService {
    /**
     * 查询无线设备列表
     *
     * @param deviceId 设备id
     * @param callBack 回调
     */
    void queryWlanRadioList(String deviceId, Callback<List<WlanRadioInfo>> callBack);

    /**
     * 添加无线SSID
     *
     * @param deviceId 设备id
     * @param params   无线设备参数信息
     * @param callBack 回调
     */
    void addWlanSsid(String deviceId, WifiInfo params, Callback<AddWlanSsidResult> callBack);

    /**
     * 删除无线SSID
     *
     * @param deviceId  设备id
     * @param ssidIndex ssid索引值
     * @param callBack  回调
     */
    void deleteWlanSsid(String deviceId, int ssidIndex, Callback<DeleteWlanSsidResult> callBack);

    /**
     * 获取LAN下终端的等级
     *
     * @param deviceId 设备id
     * @param mac      设备macId
     * @param callBack 回调
     */
    void queryLanDeviceLevel(String deviceId, String mac, Callback<List<LanDeviceLevel>> callBack);

    /**
     * 查询上联信息
     *
     * @param deviceId    设备id
     * @param apMacList   mac地址list
     * @param callBack    回调
     */
    void queryApUplinkInfo(String deviceId, List<String> apMacList, Callback<List<ApUplinkInfo>> callBack);

    /**
     * 查询ap的LAN口信息
     *
     * @param deviceId 设备id
     * @param apMac    mac地址
     * @param callBack 回调
     */
    void queryApLanPortInfo(String deviceId, String apMac, Callback<ApLanPortInfo> callBack);

    /**
     * 添加宽带网口
     *
     * @param deviceId 设备id
     * @param params   宽带网口信息
     * @param callBack 回调
     */
    void addWanInterface(String deviceId, WanInterfaceInfo params, Callback<BaseResult> callBack);

    /**
     * 获取PON口物理信息
     *
     * @param deviceId   设备id
     * @param portNumber 端口号列表
     * @param callBack   回调
     */
    void queryLanPONPhysicalInfo(String deviceId, List<Integer> portNumber, Callback<List<LanPONPhysicalInfo>> callBack);

    /**
     * 批量查询终端限速配置
     *
     * @param deviceId 设备id
     * @param macList  设备macId
     * @param callBack 回调
     */
    void queryStaSpeedLimit(String deviceId, List<String> macList, Callback<List<HwSpeedLimit>> callBack);

    /**
     * 删除模板或单台限速
     *
     * @param deviceId     设备id
     * @param applyTimeSet 设置
     * @param callBack     回调
     */
    void deleteSpeedLimitPolicy(String deviceId, String applyTimeSet, Callback<HwResult> callBack);

    /**
     * 设置限速模板
     *
     * @param deviceId    设备id
     * @param params      限速模板参数
     * @param callBack    回调
     */
    void setSpeedLimitPolicy(String deviceId, HwSpeedLimitPolicy params, Callback<HwSpeedLimitPolicy> callBack);

    /**
     * 查询限速模板
     *
     * @param deviceId    设备id
     * @param callBack    回调
     */
    void querySpeedLimitPolicy(String deviceId, Callback<List<HwSpeedLimitPolicy>> callBack);

    /**
     * 批量设置终端限速配置
     *
     * @param deviceId        设备id
     * @param hwSpeedLimit    限速对象
     * @param staSpeedLimitId 限速id列表
     * @param callBack        回调
     */
    void setStaSpeedLimit(String deviceId, HwSpeedLimit hwSpeedLimit, List<String> staSpeedLimitId, Callback<HwResult> callBack);

    /**
     * 批量取消终端限速配置
     *
     * @param deviceId        设备id
     * @param staSpeedLimitId 限速id列表
     * @param callBack        回调
     */
    void deleteStaSpeedLimit(String deviceId, List<String> staSpeedLimitId, Callback<HwResult> callBack);

    /**
     * 查询设备全局限速
     *
     * @param deviceId 设备id
     * @param callBack 回调
     */
    void queryGlobalSpeedLimit(String deviceId, Callback<HwGlobalSpeedLimit> callBack);

    /**
     * 设置设备全局限速
     *
     * @param deviceId 设备id
     * @param params   全局限速参数
     * @param callBack 回调
     */
    void setGlobalSpeedLimit(String deviceId, HwGlobalSpeedLimit params, Callback<HwResult> callBack);

    /**
     * 查询无线智能调优配置
     *
     * @param deviceId 设备id
     * @param callBack 回调
     */
    void queryRadioOptimize(String deviceId, Callback<ScenarioConfig> callBack);

    /**
     * 设置无线智能调优
     *
     * @param deviceId 设备id
     * @param type     无线优化枚举类型
     * @param callBack 回调
     */
    void setRadioOptimize(String deviceId, ScenarioType type, Callback<SetRadioOptimizeResult> callBack);

    /**
     * 查询无线智能调优状态
     *
     * @param deviceId 设备id
     * @param callBack 回调
     */
    void queryRadioOptimizeResult(String deviceId, Callback<RadioOptimizeResult> callBack);

    /**
     * 查询无线AP限速
     *
     * @param deviceId   设备id
     * @param staMacList 终端id
     * @param callBack   回调
     */
    void queryApSpeedLimit(String deviceId, List<String> staMacList, Callback<List<ApSpeedLimit>> callBack);

    /**
     * 设置无线AP限速
     *
     * @param deviceId 设备id
     * @param params   无线AP限速对象
     * @param callBack 回调
     */
    void setApSpeedLimit(String deviceId, SetApSpeedLimitParam params, Callback<BaseResult> callBack);

    /**
     * 删除无线AP限速
     *
     * @param deviceId   设备id
     * @param staMacList 终端id
     * @param callBack   回调
     */
    void deleteApSpeedLimit(String deviceId, List<String> staMacList, Callback<BaseResult> callBack);

    /**
     * 查询无线AP模板限速
     *
     * @param deviceId 设备id
     * @param callBack 回调
     */
    void queryGlobalApSpeedLimit(String deviceId, Callback<HwGlobalSpeedLimit> callBack);

    /**
     * 设置无线AP模板限速
     *
     * @param deviceId 设备id
     * @param params   全局模板限速参数
     * @param callBack 回调
     */
    void setGlobalApSpeedLimit(String deviceId, HwGlobalSpeedLimit params, Callback<BaseResult> callBack);

    /**
     * 设置上网控制全天禁上网、休息时间
     *
     * @param deviceId   设备id
     * @param deviceMac  终端id
     * @param rewardTime 上网控制过滤时长
     * @param callBack   回调
     */
    void setInternetControlRewardTime(String deviceId, String deviceMac, String rewardTime, Callback<SetRewardTimeResult> callBack);

    /**
     * 查询设备转向灵敏度
     *
     * @param deviceId 设备id
     * @param callBack 回调
     */
    void querySteeringSensitivity(String deviceId, Callback<SteeringSensitivity> callBack);

    /**
     * 设置设备转向灵敏度
     *
     * @param deviceId 设备id
     * @param params   灵敏度配置参数
     * @param callBack 回调
     */
    void setSteeringSensitivity(String deviceId, SteeringSensitivity params, Callback<SetSteeringSensitivityResult> callBack);
}
