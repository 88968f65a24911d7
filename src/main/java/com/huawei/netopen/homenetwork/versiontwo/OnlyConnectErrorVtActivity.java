/*
 * Shown when no local gateway was found: it searches again for a gateway on the current Wi‑Fi.
 * When one with a MAC turns up, it stores that MAC under "LOCAL_ONT_MAC", copies the gateway's
 * details into fields and opens OnlyConnectNormalVtActivity. searchFlag keeps the last search
 * outcome as one of three state constants; it drives the labels through updateStatusText and
 * decides what the next button does. The first onResume searches at once, while later resumes show
 * a detecting dialog and post a delayed retry through the handler. Resumes that follow the
 * normal-connect screen or the GPS settings screen do not retry. When nothing is found, location
 * state is checked so the current SSID can appear in the tip.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.BottomLoadingDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ont.wifisetting.WifiUtil2;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;

import java.util.List;
import java.util.Locale;

import unnamed.PermissionHelper;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * 没有家庭，未搜索到本地网关时的提示页面，可重新检测或跳转wifi设置
 */
public class OnlyConnectErrorVtActivity extends UIActivity {
    private static final String TAG = OnlyConnectErrorVtActivity.class.getName();

    private static final int STATE_WIFI_NOT_CONNECTED = 257; // 未连接wifi

    private static final int STATE_GATEWAY_NOT_FOUND = 258; // 未找到设备

    private static final int STATE_GATEWAY_FOUND = 259; // 找到设备

    private static final String FROM_WHERE_KEY = "fromWhere";

    private String replaceValue;

    private TextView nextText;

    private TextView descriptionText;

    /**
     * Zero until the first search finishes, which matches no state; onNextClicked treats any value
     * other than STATE_GATEWAY_FOUND as a reason to open Wi‑Fi settings.
     */
    private int searchFlag;

    private String ontModel;

    private boolean onlyPwdAuth;

    private boolean supportNoVerifyBindOnt;

    // 首次进入页面
    private boolean firstIn = true;

    /**
     * Set when the user agrees to open location settings, so the resume that follows does not
     * start a retry; onResume clears it afterwards.
     */
    private boolean isSelectedGps;

    private static final int MSG_RETRYSEARCH = 1;

    private BottomLoadingDialog detectingDialog;

    /**
     * Set just before the normal-connect screen opens, so returning from it does not trigger a
     * retry; onResume clears it.
     */
    private boolean launchedNormal;

    private String initConfigStatus;

    private String platConnStatus;

