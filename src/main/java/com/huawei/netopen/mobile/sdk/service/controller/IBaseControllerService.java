package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.function.pojo.AppFunctionEntity;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddPortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DHCPIpInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletePortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetHomeNetworkTrafficInfoListConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HomeNetworkDayTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IsApNeededUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RefreshTopoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetOrAddDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPortMappingSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartIpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.List;
import java.util.Map;

/**
 * 控制器基础服务接口
 */
public interface IBaseControllerService extends IAppManageControllerService {

    /**
     * 获取指定网关WAN侧接口信息
     * @param forceGetFlag 是否强制刷新
     * @param callback 对外输出结构为InternetWanInfo
     */
    void getInternetWanInfo (String routerId, boolean forceGetFlag, Callback<InternetWanInfo> callback);

    /**
     * 设置指定网关WAN侧接口信息
     * @param refreshFlag 是否刷新
     */
    void setInternetWanInfo (String routerId, boolean refreshFlag, InternetWanInfo internetWanInfo, Callback<SetInternetWanInfoResult> callback);

    /**
     * 获取指定网关的自检结果
     */
    void getSelfCheckResult (String routerId, Callback<SelfCheckResult> callback);

    /**
     * 确认指定网关的自检结果
     */
    void acknowledgeSelfCheckResult (String routerId, AcknowledgeSelfCheckParam param, Callback<AcknowledgeSelfCheckResult> callback);

    /**
     * 获取OKC白名单列表
     */
    void getOKCWhiteList (String routerId, Callback<List<OKCWhiteInfo>> callback);

    /**
     * 获取OKC接入信息列表
     */
    void getOKCList (String routerId, Callback<List<OKCDevInfo>> callback);

    /**
     * 删除OKC接入信息列表
     */
    void deleteOKCList (String routerId, String[] okcList, Callback<OKCWhiteListResult> callback);

    /**
     * 设置OKC白名单列表
     */
    void setOKCWhiteList (String routerId, List<OKCWhiteInfo> okcWhiteInfoList, Callback<OKCWhiteListResult> callback);

    /**
     * 添加OKC白名单列表
     */
    void addOKCWhiteList (String routerId, List<OKCWhiteInfo> okcWhiteInfoList, Callback<OKCWhiteListResult> callback);

    /**
     * 获取指定网关下配置了上网控制规则的设备列表
     */
    void getInternetControlDeviceList (String routerId, Callback<List<BaseInternetControlConfig>> callback);

    /**
     * 获取指定设备的上网控制规则
     */
    void getInternetControlConfig(String routerId, String deviceMac, Callback<InternetControlConfig> callback);

    /**
     * 设置指定设备的上网控制规则
     */
    void setInternetControlConfig (String routerId, InternetControlConfig internetControlConfig, Callback<SetInternetControlConfigResult> callback);

    /**
     * 删除指定设备的上网控制规则
     */
    void deleteInternetControlConfig (String routerId, String deviceMac, Callback<DeleteInternetControlConfigResult> callback);

    /**
     * 将指定设备添加到上网控制
     */
    void addDeviceToInternetControl (String routerId, String deviceMac, Callback<InternetControlConfig> callback);

    /**
     * 获取指定网关的配置属性
     */
    void getGatewayConfigStatus(String routerId, boolean forceRefresh, Callback<GetGatewayConfigStatusResult> callback);

    /**
     * 设置指定网关的配置属性
     */
    void setGatewayConfigStatus(String routerId, boolean isRefresh, SetGatewayConfigStatusParam setGatewayConfigStatusParam, Callback<SetGatewayConfigStatusResult> callback);

    /**
     * 获取指定网关名称
     */
    void getGatewayName (String routerId, Callback<String> callback);

    /**
     * 重命名指定网关
     */
    void rename (String deviceId, String name, Callback<RenameResult> callback);

    /**
     * 查询网关Lan口信息
     */
    void getGatewayLanInfo (String routerId, Callback<List<LanInfo>> callback);

    /**
     * 查询网关是否开启IPv6配置
     */
    void queryIPv6SwitchStatus (String routerId, Callback<Integer> callback);

    /**
     * 设置网关是否开启IPv6配置(开启或关闭)
     */
    void setIPv6SwitchStatus (String routerId, int ipv6Soc, Callback<BaseResult> callback);

