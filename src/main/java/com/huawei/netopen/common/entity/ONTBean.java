/*
 * Describes one ONT device bound to a family: family id, MAC, online state, IP, model, vendor,
 * LOID, PPPoE account, initial configuration, intellONT flag, platform id, tenant, device type,
 * name and serial number. It is a mutable holder filled through setters. UserBean keeps lists of
 * these per family id, LoginBean matches and rewrites their mac, and toString renders them as JSON
 * for LoginBean's snapshot.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** onu设备 */
public class ONTBean {
    /**
     * LoginBean.getFamilyIdByDeviceId returns this value when this ONT's mac matches a device id.
     */
    private String familyId;

    /**
     * Compared with device ids ignoring case, and overwritten by LoginBean.replaceDeviceId.
     */
    private String mac;

    private String online;

    private String ip;

    private String model;

    private String vendor;

    private String loid;

    private String pppoeAccount;

    private String initialConfig;

    /**
     * Unlike the string fields, it always appears in toString output, because a primitive cannot
     * be null.
     */
    private boolean intellONT;

    private String platformID;

    /**
     * Serialized through its own toJSONObject and embedded as a string, but only when it is
     * non-null.
     */
    private TenantInfo tenantInfo;

    private String deviceType;

    private String ontName;

    private String sn;

    public String getDeviceType() {
        return deviceType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getInitialConfig() {
        return initialConfig;
    }

    public String getIp() {
        return ip;
    }

    public String getLoid() {
        return loid;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getOnline() {
        return online;
    }

    public String getOntName() {
        return ontName;
    }

    public String getPlatformID() {
        return platformID;
    }

    public String getPppoeAccount() {
        return pppoeAccount;
    }

    public String getSn() {
        return sn;
    }

    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isIntellONT() {
        return intellONT;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setInitialConfig(String initialConfig) {
        this.initialConfig = initialConfig;
    }

    public void setIntellONT(boolean intellONT) {
        this.intellONT = intellONT;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLoid(String loid) {
        this.loid = loid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setOntName(String ontName) {
        this.ontName = ontName;
    }

    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }

    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override public String toString() {
        // Builds JSON with one key per field. Null string fields drop out, because put with a null
        // value removes the key. A JSONException is logged and the partial object is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("deviceType", deviceType);
            json.put("mac", mac);
            json.put("online", online);
            json.put("ip", ip);
            json.put("model", model);
            json.put("vendor", vendor);
            json.put("loid", loid);
            json.put("platformID", platformID);
            json.put("intellONT", intellONT);
            json.put("ontName", ontName);
            json.put("initialConfig", initialConfig);
            json.put("pppoeAccount", pppoeAccount);
            json.put("sn", sn);
            if (null != tenantInfo) {
                // The tenant's JSON is stored as text, so a reader must parse this value a second
                // time.
                json.put("tenantInfo", tenantInfo.toJSONObject().toString());
            }
        } catch (JSONException e) {
            Logger.error("ONTBean", "ONTBean to JsonString error");
        }
        return json.toString();
    }
}
