/*
 * Extends the user record with the login response: token, client id, error fields, password-expiry
 * and lockout counters, forwarding routes and account details. The lookups tie the inherited maps
 * together. A device MAC is resolved to a family id through bindONTMap and then the family's own
 * mac, and that id selects a FamilyBean; replaceDeviceId rewrites a MAC in both places. The route
 * helpers pick addresses from frtList by type. toString serializes the login state, encrypting the
 * token and client id, together with every bound family, ONT list and PPPoE entry.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RSAEncryptUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录返回数据 */
public class LoginBean extends UserBean {
    private String token;

    private String clientId;

    private String domain;

    private String pppoeAccount;

    private String errCode;

    private String errDesc;

    private int pwdRemainValidDays;

    private boolean pwdOverdure;

    private int mistakeTimes;

    private int maxMistakeTimes;

    private String familyId;

    private String warnBeforePwdInvalidDays;

    /**
     * Forwarding routes; getHomeNetworkIp and getIbridgeIp search this list by type.
     */
    private List<ForwardRouteBean> frtList;

    private String backupServerIp;

    private MultiFactorAuthentication multiFactorAuthentication;

    private AccountType accountType;

    private String appId;

    private String accountExpiredTime;

    private String accountRemainTime;

    /**
     * 加密
     *
     * @param value value
     * @return String
     */
    private static String encrypt(String value) {
        // Encrypts with RSAEncryptUtil under the fixed key name BaseSharePreferenceKey; toString
        // applies it to token and clientId.
        return RSAEncryptUtil.getInstance().encryptString(value, "BaseSharePreferenceKey");
    }

    public String getAccountExpiredTime() {
        return accountExpiredTime;
    }

