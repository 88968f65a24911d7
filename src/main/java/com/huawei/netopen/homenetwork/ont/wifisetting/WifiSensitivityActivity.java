/*
 * Lets the user choose the gateway's steering sensitivity from a list of three levels. buildItems
 * creates one item per level from parallel resource arrays and disables the list. querySensitivity
 * marks the gateway's current level and enables the list again. Tapping a different level opens a
 * confirmation dialog, and setSensitivity sends the new value through the controller SDK, then
 * re-marks the selection or restores the previous value on failure.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppResources3;
import unnamed.WifiSensitivityAdapter;
import unnamed.PreferenceStore;
import unnamed.WifiSensitivityItem;

/**
 * wifi灵敏度
 *
 */
public class WifiSensitivityActivity extends UIActivity {
    private static final String TAG = WifiSensitivityActivity.class.getSimpleName();

    /**
     * Enum values in declaration order; index i must line up with index i of the three arrays
     * below.
     */
    private static final List<SteeringSensitivity.Sensitivity> SENSITIVITY_LEVELS =
            Collections.unmodifiableList(Arrays.asList(SteeringSensitivity.Sensitivity.values()));

    /**
     * Its length (three) sets how many items buildItems creates, so SENSITIVITY_LEVELS needs at
     * least that many values.
     */
    private static final int[] SENSITIVITY_ICONS = {AppResources3.drawable.ic_wifi_sensitivity_low,
            AppResources3.drawable.ic_wifi_sensitivity_medium, AppResources3.drawable.ic_wifi_sensitivity_high};

    private static final int[] SENSITIVITY_TITLES = {AppResources3.string.steering_sensitivity_low,
            AppResources3.string.steering_sensitivity_medium, AppResources3.string.steering_sensitivity_high};

    private static final int[] SENSITIVITY_DESCRIPTIONS = {AppResources3.string.steering_sensitivity_low_description,
            AppResources3.string.steering_sensitivity_medium_description, AppResources3.string.steering_sensitivity_high_description};

