/*
 * Lists devices that are offline and not blacklisted. Each row's description reads as the
 * formatted last-online time followed by an "offline" label. A long press on a row opens a confirm
 * dialog, then deletes the device through LanDeviceManager and toasts success or failure. The
 * long-press listener is attached on every bind and cleared on recycle. It finds the owning
 * fragment through the adapter stored in the row view's tag.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;

import java.util.List;

import unnamed.AppResources;
import unnamed.LanDeviceManager;

/**
 * 显示离线设备列表
 *
 */
public class OffLineDeviceListFragment extends DeviceListFragment {

    public static boolean isOffLineDevice(LanDevice lanDevice) {
        // An offline blacklisted device stays in the blacklist tab, not this one.
        return !lanDevice.isOnline() && !BlackListDeviceListFragment.isBlackListDevice(lanDevice);
    }

    @Override
    protected DeviceItem createItem(LanDevice lanDevice) {
        return new OffLineDeviceItem(lanDevice);
    }

    @Override
    protected ExpandRecyclerViewAdapter<DeviceItem> createAdapter() {
        return new DeviceListAdapter<>(this, AppResources.StringRes.empty_offline_device_list_tip);
    }

    @Override
    protected boolean filterDevice(LanDevice device) {
        return isOffLineDevice(device);
    }

    /**
     * Shared by every OffLineDeviceItem, so all rows use the offline layout and
     * OffLineDeviceViewHolder.
     */
    private static final RecyclerViewAdapter.ViewHolderFactory VIEW_HOLDER_FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            final View view = inflater.inflate(AppResources.layout.layout_connected_device_item_offline, parent, false);
            return new OffLineDeviceViewHolder(view);
        }
    };

    public static class OffLineDeviceItem extends DeviceItem {
        public OffLineDeviceItem(LanDevice device) {
            super(device, VIEW_HOLDER_FACTORY);
        }
    }

    private static class OffLineDeviceViewHolder extends DeviceViewHolder<OffLineDeviceItem> implements View.OnLongClickListener {
        OffLineDeviceViewHolder(View itemView) {
            super(itemView);
        }

        private String getOfflineText(LanDevice device) {
            Context context = BaseApplication.getInstance().getBaseContext();
            // No separator is added between the formatted time and the offline string.
            return formatTime(device.getLastOnlineTime()) + context.getString(AppResources.StringRes.offline);
        }

        /**
         * A null payload or a non-success result shows the delete-failed toast. An exception shows
         * the same toast without detail. Toasts use the Activity captured at long-press time.
         */
        private void deleteDevice(final Activity context, final LanDevice device) {
            LanDeviceManager.getInstance().deleteLanDevice(device, new Callback<SetAttachParentControlResult>() {
                @Override
                public void handle(SetAttachParentControlResult payload) {
                    int resId = (payload != null && payload.isSuccess()) ? AppResources.StringRes.delete_success : AppResources.StringRes.delete_failed;
                    ToastUtil.show(context, context.getString(resId));
                }

                @Override
                public void exception(ActionException e) {
                    ToastUtil.show(context, context.getString(AppResources.StringRes.delete_failed));
                }
            });
        }

        private void confirmDelete(final Activity context, final LanDevice device) {
            // Title and message are passed as resource ids. Cancel does nothing; only confirm
            // deletes.
            DialogUtil.showCommonDialog(context, AppResources.StringRes.notice, AppResources.StringRes.delete_device_tip,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            deleteDevice(context, device);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // Runs after the base binding so this text replaces whatever description the base set.
            deviceDesc.setText(getOfflineText(mItem.device));
            // Re-attached on every bind because onViewRecycled clears it.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // The adapter is read from the row view's tag under
            // recycler_view_x_item_view_tag_adpter and cast to DeviceListAdapter.
            Fragment fragment = ((DeviceListAdapter) v.getTag(AppResources.IdResources.recycler_view_x_item_view_tag_adpter)).getFragment();

            if (fragment == null) {
                // Returning false leaves the long press unconsumed when there is no fragment or no
                // live activity to host the dialog.
                return false;
            }
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isDestroyed()) {
                return false;
            }
            confirmDelete(activity, mItem.device);
            return true;
        }

        @Override
        protected void onViewRecycled() {
            super.onViewRecycled();
            // Clearing the listener keeps a recycled view from acting on the item it last showed.
            itemView.setOnLongClickListener(null);
        }
    }

}
