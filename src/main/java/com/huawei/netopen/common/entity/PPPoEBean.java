/*
 * Pairs a family id with its PPPoE account. UserBean keeps these in bindPPPoEMap, and
 * LoginBean.toString embeds the JSON string of each one.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/** pppoe拨号 */
public class PPPoEBean {
    private String familyId;

    private String pppoeAccount;

    public String getFamilyId() {
        return familyId;
    }

    public String getPppoeAccount() {
        return pppoeAccount;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setPppoeAccount(String pppoeAccount) {
        this.pppoeAccount = pppoeAccount;
    }

    @Override public String toString() {
        // Writes both fields as one JSON object; a JSONException is logged and the partial object
        // is returned.
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("pppoeAccount", pppoeAccount);
        } catch (JSONException e) {
            Logger.error("PPPoEBean", "PPPoEBean toJsonString error");
        }
        return json.toString();
    }
}
