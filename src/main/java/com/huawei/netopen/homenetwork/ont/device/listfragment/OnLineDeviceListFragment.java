/*
 * Lists devices that are online and not blacklisted, sorted by last-online time, and marks which
 * of them are accelerated. After each base showDevices, if EaiInfoLoader allows it, EAI info is
 * requested. The station MACs it yields set each row's accelerated flag; a failed request passes
 * an empty set, which clears every flag. Each row shows an acceleration tag, a Wi-Fi signal icon
 * from SignalLevelEvaluator and a connection-type text. When the connection type is unknown, the
 * text becomes an "unknown" label and the icon is cleared.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.feature.SignalLevelEvaluator;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import unnamed.AccessModeHelper;
import unnamed.AppResources;
import unnamed.DeviceCapability;
import unnamed.EaiInfoLoader;
import unnamed.LanDeviceList;
import unnamed.TimedCache;

/**
 * 显示在线设备列表
 *
 */
public class OnLineDeviceListFragment extends DeviceListFragment {
    private static final String TAG5 = OnLineDeviceListFragment.class.getSimpleName();

    public static boolean isOnLineDevice(LanDevice lanDevice) {
        // Excludes blacklisted devices, so a blacklisted device that is online appears only in the
        // blacklist tab.
        return lanDevice.isOnline() && !BlackListDeviceListFragment.isBlackListDevice(lanDevice);
    }

    /**
     * A missing or destroyed activity stops the update. Rows are matched by the factory's type
     * rather than the base itemType. Each MAC is upper-cased with the default locale before
     * lookup, so "aa:bb" matches an entry "AA:BB".
     */
    private void updateEaiSelection(final Set<String> eaiMacs) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        adapter.visitAllItem((item, index) -> {
                    // Only online rows carry the accelerated flag; returning true marks
                    // an item as changed.
                    if (item.getType() != VIEW_HOLDER_FACTORY.getType()) {
                        return false;
                    }
                    OnLineDeviceItem onLineDeviceItem = (OnLineDeviceItem) item;
                    boolean shouldSelect = eaiMacs.contains(onLineDeviceItem.device.getMac().toUpperCase(Locale.getDefault()));
                    if (onLineDeviceItem.accelerated != shouldSelect) {
                        onLineDeviceItem.accelerated = shouldSelect;
                        return true;
                    }
                    return false;
                }
        );
    }

    private void fetchEaiInfo() {
        EaiInfoLoader.getInstance().requestEaiInfo(new TimedCache.EmptyCallback<EaiInfo>(TAG5) {
            @Override
            public void handle(EaiInfo data) {
                Set<String> eaiMacs = EaiInfoLoader.getInstance().extractStaMacs(data);
                Logger.info(TAG5, "Get eai %s info.", eaiMacs.size());
                updateEaiSelection(eaiMacs);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG5, "Fail to get eai info %s.", e.toString());
                // An empty set turns off every accelerated flag, so rows do not keep marks from an
                // earlier successful fetch.
                updateEaiSelection(new TreeSet<>());
            }
        });
    }

    @Override
    protected DeviceItem createItem(LanDevice lanDevice) {
        return new OnLineDeviceItem(lanDevice);
    }

    @Override
    public ExpandRecyclerViewAdapter<DeviceItem> createAdapter() {
        return new DeviceListAdapter<>(this, AppResources.StringRes.empty_online_device_list_tip);
    }

    @Override
    protected boolean filterDevice(LanDevice device) {
        return isOnLineDevice(device);
    }

    @Override
    protected void showDevices(LanDeviceList lanDeviceList) {
        super.showDevices(lanDeviceList);
        // The EAI request follows every showDevices call, including those from update and
        // local-change notifications, not only the first load.
        if (EaiInfoLoader.getInstance().isEaiQueryAllowed()) {
            fetchEaiInfo();
        }
    }

    public static class OnLineDeviceItem extends DeviceItem {
        /**
         * Written only by updateEaiSelection and read when the row is bound to show or hide the
         * acceleration tag.
         */
        private boolean accelerated;

        /**
         * Example: this row online at 300 and o at 500 gives Long.compare(500, 300)=1, so this row
         * sorts after o.
         */
        @Override
        public int compareTo(ListItem o) {
            // Newest last-online time first.
            return Long.compare(((DeviceItem) o).device.getLastOnlineTime(), device.getLastOnlineTime());
        }

        public OnLineDeviceItem(LanDevice lanDevice) {
            super(lanDevice, VIEW_HOLDER_FACTORY);
        }
    }

    /**
     * Shared by every OnLineDeviceItem; updateEaiSelection also compares item types against this
     * factory's type.
     */
    private static final RecyclerViewAdapter.ViewHolderFactory VIEW_HOLDER_FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<OnLineDeviceItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            final View view = inflater.inflate(AppResources.layout.layout_connected_device_item_online, parent, false);
            return new OnLineDeviceViewHolder(view);
        }
    };

    private static class OnLineDeviceViewHolder extends DeviceViewHolder<OnLineDeviceItem> {

        // 加速锁
        View accTag;
        // WiFi分级
        ImageView wifiSignalView;

        OnLineDeviceViewHolder(View itemView) {
            super(itemView);
            accTag = itemView.findViewById(AppResources.IdResources.pb_device_acc_tag);
            wifiSignalView = (ImageView) itemView.findViewById(AppResources.IdResources.im_device_wifi_signal);
        }

        private String getConnectTypeText(LanDevice device) {
            Context context = BaseApplication.getInstance().getBaseContext();
            return AccessModeHelper.getConnectTypeText(context, device.getConnectInterface(), device.getApMac());
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            final LanDevice device = mItem.device;
            // Visibility is set on every bind because holders are reused across rows.
            accTag.setVisibility(mItem.accelerated ? View.VISIBLE : View.GONE);
            // The evaluator reports its result through setImageResource on this row's signal view.
            SignalLevelEvaluator.getInstance().evaluateSignalLevel(device, wifiSignalView::setImageResource);
            deviceDesc.setText(getConnectTypeText(device));
            // For an unknown connection type, the text set just above is replaced and the signal
            // icon is cleared.
            if (DeviceCapability.isConnectTypeUnknown(device)) {
                Context context = BaseApplication.getInstance().getBaseContext();
                deviceDesc.setText(context.getString(AppResources.StringRes.dev_connect_type_unknow));
                wifiSignalView.setImageIcon(null);
            }
        }

    }
}
