/*
 * Gives the message-centre row the same text the history list uses, by delegating to
 * MessageContentBuilder.
 */
package com.huawei.netopen.homenetwork.message;

import android.content.Context;

import com.huawei.netopen.homenetwork.common.entity.MessageModel;

/**
 * Text shown for a message category row in the message centre.
 */
public final class MessageTextUtils {
    private MessageTextUtils() {
    }

    /**
     * The latest notification's text, built like the history list builds it; no model gives "".
     */
    public static String getNotificationText(Context context, MessageModel model) {
        // A null model yields "", so the row shows empty text instead of failing.
        if (model == null) {
            return "";
        }
        return MessageContentBuilder.buildMessageContent(context, model);
    }
}
