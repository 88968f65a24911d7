/*
 * Lists the speed-limit time policies for the device whose MAC is stored under "mac", and lets the
 * user add, edit and delete them. On init the views and an adapter with an empty-state item are
 * set up, and a query is sent through the SDK's IControllerService. showPolicies then shows the
 * result and keeps the list in the policies field, which both the add limit and the editor use.
 * Each row is built by viewHolderFactory, and its holder calls back into openPeriodEditor and
 * confirmDeletePolicy. Edits happen in SpeedLimitTimePeriodActicity, and the list is queried again
 * whenever that screen returns and after each successful delete.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimitPolicy;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppResources3;
import unnamed.PreferenceStore;
import unnamed.WeekCodec;

public class SpeedLimitPeriodActivity extends UIActivity {
    /**
     * Passed to startActivityForResult, but onActivityResult does not check it.
     */
    private static final int REQUEST_CODE_PERIOD = 1;

    private static final String START_TIME_KEY = "startTime";

    private static final String END_TIME_KEY = "endTime";

    /**
     * Upper bound on policies per device, enforced only on the client in checkAndAddPolicy.
     */
    private static final int MAX_POLICY_COUNT = 4;

    private static final String TAG = SpeedLimitPeriodActivity.class.getSimpleName();

    private PullRefreshAdapter adapter;

    private HwButton periodAddButton;

    private HwButton emptyAddButton;

    private LinearLayout emptyLayout;

    private RefreshRecyclerView refreshRecyclerView;

    /**
     * Null until the first query callback runs showPolicies, and checkAndAddPolicy reads its size.
     */
    private List<HwSpeedLimitPolicy> policies;

    public static void start(Context context) {
        Intent intent = new Intent(context, SpeedLimitPeriodActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_speed_limit_period;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        queryPolicies(false);
        bindListeners();
    }

    private void initViews() {
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.speed_limit_timer);
        periodAddButton = findViewById(AppResources3.id.bt_period_add);
        emptyAddButton = findViewById(AppResources3.id.bt_empty_add);
        emptyLayout = findViewById(AppResources3.id.empty_layout);
        refreshRecyclerView = findViewById(AppResources3.id.rv_speed_limit_list);
        adapter = new PullRefreshAdapter(new EmptyItem(AppResources3.string.speed_limit_empty, AppResources3.drawable.no_record));
        refreshRecyclerView.setAdapter(adapter);
        // A pull-to-refresh calls onRefresh, which queries with refresh=true so the pull animation
        // is ended afterwards.
        refreshRecyclerView.setOnRefreshListener(TAG, this::onRefresh);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Shows the waiting screen and reads the device MAC from the "mac" preference, the same key
     * used by delete and by the editor. Both callbacks dismiss the waiting screen.
     */
    private void queryPolicies(boolean refresh) {
        showWaitingScreen();
        String deviceMac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.querySpeedLimitPolicy(deviceMac, new Callback<List<HwSpeedLimitPolicy>>() {
            @Override
            public void handle(List<HwSpeedLimitPolicy> data) {
                Logger.info(TAG, "querySpeedLimitDataList success, list size %d", data.size());
                showPolicies(data, refresh);
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "querySpeedLimitDataList failed, %s", e.getErrorMessage());
                // A failed query is shown as an empty list, so the empty layout and its add button
                // appear instead of stale rows.
                showPolicies(new ArrayList<>(), refresh);
                dismissWaitingScreen();
            }
        });
    }

    private void showPolicies(List<HwSpeedLimitPolicy> policies, boolean refresh) {
        // Exactly one of the empty layout and the list's add button is visible at a time, and both
        // buttons lead to checkAndAddPolicy.
        emptyLayout.setVisibility(policies.isEmpty() ? View.VISIBLE : View.GONE);
        periodAddButton.setVisibility(policies.isEmpty() ? View.GONE : View.VISIBLE);
        this.policies = policies;
        List<ListItem> data = new ArrayList<>();
        for (HwSpeedLimitPolicy policy : this.policies) {
            // The policy's week list is rewritten in place with WeekCodec.toDayNames.
            // openPeriodEditor later splits this rewritten string on spaces.
            policy.setWeekList(WeekCodec.toDayNames(policy.getWeekList()));
            data.add(new SpeedLimitPolicyItem(policy, viewHolderFactory));
        }
        adapter.setDataList(data);
        adapter.notifyDataSetChanged();
        // Only a pull-to-refresh started the refresh animation, so only that path ends it.
        if (refresh) {
            refreshRecyclerView.onRefreshComplete();
        }
    }

    private void onRefresh() {
        queryPolicies(true);
    }

    private void bindListeners() {
        ((ImageView) findViewById(AppResources3.id.iv_top_left)).setOnClickListener(this::onBackClicked);
        periodAddButton.setOnClickListener(this::onPeriodAddClicked);
        emptyAddButton.setOnClickListener(this::onEmptyAddClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onPeriodAddClicked(View v) {
        checkAndAddPolicy();
    }

    private void onEmptyAddClicked(View v) {
        checkAndAddPolicy();
    }

    private void checkAndAddPolicy() {
        // With four policies loaded, 4 >= 4 shows the limit toast. With three, the editor opens
        // for a new policy.
        if (policies.size() >= MAX_POLICY_COUNT) {
            ToastUtil.show(this, AppResources3.string.speed_limit_max);
        } else {
            openPeriodEditor(null);
        }
    }

    // 添加和编辑策略时进入填写时间时间段界面
    public void openPeriodEditor(HwSpeedLimitPolicy policy) {
        Intent intent = new Intent(this, SpeedLimitTimePeriodActicity.class);
        if (policy == null) { // 添加新策略
            // A new policy starts from 7:00–23:00 with an empty PolicyId, which the editor copies
            // into the policy it saves.
            intent.putExtra(START_TIME_KEY, "7:00");
            intent.putExtra(END_TIME_KEY, "23:00");
            intent.putExtra("PolicyId", "");
        } else {
            intent.putExtra(START_TIME_KEY, policy.getStartTime());
            intent.putExtra(END_TIME_KEY, policy.getEndTime());
            intent.putExtra("PolicyId", policy.getPolicyId());
            // The week string from showPolicies is split on single spaces and sent as the "weeks"
            // list for the editor to preselect.
            intent.putStringArrayListExtra("weeks", new ArrayList<>(Arrays.asList(policy.getWeekList().split(" "))));
            List<HwSpeedLimitPolicy> occupiedPolicies = new ArrayList<>();
            for (HwSpeedLimitPolicy currentPolicy : policies) {
                if (!TextUtils.equals(currentPolicy.getPolicyId(), policy.getPolicyId())) {
                    continue;
                }
                occupiedPolicies.add(currentPolicy);
            }
        }

        // The editor's return is handled by onActivityResult, which reloads the list.
        startActivityForResult(intent, REQUEST_CODE_PERIOD);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of requestCode or resultCode, so leaving the editor without saving
        // also triggers a query.
        queryPolicies(false);
    }

    /**
     * Deletion runs only from the dialog's confirm callback. Nothing else is handled here, so
     * dismissing the dialog deletes nothing.
     */
    public void confirmDeletePolicy(HwSpeedLimitPolicy policy) {
        DialogUtil.showCommonDialog(this, getString(AppResources3.string.delete), getString(AppResources3.string.speed_limit_item_delete_tip), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                deletePolicy(policy);
            }
        });
    }

    private void deletePolicy(HwSpeedLimitPolicy policy) {
        showWaitingScreen();

        String mac = PreferenceStore.getString("mac");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.deleteSpeedLimitPolicy(mac, policy.getPolicyId(), new Callback<HwResult>() {
            @Override
            public void handle(HwResult data) {
                Logger.info(TAG, "deleteSpeedLimitItem success, policyId is: {%s}", policy.getPolicyId());
                // The list is reloaded only when the HwResult reports success. The waiting screen
                // is dismissed in either case.
                if (data.isSuccess()) {
                    queryPolicies(false);
                }
                dismissWaitingScreen();
                ToastUtil.show(SpeedLimitPeriodActivity.this, AppResources3.string.error_0);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "deleteSpeedLimitItem failed, %s", e.getErrorMessage());
                dismissWaitingScreen();
                ToastUtil.show(SpeedLimitPeriodActivity.this, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }

    /**
     * Set by a field initializer, so the factory exists before any query result reaches
     * showPolicies. One factory is shared by all items, and each holder receives this activity to
     * route its clicks.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View convertView = inflater.inflate(AppResources3.layout.item_speed_limit_list_layout, parent, false);
            return new SpeedLimitPolicyViewHolder(convertView, SpeedLimitPeriodActivity.this);
        }
    };
}