    /**
     * 获取AP的信道信息
     * @param deviceId 设备串号
     * @param queryApChannelInfoParam 查询参数
     */
    void queryApChannel (String deviceId, QueryApChannelInfoParam queryApChannelInfoParam, Callback<List<ApChannelInfo>> callback);

    /**
     * 设置AP信道为自动选择
     * @param deviceId 设备串号
     * @param apChannelInfo 需要自动选择信道的AP及频段
     * @param callback 返回设置结果
     */
    void setApChannelAuto (String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelAutoResult> callback);

    /**
     * 触发全网Wi-Fi信道自动选择
     */
    void triggerWholeNetWifiChannelAutoSelect (String deviceId, Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback);

    /**
     * 判断指定地址是否处于局域网中
     * @param ipAddr IP地址
     * @param callback 返回信息
     */
    void judgeLocalNetwork (String ipAddr, Callback<LocalNetworkInfo> callback);

    /**
     * 当前是否是在局域网进行登录
     */
    void isLocalLogin (String ipAddr, Callback<LoginGatewayResult> callback);

    /**
     * 本地登录网关
     */
    void loginGateway (LoginGatewayParam loginGatewayParam, Callback<LoginGatewayResult> callback);

    /**
     * 登出网关
     */
    void logoutGateway (Callback<LogoutGatewayResult> callback);

    /**
     * 重启指定网关
     * @param callback 对外输出结构为RebootResult
     */
    void reboot (String routerId, Callback<RebootResult> callback);

    /**
     * 校验网关密码
     */
    void checkGatewayPassword (CheckGatewayPasswordParam checkGatewayPasswordParam, Callback<CheckGatewayPasswordResult> callback);

    /**
     * 修改网关密码
     */
    void modifyGatewayPassword(String routerId, ModifyGatewayPasswordParam param, Callback<ModifyGatewayPasswordResult> callback);

    /**
     * 未登录时获取指定网关全部WIFI信息
     */
    void getWiFiInfoAllWithoutLogin(String routerId, Callback<WiFiInfoAll> callback);

    /**
     * 获取指定网关全部WIFI信息
     */
    void getWiFiInfoAll(String routerId, Callback<WiFiInfoAll> callback);

    /**
     * 获取指定WIFI的信息
     */
    void getWifiInfo (String routerId, int wifiIndex, Callback<WifiInfo> callback);

    /**
     * 获取指定WIFI的状态
     */
    @Deprecated
    void getWifiStatus (String routerId, int wifiIndex, Callback<WifiInfo> callback);

    /**
     * 设置指定WIFI的信息
     */
    void setWifiInfo(String routerId, int wifiIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback);

    /**
     * 批量设置指定网关的WIFI信息
     */
    void setWifiInfoList (String routerId, List<WifiInfo> wifiInfoList, Callback<SetWifiInfoListResult> callback);

    /**
     * 未登录时设置指定WIFI的信息
     */
    void setWifiInfoWithoutLogin (String routerId, int wifiIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback);

    /**
     * 获取访客WIFI信息
     */
    void getGuestWifiInfo (String routerId, Callback<GuestWifiInfo> callback);

    /**
     * 按查询参数获取访客WIFI信息
     */
    void getGuestWifiInfo (String routerId, GetGuestWifiInfoParam getGuestWifiInfoParam, Callback<GuestWifiInfo> callback);

    /**
     * 设置访客WIFI信息
     */
    void setGuestWifiInfo (String routerId, GuestWifiInfo guestWifiInfo, Callback<SetGuestWifiInfoResult> callback);

    /**
     * 设置WIFI射频硬件开关
     */
    void setWifiHardwareSwitch (String deviceId, String radioType, boolean enable, Callback<SetWiFiRadioSwtichResult> callback);

    /**
     * 获取Wlan射频管理信息列表
     */
    void getWlanRadioInfo (String routerId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback<List<WlanRadioInfo>> callback);

    /**
     * 设置Wlan射频管理信息列表
     */
    void setWlanRadioInfo (String routerId, SetWlanRadioInfoParam setWlanRadioInfoParam, Callback<SetWlanRadioInfoResult> callback);

