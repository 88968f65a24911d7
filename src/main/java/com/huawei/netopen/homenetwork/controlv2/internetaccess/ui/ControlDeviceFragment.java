/*
 * Lists LAN devices that DeviceConfigManager reports as not yet configured and that are not
 * blacklisted, most recently online first. A tapped device is either added to control or, when a
 * copyMac argument is present, receives that device's settings. An activity-scoped
 * LanDeviceViewModel supplies loading state, add and copy results, error codes and device lists,
 * and it reloads on view creation and on pull-to-refresh. A result other than -1 refreshes the
 * manager's control list, opens ControlDeviceDetailActivity by position, or by the tapped mac when
 * opened from station detail, and finishes the host activity.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.device.listfragment.BlackListDeviceListFragment;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceItem;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceListAdapter;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceListFragment;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceViewHolder;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.List;

import unnamed.AppResources3;
import unnamed.DeviceConfigManager;
import unnamed.LanDeviceList;
import unnamed.LanDeviceWrap;

/**
 * 新增家庭网络保护设备页面
 */
public class ControlDeviceFragment extends DeviceListFragment {
    /**
     * Result value that the add and copy callbacks treat as failure.
     */
    private static final int INVALID_INDEX = -1;

    private static final String ERROR_CODE_REPEATED_ADD = "-11";

    private static final String ERROR_CODE_GENERIC = "-5";

    private static final String TAG = ControlDeviceFragment.class.getSimpleName();

    /**
     * Shared by every ControlDeviceItem to inflate its row and bind it to a
     * ControlDeviceViewHolder.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            final View view = inflater.inflate(AppResources3.layout.add_control_device, parent, false);
            return new ControlDeviceViewHolder(view);
        }
    };

    private LanDeviceViewModel viewModel;

    /**
     * When non-empty, a tap copies this device's settings to the tapped device, and the waiting
     * screen says copying instead of loading.
     */
    private String copyMac;

    private String selectedMac;

    /**
     * Read from the fragment arguments; when true, the detail screen is opened by the tapped
     * device's mac rather than by position.
     */
    private boolean fromStaDetail;

