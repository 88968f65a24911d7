package com.huawei.netopen.mobile.sdk.impl.service.controller;
import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcsMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddPortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletePortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DhcpPoolSetting;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialReason;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FrequencyWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RefreshTopoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetOrAddDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPortMappingSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartIpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UrlFilterPolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WANStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingStatus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the gateway's JSON replies into typed results and sends them to the caller's callback.
 * Which reply it is comes from the request's service number.
 */
public class BaseControllerService extends BaseService implements IBaseControllerService {
    static final String logTag;

    private static final int[] SPECIAL_CODES;

    private static final Long DEFAULT_LONG_VALUE;

    private boolean busy = false;

    private String deviceId;

    private String cacheKey = "";

    int retryCount = 0;

    private Timer timer;

    private Long startTime;

    private com.huawei.netopen.mobile.sdk.Callback<GatewayUpgradeProgressInfo> upgradeCallback;

    private int retryCount2;

    boolean enabled = true;

    private AppManageControllerServiceImpl appManageService = new AppManageControllerServiceImpl();

    private SetWifiInfoListResult setWifiInfoListResult = new SetWifiInfoListResult();

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Request request, JSONObject jsonObject, com.huawei.netopen.mobile.sdk.Callback callback) {
        // A request that has its own response listener gets the raw JSON on the main thread. It
        // skips every per-service parse below, so none of the state changes in the switch happen
        // for it.
        if (null != request.getResponseListener()) {
            request.postMainThreadSuccess(request.getResponseListener(), jsonObject);
            return;
        }

        switch (request.getServiceNumber()) {
            case 7001:
                callback.handle(JSON.parseObject(jsonObject.toString(), SystemInfo.class));
                break;
            case 7004:
                parseGatewayUpgradeInfo(jsonObject, callback);
                break;
            case 7003:
                // Marks an upgrade as in flight before the first progress report. The 7047 polling
                // branch clears this flag and sets it again only while the upgrade is still
                // running.
                busy = true;
                notifyUpgradeProgress(0.0, GatewayUpgradeProgressInfo.UpgradeStatus.PROCESSING, callback);
                break;
            case 7006: {
                Map tourParams = request.getTourParams();
                PPPoEAccount pppoeAccount = new PPPoEAccount();
                pppoeAccount.setWanName(String.valueOf(tourParams.get("WANName")));
                pppoeAccount.setAccount(JsonUtil.getParameter(jsonObject, "Account"));
                // The password is never copied from the reply. Callers always get this fixed mask,
                // so code that reads the account back cannot treat it as the real password.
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
                // The status string "0" maps to true. Any other value, including an empty one,
                // maps to false.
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
                parseAttachParentControls(jsonObject, callback);
                break;
            case 7012:
                parseAttachParentControlTemplates(jsonObject, callback);
                break;
            case 7027:
                BaseResult renameLanDeviceResult = new RenameLanDeviceResult();
                renameLanDeviceResult.setSuccess(true);
                callback.handle(renameLanDeviceResult);
                break;
            case 7009:
            case 7078: {
                String info;
                int service = request.getServiceNumber();
                // The two services carry the device list under different keys ("AttachDevInfo" and
                // "Info"). The service number is also passed to parseLanDevice, which needs it to
                // read each record.
                if (service == 7078) {
                    info = JsonUtil.getParameter(jsonObject, "AttachDevInfo");
                } else if (service == 7009) {
                    info = JsonUtil.getParameter(jsonObject, "Info");
                } else {
                    // This branch can't be reached from the case labels above. It is kept so that
                    // info is definitely assigned before it is used.
                    return;
                }
                List<LanDevice> list = new ArrayList<>();
                // An empty or absent list still gives the callback an empty list, never null.
                // Records separated by "/" that parseLanDevice rejects with null are dropped
                // without notice.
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
                // When the reply has no "AliasName" key, the template name is used as the alias.
                // An alias key that is present but empty is kept as it is.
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
                // Only a case-insensitive "FALSE" disables the template. A missing or empty
                // "Enabled" value leaves it enabled.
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
                int serviceNumber = request.getServiceNumber();
                String localToken = JsonUtil.getParameter(jsonObject, "Token");
                // The MAC saved in preferences is read once here. It is used as the preference key
                // for the login timestamp and is also reported back as the device id.
                String MAC = BaseSharedPreferences.getString("mac");
                // When enabled is false, the token is still returned to the caller but nothing is
                // saved and the local login status is not changed.
                if (enabled) {
                    LocalTokenManager.setLocalLoginStatus(true);
                    BaseSharedPreferences.setString("local_token", localToken);
                    LocalTokenEntity localTokenEntity = new LocalTokenEntity(localToken,
                            (serviceNumber == 7070) ? LocalTokenManager.LocalTokenType.KERNAL :
                                    LocalTokenManager.LocalTokenType.ONT);
                    String thirdAccount = BaseSharedPreferences.getString("LOCAL_USER_NAME");
                    LocalTokenManager.saveLocalInfo(BaseSharedPreferences.getString("mac"), localTokenEntity, thirdAccount);
                    // Stores the login time in epoch milliseconds, keyed by the gateway MAC rather
                    // than by a fixed name.
                    BaseSharedPreferences.setString(MAC, String.valueOf(System.currentTimeMillis()));
                }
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
                // Turns the protocol name into the numeric code the result uses. For example,
                // "IPv4/IPv6" becomes "3". An unrecognised value is passed through unchanged.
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
                // The reply has no MAC field. The MAC is taken from preferences under "TEMP_MAC",
                // which the request side is expected to have stored.
                landDeviceBandWidth.setMac(BaseSharedPreferences.getString("TEMP_MAC"));
                if (!StringUtils.isEmpty(dsBand)) {
                    // Integer.parseInt throws NumberFormatException on a value that is not
                    // numeric. An empty value skips this and leaves the bandwidth field unset.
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
                String encryption = JsonUtil.getParameter(jsonObject, "ENCRYPT");
                EncryptMode encryptMode = EncryptMode.createEncryptMode(encryption);
                WifiInfo wifiInfo = new WifiInfo();
                String serviceEnable = JsonUtil.getParameter(jsonObject, "serviceEnable");
                // serviceEnable 为空时按启用处理
                boolean flag = "1"
                        .equals(("".equals(serviceEnable)) ? "1"
                                : serviceEnable);
                // When the service is disabled, only serviceEnable is filled in. All other
                // WifiInfo fields stay at their defaults.
                if (flag) {
                    wifiInfo.setSsid(JsonUtil.getParameter(jsonObject, "SSID"));
                    wifiInfo.setPassword(JsonUtil.getParameter(jsonObject, "PWD"));
                    wifiInfo.setChannel(jsonObject.optInt("Channel"));
                    // optDouble returns NaN when "PowerLevel" is missing or not a number.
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
                GatewayUpgradeProgressInfo progressInfo = new GatewayUpgradeProgressInfo();
                String upgradeState = JsonUtil.getParameter(jsonObject, "UpgradeState");
                busy = false;
                if ("SUCCESS".equalsIgnoreCase(upgradeState)) {
                    progressInfo.setProcess(1.0);
                    progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                } else if ("FAILURE".equalsIgnoreCase(upgradeState)) {
                    // startTime is set elsewhere. If it is still null here, unboxing it throws a
                    // NullPointerException.
                    long elapsed = System.currentTimeMillis() - startTime;
                    // Progress grows with elapsed time against the expected upgrade length in
                    // DEFAULT_LONG_VALUE. It is capped at 0.99 once that length has passed, so a
                    // failed upgrade never reports 1.0.
                    progressInfo.setProcess(DEFAULT_LONG_VALUE.longValue() <= elapsed ? 0.99
                            : adjustProgress((double) elapsed / DEFAULT_LONG_VALUE.longValue()));
                    progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.FAILED);
                } else if ("OUT_OF_DATE".equalsIgnoreCase(upgradeState)) {
                    // An "OUT_OF_DATE" state is reported the same way as a finished upgrade: full
                    // progress and SUCCESSED.
                    progressInfo.setProcess(1.0);
                    progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.SUCCESSED);
                } else {
                    long elapsed = System.currentTimeMillis() - startTime;
                    // Any other state counts as still upgrading, but only while under the expected
                    // length. For example, if that length is 300000 ms and 150000 ms have passed,
                    // the ratio given to adjustProgress is 0.5.
                    if (DEFAULT_LONG_VALUE > elapsed) {
                        progressInfo.setProcess(adjustProgress((double) elapsed / DEFAULT_LONG_VALUE.longValue()));
                        progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.PROCESSING);
                        // busy is set again only in this branch. Every final outcome leaves it
                        // false because of the reset above.
                        busy = true;
                    } else {
                        // 超过预计升级时长仍未完成，按失败处理
                        progressInfo.setProcess(0.99);
                        progressInfo.setUpgradeStatus(GatewayUpgradeProgressInfo.UpgradeStatus.FAILED);
                    }
                }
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
                // An empty "Traffic" value splits into a single element. That fails the length
                // check, so both traffic fields stay unset.
                String[] traffic = trafficString.split("/");
                GatewayTraffic gatewayTraffic = new GatewayTraffic();
                if (traffic.length >= 2) {
                    // The safety-version build reads the counters as long. Other builds read them
                    // as int, so large byte counts are parsed differently between the two.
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
                // The alias is preferred. The plain "Name" is used only when the alias is empty or
                // absent.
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
                parseUpLinkInfo(jsonObject, callback);
                break;
            }
            case 7062: {
                // Status "0" means the password was accepted. Any other status throws away the
                // saved local token before the error is reported.
                if ("0".equals(JsonUtil.getParameter(jsonObject, "Status"))) {
                    BaseResult checkPwdResult = new CheckGatewayPwdResultInnner();
                    checkPwdResult.setSuccess(true);
                    callback.handle(checkPwdResult);
                    break;
                }
                BaseSharedPreferences.remove("local_token");
                if ("LOCAL_AUTH_FAIL".equals(JsonUtil.getParameter(jsonObject, "FailReason"))) {
                    // A local-auth failure is reported with its own code "-5", so callers can tell
                    // a wrong ONT account or password apart from other failures ("-1").
                    callback.exception(new ActionException("-5", "ONT account or password is wrong"));
                    break;
                }
                callback.exception(new ActionException("-1", JsonUtil.getParameter(jsonObject, "FailReason")));
                break;
            }
            case 7063: {
                String failReason = JsonUtil.getParameter(jsonObject, "FailReason");
                // This check ignores case. The 7062 branch matches the same reason with exact
                // case.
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
                // ssidIndex comes from the request's parameters, not from the reply. The cast
                // fails if the value stored there is not an Integer, and a null value throws when
                // the setter unboxes it.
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
                // After the gateway password changes, the saved local token is thrown away.
                BaseSharedPreferences.remove("local_token");
                BaseResult modifyGatewayPasswordResult = new ModifyGatewayPasswordResult();
                modifyGatewayPasswordResult.setSuccess(true);
                callback.handle(modifyGatewayPasswordResult);
                break;
            }
            case 7071:
            case 7087:
                parseResult7071(jsonObject, callback);
                break;
            case 7072:
                parseResult7072(jsonObject, callback);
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
                parseResult7076(jsonObject, callback);
                break;
            case 7077:
                parseResult7077(jsonObject, callback);
                break;
            case 7079:
                parseResult7079(jsonObject, callback);
                break;
            case 7080:
                parseResult7080(jsonObject, callback);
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
                // A status outside "0", "-1" and "-2" leaves pingStatus unset. The counters are
                // still filled in.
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
                parsePortMappingList(jsonObject, callback);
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
                parseDhcpStaticIpList(jsonObject, callback);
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
                parseResult7097(jsonObject, callback);
                break;
            case 7098: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult rebootApResult = new RebootApResult();
                rebootApResult.setSuccess(true);
                callback.handle(rebootApResult);
                break;
            }
            case 7099:
                parseResult7099(jsonObject, callback);
                break;
            case 7100:
                parseResult7100(jsonObject, callback);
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
            case 7105: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setWifiRadioSwitchResult = new SetWiFiRadioSwtichResult();
                setWifiRadioSwitchResult.setSuccess(true);
                callback.handle(setWifiRadioSwitchResult);
                break;
            }
            case 7106: {
                parseOkcDevInfoList(jsonObject, callback);
                break;
            }
            case 7107:
            case 7108:
            case 7110: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult okcWhiteListResult = new OKCWhiteListResult();
                okcWhiteListResult.setSuccess(true);
                callback.handle(okcWhiteListResult);
                break;
            }
            case 7109: {
                parseOkcWhiteInfoList(jsonObject, callback);
                break;
            }
            case 7111: {
                parseWlanHardwareSwitchList(jsonObject, callback);
                break;
            }
            case 7112: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setWlanHardwareSwitchResult = new SetWlanHardwareSwitchResult();
                setWlanHardwareSwitchResult.setSuccess(true);
                callback.handle(setWlanHardwareSwitchResult);
                break;
            }
            case 7114: {
                parseWlanRadioInfo(jsonObject, callback);
                break;
            }
            case 7115: {
                Logger.info(logTag, "status " + jsonObject.optString("Status"));
                BaseResult setWlanRadioInfoResult = new SetWlanRadioInfoResult();
                setWlanRadioInfoResult.setSuccess(true);
                callback.handle(setWlanRadioInfoResult);
                break;
            }
            case 7116: {
                callback.handle(JSON.parseObject(jsonObject.toString(), GetGatewayConfigStatusResult.class));
                break;
            }
            case 7117: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setGatewayConfigStatusResult = new SetGatewayConfigStatusResult();
                setGatewayConfigStatusResult.setSuccess(true);
                callback.handle(setGatewayConfigStatusResult);
                break;
            }
            case 7118: {
                callback.handle(JSON.parseObject(jsonObject.toString(), InternetWanInfo.class));
                break;
            }
            case 7119: {
                Logger.info(logTag, jsonObject.toString());
                BaseResult setInternetWanInfoResult = new SetInternetWanInfoResult();
                setInternetWanInfoResult.setSuccess(true);
                callback.handle(setInternetWanInfoResult);
                break;
            }
            case 7120: {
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
                // Both a missing array and an empty array give the callback an empty list, never
                // null.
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
                    // getJSONArray throws when "List" is missing or not an array. Unlike 7124, a
                    // missing list here is reported as error "-7", not as an empty list.
                    ontListJSONArray = jsonObject.getJSONArray("List");
                } catch (JSONException jsonException) {
                    callback.exception(new ActionException("-7"));
                    break;
                }
                List<APSystemInfo> ontInfos = JSON.parseArray(ontListJSONArray.toString(), APSystemInfo.class);
                callback.handle(ontInfos);
                break;
            case 7127:
                callback.handle(jsonObject.optInt("SsidIndex"));
                break;
            default:
                // Service numbers with no branch are reported as error "-7", which names the
                // unknown number.
                callback.exception(new ActionException("-7",
                        "Unknown service number : " + request.getServiceNumber()));
                break;
        }
    }
}