    /**
     * 设置Wlan硬件管理开关
     */
    void setWlanHardwareSwitch (String routerId, SetWlanHardwareSwitchParam setWlanHardwareSwitchParam, Callback<SetWlanHardwareSwitchResult> callback);

    /**
     * 获取Wlan硬件管理开关
     */
    void getWlanHardwareSwitch (String routerId, GetWlanHardwareSwitchParam getWlanHardwareSwitchParam, Callback<List<WlanHardwareSwitchInfo>> callback);

    /**
     * 设置网关Web用户密码
     */
    void setWebUserPassword (String routerId, boolean refreshFlag, SetWebUserPasswordParam setWebUserPasswordParam, Callback<SetWebUserPasswordResult> callback);

    /**
     * 设置Web密码和Wi-Fi相关信息；Wi-Fi信息包括SSID和密码两类信息；
     */
    void setWebpwdAndWifiInfo (String routerId, boolean refreshFlag, WebPwdAndWifiInfo webPwdAndWifiInfo, Callback<WebPwdAndWifiInfoResult> callback);

    /**
     * 查询所有wifi设备列表
     */
    void queryWifiDeviceList (String routerId, Callback<List<WifiDevice>> callback) ;

    /**
     * 获取网关上行信息
     */
    void getUplinkInfo (String routerId, Callback<UpLinkInfo> callback);

    /**
     * 设置网关ACS启动参数
     */
    void setGatewayAcsStart (String routerId, SetGatewayAcsStartParam setGatewayAcsStartParam, Callback<SetGatewayAcsStartResult> callback);

    /**
     * 获取所有WAN侧接口信息
     */
    void queryAllWanBasicInfo (String routerId, Callback<List<WanBasicInfo>> callback);

    /**
     * 获取PPPoE账号信息
     */
    void getPPPoEAccount (String routerId, String pppoeName, Callback<PPPoEAccount> callback);

    /**
     * 根据WAN名称获取WAN详细信息
     */
    void queryWanDetailInfoByName(String routerId, String pppoeName, Callback<WanDetailInfo> callback);

    /**
     * 设置PPPoE账号信息
     */
    void setPPPoEAccount (String routerId, PPPoEAccount pppoeAccount, Callback<SetPPPoEAccountResult> callback);

    /**
     * 设置网关LED灯状态
     */
    void setLedStatus (String routerId, LedInfo ledInfo, Callback<SetLedStatusResult> callback);

    /**
     * 获取网关LED灯状态
     */
    void getLedStatus (String routerId, Callback<LedInfo> callback);

    /**
     * 网关进行恢复出厂设置
     */
    @Deprecated
    void factoryReset (String routerId, Callback<FactoryResetResult> callback);

    /**
     * 获取网关下的AP列表
     */
    void getWirelessAccessPointList (String deviceId, Callback<List<WirelessAccessPoint>> callback);
    /**
     * 获取指定的AP列表
     */
    void getSpecifiedAPList (String deviceId, boolean isMultiAP, List<String> apMacList, Callback<List<WirelessAccessPoint>> callback);

    /**
     * 获取指定的AP列表
     */
    void getSpecifiedAPList (String deviceId, List<String> apMacList, Callback<List<WirelessAccessPoint>> callback);

    /**
     * 获取指定网关的DHCP静态Ip列表
     */
    void getDHCPStaticIPList (String routerId, List<String> macList, Callback<List<DHCPIpInfo>> callback);

    /**
     * 为指定的网关添加或设置DHCP静态Ip
     */
    void setOrAddDHCPStaticIp (String routerId, DHCPIpInfo dhcpIpInfo, Callback<SetOrAddDHCPStaticIPResult> callback);

    /**
     * 删除指定网关的DHCP静态Ip
     */
    void deleteDHCPStaticIp (String routerId, List<String> macList, Callback<DeleteDHCPStaticIPResult> callback);

    /**
     * 获取网关下所有Lan侧设备
     */
    void queryLanDeviceList (String routerId, Callback<List<LanDevice>> callback);

    /**
     * 扩展的查询lan侧设备的方法
     */
    void queryLanDeviceListEx (String routerId, Callback<List<LanDevice>> callback);

    /**
     * 获取网关下所有当前Lan侧设备的总数
     */
    void queryLanDeviceCount(String routerId, Callback<LanDeviceCount> callback);

