/*
 * Lists devices under internet-access control and lets the user change each device's policy.
 * DeviceControlViewModel owns the data: its device-list, error-code, error-message and loading
 * LiveData drive the RecyclerView, the toasts and the waiting screen, and the list is reloaded in
 * onResume. Each row is a DeviceItem whose DeviceViewHolder shows the icon, name, policy text and
 * today's online time, and its two buttons send a new policy through setPolicy. Tapping a row
 * opens ControlDeviceDetailActivity, and the add button opens SelectControlDeviceActivity with an
 * empty "copyMac".
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApImageHelper;
import unnamed.AppResources3;
import unnamed.DeviceConfigEntry;
import unnamed.DeviceIconResolver;

public class InternetAccessControlActivity extends UIActivity {
    private static final String TAG = InternetAccessControlActivity.class.getSimpleName();

    /**
     * An error message equal to this code gets the blockall_custom_error string instead of the
     * ErrorMessageUtil lookup.
     */
    private static final String BLOCK_ALL_ERROR_CODE = "-12";

    private DeviceControlViewModel viewModel;

    private PullRefreshAdapter adapter;

    /**
     * Shared by every DeviceItem so the adapter can inflate item_control_device rows as
     * DeviceViewHolder instances.
     */
    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    private RefreshRecyclerView refreshRecyclerView;

    private HwButton addButton;

    private ImageView backButton;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_internet_access;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        observeViewModel();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on viewModel having been assigned in observeViewModel during init. Coming back
        // from the detail or add screens reloads the list through this call.
        viewModel.refreshDevices();
    }

    @Override
    protected void setStatusBar(int statusColor, boolean isDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources3.color.gray_background_v3, isDark, isPlaceholderStatusBar);
    }

    private void initViews() {
        refreshRecyclerView = findViewById(AppResources3.id.control_device_refresh);
        addButton = findViewById(AppResources3.id.btn_add_control);
        RecyclerView.ItemAnimator itemAnimator = refreshRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration stops the default cross-fade when rows are rebound after each
            // notifyDataSetChanged.
            itemAnimator.setChangeDuration(0L);
        }
        adapter = new PullRefreshAdapter(new EmptyItem(AppResources3.string.widget_text_nodata,
                AppResources3.drawable.no_record));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.setAdapter(adapter);
        viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<DeviceItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                View view =
                        LayoutInflater.from(parent.getContext()).inflate(AppResources3.layout.item_control_device, parent, false);
                return new DeviceViewHolder(view);
            }
        };
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(AppResources3.string.parent_ctrl_try);
        backButton = findViewById(AppResources3.id.iv_top_left);
    }

    private void observeViewModel() {
        // The observers use this activity as lifecycle owner, so they fire only while it is
        // started and are removed when it is destroyed.
        viewModel = new ViewModelProvider(this).get(DeviceControlViewModel.class);
        viewModel.getDeviceList().observe(this, this::onDevicesLoaded);
        viewModel.getErrorCode().observe(this, this::showErrorToast);
        viewModel.getErrorMessage().observe(this, this::showErrorMessage);
        viewModel.getLoading().observe(this, this::toggleWaiting);
        // Called once after the observers are attached. A pull-to-refresh later calls
        // setInternetEnabled(true) instead.
        viewModel.setInternetEnabled(false);
    }

    private void initListeners() {
        backButton.setOnClickListener(this::onBackClick);
        refreshRecyclerView.setOnRefreshListener(TAG, this::refreshDevices);
        addButton.setOnClickListener(this::onAddDeviceClick);
    }

    private void onDevicesLoaded(List<DeviceConfigEntry> devices) {
        List<DeviceItem> items = new ArrayList<>();
        // Wraps every entry in a new DeviceItem and replaces the adapter's whole list, then ends
        // the pull-to-refresh spinner.
        for (DeviceConfigEntry entry : devices) {
            items.add(new DeviceItem(entry, viewHolderFactory));
        }
        adapter.setDataList(items);
        adapter.notifyDataSetChanged();
        refreshRecyclerView.onRefreshComplete();
    }

    private void showErrorToast(Integer errorCode) {
        ToastUtil.show(this, errorCode);
    }

    private void showErrorMessage(String errorCode) {
        // Calling equals on the constant means a null message falls through to ErrorMessageUtil
        // instead of throwing here.
        if (BLOCK_ALL_ERROR_CODE.equals(errorCode)) {
            ToastUtil.show(this, AppResources3.string.blockall_custom_error);
        } else {
            ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(errorCode));
        }
    }

    private void toggleWaiting(Boolean loading) {
        if (loading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void refreshDevices() {
        viewModel.setInternetEnabled(true);
    }

    private void onAddDeviceClick(View v) {
        Intent intent = new Intent(this, SelectControlDeviceActivity.class);
        // An empty "copyMac" makes SelectControlDeviceActivity use the add_control title rather
        // than select_copy_device.
        intent.putExtra("copyMac", "");
        startActivity(intent);
    }

    /**
     * Handles three cases. BlockAll shows the prohibited text in red and offers recover_online.
     * Default shows the default text in green and offers disconnect_online. Every other policy,
     * such as AllowAll, shows the paused text in red and labels the device button
     * start_device_control. The network-button label set here is what onNetworkControlClick later
     * reads.
     */
    private void updatePolicyText(TextView controlState, TextView networkControlButton,
        TextView deviceControlButton,
        BaseInternetControlConfig.InternetControlPolicy internetControlPolicy) {
        if (internetControlPolicy == BaseInternetControlConfig.InternetControlPolicy.BlockAll) {
            controlState.setText(getString(AppResources3.string.contol_policy_all_prohibited) + "(" + getString(
                AppResources3.string.ctr_allow_today) + ")");
            controlState.setTextColor(getColor(AppResources3.color.text_red_v3));
            networkControlButton.setText(getString(AppResources3.string.recover_online));
            deviceControlButton.setText(getString(AppResources3.string.pause_device_control));
        } else if (internetControlPolicy == BaseInternetControlConfig.InternetControlPolicy.Default) {
            controlState.setText(getString(AppResources3.string.contol_policy_default));
            controlState.setTextColor(getColor(AppResources3.color.wifi_optimize_success_green_v3));
            networkControlButton.setText(getString(AppResources3.string.disconnect_online));
            deviceControlButton.setText(getString(AppResources3.string.pause_device_control));
        } else {
            deviceControlButton.setText(getString(AppResources3.string.start_device_control));
            controlState.setText(getString(AppResources3.string.pause_device_control) + "(" + getString(AppResources3.string.ctr_allow_today) + ")");
            controlState.setTextColor(getColor(AppResources3.color.text_red_v3));
            networkControlButton.setText(getString(AppResources3.string.disconnect_online));
        }
    }

    private void onNetworkControlClick(TextView networkControlButton, DeviceConfigEntry entry, View v) {
        // The choice comes from the label, not the policy. Under Default or AllowAll the button
        // reads disconnect_online, so a confirmation dialog runs first and confirm() calls
        // blockDevice. Under BlockAll it reads recover_online, and blockDevice runs directly.
        if (getString(AppResources3.string.disconnect_online).contentEquals(networkControlButton.getText())) {
            DialogUtil.showCommonDialog(this, AppResources3.string.disconnect_online, AppResources3.string.disconnect_immediate_des,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        blockDevice(entry);
                    }
                });
        } else {
            blockDevice(entry);
        }
    }

    private void onDeviceControlClick(DeviceConfigEntry entry, View v) {
        // Toggles pause: AllowAll becomes Default, and Default or BlockAll becomes AllowAll.
        BaseInternetControlConfig.InternetControlPolicy policy = BaseInternetControlConfig.InternetControlPolicy.AllowAll;
        if (policy == entry.getControlConfig().getPolicy()) {
            policy = BaseInternetControlConfig.InternetControlPolicy.Default;
        }

        viewModel.setPolicy(policy, "0", entry.getDevice().getMac());
    }

    private void blockDevice(DeviceConfigEntry entry) {
        // Toggles blocking: BlockAll becomes Default, and any other policy becomes BlockAll. So a
        // Default device goes to BlockAll after confirmation, and a blocked one goes straight back
        // to Default.
        BaseInternetControlConfig.InternetControlPolicy policy = BaseInternetControlConfig.InternetControlPolicy.BlockAll;
        if (policy == entry.getControlConfig().getPolicy()) {
            policy = BaseInternetControlConfig.InternetControlPolicy.Default;
        }

        viewModel.setPolicy(policy, "0", entry.getDevice().getMac());
    }

    /**
     * Row model carrying one DeviceConfigEntry; the factory passed to ListItem is how the adapter
     * creates the matching DeviceViewHolder.
     */
    protected static class DeviceItem extends ListItem {
        protected DeviceConfigEntry device;

        public DeviceItem(DeviceConfigEntry device, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.device = device;
        }

        public DeviceConfigEntry getDevice() {
            return device;
        }
    }

    private class DeviceViewHolder extends ViewHolder<DeviceItem> {
        private final LinearLayout itemLayout;
        private final ImageView deviceIcon;
        private final TextView deviceName;
        private final TextView controlState;
        private final TextView onlineTime;
        private final TextView networkControlButton;
        private final TextView deviceControlButton;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(AppResources3.id.control_device_item);
            deviceIcon = itemView.findViewById(AppResources3.id.device_icon);
            deviceName = itemView.findViewById(AppResources3.id.device_name);
            controlState = itemView.findViewById(AppResources3.id.control_state);
            onlineTime = itemView.findViewById(AppResources3.id.online_time);
            networkControlButton = itemView.findViewById(AppResources3.id.network_control);
            deviceControlButton = itemView.findViewById(AppResources3.id.device_control);
        }

        private void onItemClick(int position, View v) {
            Intent intent = new Intent(InternetAccessControlActivity.this, ControlDeviceDetailActivity.class);
            intent.putExtra("position", position - 1);
            startActivity(intent);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            DeviceConfigEntry entry = mItem.getDevice();
            deviceIcon.setImageResource(DeviceIconResolver.getInstance().getIconResIdForDevice(entry.getDevice()));
            deviceName.setText(ApImageHelper.getDeviceName(getApplicationContext(), entry.getDevice()));
            updatePolicyText(controlState, networkControlButton, deviceControlButton, entry.getControlConfig().getPolicy());

            // Parsed with 0 as the fallback value.
            int time = StringUtils.stringToInt(entry.getOnlineTime(), 0);
            // Zero is written literally as the label, then "0", then the minute string. Any other
            // value, for example 90, is formatted by DateUtil.calculateTime after the label.
            onlineTime.setText(
                ((time == 0) ? InternetAccessControlActivity.this.getString(AppResources3.string.today_online_time) + time
                    + InternetAccessControlActivity.this.getString(AppResources3.string.minute)
                    : InternetAccessControlActivity.this.getString(AppResources3.string.today_online_time)
                        + DateUtil.calculateTime(InternetAccessControlActivity.this, String.valueOf(time))));

            // Listeners are set on every bind because holders are recycled. The lambdas capture
            // this bind's position and entry, so a reused row never acts on its previous device.
            itemLayout.setOnClickListener(v -> onItemClick(position, v));
            bindClickListeners(networkControlButton, deviceControlButton, entry);
        }
    }

    private void bindClickListeners(TextView networkControlButton, TextView deviceControlButton,
        DeviceConfigEntry entry) {
        networkControlButton.setOnClickListener(v -> onNetworkControlClick(networkControlButton, entry, v));
        deviceControlButton.setOnClickListener(v -> onDeviceControlClick(entry, v));
    }
}