    /**
     * Delivers MSG_RETRYSEARCH to handleMessage. Pending messages are removed in onDestroy so no
     * search starts after the activity is gone.
     */
    private final Handler handler = new Handler(this::handleMessage);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_error_vt;
    }

    @Override
    protected void init(Bundle bundle) {
        setSwipeBackEnable(false);
        Intent intent = getIntent();
        replaceValue = intent.getStringExtra("replace");
        bindViews();
    }

    private void updateWifiSsidTip() {
        String ssid = WifiUtil2.getSsid(this);
        // A blank SSID or a single space counts as no usable SSID and gets the generic tip;
        // otherwise the SSID is put into the tip with English formatting.
        if (StringUtils.isBlank(ssid) || " ".equals(ssid)) {
            descriptionText.setText(getString(R.string.no_ssid_tip));
        } else {
            descriptionText.setText(String.format(Locale.ENGLISH, getString(R.string.no_connect_hw_wifi_tip), ssid));
        }
    }

    @Override
    protected void setStatusBar(int color, boolean lightMode, boolean isPlaceholderStatusBar) {
        // Ignores the requested color and light mode: it always uses the theme color with
        // lightMode false, keeping only the caller's placeholder flag.
        super.setStatusBar(R.color.theme_color, false, isPlaceholderStatusBar);
    }

    private void showDetectingDialog() {
        // A dialog must not be shown for a finishing or destroyed activity, so this returns early.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The dialog is built once and reused; when it is already showing nothing is done, so
        // repeated resumes never stack dialogs.
        if (detectingDialog == null) {
            detectingDialog = new BottomLoadingDialog.Builder(this).setMessage(R.string.re_detecting).build();
            detectingDialog.setCanceledOnTouchOutside(false);
        } else if (detectingDialog.isShowing()) {
            return;
        }
        detectingDialog.show();
    }

    private void showOpenGpsDialog() {
        DialogUtil.showCommonDialog(this, getString(R.string.open_gps_title),
                getString(R.string.dialog_open_gps_message), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        descriptionText.setText(getString(R.string.no_ssid_tip));
                    }

                    @Override
                    public void confirm() {
                        isSelectedGps = true;
                        // Request code 49 is the one onActivityResult checks to refresh the SSID
                        // tip after the user returns.
                        GpsNetworkUtil.openLocationSettings(OnlyConnectErrorVtActivity.this, 49);
                    }
                });
    }

    private void checkLocationState() {
        // Below Android P, or when GPS is already on, the permission is requested directly;
        // otherwise the user is first asked to turn on GPS.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || GpsNetworkUtil.isGpsOpen(this)) {
            requestLocationPermission();
        } else {
            showOpenGpsDialog();
        }
    }

    private void requestLocationPermission() {
        PermissionHelper.getInstance()
                .requestPermission(this, 0, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        updateWifiSsidTip();
                    }

                    @Override
                    public void onDenied() {
                        updateWifiSsidTip();
                    }
                });
    }

    private void searchGateway() {
        // Off Wi‑Fi no SDK search is made: the state becomes WIFI_NOT_CONNECTED and both loading
        // indicators are closed at once.
        if (!GpsNetworkUtil.isWifiNetwork(this)) {
            searchFlag = STATE_WIFI_NOT_CONNECTED;
            updateStatusText(searchFlag);
            dismissWaitingScreen();
            dismissDetectingDialog();
            return;
        }

        HwNetopenMobileSDK.getService(IUserService.class).searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                if (searchedUserGateways.isEmpty()) {
                    searchFlag = STATE_GATEWAY_NOT_FOUND;
                    updateStatusText(searchFlag);
                    Logger.error(TAG, "searchGateway isEmpty");
                } else {
                    // The first gateway with a non-blank MAC wins and the loop returns; if every
                    // entry has a blank MAC, the code after the loop reports not found.
                    for (SearchedUserGateway searchedUserGateway : searchedUserGateways) {
                        if (StringUtils.isBlank(searchedUserGateway.getDeviceMac())) {
                            continue;
                        }
                        PreferenceStore.putString("LOCAL_ONT_MAC", searchedUserGateway.getDeviceMac());
                        searchFlag = STATE_GATEWAY_FOUND;
                        updateStatusText(searchFlag);
                        dismissWaitingScreen();
                        dismissDetectingDialog();
                        // 发现成功，跳转下一页
                        BaseApplication.getInstance().setMultiPack(searchedUserGateway.isMultiPack());
                        ontModel = searchedUserGateway.getModel();
                        initConfigStatus = searchedUserGateway.getInitConfigStatus();
                        platConnStatus = searchedUserGateway.getPlatConnStatus();
                        onlyPwdAuth = searchedUserGateway.isOnlyPwdAuth();
                        supportNoVerifyBindOnt = searchedUserGateway.isSupportNoVerifyBindOnt();
                        goToNormalConnect();
                        return;
                    }
                    searchFlag = STATE_GATEWAY_NOT_FOUND;
                    updateStatusText(searchFlag);
                }
                dismissWaitingScreen();
                dismissDetectingDialog();
            }

            @Override
            public void exception(ActionException e) {
                // A failed search is shown the same way as an empty result; only the log records
                // the error code.
                searchFlag = STATE_GATEWAY_NOT_FOUND;
                updateStatusText(searchFlag);
                dismissWaitingScreen();
                dismissDetectingDialog();
                Logger.error(TAG, "searchGateway,%s, %s", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    private void dismissDetectingDialog() {
        Dialog dialog = detectingDialog;
        if (dialog != null && dialog.isShowing()) {
            detectingDialog.dismiss();
        }
    }

    private void bindViews() {
        nextText = (TextView) findViewById(R.id.tv_next);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        ImageView leftImg = (ImageView) findViewById(R.id.iv_top_leftbutton);
        TextView preText = (TextView) findViewById(R.id.tv_pre);
        leftImg.setOnClickListener(v -> onBackClicked(v));
        // setOnClickListener keeps only the last listener, so onCloseClicked is the one that runs;
        // both finish the activity.
        leftImg.setOnClickListener(v -> onCloseClicked(v));
        preText.setOnClickListener(v -> onPreClicked(v));
        nextText.setOnClickListener(v -> onNextClicked(v));
    }

    private void goToNormalConnect() {
        // Set before starting the next screen so the onResume on coming back skips the automatic
        // retry.
        launchedNormal = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWiFiConnect", true);
        bundle.putString("ontType", ontModel);
        bundle.putString("initConfigStatus;", initConfigStatus);
        bundle.putString("PlatConnStatus", platConnStatus);
        bundle.putBoolean("isPwdAuth", onlyPwdAuth);
        bundle.putBoolean("isSupportNoVerifyBindOnt", supportNoVerifyBindOnt);
        bundle.putString("replace", replaceValue);
        bundle.putBoolean(FROM_WHERE_KEY, true);
        Intent intent = new Intent(this, OnlyConnectNormalVtActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS); // 调转wifi设置

        // No activity may handle the Wi‑Fi settings action on some devices; the failure is only
        // logged and the page stays as it is.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger.error(TAG, "ActivityNotFoundException ", ex);
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void onPreClicked(View v) {
        finish();
    }

    private void onNextClicked(View v) {
        // Only a found gateway leads forward; the not-found and no-Wi‑Fi states send the user to
        // Wi‑Fi settings instead.
        if (searchFlag != STATE_GATEWAY_FOUND) {
            openWifiSettings();
        } else {
            goToNormalConnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from location settings: the tip is replaced only when GPS is now on and a usable
        // SSID exists; otherwise the earlier text stays.
        if (requestCode == 49) {
            String ssid = WifiUtil2.getSsid(this);
            if (GpsNetworkUtil.isGpsOpen(this) && !StringUtils.isBlank(ssid) && !" ".equals(ssid)) {
                descriptionText.setText(String.format(Locale.ENGLISH, getString(R.string.no_connect_hw_wifi_tip), ssid));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so PermissionHelper can run the callbacks given in requestLocationPermission;
        // grantResults is not passed on.
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from Wi‑Fi settings, retry the search after 3000 ms
        // when not on Wi‑Fi and after 1000 ms when on Wi‑Fi. Any pending retry is removed first so
        // repeated resumes queue only one.
        if (!launchedNormal && !isSelectedGps && !firstIn) {
            showDetectingDialog();
            descriptionText.setText(getString(R.string.on_detecting));
            handler.removeMessages(MSG_RETRYSEARCH);
            if (!GpsNetworkUtil.isWifiNetwork(this)) {
                handler.sendEmptyMessageDelayed(MSG_RETRYSEARCH, 3000L);
            } else {
                handler.sendEmptyMessageDelayed(MSG_RETRYSEARCH, 1000L);
            }
        }
        // The first resume searches immediately behind the waiting screen. Because firstIn is
        // cleared only after the retry block, that block never runs on this first pass.
        if (firstIn) {
            showWaitingScreen();
            searchGateway();
            firstIn = false;
        }
        // Both one-shot flags are cleared here so they suppress only the single resume that
        // follows them.
        launchedNormal = false;
        isSelectedGps = false;
    }

    private boolean handleMessage(Message message) {
        if (message.what == MSG_RETRYSEARCH) {
            // 轮询查找
            searchGateway();
        }
        return false;
    }

    private void updateStatusText(int status) {
        switch (status) {
            // For STATE_GATEWAY_NOT_FOUND the description is not set here; checkLocationState
            // leads to updateWifiSsidTip, which writes it.
            case STATE_GATEWAY_FOUND:
                descriptionText.setText(getString(R.string.connect_hw_wifi_tip));
                nextText.setText(getString(R.string.next));
                break;
            case STATE_GATEWAY_NOT_FOUND:
                nextText.setText(getString(R.string.register_second_connected_wireless_network));
                checkLocationState();
                break;
            case STATE_WIFI_NOT_CONNECTED:
                descriptionText.setText(getString(R.string.no_connect_wifi_tip));
                nextText.setText(getString(R.string.register_second_connected_wireless_network));
                break;
            default:
                break;
        }
    }
}
