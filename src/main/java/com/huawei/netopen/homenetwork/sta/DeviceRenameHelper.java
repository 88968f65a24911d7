/*
 * Shows a rename dialog for either a LAN device or the gateway (Ont) and, on confirm, sends the
 * new name through the SDK controller service. A show method stores its target in the device or
 * ont field and builds the dialog; the dialog's confirm callback runs handleRenameConfirm, which
 * picks the LAN or the gateway request by a flag. The show method for a target must therefore run
 * before its confirm path, which reads that field. Results arrive asynchronously in SDK callbacks,
 * which report success through the subclass's onNameChanged and close the waiting screen.
 */
package com.huawei.netopen.homenetwork.sta;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ontmanage.model.Ont;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ChangeNameDialogBuilder;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.Collections;
import java.util.regex.Pattern;

import unnamed.AppResources3;
import unnamed.ApImageHelper;
import unnamed.InputPatterns;
import unnamed.LanDeviceManager;
import unnamed.PreferenceStore;
import unnamed.SystemInfoHolder;

public abstract class DeviceRenameHelper {
    /**
     * 最大名称长度
     */
    private static final int MAX_NAME_LENGTH = 32;

    /**
     * 非法特殊字符
     */
    public static final Pattern INVALID_CHARS_PATTERN = Pattern.compile("[<>\\[\\]()/\\\\\".*|:&]");

    private static final String TAG = DeviceRenameHelper.class.getName();

    /**
     * Host screen for the dialogs, toasts and the waiting screen.
     */
    private final UIActivity activity;

    private final IControllerService controllerService;

    private final String deviceId;

    /**
     * Target of the LAN rename; set by showLanDeviceRenameDialog and read when the confirm
     * callback fires.
     */
    private LanDevice device;

    /**
     * Target of the gateway rename; set by showOntRenameDialog, even when the argument is null.
     */
    private Ont ont;

    protected DeviceRenameHelper(UIActivity activity, String deviceId) {
        this.activity = activity;
        this.controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        this.deviceId = deviceId;
    }

    private void limitInputLength(EditText widget, String input) {
        String text = widget.getText()
                .toString();
        String cleaned = INVALID_CHARS_PATTERN.matcher(text)
                .replaceAll("")
                .trim();
        if (cleaned.length() > MAX_NAME_LENGTH) {
            cleaned = cleaned.substring(0, MAX_NAME_LENGTH);
            ToastUtil.show(activity, activity.getString(AppResources3.StringIds.input_exceeds_limit, String.valueOf(MAX_NAME_LENGTH)));
        }
        if (!text.equals(cleaned)) {
            widget.setText(cleaned);
            widget.setSelection(cleaned.length());
            return;
        }
        if (input.length() > MAX_NAME_LENGTH) {
            String truncated = input.substring(0, MAX_NAME_LENGTH);
            widget.setText(truncated);
            widget.setSelection(truncated.length());
            ToastUtil.show(activity, activity.getString(AppResources3.StringIds.input_exceeds_limit, String.valueOf(MAX_NAME_LENGTH)));
        }
    }

    private void onLanRenameConfirm(String oldName, CustomViewDialog dialog, String newName) {
        handleRenameConfirm(dialog, oldName, newName, false);
    }

    private void onOntRenameConfirm(String oldName, CustomViewDialog dialog, String newName) {
        handleRenameConfirm(dialog, oldName, newName, true);
    }

