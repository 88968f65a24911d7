/*
 * Lets the user view and change the gateway's WiFi transmit power mode from a three-row list. init
 * builds the rows from the parallel constant tables, disables the list, and asks the SDK for the
 * current level; the reply flags the matching row online and re-enables the list. Tapping a row
 * shows a confirmation dialog, and confirming sends that row's level through WifiSettingManager,
 * after which every row's online flag is recomputed against the new level.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.DeviceDetail;
import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.WifiSettingManager;
import unnamed.WifiSignalModeAdapter;

public class WifiSignalStrengthModeActivity extends UIActivity {
    private static final String TAG = WifiSignalStrengthModeActivity.class.getSimpleName();

    /**
     * Row order for the list: index i here must match index i in POWER_ICONS, POWER_TITLES and
     * POWER_INTROS, because populateModes reads all four tables with the same index.
     */
    private static final List<PowerLevel> POWER_LEVELS = Collections.unmodifiableList(Arrays.asList(
        PowerLevel.SLEEP, PowerLevel.STANDARD, PowerLevel.SUPERSTRONG));

    private static final int[] POWER_ICONS = { R.drawable.ic_sleep_mode, R.drawable.ic_standard_mode,
        R.drawable.ic_through_wall_mode };

    private static final int[] POWER_TITLES = { R.string.wifi_power_sleep, R.string.wifi_power_standard,
        R.string.wifi_power_cross_wall };

    private static final int[] POWER_INTROS = { R.string.optimize_signal_mode_sleep,
        R.string.optimize_signal_mode_standard, R.string.optimize_signal_mode_cross_wall };

    /**
     * Last level read from the device or chosen by the user; the success callback of setPowerLevel
     * compares every row against it.
     */
    private PowerLevel powerLevel;

    private ListView lvWifiMode;

    private WifiSignalModeAdapter adapter;

    private List<DeviceDetail> items;

    public static void launch(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, WifiSignalStrengthModeActivity.class);
        currentActivity.startActivity(intent);
    }

    private void setupList() {
        items = new ArrayList<>();
        adapter = new WifiSignalModeAdapter(this, items);
        lvWifiMode.setAdapter(adapter);

        populateModes();
    }

    private void populateModes() {
        // The loop is bounded by POWER_ICONS.length, so the other three tables must be at least as
        // long or the indexing throws.
        for (int i = 0; i < POWER_ICONS.length; i++) {
            DeviceDetail item = new DeviceDetail();
            // DeviceDetail is reused as the row model: rank holds the icon resource, name the
            // title text and mac the description text.
            item.setRank(POWER_ICONS[i]);
            item.setName(getString(POWER_TITLES[i]));
            item.setMac(getString(POWER_INTROS[i]));
            item.setPowerLevel(POWER_LEVELS.get(i));
            items.add(item);
        }

        adapter.notifyDataSetChanged();
        // The list stays disabled until the callback of requestTransmitPowerLevel re-enables it,
        // so no mode can be picked before the current one is known.
        lvWifiMode.setEnabled(false);
    }

    private void loadCurrentPowerLevel() {
        requestTransmitPowerLevel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_signal_strength_mode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        // setupList must run before loadCurrentPowerLevel, because the query's callback walks
        // items and notifies adapter, both created in setupList.
        setupList();
        loadCurrentPowerLevel();
        lvWifiMode.setOnItemClickListener(this::onModeItemClick);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.optimize_wifi_signal_mode_title);
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);

        lvWifiMode = findViewById(R.id.lv_wifi_signal_mode);
    }

    private void onModeItemClick(AdapterView parent, View view, int position, long id) {
        confirmModeChange(position);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void requestTransmitPowerLevel() {
        // The device MAC comes from the preference store under the key "mac".
        String mac = PreferenceStore.getString("mac");

        HwNetopenMobileSDK.getService(IControllerService.class).getWifiTransmitPowerLevel(mac, new Callback<WifiTransmitPowerLevel>() {
            @Override
            public void handle(WifiTransmitPowerLevel wifiTransmitPowerLevel) {
                if (wifiTransmitPowerLevel != null) {
                    applyTransmitPowerLevel(wifiTransmitPowerLevel);
                } else {
                    ToastUtil.show(WifiSignalStrengthModeActivity.this, getString(R.string.query_failed_try_again));
                }
                // The list is re-enabled on a null reply as well, so the user can still pick a
                // mode after a failed query.
                lvWifiMode.setEnabled(true);
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(WifiSignalStrengthModeActivity.this, getString(R.string.query_failed_try_again));
                Logger.error(TAG, e.toString());
                lvWifiMode.setEnabled(true);
            }
        });
    }

    private void setPowerLevel(final PowerLevel powerLevel) {
        // Stored before the request because the success callback reads this field rather than the
        // parameter when it marks rows.
        this.powerLevel = powerLevel;

        WifiSettingManager.getInstance().setWifiTransmitPowerLevel(this, powerLevel, new WifiSettingManager.WifiCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.show(WifiSignalStrengthModeActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(WifiData result) {
                for (DeviceDetail item : items) {
                    // Exactly the rows whose level equals the new one end up online and all others
                    // are cleared; for example, choosing STANDARD leaves only the second row
                    // online.
                    item.setOnline(WifiSignalStrengthModeActivity.this.powerLevel.equals(item.getPowerLevel()));
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void applyTransmitPowerLevel(WifiTransmitPowerLevel level) {
        powerLevel = level.getPowerLevel();

        // Example: a reply of SUPERSTRONG flags the third row; a reply of CONSERVATION matches no
        // row's level and instead flags the first (SLEEP) row through the second check.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPowerLevel().equals(powerLevel)) {
                items.get(i).setOnline(true);
            }
            // Conservation mode is shown as the first item
            if (i == 0 && PowerLevel.CONSERVATION.equals(powerLevel)) {
                items.get(i).setOnline(true);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Only the dialog's confirm callback sends a request.
     */
    private void confirmModeChange(int position) {
        DialogUtil.showCommonDialog(this, R.string.notice, R.string.channel_optimize_tip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // position is the tapped row; confirm runs later and reads that row's level from
                // the adapter at that moment.
                setPowerLevel(adapter.getItem(position).getPowerLevel());
            }
        });
    }
}
