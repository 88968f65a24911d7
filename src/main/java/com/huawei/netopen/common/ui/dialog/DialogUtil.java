/*
 * Static shortcuts that configure one of the app's dialog builders, build the dialog, show it at
 * once and return it so the caller can dismiss it later. Two-button and one-button message dialogs
 * go through AppMessageDialog.Builder, list dialogs through showItemDialog and
 * AppItemDialog.Builder, numeric input through AppInputDialog.Builder, and custom-content dialogs
 * through CustomViewDialog.Builder. Overloads that take resource ids resolve them with
 * Context.getText and delegate to the CharSequence versions.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import com.huawei.netopen.app.R;

/**
 * 常用对话框的显示入口
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    /**
     * 标题、内容、取消和确定按钮的对话框
     */
    public static AppCommonDialog showCommonDialog(Context context, CharSequence title, CharSequence message,
            AppCommonDialog.OnClickResultCallback callback) {
        // Cancel is the negative label and confirm is the positive label. Both reach the callback
        // through the shared two-button path.
        return showTwoButtonDialog(context, title, message, context.getText(R.string.cancel),
                context.getText(R.string.confirm), callback);
    }

    public static AppCommonDialog showCommonDialog(Context context, int titleId, int messageId,
            AppCommonDialog.OnClickResultCallback callback) {
        // Resolves both ids through getText, which keeps any styling in the resources, then uses
        // the text overload.
        return showCommonDialog(context, context.getText(titleId), context.getText(messageId), callback);
    }

    /**
     * 标题、内容、"否"和"是"按钮的对话框
     */
    public static AppCommonDialog showYesOrNoCommonDialog(Context context, CharSequence title, CharSequence message,
            AppCommonDialog.OnClickResultCallback callback) {
        return showTwoButtonDialog(context, title, message, context.getText(R.string.dialog_no),
                context.getText(R.string.dialog_yes), callback);
    }

    public static AppCommonDialog showYesOrNoCommonDialog(Context context, int titleId, int messageId,
            AppCommonDialog.OnClickResultCallback callback) {
        return showYesOrNoCommonDialog(context, context.getText(titleId), context.getText(messageId), callback);
    }

    /**
     * Shared by the cancel/confirm and no/yes variants, which differ only in their two labels. The
     * dialog is always cancelable.
     */
    private static AppCommonDialog showTwoButtonDialog(Context context, CharSequence title, CharSequence message,
            CharSequence negative, CharSequence positive, AppCommonDialog.OnClickResultCallback callback) {
        AppMessageDialog.Builder builder = new AppMessageDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title).setNegative(negative).setPositive(positive).addOnClickResultCallback(callback)
                .setCancelable(true);
        AppCommonDialog dialog = builder.build();
        // Shown before returning, so callers get a dialog that is already on screen.
        dialog.show();
        return dialog;
    }

    /**
     * 只有确定按钮的对话框
     */
    public static AppCommonDialog showDialogWithoutNegative(Context context, CharSequence title,
            CharSequence message, CharSequence positiveText, AppCommonDialog.OnClickResultCallback callback) {
        AppMessageDialog.Builder builder = new AppMessageDialog.Builder(context);
        builder.setMessage(message);
        // Unlike the two-button path, no negative label is given and setCancelable is passed
        // false.
        builder.setTitle(title).setPositive(positiveText).addOnClickResultCallback(callback).setCancelable(false);
        AppCommonDialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    /**
     * 单选列表，点选即确定
     */
    public static AppCommonDialog showSingleChoiceDialog(Context context, CharSequence title, CharSequence[] items,
            AppCommonDialog.OnChoiceClickCallback callback) {
        // -1 is passed as the checked index when the caller gives no initial selection. Every list
        // overload sends choiceAsConfirm as true.
        return showItemDialog(context, title, null, -1, items, null, true, callback);
    }

    /**
     * 单选列表，带初始选中项，点选即确定
     */
    public static AppCommonDialog showSingleChoiceDialog(Context context, CharSequence title, int checkedItem,
            CharSequence[] items, AppCommonDialog.OnChoiceClickCallback callback) {
        return showItemDialog(context, title, null, checkedItem, items, null, true, callback);
    }

    /**
     * 单选列表，每项带副标题，点选即确定
     */
    public static AppCommonDialog showSingleChoiceDialog(Context context, CharSequence title, CharSequence[] items,
            CharSequence[] subContents, AppCommonDialog.OnChoiceClickCallback callback) {
        // subContents is handed to setSubContent unchanged. The other list overloads pass null.
        return showItemDialog(context, title, null, -1, items, subContents, true, callback);
    }

    /**
     * 标题、内容和单选列表，点选即确定
     */
    public static AppCommonDialog showCommonItemDialog(Context context, CharSequence title, CharSequence message,
            CharSequence[] items, AppCommonDialog.OnChoiceClickCallback callback) {
        return showItemDialog(context, title, message, -1, items, null, true, callback);
    }

    /**
     * 升级提示：0为本次升级，1为升级且以后不再询问
     */
    public static AppCommonDialog showAppUpdateDialog(Context context, CharSequence title, CharSequence message,
            AppCommonDialog.OnChoiceClickCallback callback) {
        // The array order sets the index the callback receives, so reordering these two entries
        // would swap their meaning for callers.
        CharSequence[] items = {context.getText(R.string.dialog_update_once),
            context.getText(R.string.dialog_update_always)};
        return showItemDialog(context, title, message, -1, items, null, true, callback);
    }

    /**
     * Every list dialog also gets a cancel button and is cancelable. message may be null, as the
     * single-choice overloads pass it.
     */
    private static AppCommonDialog showItemDialog(Context context, CharSequence title, CharSequence message,
            int checkedItem, CharSequence[] items, CharSequence[] subContents, boolean choiceAsConfirm,
            AppCommonDialog.OnChoiceClickCallback callback) {
        AppItemDialog.Builder builder = new AppItemDialog.Builder(context);
        builder.setSingleChoiceItems(items, checkedItem).setSubContent(subContents).setChoiceAsConfirm(choiceAsConfirm)
                .addOnChoiceClickCallback(callback);
        builder.setMessage(message);
        builder.setTitle(title).setNegative(R.string.cancel).setCancelable(true);
        AppCommonDialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    /**
     * 数字输入对话框
     */
    public static AppCommonDialog showInputNumberDialog(Context context, CharSequence title, String value,
            CharSequence hint, AppCommonDialog.OnClickInputResultCallback callback) {
        AppInputDialog.Builder builder = new AppInputDialog.Builder(context);
        // TYPE_CLASS_PHONE lets the keyboard offer phone symbols such as + and # as well as plain
        // digits.
        builder.setEditValue(value).setHintText(hint).setInputType(InputType.TYPE_CLASS_PHONE)
                .addOnInputClickCallback(callback);
        builder.setTitle(title).setNegative(R.string.cancel).setPositive(R.string.confirm).setCancelable(true);
        AppCommonDialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    /**
     * 自定义内容的底部对话框；确定时由回调决定是否关闭
     */
    public static CustomViewDialog showCustomizationDialog(Context context, View view, int titleId,
            CustomViewDialog.OnPositiveWithDialogCallback callback) {
        // Defaults to not cancelable, so the back key and outside touches leave the dialog open.
        return showCustomizationDialog(context, view, titleId, false, callback);
    }

    public static CustomViewDialog showCustomizationDialog(Context context, View view, int titleId,
            boolean cancelable, CustomViewDialog.OnPositiveWithDialogCallback callback) {
        // The positive button uses the no-dismiss callback, so that callback must dismiss the
        // dialog itself when input is accepted. Cancel still dismisses on its own.
        CustomViewDialog dialog = new CustomViewDialog.Builder(context).setTitle(titleId).setCustomView(view)
                .setGravity(Gravity.BOTTOM).setTitleGravity(Gravity.START).setPositiveText(R.string.confirm)
                .setNegativeText(R.string.cancel).setCancelable(cancelable)
                .setPositiveClickWithoutDismissDialogListener(callback).build();
        dialog.show();
        return dialog;
    }
}
