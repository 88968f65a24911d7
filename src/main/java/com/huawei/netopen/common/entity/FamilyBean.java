/*
 * Holds one family bound to a user: its id, name, admin account and id, gateway MAC and service
 * state, filled through setters. LoginBean finds these in the inherited bindFamilyMap by family
 * id, matches or rewrites their mac, and embeds the JSON string from toString in its own snapshot.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 家庭 */
public class FamilyBean {
    private String familyId;

    private String familyName;

    /**
     * Optional; toString writes its constant name only when it is non-null.
     */
    private GatewayInfo.ServiceState state;

    private String adminAccount;

    /**
     * LoginBean.getFamilyIdByDeviceId compares this with device ids ignoring case, and
     * LoginBean.replaceDeviceId overwrites it.
     */
    private String mac;

    private String adminAccountId;

    public String getAdminAccount() {
        return adminAccount;
    }

    public String getAdminAccountId() {
        return adminAccountId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getMac() {
        return mac;
    }

    public GatewayInfo.ServiceState getState() {
        return state;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public void setAdminAccountId(String adminAccountId) {
        this.adminAccountId = adminAccountId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setState(GatewayInfo.ServiceState state) {
        this.state = state;
    }

    @Override public String toString() {
        JSONObject json = new JSONObject();
        // If any put throws JSONException, the error is logged and the object built so far is
        // returned, so the caller still gets a JSON object string. A null value passed to put
        // removes the key, so null fields are left out.
        try {
            json.put("familyId", familyId);
            json.put("familyName", familyName);
            json.put("adminAccount", adminAccount);
            json.put("adminAccountId", adminAccountId);
            if (null != state) {
                json.put("state", state.name());
            }
            json.put("mac", mac);
        } catch (JSONException e) {
            Logger.error("FamilyBean", "FamilyBean toJsonString error");
        }
        return json.toString();
    }
}
