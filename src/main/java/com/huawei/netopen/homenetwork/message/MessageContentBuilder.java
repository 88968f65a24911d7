/*
 * Builds a pushed message's display text from a language template picked by getContentKey, filling
 * the template's placeholders from the message's JSON parameters. When no template matches, it
 * falls back to the message's own text.
 */
package com.huawei.netopen.homenetwork.message;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.common.entity.MessageModel;
import com.huawei.netopen.module.core.utils.LanguageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Properties;

/**
 * Builds the text of a pushed message from the language's message templates: the template is found
 * by the message event (and the event's "status" parameter where it has one), and each {name} in it
 * is replaced by that parameter of the message. A message without a template shows its own content.
 */
public final class MessageContentBuilder {
    private static final String TAG = MessageContentBuilder.class.getSimpleName();

    private MessageContentBuilder() {
    }

    /**
     * The template key: the event, with "_" and the status parameter appended when the message has
     * one.
     */
    public static String getContentKey(String msgEvent, JSONObject params) {
        String status = params == null ? "" : params.optString("status");
        // Example: event "E1" with {"status":"2"} gives "E1_2"; with no status, or an empty one,
        // it gives "E1". A null event becomes "null".
        return TextUtils.isEmpty(status) ? String.valueOf(msgEvent) : msgEvent + "_" + status;
    }

    public static String buildMessageContent(Context context, MessageModel messageModel) {
        JSONObject params;
        try {
            // Empty params parse as "{}". Unparsable params are logged and replaced by an empty
            // object, so only the event-only key is tried and no placeholder is filled.
            params = new JSONObject(TextUtils.isEmpty(messageModel.getParams()) ? "{}" : messageModel.getParams());
        } catch (JSONException e) {
            Logger.error(TAG, "params of message %s are not JSON", messageModel.getMsgId());
            params = new JSONObject();
        }
        Properties properties = LanguageUtil.loadAlarmTemplateProperties();
        String template = properties.getProperty(getContentKey(messageModel.getMsgEvent(), params));
        if (TextUtils.isEmpty(template)) {
            // Falls back to the title only when the content is empty.
            return TextUtils.isEmpty(messageModel.getContent()) ? messageModel.getTitle() : messageModel.getContent();
        }
        String content = template;
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each parameter replaces every occurrence of its placeholder: template "Device {name}
            // offline" with {"name":"TV"} gives "Device TV offline". Placeholders with no matching
            // parameter stay as written.
            content = content.replace("{" + key + "}", params.optString(key));
        }
        return content;
    }
}
