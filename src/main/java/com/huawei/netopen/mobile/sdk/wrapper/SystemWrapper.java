/*
 * Builds the JSON bodies for feedback requests (upload, create, query, detail, delete, evaluate)
 * and for notification settings. Some packets start with the stored token and clientId read from
 * BaseSharedPreferences, while others hold only the request fields.
 * RequestUrlUtil.isSafeteyVersion() chooses between two key spellings for paging and for the
 * family ID. Every builder catches JSONException, logs it and returns the packet as far as it was
 * filled, so callers get a partial object rather than an exception.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.NotificationStatus;

import org.json.JSONException;
import org.json.JSONObject;

public final class SystemWrapper {

    private static final String TAG = SystemWrapper.class.getName();

    private SystemWrapper() {
    }

    /**
     * Only createGetNotificationConfigPacket calls this head, and
     * createSetNotificationConfigPacket uses it through that method.
     */
    private static JSONObject getBasicHead() {
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return packet;
    }

    /**
     * For a LOG type the path goes under fileName, and for PICTURE under pictureName. Because the
     * comparison uses ==, a null or other type matches neither branch, and the packet then holds
     * only token, clientId and feedbackId.
     */
    public static JSONObject createUploadPack(String path, String feedbackId, FeedbackType feedbackType) {
        JSONObject packet = new JSONObject();
        try {
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            packet.put("feedbackId", feedbackId);
            if (FeedbackType.LOG == feedbackType) {
                packet.put("fileName", path);
            } else if (FeedbackType.PICTURE == feedbackType) {
                packet.put("pictureName", path);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }

        return packet;
    }

    /**
     * feedbackInfo must be non-null, since its description and email are read before the try
     * block.
     */
    public static JSONObject createFeedbackIdPack(String mac, FeedbackInfo feedbackInfo) {
        JSONObject packet = new JSONObject();
        String feedbackContent = feedbackInfo.getDescription();
        String emailAddr = feedbackInfo.getEmail();
        try {
            packet.put("token", BaseSharedPreferences.getString("token"));
            packet.put("clientId", BaseSharedPreferences.getString("clientId"));
            packet.put("account", BaseSharedPreferences.getString("account"));
            packet.put("feedbackContent", feedbackContent);
            packet.put("emailAddr", emailAddr);
            packet.put("MAC", mac);
            // The boolean is sent as the string YES or NO, not as a JSON boolean.
            packet.put("uploadOntLog", feedbackInfo.isUploadOntLog() ? "YES" : "NO");
            packet.put("userPhone", feedbackInfo.getPhone());
            // The type key is left out entirely when no category is set.
            if (feedbackInfo.getFeedbackCategory() != null) {
                packet.put("type", feedbackInfo.getFeedbackCategory().getValue());
            }
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }
        return packet;
    }

    public static JSONObject createQueryFeedbacksPack(GetFeedbackParam param) {
        JSONObject packet = new JSONObject();

        try {
            // A missing query type is sent as an empty string rather than being left out.
            packet.put("feedbackStatus",
                    param.getQueryType() == null ? "" : param.getQueryType().getValue());
            // Both branches send the same two values under different keys, so pageNo is not scaled
            // by page size. For example, pageSize 20 and pageNo 2 give limit 20 and offset 2 in
            // the safety version.
            if (RequestUrlUtil.isSafeteyVersion()) {
                packet.put("limit", param.getPageSize());
                packet.put("offset", param.getPageNo());
            } else {
                packet.put("pageSize", param.getPageSize());
                packet.put("pageNo", param.getPageNo());
            }
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }

        return packet;
    }

    public static JSONObject createGetFeedbackDetailPack(GetFeedbackDetailParam param) {
        JSONObject packet = new JSONObject();

        try {
            packet.put("feedbackId", param.getFeedbackId());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }

        return packet;
    }

    public static JSONObject createDeleteFeedbackPack(DeleteFeedbackParam param) {
        JSONObject packet = new JSONObject();
        try {
            // Ids a and b build the string "a","b", with a trailing comma. The substring below
            // cuts that comma before the brackets are added, which gives ["a","b"].
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : param.getFeedbackIds()) {
                stringBuilder.append('\"');
                stringBuilder.append(str);
                stringBuilder.append('\"');
                stringBuilder.append(',');
            }
            // An empty id list leaves feedbackIds out. Otherwise the value is put as a Java
            // string, not a JSONArray, so it is serialized as one quoted string.
            if (stringBuilder.length() > 0) {
                packet.put("feedbackIds",
                        "[" + stringBuilder.substring(0, (stringBuilder.length() - 1)) + "]");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }

        return packet;
    }

    public static JSONObject createFeedbackEvaluatePack(EvaluateParam param) {
        JSONObject packet = new JSONObject();

        try {
            packet.put("feedbackId", param.getFeedbackId());
            // getEvaluateType must be non-null, because its value is read with no check.
            packet.put("feedbackStatus", param.getEvaluateType().getValue());
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }

        return packet;
    }

    public static JSONObject createGetNotificationConfigPacket(String familyId) {
        JSONObject packet = getBasicHead();
        // The key is familyID in the safety version and familyId otherwise.
        String familyIdKey = RequestUrlUtil.isSafeteyVersion() ? "familyID" : "familyId";
        try {
            packet.put(familyIdKey, familyId);
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }

        return packet;
    }

    public static JSONObject createSetNotificationConfigPacketSafe(String familyId, NotificationStatus smsNotifyFlag,
            NotificationStatus emailNotifyFlag) {
        // The safety variant sends no token or clientId and always uses the familyID key. Each
        // flag is sent by its enum constant name and left out when null.
        JSONObject packet = new JSONObject();

        try {
            packet.put("familyID", familyId);
            if (smsNotifyFlag != null) {
                packet.put("smsNotifyFlag", smsNotifyFlag.name());
            }
            if (emailNotifyFlag != null) {
                packet.put("emailNotifyFlag", emailNotifyFlag.name());
            }
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }

        return packet;
    }

    public static JSONObject createSetNotificationConfigPacket(String familyId, NotificationStatus smsNotifyFlag,
            NotificationStatus emailNotifyFlag) {
        // This packet builds on the get packet, so it gets the head and the version-chosen family
        // key. Its flag keys are the exact strings below, which differ from those in the safe
        // variant.
        JSONObject packet = createGetNotificationConfigPacket(familyId);

        try {
            if (smsNotifyFlag != null) {
                packet.put("smsNotifyFalg", smsNotifyFlag.name());
            }
            if (emailNotifyFlag != null) {
                packet.put("emailNotifyFalg", emailNotifyFlag.name());
            }
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException");
        }

        return packet;
    }
}