    /**
     * 查询可疑偷网列表
     */
    void querySuspectedRubbingLanDeviceList(String routerId, Callback<List<SuspectedRubbingLanDevice>> callback);

    /**
     * 重命名路由器Lan侧连接设备名称
     */
    void renameLanDevice(String deviceId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback);

    /**
     * 查询Lan侧设备的限速信息
     */
    void getLanDeviceBandWidthLimit(String macId, LanDevice lanDevice, Callback<LanDeviceBandWidth> callback);

    /**
     * 对Lan侧设备设置限速
     */
    void setLanDeviceBandWidthLimit(String routerId, LanDeviceBandWidth lanDeviceBandWidth, Callback<SetLanDeviceBandWidthLimitResult> callback);

    /**
     * 获取黑名单列表
     */
    void getLanDeviceBlackList(String deviceId, Callback<List<LanDevice>> callback);

    /**
     * 黑名单设备操作(添加或者移除)
     */
    void setLanDeviceToBlackList(String deviceId, List<LanDevice> lanDevices, Boolean isAdd, Callback<AddLanDeviceToBlackListResult> callback);

    /**
     * 添加设备到黑名单
     */
    void addLanDeviceToBlackList(String deviceId, LanDevice lanDevice, Callback<AddLanDeviceToBlackListResult> callback);

