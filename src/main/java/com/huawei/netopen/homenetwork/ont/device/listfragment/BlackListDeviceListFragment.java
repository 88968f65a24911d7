/*
 * Lists blacklisted LAN devices and lets the user take one off the blacklist. The base fragment
 * loads the devices and keeps those that pass filterDevice. Each kept device becomes a
 * BlackListDeviceItem, built from a shared factory that inflates a row with a restore button.
 * Tapping that button opens a confirm dialog. Confirming sends a blacklist-delete request through
 * the controller service; on success the device's flag is cleared locally and the device is passed
 * back to LanDeviceManager.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.Collections;
import java.util.Locale;

import unnamed.AppResources;
import unnamed.LanDeviceManager;
import unnamed.ParentControlManager;
import unnamed.PreferenceStore;

/**
 * 黑名单设备列表fragment
 *
 */
public class BlackListDeviceListFragment extends DeviceListFragment {
    private static final String TAG4 = BlackListDeviceListFragment.class.getSimpleName();

    /**
     * A device blocked by parental control is not counted here even if its blacklist flag is set.
     * The online and offline fragments call this method too, so every device lands in exactly one
     * of the three lists: blacklisted, online and not blacklisted, or offline and not blacklisted.
     */
    public static boolean isBlackListDevice(LanDevice lanDevice) {
        return lanDevice.isBlackList() && !ParentControlManager.isParentControlBlocked(lanDevice);
    }

    @Override
    protected DeviceItem createItem(LanDevice lanDevice) {
        return new BlackListDeviceItem(lanDevice);
    }

    @Override
    protected ExpandRecyclerViewAdapter<DeviceItem> createAdapter() {
        // The adapter keeps a reference to this fragment; handleViewClicked later reaches it
        // through getFragment() to find an activity for the dialog.
        return new DeviceListAdapter<>(this, AppResources.StringRes.empty_black_device_list_tip);
    }

    @Override
    protected boolean filterDevice(LanDevice device) {
        return isBlackListDevice(device);
    }

    /**
     * All items of this list share this one static factory, so every row uses the black-row layout
     * and a RestoreDeviceViewHolder.
     */
    private static final RecyclerViewAdapter.ViewHolderFactory VIEW_HOLDER_FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<BlackListDeviceItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            final View view = inflater.inflate(AppResources.layout.layout_connected_device_item_black, parent, false);
            return new RestoreDeviceViewHolder(view);
        }
    };

    public static class BlackListDeviceItem extends DeviceItem {
        public BlackListDeviceItem(LanDevice device) {
            super(device, VIEW_HOLDER_FACTORY);
        }
    }

    private static class RestoreDeviceViewHolder extends DeviceViewHolder<BlackListDeviceItem> {
        private final TextView restoreButton;

        RestoreDeviceViewHolder(View itemView) {
            super(itemView);
            // The holder registers itself as the click listener of the restore button.
            // handleViewClicked then tells that button apart from other clicked views by comparing
            // the view object.
            restoreButton = (TextView) itemView.findViewById(AppResources.IdResources.tv_restore_btn);
            restoreButton.setOnClickListener(this);
        }

        /**
         * The request is addressed with the MAC stored under "last_cloud_mac". A success result
         * clears the local blacklist flag and re-adds the device. A failure result shows a generic
         * "operate failed" toast. An exception logs the code and shows the message mapped from it.
         * Every toast uses the Activity captured when the dialog was confirmed.
         */
        private void removeFromBlackList(final Activity context, final LanDevice device) {
            String cloudMac = PreferenceStore.getString("last_cloud_mac");
            HwNetopenMobileSDK.getService(IControllerService.class)
                    .deleteLanDeviceFromBlackList(cloudMac, device, new Callback<DeleteLanDeviceFromBlackListResult>() {
                        @Override
                        public void handle(DeleteLanDeviceFromBlackListResult data) {
                            if (data.isSuccess()) {
                                // The local flag is cleared only after the server reports success,
                                // so a failed request leaves the device blacklisted and in this
                                // list.
                                device.setBlackList(false);
                                // The change is passed with an empty tag list. Since
                                // DeviceListFragment.onLocalDeviceChanged only skips notifications
                                // whose list contains its own class name, no fragment is excluded
                                // from reacting to it.
                                LanDeviceManager.getInstance().addLanDevice(device, Collections.<String>emptyList());
                            } else {
                                ToastUtil.show(context, context.getString(AppResources.StringRes.operate_failed));
                            }
                        }

                        @Override
                        public void exception(ActionException e) {
                            Logger.error(TAG4, "ErrorCode: %s, ErrorMessage: %s", e.getErrorCode(), e.getErrorMessage());
                            ToastUtil.show(context, ErrorMessageUtil.getErrorMessageFromApp(e.getErrorCode()));
                        }
                    });
        }

        public void showRemoveDialog(final Activity context, final LanDevice device) {
            // A device with an empty or null name is shown by its MAC in the dialog text.
            final String deviceName = TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName();
            final String message = String.format(Locale.ENGLISH, context.getString(AppResources.StringRes.remove_from_the_blacklist_splice), deviceName);
            // Cancel does nothing; only confirm sends the request.
            DialogUtil.showCommonDialog(context, context.getString(AppResources.StringRes.remove_the_blacklist), message, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                    removeFromBlackList(context, device);
                }
            });
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            // The adapter is cast to DeviceListAdapter to reach the owning fragment. A detached
            // fragment has no activity to host a dialog, so the click is logged and dropped.
            FragmentActivity activity = ((DeviceListAdapter) adapter).getFragment().getActivity();
            if (activity == null) {
                Logger.error(TAG4, "Unexpected null activity");
                return;
            }
            if (restoreButton.equals(view)) {
                showRemoveDialog(activity, mItem.device);
            } else {
                // Clicks on any view other than the restore button keep the base holder's
                // handling.
                super.handleViewClicked(adapter, view);
            }
        }
    }
}