    private void showErrorToast(String errorCode) {
        // The repeated-add and generic codes have their own messages; any other code goes through
        // ErrorMessageUtil.
        if (ERROR_CODE_REPEATED_ADD.equals(errorCode)) {
            ToastUtil.show(getContext(), AppResources3.string.repeatedly_adding_control_device);
        } else if (ERROR_CODE_GENERIC.equals(errorCode)) {
            ToastUtil.show(getContext(), AppResources3.string.error_049);
        } else {
            ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(errorCode));
        }
    }

    /**
     * 检查设备是否不在黑名单
     *
     * @param device 待检查设备
     * @return true : 不在黑名单
     */
    public static boolean isNotInBlackList(LanDevice device) {
        return !BlackListDeviceListFragment.isBlackListDevice(device);
    }

    private void navigateToDetail(int position, boolean isCopy) {
        // Does nothing once the fragment is detached, since the intent and finish need the host
        // activity.
        if (getActivity() == null) {
            return;
        }
        if (position == INVALID_INDEX) {
            ToastUtil.show(getActivity(), AppResources3.string.setting_fail);
            return;
        }
        // Refreshed before launching, since ControlDeviceDetailActivity reads
        // DeviceConfigManager's configs when it starts.
        DeviceConfigManager.getInstance().refreshControlList();

        Intent intent = new Intent(getActivity(), ControlDeviceDetailActivity.class);
        if (isCopy) {
            // After a copy, the detail screen starts with NEW_TASK and CLEAR_TOP, which closes
            // activities above it if it is already in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ToastUtil.show(getContext(), AppResources3.string.copy_success);
        }
        if (fromStaDetail) {
            // With a mac the detail screen shows just that device; otherwise the position selects
            // its page.
            intent.putExtra("mac", selectedMac);
        } else {
            intent.putExtra("position", position);
        }
        startActivity(intent);
        // The host is finished so the user does not return to this picker.
        getActivity().finish();
    }

    private void onLoadingChanged(Boolean showLoading) {
        if (getActivity() == null) {
            return;
        }
        // The prompt follows the mode: an empty or null copyMac means adding.
        toggleWaitingScreen(showLoading, getString(TextUtils.isEmpty(copyMac) ? AppResources3.string.loading : AppResources3.string.copying));
    }

    private void onAddResult(Integer result) {
        navigateToDetail(result, false);
    }

    private void onCopyResult(Integer result) {
        navigateToDetail(result, true);
    }

    private void onErrorMessage(String errorCode) {
        // Ends the pull-to-refresh animation on errors as well as on loaded lists.
        refreshRecyclerView.onRefreshComplete();
        showErrorToast(errorCode);
    }

    private void onDevicesLoaded(List<LanDevice> deviceList) {
        refreshRecyclerView.onRefreshComplete();
        showDevices(new LanDeviceList(deviceList));
    }

    private void refreshData() {
        viewModel.reloadDevices();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        // Without arguments the fragment stays in add mode and opens details by position.
        if (data != null) {
            copyMac = data.getString("copyMac");
            fromStaDetail = data.getBoolean("fromStaDetail", false);
        }

        // Scoped to the host activity, so its state outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(LanDeviceViewModel.class);
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        viewModel.getAddDeviceResult().observe(getViewLifecycleOwner(), this::onAddResult);
        viewModel.getCopyDeviceResult().observe(getViewLifecycleOwner(), this::onCopyResult);
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::onErrorMessage);
        viewModel.getDeviceList().observe(getViewLifecycleOwner(), this::onDevicesLoaded);

        refreshRecyclerView.setOnRefreshListener(TAG, this::refreshData);
        // Loads once on creation; later loads come from pull-to-refresh.
        viewModel.reloadDevices();
    }

    private void toggleWaitingScreen(Boolean showLoading, String prompt) {
        // Assumes the host is a UIActivity; the caller has already returned if the fragment is
        // detached.
        if (showLoading) {
            ((UIActivity) getActivity()).showWaitingScreen(prompt);
        } else {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    @Override
    protected DeviceItem createItem(LanDevice device) {
        return new ControlDeviceItem(device);
    }

    @Override
    protected ExpandRecyclerViewAdapter<DeviceItem> createAdapter() {
        return new DeviceListAdapter<>(this, AppResources3.string.parent_control_device_empty);
    }

    @Override
    protected List<LanDevice> getDevices(LanDeviceWrap wrap) {
        // Ignores the wrap and lists the devices DeviceConfigManager reports as not yet
        // configured.
        return DeviceConfigManager.getInstance().getUnconfiguredDevices();
    }

    @Override
    protected boolean filterDevice(LanDevice device) {
        // Leaves blacklisted devices out of the list.
        return isNotInBlackList(device);
    }

    public class ControlDeviceItem extends DeviceItem {
        public ControlDeviceItem(LanDevice device) {
            super(device, viewHolderFactory);
        }

        /**
         * 按最近在线时间倒序排列
         */
        @Override
        public int compareTo(ListItem another) {
            // The arguments are reversed for newest first: if the other item was online at 200 and
            // this one at 100, Long.compare(200, 100) is 1, so this item sorts after it.
            DeviceItem other = (DeviceItem) another;
            return Long.compare(other.device.getLastOnlineTime(), device.getLastOnlineTime());
        }
    }

    private class ControlDeviceViewHolder extends DeviceViewHolder<ControlDeviceItem> {
        public ControlDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payload) {
            super.bindViewHolder(adapter, position, payload);
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            // With no copyMac the tapped device is added; otherwise it gets the copy of copyMac's
            // settings. Either way its mac is kept for opening its detail screen.
            selectedMac = mItem.device.getMac();
            if (TextUtils.isEmpty(copyMac)) {
                viewModel.addDevice(mItem.device);
            } else {
                viewModel.copyDevice(copyMac, mItem.device);
            }
        }
    }
}