    /**
     * 从黑名单中删除设备
     */
    void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice, Callback<DeleteLanDeviceFromBlackListResult> callback);

    /**
     * 根据设备的Mac地址，查询设备的流量信息
     */
    void getDeviceTraffic(String deviceId, List<String> deviceMacs, Callback<Map<String, LanDeviceTraffic>> callback);

    /**
     * 获取网关的Lan侧边缘ONT信息
     */
    void getLanEdgeOntInfo (String deviceId, List<Integer> portList, Callback<List<LanEdgeOntInfo>> callback);

    /**
     * 获取网关端口属性
     */
    void getPortProperty (String routerId, Callback<PortProperty> callback);

    /**
     * 设置端口属性
     */
    void setPortProperty (String routerId, PortProperty portProperty, Callback<BaseResult> callback);

    /**
     * 设置端口映射开关
     */
    void setPortMappingSwitch(String routerId, PortMappingSwitchInfo portMappingSwitchInfo, Callback<SetPortMappingSwitchResult> callback);

    /**
     * 添加端口映射
     */
    void addPortMapping(String routerId, SinglePortMapping singlePortMapping, Callback<AddPortMappingResult> callback);

    /**
     * 获取端口映射列表
     */
    void getPortMappingInfo(String routerId, Callback<List<PortMappingInfo>> callback);

    /**
     * 删除端口映射
     */
    void deletePortMapping(String routerId, PortMappingSwitchInfo portMappingSwitchInfo, Callback<DeletePortMappingResult> callback);

    /**
     * 启动IP Ping诊断
     */
    void startIpPingDiagnostics(String routerId, IpPingDiagnosticsInfo diagnosticsInfo, Callback<StartIpPingDiagnosticsResult> callback);

    /**
     * 获取家庭网络每日流量信息
     */
    void getHomeNetworkTrafficInfoList(String routerId, GetHomeNetworkTrafficInfoListConfig getHomeNetworkTrafficInfoListConfig, Callback<List<HomeNetworkDayTrafficInfo>> callback);

    /**
     * 获取IP Ping诊断结果
     */
    void getIpPingDiagnosticsResult (String routerId, Callback<IpPingDiagnosticsResult> callback);

    /**
     * 获取指定网关的CPU使用率
     */
    void getCpuPercent (String routerId, Callback<CpuInfo> callback);

    /**
     * 获取指定网关的内存使用率
     */
    void getMemoryPercent (String routerId, Callback<MemoryInfo> callback);

    /**
     * 获取指定设备当前连接速率
     */
    void getGatewaySpeed (String routerId, Callback<GatewaySpeed> callback);

    /**
     * 获取指定设备总流量
     */
    void getGatewayTraffic (String deviceId, Callback<GatewayTraffic> callback);

    /**
     * 获取指定设备已上网时长
     */
    void getGatewayTimeDuration (String deviceId, Callback<GatewayTimeDurationInfo> callback);

    /**
     * 获取设备系统信息
     */
    void getSystemInfo(String deviceId,Callback<SystemInfo> systemInfoCallback);

    /**
     * 获取PPPoE拨号状态
     * @param callback 对外输出结构为PPPoEDialStatus
     */
    void getPPPoEDialStatus (String routerId, String pppoeUserName, Callback<PPPoEDialStatus> callback);

    /**
     * 获取VIP终端列表
     */
    void getVipSta (String routerId, Callback<List<String>> callback);

    /**
     * 设置VIP终端列表
     * @param callback 对外输出为SetVipSTAResult
     */
    void setVipSta (String routerId, List<String> vipStaList, Callback<SetVipSTAResult> callback);



    /**
     * 获取EAI信息
     * @param callback 对外输出为EaiInfo
     */
    void getEaiInfo (String routerId, Callback<EaiInfo> callback);

    /**
     * 获取AP系统信息
     * @param callback 对外输出为APSystemInfo列表
     */
    void getAPSystemInfo (String deviceId, List<String> macList, Callback<List<APSystemInfo>> callback);

    /**
     * 刷新网关拓扑信息
     * @param callback 对外输出为RefreshTopoResult
     */
    void refreshTopo (String deviceId, Callback<RefreshTopoResult> callback);

    /**
     * 查询AP是否需要升级
     * @param isApNeededUpgradeParam 对外输入为IsApNeededUpgradeParam
     * @param callback 对外输出为ApUpgradeInfo列表
     */
    void isApNeededUpgrade (String deviceId, IsApNeededUpgradeParam isApNeededUpgradeParam, Callback<List<ApUpgradeInfo>> callback);

    /**
     * AP升级
     */
    void apUpgrade (String deviceId, ApUpgradeParam apUpgradeParam, Callback<ApUpgradeResult> callback);

    /**
     * 重启AP
     */
    void rebootAp (String deviceId, String apMac, Callback<RebootApResult> callback);

    /**
     * 获取所有AP的机顶盒端口
     */
    void getAllApStbPort (String deviceId, Callback<List<ApStbModel>> callback);

    /**
     * 获取有效的AP机顶盒端口
     */
    void getValidApStbPort (String deviceId, Callback<List<ApStbModel>> callback);

    /**
     * 设置AP机顶盒端口
     */
    void setApStbPort (String deviceId, List<ApStbModel> apStbModelList, Callback<BaseResult> callback);

    /**
     * 设置AP LED灯状态
     */
    void setApLedStatus (String deviceId, ApLedInfo apLedInfo, Callback<BaseResult> callback);

    /**
     * 获取AP LED灯信息
     */
    void getApLedStatus (String deviceId, List<String> apMacList, Callback<List<ApLedInfo>> callback);

    /**
     * 获取AP的Lan信息
     */
    void getApLanInfo (String deviceId, Callback<List<ApLanInfo>> callback);
    
    /**
     * 获取AP的WLAN邻居信息
     */
    void getApWlanNeighborInfo (String deviceId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> callback);

    /**
     * 获取AP流量信息
     */
    void getApTrafficInfo (String deviceId, String routerMac, Callback<List<ApTrafficInfo>> callback);

    /**
     * 获取AP各频段的Wifi信息
     * @param callback 按频段返回RadioWifiInfo
     */
    void getApWifiInfo (String deviceId, String routerMac, Callback<Map<RadioType, RadioWifiInfo>> callback);

    /**
     * 获取5G SSID的索引
     */
    void wlanGet5GSsidIndex (String deviceId, Callback<Integer> callback);

    /**
     * 上报已使用的APP功能
     * @param usageType 上报功能的类型
     * @param functionList 上报的功能列表
     */
    void reportUsedFunction(int usageType, List<AppFunctionEntity> functionList, Callback<BaseResult> callback);

    /**
     * 获取家长控制列表
     */
    void getAttachParentControlList (String routerId, Callback<List<AttachParentControl>> callback);

    /**
     * 设置家长控制
     */
    void setAttachParentControl (String routerId, AttachParentControl attachParentControl, Callback<SetAttachParentControlResult> callback);

    /**
     * 删除家长控制
     */
    void deleteAttachParentControl (String routerId, AttachParentControl attachParentControl, Callback<DeleteAttachParentControlResult> callback);

    /**
     * 获取家长控制模板列表
     */
    void getAttachParentControlTemplateList (String deviceId, Callback<List<AttachParentControlTemplate>> callback);

    /**
     * 获取指定的家长控制模板
     */
    void getAttachParentControlTemplate (String deviceId, String templateId, Callback<AttachParentControlTemplate> callback);

    /**
     * 获取家长控制模板详细信息列表
     */
    void getParentControlTemplateDetailList (String deviceId, List<String> templateIdList, Callback<List<AttachParentControlTemplate>> callback);

    /**
     * 删除家长控制模板
     */
    void deleteAttachParentControlTemplate (String deviceId, String templateId, Callback<DeleteAttachParentControlTemplateResult> callback);

    /**
     * 批量删除家长控制模板
     */
    void deleteParentControlTemplateList (String deviceId, List<String> cardList, Callback<DeletParentControlTemplateListResult> callback);

    /**
     * 移除离线设备列表
     */
    void removeOfflineDevList (String deviceId, List<LanDevice> lanDeviceList, Callback<SetAttachParentControlResult> callback);

    /**
     * 设置家长控制模板
     */
    void setAttachParentControlTemplate (String deviceId, AttachParentControlTemplate template, Callback<SetAttachParentControlTemplateResult> callback);

    /**
     * 获取指定设备的在线时长统计
     */
    void getDeviceOnlineTimeStatistics (String deviceId, String stationMac, Callback<DeviceOnlineTimeInfo> callback);

    /**
     * 获取指定设备的流量统计
     */
    void getDeviceTrafficStatistics (String deviceId, String stationMac, Callback<DeviceTrafficInfo> callback);

    /**
     * 设置Wifi隐藏状态
     */
    void setWifiHideStatus(String deviceId, WifiHideInfo wifiHideInfo, Callback<SetWifiHideStatusResult> callback);

    /**
     * 获取Wifi隐藏状态
     */
    void getWifiHideStatus (String deviceId, int wifiFrId, Callback<WifiHideInfo> callback);

    /**
     * 获取定时wifi设置
     */
    void getWifiTimer(String deviceId, Callback<WifiTimer> callback);

    /**
     * 设置定时wifi
     */
    void setWifiTimer (String deviceId, WifiTimer wifiTimerList, Callback<SetWifiTimerResult> callback);

    /**
     * 获取Wifi高级信息
     */
    void getWifiAdvInfo (String deviceId, WifiAdvancedInfo wifiAdvInfo, Callback<WifiAdvancedInfo> callback);

    /**
     * 开启Wifi
     */
    void enableWifi (String deviceId, int wifiFrId, Callback<EnableWifiResult> callback);

    /**
     * 关闭Wifi
     */
    void disableWifi (String deviceId, int wifiFrId, Callback<DisableWifiResult> callback);

    /**
     * 开启Wifi WPS
     */
    void enableWifiWps (String deviceId, int wifiFrId, Callback<EnableWifiWpsResult> callback);

    /**
     * 关闭Wifi WPS
     */
    void disableWifiWps (String deviceId, int wifiFrId, Callback<DisableWifiWpsResult> callback);

    /**
     * 获取Wifi WPS状态
     */
    void getWifiWpsStatus (String deviceId, int wifiFrId, Callback<WifiWpsStateResult> callback);

    /**
     * 获取Lan侧设备名称
     */
    void getLanDeviceName (String deviceId, List<String> deviceMacList, Callback<Map<String, LanDeviceName>> callback);

    /**
     * 查询Lan侧设备的终端型号信息
     */
    void queryLanDeviceManufacturingInfoList (String deviceId, List<String> macList, Callback<List<DeviceTypeInfo>> callback);

    /**
     * 获取Wifi发射功率等级
     */
    void getWifiTransmitPowerLevel(String deviceId, Callback<WifiTransmitPowerLevel> callback);

    /**
     * 设置Wifi发射功率等级
     */
    void setWifiTransmitPowerLevel(String deviceId, WifiTransmitPowerLevel wifiTransmitPowerLevel, Callback<SetWifiTransmitPowerLevelResult> callback);

}
