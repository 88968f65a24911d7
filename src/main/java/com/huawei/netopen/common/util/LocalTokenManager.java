/*
 * Persists local login data per address in BaseSharedPreferences as JSON text and reads it back as
 * entity objects. Two keys are used: "local_token_map_all" holds a LocalInfoEntity (token, token
 * type, user name) for every address and is updated by read-modify-write, while "local_token_map"
 * holds a LocalTokenEntity and is rewritten with a single address on each save. Readers return a
 * new empty entity rather than null when no address matches or the stored text does not parse.
 * Each save stamps the entity with the current time, and a separate boolean records whether the
 * current login is local.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.entity.LocalInfoEntity;
import com.huawei.netopen.common.entity.LocalTokenEntity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token保存管理类
 *
 */
public class LocalTokenManager {
    private static final String logTag = LocalTokenManager.class.getSimpleName();

    public static final String IS_LOCAL_LOGIN = "is_local_login";

    private LocalTokenManager() {

    }

    private static LocalTokenEntity getLocalTokenEntity(final String aIp) {
        String localTokenString = BaseSharedPreferences.getString("local_token_map");
        if (!StringUtils.isEmpty(localTokenString) && !StringUtils.isEmpty(aIp)) {

            try {
                JSONObject localTokenMap = new JSONObject(localTokenString);
                Iterator keys = localTokenMap.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next().toString();
                    // Looks for a key equal to aIp. The value is read with optString and parsed
                    // again, because optString returns an object value as its JSON text.
                    if (aIp.equals(key)) {
                        JSONObject jsonObject = new JSONObject(localTokenMap.optString(key));
                        return new LocalTokenEntity(jsonObject);
                    }
                }

            } catch (JSONException e) {
                Logger.error(logTag, "JSONException", e);
            }
            // A parse failure and a missing address both end here with an empty entity.
            return new LocalTokenEntity();
        }
        return new LocalTokenEntity();
    }

    private static void saveLocalInfoEntity(final String aIp, final LocalInfoEntity aLocalInfoEntity) {

        try {
            aLocalInfoEntity.setTimeStamp(System.currentTimeMillis());

            // Read-modify-write: the existing map is parsed, this address's entry is replaced, and
            // the whole map is written back, so entries for other addresses are kept.
            String localTokeString = BaseSharedPreferences.getString("local_token_map_all");
            JSONObject localTokeObject;
            if (StringUtils.isEmpty(localTokeString)) {
                localTokeObject = new JSONObject();
            } else {
                // Stored text that fails to parse throws here, so nothing is written and only a
                // log line remains.
                localTokeObject = new JSONObject(localTokeString);
            }
            localTokeObject.put(aIp, aLocalInfoEntity.toJSONObject());

            BaseSharedPreferences.setString("local_token_map_all", localTokeObject.toString());

        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
    }

    private static void saveLocalTokenEntity(final String aIp, final LocalTokenEntity aLocalTokenEntity) {

        try {
            aLocalTokenEntity.setTimeStamp(System.currentTimeMillis());

            // The new object holds only this address, so saving replaces every address previously
            // stored under "local_token_map". After that, getLocalToken finds a token only for the
            // most recently saved address.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(aIp, aLocalTokenEntity.toJSONObject());

            BaseSharedPreferences.setString("local_token_map", jsonObject.toString());

        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
    }

    /**
     * Removes "local_token" and the single-entry token store but not "local_token_map_all", so
     * getLocalInfoEntity can still read the saved entries afterwards.
     */
    public static void clear() {
        BaseSharedPreferences.remove("local_token");
        BaseSharedPreferences.remove("local_token_map");
    }

    /**
     * 获取包含账户名的信息类
     *
     * @param aIp String
     * @return LocalInfoEntity
     */
    public static LocalInfoEntity getHistoryLocalInfoEntity(final String aIp) {
        return getLocalInfoEntity(aIp);
    }

    /**
     * 获取包含账户名的信息类
     *
     * @param aIp String
     * @return LocalInfoEntity
     */
    public static LocalInfoEntity getLocalInfoEntity(final String aIp) {
        String localTokenString = BaseSharedPreferences.getString("local_token_map_all");
        if (!StringUtils.isEmpty(localTokenString) && !StringUtils.isEmpty(aIp)) {

            try {
                JSONObject localTokenMap = new JSONObject(localTokenString);
                Iterator keys = localTokenMap.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next().toString();
                    if (aIp.equals(key)) {
                        JSONObject jsonObject = new JSONObject(localTokenMap.optString(key));
                        return new LocalInfoEntity(jsonObject);
                    }
                }

            } catch (JSONException e) {
                Logger.error(logTag, "JSONException", e);
            }
            return new LocalInfoEntity();
        }
        return new LocalInfoEntity();
    }

    public static String getLocalToken(final String aIp) {
        return getLocalTokenEntity(aIp).getLocalToken();
    }

    /**
     * getTokenType
     *
     * @param aString String
     * @return LocalTokenType
     */
    public static LocalTokenType getTokenType(final String aString) {
        // Returns the first constant, in declaration order, whose name ends with aString: "ONT" or
        // "T" gives ONT, "NAL" gives KERNAL, and a string matching neither falls back to ONT.
        LocalTokenType[] localTokenTypes = LocalTokenType.values();
        for (LocalTokenType localTokenType : localTokenTypes) {
            if (localTokenType.name().endsWith(aString)) {
                return localTokenType;
            }
        }
        return LocalTokenType.ONT;
    }

    public static boolean isLocalLogin() {
        return BaseSharedPreferences.getBoolean(IS_LOCAL_LOGIN, false);
    }

    /**
     * refreshLocalLoginTime
     *
     * @param aIp String
     */
    public static void refreshLocalLoginTime(final String aIp) {
        // Re-saves the stored entry, or a new empty one if the address is unknown, so that its
        // timestamp becomes the current time.
        LocalInfoEntity localInfoEntity = getHistoryLocalInfoEntity(aIp);
        saveLocalInfoEntity(aIp, localInfoEntity);
    }

    /**
     * removeLocalToken
     *
     * @param aIp String
     */
    public static void removeLocalToken(final String aIp) {
        try {
            String localTokeString = BaseSharedPreferences.getString("local_token_map_all");
            // If the stored text does not parse, the exception is logged and the store is left
            // unchanged; removing an absent address writes the same map back.
            JSONObject object = new JSONObject(localTokeString);
            object.remove(aIp);

            BaseSharedPreferences.setString("local_token_map_all", object.toString());

        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
    }

    public static void saveLocalInfo(final String aIp) {
        // Copies token and type from the "local_token_map_all" entry into the single-entry token
        // store, making this address the one getLocalToken can find.
        LocalInfoEntity localInfoEntity = getLocalInfoEntity(aIp);
        LocalTokenEntity localTokenEntity = new LocalTokenEntity(localInfoEntity.getLocalToken(),
            localInfoEntity.getLocalTokenType());

        saveLocalTokenEntity(aIp, localTokenEntity);
    }

    public static void saveLocalInfo(final String aIp, final LocalTokenEntity aLocalTokenEntity, final String aUsername) {
        // Writes both stores: the token entity alone under this address, and an entity that adds
        // the user name into the merged map.
        saveLocalTokenEntity(aIp, aLocalTokenEntity);
        LocalInfoEntity localInfoEntity = new LocalInfoEntity(aLocalTokenEntity.getLocalToken(),
            aLocalTokenEntity.getLocalTokenType(), aUsername);
        saveLocalInfoEntity(aIp, localInfoEntity);
    }

    public static void setLocalLoginStatus(final boolean aFlag) {
        BaseSharedPreferences.setBoolean(IS_LOCAL_LOGIN, aFlag);
    }

    public enum LocalTokenType {
        ONT, KERNAL
    }
}
