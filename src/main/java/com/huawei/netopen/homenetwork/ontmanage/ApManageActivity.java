/*
 * Management screen for one AP, built on BaseApManageActivity. init finds the device and puts the
 * base screen's rootView inside a pull-to-refresh view. It then sets up the presenter and loads
 * the LED status and the rest of the data. Each pull refresh first reloads the device from
 * LanDeviceManager. Traffic answers update the speed labels and schedule the next traffic request
 * through the shared handler. onClick either handles an action here (rename, details, restart,
 * delete) or builds an Intent for another page and starts it at the end.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.netopen.app.R;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.IpUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.ApInstallPositionActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.SpeedUtil;

import java.io.File;

import unnamed.AppConstants2;
import unnamed.DataSizeFormat;
import unnamed.LanDeviceManager;

/**
 * Manages one AP: the base screen's rows in a pull-to-refresh page, and the entries behind them
 * (rename, details, connected devices, running report, STB ports, install position, restart,
 * delete). The AP comes as the "lanDevice" extra, or as a "mac" extra from the topology pages.
 */
public class ApManageActivity extends BaseApManageActivity {
    /**
     * The tag is also used as the key when the refresh listener is registered.
     */
    private static final String TAG = ApManageActivity.class.getSimpleName();

    /**
     * Traffic is asked for again this long after each answer, while the AP is online.
     */
    private static final long TRAFFIC_INTERVAL_MS = 5000L;

    /**
     * The message code that onTraffic puts on the base class's handler to request the next traffic
     * reading.
     */
    private static final int MSG_REFRESH = 1;

    private RefreshScrollView refreshView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_manage_container;
    }

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        // Callers from the topology pages send only a MAC, so when the base class found no device
        // in the extras, the device is looked up by that MAC.
        if (lanDevice == null) {
            lanDevice = LanDeviceManager.getInstance().getDeviceByMac(getIntent().getStringExtra("mac"));
        }
        // Without a device, nothing below can work, because every row uses lanDevice. So the
        // screen logs the problem and closes before any view is set up.
        if (lanDevice == null) {
            Logger.error(TAG, "No AP to manage.");
            finish();
            return;
        }
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        // The title bar shows the AP's name (the base screen writes it with the name row).
        apNameText = findViewById(R.id.iv_top_title);
        refreshView = findViewById(R.id.rsv_ap_manage);
        // The base layout is placed inside the scroll view so that pulling down anywhere on it
        // starts a refresh.
        refreshView.addChildView(rootView);
        refreshView.setOnRefreshListener(TAG, this::onPullRefresh);
        // The presenter must exist before the loads below start, because the restart confirmation
        // and the data callbacks go through it.
        initPresenter();
        loadLedStatus();
        // false marks the first load, and onPullRefresh passes true for a refresh started by the
        // user.
        refreshData(refreshView, false);
    }

    private void onPullRefresh() {
        // Takes the latest cached copy of the AP. If the manager no longer has this MAC, the old
        // object is kept, so the page still shows something.
        LanDevice latest = LanDeviceManager.getInstance().getDeviceByMac(lanDevice.getMac());
        if (latest != null) {
            lanDevice = latest;
        }
        loadLedStatus();
        refreshData(refreshView, true);
    }

    @Override
    public void onTraffic(LanDeviceTraffic traffic) {
        downloadSpeedText.setText(DataSizeFormat.formatSize(traffic.getDownSpeed(), 2));
        uploadSpeedText.setText(DataSizeFormat.formatSize(traffic.getUpSpeed(), 2));
        downloadUnitText.setText(SpeedUtil.getSpeedUnit(traffic.getDownSpeed()));
        uploadUnitText.setText(SpeedUtil.getSpeedUnit(traffic.getUpSpeed()));
        // Any pending request is removed before a new one is posted, so there is at most one
        // queued refresh. For example, two answers 2 seconds apart leave a single request due 5000
        // ms after the second answer.
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessageDelayed(MSG_REFRESH, TRAFFIC_INTERVAL_MS);
    }

    @Override
    public void onClick(View v) {
        // Branches that return handle the action here. The others only build an Intent, which the
        // single startActivity at the end starts. Any other id returns without doing anything.
        int id = v.getId();
        Intent intent;
        if (id == R.id.rl_ap_device_name) {
            nameUpdater.showLanDeviceRenameDialog(lanDevice);
            return;
        } else if (id == R.id.rl_device_info) {
            ApContentActivity.start(this, lanDevice);
            return;
        } else if (id == R.id.bt_restart) {
            confirmRestart();
            return;
        } else if (id == R.id.btn_delete_ap) {
            deleteAp();
            return;
        } else if (id == R.id.rl_connect_device) {
            intent = new Intent(this, ApConnectDeviceActivity.class);
            intent.putExtra("apMac", lanDevice.getMac());
        } else if (id == R.id.rl_running_report) {
            intent = new Intent(this, RunningReportActivity.class);
            intent.putExtra(RunningReportActivity.EXTRA_STA_DEVICE_MAC, lanDevice.getMac());
            // The name is read from the title bar, so a rename made on this screen is passed on
            // even before the device reloads.
            intent.putExtra(RunningReportActivity.EXTRA_DEVICE_NAME, apNameText.getText().toString());
        } else if (id == R.id.rl_stb_configuration) {
            intent = new Intent(this, StbConfigurationActivity.class);
            intent.putExtra(StbConfigurationActivity.AP_MAC_EXTRA, lanDevice.getMac());
        } else if (id == R.id.bt_install_position) {
            // The install-position page of the AP-install plug-in, found like the topology page.
            String diskDir = PluginManager.getDiskDir();
            intent = new Intent(this, ApInstallPositionActivity.class);
            // The path is the parent of the plug-in disk directory. For example, "/x/y/plugins"
            // becomes "/x/y". The install page path and the phone's IP as an "IP" query parameter
            // are added after it.
            intent.putExtra("url", "file://" + diskDir.substring(0, diskDir.lastIndexOf(File.separator))
                    + AppConstants2.APINSTALL_PAGE_URL + "?IP=" + IpUtils.getIpAddress(this));
        } else {
            return;
        }
        startActivity(intent);
    }

    private void confirmRestart() {
        // Nothing is sent until the user confirms, and cancel just closes the dialog.
        new AppMessageDialog.Builder(this)
                .setMessage(getString(R.string.restart_ap_tip))
                .setTitle(R.string.notice)
                .setPositive(R.string.confirm)
                .setNegative(R.string.cancel)
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The presenter's message call restarts the AP of this MAC.
                        presenter.onMessage(lanDevice.getMac());
                    }
                })
                .build().show();
    }

    private void deleteAp() {
        // The waiting screen stays up until the callback answers, and it is dismissed in both the
        // success and the failure path.
        showWaitingScreen();
        LanDeviceManager.getInstance().deleteLanDevice(lanDevice, new Callback<SetAttachParentControlResult>() {
            @Override
            public void handle(SetAttachParentControlResult result) {
                dismissWaitingScreen();
                // After a successful delete, the AP no longer exists, so the screen closes.
                // Otherwise the user stays here with a generic failure toast.
                if (result.isSuccess()) {
                    finish();
                } else {
                    ToastUtil.show(ApManageActivity.this, R.string.setting_fail);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                // SDK errors are turned into text through the app's error-code table, not shown as
                // raw messages.
                ToastUtil.show(ApManageActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }
}
