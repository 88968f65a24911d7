/*
 * Builds the JSON request for a find query from the stored credentials and a single search key.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create packets for Find method
 *
 */
public final class FindWrapper {
    private static final String LOG_TAG = FindWrapper.class.getName();

    private FindWrapper() {

    }

    /**
     * Only the first non-empty value of searchStr, gponSn and pppoeAccount is sent, in that order
     * of priority, and searchStr goes under the key "mac". If all three are empty, the packet
     * carries only token and clientId.
     */
    public static JSONObject createFindPacket(String searchStr, String gponSn, String pppoeAccount) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", BaseSharedPreferences.getString("token"));
            obj.put("clientId", BaseSharedPreferences.getString("clientId"));

            if (!StringUtils.isEmpty(searchStr)) {
                obj.put("mac", searchStr);
            } else if (!StringUtils.isEmpty(gponSn)) {
                obj.put("gponSn", gponSn);
            } else if (!StringUtils.isEmpty(pppoeAccount)) {
                obj.put("pppoeAccount", pppoeAccount);
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }
        return obj;
    }

}
