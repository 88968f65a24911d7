/*
 * A screen that lists the app-control rules for the device MAC held in preferences, along with a
 * switch that turns the feature on or off. Each resume queries the enable status and then loads
 * the rules on both the success and the failure path. The waiting screen shown at the start is
 * therefore dismissed only once the rule query finishes. The shared rules list feeds the adapter
 * and is passed to the delete and config screens. refreshViews derives panel visibility and button
 * enablement from rules and appControlEnabled. Toggling the switch sends the new status and
 * reverts the switch if the call fails.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAppManageStatusResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.PreferenceStore;

public class AppManageActivity extends UIActivity {
    private static final String TAG = AppManageActivity.class.getSimpleName();

    /**
     * The list-view add button is disabled once rules.size() reaches 16: with 15 rules it is
     * enabled, with 16 it is not. The empty-view add button only appears when there are no rules,
     * so it has no count check.
     */
    private static final int MAX_RULE_COUNT = 16;

    private IControllerService controllerService;

    private ImageView deleteButton;

    private HwSwitch enableSwitch;

    private LinearLayout listContainer;

    private LinearLayout emptyView;

    private ListView appList;

    private AppManageInfoAdapter adapter;

    private HwButton addEmptyButton;

    private HwButton addListButton;

    /**
     * Set from the status query and from a successful status change. It gates the add buttons and
     * the delete icon, and it is passed to the config screen as "AppManageStatus".
     */
    private boolean appControlEnabled;

    private String mac;

    /**
     * This same list instance is given to the adapter, so clearing and refilling it and then
     * calling notifyDataSetChanged updates the rows.
     */
    private final List<AppManageInfo> rules = new ArrayList<>();

    private void queryAppManageStatus() {
        showWaitingScreen();
        controllerService.queryAppManageStatus(mac, new Callback<AppManageEnableStatus>() {
            private void uncheckSwitch() {
                enableSwitch.setChecked(false);
            }
            private void updateSwitch(AppManageEnableStatus status) {
                enableSwitch.setChecked((status == AppManageEnableStatus.ON));
            }
            @Override
            public void handle(AppManageEnableStatus status) {
                // The flag is set in the callback while the switch update is posted to the UI
                // thread. loadRules runs here and in exception, so the rule query always follows
                // the status query.
                appControlEnabled = (status == AppManageEnableStatus.ON);
                runOnUiThread(() -> updateSwitch(status));
                loadRules();
            }

            @Override
            public void exception(ActionException exception) {
                // On failure the switch shows off, but appControlEnabled keeps its previous value.
                runOnUiThread(this::uncheckSwitch);
                Logger.error(TAG, "Failed to query app manage status, exception=%s", exception.toString());
                loadRules();
            }
        });
    }

    private void bindListeners() {
        findViewById(AppResources.IdResources.iv_top_left).setOnClickListener(this::onBackClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        appList.setOnItemClickListener(this::onRuleItemClick);
        enableSwitch.setOnCheckedChangeListener(this::onSwitchChanged);

        addEmptyButton.setOnClickListener(this::onAddEmptyClick);
        addListButton.setOnClickListener(this::onAddListClick);
    }

    private void initViews() {
        ((TextView) findViewById(AppResources.IdResources.iv_top_title)).setText(AppResources.StringRes.app_manage_page_title);

        deleteButton = findViewById(AppResources.IdResources.iv_top_right);
        deleteButton.setImageDrawable(getDrawable(AppResources.DrawableResources.ic_public_trash));

        enableSwitch = findViewById(AppResources.IdResources.app_control_switch);

        emptyView = findViewById(AppResources.IdResources.ll_app_manage_list_null);
        listContainer = findViewById(AppResources.IdResources.ll_app_manage_list);
        appList = findViewById(AppResources.IdResources.lv_app_manage_list);

        addEmptyButton = findViewById(AppResources.IdResources.btn_empty_add_rule);
        addListButton = findViewById(AppResources.IdResources.btn_list_add_rule);
    }

    private void initAdapter() {
        adapter = new AppManageInfoAdapter(rules, false);
        appList.setAdapter(adapter);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDeleteClick(View v) {
        Intent intent = new Intent(this, AppManageDeleteActivity.class);
        // The cast holds because rules is an ArrayList. The delete screen receives the current
        // rule list.
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) rules);
        startActivity(intent);
    }

    private void onRuleItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, AppManageConfigActivity.class);
        // position indexes rules directly, because the adapter's rows come from this same list in
        // the same order.
        intent.putExtra("data", rules.get(position));
        intent.putExtra("AppManageStatus", appControlEnabled);
        startActivity(intent);
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked calls made in code, from query results or reverts, also fire this listener.
        // Only a user press sends a request, so a revert never triggers another status change.
        if (!buttonView.isPressed()) {
            return;
        }
        setAppControlStatus(isChecked);
    }

    private void onAddEmptyClick(View v) {
        // Both add handlers open an empty config screen in the same way; they differ only in which
        // panel shows their button.
        Intent intent = new Intent(this, AppManageConfigActivity.class);
        intent.putExtra("AppManageStatus", appControlEnabled);
        startActivity(intent);
    }

    private void onAddListClick(View v) {
        Intent intent = new Intent(this, AppManageConfigActivity.class);
        intent.putExtra("AppManageStatus", appControlEnabled);
        startActivity(intent);
    }

    private void refreshViews() {
        boolean isRulesEmpty = rules.isEmpty();

        listContainer.setVisibility(isRulesEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isRulesEmpty ? View.VISIBLE : View.GONE);
        // With no rules, the empty view shows and the list and delete icon hide. With rules
        // present while disabled, the list shows, but the delete icon is hidden and both add
        // buttons are disabled.
        deleteButton.setVisibility((isRulesEmpty || !appControlEnabled) ? View.GONE : View.VISIBLE);
        addListButton.setEnabled(rules.size() < MAX_RULE_COUNT && appControlEnabled);
        addEmptyButton.setEnabled(appControlEnabled);

        adapter.notifyDataSetChanged();
    }

    private void onRulesLoaded() {
        dismissWaitingScreen();
        // runOnUiThread lets this run from any callback thread: it runs immediately on the UI
        // thread or posts otherwise.
        refreshViewsOnUi();
    }

    private void loadRules() {
        controllerService.queryAppManageList(mac, new Callback<List<AppManageInfo>>() {
            @Override
            public void handle(List<AppManageInfo> response) {
                // Clearing first keeps repeated resumes from duplicating rules.
                rules.clear();
                for (AppManageInfo info : response) {
                    // A null or empty description is replaced on the returned object itself with
                    // the localized default name, so every row has a label.
                    if (info.getDescription() == null || info.getDescription().isEmpty()) {
                        //未命名的规则使用默认名称
                        info.setDescription(getResources().getString(AppResources.StringRes.app_manage_unnamed_rule));
                    }
                    rules.add(info);
                }
                onRulesLoaded();
            }

            @Override
            public void exception(ActionException exception) {
                // After a failed query, rules keep their previous contents, and the waiting screen
                // is still dismissed and the views refreshed.
                onRulesLoaded();
                ToastUtil.show(AppManageActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                Logger.error(TAG, "Failed to query app manage list, exception=%s", exception.toString());
            }
        });
    }

    private void refreshViewsOnUi() {
        runOnUiThread(this::refreshViews);
    }

    private void setAppControlStatus(boolean checked) {
        showWaitingScreen();
        controllerService.setAppManageStatus(mac, checked ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF, new Callback<SetAppManageStatusResult>() {
            @Override
            public void handle(SetAppManageStatusResult response) {
                dismissWaitingScreen();
                if (!response.isSuccess()) {
                    // On a failed change, the switch returns to its prior state and
                    // appControlEnabled is left unchanged. The isPressed guard keeps this revert
                    // from sending a new request.
                    enableSwitch.setChecked(!checked);
                    ToastUtil.show(AppManageActivity.this, AppResources.StringRes.setting_fail);
                    Logger.error(TAG, "Failed to set the status of app control, status= %s",
                            checked ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF);
                } else {
                    // Only a confirmed success updates the flag, and the refresh that follows
                    // shows or hides the controls to match.
                    appControlEnabled = checked;
                }
                refreshViewsOnUi();
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                // On an exception, the switch is reverted and appControlEnabled keeps its earlier
                // value.
                enableSwitch.setChecked(!checked);
                ToastUtil.show(AppManageActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                Logger.error(TAG, "Failed to set the status of app control, status= %s, exception= %s",
                        checked ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF, exception.toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutResources.activity_app_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        // The MAC is read once during init, and every query and status change on this screen uses
        // it.
        mac = PreferenceStore.getString("mac");
        setSwipeBackEnable(false);
        // initViews must run first, because bindListeners and initAdapter use the views it looks
        // up.
        initViews();
        bindListeners();
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume makes rules added, edited or deleted on the other screens
        // appear when the user returns.
        queryAppManageStatus();
    }
}
