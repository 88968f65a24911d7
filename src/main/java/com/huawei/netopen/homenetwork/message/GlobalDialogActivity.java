/*
 * Shows a device prompt in a window that fills the screen and is anchored at the bottom, filled
 * from intent extras (device type, MAC, signal, band, kind). The positive button adds the device
 * to the controller white list for the gateway MAC stored as last_cloud_mac and, on success,
 * starts the waiting-installation screen. The negative button swaps to a toast panel that closes
 * the screen after a five-second countdown. The know text removes the MAC from the search history
 * and closes the screen. Every close notifies MessageManager and cancels any running countdown in
 * onDestroy.
 */
package com.huawei.netopen.homenetwork.message;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.main.WaitingInstallationActivity;
import com.huawei.netopen.homenetwork.main.entity.SearchHistoryManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.MacAddressUtils;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources.IdResources;
import unnamed.AppResources.layout;
import unnamed.AppResources.StringRes;
import unnamed.PreferenceStore;

/**
 * 全局弹窗
 *
 */
public class GlobalDialogActivity extends UIActivity implements View.OnClickListener {
    /**
     * Total countdown length. With the 1000 ms tick this gives the five seconds that
     * remainingSeconds starts from.
     */
    private static final long TIMEOUT_MS = 5000L;

    private static final long TICK_INTERVAL_MS = 1000L;

    private static final String TAG = GlobalDialogActivity.class.getSimpleName();

    private TextView deviceTypeText;

    private TextView macText;

    private TextView rssiText;

    private HwButton negativeButton;

    private HwButton positiveButton;

    private String mDeviceType;

    private String mac;

    private String rssi;

    private String mBand;

    private String mKind;

    private LinearLayout dialogLayout;

    private LinearLayout toastLayout;

    private TextView knowText;

    private CountDownTimer countDownTimer;

    /**
     * Starts at 5, which is TIMEOUT_MS / TICK_INTERVAL_MS, so the text shown before the first tick
     * reads 5.
     */
    private int remainingSeconds = 5;

    /**
     * Builds a one-entry white list from the fields that initDeviceInfo sets, so it must run after
     * init. Both callbacks close the screen. handle finishes after either starting the install or
     * showing a failure toast. exception finishes first and then logs and toasts the message
     * mapped from the error code.
     */
    private void addToWhiteList() {
        final OKCWhiteInfo info = new OKCWhiteInfo();
        info.setMacAddr(mac);
        info.setBind(rssi);
        info.setType(mDeviceType);
        info.setBind(mBand);
        info.setKind(mKind);
        List<OKCWhiteInfo> whiteList = new ArrayList<>();
        whiteList.add(info);
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.addOKCWhiteList(PreferenceStore.getString("last_cloud_mac"), whiteList,
                new Callback<OKCWhiteListResult>() {
                    @Override
                    public void handle(OKCWhiteListResult result) {
                        Logger.debug(TAG, "addOKCWhiteList:isSuccess= %s", result.isSuccess());
                        if (result.isSuccess()) {
                            WaitingInstallationActivity.startInstall(GlobalDialogActivity.this, mDeviceType,
                                    info, "3");
                        } else {
                            ToastUtil.show(GlobalDialogActivity.this, StringRes.operate_failed);
                        }
                        finish();
                    }

                    @Override
                    public void exception(ActionException e) {
                        finish();
                        Logger.debug(TAG, "addToWhiteList exception =: %s", e.toString());
                        ToastUtil.show(GlobalDialogActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    /**
     * Does nothing when no timer exists. Clearing the field lets showToastLayout create a fresh
     * timer later.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @SuppressLint("SetTextI18n")
    private void initDeviceInfo() {
        mDeviceType = getIntent().getStringExtra("deviceType");
        Logger.debug(TAG, "mDeviceType= %s", mDeviceType);
        mac = getIntent().getStringExtra("mac");
        rssi = getIntent().getStringExtra("rssi");
        mBand = getIntent().getStringExtra("Band");
        mKind = getIntent().getStringExtra("Kind");
        // The resource template gets the device type inserted. The extras read above must be set
        // before the formatting below uses them.
        deviceTypeText.setText(String.format(Locale.ENGLISH, getString(StringRes.equipment_model), mDeviceType));
        rssiText.setText(rssi + getString(StringRes.unit_dBm));
        // In right-to-left layouts the formatted MAC gets " :MAC" appended and every "MAC:" in the
        // result is removed, which reorders the label for right-to-left reading. Other layouts use
        // the template as is.
        if (ScreenUtil.isRtl()) {
            macText.setText(String.format(Locale.ENGLISH, getString(StringRes.okc_message_mac_address),
                    MacAddressUtils.formatMacAddress(mac) + " :MAC").replace("MAC:", ""));
        } else {
            macText.setText(String.format(Locale.ENGLISH, getString(StringRes.okc_message_mac_address),
                    MacAddressUtils.formatMacAddress(mac)));
        }
    }

    private void initViews() {
        deviceTypeText = findViewById(IdResources.tv_device_type);
        macText = findViewById(IdResources.tv_mac);
        rssiText = findViewById(IdResources.tv_rssi);
        negativeButton = findViewById(IdResources.negative_btn);
        positiveButton = findViewById(IdResources.positive_btn);
        dialogLayout = findViewById(IdResources.ll_dialog);
        toastLayout = findViewById(IdResources.ll_toast);
        knowText = findViewById(IdResources.tv_know);
    }

    private void updateCountdownText() {
        knowText.setText(
                String.format(Locale.ENGLISH, getString(StringRes.dialog_timer_known), remainingSeconds));
    }

    private void setListeners() {
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        knowText.setOnClickListener(this);
    }

    /**
     * Clearing the decor padding and stretching the window to MATCH_PARENT in both directions lets
     * the layout's own panels place the dialog, with the window anchored at the bottom and a
     * transparent navigation bar.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Hides the dialog panel and shows the toast panel with the current count. Because of the null
     * check, repeated negative taps keep the running timer instead of restarting it.
     */
    private void showToastLayout() {
        dialogLayout.setVisibility(View.GONE);
        toastLayout.setVisibility(View.VISIBLE);
        updateCountdownText();

        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(TIMEOUT_MS, TICK_INTERVAL_MS) {
                @Override
                public void onFinish() {
                    // When the time runs out, only the screen closes. Unlike the know text, it
                    // does not remove the MAC from the search history.
                    finish();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates. For example, 4999 ms gives 4 and 1500 ms gives
                    // 1, so the text steps down one second per tick.
                    remainingSeconds = (int) (millisUntilFinished / TICK_INTERVAL_MS);
                    updateCountdownText();
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_global_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The window is set up first. Views must be found before initDeviceInfo writes into them
        // and before listeners are attached.
        setupWindow();
        initViews();
        initDeviceInfo();
        setListeners();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Ids are compared in an if/else chain. A click on any other view does nothing.
        int viewId = v.getId();
        if (viewId == IdResources.tv_know) {
            SearchHistoryManager.getInstance().removeEntry(mac);
            this.finish();
        } else if (viewId == IdResources.positive_btn) {
            addToWhiteList();
        } else if (viewId == IdResources.negative_btn) {
            showToastLayout();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every close path, whether it came from a button, the timer or a white-list
        // callback. Cancelling the timer here stops onFinish from calling finish again after
        // destroy.
        MessageManager.getInstance().notifyMessageChanged();
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // The status bar placeholder is always left out here, whatever the caller passes.
        super.setStatusBar(color, isDark, false);
    }
}
