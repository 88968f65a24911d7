/*
 * Implements the gateway controller service: most public methods check initialisation and their
 * arguments, build a JSON command with the wrapper helpers, and send it as a Request tagged with a
 * service number. Replies enter through doResponse. It turns transport errors, empty bodies,
 * result codes and Base64-wrapped return parameters into callback exceptions, or hands the JSON to
 * processResult, whose switch on the service number builds the typed result. Upgrade progress is
 * polled through a main-thread Handler and the busy flag. AP traffic queries are retried on a
 * Timer, and batch Wi-Fi settings share a counter and a list result across worker tasks.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.message.BaseMessageService;
import com.huawei.netopen.mobile.sdk.impl.service.user.BaseUserService;
import com.huawei.netopen.mobile.sdk.network.Request.Method;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.app.function.pojo.AppFunctionEntity;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcsMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddPortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.BlackCauseType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DHCPIpInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletePortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DhcpPoolSetting;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialReason;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FrequencyWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetHomeNetworkTrafficInfoListConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HomeNetworkDayTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HomeNetworkTrafficInfo;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RefreshTopoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RepeatMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckItem;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAppManageStatusResult;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoFailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoSuccessInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SignalIntensity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartIpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WANInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WANStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WLANNeighborInfo;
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
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.ControllerWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends gateway queries for the service's get methods. Each method reports a bad call through
 * callback.exception and returns without sending anything. A method with an empty body sends
 * nothing and never invokes its callback, so a caller waiting on that callback waits forever.
 *
 * Turns the gateway's JSON replies into typed results and sends them to the caller's callback.
 * Which reply it is comes from the request's service number.
 *
 * Gateway controller commands. Each public method validates its input, builds a JSON command body
 * and sends it as a numbered request, usually to "rest/TransmissionOnt?" for the given ontId.
 * Results and errors are delivered only through the callback. App-management calls are delegated
 * to appManageService.
 *
 * Each setter follows the same order: init or token check, parameter check, packet building, then
 * sending. Every failure is reported through the callback and returns at once.
 */
public class BaseControllerService extends BaseService implements IBaseControllerService {
    /**
     * 日志TAG
     */
    static final String logTag = BaseControllerService.class.getName();
    /**
     * 查询设备厂商信息 接口ID
     */
    public static final int QUERY_MANUFACTURING_INFO = 7113;
    /**
     * 获取WLAN射频信息 接口ID
     */
    public static final int GET_WLAN_RADIO_INFO = 7114;
    /**
     * 设置WLAN射频信息 接口ID
     */
    public static final int SET_WLAN_RADIO_INFO = 7115;
    /**
     * 获取OKC列表 接口ID
     */
    public static final int GET_OKC_LIST = 7106;
    /**
     * 添加OKC白名单 接口ID
     */
    public static final int ADD_OKC_WHITELIST = 7107;
    /**
     * 设置OKC白名单 接口ID
     */
    public static final int SET_OKC_WHITELIST = 7108;
    /**
     * 获取OKC白名单 接口ID
     */
    public static final int GET_OKC_WHITELIST = 7109;
    /**
     * 删除OKC白名单 接口ID
     */
    public static final int DEL_OKC_WHITELIST = 7110;
    /**
     * 获取Wlan射频开关模式 接口ID
     */
    public static final int GET_WLAN_HARDWARE_SWITCH = 7111;
    /**
     * 配置Wlan射频开关模式 接口ID
     */
    public static final int SET_WLAN_HARDWARE_SWITCH = 7112;
    /**
     * 修改WiFi硬件开关接口ID
     */
    public static final int SET_WIFI_HARDWARESWITCH = 7105;
    /**
     * Expected upgrade length, 5 * 60 * 1000 = 300000 ms. The Handler gives up on an upgrade once
     * this much time has passed since the upgrade command was accepted. The 7047 branch of
     * processResult divides the elapsed time by it to get a progress ratio, so 90000 ms elapsed
     * gives 0.3.
     */
    private static final Long DEFAULT_LONG_VALUE = 5 * 60 * 1000L;
    protected static final int SERVICE_NUMBER = 7126;
    /**
     * 请求缓存key
     */
    private String cacheKey = "";

    /**
     * The app-management methods further down forward to this delegate unchanged, with no init or
     * argument checks in this class, so all validation and error codes for those calls come from
     * the delegate.
     */
    private AppManageControllerServiceImpl appManageService = new AppManageControllerServiceImpl();

    /**
     * 获取当前宽带配置状态 接口ID
     */
    public static final int GET_HG_CONFIG_STATUS = 7116;
    /**
     * 设置宽带配置状态 接口ID
     */
    public static final int SET_HG_CONFIG_STATUS = 7117;

    /**
     * 获取互联网接入配置信息 接口ID
     */
    public static final int GET_INTERNET_WAN_INFO = 7118;
    /**
     * 设置互联网接入配置信息 接口ID
     */
    public static final int SET_INTERNET_WAN_INFO = 7119;

    /**
     * 设置web登录密码接口ID
     */
    public static final int SET_WEB_PASSWD = 7120;

    /**
     * 获取AP流量统计信息接口
     */
    public static final int GET_EXTAP_WIFI_INFO_ALL = 7079;

    /**
     * True while a gateway upgrade is being tracked. It is set when the upgrade command 7003 is
     * accepted and cleared at the start of every 7047 progress reply. It is set again only when
     * that reply shows the upgrade still running. notifyUpgradeProgress schedules the next poll
     * only while it is true, so it alone decides whether polling goes on.
     */
    private boolean busy = false;

    /**
     * Number of delayed re-queries already made for the AP traffic request 7058 while the gateway
     * answers ERR_Wait_For_Calculating. doResponse retries while it is at most 3, which allows
     * four retries counting from 0. parseApTrafficInfo sets it back to 0 when a real reply
     * arrives.
     */
    int retryCount = 0;
    /**
     * Count of finished entries in the current setWifiInfoList batch. Each SetWifiInfoTask
     * increments it on both success and failure, and the batch result goes to the caller at the
     * moment it equals the batch size.
     */
    private int completedSettingCount;

    /**
     * Collects the success and failure entries of the current setWifiInfoList batch.
     * setWifiInfoList replaces it with a fresh object when a batch starts, so entries of an
     * earlier batch are not carried into the next result.
     */
    private SetWifiInfoListResult wifiInfoListResult = new SetWifiInfoListResult();
    /**
     * Whether a successful gateway login should be kept locally. loginAssignedGateway copies its
     * local argument here. The 7019/7070 branch of processResult and the inner callback of
     * checkPasswdByGateWay read it to decide whether to store the token and set the local login
     * status.
     */
    boolean enabled = true;

    /**
     * Caller callback of the tracked upgrade. It is saved when 7003 is accepted so the Handler can
     * keep reporting progress to the same caller after the original request has finished.
     */
    private com.huawei.netopen.mobile.sdk.Callback<GatewayUpgradeProgressInfo> upgradeCallback;
    // 设置超时执行时间
    private Long startTime;
    /**
     * Timer for the 2000 ms AP traffic retries. It is created on the first retry. cancelTimer
     * cancels and clears it, because a cancelled java.util.Timer rejects new tasks and a fresh one
     * is needed for a later retry cycle.
     */
    private Timer timer;
    /**
     * Service numbers whose replies doResponse passes to processResult as the whole outer body
     * once the result code is 0, without unwrapping a return_Parameter. The methods that send them
     * use REST paths: AP version query 7072, AP upgrade 7073, self-check results 7080 and 7081,
     * and home network traffic 7097.
     */
    private static final int[] SPECIAL_CODES = {7072, 7073, 7080, 7081, 7097};

    /**
     * Gateway whose upgrade is being tracked. It is taken from the 7003 request and used as the
     * target of each progress query the Handler sends.
     */
    private String deviceId;

    /**
     * Runs on the main looper and drives upgrade polling. Each what == 1 message is posted 30000
     * ms after a progress report while busy is true. It then either ends the upgrade as failed or
     * sends one more progress query.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            // Only message code 1 is acted on, which is the code scheduleDelayedMessage posts.
            if (1 == msg.what) {
                // Timeout check against the start time saved when 7003 was accepted. With a poll
                // every 30000 ms and a 300000 ms limit, the message that arrives at or after the
                // limit stops polling instead of sending another query.
                if (DEFAULT_LONG_VALUE <= (System.currentTimeMillis() - startTime)) {
                    // busy is cleared first so that the FAILED report below does not schedule
                    // another poll through notifyUpgradeProgress.
                    checkPendingUpgrade(BaseControllerService.this);
                    // Reports FAILED with progress fixed at 0.99 to the callback saved at the
                    // start of the upgrade.
                    notifyFinalUpgradeProgress(BaseControllerService.this,
                            GatewayUpgradeProgressInfo.UpgradeStatus.FAILED, upgradeCallback);
                    return;
                }
                // Still within the limit: asks the gateway for its upgrade state as service 7047.
                // processResult handles the reply; it reports progress and sets busy again only
                // when the upgrade is still running, which keeps the cycle going.
                queryUpgradeProgress(BaseControllerService.this, deviceId, upgradeCallback);
            }
        }
    };

    /**
     * Builds one WlanHardwareSwitchInfo per element of the radioInfo array and delivers the list.
     * A missing array gives an empty list, not an error; the constructor receives whatever
     * optJSONObject returns for each element.
     */
    private static void parseWlanHardwareSwitchList(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<WlanHardwareSwitchInfo>> callback) {
        List<WlanHardwareSwitchInfo> list = new ArrayList<>();
        JSONArray radioinfoArray = jsonObject.optJSONArray("radioInfo");
        if (radioinfoArray != null) {
            for (int radioinfoIndex = 0; radioinfoIndex < radioinfoArray.length(); radioinfoIndex++) {
                JSONObject infoObject = radioinfoArray.optJSONObject(radioinfoIndex);
                WlanHardwareSwitchInfo info = new WlanHardwareSwitchInfo(infoObject);
                list.add(info);
            }
        }

        callback.handle(list);

    }

    /**
     * Parses the manufacturing info reply into DeviceTypeInfo objects. It then stores the list as
     * JSON in shared preferences under the current cacheKey, so a later failed query for the same
     * gateway can fall back to it.
     */
    private void parseDeviceTypeInfoList(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<DeviceTypeInfo>> callback) {
        JSONArray deviceInfoList = JsonUtil.getArrayParameter(jsonObject, "DeviceInfoList");
        List<DeviceTypeInfo> deviceList = new ArrayList<>();
        // A JSONException on any element ends the method with -7 at once. No partial list is
        // delivered and the cache is left as it was.
        for (int i = 0; i < deviceInfoList.length(); i++) {
            DeviceTypeInfo deviceTypeInfo = new DeviceTypeInfo();
            try {
                deviceTypeInfo.setMac(JsonUtil.getParameter(deviceInfoList.getJSONObject(i), "mac"));
                deviceTypeInfo.setBrand(JsonUtil.getParameter(deviceInfoList.getJSONObject(i), "brand"));
                deviceTypeInfo.setDeviceType(JsonUtil.getParameter(deviceInfoList.getJSONObject(i), "deviceType"));
                deviceTypeInfo.setOperatingSystem(
                        JsonUtil.getParameter(deviceInfoList.getJSONObject(i), "operatingSystem"));

                // isAp, wiFiBands and model use the opt getters, so missing keys give false or an
                // empty string instead of an error.
                boolean isAp = deviceInfoList.getJSONObject(i).optBoolean("isAp");
                deviceTypeInfo.setAp(isAp);
                deviceTypeInfo.setWiFiBands(deviceInfoList.getJSONObject(i).optString("wiFiBands"));
                deviceTypeInfo.setModel(deviceInfoList.getJSONObject(i).optString("model"));
                deviceList.add(deviceTypeInfo);
            }
            catch (JSONException e) {
                Logger.error(logTag, "Json param error", e);
                callback.exception(new ActionException("-7", e.getMessage()));
                return;
            }

        }
        // The cache is a single map from gateway id to JSON text kept under one preference key.
        // Reading the whole map, changing one entry and writing it back keeps the entries of other
        // gateways. cacheKey was set by queryLanDeviceManufacturingInfoList just before sending.
        Map<String, String> hashMapData = BaseSharedPreferences.getHashMapData("QUERY_MANUFACTURING_INFO");
        hashMapData.put(cacheKey, JSON.toJSONString(deviceList));
        BaseSharedPreferences.putHashMapData("QUERY_MANUFACTURING_INFO", hashMapData);
        callback.handle(deviceList);
    }

    /**
     * Rounds half up to two decimal places through BigDecimal. For example 1/3 = 0.3333 becomes
     * 0.33 and 0.456 becomes 0.46. It is used for upgrade progress ratios.
     */
    private static double roundToTwoDecimals(double d) {
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns the position of the first element equal to value, or -1 for a null or empty array or
     * no match. value itself must be non-null, since equals is called on it; the callers pass the
     * literals 2.4G and 5G.
     */
    private static int indexOfString(String[] array, String value) {
        if ((array == null) || (array.length == 0)) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Parses one colon-separated LAN device record, reading fields in a fixed order with a running
     * index i. Only 7078 records carry the online flag, so every later field sits one position
     * further on than in a 7009 record. Returns null when fewer than 8 fields are present.
     */
    private static LanDevice parseLanDevice(String deviceInfo, int apiId) {
        LanDevice lanDevice = new LanDevice();
        int i = 0;
        // The -1 limit keeps trailing empty fields, so positions stay fixed when the last values
        // are blank.
        String[] deviceInfoArray = deviceInfo.split(":", -1);
        // A 7009 record needs 15 fields for all fixed values, name through down-link rate at index
        // 14. A record with 8 to 14 fields passes this check, is filled as far as it goes, and is
        // then returned by the out-of-bounds catch below.
        if (8 > deviceInfoArray.length) {
            Logger.error(logTag,
                    "callbackGetLanNetInfoEx, deviceInfo.length=:" + deviceInfoArray.length);
            return null;
        }
        try {
            lanDevice.setName(deviceInfoArray[i++]);
            lanDevice.setMac(StringUtils.formatMac(deviceInfoArray[i++]));
            // The IP text goes through CommonUtil.checkAndParseFullIpv6WithoutZero before it is
            // stored.
            String ip = CommonUtil.checkAndParseFullIpv6WithoutZero(deviceInfoArray[i++]);
            lanDevice.setIp(ip);
            lanDevice.setConnectInterface(deviceInfoArray[i++]);
            // Speedup is ON only for the exact text 1; any other value, including an empty one,
            // gives OFF.
            lanDevice.setSpeedupState("1".equals(deviceInfoArray[i++]) ? SpeedupState.ON : SpeedupState.OFF);

            String powerLevel = deviceInfoArray[i++];
            // The power level is set only when the field is non-empty and numeric; otherwise the
            // device keeps its default value.
            if (!StringUtils.isEmpty(powerLevel) && StringUtils.isNumeric(powerLevel)) {
                lanDevice.setPowerLevel(Long.parseLong(deviceInfoArray[i - 1]));
            }

            lanDevice.setOnlineTime((Util.stringToInt(deviceInfoArray[i++])));

            // Only 7078 records carry the online flag, at index 7; 7009 records go straight on to
            // the AP MAC at index 7.
            if (7078 == apiId) {
                lanDevice.setOnline("1".equals(deviceInfoArray[i++]));
            }

            lanDevice.setApMac(StringUtils.formatMac(deviceInfoArray[i++]));
            // Each speed, limit and negotiation rate that is null or not numeric becomes 0 instead
            // of failing the record.
            String upSpeedStr = deviceInfoArray[i++];
            lanDevice.setUpSpeed((upSpeedStr != null && StringUtils.isNumeric(upSpeedStr) ? Integer.parseInt(
                    upSpeedStr) : 0));
            String downSpeedStr = deviceInfoArray[i++];
            lanDevice.setDownSpeed((downSpeedStr != null && StringUtils.isNumeric(downSpeedStr) ? Integer.parseInt(
                    downSpeedStr) : 0));
            lanDevice.setBlackList("1".equals(deviceInfoArray[i++]));
            String upLimitSpeedStr = deviceInfoArray[i++];
            lanDevice.setUpLimitSpeed((upLimitSpeedStr != null && StringUtils.isNumeric(upLimitSpeedStr) ? Integer
                    .parseInt(upLimitSpeedStr) : 0));
            String downLimitSpeedStr = deviceInfoArray[i++];
            lanDevice.setDownLimitSpeed((downLimitSpeedStr != null && StringUtils.isNumeric(downLimitSpeedStr) ? Integer
                    .parseInt(downLimitSpeedStr) : 0));
            String upLinkNegotiationRateStr = deviceInfoArray[i++];
            lanDevice.setUpLinkNegotiationRate(
                    (upLinkNegotiationRateStr != null && StringUtils.isNumeric(upLinkNegotiationRateStr) ? Integer
                            .parseInt(upLinkNegotiationRateStr) : 0));
            // 下联协商速率
            String downLinkNegotiationRateStr = deviceInfoArray[i++];
            lanDevice.setDownLinkNegotiationRate(
                    (downLinkNegotiationRateStr != null && StringUtils.isNumeric(downLinkNegotiationRateStr) ? Integer
                            .parseInt(downLinkNegotiationRateStr) : 0));

            // The extended tail is read only for 7078 records and only when
            // RequestUrlUtil.isSafeteyVersion() is true. In a 7078 record the last-online time is
            // at index 16, last-offline at 17, antenna count at 18 and the AP flag at 19. i stays
            // at 19 and the remaining fields are addressed relative to it.
            if ((7078 == apiId) && RequestUrlUtil.isSafeteyVersion()) {
                // 上次上线时间
                lanDevice.setLastOnlineTime(Util.stringToInt(deviceInfoArray[i++]));
                // 上次下线时间
                lanDevice.setLastOfflineTime(Util.stringToInt(deviceInfoArray[i++]));
                // 天线数
                lanDevice.setAntennaNumber(deviceInfoArray[i++]);
                // 是否是ap设备
                lanDevice.setAp("1".equals(deviceInfoArray[i]));
                // LAN侧的设备的MAC地址
                if ((i + 2) < deviceInfoArray.length) {
                    // The LAN-side MAC is at i + 2, index 21 in a 7078 record; index 20 is passed
                    // over.
                    lanDevice.setLanMac(deviceInfoArray[i + 2]);
                }
                // AP设备类型
                if (((i + 3) < deviceInfoArray.length) && !StringUtils.isEmpty(deviceInfoArray[i + 3])) {
                    // The AP device type at i + 3, index 22, is set only when present and
                    // non-empty.
                    lanDevice.setApDeviceType(deviceInfoArray[i + 3]);
                }

                // 本次黑名单添加的原因:0，人工；1，家长控制
                if ((i + 4) < deviceInfoArray.length) {
                    // The black-list cause is at i + 4, index 23: 0 maps to MANUAL and 1 to
                    // PARENTCONTROL. Any other value leaves the cause unset.
                    BlackCauseType blackCauseType = null;
                    String blackCause = deviceInfoArray[i + 4];
                    if ("0".equals(blackCause)) {
                        blackCauseType = BlackCauseType.MANUAL;
                    }
                    else if ("1".equals(blackCause)) {
                        blackCauseType = BlackCauseType.PARENTCONTROL;
                    }
                    if (blackCauseType != null) {
                        lanDevice.setBlackCause(blackCauseType);
                    }
                }

                // Radio type and SSID sit at i + 9 and i + 10, indexes 28 and 29 in a 7078 record.
                // They are read only when the record has at least 30 fields.
                if ((i + 10) < deviceInfoArray.length) {
                    // 获取设备所连接射频类型
                    lanDevice.setRadioType(deviceInfoArray[i + 9]);
                    // 获取设备连接的AP的ssid
                    lanDevice.setSsid(deviceInfoArray[i + 10]);
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // A record shorter than its layout ends here. The fields read so far are kept and the
            // partly filled device is returned rather than null, so it still appears in the list.
            Logger.error(logTag, "ArrayIndexOutOfBoundsException deviceStr=" + deviceInfo + ",index =" + i, e);
            return lanDevice;
        }
        catch (NumberFormatException exception) {
            // A numeric field that fails to parse also leaves the device filled up to that field,
            // since the method falls through to the final return.
            Logger.error(logTag, "NumberFormatException deviceStr=" + deviceInfo + ",index =" + i, exception);
        }

        return lanDevice;
    }

    /**
     * Copies every element as a string with optString; jsonArray must be non-null here, unlike
     * parseStringListOrEmpty.
     */
    private static List<String> parseStringList(JSONArray jsonArray) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            strings.add(jsonArray.optString(i));
        }
        return strings;
    }

    /**
     * 进度回调方法
     */
    private void notifyUpgradeProgress(double process,
            GatewayUpgradeProgressInfo.UpgradeStatus status,
            com.huawei.netopen.mobile.sdk.Callback<GatewayUpgradeProgressInfo> upgradeCallback) {
        // Builds the progress object from the given values and hands it to the callback before
        // deciding whether to poll again.
        GatewayUpgradeProgressInfo progressInfo = new GatewayUpgradeProgressInfo();
        progressInfo.setUpgradeStatus(status);
        progressInfo.setProcess(process);
        upgradeCallback.handle(progressInfo);
        // The next poll is scheduled only while busy is true. A final SUCCESSED or FAILED report
        // leaves busy false and so ends the cycle.
        if (busy) {
            scheduleDelayedMessage();
        }
    }

    /**
     * Sends QUERY_SYSTEM_INFO as TCP service 7063. doResponse passes 7063 TCP replies straight to
     * processResult, which reports LOCAL_AUTH_FAIL as -1 and otherwise builds a SystemInfo from
     * the reply.
     */
    static void querySystemInfo(BaseControllerService service, com.huawei.netopen.mobile.sdk.Callback callback,
            String sn) {
        JSONObject commondOnt = CmdWrapper.getCommondOnt("QUERY_SYSTEM_INFO", sn);
        service.sendRequest(new Request<>(service, 7063, Request.Method.TCP, "rest/TransmissionOnt?", commondOnt,
                callback, sn));
    }

    static void checkPasswdKernel(BaseControllerService service, CheckGatewayPasswordParam param,
            com.huawei.netopen.mobile.sdk.Callback callback) {
        Logger.info(logTag, "begin checkPasswdKernel");
        // KernelPasswordCheckCallback receives the reply instead of the caller; it is given the
        // service and the caller's callback.
        KernelPasswordCheckCallback passwdCallback = new KernelPasswordCheckCallback(service, callback);
        JSONObject checkParam = OntWrapper.checkPasswdParamPacketKernel(param.getGatewayAdminAccount(),
                param.getGatewayAdminPassword());
        // The password check is sent with an empty path and 27998 as the last request argument,
        // and its reply goes to KernelPasswordCheckCallback rather than straight to the caller.
        service.sendRequest(new Request<>(service, 7070, Request.Method.TCP, "", checkParam, passwdCallback, 27998));
    }

    /**
     * Ends upgrade polling: with busy cleared, the final report schedules no further query.
     */
    static void checkPendingUpgrade(BaseControllerService service) {
        service.busy = false;
    }

    /**
     * Final report with progress fixed at 0.99, used by the Handler when it gives up after the
     * time limit.
     */
    static void notifyFinalUpgradeProgress(BaseControllerService service,
            GatewayUpgradeProgressInfo.UpgradeStatus status, com.huawei.netopen.mobile.sdk.Callback callback) {
        service.notifyUpgradeProgress(0.99, status, callback);
    }

    /**
     * Builds and sends the Wi-Fi setting packet as service 7045. The last flag of
     * setWifiPacketNearWay is chosen from the gateway features in featureMap.
     */
    static void setWifiNearWay(BaseControllerService service, String sn, int index, String wifiParam,
            WifiInfo wifiInfo, com.huawei.netopen.mobile.sdk.Callback callback, Map featureMap) {
        DeviceFeature pluginFeature = (DeviceFeature) featureMap.get("SUPPORT_PLUGIN_IMPLEMENT_SERVICE");
        JSONObject wifiPacket;
        // If the plugin feature is absent or not held by the gateway, the flag depends on
        // SUPPORT_SPEC below; if the gateway holds the plugin feature, the flag is false.
        if (pluginFeature == null || !pluginFeature.hasFeature()) {
            DeviceFeature specFeature = (DeviceFeature) featureMap.get("SUPPORT_SPEC");
            // By operator precedence this reads specFeature == null || (the value lacks both
            // keywords). So the flag is true when there is no spec feature or its value contains
            // neither keyword, and false when it contains either one.
            if (specFeature == null || !specFeature.getFeatureValue().contains("CHINA_UNICOM")
                    && !specFeature.getFeatureValue().contains("CHINA_MOBILE")) {
                wifiPacket = CmdWrapper.setWifiPacketNearWay(sn, index, wifiParam, wifiInfo, true);
            } else {
                wifiPacket = CmdWrapper.setWifiPacketNearWay(sn, index, wifiParam, wifiInfo, false);
            }
        } else {
            wifiPacket = CmdWrapper.setWifiPacketNearWay(sn, index, wifiParam, wifiInfo, false);
        }
        // The reply passes through doResponse to processResult case 7045, which reports a
        // SetWifiInfoResult with success true.
        service.sendRequest(new Request<>(service, 7045, Request.Method.GET, "rest/TransmissionOnt?", wifiPacket,
                callback, sn));
    }

    /**
     * Sends GET_UPGRADE_VERSION to rest/queryOntSWVersion? as service 7047. The request carries no
     * device id argument, and the reply feeds the 7047 branch of processResult.
     */
    static void queryUpgradeProgress(BaseControllerService service, String sn,
            com.huawei.netopen.mobile.sdk.Callback callback) {
        JSONObject getCommond = CmdWrapper.getGetCommond("GET_UPGRADE_VERSION", sn);
        service.sendRequest(new Request<>(service, 7047, Request.Method.GET, "rest/queryOntSWVersion?", getCommond,
                callback));
    }

    /**
     * Shared by queryLanDeviceList (7009) and queryLanDeviceCount (7010). Both send the same
     * GET_LAN_NET_INFO_EX command, and processResult picks the list parser or the count reader
     * from the service number passed in.
     */
    private void queryLanNetInfo(String targetSn, com.huawei.netopen.mobile.sdk.Callback callback,
            int geLanNetInfoExS) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(targetSn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject getCommond = CmdWrapper.getGetCommond("GET_LAN_NET_INFO_EX", targetSn);
        Request request =
                new Request<>(BaseControllerService.this, geLanNetInfoExS, Request.Method.GET, "rest/TransmissionOnt?",
                        getCommond, callback, targetSn);
        sendRequest(request);
    }

    /**
     * Parses the AP traffic reply 7058. A reply reaching here ends any retry cycle, so the retry
     * timer is cancelled and retryCount reset before parsing.
     */
    private void parseApTrafficInfo(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<ApTrafficInfo>> callback) {
        cancelTimer();
        retryCount = 0;
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "RFBandInfoList");
        List<ApTrafficInfo> trafficInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject rfBandInfo = jsonArray.optJSONObject(i);
            if (rfBandInfo != null) {
                ApTrafficInfo apTrafficInfo = new ApTrafficInfo();
                String autoChannelEnable = rfBandInfo.optString("AutoChannelEnable");
                String rfBandType = rfBandInfo.optString("RFBandType");
                RadioType radioType = RadioType.createRadioType(rfBandType);
                String radioEnable = rfBandInfo.optString("Enable");
                String currentChannel = rfBandInfo.optString("CurrentChannel");

                // TraffincInfo is a ;-separated list of channel,traffic[,apCount] entries. For
                // example 1,30,2;6,10 gives two entries: channel 1 with traffic 30 and AP count 2,
                // then channel 6 with traffic 10 and no count. An entry with fewer than two parts
                // is skipped.
                String trafficInfoString = rfBandInfo.optString("TraffincInfo");
                String[] split = trafficInfoString.split(";");
                List<TrafficInfo> trafficInfos = new ArrayList<>();
                for (int j = 0; j < split.length; j++) {
                    String[] trafficInfo = split[j].split(",");
                    if (trafficInfo.length < 2) {
                        Logger.debug(logTag, "The traffic info array retruned by Ont is less than 2");
                        continue;
                    }
                    TrafficInfo info = new TrafficInfo();
                    // channel:
                    info.setChannel(trafficInfo[0]);
                    // traffic:
                    info.setTraffic(trafficInfo[1]);
                    // ap counts
                    if (trafficInfo.length > 2) {
                        // The AP count is set only when the third part is numeric.
                        if (StringUtils.isNumeric(trafficInfo[2])) {
                            info.setApCount(Integer.parseInt(trafficInfo[2]));
                        }
                    }
                    trafficInfos.add(info);
                }

                // Auto channel is on only for the exact text 1; the radio status and type come
                // from the enum factories.
                apTrafficInfo.setAutoChannelEnable("1".equals(autoChannelEnable));
                apTrafficInfo.setCurrentChannel(currentChannel);
                apTrafficInfo.setRadioTypeStatus(RadioTypeStatus.createRadioTypeStatus(radioEnable));
                apTrafficInfo.setRadioType(radioType);
                apTrafficInfo.setTrafficInfoList(trafficInfos);

                trafficInfoList.add(apTrafficInfo);
            }
        }

        callback.handle(trafficInfoList);
    }

