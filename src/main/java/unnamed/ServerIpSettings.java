/*
 * Lets the user change the cloud server address from a dialog and applies it. showServerIpDialog
 * shows the stored address and validates the typed text. Only when the text differs from the
 * stored address does it call saveIpConfig. saveIpConfig writes the preferences, reinitialises the
 * SDK on the new server and reports success or failure as a Boolean to the caller's callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.KeyboardUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.module.core.utils.CallbackTypes.CallbackAdapter;

public final class ServerIpSettings {
    private static final String TAG = "ServerIpSettings";

    private ServerIpSettings() {
    }

    private static void saveIpConfig(String setIP, final CallbackAdapter<Boolean> callback) {
        Logger.debug(TAG, "saveIpConfig:setIP = %s", setIP);
        // Input is either a primary address alone or a primary and a backup separated by a comma:
        // "a,b" gives server "a" and backup "b", while "a" alone gives no backup and clears the
        // stored one.
        String[] addresses = setIP.split(",");
        final String serverIp;
        final String backupIp;
        if (addresses.length >= 1) {
            serverIp = addresses[0];
            if (addresses.length >= 2) {
                backupIp = addresses[1];
            } else {
                backupIp = null;
                PreferenceStore.putString("backup_ip", "");
            }
        } else {
            serverIp = setIP;
            backupIp = null;
            PreferenceStore.putString("backup_ip", "");
        }
        // These keys are written before the SDK call, so they hold the new server even if
        // initialisation then fails.
        PreferenceStore.putString("isopened", "TRUE");
        PreferenceStore.putString("SERVERIP", serverIp);
        PreferenceStore.putString("OLD_SERVERIP", serverIp);
        PreferenceStore.putString("SERVER_NAME", "");
        LoginUtil.initSdk(serverIp, new CallbackAdapter<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                // The backup address is applied and stored only after the SDK initialises
                // successfully.
                if (!TextUtils.isEmpty(backupIp)) {
                    HwNetopenMobileSDK.setBackupServerIp(backupIp);
                    PreferenceStore.putString("backup_ip", backupIp);
                }
                // A null callback is allowed; the result is then dropped.
                CallbackAdapter callbackAdapter = callback;
                if (callbackAdapter != null) {
                    callbackAdapter.handle(Boolean.TRUE);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(ServerIpSettings.TAG, "debug initWithHwAuth %s", actionException.toString());
                CallbackAdapter callbackAdapter = callback;
                if (callbackAdapter != null) {
                    callbackAdapter.handle(Boolean.FALSE);
                }
            }
        });
    }

    public static void showServerIpDialog(final Context context, final CallbackAdapter<Boolean> callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_ip_server_setting, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_ip);
        textView.setText("IP:" + PreferenceStore.getString("SERVERIP"));
        final EditText editText = (EditText) view.findViewById(R.id.et_ip_name);
        KeyboardUtil.delayShowKeyboard(editText);
        showCustomDialog(context, view, new CallbackAdapter<CustomViewDialog>() {
            @Override
            public void handle(CustomViewDialog customViewDialog) {
                // The dialog stays open on empty input, because this handler dismisses the dialog
                // itself; the toast asks for input and the user can retry.
                String input = editText.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.show(context, context.getString(R.string.input_not_blank));
                    return;
                }
                // Dismissal happens before the comparison, so entering the current address closes
                // the dialog without saving or calling back.
                if (customViewDialog != null && customViewDialog.isShowing()) {
                    customViewDialog.dismiss();
                }
                if (input.equals(PreferenceStore.getString("SERVERIP"))) {
                    return;
                }
                ServerIpSettings.saveIpConfig(input, callback);
            }
        });
    }

    private static void showCustomDialog(Context context, View view, CallbackAdapter<CustomViewDialog> callbackAdapter) {
        // The positive button is wired through the without-dismiss listener, so closing the dialog
        // is left to the handler in showServerIpDialog.
        new CustomViewDialog.Builder(context).setTitle(R.string.cloud_platform_address).setCustomView(view).setGravity(Gravity.BOTTOM).setTitleGravity(Gravity.START).setPositiveText(R.string.save).setCancelable(true).setNegativeText(R.string.cancel).setPositiveClickWithoutDismissDialogListener(callbackAdapter::handle).setCancelable(false).build().show();
    }
}