    public String getAccountRemainTime() {
        return accountRemainTime;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getAppId() {
        return appId;
    }

    public String getBackupServerIp() {
        return backupServerIp;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDomain() {
        return domain;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public FamilyBean getFamilyBean(String mac) {
        // Resolves the MAC to a family id first and then looks the FamilyBean up by that id, so a
        // MAC known only to bindONTMap still finds its family.
        String familyId = this.getFamilyIdByDeviceId(mac);
        // 当mac值不存在时，直接返回null
        if (StringUtils.isEmpty(familyId)) {
            return null;
        }

        Map<String, FamilyBean> bindFamilyMap = this.getBindFamilyMap();
        // A missing family map gives null, the same result as an unknown MAC.
        if (null == bindFamilyMap) {
            return null;
        }

        return bindFamilyMap.get(familyId);
    }

    public FamilyBean getFamilyBeanByFamilyId(String familyId) {
        if (StringUtils.isEmpty(familyId)) {
            return null;
        }

        Map<String, FamilyBean> bindFamilyMap = this.getBindFamilyMap();
        if (null == bindFamilyMap) {
            return null;
        }

        return bindFamilyMap.get(familyId);
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyIdByDeviceId(String deviceId) {
        // Returns an empty string when deviceId is empty or no device matches.
        String familyId = "";
        if (StringUtils.isEmpty(deviceId)) {
            return familyId;
        }

        // The first pass searches every family's ONT list and returns the familyId of the first
        // ONT whose mac equals deviceId ignoring case, e.g. 00:1a matches an ONT mac of 00:1A.
        // Null entries in a list are skipped.
        Map<String, List<ONTBean>> bindONTMap = this.getBindONTMap();
        if (null != bindONTMap) {
            Iterator<Map.Entry<String, List<ONTBean>>> it = bindONTMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<ONTBean>> item = it.next();
                List<ONTBean> ontBeanList = item.getValue();
                for (ONTBean ontBean : ontBeanList) {
                    if (null != ontBean && deviceId.equalsIgnoreCase(ontBean.getMac())) {
                        return ontBean.getFamilyId();
                    }
                }
            }
        }

        // The second pass runs when no ONT matched. It compares deviceId with each FamilyBean's
        // own mac and takes the first match in the map's iteration order.
        if (StringUtils.isEmpty(familyId)) {
            Map<String, FamilyBean> bindFamilyMap = this.getBindFamilyMap();
            if (null == bindFamilyMap) {
                return familyId;
            }

            for (Map.Entry<String, FamilyBean> entry : bindFamilyMap.entrySet()) {
                if (null != entry.getValue() && deviceId.equalsIgnoreCase(entry.getValue().getMac())) {
                    familyId = entry.getValue().getFamilyId();
                    break;
                }
            }
        }

        return familyId;
    }

    public List<ForwardRouteBean> getFrtList() {
        return frtList;
    }

    /** 获取家庭中心ip */
    public String getHomeNetworkIp() {
        if (null != this.frtList) {
            for (ForwardRouteBean forwardRouteBean : this.frtList) {
                if (forwardRouteBean.getType().equals("HOMENETWORK")) {
                    if (StringUtils.isEmpty(forwardRouteBean.getAddress())) {
                        return "";
                    }
                    String[] addr = forwardRouteBean.getAddress().split(":");
                    if (addr.length > 1) {
                        return addr[0];
                    }
                }
            }
        }
        return "";
    }

    /** 家庭中心port */
    public int getHomeNetworkPort() {
        // Always 9011, whatever frtList holds; the port part of the HOMENETWORK address is not
        // used here.
        return 9011;
    }

    /** 获取ibridge地址 */
    public String getIbridgeIp() {
        // Returns the whole address of the first IBRIDGE route, with any port still attached.
        // Gives an empty string when frtList is null or has no such route.
        if (null != this.frtList) {
            for (ForwardRouteBean forwardRouteBean : this.frtList) {
                if (forwardRouteBean.getType().equals("IBRIDGE")) {
                    return forwardRouteBean.getAddress();
                }
            }
        }
        return "";
    }

    public int getMaxMistakeTimes() {
        return maxMistakeTimes;
    }

    public int getMistakeTimes() {
        return mistakeTimes;
    }

    public MultiFactorAuthentication getMultiFactorAuthentication() {
        return multiFactorAuthentication;
    }

    public String getPppoeAccount() {
        return pppoeAccount;
    }

    public int getPwdRemainValidDays() {
        return pwdRemainValidDays;
    }

    public String getToken() {
        return token;
    }

    public String getWarnBeforePwdInvalidDays() {
        return warnBeforePwdInvalidDays;
    }

    public boolean isPwdOverdure() {
        return pwdOverdure;
    }

    public void replaceDeviceId(String oldDeviceId, String deviceId) {
        // Finds the family through getFamilyBean, so oldDeviceId may match either an ONT mac or
        // the family's own mac. An unknown id changes nothing.
        FamilyBean familyBean = this.getFamilyBean(oldDeviceId);
        if (null == familyBean) {
            return;
        }

        // The family mac is replaced before the ONT map is checked, so it changes even when no ONT
        // list exists for the family.
        familyBean.setMac(deviceId);
        Map<String, List<ONTBean>> bindONTMap = this.getBindONTMap();
        if (null == bindONTMap) {
            return;
        }

        List<ONTBean> ontBeans = bindONTMap.get(familyBean.getFamilyId());
        // A family with no list in bindONTMap only has its family mac renamed.
        if (null == ontBeans) {
            return;
        }
        // Only the first ONT in that family whose mac matches oldDeviceId, ignoring case, is
        // renamed.
        for (ONTBean ontBean : ontBeans) {
            if (oldDeviceId.equalsIgnoreCase(ontBean.getMac())) {
                ontBean.setMac(deviceId);
                break;
            }
        }
    }

    public void setAccountExpiredTime(String accountExpiredTime) {
        this.accountExpiredTime = accountExpiredTime;
    }

    public void setAccountRemainTime(String accountRemainTime) {
        this.accountRemainTime = accountRemainTime;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBackupServerIp(String backupServerIp) {
        this.backupServerIp = backupServerIp;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFrtList(List<ForwardRouteBean> frtList) {
        this.frtList = frtList;
    }

    public void setMaxMistakeTimes(int maxMistakeTimes) {
        this.maxMistakeTimes = maxMistakeTimes;
    }

    public void setMistakeTimes(int mistakeTimes) {
        this.mistakeTimes = mistakeTimes;
    }

    public void setMultiFactorAuthentication(MultiFactorAuthentication multiFactorAuthentication) {
        this.multiFactorAuthentication = multiFactorAuthentication;
    }

    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    public void setPwdOverdure(boolean pwdOverdure) {
        this.pwdOverdure = pwdOverdure;
    }

    public void setPwdRemainValidDays(int pwdRemainValidDays) {
        this.pwdRemainValidDays = pwdRemainValidDays;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWarnBeforePwdInvalidDays(String warnBeforePwdInvalidDays) {
        this.warnBeforePwdInvalidDays = warnBeforePwdInvalidDays;
    }

    @Override public String toString() {
        // On JSONException the error is logged and the fields added so far are returned.
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", errCode);
            json.put("errDesc", errDesc);
            // The token and client id go through encrypt before they are written. Other fields,
            // such as errDesc and pppoeAccount, are written as they are.
            json.put("token", encrypt(token));
            json.put("clientId", encrypt(clientId));
            json.put("pwdRemainValidDays", pwdRemainValidDays);
            json.put("pwdOverdure", pwdOverdure);
            json.put("mistakeTimes", mistakeTimes);
            json.put("maxMistakeTimes", maxMistakeTimes);
            json.put("familyId", familyId);
            json.put("pppoeAccount", pppoeAccount);

            // Each family is stored under its map key as the string from FamilyBean.toString, so
            // familyMap holds JSON text values, not nested objects.
            JSONObject familyMapJonObject = new JSONObject();
            Map<String, FamilyBean> bindFamilyMap = this.getBindFamilyMap();
            if (null != bindFamilyMap) {
                for (Map.Entry<String, FamilyBean> entry : bindFamilyMap.entrySet()) {
                    FamilyBean familyBean = entry.getValue();
                    familyMapJonObject.put(entry.getKey(), familyBean.toString());
                }
            }
            json.put("familyMap", familyMapJonObject);

            JSONObject ontJsonObject = new JSONObject();
            Map<String, List<ONTBean>> bindONTMap = this.getBindONTMap();
            if (null != bindONTMap) {
                for (Map.Entry<String, List<ONTBean>> entry : bindONTMap.entrySet()) {
                    List<ONTBean> ontBeanList = entry.getValue();
                    // List.toString puts each ONTBean's JSON string inside brackets, giving one
                    // string per family key.
                    ontJsonObject.put(entry.getKey(), ontBeanList.toString());
                }
            }

            json.put("bindOntMap", ontJsonObject);

            JSONObject pppoeJsonObject = new JSONObject();
            Map<String, PPPoEBean> bindPPPoEMap = this.getBindPPPoEMap();
            if (null != bindPPPoEMap) {
                for (Map.Entry<String, PPPoEBean> entry : bindPPPoEMap.entrySet()) {
                    // Each PPPoE entry is likewise stored under its map key as its JSON string.
                    pppoeJsonObject.put(entry.getKey(), entry.getValue().toString());
                }
            }

            json.put("pppoeMap", pppoeJsonObject);

        } catch (JSONException e) {
            Logger.error("LoginBean", "loginbean tostring error");
        }
        return json.toString();
    }
}