    /**
     * Blank input shows a toast and returns before dismiss, so the dialog stays open for another
     * try. An unchanged name (compared with the name shown when the dialog opened) sends no
     * request and just closes the dialog. Otherwise the waiting screen is shown, the gateway MAC
     * is read from the stored last_cloud_mac key, and the request starts before the dialog closes;
     * the SDK callbacks hide the waiting screen later.
     */
    private void handleRenameConfirm(CustomViewDialog dialog, String oldName, String newName, boolean isCloud) {
        if (StringUtils.isBlank(newName)) {
            Toast.makeText(activity, AppResources3.StringIds.new_device_name_not_null, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!TextUtils.equals(oldName, newName)) {
            activity.showWaitingScreen();
            final String cloudMac = PreferenceStore.get("last_cloud_mac");

            if (isCloud) {
                renameOnt(newName, cloudMac);
            } else {
                renameLanDevice(newName, cloudMac);
            }
        }
        dialog.dismiss();
    }

    private void renameLanDevice(String newName, String cloudMac) {
        if (device == null) {
            Logger.error(TAG, "requestModifyDeviceName:mDevice is null !");
            return;
        }
        // The name is set on the device object before the request because the SDK call takes the
        // whole LanDevice, not just the name.
        device.setName(newName);
        controllerService.renameLanDevice(cloudMac, device, new Callback<RenameLanDeviceResult>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void handle(RenameLanDeviceResult result) {
                if (result.isSuccess()) {
                    onNameChanged(newName);
                    // On success the renamed device is handed to the shared LanDeviceManager under
                    // this helper's deviceId.
                    LanDeviceManager.getInstance()
                            .addLanDevice(device, Collections.singletonList(deviceId));
                } else {
                    ToastUtil.show(activity, activity.getString(AppResources3.StringIds.setting_fail));
                }
                activity.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "renameLanDevice ", exception);
                // The shown error text is looked up from the SDK error code.
                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessageFromApp(exception.getErrorCode()));
                activity.dismissWaitingScreen();
            }
        });
    }

    private void renameOnt(String newName, String cloudMac) {
        if (ont == null) {
            Logger.error(TAG, "requestModifyOntName:OntName is null !");
            return;
        }
        // The request sends the name read back from ont after setName, which is newName.
        ont.setName(newName);
        controllerService.rename(cloudMac, ont.getName(), new Callback<RenameResult>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void handle(RenameResult result) {
                if (result.isSuccess()) {
                    onNameChanged(newName);
                    // On success the new name is also kept as the gateway name in SystemInfoHolder.
                    SystemInfoHolder.getInstance()
                            .setGatewayName(newName);
                } else {
                    ToastUtil.show(activity, activity.getString(AppResources3.StringIds.setting_fail));
                }
                activity.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "rename ", exception);
                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessageFromApp(exception.getErrorCode()));
                activity.dismissWaitingScreen();
            }
        });
    }

    /**
     * Raw-text hook for both dialogs; params carry the current text, the edit start and two
     * lengths, in that order. When params[2] is greater than params[3] the text is left alone.
     * Otherwise the span of params[3] characters at start is cut out when the text is too long or
     * holds a forbidden character, and the cursor is put back at start.
     */
    public void filterInput(EditText editText, Object[] params) {
        String content = (String) params[0];
        int start = (Integer) params[1];
        int lengthAfter = (Integer) params[2];
        int lengthBefore = (Integer) params[3];
        if (lengthAfter > lengthBefore) {
            return;
        }
        // The limit is 16 characters, or 10 when WIDE_CHAR_PATTERN finds a match. Example: a
        // 17-character text with start 16 and lengthBefore 1 becomes its first 16 characters, the
        // cursor goes to 16 and a toast names the limit.
        if (content.length() > 16 || (InputPatterns.WIDE_CHAR_PATTERN.matcher(content)
                .find() && content.length() > 10)) {
            editText.setText(content.substring(0, start) + content.substring(start + lengthBefore));
            editText.setSelection(start);
            ToastUtil.show(activity, activity.getString(AppResources3.StringIds.input_display_exceeds_limit));
            return;
        }
        // find(start) searches only from the edit position onward, so earlier characters are not
        // rechecked. Example: text "ab<c", start 2, lengthBefore 1 gives "ab" + "c" = "abc" with
        // the cursor at 2.
        if (INVALID_CHARS_PATTERN.matcher(content)
                .find(start)) {
            content = content.substring(0, start) + content.substring(start + lengthBefore);
            editText.setText(content);
            editText.setSelection(start);
        }
    }

    /**
     * Called only after the SDK reports a successful rename, with the new name; subclasses decide
     * what to update.
     */
    protected abstract void onNameChanged(String newName);

    /**
     * The dialog opens with the device name passed through ApImageHelper.formatName, and that
     * formatted value is the old name compared against the input on confirm.
     */
    public void showLanDeviceRenameDialog(LanDevice device) {
        this.device = device;
        String name = ApImageHelper.formatName(device.getName());
        new ChangeNameDialogBuilder(activity)
                .setTitle(AppResources3.StringIds.cloud_rename)
                .setInitialName(name)
                .setHint(activity.getString(AppResources3.StringIds.device_name_new))
                .setConfirmCallback((dialog, newName) -> onLanRenameConfirm(name, dialog, newName))
                .setRawTextCallback(this::filterInput)
                .build()
                .show();
    }

    /**
     * 弹出重命名弹窗
     */
    public void showOntRenameDialog(final Ont ont) {
        // The field is assigned before the null check, so a null ont clears any earlier target and
        // no dialog is shown.
        this.ont = ont;
        if (ont != null) {
            String name = ont.getName();
            new ChangeNameDialogBuilder(activity)
                    .setTitle(AppResources3.StringIds.cloud_rename)
                    .setHint(activity.getString(AppResources3.StringIds.device_name_new))
                    .setInitialName(name)
                    .setRawTextCallback(this::filterInput)
                    .setConfirmCallback((dialog, newName) -> onOntRenameConfirm(name, dialog, newName))
                    .build()
                    .show();
        }
    }
}