    /**
     * When the flag is false, the request is switched to TCP on port 27998 with the SSL flag set.
     * When it is true, the request goes out with the method it was built with. Callers pass their
     * own boolean through unchanged.
     */
    private void sendRequestOverTcp(boolean isLocalLogin, Request request) {
        if (!isLocalLogin) {
            request.setMethod(Request.Method.TCP);
            request.setPort(27998);
            request.setSupportSSLFlag(true);
        }

        sendRequest(request);
    }

    /**
     * True when code is one of the SPECIAL_CODES entries, found by a linear scan over the five
     * values.
     */
    private static boolean isKnownCode(int code) {
        for (int knownCode : SPECIAL_CODES) {
            if (code == knownCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a non-empty local token is stored for the given id and the local login status
     * is set. The setters use it to choose packet flags and whether to send passwords.
     */
    private static boolean isLocalTokenValid(String callback) {
        return !StringUtils.isEmpty(LocalTokenManager.getLocalToken(callback)) && LocalTokenManager.isLocalLogin();
    }

    /**
     * Maps MAC to the WifiBands value for APInfoList entries that have that key. An empty or
     * missing array gives Collections.emptyMap(), which is only read afterwards.
     */
    private static Map<String, String> parseWifiBands(JSONArray wifiBands) {
        if ((wifiBands == null) || (wifiBands.length() == 0)) {
            return Collections.emptyMap();
        }

        JSONObject wifiObject;
        Map<String, String> wifiBandsList = new HashMap<>();
        for (int i = 0; i < wifiBands.length(); i++) {
            wifiObject = wifiBands.optJSONObject(i);
            if (wifiObject != null && wifiObject.has("WifiBands")) {
                // Keys are the MAC text as sent. The lookup in parseWirelessAccessPoints uses the
                // MAC after StringUtils.formatMac, so a key matches only when both forms are
                // equal.
                wifiBandsList.put(wifiObject.optString("MAC"), wifiObject.optString("WifiBands"));
            }
        }
        return wifiBandsList;
    }

    /**
     * Turns a comma list of day numbers into a set: 7 maps to DAY_OF_WEEK_0, 1 to 6 map to the
     * constant at that ordinal, and anything else, such as 0 or text, is skipped. For example
     * 1,3,7 gives the constants at ordinals 1 and 3 plus DAY_OF_WEEK_0. Null input returns null,
     * not an empty set.
     */
    private static Set<ControlSegment.DAY_OF_WEEK> parseDayOfWeeks(String repeatDays) {

        if (repeatDays == null) {
            return null;
        }

        String[] weeks = repeatDays.split(",");
        Set<ControlSegment.DAY_OF_WEEK> workdays = new HashSet<>();
        ControlSegment.DAY_OF_WEEK[] allDays = ControlSegment.DAY_OF_WEEK.values();
        for (String week : weeks) {
            int temp = Util.stringToInt(week);
            ControlSegment.DAY_OF_WEEK day;
            if (7 == temp) {
                day = ControlSegment.DAY_OF_WEEK.DAY_OF_WEEK_0;
            } else if (0 < temp && 6 >= temp) {
                // allDays[temp] relies on the declared order of DAY_OF_WEEK, where ordinal n is
                // used for day number n from 1 to 6.
                day = allDays[temp];
            } else {
                continue;
            }
            workdays.add(day);
        }
        return workdays;
    }

    /**
     * Maps UpgradeState ignoring case: SUCCESS, FAILURE and OUT_OF_DATE set the matching state,
     * and any other value leaves it unset. Versions and description are copied as text.
     */
    private static void parseGatewayUpgradeInfo(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<GatewayUpgradeInfo> callback) {
        GatewayUpgradeInfo gatewayUpgradeInfo = new GatewayUpgradeInfo();
        gatewayUpgradeInfo.setTargetVersion(JsonUtil.getParameter(jsonObject, "TargetVersion"));
        gatewayUpgradeInfo.setUpgradeDesc(JsonUtil.getParameter(jsonObject, "UpgradeDesc"));
        gatewayUpgradeInfo.setCurrentVersion(JsonUtil.getParameter(jsonObject, "CurrentVersion"));
        String upgradeState = JsonUtil.getParameter(jsonObject, "UpgradeState");
        if ("SUCCESS".equalsIgnoreCase(upgradeState)) {
            gatewayUpgradeInfo.setUpgradeState(GatewayUpgradeInfo.UpgradeState.SUCCESS);
        } else if ("FAILURE".equalsIgnoreCase(upgradeState)) {
            gatewayUpgradeInfo.setUpgradeState(GatewayUpgradeInfo.UpgradeState.FAILED);
        } else if ("OUT_OF_DATE".equalsIgnoreCase(upgradeState)) {
            gatewayUpgradeInfo.setUpgradeState(GatewayUpgradeInfo.UpgradeState.OUT_OF_DATE);
        }
        callback.handle(gatewayUpgradeInfo);
    }

    /**
     * Like parseStringList, but a null or empty array gives an empty list instead of failing.
     */
    private static List<String> parseStringListOrEmpty(JSONArray jsonArray) {

        List<String> stringList = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                stringList.add(jsonArray.optString(i));
            }
        }

        return stringList;
    }

    /**
     * Stops pending retries and drops the Timer. Nulling it lets the next retry create a new one,
     * since a cancelled Timer rejects further schedules.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Splits Description on / and makes one WanBasicInfo per non-empty entry, with the text before
     * the first underscore as its index. For example 2_ABC gives index 2 and description 2_ABC.
     * Each entry is expected to contain an underscore.
     */
    private static void parseWanBasicInfos(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<WanBasicInfo>> callback) {

        final List<WanBasicInfo> wanBasicInfoList = new ArrayList<WanBasicInfo>();
        String description = JsonUtil.getParameter(jsonObject, "Description");
        String[] wanBasicInfoDesStr = description.split("/");
        for (int i = 0; i < wanBasicInfoDesStr.length; i++) {
            String wanBasicInfoDes = wanBasicInfoDesStr[i];
            if (!StringUtils.isEmpty(wanBasicInfoDes)) {
                String indexStr = wanBasicInfoDes.substring(0, wanBasicInfoDes.indexOf("_"));
                WanBasicInfo wanBasicInfo = new WanBasicInfo();
                wanBasicInfo.setIndex(Util.stringToInt(indexStr));
                wanBasicInfo.setWanDescription(wanBasicInfoDes);
                wanBasicInfoList.add(wanBasicInfo);
            }
        }

        callback.handle(wanBasicInfoList);
    }

    /**
     * Builds one ControlSegment per element. Start and end times are copied as text and RepeatDay
     * goes through parseDayOfWeeks. RepeatMode is matched by exact enum name and stays unset when
     * nothing matches. The segment is enabled unless Enabled equals false ignoring case, so a
     * missing value counts as enabled.
     */
    private static List<ControlSegment> parseControlSegments(JSONArray jsonArray) {
        List<ControlSegment> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject temp = jsonArray.optJSONObject(i);
            ControlSegment controlSegment = new ControlSegment();
            controlSegment.setStartTime(JsonUtil.getParameter(temp, "StartTime"));
            controlSegment.setEndTime(JsonUtil.getParameter(temp, "EndTime"));
            controlSegment.setDayOfWeeks(parseDayOfWeeks(JsonUtil.getParameter(temp, "RepeatDay")));
            for (RepeatMode repeatMode : RepeatMode.values()) {
                if (repeatMode.name().equals(JsonUtil.getParameter(temp, "RepeatMode"))) {
                    controlSegment.setRepeatMode(repeatMode);
                    break;
                }
            }
            controlSegment.setEnable(!"false".equalsIgnoreCase(JsonUtil.getParameter(temp, "Enabled")));
            result.add(controlSegment);
        }
        return result;
    }