    /**
     * Null until a query succeeds; onItemClick treats null as different from every level.
     */
    private SteeringSensitivity.Sensitivity currentSensitivity;
    private ListView sensitivityListView;
    private List<WifiSensitivityItem> items;
    private WifiSensitivityAdapter adapter;
    private ImageView backButton;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WifiSensitivityActivity.class);
        activity.startActivity(intent);
    }

    private void initList() {
        // The adapter wraps this same list, so items added to it later appear after
        // notifyDataSetChanged.
        this.items = new ArrayList<>();
        this.adapter = new WifiSensitivityAdapter(this, this.items);
        this.sensitivityListView.setAdapter(this.adapter);
        buildItems();
    }

    private void initData() {
        this.querySensitivity();
    }

    private void buildItems() {
        // Example: i = 0 combines the low icon, the low title and the low description with
        // SENSITIVITY_LEVELS.get(0).
        for (int i = 0; i < SENSITIVITY_ICONS.length; i++) {
            WifiSensitivityItem item = new WifiSensitivityItem();
            item.setIconRes(SENSITIVITY_ICONS[i]);
            item.setTitle(getString(SENSITIVITY_TITLES[i]));
            item.setDescription(getString(SENSITIVITY_DESCRIPTIONS[i]));
            item.setSensitivity(SENSITIVITY_LEVELS.get(i));
            this.items.add(item);
        }

        // Disabled until querySensitivity answers, so the user cannot pick a level before the
        // current one is known.
        this.sensitivityListView.setEnabled(false);
        this.adapter.notifyDataSetChanged();
    }

    private void findViews() {
        this.backButton = (ImageView) this.findViewById(AppResources3.id.iv_top_left);
        ((TextView) this.findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.steering_sensitivity_title);
        this.findViewById(AppResources3.id.iv_top_right).setVisibility(View.INVISIBLE);

        this.sensitivityListView = (ListView) this.findViewById(AppResources3.id.lv_wifi_switch_sensitivity);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WifiSensitivityItem item = this.adapter.getItem(position);
        SteeringSensitivity.Sensitivity sensitivity = item.getSensitivity();

        // Levels are compared by getValue(), so tapping the level already current opens no dialog.
        if (this.currentSensitivity == null || this.currentSensitivity.getValue() != sensitivity.getValue()) {
            this.showConfirmDialog(sensitivity);
        }
    }

    private void querySensitivity() {
        // The stored "mac" preference is passed as the gateway identifier, as in the set request.
        String sn = PreferenceStore.getString("mac");
        HwNetopenMobileSDK.getService(IControllerService.class)
                .querySteeringSensitivity(sn, new Callback<SteeringSensitivity>() {
                    @Override
                    public void handle(SteeringSensitivity data) {
                        if (null != data) {
                            applySensitivity(data);
                        } else {
                            ToastUtil.show(WifiSensitivityActivity.this,
                                    getString(AppResources3.string.query_failed_try_again));
                        }
                        // The list is re-enabled whether or not data came back, so the user can
                        // still pick a level after a failed query.
                        sensitivityListView.setEnabled(true);
                    }

                    @Override
                    public void exception(ActionException e) {
                        ToastUtil.show(WifiSensitivityActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                        Logger.error(TAG, e.toString());
                        sensitivityListView.setEnabled(true);
                    }
                });
    }

    private void setSensitivity(final SteeringSensitivity.Sensitivity sensitivity) {
        // currentSensitivity is set before the request. If the request fails it goes back to the
        // previous value, which the items still mark.
        final SteeringSensitivity.Sensitivity previousSensitivity = this.currentSensitivity;
        this.currentSensitivity = sensitivity;
        // The list stays disabled while the request is in flight, so no second change can start.
        this.sensitivityListView.setEnabled(false);
        SteeringSensitivity data = new SteeringSensitivity();
        data.setSensitivity(currentSensitivity);
        this.showWaitingScreen();
        String sn = PreferenceStore.getString("mac");

        HwNetopenMobileSDK.getService(IControllerService.class)
                .setSteeringSensitivity(sn, data, new Callback<SetSteeringSensitivityResult>() {
                    @Override
                    public void handle(SetSteeringSensitivityResult data) {
                        dismissWaitingScreen();
                        sensitivityListView.setEnabled(true);

                        // Recomputes every item's flag, so exactly the items matching the new
                        // value are selected and the old selection is cleared.
                        for (WifiSensitivityItem item : items) {
                            item.setSelected(item.getSensitivity()
                                    .getValue() == currentSensitivity.getValue());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void exception(ActionException e) {
                        // Only the field is restored; the items were not changed, so they already
                        // show the previous selection.
                        currentSensitivity = previousSensitivity;
                        dismissWaitingScreen();
                        sensitivityListView.setEnabled(true);
                        ToastUtil.show(WifiSensitivityActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                    }
                });
    }

    private void setListeners() {
        this.backButton.setOnClickListener(view -> onBackClick(view));
        this.sensitivityListView.setOnItemClickListener(
                (parent, view, position, id) -> onItemClick(parent, view, position, id));
    }

    // Update sensitivity levels and notify.
    private void applySensitivity(SteeringSensitivity data) {
        // Only sets matching items to selected; it does not clear the others.
        this.currentSensitivity = data.getSensitivity();
        for (WifiSensitivityItem item : this.items) {
            if (item.getSensitivity()
                .getValue() == this.currentSensitivity.getValue()) {
                item.setSelected(true);
            }
        }

        this.adapter.notifyDataSetChanged();
    }

    private void showConfirmDialog(SteeringSensitivity.Sensitivity sensitivity) {
        // Only confirm is overridden, so dismissing the dialog sends nothing and leaves the
        // selection unchanged.
        DialogUtil.showCommonDialog(this, AppResources3.string.notice, AppResources3.string.channel_optimize_tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        setSensitivity(sensitivity);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_wifi_switch_sensitivity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initList runs before initData, so the items exist by the time the query callback marks
        // one of them.
        this.findViews();
        this.initList();
        this.initData();
        this.setListeners();
    }
}
