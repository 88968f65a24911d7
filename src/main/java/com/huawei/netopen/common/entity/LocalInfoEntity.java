/*
 * Extends the local token record with a local account name, so the token, its type, the timestamp
 * and the account can be written to one JSON object and rebuilt from it.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：本地登录信息
 */
public class LocalInfoEntity extends LocalTokenEntity {
    /**
     * Log entries are tagged with LocalTokenManager's simple class name, not this class's.
     */
    private static final String logTag = LocalTokenManager.class.getSimpleName();

    private String localAccount;

    /**
     * LocalInfoEntity
     */
    public LocalInfoEntity() {
    }

    /**
     * LocalInfoEntity
     *
     * @param localToken     localToken
     * @param localTokenType localTokenType
     * @param localAccount   localAccount
     */
    public LocalInfoEntity(String localToken, LocalTokenManager.LocalTokenType localTokenType, String localAccount) {
        super(localToken, localTokenType);
        this.localAccount = localAccount;
    }

    /**
     * LocalInfoEntity
     *
     * @param jsonObject jsonObject
     */
    public LocalInfoEntity(JSONObject jsonObject) {
        super(jsonObject);
        // optString gives an empty string, not null, when the key is absent.
        this.localAccount = jsonObject.optString("localAccount");
    }

    public String getLocalAccount() {
        return localAccount;
    }

    @Override
    public JSONObject toJSONObject() {
        // Starts from the parent's object, so the output holds the parent's keys plus
        // localAccount, which is the set the JSON constructor reads back.
        JSONObject json = super.toJSONObject();

        try {
            json.put("localAccount", localAccount);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
        return json;
    }
}