    /**
     * Posts the what == 1 poll message to the main-thread Handler, to be handled 30000 ms later.
     */
    private void scheduleDelayedMessage() {
        final Message msg = handler.obtainMessage();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 30000L);
    }

    /**
     * Builds a MAC to LanDeviceName map from NameList; a duplicate MAC keeps the last name. A
     * non-object element ends the method with -7 and no map.
     */
    private static void parseLanDeviceNames(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<Map<String, LanDeviceName>> callback) {
        Map<String, LanDeviceName> result = new HashMap<>();
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "NameList");
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String mac = JsonUtil.getParameter(object, "MAC");
                String name = JsonUtil.getParameter(object, "Name");
                LanDeviceName deviceName = new LanDeviceName();
                deviceName.setName(name);
                result.put(mac, deviceName);
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        callback.handle(result);
    }

    /**
     * Prefers the BlackList object array, where each entry is marked offline and black-listed and
     * gets name, MAC and cause (0 MANUAL, 1 PARENTCONTROL). Without that array it falls back to
     * MACList, a /-separated list whose entries give the MAC before the first colon; those devices
     * carry only the MAC.
     */
    private static void parseBlackList(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<LanDevice>> callback) {
        List<LanDevice> result = new ArrayList<>();
        String macList = JsonUtil.getParameter(jsonObject, "MACList");
        JSONArray jsonArray = jsonObject.optJSONArray("BlackList");
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LanDevice macName = new LanDevice();
                    macName.setOnline(false);
                    macName.setBlackList(true);
                    macName.setName(jsonArray.getJSONObject(i).optString("DeviceName"));
                    macName.setMac(jsonArray.getJSONObject(i).optString("MAC"));
                    BlackCauseType causeType = null;
                    String cause = jsonArray.getJSONObject(i).optString("StaBlackListCause");
                    if ("0".equals(cause)) {
                        causeType = BlackCauseType.MANUAL;
                    } else if ("1".equals(cause)) {
                        causeType = BlackCauseType.PARENTCONTROL;
                    }
                    if (causeType != null) {
                        macName.setBlackCause(causeType);
                    }
                    result.add(macName);
                }
            } catch (JSONException e) {
                Logger.error(logTag, String.valueOf(e));
                callback.exception(new ActionException("-7", e.getMessage()));
                return;
            }
        } else if (!StringUtils.isEmpty(macList)) {
            String[] lists = macList.split("/");
            for (String list : lists) {
                String[] macs = list.split(":");
                if (macs.length > 0) {
                    LanDevice macName = new LanDevice();
                    macName.setMac(macs[0]);
                    result.add(macName);
                }
            }
        }
        callback.handle(result);
    }

    /**
     * Reads guest Wi-Fi details only when serviceEnable is 1, with an empty value treated as 1.
     * Otherwise only the service flag, 5G index, radio type and delete-support fields are filled.
     */
    private static void parseGuestWifiInfo(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<GuestWifiInfo> callback) {
        GuestWifiInfo guestWifiInfo = new GuestWifiInfo();
        String serviceEnable = JsonUtil.getParameter(jsonObject, "serviceEnable");
        serviceEnable = "".equals(serviceEnable) ? "1" : serviceEnable;
        boolean enable = "1".equals(serviceEnable);
        if (enable) {
            String ssid = JsonUtil.getParameter(jsonObject, "SSID");
            String password = JsonUtil.getParameter(jsonObject, "PWD");
            String remaining = JsonUtil.getParameter(jsonObject, "Remaining");
            String duration = JsonUtil.getParameter(jsonObject, "Duration");

            guestWifiInfo.setSsid(ssid);
            // The password is trimmed, and null becomes an empty string.
            guestWifiInfo.setPassword(password == null ? "" : password.trim());
            guestWifiInfo.setEnabled("1".equals(JsonUtil.getParameter(jsonObject, "Enable")));
            guestWifiInfo.setRemaining(Util.stringToInt(remaining));
            guestWifiInfo.setDuration(Util.stringToInt(duration));

            guestWifiInfo.setSsidIndex(Util.stringToInt(JsonUtil.getParameter(jsonObject, "SSIDIndex")));

            String remainSec = JsonUtil.getParameter(jsonObject, "RemainSec");
            if (!StringUtils.isEmpty(remainSec)) {
                // RemainSec is parsed only when non-empty; otherwise the default of the result
                // object stays.
                guestWifiInfo.setRemainSec(Integer.parseInt(remainSec));
            }

            // The encryption mode is chosen by matching ENCRYPT against each EncryptMode index; no
            // match leaves it unset.
            for (EncryptMode encryptMode : EncryptMode.values()) {
                if (encryptMode.getIndex().equals(JsonUtil.getParameter(jsonObject, "ENCRYPT"))) {
                    guestWifiInfo.setEncrypt(encryptMode);
                    break;
                }
            }
        }
        guestWifiInfo.setServiceEnable(enable);

        guestWifiInfo.setSsidIndex5G(Util.stringToInt(JsonUtil.getParameter(jsonObject, "5GSSIDIndex")));
        String radioType = JsonUtil.getParameter(jsonObject, "RadioType");
        RadioType[] radioTypes = RadioType.values();
        for (RadioType type : radioTypes) {
            // The radio type matches the enum value ignoring case; no match leaves it unset.
            if (type.getValue().equalsIgnoreCase(radioType)) {
                guestWifiInfo.setRadioType(type);
                break;
            }
        }
        guestWifiInfo.setRaidoTypeEnable(jsonObject.optBoolean("RaidoTypeEnable"));
        // Support for deleting guest Wi-Fi is taken from the RaidoTypeEnable key having a
        // non-empty value, whatever its boolean value is.
        if (!StringUtils.isEmpty(JsonUtil.getParameter(jsonObject, "RaidoTypeEnable"))) {
            guestWifiInfo.setSupportDelGuestWiFi(true);
        }
        callback.handle(guestWifiInfo);
    }

    /**
     * Builds one AttachParentControl per TemplateNameList entry, keeping only the text before the
     * first / of the MAC field as the MAC.
     */
    private static void parseAttachParentControls(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<AttachParentControl>> callback) {
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "TemplateNameList");
        List<AttachParentControl> attachParentControlList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            AttachParentControl attachParentControl = new AttachParentControl();
            attachParentControl.setMac(JsonUtil.getParameter(jsonArray.optJSONObject(i), "MAC").split("/")[0]);
            attachParentControl.setTemplateName(JsonUtil.getParameter(jsonArray.optJSONObject(i), "TemplateName"));
            attachParentControlList.add(attachParentControl);
        }
        callback.handle(attachParentControlList);
    }

    /**
     * The Name array holds plain template names; each becomes a template that carries only its
     * name.
     */
    private static void parseAttachParentControlTemplates(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<AttachParentControlTemplate>> callback) {
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "Name");
        List<AttachParentControlTemplate> attachParentControlTemplateList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();
            attachParentControlTemplate.setTemplateName(jsonArray.optString(i));
            attachParentControlTemplateList.add(attachParentControlTemplate);
        }
        callback.handle(attachParentControlTemplateList);
    }

    /**
     * TrafficList is a /-separated list of mac:send:recv[:up:down] entries. Entries with fewer
     * than three parts are skipped, and speeds are read only when five or more parts exist. Send
     * and receive values are parsed as long when RequestUrlUtil.isSafeteyVersion() is true,
     * otherwise as int.
     */
    private static void parseLanDeviceTraffic(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<Map<String, LanDeviceTraffic>> callback) {
        Map<String, LanDeviceTraffic> result = new HashMap<>();

        String lanTraffic = JsonUtil.getParameter(jsonObject, "TrafficList");
        if (!StringUtils.isEmpty(lanTraffic)) {
            String[] lanTrafficsList = lanTraffic.split("/");
            for (String lanTrafficsStr : lanTrafficsList) {
                String[] lanTrafficStr = lanTrafficsStr.split(":");
                if (lanTrafficStr.length >= 3) {
                    String mac = lanTrafficStr[0];
                    LanDeviceTraffic traffic = new LanDeviceTraffic();
                    if (RequestUrlUtil.isSafeteyVersion()) {
                        traffic.setSendKBytes(Util.stringToLong(lanTrafficStr[1].trim()));
                        traffic.setRecvKBytes(Util.stringToLong(lanTrafficStr[2].trim()));
                    } else {
                        traffic.setSendKBytes(Util.stringToInt(lanTrafficStr[1].trim()));
                        traffic.setRecvKBytes(Util.stringToInt(lanTrafficStr[2].trim()));
                    }
                    if (lanTrafficStr.length >= 5) {
                        traffic.setUpSpeed(Util.stringToLong(lanTrafficStr[3].trim()));
                        traffic.setDownSpeed(Util.stringToLong(lanTrafficStr[4].trim()));
                    }
                    result.put(mac, traffic);
                }
            }
        }
        callback.handle(result);
    }

    /**
     * Uses the List array of objects when it is non-empty. Otherwise it falls back to the Num and
     * Info form, where Info is a /-separated list whose trimmed items are each parsed by the
     * WifiDevice(String) constructor; nothing is read when Num is 0.
     */
    private static void parseWifiDevices(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<WifiDevice>> callback) {
        List<WifiDevice> wifiDevices = new ArrayList<>();
        JSONArray jsonArray = JsonUtil.getArrayParameter(jsonObject, "List");
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                WifiDevice wifiDevice = new WifiDevice();
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                wifiDevice.setMac(jsonObj.optString("MAC"));
                wifiDevice.setDownSpeed(jsonObj.optInt("downSpeed"));
                wifiDevice.setIp(jsonObj.optString("IP"));
                wifiDevice.setPowerLevel(jsonObj.optLong("RSSI"));
                wifiDevice.setSsid(jsonObj.optString("SSID"));
                wifiDevice.setUpSpeed(jsonObj.optInt("upSpeed"));
                wifiDevices.add(wifiDevice);
            }
        } else {
            String total = JsonUtil.getParameter(jsonObject, "Num");
            if (!total.equals("0")) {
                String lanInfo = JsonUtil.getParameter(jsonObject, "Info");
                if (!StringUtils.isEmpty(lanInfo)) {
                    String[] devices = lanInfo.split("/");
                    for (String device : devices) {
                        String trimDevice = device.trim();
                        WifiDevice wifiDevice = new WifiDevice(trimDevice);
                        wifiDevices.add(wifiDevice);
                    }
                }
            }
        }
        callback.handle(wifiDevices);
    }

    /**
     * Parses ExternAPList, a /-separated list of colon records, into WirelessAccessPoint objects;
     * an empty value gives an empty result. Records with fewer than 12 fields are logged and
     * dropped.
     */
    private static void parseWirelessAccessPoints(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<WirelessAccessPoint>> callback) {
        List<WirelessAccessPoint> accessPoints = new ArrayList<>();

        Map<String, String> mapPlcAps = parseWifiBands(jsonObject.optJSONArray("APInfoList"));

        String externApList = jsonObject.optString("ExternAPList");
        if (StringUtils.isEmpty(externApList)) {
            callback.handle(accessPoints);
            return;
        }

        String[] apArray = externApList.split("/");
        for (int i = 0; i < apArray.length; i++) {
            if (!StringUtils.isEmpty(apArray[i])) {
                String[] apInfo = apArray[i].split(":", -1);
                int len = apInfo.length;
                if (len < 12) {
                    Logger.error(logTag, "Ap info's length is less than 12");
                } else {
                    WirelessAccessPoint ap = new WirelessAccessPoint();
                    // Fixed positions 0 to 11 hold uuid, device type, OUI, serial number, hardware
                    // and software versions, status, uptime, signal, channel, MAC and AP type.
                    ap.setUuid(apInfo[0]);
                    ap.setDeviceType(apInfo[1]);
                    ap.setManufacturerOUI(apInfo[2]);
                    ap.setSerialNumber(apInfo[3]);
                    ap.setHardwareVersion(apInfo[4]);
                    ap.setSoftwareVersion(apInfo[5]);

                    // Status OK means online and any other text offline; position 28 may replace
                    // this further down.
                    ap.setDeviceStatus("OK".equals(apInfo[6]) ? "online" : "offline");
                    ap.setUpTime(apInfo[7]);
                    ap.setSignalIntensity(SignalIntensity.createSignalIntensity(apInfo[8]));
                    ap.setCurrentChannel(apInfo[9]);
                    ap.setMac(StringUtils.formatMac(apInfo[10]));
                    ap.setApType(ApType.createApType(apInfo[11]));
                    // Wi-Fi counts as off only when the band map holds none for this MAC; a
                    // missing entry counts as on.
                    ap.setWiFiEnable(!"none".equals(mapPlcAps.get(ap.getMac())));
                    // Records of 25 or more fields carry the PLC AP MAC at 23 and the parent AP
                    // MAC at 24.
                    if (len >= 25) {
                        ap.setPlcApMac(StringUtils.formatMac(apInfo[23]));
                        ap.setParentApMac(StringUtils.formatMac(apInfo[24]));
                    }
                    // Fixed fields end where the radio section starts, or at the end of the record
                    int indexOf24G = indexOfString(apInfo, "2.4G");
                    // Without a 2.4G marker the channel is empty and indexOf24G becomes the record
                    // length, so the fixed-field checks below count the whole record.
                    if (-1 == indexOf24G) {
                        ap.setP24GCurrentChannel("");
                        indexOf24G = len;
                    } else {
                        // For a 2.4G marker at position k, the switch is at k + 1 and the channel
                        // at k + 3. A marker at 29 gives the switch from 30 and the channel from
                        // 32; true or 1 in any case turns the switch on. Missing positions give an
                        // empty channel and a switch that is off.
                        ap.setP24GCurrentChannel(apInfo.length > 3 + indexOf24G ? apInfo[3 + indexOf24G] : "");
                        String s24gOpen = apInfo.length > 1 + indexOf24G ? apInfo[1 + indexOf24G] : "";
                        if (s24gOpen.equalsIgnoreCase("true") || s24gOpen.equalsIgnoreCase("1")) {
                            ap.setRadioType24gSwitch(true);
                        } else {
                            ap.setRadioType24gSwitch(false);
                        }
                    }
                    // The 5G section uses the same offsets from its own marker; without one the 5G
                    // channel is empty and the switch is left at its default.
                    int index5G = indexOfString(apInfo, "5G");
                    if (-1 == index5G) {
                        ap.setP5GCurrentChannel("");
                    } else {
                        ap.setP5GCurrentChannel(apInfo.length > 3 + index5G ? apInfo[3 + index5G] : "");
                        String s5GOpen = apInfo.length > 1 + index5G ? apInfo[1 + index5G] : "";
                        if (s5GOpen.equalsIgnoreCase("true") || s5GOpen.equalsIgnoreCase("1")) {
                            ap.setRadioType5gSwitch(true);
                        } else {
                            ap.setRadioType5gSwitch(false);
                        }
                    }
                    // indexOf24G marks where the fixed fields end. The negotiation rates at 25 and
                    // 26 are read only when at least 27 fields come before the radio section, and
                    // non-numeric values give 0.
                    if (indexOf24G >= 27) {
                        try {
                            ap.setUpLinkNegotiationRate(StringUtils.isNumeric(apInfo[25]) ? Integer.parseInt(apInfo[25]) : 0);
                            ap.setDownLinkNegotiationRate(StringUtils.isNumeric(apInfo[26]) ? Integer.parseInt(apInfo[26]) : 0);
                        } catch (NumberFormatException e) {
                            Logger.error(logTag, String.valueOf(e));
                        }
                    }
                    // With at least 29 fields before the radio section, position 28 replaces the
                    // status: 1 is online and anything else offline.
                    if (indexOf24G >= 29) {
                        ap.setDeviceStatus("1".equals(apInfo[28]) ? "online" : "offline");
                    }
                    accessPoints.add(ap);
                }
            }
        }
        callback.handle(accessPoints);
    }

    /**
     * upgradeInfo holds a JSON array encoded as a string; it is parsed here and each object
     * becomes an ApUpgradeInfo. An empty value gives an empty list, and text that is not a valid
     * array gives -7.
     */
    private static void parseApUpgradeInfos(JSONObject jsonObject,
            com.huawei.netopen.mobile.sdk.Callback<List<ApUpgradeInfo>> callback) {
        List<ApUpgradeInfo> result = new ArrayList<>();
        String apList = JsonUtil.getParameter(jsonObject, "upgradeInfo");
        if (!StringUtils.isEmpty(apList)) {
            try {
                JSONArray jsonObjects = new JSONArray(apList);
                for (int i = 0; i < jsonObjects.length(); i++) {
                    result.add(new ApUpgradeInfo(jsonObjects.getJSONObject(i)));
                }
            } catch (JSONException e) {
                Logger.error(logTag, "callbackApVersion " + e);
                callback.exception(new ActionException("-7", e.getMessage()));
                return;
            }

        }
        callback.handle(result);
    }

    /**
     * Fills the neighbour list from List and the per-band traffic from RFBandInfoList; both are
     * optional. A non-object element in RFBandInfoList ends the method with -7.
     */
    private static void parseApWlanNeighborInfo(JSONObject optJSONObject,
        com.huawei.netopen.mobile.sdk.Callback<ApWlanNeighborInfo> callback) {
        ApWlanNeighborInfo apWlanNeighborInfo = new ApWlanNeighborInfo();
        List<WLANNeighborInfo> apWlanNeighborInfoList = new ArrayList<>();
        List<ApTrafficInfo> apTrafficInfoList = new ArrayList<>();

        try {
            JSONArray jsonArray = optJSONObject.optJSONArray("List");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    apWlanNeighborInfoList.add(new WLANNeighborInfo(jsonArray.optJSONObject(i)));
                }
            }
            JSONArray bandInfoArray = optJSONObject.optJSONArray("RFBandInfoList");
            if (bandInfoArray != null) {
                for (int i = 0; i < bandInfoArray.length(); i++) {
                    apTrafficInfoList.add(new ApTrafficInfo(bandInfoArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Logger.error(logTag, "" + e, e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }

        apWlanNeighborInfo.setApWlanNeighborList(apWlanNeighborInfoList);
        apWlanNeighborInfo.setApTrafficInfoList(apTrafficInfoList);
        callback.handle(apWlanNeighborInfo);
    }

    /**
     * Builds one SuspectedRubbingLanDevice per List element; a missing List gives an empty result,
     * a non-object element gives -7.
     */
    private static void parseSuspectedRubbingLanDevices(JSONObject optJSONObject,
        com.huawei.netopen.mobile.sdk.Callback<List<SuspectedRubbingLanDevice>> callback) {
        List<SuspectedRubbingLanDevice> suspectedList = new ArrayList<>();
        try {
            JSONArray jsonArray = optJSONObject.optJSONArray("List");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    suspectedList.add(new SuspectedRubbingLanDevice(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            Logger.error(logTag, "" + e, e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        callback.handle(suspectedList);
    }

    /**
     * Builds a per-band map for one AP. A band appears in the map only when its HardwareSwitch key
     * exists, enabled for TRUE in any case. Channels come from Radios, and each Lists entry goes
     * into its band's list with that channel. The lists are attached before they are filled, so
     * entries added later still show in the mapped objects.
     */
    private static void parseRadioWifiInfoMap(JSONObject optJSONObject,
        com.huawei.netopen.mobile.sdk.Callback<Map<RadioType, RadioWifiInfo>> callback) {

        Map<RadioType, RadioWifiInfo> map = new HashMap<>();
        JSONArray jsonArray;

        RadioWifiInfo radioInfo2P4 = new RadioWifiInfo();
        radioInfo2P4.setRadioType(RadioType.G2P4);
        List<WifiInfo> wifiInfoList2P4 = new ArrayList<>();
        radioInfo2P4.setWifiInfoList(wifiInfoList2P4);

        RadioWifiInfo radioInfo5 = new RadioWifiInfo();
        radioInfo5.setRadioType(RadioType.G5);
        List<WifiInfo> wifiInfoList5 = new ArrayList<>();
        radioInfo5.setWifiInfoList(wifiInfoList5);

        int channel = 0;
        int channel5 = 0;
        try {
            boolean contains = optJSONObject.has("HardwareSwitch2.4G");
            boolean contains5G = optJSONObject.has("HardwareSwitch5G");

            if (contains) {
                radioInfo2P4.setEnable(
                    "TRUE".equalsIgnoreCase(optJSONObject.optString("HardwareSwitch2.4G")));
                map.put(RadioType.G2P4, radioInfo2P4);
            }
            if (contains5G) {
                radioInfo5.setEnable(
                    "TRUE".equalsIgnoreCase(optJSONObject.optString("HardwareSwitch5G")));
                map.put(RadioType.G5, radioInfo5);
            }

            // getJSONArray throws when Radios is missing, which ends the method with -7 and no
            // map.
            jsonArray = optJSONObject.getJSONArray("Radios");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);
                    if ("2.4G".equals(jo.getString("RadioType"))) {
                        channel = jo.getInt("Channel");
                    } else if ("5G".equals(jo.getString("RadioType"))) {
                        channel5 = jo.getInt("Channel");
                    }
                }
            }

            jsonArray = optJSONObject.optJSONArray("Lists");

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.setEnable("1".equals(jsonObject.optString("Enable")));
                    wifiInfo.setSsid(jsonObject.optString("SSID"));
                    wifiInfo.setSsidIndex(jsonObject.optInt("SSIDIndex"));
                    wifiInfo.setSsidAdvertisementEnabled(
                        "TRUE".equalsIgnoreCase(jsonObject.optString("SSIDAdvertisementEnabled")));
                    wifiInfo.setStandard(jsonObject.optString("Standard"));
                    wifiInfo.setEncrypt(EncryptMode.createEncryptMode(jsonObject.optString("ENCRYPT")));
                    // Entries whose RadioType is neither 2.4G nor 5G are dropped.
                    if ("2.4G".equals(jsonObject.optString("RadioType"))) {
                        wifiInfo.setChannel(channel);
                        wifiInfo.setRadioType(RadioType.G2P4);
                        wifiInfoList2P4.add(wifiInfo);
                    } else if ("5G".equals(jsonObject.optString("RadioType"))) {
                        wifiInfo.setChannel(channel5);
                        wifiInfo.setRadioType(RadioType.G5);
                        wifiInfoList5.add(wifiInfo);
                    }

                }
            }

        } catch (JSONException e) {
            Logger.error(logTag, "" + e, e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }

        callback.handle(map);
    }

    /**
     * Uses only the first entry of selfCheckResults. dataTime is in seconds and is multiplied by
     * 1000 for Date, so 60 becomes 60000 ms. A missing or empty array gives an empty result with
     * an empty item list.
     */
    private static void parseSelfCheckResult(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<SelfCheckResult> callback) {
        SelfCheckResult selfCheckResult = new SelfCheckResult();

        JSONArray resultArray = result.optJSONArray("selfCheckResults");
        List<SelfCheckItem> selfCheckItemList = new ArrayList<>();
        selfCheckResult.setSelfCheckItemList(selfCheckItemList);
        if (resultArray == null || resultArray.length() <= 0) {
            callback.handle(selfCheckResult);
        } else {
            try {
                JSONObject selfCheckResultJson = resultArray.getJSONObject(0);

                selfCheckResult.setResultId(selfCheckResultJson.optString("id"));
                selfCheckResult.setAcknowledge(
                    selfCheckResultJson.optString("acknowledged").equalsIgnoreCase("true"));
                selfCheckResult
                    .setDateTime(new Date(selfCheckResultJson.optLong("dataTime") * 1000));
                selfCheckResult.setSelfCheckItemList(selfCheckItemList);

                JSONArray jsonArray = selfCheckResultJson.optJSONArray("results");

                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        if (json != null) {
                            SelfCheckItem selfCheckItem = new SelfCheckItem();
                            selfCheckItem.setCheckItemId(json.optString("checkItemId"));
                            selfCheckItem.setOptimizedItemId(json.optString("optimizedItemId"));
                            selfCheckItem.setDescriptionId(json.optString("descriptionId"));
                            selfCheckItemList.add(selfCheckItem);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException here is only logged; the result goes to the caller with whatever
                // was filled before it.
                Logger.error(logTag, "" + e);
            }
            callback.handle(selfCheckResult);
        }

    }

    /**
     * Each List element gives one PortMappingInfo with its WAN name and the PortMapping objects
     * built from MapList. A malformed element ends the whole reply with -7.
     */
    private static void parsePortMappingInfoList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<PortMappingInfo>> callback) {
        Logger.info(logTag, result.toString());
        List<PortMappingInfo> portMappingList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                PortMappingInfo pm = new PortMappingInfo();
                try {
                    pm.setWanName(JsonUtil.getParameter(jsonArray.getJSONObject(i), "WANName"));
                    List<PortMapping> portList = new ArrayList<>();
                    JSONArray query = jsonArray.getJSONObject(i).optJSONArray("MapList");

                    if (query != null) {
                        for (int j = 0; j < query.length(); j++) {
                            PortMapping port = new PortMapping(query.getJSONObject(j));
                            portList.add(port);
                        }
                    }
                    pm.setPortMappingList(portList);
                    portMappingList.add(pm);
                } catch (JSONException e) {
                    Logger.error(logTag, "callbackGetPortMappingInfo " + e);
                    callback.exception(new ActionException("-7", e.getMessage()));
                    return;
                }
            }
        }
        callback.handle(portMappingList);
    }

    /**
     * Each List element gives one MAC and IP pair; a malformed element ends the whole reply with
     * -7.
     */
    private static void parseDhcpIpInfoList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<DHCPIpInfo>> callback) {
        Logger.info(logTag, result.toString());
        List<DHCPIpInfo> dhcpIpList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    DHCPIpInfo di = new DHCPIpInfo();
                    di.setMac(JsonUtil.getParameter(jsonArray.getJSONObject(i), "Mac"));
                    di.setIpAddr(JsonUtil.getParameter(jsonArray.getJSONObject(i), "IpAddr"));
                    dhcpIpList.add(di);
                } catch (JSONException e) {
                    Logger.error(logTag, "callbackGetDHCPStaticIPList " + e);
                    callback.exception(new ActionException("-7", e.getMessage()));
                    return;
                }
            }
        }
        callback.handle(dhcpIpList);
    }

    /**
     * Each day entry has day as eight digits in yyyyMMdd form, parsed with a new SimpleDateFormat
     * per entry, plus a trafficInfoList of objects. A JSON or date parse failure ends the whole
     * reply with -7.
     */
    private static void parseHomeNetworkDayTrafficList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<HomeNetworkDayTrafficInfo>> callback) {
        Logger.info(logTag, result.toString());
        List<HomeNetworkDayTrafficInfo> hIpList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("homeNetworkTrafficInfoList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    HomeNetworkDayTrafficInfo hIp = new HomeNetworkDayTrafficInfo();
                    String day = JsonUtil.getParameter(jsonArray.getJSONObject(i), "day");
                    hIp.setDate(new SimpleDateFormat("yyyyMMdd").parse(day));
                    List<HomeNetworkTrafficInfo> trafficInfoList = new ArrayList<>();
                    JSONArray query =
                        jsonArray.getJSONObject(i).optJSONArray("trafficInfoList");

                    if (query != null) {
                        for (int j = 0; j < query.length(); j++) {
                            HomeNetworkTrafficInfo trafficInfo =
                                new HomeNetworkTrafficInfo(query.getJSONObject(j));
                            trafficInfoList.add(trafficInfo);
                        }
                    }
                    hIp.setTrafficInfoList(trafficInfoList);
                    hIpList.add(hIp);
                } catch (JSONException e) {
                    Logger.error(logTag, "callbackGetHomeNetworkTrafficInfoList " + e);
                    callback.exception(new ActionException("-7", e.getMessage()));
                    return;
                } catch (ParseException e) {
                    Logger.error(logTag, "callbackGetHomeNetworkTrafficInfoList " + e);
                    callback.exception(new ActionException("-7", e.getMessage()));
                    return;
                }
            }
        }
        callback.handle(hIpList);
    }

    /**
     * Copies the band hardware switch strings and the dual-band flag, which counts as supported
     * only when its key exists. Every Lists entry becomes a WifiInfo and every WiFiTimer entry a
     * WifiTimer, with the timer enabled for TRUE in any case. A malformed element ends the method
     * with -7.
     */
    private static void parseWiFiInfoAll(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll> callback) {
        Logger.info(logTag, result.toString());
        WiFiInfoAll w2AllInfo = new WiFiInfoAll();
        w2AllInfo.setGet2P4GHardwareSwitch(result.optString("HardwareSwitch2.4G"));
        w2AllInfo.setGet5GHardwareSwitch(result.optString("HardwareSwitch5G"));

        w2AllInfo.setSetDualbandCombine(result.optBoolean("DualbandCombine"));
        if (result.has("DualbandCombine")) {
            w2AllInfo.setSupportDualbandCombine(true);
        } else {
            w2AllInfo.setSupportDualbandCombine(false);
        }

        List<WifiInfo> wifiInfoList = new ArrayList<>();
        List<WifiTimer> wifiTimerList = new ArrayList<>();

        w2AllInfo.setWifiInfoList(wifiInfoList);
        w2AllInfo.setWifiTimerList(wifiTimerList);
        JSONArray jsonArray = result.optJSONArray("Lists");
        JSONArray timerArray = result.optJSONArray("WiFiTimer");

        try {
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.setSsidIndex(jsonObject.optInt("SSIDIndex"));
                    wifiInfo.setSsid(jsonObject.optString("SSID"));
                    wifiInfo.setEncrypt(EncryptMode.createEncryptMode(jsonObject.optString("ENCRYPT")));
                    wifiInfo.setEnable("1".equals(JsonUtil.getParameter(jsonObject, "Enable")));
                    wifiInfo.setRadioType(RadioType.createRadioType(jsonObject.optString("RadioType")));
                    wifiInfo.setChannel(jsonObject.optInt("Channel"));
                    wifiInfo.setSsidAdvertisementEnabled(
                        "TRUE".equalsIgnoreCase(jsonObject.optString("SSIDAdvertisementEnabled")));
                    wifiInfo.setStandard(jsonObject.optString("Standard"));
                    wifiInfo.setServiceEnable(
                        "1".equals(JsonUtil.getParameter(jsonObject, "serviceEnable")));
                    wifiInfo.setFrequencyWidth(jsonObject.optString("FrequencyWidth"));
                    wifiInfo.setTransmitPower(jsonObject.optString("TransmitPower"));
                    wifiInfo.setAutoChannelEnable(jsonObject.optBoolean("AutoChannelEnable"));
                    wifiInfo.setChannelsInUse(jsonObject.optString("ChannelsInUse"));
                    wifiInfo.setAcsMode(AcsMode.createAcsMode(jsonObject.optString("AcsMode")));
                    wifiInfo.setPassword(jsonObject.optString("PWD"));
                    wifiInfo.setVlanId(jsonObject.optString("VlanId"));
                    wifiInfo.setUpSpeed(jsonObject.optLong("UpSpeed"));
                    wifiInfo.setDownSpeed(jsonObject.optLong("DownSpeed"));
                    wifiInfo.setMaxUsers(jsonObject.optString("MaxUsers"));
                    wifiInfoList.add(wifiInfo);
                }
            }
            if (timerArray != null) {
                for (int i = 0; i < timerArray.length(); i++) {
                    JSONObject jsonObject = timerArray.getJSONObject(i);
                    WifiTimer wifiTimer = new WifiTimer();
                    wifiTimer.setEnabled("TRUE".equalsIgnoreCase(jsonObject.optString("Enable")));
                    wifiTimer.setStartTime(jsonObject.optString("StartTime"));
                    wifiTimer.setEndTime(jsonObject.optString("EndTime"));
                    wifiTimerList.add(wifiTimer);
                }
            }

        } catch (JSONException e) {
            Logger.error(logTag, "callbackGetDHCPStaticIPList " + e);
            callback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        callback.handle(w2AllInfo);
    }

    /**
     * Reports the template names found in SuccessList; a missing list gives an empty success list.
     */
    private static void parseDeletParentControlTemplateResult(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<DeletParentControlTemplateListResult> callback) {
        Logger.info(logTag, result.toString());
        DeletParentControlTemplateListResult deletParentControlTemplateListResult =
            new DeletParentControlTemplateListResult();
        JSONArray jsonArray = result.optJSONArray("SuccessList");
        List<String> successList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                successList.add(jsonArray.optString(i));
            }
        }
        deletParentControlTemplateListResult.setSuccessList(successList);
        callback.handle(deletParentControlTemplateListResult);
    }

    /**
     * Led is required: getBoolean throws when it is missing or not boolean, which gives -7.
     * Optical module readings and WAN entries are copied only when present.
     */
    private static void parseUpLinkInfo(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<UpLinkInfo> uplinkInfoCallback) {
        Logger.info(logTag, result.toString());
        UpLinkInfo uplinkInfo = new UpLinkInfo();
        try {
            boolean isBright = result.getBoolean("Led");
            uplinkInfo.setLedStatus(isBright ? UpLinkInfo.LedStatus.LedStatusON.getValue()
                : UpLinkInfo.LedStatus.LedStatusOFF.getValue());
            JSONObject jsonObject = result.optJSONObject("OpticalModule");
            if (jsonObject != null) {
                uplinkInfo.getOpticalModule().setCurrent(jsonObject.optString("BiasCurrent"));
                uplinkInfo.getOpticalModule().setRXPower(jsonObject.optString("RXPower"));
                uplinkInfo.getOpticalModule()
                    .setTemperature(jsonObject.optString("TransceiverTemperature"));
                uplinkInfo.getOpticalModule().setTXPower(jsonObject.optString("TXPower"));
                uplinkInfo.getOpticalModule().setVottage(jsonObject.optString("SupplyVottage"));
            }
            JSONArray jsonWANArray = result.optJSONArray("WAN");
            if (jsonWANArray != null) {
                for (int i = 0; i < jsonWANArray.length(); i++) {
                    JSONObject subJsonObject = jsonWANArray.getJSONObject(i);
                    WANInfo wanStatus = new WANInfo(subJsonObject);
                    uplinkInfo.getwANStatusList().add(wanStatus);
                }
            }
        } catch (JSONException e) {
            Logger.error(logTag, "callbackGetUplinkInfo " + e);
            uplinkInfoCallback.exception(new ActionException("-7", e.getMessage()));
            return;
        }
        uplinkInfoCallback.handle(uplinkInfo);
    }

    /**
     * Builds full templates from List. The alias defaults to the name when AliasName is absent,
     * URL filtering is on only for 1, the template is enabled unless Enabled equals FALSE in any
     * case, and MACList may be missing. Non-object elements are skipped.
     */
    private static void parseAttachParentControlTemplateList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback callback) {
        List<AttachParentControlTemplate> attachParentControlTemplateList = new ArrayList<>();
        JSONArray jsonArray = JsonUtil.getArrayParameter(result, "List");
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject subObj = jsonArray.optJSONObject(i);
                if (null == subObj) {
                    continue;
                }
                AttachParentControlTemplate attachTemplate = new AttachParentControlTemplate();
                String templateName = JsonUtil.getParameter(subObj, "Name");
                attachTemplate.setTemplateName(templateName);
                String aliasName = templateName;
                if (subObj.has("AliasName")) {
                    aliasName = JsonUtil.getParameter(subObj, "AliasName");
                }
                attachTemplate.setAliasName(aliasName);
                JSONArray controlListArray = JsonUtil.getArrayParameter(subObj, "Duration");
                attachTemplate.setControlList(parseControlSegments(controlListArray));
                if ("1".equals(JsonUtil.getParameter(subObj, "UrlFilterEnable"))) {
                    attachTemplate.setUrlFilterEnable(true);
                } else {
                    attachTemplate.setUrlFilterEnable(false);
                }
                attachTemplate.setUrlFilterPolicy(
                    UrlFilterPolicy.createUrlFilterPolicy(JsonUtil.getParameter(subObj, "UrlFilterPolicy")));
                attachTemplate.setUrlFilterList(
                    parseStringList(JsonUtil.getArrayParameter(subObj, "UrlFilterList")));
                attachTemplate.setEnable(!"FALSE".equalsIgnoreCase(JsonUtil.getParameter(subObj, "Enabled")));
                attachTemplate.setMacList(parseStringListOrEmpty(JsonUtil.getArrayParameter(subObj, "MACList")));
                attachParentControlTemplateList.add(attachTemplate);
            }
        }
        callback.handle(attachParentControlTemplateList);
    }

    /**
     * One OKCDevInfo per List element; the constructor receives whatever optJSONObject returns for
     * that element.
     */
    private static void parseOkcDevInfoList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<OKCDevInfo>> callback) {
        List<OKCDevInfo> okcDevInfoList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                OKCDevInfo okcDevInfo = new OKCDevInfo(json);
                okcDevInfoList.add(okcDevInfo);
            }
        }
        callback.handle(okcDevInfoList);
    }

    /**
     * One OKCWhiteInfo per List element, built the same way as the OKC device list.
     */
    private static void parseOkcWhiteInfoList(JSONObject result,
        com.huawei.netopen.mobile.sdk.Callback<List<OKCWhiteInfo>> callback) {
        List<OKCWhiteInfo> okcWhiteInfoList = new ArrayList<>();
        JSONArray jsonArray = result.optJSONArray("List");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                OKCWhiteInfo okcWhiteInfo = new OKCWhiteInfo(json);
                okcWhiteInfoList.add(okcWhiteInfo);
            }
        }
        callback.handle(okcWhiteInfoList);
    }

    /**
     * Parses radioInfo with fastjson into WlanRadioInfo and splits each non-empty ChannelsInUse on
     * commas, so 1,6,11 gives a list of 1, 6 and 11. A missing or empty array gives an empty list.
     */
    private static void parseWlanRadioInfo(JSONObject jo,
            com.huawei.netopen.mobile.sdk.Callback<List<WlanRadioInfo>> callback) {
        List<WlanRadioInfo> devices = new ArrayList<>();
        JSONArray deviceListJa = jo.optJSONArray("radioInfo");
        if (null != deviceListJa && 0 != deviceListJa.length()) {
            devices = com.alibaba.fastjson.JSON.parseArray(deviceListJa.toString(), WlanRadioInfo.class);
            if (null == devices) {
                devices = new ArrayList<>();
            }
            // 将逗号分隔的信道字符串拆分为列表
            for (WlanRadioInfo wlanRadioInfo : devices) {
                if (!StringUtils.isEmpty(wlanRadioInfo.getChannelsInUse())) {
                    wlanRadioInfo.setChannelsInUseList(new ArrayList<>(Arrays.asList(wlanRadioInfo.getChannelsInUse().split(","))));
                }

            }
        }
        callback.handle(devices);
    }

    /**
     * 确认自检结果
     *
     * @param deviceId 设备ID
     */
    @Override
    public void acknowledgeSelfCheckResult(String deviceId, AcknowledgeSelfCheckParam acknowledgeSelfCheckParam,
                                           com.huawei.netopen.mobile.sdk.Callback<AcknowledgeSelfCheckResult> callback) {
        // Acknowledges a self-check result for one device. The result id must be non-empty and
        // numeric: 12 passes, 12a returns -5.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == acknowledgeSelfCheckParam || StringUtils.isEmpty(acknowledgeSelfCheckParam.getResultId())
            || !StringUtils.isNumeric(acknowledgeSelfCheckParam.getResultId())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CommonWrapper.getBasicHead();
        try {
            body.put("resultId", acknowledgeSelfCheckParam.getResultId());
        } catch (JSONException e) {
            Logger.error(logTag, "acknowledgeSelfCheckResult: " + e);
        }
        // POST to the acknowledge path with the device id in the URL. 7081 is in SPECIAL_CODES, so
        // the raw body reaches processResult, which reports success.
        sendRequest(new Request<>(this, 7081, Request.Method.POST,
                (String.format("rest/app/home-network/v1/self-check/%s/self-check-results/actions/acknowledge", deviceId)), body, callback, deviceId));
    }

    @Override
    public void addDeviceAppManage(String deviceId, AppManageInfo appManageInfo,
            com.huawei.netopen.mobile.sdk.Callback<AddDeviceAppManageResult> callback) {
        // Forwarded unchanged to the app-management delegate.
        appManageService.addDeviceAppManage(deviceId, appManageInfo, callback);
    }

    @Override
    public void addDeviceToInternetControl(String deviceId, String deviceMac,
            com.huawei.netopen.mobile.sdk.Callback<InternetControlConfig> callback) {

    }

    /**
     * Puts a device on the black list by setting its access right to OFF as service 7031; the
     * reply gives a success result. deleteLanDeviceFromBlackList sends the same command with ON.
     */
    @Override public void addLanDeviceToBlackList(String deviceId, LanDevice device,
            com.huawei.netopen.mobile.sdk.Callback<AddLanDeviceToBlackListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)|| null==device ||StringUtils.isEmpty(device.getMac())) {
            callback.exception(new ActionException("-5","invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.getGetCommond("SET_ATTACH_DEVICE_RIGHT", deviceId, device.getMac(), "OFF");
        //usedFunctionReport
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_RIGHT");
        sendRequest(new Request<>(this, 7031, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));
    }

    /**
     * Sends the voucher list as ADD_OKC_WHITELIST. The reply is handled together with the other
     * OKC white-list writes, which report success.
     */
    @Override
    public void addOKCWhiteList(String deviceId, List<OKCWhiteInfo> vouchers,
            final com.huawei.netopen.mobile.sdk.Callback<OKCWhiteListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == vouchers || vouchers.isEmpty()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.addOkcWhitePacket("ADD_OKC_WHITELIST", deviceId, vouchers);
        //usedFunctionReport
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("ADD_OKC_WHITELIST");
        sendRequest(new Request<>(this, ADD_OKC_WHITELIST, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));
    }

    /**
     * Adds one port mapping rule as service 7091; a null rule returns -5 before any packet is
     * built.
     */
    @Override public void addPortMapping(String deviceId, SinglePortMapping singlePortMapping,
            com.huawei.netopen.mobile.sdk.Callback<AddPortMappingResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == singlePortMapping) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.setPortMappingPacket("ADD_PORT_MAPPING", deviceId, singlePortMapping);
        sendRequest(new Request<>(this, 7091, Request.Method.GET, "rest/TransmissionOnt?", body, callback, deviceId));
    }

    /**
     * Asks for one AP to be upgraded. The body carries the gateway id as Mac and the AP MAC, and a
     * JSON failure while filling it is reported as -5. 7073 is in SPECIAL_CODES, so its raw reply
     * goes to processResult.
     */
    @Override public void apUpgrade(String deviceId, ApUpgradeParam apUpgradeParam,
            com.huawei.netopen.mobile.sdk.Callback<ApUpgradeResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == apUpgradeParam || StringUtils.isEmpty(apUpgradeParam.getApMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Logger.info(logTag, "apUpgrade: ");
        JSONObject body;
        body = CommonWrapper.getBasicHead();
        try {
            body.put("Mac", deviceId);
            body.put("apMac", apUpgradeParam.getApMac());
        } catch (JSONException e) {
            Logger.error(logTag, "apUpgrade JSONException" + e, e);
            callback.exception(new ActionException("-5"));
            return;
        }
        // POST to the AP upgrade path; this request passes no device id argument.
        sendRequest(new Request<>(this, 7073, Request.Method.POST,
                ("rest/hgservice/app/v1/device-management/ap-version/upgrade"), body, callback));
    }

    /**
     * 路由器联网密码校验
     */
    @Override
    public void checkGatewayPassword(CheckGatewayPasswordParam checkGatewayPasswordParam,
                                     com.huawei.netopen.mobile.sdk.Callback<CheckGatewayPasswordResult> callback) {
        // Checks the admin password by running the normal login flow with local set to false, so
        // the 7019/7070 branch and the inner callbacks do not keep the token. Only the success
        // flag goes back to the caller.
        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        if (null == checkGatewayPasswordParam || StringUtils.isEmpty(checkGatewayPasswordParam.getGatewayAdminPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        loginGatewayParam.setGatewayAdminAccount(checkGatewayPasswordParam.getGatewayAdminAccount());
        loginGatewayParam.setGatewayAdminPassword(checkGatewayPasswordParam.getGatewayAdminPassword());
        // An empty device id is passed to the login flow.
        loginAssignedGateway("", loginGatewayParam, false, new com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResultInner>() {
            @Override
            public void handle(LoginGatewayResultInner loginGatewayResultInner) {
                CheckGatewayPasswordResult out = new CheckGatewayPasswordResult();
                out.setSuccess(loginGatewayResultInner.isSuccess());
                callback.handle(out);
            }

            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }
        });
    }

    /**
     * 路由器联网密码校验
     */
    protected void checkPasswdByGateWay(CheckGatewayPasswordParam checkGatewayPasswordParam,
                                        com.huawei.netopen.mobile.sdk.Callback<CheckGatewayPwdResultInnner> callback) {
        // Picks one of three password checks. SSL-capable gateways get account and password as
        // 7019, gateways for which Util.isMobileOnt() is true get the mobile packet as 7019, and
        // the rest append the stored challenge code to the encoded password as 7062. All go over
        // TCP with 17998 as the last Request argument.
        Logger.info(logTag, "checkPasswdByGateWay begin");
        com.huawei.netopen.mobile.sdk.Callback<CheckGatewayPwdResultInnner> innerCallback =
                new com.huawei.netopen.mobile.sdk.Callback<CheckGatewayPwdResultInnner>() {
            @Override
            public void exception(ActionException ex) {
                callback.exception(ex);
            }

            @Override
            public void handle(CheckGatewayPwdResultInnner resultInfo) {
                // On success, when enabled is true, marks local login and, if a local token is
                // stored, saves it as an ONT token against the stored MAC with the admin account.
                // The token read from preferences is copied into the result either way.
                Logger.info(logTag, "checkPasswdByGateWay succeed! needSaveLocalLoginInfo:" + enabled);
                LocalTokenEntity localTokenEntity;
                String localToken = BaseSharedPreferences.getString("local_token");
                if (enabled) {
                    LocalTokenManager.setLocalLoginStatus(true);
                    String macAddr = BaseSharedPreferences.getString("mac");
                    resultInfo.setDeviceId(macAddr);
                    if (!StringUtils.isEmpty(localToken)) {
                        localTokenEntity = new LocalTokenEntity(localToken, LocalTokenManager.LocalTokenType.ONT);
                        LocalTokenManager.saveLocalInfo(macAddr, localTokenEntity, checkGatewayPasswordParam.getGatewayAdminAccount());
                    }
                }
                resultInfo.setLocalToken(localToken);
                callback.handle(resultInfo);
            }
        };
        Logger.info(logTag, "begin sendCheckPwdRequest");
        if (Util.isOntSupportSSL()) {
            Logger.info(logTag, "checkPasswd OntSupportSSL");
            // The SSL path needs an account; an empty one fails with -5 through the inner
            // callback, which passes it on unchanged.
            if (StringUtils.isEmpty(checkGatewayPasswordParam.getGatewayAdminAccount())) {
                innerCallback.exception(new ActionException("-5"));
                return;
            }
            JSONObject body = OntWrapper.checkPasswdParamPacket(checkGatewayPasswordParam.getGatewayAdminAccount(),
                    checkGatewayPasswordParam.getGatewayAdminPassword());
            sendRequest(new Request<>(this, 7019, Request.Method.TCP, "",
                    body, innerCallback, 17998));

        } else if (Util.isMobileOnt()) {
            Logger.info(logTag, "checkPasswd isMobileOnt");
            JSONObject body = OntWrapper.checkPasswdMoblePacket(checkGatewayPasswordParam.getGatewayAdminAccount(),
                    checkGatewayPasswordParam.getGatewayAdminPassword());
            sendRequest(new Request<>(this, 7019, Request.Method.TCP, "",
                    body, innerCallback, 17998));
        } else {
            String challengeCode = BaseSharedPreferences.getString("ChallengeCode");
            // Without a stored challenge code this path cannot build its packet and fails with -6.
            if (StringUtils.isEmpty(challengeCode)) {
                callback.exception(new ActionException("-6",
                        "This gateway not support loginGateway"));
                return;
            }
            String encryptedPwd;
            LocalTokenEntity localTokenEntity;
            try {
                // The value from getEncodeGatewayAdminPassword is followed by the challenge code.
                // The base version returns the password as given; subclasses may override it.
                encryptedPwd = getEncodeGatewayAdminPassword(checkGatewayPasswordParam) + challengeCode;
                // When enabled is true, this combined value is saved as the ONT local token before
                // the check is sent.
                if (enabled) {
                    localTokenEntity = new LocalTokenEntity(encryptedPwd, LocalTokenManager.LocalTokenType.ONT);
                    String macAddress = BaseSharedPreferences.getString("mac");
                    LocalTokenManager.saveLocalInfo(macAddress, localTokenEntity, checkGatewayPasswordParam.getGatewayAdminAccount());
                }
                JSONObject body = OntWrapper.checkPasswdParamPacket(encryptedPwd);
                sendRequest(new Request<>(this, 7062, Request.Method.TCP, "",
                        body, innerCallback, 17998));
            } catch (UnsupportedEncodingException e) {
                Logger.error(logTag, "", e);
                // UnsupportedEncodingException from the encoder is reported as -7.
                callback.exception(new ActionException("-7", e.getMessage()));
            }
        }
    }

    /**
     * Unbinds parental control from a device by sending SET_ATTCH_PARENTAL_CTRL with an empty
     * template name as service 7053. setAttachParentControl sends the same command with a name.
     */
    @Override
    public void deleteAttachParentControl(String deviceId, AttachParentControl attachParentControl,
    com.huawei.netopen.mobile.sdk.Callback<DeleteAttachParentControlResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == attachParentControl || StringUtils.isEmpty(attachParentControl.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = CmdWrapper.getGetCommond(
                "SET_ATTCH_PARENTAL_CTRL", deviceId, attachParentControl.getMac(), "");
        sendRequest(new Request<>(this, 7053, Request.Method.GET,"rest/TransmissionOnt?",
                json, callback, deviceId));
    }

    /**
     * Deletes one template by name as service 7014; deleteParentControlTemplateList removes
     * several and reports which ones succeeded.
     */
    @Override
    public void deleteAttachParentControlTemplate(String deviceId, String templateName,
    com.huawei.netopen.mobile.sdk.Callback<DeleteAttachParentControlTemplateResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(templateName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = CmdWrapper.getGetCommond("DEL_PARENTAL_CTRL_TEMPLATE", deviceId, templateName);
        sendRequest(new Request<>(this, 7014, Request.Method.GET,"rest/TransmissionOnt?",
                json, callback, deviceId));
    }

    /**
     * Deletes DHCP static bindings for the given MACs as service 7096. Only the device id is
     * checked here; the MAC list goes to the packet builder as given.
     */
    @Override public void deleteDHCPStaticIp(String deviceId, List<String> macAddr,
            com.huawei.netopen.mobile.sdk.Callback<DeleteDHCPStaticIPResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.setDHCPStaticIPPacket("DELETE_DHCP_STATIC_IP", deviceId, macAddr);
        sendRequest(new Request<>(this, 7096, Request.Method.GET, "rest/TransmissionOnt?", body, callback, deviceId));
    }

    @Override
    public void deleteDeviceAppManage(String deviceId, String appMac,
            com.huawei.netopen.mobile.sdk.Callback<DeleteDeviceAppManageResult> callback) {
        // Forwarded unchanged to the app-management delegate.
        appManageService.deleteDeviceAppManage(deviceId, appMac, callback);
    }

    @Override
    public void deleteInternetControlConfig(String deviceId, String configId,
            com.huawei.netopen.mobile.sdk.Callback<DeleteInternetControlConfigResult> callback) {

    }

    /**
     * Sets the device's access right back to ON as service 7032, which removes it from the black
     * list.
     */
    @Override public void deleteLanDeviceFromBlackList(String deviceId, LanDevice device,
            com.huawei.netopen.mobile.sdk.Callback<DeleteLanDeviceFromBlackListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)|| null==device ||StringUtils.isEmpty(device.getMac())) {
            callback.exception(new ActionException("-5","invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.getGetCommond("SET_ATTACH_DEVICE_RIGHT", deviceId, device.getMac(), "ON");
        //usedFunctionReport
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_RIGHT");
        sendRequest(new Request<>(this, 7032, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));
    }

    /**
     * Removes the given MACs from the OKC white list; a null or empty array returns -5 before the
     * packet is built.
     */
    @Override
    public void deleteOKCList(String deviceId, String[] okcMac,
            final com.huawei.netopen.mobile.sdk.Callback<OKCWhiteListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == okcMac || 0 == okcMac.length) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.deleteOkcWhitePacket("DEL_OKC_WHITELIST", deviceId, okcMac);
        sendRequest(new Request<>(this, DEL_OKC_WHITELIST, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));

    }

    /**
     * The name list must be non-null but may be empty. The reply's SuccessList, parsed by
     * parseDeletParentControlTemplateResult, tells which names were deleted.
     */
    @Override
    public void deleteParentControlTemplateList(String deviceId, List<String> parentalCtrlName,
            com.huawei.netopen.mobile.sdk.Callback<DeletParentControlTemplateListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == parentalCtrlName) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.setDeleteParentPacket("DEL_PARENTAL_CTRL_TEMPLATE_LIST", deviceId, parentalCtrlName);
        sendRequest(new Request<>(this, 7101, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, deviceId));


    }

    @Override public void deletePortMapping(String deviceId, PortMappingSwitchInfo portMappingSwitchInfo,
            com.huawei.netopen.mobile.sdk.Callback<DeletePortMappingResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || null == portMappingSwitchInfo) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject json = CmdWrapper.getGetCommond(
                "DELETE_PORT_MAPPING", deviceId, portMappingSwitchInfo.getWanName(),
                String.valueOf(portMappingSwitchInfo.getPortMappingIndex()));
        sendRequest(new Request<>(this, 7092, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId));
    }

    /**
     * Disables one SSID by index as service 7044; the index goes into the command without a range
     * check here and the reply reports success.
     */
    @Override
    public void disableWifi(String deviceId, int ssidIndex,
            com.huawei.netopen.mobile.sdk.Callback<DisableWifiResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.getGetCommond("SET_WLAN_SSID_DISABLE", deviceId, String.valueOf(ssidIndex));
        //usedFunctionReport
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_SSID_DISABLE");
        sendRequest(new Request<>(this, 7044, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId));

    }

    /**
     * Turns WPS off for the given WLAN index as service 7021. A non-empty id sends and returns; an
     * empty one falls through to -5.
     */
    @Override
    public void disableWifiWps(String deviceId, int wlanIndex,
                               final Callback<DisableWifiWpsResult> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("WPS_OFF", deviceId, String.valueOf(wlanIndex));
            sendRequest(new Request<>(this, 7021,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }

    /**
     * Single entry point for replies to requests built by this service. The transport method and
     * the service number decide how the body is unwrapped and which parser gets it.
     */
    @Override
    public void doResponse(final Request request, final Response response) {
        String strResponse = response.getResponseStr();
        Logger.info(logTag, "[Response]::[" + request.getServiceNumber() + "]::");
        Exception ex = response.getException();
        Callback callback = request.getCallback();
        // Transport-level ActionExceptions go to the callback as they are; any other exception
        // type falls through to the body checks below.
        if (ex instanceof ActionException) {
            callback.exception((ActionException) ex);
        } else {
            // An empty body or {} counts as no data and gives -6.
            if (StringUtils.isEmpty(strResponse) || "{}".equals(strResponse)) {
                callback.exception(new ActionException("-6"));
                return;
            }
            // The literal reply 911 is reported with code 911.
            if ("911".equals(strResponse)) {
                callback.exception(new ActionException("911","This ONT not support SSL"));
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(strResponse);
                JSONObject jsonReturnParameter;
                // TCP replies carry the return parameters as the whole body. 7062 and 7063 go
                // straight to processResult, which reads their Status and FailReason itself. Other
                // TCP replies go through the Status handling below.
                if (Method.TCP == request.getMethod()) {
                    jsonReturnParameter = new JSONObject(strResponse);
                    if (7062 == request.getServiceNumber()
                            || 7063 == request.getServiceNumber()) {
                        processResult(request, jsonReturnParameter, callback);
                        return;
                    }
                } else {
                    // REST replies start with a result code, read by RestUtil.getErrorCode; only 0
                    // continues to the service-specific handling.
                    String resultCode = RestUtil.getErrorCode(jsonObject);
                    if (!"0".equals(resultCode)) {
                        // Code 167 with a return_Parameter carries a Base64 JSON whose Status and
                        // FailReason refine the error. An empty parameter gives -4, Status -5
                        // gives BLACKLIST_UPPER_LIMIT, any other Status besides 1 is passed on
                        // with its reason, and Status 1 or empty gives -1.
                        if ("167".equals(resultCode) && jsonObject.has("return_Parameter")) {
                            String returnParameter = jsonObject.optString("return_Parameter");
                            if (StringUtils.isEmpty(returnParameter)) {
                                callback.exception(new ActionException("-4"));
                                return;
                            }
                            jsonReturnParameter = new JSONObject(Base64Util.decodeToString(returnParameter));
                            String status = jsonReturnParameter.optString("Status");
                            String failReason = jsonReturnParameter.optString("FailReason");
                            if (!StringUtils.isEmpty(status) && !"1".equals(status)) {
                                if ("-5".equals(status)) {
                                    Logger.error(logTag, "BLACKLIST_UPPER_LIMIT");
                                    callback.exception(new ActionException("-5",
                                            "BLACKLIST_UPPER_LIMIT"));
                                    return;
                                }
                                callback.exception(new ActionException(status, failReason));
                                return;
                            }
                            callback.exception(new ActionException("-1", failReason));
                            return;
                        }

                        // Any other non-zero code is reported with the reply's errDesc text.
                        String errDesc = JsonUtil.getParameter(jsonObject, "errDesc");
                        ActionException ae = new ActionException(resultCode, errDesc);
                        callback.exception(ae);

                        return;
                    }
                    // 7004 is parsed from the outer body without unwrapping a return_Parameter.
                    if (7004 == request.getServiceNumber()) {
                        parseGatewayUpgradeInfo(jsonObject, callback);
                        return;
                    }
                    if (7003 == request.getServiceNumber()) {
                        // The upgrade command 7003 is accepted, so the service is marked busy, keeps
                        // the start time, caller and gateway that the progress polls use, and
                        // listeners get progress 0 with status PROCESSING right away.
                        busy = true;
                        startTime = System.currentTimeMillis();
                        upgradeCallback = callback;
                        deviceId = request.getDeviceId();
                        notifyUpgradeProgress(0, GatewayUpgradeProgressInfo.UpgradeStatus.PROCESSING, callback);
                        return;
                    }
                    // Manufacturing info replies are parsed from the outer body;
                    // parseDeviceTypeInfoList also updates the cache used for fallback.
                    if (request.getServiceNumber() == QUERY_MANUFACTURING_INFO) {
                        parseDeviceTypeInfoList(jsonObject, callback);
                        return;
                    }

                    // SPECIAL_CODES replies go to processResult as the outer body.
                    if (isKnownCode(request.getServiceNumber())) {
                        processResult(request, jsonObject, callback);
                        return;
                    }

                    // All other REST replies must carry a Base64 return_Parameter; without one the
                    // reply gives -4.
                    String returnParameter = JsonUtil.getParameter(jsonObject, "return_Parameter");
                    if (StringUtils.isEmpty(returnParameter)) {
                        callback.exception(new ActionException("-4"));
                        return;
                    }
                    jsonReturnParameter = new JSONObject(Base64Util.decodeToString(returnParameter));
                }
                // Status 0 in the unwrapped parameters, or in the TCP body, means success.
                String status = JsonUtil.getParameter(jsonReturnParameter, "Status");
                if ("0".equals(status)) {
                    processResult(request, jsonReturnParameter, callback);
                    return;
                }

                String failReason = JsonUtil.getParameter(jsonReturnParameter, "FailReason");
                // An AUTH_FAILED reply becomes a 403 notification when the message service reports
                // a registered error handler, and then the request's own callback is not called.
                // 7084, the security code query, is left out of this. Without a registered handler
                // the reply goes on to the generic error handling.
                if ("1".equals(status) && "AUTH_FAILED".equals(failReason) && request.getServiceNumber() != 7084) {
                    BaseMessageService baseMessageService = HwNetopenMobileSDK.getService(BaseMessageService.class);
                    if (baseMessageService.isErrorMessageRegistered()) {
                        baseMessageService.callbackHandleNotificationMessage("403");
                        return;
                    }
                }
                // The gateway has not finished computing AP traffic. A repeat of getApTrafficInfo
                // is scheduled 2000 ms later while retryCount is at most 3. Starting from 0,
                // counts 0, 1, 2 and 3 each allow one retry, so a fifth waiting reply ends with
                // -1.
                if (7058 == request.getServiceNumber() && failReason.equalsIgnoreCase("ERR_Wait_For_Calculating")){
                    Callback cb = request.getCallback();
                    if(retryCount<=3){
                        // The retry reuses the device id and AP MAC kept in the tour parameters by
                        // getApTrafficInfo, and the same callback.
                        Map params = request.getTourParams();
                        String deviceId = (String) params.get("deviceId");
                        String apMac = (String) params.get("apMac");
                        if(timer==null) {
                            timer = new Timer();
                        }
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The count goes up just before each repeat is sent, so the next
                                // waiting reply sees the new value.
                                retryCount++;
                                getApTrafficInfo(deviceId, apMac, cb);
                            }
                        }, 2 * 1000);
                    } else {
                        cancelTimer();
                        cb.exception(new ActionException("-1", "error after 3 times"));
                    }
                    return;
                }
                // -160 is passed on with its reason unchanged.
                if ("-160".equals(status)) {
                    callback.exception(new ActionException("-160", failReason));
                    return;
                }
                // -97 carries a wait in milliseconds in FailReason, turned into whole seconds
                // rounded up. 1500 gives (999 + 1500) / 1000 = 2, 1000 gives 1, and a non-number
                // leaves 0.
                if ("-97".equals(status)) {
                    String timeout = "0";
                    try {
                        // divide by 1000, rounding up
                        timeout = "" + (999 + Integer.parseInt(failReason)) / 1000;
                    } catch (NumberFormatException e) {
                        Logger.error(logTag, "checkPasswdKernel NumberFormatException", e);
                    }
                    callback.exception(new ActionException("-97", timeout));
                } else {

                    // -5 is reported as BLACKLIST_UPPER_LIMIT; any other status is passed on with
                    // its reason.
                    if ("-5".equals(status)) {
                        callback.exception(new ActionException("-5",
                                "BLACKLIST_UPPER_LIMIT"));
                        return;
                    }
                    callback.exception(new ActionException(status, failReason));
                }

            } catch (JSONException e) {
                Logger.error(logTag, "", e);
                // JSON that fails to parse at any step above gives -7 with the parser's message.
                callback.exception(new ActionException("-7", e.getMessage()));
            }

        }
    }


    /**
     * Enables one SSID by index as service 7043 and records the function use before sending.
     */
    @Override
    public void enableWifi(String deviceId, int wlanIndex,
                           final Callback<EnableWifiResult> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("SET_WLAN_SSID_ENABLE", deviceId, String.valueOf(wlanIndex));
            ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_SSID_ENABLE");
            sendRequest(new Request<>(this, 7043,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }

    /**
     * Starts WPS on the given WLAN index as service 7066; the reply reports success.
     */
    @Override
    public void enableWifiWps(String deviceId, int wlanIndex,
                              final Callback<EnableWifiWpsResult> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("SET_WLAN_WPS_START", deviceId, String.valueOf(wlanIndex));
            sendRequest(new Request<>(this, 7066,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }


    /**
     * Sends HG_LOCAL_RECOVERY as service 7050; the reply only reports success.
     */
    @Override
    @Deprecated
    public void factoryReset(String deviceId, final Callback<FactoryResetResult> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("HG_LOCAL_RECOVERY", deviceId);
            sendRequest(new Request<>(this, 7050,
                    Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }



    /**
     * Queries system info for a non-empty list of AP MACs as service 7125. processResult needs a
     * List array in the reply and maps it with fastjson, giving -7 when it is missing.
     */
    @Override
    public void getAPSystemInfo(String deviceId, List<String> apMacList, Callback<List<APSystemInfo>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || apMacList == null || apMacList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject object = CmdWrapper.getApSystemPacket("QUERY_AP_SYSTEM_INFO", deviceId, apMacList);
        sendRequest(new Request<>(this, 7125,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }


    @Override
    public void getAllApStbPort(String deviceId, Callback<List<ApStbModel>> callback) {

    }

    @Override
    public void getApLanInfo(String deviceId, final Callback<List<ApLanInfo>> callback) {
    }


    @Override
    public void getApLedStatus(String deviceId, List<String> apMacList,
                               Callback<List<ApLedInfo>> callback) {
    }

    /**
     * Queries per-channel traffic for one AP as service 7058. The device id and AP MAC are kept as
     * tour parameters so doResponse can repeat the query while the gateway is still calculating.
     * apMac may be empty but not null.
     */
    @Override
    public void getApTrafficInfo(String deviceId, String apMac,
                                 Callback<List<ApTrafficInfo>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId) && apMac != null) {
            JSONObject object = CmdWrapper.getGetCommond("GET_AP_TRAFFIC_INFO", deviceId, apMac);
            Request request = new Request<>(this, 7058,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId);
            Map<Object, Object> tourParams = new HashMap<>();
            tourParams.put("deviceId", deviceId);
            tourParams.put("apMac", apMac);
            request.setTourParams(tourParams);
            sendRequest(request);
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }

    /**
     * Reads all Wi-Fi information of one AP as GET_EXTAP_WIFI_INFO_ALL; parseRadioWifiInfoMap
     * groups the SSIDs by band.
     */
    @Override
    public void getApWifiInfo(String deviceId, String apMac,
                              Callback<Map<RadioType, RadioWifiInfo>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId) && !StringUtils.isEmpty(apMac)) {
            JSONObject object = CmdWrapper.getGetCommond("GET_EXTAP_WIFI_INFO_ALL", deviceId, apMac);
            sendRequest(new Request<>(this, GET_EXTAP_WIFI_INFO_ALL,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5"));
    }

    /**
     * Needs an AP MAC and a radio type, whose value goes into the neighbour scan command sent as
     * service 7076.
     */
    @Override
    public void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || apChannelInfo == null || StringUtils.isEmpty(apChannelInfo.getApMac())
                || apChannelInfo.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject object = CmdWrapper.getCommond("GET_WLAN_NEIGHBOR", deviceId, apChannelInfo.getRadioType().getValue(),
                apChannelInfo.getApMac());
        sendRequest(new Request<>(this, 7076,
                Request.Method.GET, "rest/TransmissionOnt?", object,
                callback, deviceId));
    }

    /**
     * Lists device-to-template bindings as service 7012, parsed by parseAttachParentControls.
     */
    @Override
    public void getAttachParentControlList(String deviceId, final Callback<List<AttachParentControl>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject object = CmdWrapper.getGetCommond("GET_ATTCH_PARENTAL_CTRL", deviceId);
        sendRequest(new Request<>(this, 7012,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    /**
     * Reads one template by the name passed as userId, as service 7016. processResult fills name,
     * alias, time segments and URL filter settings.
     */
    @Override
    public void getAttachParentControlTemplate(String deviceId, String userId,
                                               final Callback<AttachParentControlTemplate> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(userId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject object = CmdWrapper.getGetCommond("GET_PARENTAL_CTRL_TEMPLATE", deviceId, userId);
        sendRequest(new Request<AttachParentControlTemplate>(this, 7016,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    /**
     * Lists template names as service 7011, parsed by parseAttachParentControlTemplates.
     */
    @Override
    public void getAttachParentControlTemplateList(String deviceId,
                                                   final Callback<List<AttachParentControlTemplate>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject object = CmdWrapper.getGetCommond("GET_PARENTAL_CTRL_TEMPLATES_LIST", deviceId);
        sendRequest(new Request<>(this, 7011,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    /**
     * Reads CPU use as service 7055; processResult copies the reply's Percent text into CpuInfo
     * unchanged.
     */
    @Override
    public void getCpuPercent(String deviceId, final Callback<CpuInfo> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject object = CmdWrapper.getGetCommond("QUERY_CPU_INFO", deviceId);
        sendRequest(new Request<>(this, 7055,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    /**
     * Reads DHCP static bindings, limited to macList as the packet builder handles it, as service
     * 7094.
     */
    @Override
    public void getDHCPStaticIPList(String deviceId, List<String> macList, final Callback<List<DHCPIpInfo>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject object = CmdWrapper.setDHCPStaticIPPacket("GET_DHCP_STATIC_IP", deviceId, macList);
        sendRequest(new Request<>(this, 7094,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }

    @Override
    public void getDeviceOnlineTimeStatistics(String deviceId, String serialId,
                                              Callback<DeviceOnlineTimeInfo> callback) {

    }

    /**
     * Reads per-device traffic for the given MACs as service 7052, parsed by parseLanDeviceTraffic
     * into a MAC-keyed map.
     */
    @Override
    public void getDeviceTraffic(String deviceId, List<String> macList,
                                 final Callback<Map<String, LanDeviceTraffic>> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject object = CmdWrapper.getStaTraffic(deviceId, macList);
        sendRequest(new Request<>(this, 7052,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }


    @Override
    public void getDeviceTrafficStatistics(String deviceId, String serialId,
                                           final Callback<DeviceTrafficInfo> callback) {

    }


    @Override
    public void getEaiInfo(String deviceId, final Callback<EaiInfo> callback) {

    }

    /**
     * 子类公用的获取加密网关的密码的方法
     */
    protected String getEncodeGatewayAdminPassword(CheckGatewayPasswordParam param) throws UnsupportedEncodingException {
        // The base version returns the password unchanged; the challenge-code login path appends
        // the challenge code to whatever this returns.
        return param.getGatewayAdminPassword();
    }

    /**
     * Reads the gateway configuration status. With isOverTcp false the request is switched to TCP
     * on port 27998 with SSL by sendRequestOverTcp. The reply is mapped with fastjson into
     * GetGatewayConfigStatusResult.
     */
    @Override
    public void getGatewayConfigStatus(String deviceId, boolean isOverTcp,
                                       final Callback<GetGatewayConfigStatusResult> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject object = CmdWrapper.getGetCommond("GET_HG_CONFIG_STATUS", deviceId);
        sendRequestOverTcp(isOverTcp, new Request<GetGatewayConfigStatusResult>(this, GET_HG_CONFIG_STATUS,
                Method.GET, "rest/TransmissionOnt?", object, callback, deviceId));
    }


    @Override
    public void getGatewayLanInfo(String deviceId, final Callback<List<LanInfo>> callback) {
    }

    /**
     * Reads the gateway name as service 7054; processResult prefers DevAliasName and falls back to
     * Name when the alias is empty.
     */
    @Override
    public void getGatewayName(String deviceId, final Callback<String> callback) {
        if(!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!StringUtils.isEmpty(deviceId)) {
            JSONObject object = CmdWrapper.getGetCommond("GET_ONT_NAME", deviceId);
            sendRequest(new Request<>(this, 7054,
                    Request.Method.GET, "rest/TransmissionOnt?", object,
                    callback, deviceId));
            return;
        }
        callback.exception(new ActionException("-5",
                "invalid parameter"));
    }

    /**
     * Reads the current up and down speeds as service 7075, taken as ints from UpSpeed and
     * DownSpeed.
     */
    @Override
    public void getGatewaySpeed(String extra, final Callback<GatewaySpeed> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_ONT_INTERNET_SPEED", extra);
        sendRequest(new Request<GatewaySpeed>(this, 7075, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));

    }

    /**
     * Reads system, PPPoE and PON durations as ints, as service 7057.
     */
    @Override
    public void getGatewayTimeDuration(String extra, final Callback<GatewayTimeDurationInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_TIME_DURATION", extra);
        sendRequest(new Request<GatewayTimeDurationInfo>(this, 7057, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Reads PON traffic as service 7051. processResult splits Traffic on / into up and down totals
     * and adds the current speeds.
     */
    @Override
    public void getGatewayTraffic(String extra, final Callback<GatewayTraffic> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_PON_TRAFFIC", extra);
        sendRequest(new Request<GatewayTraffic>(this, 7051, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Reads guest Wi-Fi without an SSID index, as service 7037.
     */
    @Override
    public void getGuestWifiInfo(String extra, final Callback<GuestWifiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_GUEST_SSID", extra);
        sendRequest(new Request<GuestWifiInfo>(this, 7037, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Adds the SSID index from param to the same command. Both overloads share service 7037 and
     * parseGuestWifiInfo.
     */
    @Override
    public void getGuestWifiInfo(String extra, GetGuestWifiInfoParam param, final Callback<GuestWifiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_GUEST_SSID", extra,
                String.valueOf(param.getSsidIndex()));
        sendRequest(new Request<GuestWifiInfo>(this, 7037, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Needs start and end times. The request goes to a REST traffic path, and since 7097 is in
     * SPECIAL_CODES its raw reply is parsed into day entries.
     */
    @Override
    public void getHomeNetworkTrafficInfoList(String extra, GetHomeNetworkTrafficInfoListConfig config,
            final Callback<List<HomeNetworkDayTrafficInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra) || config == null || config.getStartTime() == null
                || config.getEndTime() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.setHomeNetworkTrafficPacket(extra, config);
        sendRequest(new Request<List<HomeNetworkDayTrafficInfo>>(this, 7097,
                Request.Method.GET, "/rest/dpi-service/v1/homenetwork-statistics/traffic", jsonObj, callback,
                extra));
    }

    @Override
    public void getInternetControlConfig(String homeNetworkToken, String macAddress,
            Callback<InternetControlConfig> callback) {
    }

    @Override
    public void getInternetControlDeviceList(String homeNetworkToken,
            Callback<List<BaseInternetControlConfig>> callback) {
    }

    /**
     * Reads internet WAN settings. With flag false the request goes over TCP port 27998 with SSL.
     * The reply is mapped with fastjson into InternetWanInfo.
     */
    @Override
    public void getInternetWanInfo(String extra, boolean flag, final Callback<InternetWanInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_INTERNET_WAN_INFO", extra);
        sendRequestOverTcp(flag, new Request<InternetWanInfo>(this, GET_INTERNET_WAN_INFO, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Fetches the outcome of a ping started by startIpPingDiagnostics, as service 7089; PingStatus
     * 0, -1 and -2 map to COMPLETE, UNREACH and REQUEST.
     */
    @Override
    public void getIpPingDiagnosticsResult(String extra, final Callback<IpPingDiagnosticsResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_IP_PING_DIAGNOSTICS_RESULT", extra);
        sendRequest(new Request<IpPingDiagnosticsResult>(this, 7089, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Reads the bandwidth limit of one device as service 7033. The MAC is saved under TEMP_MAC in
     * shared preferences because processResult sets the result's MAC from there, so overlapping
     * calls pair each reply with the last MAC saved.
     */
    @Override
    public void getLanDeviceBandWidthLimit(String extra, LanDevice lanDevice,
            final Callback<LanDeviceBandWidth> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra) || lanDevice == null || StringUtils.isEmpty(lanDevice.getMac())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        BaseSharedPreferences.setString("TEMP_MAC", lanDevice.getMac());
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_ATTACH_DEVICE_BANDWIDTH", extra,
                lanDevice.getMac());
        sendRequest(new Request<LanDeviceBandWidth>(this, 7033, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Reads the black list as service 7030, parsed by parseBlackList.
     */
    @Override
    public void getLanDeviceBlackList(String extra, final Callback<List<LanDevice>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_ATTACH_DEVICE_RIGHT", extra);
        sendRequest(new Request<List<LanDevice>>(this, 7030, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Reads device names for the given MACs as service 7040 into a MAC-keyed map.
     */
    @Override
    public void getLanDeviceName(String extra, List<String> macList, final Callback<Map<String, LanDeviceName>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getAttchName(extra, macList);
        sendRequest(new Request<Map<String, LanDeviceName>>(this, 7040,
                Request.Method.GET, "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Reads edge ONT info for the given LAN ports as service 7124; an empty or missing List gives
     * an empty list, otherwise fastjson maps it.
     */
    @Override
    public void getLanEdgeOntInfo(String extra, List<Integer> lanPortIds,
            final Callback<List<LanEdgeOntInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getLanInfo("GET_LAN_EDGE_ONT_INFO", extra, lanPortIds);
        sendRequest(new Request<List<LanEdgeOntInfo>>(this, 7124, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Reads the LED status from the GET_SERVICE command as service 7049. getWifiTimer sends the
     * same command as 7041 and reads other fields of the reply.
     */
    @Override
    public void getLedStatus(String extra, final Callback<LedInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_SERVICE", extra);
        sendRequest(new Request<LedInfo>(this, 7049, Request.Method.GET, "rest/TransmissionOnt?",
                jsonObj, callback, extra));
    }

    /**
     * Reads memory use as service 7056; processResult copies Percent into MemoryInfo unchanged.
     */
    @Override
    public void getMemoryPercent(String extra, final Callback<MemoryInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("QUERY_MEM_INFO", extra);
        sendRequest(new Request<MemoryInfo>(this, 7056, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Reads OKC devices; each List element becomes an OKCDevInfo.
     */
    @Override
    public void getOKCList(String extra, Callback<List<OKCDevInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.getOkcPacket("GET_OKC_LIST", extra);
        sendRequest(new Request<List<OKCDevInfo>>(this, GET_OKC_LIST, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, extra));
    }

    /**
     * Reads the OKC white list; each List element becomes an OKCWhiteInfo.
     */
    @Override
    public void getOKCWhiteList(String extra, Callback<List<OKCWhiteInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject json = CmdWrapper.getOkcPacket("GET_OKC_WHITELIST", extra);
        sendRequest(new Request<List<OKCWhiteInfo>>(this, GET_OKC_WHITELIST, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, extra));
    }

    /**
     * Builds a kernel-style packet by hand: a fresh sequence id and the CmdType are Base64-encoded
     * into Parameter, and extra goes into Token. The request goes over TCP with 27998 as the last
     * argument, and processResult returns the reply's SecurityCode string as service 7084.
     */
    public void getOntSecurityCode(String extra, String token, final Callback<String> callback) {
        JSONObject result = OntWrapper.jsonHeadExKernel();
        try {
            JSONObject parameter = new JSONObject();
            String sequenceId = SecurityUtils.getSequenceId();
            parameter.put("SequenceId", sequenceId);
            parameter.put("CmdType", "gatewayManager.getOntSecurityCode");
            result.put("Parameter", Base64Util.encode(parameter.toString()));
            result.put("Token", extra);
            result.put("RpcMethod", "SetPlug-inParameterValues");
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        sendRequest(new Request<String>(this, 7084, Request.Method.TCP,
                "rest/TransmissionOnt?", result, callback, 27998));
    }

    /**
     * Only the arguments are checked before sending. The WAN name is kept as a tour parameter
     * because processResult (7006) copies it into the result, while the password field of the
     * result holds a fixed mask.
     */
    @Override
    public void getPPPoEAccount(String extra, String wanName, final Callback<PPPoEAccount> callback) {
        if (StringUtils.isEmpty(extra) || StringUtils.isEmpty(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getCommondOnt("GET_PPPOE_ACCOUNT", extra, wanName);
        Request<PPPoEAccount> request = new Request<PPPoEAccount>(this, 7006, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra);

        Map<Object, Object> tourMap = new HashMap<Object, Object>();
        tourMap.put("WANName", wanName);
        request.setTourParams(tourMap);
        sendRequest(request);
    }

    /**
     * Needs a stored local token, -10 otherwise. processResult (7008) treats ConnectionStatus 0 as
     * connected and reads the fields ending in 1 the same way into the second set of values.
     */
    @Override
    public void getPPPoEDialStatus(String extra, String wanName, final Callback<PPPoEDialStatus> callback) {
        if (!MobileSDKInitalCache.hasLocalToken()) {
            callback.exception(new ActionException("-10", "Please call method loginGateway() first"));
            return;
        }
        if (StringUtils.isEmpty(extra) || StringUtils.isEmpty(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getCommondOnt("PPPOE_DIAG_REQ_BY_WAN", extra, wanName);
        sendRequest(new Request<PPPoEDialStatus>(this, 7008, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));

    }

    /**
     * Here the argument check comes before the init check, so an empty token gives -5 even before
     * initialisation. The reply, 7104, is parsed into full templates by
     * parseAttachParentControlTemplateList.
     */
    @Override
    public void getParentControlTemplateDetailList(String token, List<String> macList,
            Callback<List<AttachParentControlTemplate>> callback) {
        if (StringUtils.isEmpty(token)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.setParentControlTemplateDetailListHead(token, macList);
        sendRequest(new Request<List<AttachParentControlTemplate>>(this,
                7104, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, token));
    }

    /**
     * Reads port mappings grouped by WAN, as service 7090.
     */
    @Override
    public void getPortMappingInfo(String extra, final Callback<List<PortMappingInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_PORT_MAPPING_INFO", extra);
        sendRequest(new Request<List<PortMappingInfo>>(this, 7090, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getPortProperty(String extra, Callback<PortProperty> callback) {
    }

    /**
     * GET to the self-check results path with the device id in the URL and a basic head as body.
     * 7080 is in SPECIAL_CODES, so the raw reply goes to parseSelfCheckResult.
     */
    @Override
    public void getSelfCheckResult(String extra, final Callback<SelfCheckResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CommonWrapper.getBasicHead();
        sendRequest(new Request<SelfCheckResult>(this,
                7080, Request.Method.GET,
                String.format("rest/app/home-network/v1/self-check/%s/self-check-results", extra), jsonObj,
                callback, extra));
    }

    @Override
    public void getSpecifiedAPList(String token, List<String> apMacList,
            Callback<List<WirelessAccessPoint>> callback) {
        // Defaults needOptimalChannel to true.
        getSpecifiedAPList(token, true, apMacList, callback);
    }

    @Override
    public void getSpecifiedAPList(String token, boolean needOptimalChannel, List<String> apMacList,
            final Callback<List<WirelessAccessPoint>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(token)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // A null list or a list of one MAC passes; two or more give -5.
        if (apMacList != null && apMacList.size() > 1) {
            callback.exception(new ActionException("-5", "apMacList.size should not more than 1"));
            return;
        }

        // Replies, 7087, share the AP list parser with getWirelessAccessPointList, 7071.
        JSONObject jsonObj = CmdWrapper.getSpecifiedAPList(token, apMacList, needOptimalChannel);
        sendRequest(new Request<List<WirelessAccessPoint>>(this, 7087, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, token));
    }

    /**
     * Reads system info as service 7001; processResult maps the whole reply with fastjson into
     * SystemInfo. querySystemInfo uses 7063 over TCP instead.
     */
    @Override
    public void getSystemInfo(String extra, final Callback<SystemInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("QUERY_SYSTEM_INFO", extra);
        sendRequest(new Request<SystemInfo>(this, 7001, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    /**
     * Reads uplink info as service 7100: LED, optical module and the WAN list.
     */
    @Override
    public void getUplinkInfo(String extra, final Callback<UpLinkInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(extra)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObj = CmdWrapper.getGetCommond("GET_UPLINK_INFO", extra);
        sendRequest(new Request<UpLinkInfo>(this, 7100, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObj, callback, extra));
    }

    @Override
    public void getValidApStbPort(String token, Callback<List<ApStbModel>> callback) {
    }

    @Override
    public void getVipSta(String deviceId, com.huawei.netopen.mobile.sdk.Callback<List<String>> callback) {
        // 该实现不做任何处理
    }

    /**
     * Reads all SSIDs and Wi-Fi timers as service 7099, parsed by parseWiFiInfoAll.
     */
    @Override
    public void getWiFiInfoAll(String deviceId, com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_INFO_ALL", deviceId);
        Request request = new Request<>(this, 7099,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        sendRequest(request);
    }

    /**
     * Same command and service number as getWiFiInfoAll, but sent directly over TCP port 27998
     * with SSL.
     */
    @Override
    public void getWiFiInfoAllWithoutLogin(String deviceId,
            com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_INFO_ALL", deviceId);

        Request request = new Request<>(this, 7099,
                Request.Method.TCP, "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        request.setPort(27998);
        request.setSupportSSLFlag(true);
        sendRequest(request);

    }

    /**
     * Reads the channel width of one band as service 7082; only FrequencyWidth is filled in the
     * result.
     */
    @Override
    public void getWifiAdvInfo(String deviceId, WifiAdvancedInfo wifiInfoReq,
            com.huawei.netopen.mobile.sdk.Callback<WifiAdvancedInfo> callBack) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callBack.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || wifiInfoReq == null || wifiInfoReq.getRadioType() == null) {
            callBack.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getCommond("GET_WIFI_ADV", deviceId, wifiInfoReq.getRadioType().getValue());
        Request request = new Request<>(this, 7082,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callBack, deviceId);

        sendRequest(request);
    }

    /**
     * Reads whether an SSID is hidden as service 7067. The index is kept as a tour parameter
     * because processResult copies it into WifiHideInfo; HideSSID 1 means ON.
     */
    @Override
    public void getWifiHideStatus(String deviceId, int wlanNumber,
            com.huawei.netopen.mobile.sdk.Callback<WifiHideInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getGetCommond("GET_WIFI_HIDE", deviceId, String.valueOf(wlanNumber));

        Map<Object, Object> params = new HashMap<>();
        params.put("ssidIndex", wlanNumber);

        Request request = new Request<>(this, 7067,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        request.setTourParams(params);

        sendRequest(request);
    }

    /**
     * Reads the full settings of one SSID as service 7002. processResult fills the details only
     * when serviceEnable is 1 or empty.
     */
    @Override
    public void getWifiInfo(String deviceId, int wlanNumber,
            com.huawei.netopen.mobile.sdk.Callback<WifiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getGetCommond("GET_WIFI_INFO", deviceId, String.valueOf(wlanNumber));

        Request request = new Request<>(this, 7002,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    /**
     * Sends the same GET_WIFI_INFO command as getWifiInfo, but as 7036, whose branch reads only
     * Enable.
     */
    @Override
    @Deprecated
    public void getWifiStatus(String deviceId, int wlanNumber,
            com.huawei.netopen.mobile.sdk.Callback<WifiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getGetCommond("GET_WIFI_INFO", deviceId, String.valueOf(wlanNumber));

        Request request = new Request<>(this, 7036,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    /**
     * Reads the Wi-Fi timer from GET_SERVICE as service 7041: wifiStartTime, wifiEndTime and
     * wifiEnable, with 1 meaning enabled.
     */
    @Override
    public void getWifiTimer(final String deviceId, final com.huawei.netopen.mobile.sdk.Callback<WifiTimer> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_SERVICE", deviceId);

        Request request = new Request<>(this, 7041,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    /**
     * Reads the transmit power level as service 7046, mapped through PowerLevel.createPowerLevel.
     */
    @Override
    public void getWifiTransmitPowerLevel(final String deviceId,
            final com.huawei.netopen.mobile.sdk.Callback<WifiTransmitPowerLevel> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getGetCommond("GET_WIFI_TRANSMITPOWER_LEVEL", deviceId);

        Request request = new Request<>(this, 7046,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        sendRequest(request);
    }

    /**
     * Reads the WPS state of one WLAN index as service 7022, mapped with fastjson into
     * WifiWpsStateResult.
     */
    @Override
    public void getWifiWpsStatus(String deviceId, int wlanNumber,
            com.huawei.netopen.mobile.sdk.Callback<WifiWpsStateResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getGetCommond("GET_WLAN_WPS_STATUS", deviceId, String.valueOf(wlanNumber));

        Request request = new Request<>(this, 7022,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    /**
     * Lists the gateway's extender APs as service 7071, parsed by parseWirelessAccessPoints.
     */
    @Override
    public void getWirelessAccessPointList(String deviceId,
            final com.huawei.netopen.mobile.sdk.Callback<List<WirelessAccessPoint>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper.getCommond("GET_EXTAP_INFO", deviceId);

        Request request = new Request<>(this, 7071,
                Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    /**
     * Needs a radio type; the reply lists switch states per radio and is parsed by
     * parseWlanHardwareSwitchList.
     */
    @Override
    public void getWlanHardwareSwitch(final String deviceId, GetWlanHardwareSwitchParam getWlanHardwareSwitchParam,
            final com.huawei.netopen.mobile.sdk.Callback<List<WlanHardwareSwitchInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || getWlanHardwareSwitchParam == null
                || getWlanHardwareSwitchParam.getRadioType() == null) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getWlanHardwareSwitchPacket("GET_WLAN_HARDWARE_SWITCH", deviceId, getWlanHardwareSwitchParam);
        Request request = new Request<>(this, GET_WLAN_HARDWARE_SWITCH,
                Request.Method.GET, "rest/TransmissionOnt?", jsonObject, callback, deviceId);

        sendRequest(request);
    }

    /**
     * Needs a WLAN radio type; the reply is parsed by parseWlanRadioInfo.
     */
    @Override
    public void getWlanRadioInfo(final String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam,
            final com.huawei.netopen.mobile.sdk.Callback<List<WlanRadioInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId) || getWlanRadioInfoParam == null
                || getWlanRadioInfoParam.getWlanRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject jsonObject = CmdWrapper
                .getWlanRadioInfoPacket("GET_WLAN_RADIO_INFO", deviceId, getWlanRadioInfoParam);
        Request request = new Request<>(this,
                GET_WLAN_RADIO_INFO, Request.Method.GET,
                "rest/TransmissionOnt?", jsonObject, callback, deviceId);
        sendRequest(request);
    }

    /**
     * Builds the body by hand: the gateway id as Mac and an apInfo array holding one object with a
     * mac key per AP MAC, so two MACs give two objects. 7072 is in SPECIAL_CODES, so
     * parseApUpgradeInfos reads the raw reply.
     */
    @Override
    public void isApNeededUpgrade(String deviceId, IsApNeededUpgradeParam isApNeededUpgradeParam,
            com.huawei.netopen.mobile.sdk.Callback<List<ApUpgradeInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (StringUtils.isEmpty(deviceId) || isApNeededUpgradeParam == null || isApNeededUpgradeParam.getApMacList() == null
                || isApNeededUpgradeParam.getApMacList().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject = CommonWrapper.getBasicHead();

        try {
            jsonObject.put("Mac", deviceId);
            JSONArray apMacArray = new JSONArray();
            for (String apMac : isApNeededUpgradeParam.getApMacList()) {
                apMacArray.put(new JSONObject().put("mac", apMac));
            }
            jsonObject.put("apInfo", apMacArray);
        } catch (JSONException e) {
            Logger.error(logTag, "isApNeededUpgrade JSONException" + e, e);
            callback.exception(new ActionException("-5"));
            return;
        }

        Request request = new Request<>(
                this,
                7072,
                Request.Method.GET,
                "rest/hgservice/app/v1/device-management/ap-version/query",
                jsonObject, callback);
        sendRequest(request);
    }

    @Override
    public void isLocalLogin(String gatewaySN,
            final com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResult> callback) {
        // This implementation reports -8 for every call and sends nothing.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void judgeLocalNetwork(String gatewaySN,
            com.huawei.netopen.mobile.sdk.Callback<LocalNetworkInfo> callback) {
        // Checks whether the phone is on the gateway's local network. It resets the local login
        // status and answers NO at once when the network state is not 1. The gateway must be among
        // the bound ONTs unless RequestUrlUtil.isSafeteyVersion() is true, and the final answer
        // comes from a gateway search handled by LocalGatewaySearchCallback.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (com.huawei.netopen.common.util.StringUtils.isEmpty(gatewaySN)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        LocalTokenManager.setLocalLoginStatus(false);
        int isWan = NetworkUtils.getNetworkState(MobileSDKInitalCache.getInstance().getCtx());
        if (1 != isWan) {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            callback.handle(localNetworkInfo);
            return;
        }

        final Map<String, List<ONTBean>> bindOntMap = MobileSDKInitalCache.getInstance().getLoginBean()
                .getBindONTMap();

        boolean flag = false;
        if (bindOntMap != null) {
            // 查找已绑定的网关中是否有该MAC
            if (!bindOntMap.isEmpty()) {
                // Matches the argument against each bound ONT's MAC ignoring case; the break
                // leaves only the inner loop, and flag stays true afterwards.
                for (Map.Entry<String, List<ONTBean>> entry : bindOntMap.entrySet()) {
                    for (ONTBean ontBean : entry.getValue()) {
                        if (gatewaySN.equalsIgnoreCase(ontBean.getMac())) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!flag && !RequestUrlUtil.isSafeteyVersion()) {
            Logger.error(logTag, "judgeLocalNetwork: ont is not bind!");
            callback.exception(new ActionException("-5"));
            return;
        }
        final LocalNetworkInfo localNetworkInfoCallback = localNetworkInfo;
        BaseUserService bus = new BaseUserService();
        bus.searchGateway(new LocalGatewaySearchCallback(this, gatewaySN, localNetworkInfoCallback, callback));
    }

    /**
     * 登录指定网关
     *
     * @param deviceId 设备SN
     * @param accessinfo 登录参数
     * @param local 是否保存本地
     * @param callback 接口回调
     */
    public void loginAssignedGateway(String deviceId, LoginGatewayParam accessinfo, boolean local,
            com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResultInner> callback) {
        // A null parameter gives -5. Otherwise the login continues through a search whose result
        // goes to BindSearchLoginCallback with this service, the device id, the parameters and the
        // caller callback.
        if (accessinfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Logger.info(logTag, "saveLocal: " + local);
        // Kept for the reply handlers, which store the token only when this is true.
        enabled = local;

        LocalTokenManager.setLocalLoginStatus(false); // 首先设置，以其登录状态为未登录
        BaseSharedPreferences.remove("BIND_SEARCH_PORT"); // 清除历史端口号记录

        boolean isFromBind = false;
        StackTraceElement[] arrays = Thread.currentThread().getStackTrace();
        for (StackTraceElement st : arrays) {
            if (st.getClassName().contains("UserService") && (st.getMethodName().contains("bindGateway")
                    || st.getMethodName().contains("replaceGateway"))) {
                isFromBind = true;
                Logger.info(logTag, "loginAssignedGateway is called by UserService.bindGateway");
                break;
            }
        }
        final boolean calledFromBind = isFromBind;
        BaseUserService bus = new BaseUserService();
        // The search result reaches BindSearchLoginCallback, which carries the login on from
        // there.
        bus.bindSearchOriginal(new BindSearchLoginCallback(this, deviceId, callback, accessinfo, true));
    }

    @Override
    public void loginGateway(LoginGatewayParam accessinfo,
            final com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResult> callback) {
        // Needs a password. The account, or an empty string when it is null, is saved as
        // LOCAL_USER_NAME, which the 7019/7070 branch later stores with the token. The login runs
        // with local set to true and returns only success and device id.
        if (accessinfo == null || StringUtils.isEmpty(accessinfo.getGatewayAdminPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // 保存网关管理员用户名
        String userName = accessinfo.getGatewayAdminAccount() == null ? ""
                : accessinfo.getGatewayAdminAccount();
        BaseSharedPreferences.setString("LOCAL_USER_NAME", userName);

        loginAssignedGateway("", accessinfo, true,
                new com.huawei.netopen.mobile.sdk.Callback<LoginGatewayResultInner>() {
            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }

            @Override
            public void handle(LoginGatewayResultInner handle) {
                LoginGatewayResult result = new LoginGatewayResult();
                result.setSuccess(handle.isSuccess());
                result.setDeviceId(handle.getDeviceId());
                callback.handle(result);
            }
        });
    }

    @Override
    public void logoutGateway(com.huawei.netopen.mobile.sdk.Callback<LogoutGatewayResult> callback) {
        // Clears the stored local login data and reports success synchronously; no request is
        // sent.
        Logger.info(logTag, "logoutGateway begin");
        LocalTokenManager.clear();

        LogoutGatewayResult logoutResult = new LogoutGatewayResult();
        logoutResult.setSuccess(true);
        callback.handle(logoutResult);
    }

    @Override
    public void modifyDeviceAppManage(String deviceId, AppManageInfo appManageInfo,
            com.huawei.netopen.mobile.sdk.Callback<ModifyDeviceAppManageResult> callback) {

        appManageService.modifyDeviceAppManage(deviceId, appManageInfo, callback);
    }

    @Override
    public void modifyGatewayPassword(String deviceId, ModifyGatewayPasswordParam parameters,
            com.huawei.netopen.mobile.sdk.Callback<ModifyGatewayPasswordResult> callback) {
        // Allowed only when the stored local token for the device is of type KERNAL, -8 otherwise.
        // The packet goes over TCP with 27998 as the last argument as service 7069. On success
        // processResult removes local_token, so later local calls need a new login.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(parameters.getOldPassword()) || StringUtils.isEmpty(parameters.getNewPassword())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (LocalTokenManager.getLocalInfoEntity(deviceId).getLocalTokenType()
                != LocalTokenManager.LocalTokenType.KERNAL) {
            callback.exception(new ActionException("-8", "not support"));
            return;
        }
        JSONObject jsonObject = OntWrapper
                .modifyPwdPacketKernel(parameters.getOldPassword(), parameters.getNewPassword());
        Request request = new Request<>(this, 7069,
                Request.Method.TCP, "rest/TransmissionOnt?", jsonObject, callback,
                27998);

        sendRequest(request);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Request request, JSONObject jsonObject, com.huawei.netopen.mobile.sdk.Callback callback) {
        // Turns successful reply JSON into the typed result for the request's service number. When
        // the request has a response listener, the JSON is posted to it on the main thread and the
        // switch is skipped. Most write commands just report a result with success true, and
        // unknown numbers give -7.
        if (null != request.getResponseListener()) {
            request.postMainThreadSuccess(request.getResponseListener(), jsonObject);
            return;
        }

        switch (request.getServiceNumber()) {
            case 7001:
                // Maps the whole reply with fastjson into SystemInfo.
                callback.handle(JSON.parseObject(jsonObject.toString(), SystemInfo.class));
                break;
            case 7004:
                parseGatewayUpgradeInfo(jsonObject, callback);
                break;
            case 7003:
                // Marks an upgrade as in flight before the first progress report, and keeps the
                // start time, caller and gateway that the polls use. The 7047 polling branch
                // clears this flag and sets it again only while the upgrade is still running.
                busy = true;
                startTime = System.currentTimeMillis();
                upgradeCallback = callback;
                deviceId = request.getDeviceId();
                notifyUpgradeProgress(0.0, GatewayUpgradeProgressInfo.UpgradeStatus.PROCESSING, callback);
                break;
            case 7006: {
                // The WAN name comes from the tour parameters set by getPPPoEAccount, not from the
                // reply.
                Map tourParams = request.getTourParams();
                PPPoEAccount pppoeAccount = new PPPoEAccount();
                pppoeAccount.setWanName(String.valueOf(tourParams.get("WANName")));
                pppoeAccount.setAccount(JsonUtil.getParameter(jsonObject, "Account"));
                // The password is not copied from the reply; a fixed mask takes its place.
                pppoeAccount.setPassword("******");
                pppoeAccount.setDialMode(DialMode.createDialMode(JsonUtil.getParameter(jsonObject, "DialMode")));
                pppoeAccount.setIdleTime(jsonObject.optInt("IdleTime"));
                callback.handle(pppoeAccount);
                break;
            }
            case 7007: {
                BaseResult setPPPoEAccountResult = new SetPPPoEAccountResult();
                setPPPoEAccountResult.setSuccess(true);
                callback.handle(setPPPoEAccountResult);
                break;
            }
            case 7008: {
                PPPoEDialStatus dialStatus = new PPPoEDialStatus();
                // Connection status is true for 0; the fields ending in 1 are read the same way
                // into the second set of setters.
                dialStatus.setConnectionStatus("0".equals(JsonUtil.getParameter(jsonObject, "ConnectionStatus")));
                dialStatus.setWanStatus(WANStatus.createWANStatus(JsonUtil.getParameter(jsonObject, "WANStatus")));
                dialStatus.setDialReason(DialReason.createDialReason(JsonUtil.getParameter(jsonObject, "DialReason")));
                dialStatus.setConnectionStatus1("0".equals(JsonUtil.getParameter(jsonObject, "ConnectionStatus1")));
                dialStatus.setWanStatus1(WANStatus.createWANStatus(JsonUtil.getParameter(jsonObject, "WANStatus1")));
                dialStatus.setDialReason1(DialReason.createDialReason(JsonUtil.getParameter(jsonObject, "DialReason1")));
                callback.handle(dialStatus);
                break;
            }
            case 7011:
                parseAttachParentControlTemplates(jsonObject, callback);
                break;
            case 7012:
                parseAttachParentControls(jsonObject, callback);
                break;
            case 7027:
                BaseResult renameLanDeviceResult = new RenameLanDeviceResult();
                renameLanDeviceResult.setSuccess(true);
                callback.handle(renameLanDeviceResult);
                break;
            case 7009:
            // 7078 reads AttachDevInfo and 7009 reads Info. Both are /-separated records handed to
            // parseLanDevice, and records it rejects with null are left out.
            case 7078: {
                String info;
                int service = request.getServiceNumber();
                if (service == 7078) {
                    info = JsonUtil.getParameter(jsonObject, "AttachDevInfo");
                } else if (service == 7009) {
                    info = JsonUtil.getParameter(jsonObject, "Info");
                } else {
                    return;
                }
                List<LanDevice> list = new ArrayList<>();
                if (!StringUtils.isEmpty(info)) {
                    for (String item : info.split("/")) {
                        LanDevice lanDevice = parseLanDevice(item, service);
                        if (lanDevice != null) {
                            list.add(lanDevice);
                        }
                    }
                }
                callback.handle(list);
                break;
            }
            case 7010: {
                // The device count is the Num field read as an int.
                String num = JsonUtil.getParameter(jsonObject, "Num");
                LanDeviceCount lanDeviceCount = new LanDeviceCount();
                lanDeviceCount.setCount(Util.stringToInt(num));
                callback.handle(lanDeviceCount);
                break;
            }
            case 7016: {
                AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();
                String tempName = JsonUtil.getParameter(jsonObject, "Name");
                attachParentControlTemplate.setTemplateName(tempName);
                // The alias falls back to the template name when AliasName is absent.
                String aliasName = jsonObject.has("AliasName") ? JsonUtil.getParameter(jsonObject, "AliasName") : tempName;
                attachParentControlTemplate.setAliasName(aliasName);
                attachParentControlTemplate.setControlList(parseControlSegments(
                        JsonUtil.getArrayParameter(jsonObject, "Duration")));
                attachParentControlTemplate.setUrlFilterPolicy(
                        UrlFilterPolicy.createUrlFilterPolicy(
                                JsonUtil.getParameter(jsonObject, "UrlFilterPolicy")));
                if ("1".equals(JsonUtil.getParameter(jsonObject, "UrlFilterEnable"))) {
                    attachParentControlTemplate.setUrlFilterEnable(true);
                } else {
                    attachParentControlTemplate.setUrlFilterEnable(false);
                }
                attachParentControlTemplate.setUrlFilterList(parseStringList(
                        JsonUtil.getArrayParameter(jsonObject, "UrlFilterList")));
                // Enabled unless the value equals FALSE ignoring case, so a missing value counts
                // as enabled.
                attachParentControlTemplate.setEnable(!"FALSE".equalsIgnoreCase(JsonUtil.getParameter(jsonObject, "Enabled")));
                callback.handle(attachParentControlTemplate);
                break;
            }
            case 7013: {
                BaseResult templateResult = new SetAttachParentControlTemplateResult();
                templateResult.setSuccess(true);
                callback.handle(templateResult);
                break;
            }
            case 7014: {
                BaseResult deleteTemplateResult = new DeleteAttachParentControlTemplateResult();
                deleteTemplateResult.setSuccess(true);
                callback.handle(deleteTemplateResult);
                break;
            }
            case 7015: {
                BaseResult attachParentResult = new SetAttachParentControlResult();
                attachParentResult.setSuccess(true);
                callback.handle(attachParentResult);
                break;
            }
            case 7019:
            case 7070: {
                // Login replies: 7070 comes from the kernel check and 7019 from the other checks,
                // and the token is in Token. When enabled is true the token is stored with type
                // KERNAL for 7070 and ONT for 7019, saved against the stored MAC with the stored
                // admin account. The current time is then stored under a key equal to the MAC
                // text.
                int serviceNumber = request.getServiceNumber();
                String localToken = JsonUtil.getParameter(jsonObject, "Token");
                String MAC = BaseSharedPreferences.getString("mac");
                if (enabled) {
                    LocalTokenManager.setLocalLoginStatus(true);
                    BaseSharedPreferences.setString("local_token", localToken);
                    LocalTokenEntity localTokenEntity = new LocalTokenEntity(localToken,
                            (serviceNumber == 7070) ? LocalTokenManager.LocalTokenType.KERNAL :
                                    LocalTokenManager.LocalTokenType.ONT);
                    String thirdAccount = BaseSharedPreferences.getString("LOCAL_USER_NAME");
                    LocalTokenManager.saveLocalInfo(BaseSharedPreferences.getString("mac"), localTokenEntity, thirdAccount);
                    BaseSharedPreferences.setString(MAC, String.valueOf(System.currentTimeMillis()));
                }
                // The result carries the token and the stored MAC whether or not anything was
                // kept.
                CheckGatewayPwdResultInnner checkGatewayPwdResultInnner = new CheckGatewayPwdResultInnner();
                checkGatewayPwdResultInnner.setLocalToken(localToken);
                checkGatewayPwdResultInnner.setSuccess(true);
                checkGatewayPwdResultInnner.setDeviceId(MAC);
                callback.handle(checkGatewayPwdResultInnner);
                break;
            }
            case 7020:
                DhcpPoolSetting dhcpPoolSetting = new DhcpPoolSetting();
                dhcpPoolSetting.setLocalIp(JsonUtil.getParameter(jsonObject, "LocalIP"));
                dhcpPoolSetting.setSubmask(JsonUtil.getParameter(jsonObject, "Submask"));
                // The DHCP server counts as enabled only for 1.
                dhcpPoolSetting.setEnableDHCPServer("1".equals(JsonUtil.getParameter(jsonObject, "EnableDHCPServer")));
                dhcpPoolSetting.setDhcpStartIp(JsonUtil.getParameter(jsonObject, "DHCPStartIP"));
                dhcpPoolSetting.setDhcpEndIp(JsonUtil.getParameter(jsonObject, "DHCPEndIP"));
                dhcpPoolSetting.setDhcpDuration(jsonObject.optInt("DHCPDuration"));
                callback.handle(dhcpPoolSetting);
                break;
            case 7022:
                callback.handle(JSON.parseObject(jsonObject.toString(), WifiWpsStateResult.class));
                break;
            case 7021:
                BaseResult disableWpsResult = new DisableWifiWpsResult();
                disableWpsResult.setSuccess(true);
                callback.handle(disableWpsResult);
                break;
            case 7023:
                parseWanBasicInfos(jsonObject, callback);
                break;
            case 7024:
                WanDetailInfo wanDetailInfo = new WanDetailInfo();
                wanDetailInfo.setIndex(JsonUtil.getParameter(jsonObject, "INDEX"));
                wanDetailInfo.setIfName(JsonUtil.getParameter(jsonObject, "IFNAME"));
                wanDetailInfo.setServiceList(JsonUtil.getParameter(jsonObject, "SERVICELIST"));
                wanDetailInfo.setConnectionType(JsonUtil.getParameter(jsonObject, "CONNECTIONTYPE"));
                wanDetailInfo.setVlanId(jsonObject.optInt("VLANID"));
                wanDetailInfo.setIeee8021p(jsonObject.optInt("8021P"));
                wanDetailInfo.setConnectionStatus(JsonUtil.getParameter(jsonObject, "CONNECTIONSTATUS"));
                // Address fields pass through CommonUtil.checkAndParseFullIpv6WithoutZero; the
                // IPv6 gateway and DNS fields are copied as sent.
                wanDetailInfo.setIpAddress(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(jsonObject, "IPADDRESS")));
                wanDetailInfo.setSubNetMask(JsonUtil.getParameter(jsonObject, "SUBNETMASK"));
                wanDetailInfo.setGateway(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(jsonObject, "GATEWAY")));
                wanDetailInfo.setDns1(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(jsonObject, "DNS1")));
                wanDetailInfo.setDns2(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(jsonObject, "DNS2")));
                wanDetailInfo.setIpv6ConnectionStatus(JsonUtil.getParameter(jsonObject, "IPV6_CONNECTIONSTATUS"));
                wanDetailInfo.setIpv6IpAddress(CommonUtil.checkAndParseFullIpv6WithoutZero(JsonUtil.getParameter(jsonObject, "IPV6_IPADDRESS")));
                wanDetailInfo.setIpv6PrefixLength(JsonUtil.getParameter(jsonObject, "IPV6_PREFIXLENGTH"));
                wanDetailInfo.setIpv6Gateway(JsonUtil.getParameter(jsonObject, "IPV6_GATEWAY"));
                wanDetailInfo.setIpv6Dns1(JsonUtil.getParameter(jsonObject, "IPV6_DNS1"));
                wanDetailInfo.setIpv6Dns2(JsonUtil.getParameter(jsonObject, "IPV6_DNS2"));
                String iProtocol = JsonUtil.getParameter(jsonObject, "PROTOCOL");
                // PROTOCOL becomes a code ignoring case: ipv4 gives 1, ipv6 gives 2 and ipv4/ipv6
                // gives 3. Other values are kept as sent.
                if ("ipv4".equalsIgnoreCase(iProtocol)) {
                    iProtocol = "1";
                } else if ("ipv6".equalsIgnoreCase(iProtocol)) {
                    iProtocol = "2";
                } else if ("ipv4/ipv6".equalsIgnoreCase(iProtocol)) {
                    iProtocol = "3";
                }
                wanDetailInfo.setIpProtocol(iProtocol);
                // 键值有两种写法，需要做兼容
                String prefix = jsonObject.has("IPV6_PRIFIX") ? "IPV6_PRIFIX" : "IPV6_PREFIX";
                wanDetailInfo.setIpv6Prifix(JsonUtil.getParameter(jsonObject, prefix));
                callback.handle(wanDetailInfo);
                break;
            case 7026:
                BaseResult modifyWanResult = new RenameResult();
                modifyWanResult.setSuccess(true);
                callback.handle(modifyWanResult);
                break;
            case 7028:
                BaseResult setLanDeviceResult = new SetLanDeviceBandWidthLimitResult();
                setLanDeviceResult.setSuccess(true);
                callback.handle(setLanDeviceResult);
                break;
            case 7029:
                BaseResult setGuestWifiResult = new SetGuestWifiInfoResult();
                setGuestWifiResult.setSuccess(true);
                callback.handle(setGuestWifiResult);
                break;
            case 7030:
                parseBlackList(jsonObject, callback);
                break;
            case 7031:
                BaseResult addResult = new AddLanDeviceToBlackListResult();
                addResult.setSuccess(true);
                callback.handle(addResult);
                break;
            case 7032:
                BaseResult deleteLandeviceResult = new DeleteLanDeviceFromBlackListResult();
                deleteLandeviceResult.setSuccess(true);
                callback.handle(deleteLandeviceResult);
                break;
            case 7033: {
                LanDeviceBandWidth landDeviceBandWidth = new LanDeviceBandWidth();
                String usBand = JsonUtil.getParameter(jsonObject, "UsBandwidth");
                String dsBand = JsonUtil.getParameter(jsonObject, "DsBandwidth");
                // The MAC comes from TEMP_MAC saved by getLanDeviceBandWidthLimit, and the
                // bandwidths are set only when non-empty.
                landDeviceBandWidth.setMac(BaseSharedPreferences.getString("TEMP_MAC"));
                if (!StringUtils.isEmpty(dsBand)) {
                    int dsBandWidth = Integer.parseInt(dsBand);
                    landDeviceBandWidth.setDsBandwidth(dsBandWidth);
                }
                if (!StringUtils.isEmpty(usBand)) {
                    int usBandWidth = Integer.parseInt(usBand);
                    landDeviceBandWidth.setUsBandwidth(usBandWidth);
                }
                callback.handle(landDeviceBandWidth);
            }
            break;
            case 7036: {
                WifiInfo wifi = new WifiInfo();
                // Only Enable is read; 1 means enabled.
                String state = JsonUtil.getParameter(jsonObject, "Enable");
                wifi.setEnable("1".equals(state));
                callback.handle(wifi);
            }
            break;
            case 7037:
                request.getDeviceId();
                parseGuestWifiInfo(jsonObject, callback);
                break;
            case 7038:
                BaseResult rebootResult = new RebootResult();
                rebootResult.setSuccess(true);
                callback.handle(rebootResult);
                break;
            case 7039:
                BaseResult setTransmitPowerLevelResult = new SetWifiTransmitPowerLevelResult();
                setTransmitPowerLevelResult.setSuccess(true);
                callback.handle(setTransmitPowerLevelResult);
                break;
            case 7040:
                parseLanDeviceNames(jsonObject, callback);
                break;
            case 7041: {
                WifiTimer wifiTimer = new WifiTimer();
                String startTime = JsonUtil.getParameter(jsonObject, "wifiStartTime");
                String endTime = JsonUtil.getParameter(jsonObject, "wifiEndTime");
                String enabled = JsonUtil.getParameter(jsonObject, "wifiEnable");
                wifiTimer.setStartTime(startTime);
                wifiTimer.setEndTime(endTime);
                wifiTimer.setEnabled("1".equals(enabled));
                callback.handle(wifiTimer);
            }
            break;
            case 7042:
                BaseResult timerResult = new SetWifiTimerResult();
                timerResult.setSuccess(true);
                callback.handle(timerResult);
                break;
            case 7043:
                BaseResult enableWifiResult = new EnableWifiResult();
                enableWifiResult.setSuccess(true);
                callback.handle(enableWifiResult);
                break;
            case 7044:
                BaseResult disableWifiResult = new DisableWifiResult();
                disableWifiResult.setSuccess(true);
                callback.handle(disableWifiResult);
                break;
            case 7045:
                BaseResult setWifiResult = new SetWifiInfoResult();
                setWifiResult.setSuccess(true);
                callback.handle(setWifiResult);
                break;
            case 7002:
                request.getDeviceId();
                // The encryption mode is mapped before the serviceEnable check but applied only
                // when the service is enabled.
                String encryption = JsonUtil.getParameter(jsonObject, "ENCRYPT");
                EncryptMode encryptMode = EncryptMode.createEncryptMode(encryption);
                WifiInfo wifiInfo = new WifiInfo();
                String serviceEnable = JsonUtil.getParameter(jsonObject, "serviceEnable");
                // serviceEnable 为空时按启用处理
                boolean flag = "1"
                        .equals(("".equals(serviceEnable)) ? "1"
                                : serviceEnable);
                if (flag) {
                    wifiInfo.setSsid(JsonUtil.getParameter(jsonObject, "SSID"));
                    wifiInfo.setPassword(JsonUtil.getParameter(jsonObject, "PWD"));
                    wifiInfo.setChannel(jsonObject.optInt("Channel"));
                    // PowerLevel is read as a double.
                    wifiInfo.setPowerLevel(jsonObject.optDouble("PowerLevel"));
                    wifiInfo.setEnable("1".equals(JsonUtil.getParameter(jsonObject, "Enable")));
                    wifiInfo.setEncrypt(encryptMode);
                    wifiInfo.setSsidAdvertisementEnabled("TRUE".equalsIgnoreCase(JsonUtil.getParameter(jsonObject, "SSIDAdvertisementEnabled")));
                    wifiInfo.setStandard(JsonUtil.getParameter(jsonObject, "Standard"));
                    wifiInfo.setAutoChannelEnable("TRUE".equalsIgnoreCase(JsonUtil.getParameter(jsonObject, "AutoChannelEnable")));
                    wifiInfo.setFrequencyWidth(JsonUtil.getParameter(jsonObject, "FrequencyWidth"));
                    wifiInfo.setSsidIndex(jsonObject.optInt("SSIDIndex"));
                    wifiInfo.setRadioType(RadioType.createRadioType(JsonUtil.getParameter(jsonObject, "RadioType")));
                    wifiInfo.setAcsMode(AcsMode.createAcsMode(JsonUtil.getParameter(jsonObject, "AcsMode")));
                }
                wifiInfo.setServiceEnable(flag);
                callback.handle(wifiInfo);
                break;
            case 7046: {
                String powerLevel = JsonUtil.getParameter(jsonObject, "TransmitPowerLevel");
                WifiTransmitPowerLevel transmitPowerLevel = new WifiTransmitPowerLevel();
                transmitPowerLevel.setPowerLevel(PowerLevel.createPowerLevel(powerLevel));
                callback.handle(transmitPowerLevel);
                break;
            }
            case 7047: {
                // Each progress reply clears busy first. Only the still-running branch sets it
                // again, so SUCCESS, FAILURE, OUT_OF_DATE and the timeout all end polling.
                GatewayUpgradeProgressInfo progressInfo = new GatewayUpgradeProgressInfo();
                String upgradeState = JsonUtil.getParameter(jsonObject, "UpgradeState");
                busy = false;
                // OUT_OF_DATE is reported the same way as SUCCESS, with progress 1.0.
                if ("SUCCESS".equalsIgnoreCase(upgradeState)) {
                    progressInfo.setProcess(1.0);
                    progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                } else if ("FAILURE".equalsIgnoreCase(upgradeState)) {
                    // startTime was set when the upgrade command 7003 was accepted.
                    long elapsed = System.currentTimeMillis() - startTime;
                    // A reported failure carries the elapsed ratio rounded to two decimals, or
                    // 0.99 once the 300000 ms limit is reached; 60000 ms elapsed gives 0.2.
                    progressInfo.setProcess(DEFAULT_LONG_VALUE.longValue() <= elapsed ? 0.99
                            : roundToTwoDecimals((double) elapsed / DEFAULT_LONG_VALUE.longValue()));
                    progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.FAILED);
                } else if ("OUT_OF_DATE".equalsIgnoreCase(upgradeState)) {
                    progressInfo.setProcess(1.0);
                    progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                } else {
                    long elapsed = System.currentTimeMillis() - startTime;
                    // Any other state counts as still upgrading, but only while under the expected
                    // length. For example, if that length is 300000 ms and 150000 ms have passed,
                    // the ratio given to roundToTwoDecimals is 0.5.
                    if (DEFAULT_LONG_VALUE > elapsed) {
                        progressInfo.setProcess(roundToTwoDecimals((double) elapsed / DEFAULT_LONG_VALUE.longValue()));
                        progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                        busy = true;
                    } else {
                        // 超过预计升级时长仍未完成，按失败处理
                        progressInfo.setProcess(0.99);
                        progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.FAILED);
                    }
                }
                // Reports through notifyUpgradeProgress, which schedules the next poll when busy
                // was set again above.
                notifyUpgradeProgress(progressInfo.getProcess(), progressInfo.getUpgradeStatus(), callback);
                break;
            }
            case 7048: {
                BaseResult ledResult = new SetLedStatusResult();
                ledResult.setSuccess(true);
                callback.handle(ledResult);
            }
            break;
            case 7049: {
                LedInfo ledInfo = new LedInfo();
                ledInfo.setLedStatus(LedStatus.getLedStatus(JsonUtil.getParameter(jsonObject, "LEDStatus")));
                callback.handle(ledInfo);
            }
            break;
            case 7050: {
                BaseResult factoryResetResult = new FactoryResetResult();
                factoryResetResult.setSuccess(true);
                callback.handle(factoryResetResult);
            }
            break;
            case 7051: {
                String trafficString = JsonUtil.getParameter(jsonObject, "Traffic");// 上行/下行流量
                String[] traffic = trafficString.split("/");
                GatewayTraffic gatewayTraffic = new GatewayTraffic();
                // Up and down totals are read only when Traffic has at least two /-separated
                // parts; they are parsed as long when RequestUrlUtil.isSafeteyVersion() is true,
                // otherwise as int.
                if (traffic.length >= 2) {
                    if (RequestUrlUtil.isSafeteyVersion()) {
                        gatewayTraffic.setUsTraffic(Util.stringToLong(traffic[0]));
                        gatewayTraffic.setDsTraffic(Util.stringToLong(traffic[1]));
                    } else {
                        gatewayTraffic.setUsTraffic(Util.stringToInt(traffic[0]));
                        gatewayTraffic.setDsTraffic(Util.stringToInt(traffic[1]));
                    }
                }
                gatewayTraffic.setUpSpeed(jsonObject.optLong("UpSpeed"));
                gatewayTraffic.setDownSpeed(jsonObject.optLong("DownSpeed"));
                callback.handle(gatewayTraffic);
                break;
            }
            case 7052:
                parseLanDeviceTraffic(jsonObject, callback);
                break;
            case 7053: {
                BaseResult deleteAttachParentControlResult = new DeleteAttachParentControlResult();
                deleteAttachParentControlResult.setSuccess(true);
                callback.handle(deleteAttachParentControlResult);
            }
            break;
            case 7054:
                // DevAliasName is used when non-empty; otherwise Name.
                String devName = jsonObject.optString("DevAliasName");
                if (StringUtils.isEmpty(devName)) {
                    devName = JsonUtil.getParameter(jsonObject, "Name");
                }
                callback.handle(devName);
                break;
            case 7055: {
                CpuInfo cpuInfo = new CpuInfo();
                String percent = JsonUtil.getParameter(jsonObject, "Percent");
                cpuInfo.setPercent(percent);
                callback.handle(cpuInfo);
            }
            break;
            case 7056: {
                MemoryInfo memoryInfo = new MemoryInfo();
                String percent = JsonUtil.getParameter(jsonObject, "Percent");
                memoryInfo.setPercent(percent);
                callback.handle(memoryInfo);
            }
            break;
            case 7057: {
                GatewayTimeDurationInfo gatewayTimeDurationInfo = new GatewayTimeDurationInfo();
                gatewayTimeDurationInfo.setSysDuration(jsonObject.optInt("SYSDuration"));
                gatewayTimeDurationInfo.setPPPoEDuration(jsonObject.optInt("PPPoEDuration"));
                gatewayTimeDurationInfo.setPonDuration(jsonObject.optInt("PONDuration"));
                callback.handle(gatewayTimeDurationInfo);
            }
            break;
            case 7058: {
                // Also ends any retry cycle for this AP traffic request, as parseApTrafficInfo
                // cancels the timer first.
                parseApTrafficInfo(jsonObject, callback);
            }
            break;
            case 7060: {
                BaseResult apChannelAutoResult = new SetApChannelAutoResult();
                apChannelAutoResult.setSuccess(true);
                callback.handle(apChannelAutoResult);
            }
            break;
            case 7061: {
                parseWifiDevices(jsonObject, callback);
                break;
            }
            case 7062: {
                // 7062 replies come straight from doResponse without a Status check, so the
                // outcome is decided here. Status 0 succeeds; anything else removes the stored
                // local_token, and LOCAL_AUTH_FAIL then maps to -5 with a wrong-credentials
                // message while other reasons map to -1.
                if ("0".equals(JsonUtil.getParameter(jsonObject, "Status"))) {
                    BaseResult checkPwdResult = new CheckGatewayPwdResultInnner();
                    checkPwdResult.setSuccess(true);
                    callback.handle(checkPwdResult);
                    break;
                }
                BaseSharedPreferences.remove("local_token");
                if ("LOCAL_AUTH_FAIL".equals(JsonUtil.getParameter(jsonObject, "FailReason"))) {
                    callback.exception(new ActionException("-5", "ONT account or password is wrong"));
                    break;
                }
                callback.exception(new ActionException("-1", JsonUtil.getParameter(jsonObject, "FailReason")));
                break;
            }
            case 7063: {
                // 7063 also skips the Status check in doResponse. LOCAL_AUTH_FAIL in any case
                // gives -1; otherwise the system fields are copied.
                String failReason = JsonUtil.getParameter(jsonObject, "FailReason");
                if ("LOCAL_AUTH_FAIL".equalsIgnoreCase(failReason)) {
                    callback.exception(new ActionException("-1", failReason));
                    break;
                }
                SystemInfo systemInfo = new SystemInfo();
                systemInfo.setSwVersion(JsonUtil.getParameter(jsonObject, "SWVersion"));
                systemInfo.setHdVersion(JsonUtil.getParameter(jsonObject, "HDVersion"));
                systemInfo.setProductClass(JsonUtil.getParameter(jsonObject, "ProductClass"));
                systemInfo.setMAC(JsonUtil.getParameter(jsonObject, "MAC"));
                systemInfo.setGponSn(JsonUtil.getParameter(jsonObject, "GPONSN"));
                systemInfo.setUpLinkMode(UpLinkMode.createUpLinkMode(JsonUtil.getParameter(jsonObject, "UPLink")));
                callback.handle(systemInfo);
                break;
            }
            case 7066: {
                BaseResult enableWpsResult = new EnableWifiWpsResult();
                enableWpsResult.setSuccess(true);
                callback.handle(enableWpsResult);
                break;
            }
            case 7067: {
                Map tourParams = request.getTourParams();
                String hideSsid = JsonUtil.getParameter(jsonObject, "HideSSID");
                WifiHideInfo wifiHideInfo = new WifiHideInfo();
                // The SSID index comes from the tour parameters set by getWifiHideStatus; the cast
                // expects the boxed Integer stored there.
                wifiHideInfo.setSsidIndex((Integer) tourParams.get("ssidIndex"));
                wifiHideInfo.setWifiHideStatus("1".equals(hideSsid) ? WifiHideInfo.WifiHideStatus.ON
                        : WifiHideInfo.WifiHideStatus.OFF);
                callback.handle(wifiHideInfo);
                break;
            }
            case 7068: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setWifiHideStatusResult = new SetWifiHideStatusResult();
                setWifiHideStatusResult.setSuccess(true);
                callback.handle(setWifiHideStatusResult);
                break;
            }
            case 7069: {
                Logger.info(logTag, jsonObject.toString());
                // After a password change the stored local token is removed.
                BaseSharedPreferences.remove("local_token");
                BaseResult modifyGatewayPasswordResult = new ModifyGatewayPasswordResult();
                modifyGatewayPasswordResult.setSuccess(true);
                callback.handle(modifyGatewayPasswordResult);
                break;
            }
            case 7071:
            // 7071 and 7087 replies share one layout and one parser.
            case 7087:
                parseWirelessAccessPoints(jsonObject, callback);
                break;
            case 7072:
                parseApUpgradeInfos(jsonObject, callback);
                break;
            case 7073: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult apUpgradeResult = new ApUpgradeResult();
                apUpgradeResult.setSuccess(true);
                callback.handle(apUpgradeResult);
                break;
            }
            case 7075: {
                GatewaySpeed gatewaySpeed = new GatewaySpeed();
                gatewaySpeed.setUsSpeed(jsonObject.optInt("UpSpeed"));
                gatewaySpeed.setDsSpeed(jsonObject.optInt("DownSpeed"));
                callback.handle(gatewaySpeed);
                break;
            }
            case 7076:
                parseApWlanNeighborInfo(jsonObject, callback);
                break;
            case 7077:
                parseSuspectedRubbingLanDevices(jsonObject, callback);
                break;
            case GET_EXTAP_WIFI_INFO_ALL:
                parseRadioWifiInfoMap(jsonObject, callback);
                break;
            case 7080:
                parseSelfCheckResult(jsonObject, callback);
                break;
            case 7081: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult acknowledgeSelfCheckResult = new AcknowledgeSelfCheckResult();
                acknowledgeSelfCheckResult.setSuccess(true);
                callback.handle(acknowledgeSelfCheckResult);
                break;
            }
            case 7082: {
                WifiAdvancedInfo wifiAdvancedInfo = new WifiAdvancedInfo();
                wifiAdvancedInfo.setFrequencyWidth(FrequencyWidth.createFrequencyWidth(
                        JsonUtil.getParameter(jsonObject, "FrequencyWidth")));
                callback.handle(wifiAdvancedInfo);
                break;
            }
            case 7083: {
                BaseResult channelAutoSelectResult = new TriggerWholeNetWifiChannelAutoSelectResult();
                channelAutoSelectResult.setSuccess(true);
                callback.handle(channelAutoSelectResult);
                break;
            }
            case 7084:
                // Returns the SecurityCode string, or an empty string when the key is missing.
                callback.handle(jsonObject.optString("SecurityCode"));
                break;
            case 7085: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setGatewayAcsStartResult = new SetGatewayAcsStartResult();
                setGatewayAcsStartResult.setSuccess(true);
                callback.handle(setGatewayAcsStartResult);
                break;
            }
            case 7086: {
                BaseResult refreshTopoResult = new RefreshTopoResult();
                refreshTopoResult.setSuccess(true);
                callback.handle(refreshTopoResult);
                break;
            }
            case 7088: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult startIpPingResult = new StartIpPingDiagnosticsResult();
                startIpPingResult.setSuccess(true);
                callback.handle(startIpPingResult);
                break;
            }
            case 7089: {
                Logger.info(logTag, jsonObject.toString());
                IpPingDiagnosticsResult ipPingResult = new IpPingDiagnosticsResult();
                String pingStatus = jsonObject.optString("PingStatus");
                // PingStatus 0, -1 and -2 map to COMPLETE, UNREACH and REQUEST. Other values leave
                // the status unset while the counts and times are still copied.
                if ("0".equals(pingStatus)) {
                    ipPingResult.setPingStatus(PingStatus.COMPLETE);
                } else if ("-1".equals(pingStatus)) {
                    ipPingResult.setPingStatus(PingStatus.UNREACH);
                } else if ("-2".equals(pingStatus)) {
                    ipPingResult.setPingStatus(PingStatus.REQUEST);
                }
                ipPingResult.setSuccessCount(jsonObject.optInt("SuccessCount"));
                ipPingResult.setFailureCount(jsonObject.optInt("FailureCount"));
                ipPingResult.setAverageResponseTime(jsonObject.optInt("AverageResponseTime"));
                ipPingResult.setMinimumResponseTime(jsonObject.optInt("MinimumResponseTime"));
                ipPingResult.setMaximumResponseTime(jsonObject.optInt("MaximumResponseTime"));
                callback.handle(ipPingResult);
                break;
            }
            case 7090:
                parsePortMappingInfoList(jsonObject, callback);
                break;
            case 7091: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult addPortMappingResult = new AddPortMappingResult();
                addPortMappingResult.setSuccess(true);
                callback.handle(addPortMappingResult);
                break;
            }
            case 7092: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult deletePortMappingResult = new DeletePortMappingResult();
                deletePortMappingResult.setSuccess(true);
                callback.handle(deletePortMappingResult);
                break;
            }
            case 7093: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setPortMappingSwitchResult = new SetPortMappingSwitchResult();
                setPortMappingSwitchResult.setSuccess(true);
                callback.handle(setPortMappingSwitchResult);
                break;
            }
            case 7094:
                parseDhcpIpInfoList(jsonObject, callback);
                break;
            case 7095: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setOrAddDhcpStaticIpResult = new SetOrAddDHCPStaticIPResult();
                setOrAddDhcpStaticIpResult.setSuccess(true);
                callback.handle(setOrAddDhcpStaticIpResult);
                break;
            }
            case 7096: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult deleteDhcpStaticIpResult = new DeleteDHCPStaticIPResult();
                deleteDhcpStaticIpResult.setSuccess(true);
                callback.handle(deleteDhcpStaticIpResult);
                break;
            }
            case 7097:
                parseHomeNetworkDayTrafficList(jsonObject, callback);
                break;
            case 7098: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult rebootApResult = new RebootApResult();
                rebootApResult.setSuccess(true);
                callback.handle(rebootApResult);
                break;
            }
            case 7099:
                parseWiFiInfoAll(jsonObject, callback);
                break;
            case 7100:
                parseUpLinkInfo(jsonObject, callback);
                break;
            case 7101: {
                parseDeletParentControlTemplateResult(jsonObject, callback);
                break;
            }
            case 7102: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult addParentControlToBlackListResult = new AddLanDeviceToBlackListResult();
                addParentControlToBlackListResult.setSuccess(true);
                callback.handle(addParentControlToBlackListResult);
                break;
            }
            case 7103: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setAttacnParentControlResult = new SetAttachParentControlResult();
                setAttacnParentControlResult.setSuccess(true);
                callback.handle(setAttacnParentControlResult);
                break;
            }
            case 7104: {
                parseAttachParentControlTemplateList(jsonObject, callback);
                break;
            }
            case SET_WIFI_HARDWARESWITCH: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setWifiRadioSwitchResult = new SetWiFiRadioSwtichResult();
                setWifiRadioSwitchResult.setSuccess(true);
                callback.handle(setWifiRadioSwitchResult);
                break;
            }
            case GET_OKC_LIST: {
                parseOkcDevInfoList(jsonObject, callback);
                break;
            }
            // All three OKC white-list writes report the same success result.
            case ADD_OKC_WHITELIST:
            case SET_OKC_WHITELIST:
            case DEL_OKC_WHITELIST: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult okcWhiteListResult = new OKCWhiteListResult();
                okcWhiteListResult.setSuccess(true);
                callback.handle(okcWhiteListResult);
                break;
            }
            case GET_OKC_WHITELIST: {
                parseOkcWhiteInfoList(jsonObject, callback);
                break;
            }
            case GET_WLAN_HARDWARE_SWITCH: {
                parseWlanHardwareSwitchList(jsonObject, callback);
                break;
            }
            case SET_WLAN_HARDWARE_SWITCH: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setWlanHardwareSwitchResult = new SetWlanHardwareSwitchResult();
                setWlanHardwareSwitchResult.setSuccess(true);
                callback.handle(setWlanHardwareSwitchResult);
                break;
            }
            case GET_WLAN_RADIO_INFO: {
                parseWlanRadioInfo(jsonObject, callback);
                break;
            }
            case SET_WLAN_RADIO_INFO: {
                Logger.info(logTag, "status " + jsonObject.optString("Status"));
                BaseResult setWlanRadioInfoResult = new SetWlanRadioInfoResult();
                setWlanRadioInfoResult.setSuccess(true);
                callback.handle(setWlanRadioInfoResult);
                break;
            }
            case GET_HG_CONFIG_STATUS: {
                callback.handle(JSON.parseObject(jsonObject.toString(), GetGatewayConfigStatusResult.class));
                break;
            }
            case SET_HG_CONFIG_STATUS: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setGatewayConfigStatusResult = new SetGatewayConfigStatusResult();
                setGatewayConfigStatusResult.setSuccess(true);
                callback.handle(setGatewayConfigStatusResult);
                break;
            }
            case GET_INTERNET_WAN_INFO: {
                callback.handle(JSON.parseObject(jsonObject.toString(), InternetWanInfo.class));
                break;
            }
            case SET_INTERNET_WAN_INFO: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setInternetWanInfoResult = new SetInternetWanInfoResult();
                setInternetWanInfoResult.setSuccess(true);
                callback.handle(setInternetWanInfoResult);
                break;
            }
            case SET_WEB_PASSWD: {
                BaseResult setWebUserPasswordResult = new SetWebUserPasswordResult();
                setWebUserPasswordResult.setSuccess(true);
                callback.handle(setWebUserPasswordResult);
                break;
            }
            case 7123: {
                BaseResult webPwdAndWifiInfoResult = new WebPwdAndWifiInfoResult();
                webPwdAndWifiInfoResult.setSuccess(true);
                callback.handle(webPwdAndWifiInfoResult);
                break;
            }
            case 7124: {
                List<LanEdgeOntInfo> lastOntInfos = new ArrayList<>();
                JSONArray array = jsonObject.optJSONArray("List");
                // An empty or missing List gives an empty list; otherwise fastjson maps each
                // element into LanEdgeOntInfo.
                if (array == null || array.length() == 0) {
                    callback.handle(lastOntInfos);
                } else {
                    callback.handle(JSON.parseArray(array.toString(), LanEdgeOntInfo.class));
                }
                break;
            }
            case 7125:
                JSONArray ontListJSONArray;
                try {
                    // List is required here; without it the reply gives -7.
                    ontListJSONArray = jsonObject.getJSONArray("List");
                } catch (JSONException jsonException) {
                    callback.exception(new ActionException("-7"));
                    break;
                }
                List<APSystemInfo> ontInfos = JSON.parseArray(ontListJSONArray.toString(), APSystemInfo.class);
                callback.handle(ontInfos);
                break;
            case 7127:
                // Returns the 5G SSID index for wlanGet5GSsidIndex as an int, 0 when the key is
                // missing.
                callback.handle(jsonObject.optInt("SsidIndex"));
                break;
            // A service number without a branch gives -7 naming that number.
            default:
                callback.exception(new ActionException("-7",
                        "Unknown service number : " + request.getServiceNumber()));
                break;
        }
    }

    @Override
    public void queryAppManageClassList(String ontId, Callback<List<AppManageClass>> callback) {
        // Forwarded to the app-management delegate, like the other app-management calls in this
        // class.
        appManageService.queryAppManageClassList(ontId, callback);
    }

    @Override
    public void queryAppManageList(String ontId, Callback<List<AppManageInfo>> callback) {
        // Forwarded unchanged to the app-management delegate.
        appManageService.queryAppManageList(ontId, callback);
    }

    @Override
    public void setAppManageStatus(String ontId, AppManageEnableStatus status,
        Callback<SetAppManageStatusResult> callback) {
        // Forwarded unchanged to the app-management delegate.
        appManageService.setAppManageStatus(ontId, status, callback);
    }

    @Override
    public void queryAppManageStatus(String ontId, Callback<AppManageEnableStatus> callback) {
        // Forwarded unchanged to the app-management delegate.
        appManageService.queryAppManageStatus(ontId, callback);
    }

    @Override
    public void removeOfflineDevList(String ontId, List<LanDevice> lanList,
        Callback<SetAttachParentControlResult> callback) {
        // Sends REMOVE_OFFLINE_DEVICE with the given devices as service 7103. An empty list
        // passes; only null is rejected. The reply reports a SetAttachParentControlResult success.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (null == lanList) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.setRemoveOfflineDevList("REMOVE_OFFLINE_DEVICE", lanList, ontId);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("REMOVE_OFFLINE_DEVICE");
        Request<SetAttachParentControlResult> request =
            new Request<>(this, 7103, Request.Method.GET, "rest/TransmissionOnt?", body, callback, ontId);
        sendRequest(request);
    }

    @Override
    public void queryIPv6SwitchStatus(String ontId, Callback<Integer> callback) {
    }

    @Override
    public void setIPv6SwitchStatus(String ontId, int enable, Callback<BaseResult> callback) {
    }

    @Override
    public void queryApChannel(String ontId, QueryApChannelInfoParam param, Callback<List<ApChannelInfo>> callback) {
    }

    @Override
    public void setApChannelAuto(String ontId, ApChannelInfo info, Callback<SetApChannelAutoResult> callback) {
        // Needs a radio type. The AP MAC, the radio type value and the mode value go into
        // SET_AP_AUTO_CHANNEL, sent as service 7060.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || null == info || null == info.getRadioType()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body =
            CmdWrapper.getGetCommond("SET_AP_AUTO_CHANNEL", ontId, info.getApMac(), info.getRadioType().getValue(),
                info.getMode().getValue());
        Request<SetApChannelAutoResult> request =
            new Request<>(this, 7060, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void queryWifiDeviceList(String ontId, Callback<List<WifiDevice>> callback) {
        // Lists Wi-Fi clients as service 7061, parsed by parseWifiDevices.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("GET_WLAN_ATTACH_INFO", ontId);
        Request<List<WifiDevice>> request =
            new Request<>(this, 7061, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    /**
     * 重启网关网关命令
     */
    @Override
    public void reboot(String ontId, Callback<RebootResult> callback) {
        // The reply, 7038, reports a RebootResult success.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("HG_COMMAND_REBOOT", ontId);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("HG_COMMAND_REBOOT");
        Request<RebootResult> request =
            new Request<>(this, 7038, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);
    }

    @Override
    public void rebootAp(String ontId, String apMac, Callback<RebootApResult> callback) {
        // apMac must be non-null but may be empty; the command is SET_EXTAP_REBOOT, sent as
        // service 7098.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || null == apMac) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("SET_EXTAP_REBOOT", ontId, apMac);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_EXTAP_REBOOT");
        Request<RebootApResult> request =
            new Request<>(this, 7098, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);
    }

    /**
     * 重命名
     */
    @Override
    public void rename(String ontId, String ontName, Callback<RenameResult> callback) {
        // Both id and new name must be non-empty; the reply, 7026, reports a RenameResult success.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || StringUtils.isEmpty(ontName)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("SET_ONT_NAME", ontId, ontName);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ONT_NAME");
        Request<RenameResult> request =
            new Request<>(this, 7026, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);

    }

    @Override
    public void renameLanDevice(String ontId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback) {
        // Needs a MAC and a new name. The usage report records SET_ATTCH_NAME for AP devices and
        // SET_ATTCH_STA_NAME for others, while the command sent is SET_ATTCH_NAME in both cases,
        // as service 7027.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || lanDevice == null || StringUtils.isEmpty(lanDevice.getMac())
            || StringUtils.isEmpty(lanDevice.getName())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        String lanDeviceName = lanDevice.getName();
        JSONObject body = CmdWrapper.getGetCommond("SET_ATTCH_NAME", ontId, lanDevice.getMac(), lanDeviceName);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo(lanDevice.isAp()?"SET_ATTCH_NAME" : "SET_ATTCH_STA_NAME");
        Request<RenameLanDeviceResult> request =
            new Request<>(this, 7027, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);
    }

    @Override
    public void setApLedStatus(String ontId, ApLedInfo info, Callback<BaseResult> callback) {
    }

    @Override
    public void queryLanDeviceList(String ontId, Callback<List<LanDevice>> callback) {
        // List form of the shared LAN query, service 7009.
        queryLanNetInfo(ontId, callback, 7009);
    }

    @Override
    public void queryLanDeviceCount(String ontId, Callback<LanDeviceCount> callback) {
        // Count form of the shared LAN query, service 7010; processResult reads Num.
        queryLanNetInfo(ontId, callback, 7010);
    }

    @Override
    public void setAttachParentControlTemplate(String ontId, AttachParentControlTemplate template,
        Callback<SetAttachParentControlTemplateResult> callback) {
        // Needs a template name and a URL filter policy; ControllerWrapper builds the packet, sent
        // as service 7013.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || null == template || StringUtils.isEmpty(template.getTemplateName())
            || null == template.getUrlFilterPolicy()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = ControllerWrapper.createSetAttachParentControlTemplatePacket(ontId, template);
        Request<SetAttachParentControlTemplateResult> request =
            new Request<>(this, 7013, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void setAttachParentControl(String ontId, AttachParentControl control,
        Callback<SetAttachParentControlResult> callback) {
        // Binds a device to the named template as service 7015; the template name is passed as
        // given.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || null == control || StringUtils.isEmpty(control.getMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body =
            CmdWrapper.getGetCommond("SET_ATTCH_PARENTAL_CTRL", ontId, control.getMac(), control.getTemplateName());
        Request<SetAttachParentControlResult> request =
            new Request<>(this, 7015, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void refreshTopo(String ontId, Callback<RefreshTopoResult> callback) {
        // Sends REFRESH_TOPO as service 7086; the reply reports success.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.getGetCommond("REFRESH_TOPO", ontId);
        Request<RefreshTopoResult> request =
            new Request<>(this, 7086, Request.Method.GET, "rest/TransmissionOnt?", body, callback,
                ontId);
        sendRequest(request);
    }

    @Override
    public void queryAllWanBasicInfo(String ontId, Callback<List<WanBasicInfo>> callback) {
        // Only the id is checked before sending QUERY_WAN_NUM as service 7023, whose Description
        // lists the WANs for parseWanBasicInfos.
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.getCommondOnt("QUERY_WAN_NUM", ontId);
        Request<List<WanBasicInfo>> request =
            new Request<>(this, 7023, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void queryWanDetailInfoByName(String ontId, String wanName, Callback<WanDetailInfo> callback) {
        // Reads one WAN by name as service 7024; processResult maps its fields into WanDetailInfo.
        if (StringUtils.isEmpty(ontId) || StringUtils.isEmpty(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.getCommondOnt("QUERY_WAN_INFO", ontId, wanName);
        Request<WanDetailInfo> request =
            new Request<>(this, 7024, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void setGuestWifiInfo(String ontId, GuestWifiInfo guestWifiInfo,
        Callback<SetGuestWifiInfoResult> callback) {
        // Needs an SSID and a non-negative duration. The password is sent only when no valid local
        // token exists or the token type is KERNAL; with a valid token of another type it is sent
        // as an empty string.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || StringUtils.isEmpty(guestWifiInfo.getSsid())
            || guestWifiInfo.getDuration() < 0) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        int ssidIndex = guestWifiInfo.getSsidIndex();

        String password = "";
        if (isLocalTokenValid(ontId)) {
            LocalTokenManager.LocalTokenType localTokenType =
                LocalTokenManager.getLocalInfoEntity(ontId).getLocalTokenType();
            if (LocalTokenManager.LocalTokenType.KERNAL == localTokenType) {
                password = guestWifiInfo.getPassword();
            }
        } else {
            password = guestWifiInfo.getPassword();
        }
        JSONObject body = CmdWrapper.setGuestWifiPacket(ontId, ssidIndex, password, guestWifiInfo);
        Request<SetGuestWifiInfoResult> request =
            new Request<>(this, 7029, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void setApStbPort(String ontId, List<ApStbModel> resultList, Callback<BaseResult> callback) {
    }

    @Override
    public void setInternetControlConfig(String ontId, InternetControlConfig config,
        Callback<SetInternetControlConfigResult> callback) {
    }

    @Override
    public void queryLanDeviceManufacturingInfoList(String ontId, List<String> macList,
        Callback<List<DeviceTypeInfo>> callback) {
        // Falls back to the last cached list for this gateway when the query fails. The inner
        // callback's exception handler looks up cacheKey in the QUERY_MANUFACTURING_INFO map and
        // delivers the cached list, or passes the error on when there is none.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || macList == null || macList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // 执行失败时需要从缓存中读取上次的值以供客户端使用
        Callback<List<DeviceTypeInfo>> innerCallback = new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> deviceTypeInfos) {
                callback.handle(deviceTypeInfos);
            }

            @Override
            public void exception(ActionException e) {
                String cacheJson = BaseSharedPreferences.getHashMapData("QUERY_MANUFACTURING_INFO")
                    .get(cacheKey);
                if (StringUtils.isEmpty(cacheJson)) {
                    callback.exception(e);
                    return;
                }
                callback.handle(JSON.parseArray(cacheJson, DeviceTypeInfo.class));
            }
        };

        JSONObject body = CmdWrapper.queryLanDeviceInfoPacket(ontId, macList);
        // cacheKey is set before sending, so the reply parser stores under this gateway and the
        // fallback reads the same entry. It is an instance field, so a later call for another
        // gateway replaces it.
        cacheKey = ontId;
        Request<?> request =
            new Request<>(this, QUERY_MANUFACTURING_INFO, Request.Method.POST,
                "rest/app/consumer/v1/smartgateway/deviceManufacturingInfo", body, innerCallback, ontId);
        sendRequest(request);
    }

    @Override
    public void queryLanDeviceListEx(String ontId, Callback<List<LanDevice>> callback) {
        // Extended LAN list as service 7078; its records carry the online flag and, on safety
        // versions, the extra tail fields read by parseLanDevice.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body;
        body = CmdWrapper.getGetCommond("GET_LAN_NET_INFO_EX2", ontId);
        Request<?> request =
            new Request<>(this, 7078, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void reportUsedFunction(int appVersion, List<AppFunctionEntity> list, Callback<BaseResult> callback) {
    }

    @Override
    public void setGatewayConfigStatus(String ontId, boolean isAnalysymisd, SetGatewayConfigStatusParam param,
                                       Callback<SetGatewayConfigStatusResult> callback) {
        // Sends the configuration status value; with the boolean false the request goes over TCP
        // port 27998 with SSL.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || null == param) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body =
                CmdWrapper.getGetCommond("SET_HG_CONFIG_STATUS", ontId, param.getConfigStatus().getValue());
        Request<SetGatewayConfigStatusResult> request =
                new Request<>(this, SET_HG_CONFIG_STATUS, Request.Method.GET, "rest/TransmissionOnt?", body,
                        callback, ontId);
        sendRequestOverTcp(isAnalysymisd, request);
    }

    @Override
    public void setGatewayAcsStart(String ontId, SetGatewayAcsStartParam param, Callback<SetGatewayAcsStartResult> callback) {
        // Needs a radio type; SET_ONT_ACS_START with that type's value goes out as service 7085.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId) || null == param.getRadioType()) {
            callback.exception(new ActionException("-5"));
            return;

        }
        JSONObject body =
            CmdWrapper.getGetCommond("SET_ONT_ACS_START", ontId, param.getRadioType().getValue());
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ONT_ACS_START");
        Request<SetGatewayAcsStartResult> request =
            new Request<>(this, 7085, Request.Method.GET, "rest/TransmissionOnt?", body, callback, ontId);
        sendRequest(request);

    }

    @Override
    public void querySuspectedRubbingLanDeviceList(String ontId, Callback<List<SuspectedRubbingLanDevice>> callback) {
        // Reads suspected rubbing devices as service 7077, parsed by
        // parseSuspectedRubbingLanDevices.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(ontId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = CmdWrapper.getCommond("GET_SUSPECTED_RUBBING_DEVICE", ontId);
        Request<List<SuspectedRubbingLanDevice>> request =
            new Request<>(this, 7077, Request.Method.GET, "rest/TransmissionOnt?", body,
                callback, ontId);
        sendRequest(request);
    }

    @Override
    public void setInternetWanInfo(final String deviceId, final boolean overTcp, final InternetWanInfo internetWanInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetInternetWanInfoResult> callback) {
        // Sends the WAN settings as SET_INTERNET_WAN_INFO; with overTcp false the request goes
        // over TCP port 27998 with SSL.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // 参数校验
        if (StringUtils.isEmpty(deviceId) || internetWanInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params =
            CmdWrapper.setInternetWanInfo("SET_INTERNET_WAN_INFO", deviceId, internetWanInfo);
        sendRequestOverTcp(overTcp,
            new Request<>(this, SET_INTERNET_WAN_INFO, Request.Method.GET, "rest/TransmissionOnt?", params, callback,
                deviceId));

    }

    @Override
    public void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth,
        com.huawei.netopen.mobile.sdk.Callback<SetLanDeviceBandWidthLimitResult> callback) {
        // Both limits must be non-negative, so 0 passes; the values go into the command as decimal
        // text, service 7028.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || lanDeviceBandWidth == null
            || StringUtils.isEmpty(lanDeviceBandWidth.getMac()) || lanDeviceBandWidth.getUsBandwidth() < 0
            || lanDeviceBandWidth.getDsBandwidth() < 0) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.getGetCommond("SET_ATTACH_DEVICE_BANDWIDTH", deviceId,
            lanDeviceBandWidth.getMac(), String.valueOf(lanDeviceBandWidth.getUsBandwidth()),
            String.valueOf(lanDeviceBandWidth.getDsBandwidth()));
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_BANDWIDTH");
        sendRequest(new Request<>(this, 7028, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setLanDeviceToBlackList(String deviceId, List<LanDevice> list, Boolean isBlackList,
        com.huawei.netopen.mobile.sdk.Callback<AddLanDeviceToBlackListResult> callback) {
        // sdk初始化检查
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (list == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params =
            CmdWrapper.setLanDeviceToBlackPacket("SET_ATTACH_DEVICE_RIGHT_LIST", list, isBlackList, deviceId);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_RIGHT_LIST");
        sendRequest(new Request<>(this, 7102, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));

    }

    @Override
    public void setLedStatus(String deviceId, LedInfo ledInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetLedStatusResult> callback) {
        // sdk初始化检查
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            // The LED status value goes into SET_LED_STATUS, sent as service 7048.
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || ledInfo == null || ledInfo.getLedStatus() == null) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject params = CmdWrapper.getGetCommond("SET_LED_STATUS", deviceId, ledInfo.getLedStatus().getValue());
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_LED_STATUS");
        sendRequest(new Request<>(this, 7048, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));

    }

    @Override
    public void setOKCWhiteList(String deviceId, List<OKCWhiteInfo> list,
        com.huawei.netopen.mobile.sdk.Callback<OKCWhiteListResult> callback) {
        // Replaces the OKC white list with a non-empty list; the reply shares the OKC success
        // branch.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || list == null || list.isEmpty()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject params = CmdWrapper.addOkcWhitePacket("SET_OKC_WHITELIST", deviceId, list);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_OKC_WHITELIST");
        sendRequest(new Request<>(this, SET_OKC_WHITELIST, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setOrAddDHCPStaticIp(String deviceId, DHCPIpInfo dHCPIpInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetOrAddDHCPStaticIPResult> callback) {
        // sdk初始化检查
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            // Sends the MAC and IP of one binding as SET_DHCP_STATIC_IP, service 7095.
            callback.exception(new ActionException("-9"));
            return;
        }
        // 参数校验
        if (StringUtils.isEmpty(deviceId) || dHCPIpInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.getGetCommond("SET_DHCP_STATIC_IP", deviceId, dHCPIpInfo.getMac(),
            dHCPIpInfo.getIpAddr());
        sendRequest(new Request<>(this, 7095, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setPPPoEAccount(String devId, PPPoEAccount pppoeAccount,
        com.huawei.netopen.mobile.sdk.Callback<SetPPPoEAccountResult> callback) {
        // Needs a stored local token, -10 otherwise, and a full account: WAN name, account,
        // password, dial mode and a non-negative idle time.
        if (!MobileSDKInitalCache.hasLocalToken()) {
            callback.exception(new ActionException("-10", "Please call method loginGateway() first"));
            return;
        }
        boolean check = !StringUtils.isEmpty(devId) && pppoeAccount != null
            && !StringUtils.isEmpty(pppoeAccount.getWanName()) && !StringUtils.isEmpty(pppoeAccount.getAccount())
            && !StringUtils.isEmpty(pppoeAccount.getPassword()) && pppoeAccount.getDialMode() != null
            && pppoeAccount.getIdleTime() >= 0;
        // 参数检查
        if (!check) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String encryptPass = "";
        // The password is sent when no valid local token exists or the token type is KERNAL;
        // otherwise an empty password goes out.
        if (isLocalTokenValid(devId)) {
            LocalTokenManager.LocalTokenType tokenType =
                LocalTokenManager.getLocalInfoEntity(devId).getLocalTokenType();
            if (LocalTokenManager.LocalTokenType.KERNAL == tokenType || !StringUtils.isEmpty(encryptPass)) {
                encryptPass = pppoeAccount.getPassword();
            }
        } else {
            encryptPass = pppoeAccount.getPassword();
        }

        JSONObject params = CmdWrapper.createSetPPPoEAccountPacket(devId, pppoeAccount, encryptPass);
        sendRequest(new Request<>(this, 7007, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, devId));
    }

    @Override
    public void setPortMappingSwitch(String deviceId, PortMappingSwitchInfo portMappingSwitchInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetPortMappingSwitchResult> callback) {
        // enable is sent as 1 or 0; the WAN name and rule index pick the rule, service 7093.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || portMappingSwitchInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String flag = portMappingSwitchInfo.isEnable() ? "1" : "0";
        JSONObject params = CmdWrapper.getGetCommond("SET_PORT_MAPPING_SWITCH", deviceId,
            portMappingSwitchInfo.getWanName(), String.valueOf(portMappingSwitchInfo.getPortMappingIndex()), flag);
        sendRequest(new Request<>(this, 7093, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setPortProperty(String deviceId, PortProperty portProperty,
        com.huawei.netopen.mobile.sdk.Callback<BaseResult> callback) {
    }

    @Override
    public void setVipSta(String deviceId, List<String> macList,
        com.huawei.netopen.mobile.sdk.Callback<SetVipSTAResult> callback) {

    }

    @Override
    public void setWebUserPassword(String deviceId, boolean overTcp, SetWebUserPasswordParam param,
        com.huawei.netopen.mobile.sdk.Callback<SetWebUserPasswordResult> callback) {
        // The parameters go through the same setInternetWanInfo packet builder as the WAN
        // settings, under SET_WEB_PASSWD; with overTcp false the request goes over TCP port 27998
        // with SSL.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // 参数校验
        if (StringUtils.isEmpty(deviceId) || param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.setInternetWanInfo("SET_WEB_PASSWD", deviceId, param);
        sendRequestOverTcp(overTcp,
            new Request<>(this, SET_WEB_PASSWD, Request.Method.GET, "rest/TransmissionOnt?", params, callback,
                deviceId));
    }

    @Override
    public void setWebpwdAndWifiInfo(String deviceId, boolean overTcp, WebPwdAndWifiInfo wifiInfo,
        com.huawei.netopen.mobile.sdk.Callback<WebPwdAndWifiInfoResult> callback) {
        // Sends the web password and Wi-Fi settings together as service 7123; with overTcp false
        // it goes over TCP port 27998 with SSL.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || wifiInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject params = CmdWrapper.setWebpwdAndWifiInfo("SET_WEBPWD_WIFI_INFO", deviceId, wifiInfo);
        sendRequestOverTcp(overTcp,
            new Request<>(this, 7123, Request.Method.GET, "rest/TransmissionOnt?", params, callback,
                deviceId));
    }

    @Override
    public void setWifiHardwareSwitch(String deviceId, String band, boolean enable,
        com.huawei.netopen.mobile.sdk.Callback<SetWiFiRadioSwtichResult> callback) {
        // An empty band gives -5 before the init check. The band must then be exactly 5G or 2.4G,
        // and enable is sent as 1 or 0.
        if (StringUtils.isEmpty(band)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!TextUtils.equals(band, "5G") && !TextUtils.equals(band, "2.4G")) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        String enableStatus = enable ? "1" : "0";
        JSONObject params =
            CmdWrapper.getCommond("SET_WIFI_HARDWARESWITCH", deviceId, band, enableStatus);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_HARDWARESWITCH");
        sendRequest(new Request<>(this, SET_WIFI_HARDWARESWITCH, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setWifiHideStatus(String deviceId, WifiHideInfo wifiHideInfo,
        com.huawei.netopen.mobile.sdk.Callback<SetWifiHideStatusResult> callback) {
        // ON is sent as 1 and OFF as 0 for the given SSID index, service 7068.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (wifiHideInfo == null || wifiHideInfo.getWifiHideStatus() == null) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        String wifiHideStatus = "0";
        if (wifiHideInfo.getWifiHideStatus() == WifiHideInfo.WifiHideStatus.ON) {
            wifiHideStatus = "1";
        }
        JSONObject params = CmdWrapper.getGetCommond("SET_WIFI_HIDE", deviceId,
            String.valueOf(wifiHideInfo.getSsidIndex()), wifiHideStatus);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_HIDE");
        sendRequest(new Request<>(this, 7068, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setWifiInfo(final String deviceId, final int ssidIndex, final WifiInfo wifiInfo,
        final com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoResult> callback) {
        // Sends one SSID's settings, choosing the packet flag from the local token or, without
        // one, from the gateway features.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // Rejects null info, a missing encryption mode, an empty SSID or a negative power level
        // with -5.
        boolean isAvailable = wifiInfo == null || wifiInfo.getEncrypt() == null
            || StringUtils.isEmpty(wifiInfo.getSsid()) || wifiInfo.getPowerLevel() < 0;
        if (isAvailable) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String tmpPwd = wifiInfo.getPassword();
        // Open networks send an empty password whatever was given.
        if (EncryptMode.OPEN == wifiInfo.getEncrypt()) {
            tmpPwd = "";
        }
        final String encryptPwd = tmpPwd;
        if (!isLocalTokenValid(deviceId)) {
            // Without a valid local token, query the gateway features before sending
            final List<String> keywordList = new ArrayList<>();
            keywordList.add("SUPPORT_SPEC");
            keywordList.add("SUPPORT_PLUGIN_IMPLEMENT_SERVICE");
            // WifiNearWayFeatureCallback receives the feature result together with everything
            // needed for the packet; setWifiNearWay above shows how such a feature map picks the
            // packet flag.
            HwNetopenMobileSDK.getService(IDeviceFeatureService.class).getFeatureList(deviceId, keywordList,
                new WifiNearWayFeatureCallback(this, deviceId, ssidIndex, encryptPwd, wifiInfo, callback));
            return;
        }
        LocalTokenManager.LocalTokenType tokenType =
            LocalTokenManager.getLocalInfoEntity(deviceId).getLocalTokenType();
        JSONObject params = null;
        // With a valid local token the flag follows the token type: false for KERNAL, true for any
        // other type.
        if (LocalTokenManager.LocalTokenType.KERNAL == tokenType) {
            params = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, encryptPwd, wifiInfo, false);
        } else {
            params = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, encryptPwd, wifiInfo, true);
        }
        sendRequest(new Request<>(this, 7045, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setWifiInfoList(String deviceId, List<WifiInfo> wifiList,
        com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoListResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (wifiList == null || wifiList.isEmpty()) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        // One task is queued per entry and each task is given the full list size, so the tasks can
        // tell when every entry has been handled. For example, three entries give three tasks,
        // each created with size 3. Order of completion across tasks is not fixed. Each batch
        // starts its count and its list result afresh.
        completedSettingCount = 0;
        wifiInfoListResult = new SetWifiInfoListResult();
        for (int i = 0; i < wifiList.size(); i++) {
            // Each task runs through ThreadUtils and calls setWifiInfo for its entry with that
            // entry's own SSID index.
            ThreadUtils.execute(new SetWifiInfoTask(wifiList.size(), deviceId, wifiList.get(i), callback));
        }
    }

    @Override
    public void setWifiInfoWithoutLogin(final String deviceId, final int ssidIndex, final WifiInfo wifiInfo,
        final com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoResult> callback) {
        // Same checks as setWifiInfo, but the packet is built with the flag false and sent
        // directly over TCP port 27998 with SSL, without looking at local tokens or features.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        boolean isAvailable = wifiInfo == null || wifiInfo.getEncrypt() == null
            || StringUtils.isEmpty(wifiInfo.getSsid()) || wifiInfo.getPowerLevel() < 0;
        if (isAvailable) {
            callback.exception(new ActionException("-5"));
            return;
        }
        String tmpPwd = wifiInfo.getPassword();
        if (EncryptMode.OPEN == wifiInfo.getEncrypt()) {
            tmpPwd = "";
        }
        final String encryptPwd = tmpPwd;

        JSONObject params = CmdWrapper.setWifiPacketNearWay(deviceId, ssidIndex, encryptPwd, wifiInfo, false);
        Request request = new Request<>(this, 7045, Request.Method.TCP, "rest/TransmissionOnt?",
            params, callback, deviceId);
        request.setPort(27998);
        request.setSupportSSLFlag(true);
        sendRequest(request);

    }

    @Override
    public void setWifiTimer(String deviceId, WifiTimer wifiTimer,
        com.huawei.netopen.mobile.sdk.Callback<SetWifiTimerResult> callback) {
        // Needs start and end times. Enabled is sent as 1, otherwise 0, and the times go as given,
        // service 7042.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || wifiTimer == null || StringUtils.isEmpty(wifiTimer.getStartTime())
            || StringUtils.isEmpty(wifiTimer.getEndTime())) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        String flag = wifiTimer.isEnabled() ? "1" : "0";
        JSONObject params =
            CmdWrapper.getGetCommond("SET_HG_WIFI_TIMER", deviceId, flag, wifiTimer.getStartTime(), wifiTimer.getEndTime());
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_HG_WIFI_TIMER");
        sendRequest(new Request<>(this, 7042, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setWifiTransmitPowerLevel(String deviceId, WifiTransmitPowerLevel wifiTransmitPowerLevel,
        com.huawei.netopen.mobile.sdk.Callback<SetWifiTransmitPowerLevelResult> callback) {
        // The power level's value goes into SET_WIFI_TRANSMITPOWER_LEVEL, sent as service 7039.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || wifiTransmitPowerLevel == null) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        JSONObject params = CmdWrapper.getGetCommond("SET_WIFI_TRANSMITPOWER_LEVEL", deviceId,
                wifiTransmitPowerLevel.getPowerLevel().getValue());
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_TRANSMITPOWER_LEVEL");
        sendRequest(new Request<>(this, 7039, Request.Method.GET, "rest/TransmissionOnt?", params,
            callback, deviceId));
    }

    @Override
    public void setWlanHardwareSwitch(String deviceId, SetWlanHardwareSwitchParam param,
        com.huawei.netopen.mobile.sdk.Callback<SetWlanHardwareSwitchResult> callback) {
        // The argument checks come before the init check. The radio type value must be exactly 5G
        // or 2.4G.
        if (param == null || param.getRadioType() == null || StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (!TextUtils.equals(param.getRadioType().getValue(), "5G")
            && !TextUtils.equals(param.getRadioType().getValue(), "2.4G")) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject commond = CmdWrapper.setWlanHardwareSwitchPacket("SET_WLAN_HARDWARE_SWITCH", deviceId, param);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_HARDWARE_SWITCH");
        Request<SetWlanHardwareSwitchResult> request =
            new Request<SetWlanHardwareSwitchResult>(this, SET_WLAN_HARDWARE_SWITCH, Request.Method.GET,
                "rest/TransmissionOnt?", commond, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void setWlanRadioInfo(String deviceId, SetWlanRadioInfoParam param,
        com.huawei.netopen.mobile.sdk.Callback<SetWlanRadioInfoResult> callback) {
        // Needs a WLAN radio type; the packet builder fills the rest, and the reply reports
        // success.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || param == null || param.getWlanRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject commond = CmdWrapper.setWlanRadioInfoPacket("SET_WLAN_RADIO_INFO", deviceId, param);
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_RADIO_INFO");
        Request<SetWlanRadioInfoResult> request =
            new Request<SetWlanRadioInfoResult>(this, SET_WLAN_RADIO_INFO, Request.Method.GET,
                "rest/TransmissionOnt?", commond, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void startIpPingDiagnostics(String deviceId, IpPingDiagnosticsInfo info,
        com.huawei.netopen.mobile.sdk.Callback<StartIpPingDiagnosticsResult> callback) {
        // Starts a ping on the gateway as service 7088; its outcome is read later with
        // getIpPingDiagnosticsResult.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId) || info == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        final JSONObject cmd = CmdWrapper.setIpPingDiagnosticsPacket("START_IP_PING_DIAGNOSTICS", deviceId, info);
        final Request<StartIpPingDiagnosticsResult> request =
            new Request<StartIpPingDiagnosticsResult>(this, 7088, Request.Method.GET,
                "rest/TransmissionOnt?", cmd, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void triggerWholeNetWifiChannelAutoSelect(String deviceId,
        com.huawei.netopen.mobile.sdk.Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback) {
        // Triggers channel selection across the whole network as service 7083; the reply reports
        // success.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject getCommond = CmdWrapper.getGetCommond("TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT", deviceId);
        Request<TriggerWholeNetWifiChannelAutoSelectResult> request =
            new Request<TriggerWholeNetWifiChannelAutoSelectResult>(this,
                7083, Request.Method.GET, "rest/TransmissionOnt?",
                getCommond, callback, deviceId);
        sendRequest(request);
    }

    @Override
    public void wlanGet5GSsidIndex(String deviceId, com.huawei.netopen.mobile.sdk.Callback<Integer> callback) {
        // Reads the 5G SSID index as service 7127; processResult returns SsidIndex as an Integer.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }
        JSONObject commond = CmdWrapper.getCommond("GET_WLAN_SSID_INDEX", deviceId);
        Request<Integer> request =
            new Request<Integer>(this, 7127, Request.Method.GET, "rest/TransmissionOnt?",
                commond, callback, deviceId);
        sendRequest(request);
    }

    /**
     * Applies one Wi-Fi setting and records its outcome in the shared list result;
     * the caller's callback fires once all expected settings have completed.
     */
    private final class SetWifiInfoTask implements Runnable {

        /**
         * The batch caller's callback, called by whichever task finishes the batch.
         */
        private com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoListResult> callback;

        /**
         * Size of the whole batch, compared against the shared completed count.
         */
        private int totalCount;

        private String ontId;

        private WifiInfo wifiInfo;

        /**
         * Each task owns its own success and failure entries, so the objects it appends to the
         * shared lists are not used by another task.
         */
        private SetWifiInfoSuccessInfo successInfo = new SetWifiInfoSuccessInfo();

        private SetWifiInfoFailInfo failInfo = new SetWifiInfoFailInfo();

        /**
         * Holds one batch entry; the SSID index is read from wifiInfo when the task runs.
         */
        public SetWifiInfoTask(int totalCount, String ontId, WifiInfo wifiInfo,
            com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoListResult> callback) {
            super();
            this.totalCount = totalCount;
            this.ontId = ontId;
            this.wifiInfo = wifiInfo;
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Both outcomes below bump the shared completedSettingCount, so the caller's callback fires only
            // when the count equals totalCount. The counter lives on the service, and
            // setWifiInfoList resets it when it starts a batch.
            setWifiInfo(ontId, wifiInfo.getSsidIndex(), wifiInfo, new com.huawei.netopen.mobile.sdk.Callback() {
                @Override
                public final void exception(ActionException e) {
                    // The stored failure reason is the exception's toString text.
                    completedSettingCount++;
                    failInfo.setSsidindex(String.valueOf((wifiInfo.getSsidIndex())));
                    failInfo.setFailedReason(e.toString());
                    // Results accumulate in the wifiInfoListResult held by the service, so every
                    // task of a batch appends to the same lists.
                    wifiInfoListResult.getFailList().add(failInfo);
                    // The list result is marked successful even when entries fail; the per-entry
                    // outcomes are in the success and failure lists.
                    wifiInfoListResult.setSuccess(true);
                    if (completedSettingCount == totalCount) {
                        callback.handle(wifiInfoListResult);
                    }
                }

                @Override
                public final void handle(Object o) {
                    completedSettingCount++;
                    // The success entry records only the SSID index of this task's setting.
                    successInfo.setSsidindex(String.valueOf(wifiInfo.getSsidIndex()));
                    wifiInfoListResult.getSuccessList().add(successInfo);
                    wifiInfoListResult.setSuccess(true);
                    if (completedSettingCount == totalCount) {
                        callback.handle(wifiInfoListResult);
                    }

                }
            });

        }
    }

}
