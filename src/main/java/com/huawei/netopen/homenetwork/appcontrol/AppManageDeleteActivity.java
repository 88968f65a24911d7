/*
 * Lists the rules passed in the "data" extra with single selection, the first preselected, and
 * deletes the selected rule after the user confirms. On success the rule is removed from the
 * shared list, the adapter refreshes, and the page closes once no rules remain. A response without
 * success is only logged; an exception is logged and shown as a toast.
 */
package com.huawei.netopen.homenetwork.appcontrol;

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
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDeviceAppManageResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.LayoutIds;
import unnamed.AppResources3.StringIds;
import unnamed.PreferenceStore;

/**
 * Delete an application management policy
 *
 */
public class AppManageDeleteActivity extends UIActivity {
    private static final String LOG_TAG = AppManageDeleteActivity.class.getSimpleName();

    private AppManageInfoAdapter ruleAdapter;

    private ListView ruleList;

    private IControllerService controllerService;

    /**
     * The same list object is given to ruleAdapter, so removing a rule and notifying is enough to
     * update the display.
     */
    private List<AppManageInfo> rules;

    /**
     * Sends the gateway MAC from preferences and identifies the rule by its own getMacAddr value;
     * the selected rule is captured before the call so the callback removes that rule.
     */
    private void deleteRule() {
        showWaitingScreen();
        final AppManageInfo rule = ruleAdapter.getSelectedInfo();
        controllerService.deleteDeviceAppManage(PreferenceStore.getString("mac"),
                rule.getMacAddr(),
                new Callback<DeleteDeviceAppManageResult>() {
                    @Override
                    public void handle(DeleteDeviceAppManageResult response) {
                        dismissWaitingScreen();
                        if (!response.isSuccess()) {
                            Logger.error(LOG_TAG, "Failed to delete the app control rule: %s", rule.getDescription());
                            return;
                        }
                        rules.remove(rule);
                        ruleAdapter.notifyDataSetChanged();
                        if (rules.isEmpty()) {
                            finish();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(LOG_TAG,
                                "Failed to delete the app control rule: %s, ActionException =%s",
                                rule.getDescription(),
                                e.toString());
                        ToastUtil.show(AppManageDeleteActivity.this,
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    private void loadRulesFromIntent() {
        rules = getIntent().getParcelableArrayListExtra("data");
        ruleAdapter = new AppManageInfoAdapter(rules, true);
        // Selecting position 0 up front gives the delete button a target before any tap.
        ruleAdapter.setSelectedPosition(0);
        ruleList.setAdapter(ruleAdapter);
    }

    private void setListeners() {
        findViewById(IdResources.iv_top_left).setOnClickListener(this::onBackClick);
        findViewById(IdResources.btn_delete).setOnClickListener(this::onDeleteClick);
        ruleList.setOnItemClickListener(this::onRuleItemClick);
    }

    private void findViews() {
        ((TextView) findViewById(IdResources.iv_top_title)).setText(StringIds.app_manage_page_title);
        ruleList = findViewById(IdResources.lv_delete_rule_list);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onDeleteClick(View view) {
        DialogUtil.showCommonDialog(AppManageDeleteActivity.this, StringIds.delete, StringIds.app_manage_delete_tip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                deleteRule();
            }
        });
    }

    /**
     * A tap only moves the selection and redraws; nothing is deleted until the delete button is
     * confirmed.
     */
    private void onRuleItemClick(AdapterView<?> parent, View view, int position, long id) {
        ruleAdapter.setSelectedPosition(position);
        ruleAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_app_manage_delete;
    }

    /**
     * findViews must run first because loadRulesFromIntent and setListeners both use ruleList.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        setSwipeBackEnable(false);
        findViews();
        loadRulesFromIntent();
        setListeners();
    }
}
