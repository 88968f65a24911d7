/*
 * Binds one AP row of the list and opens a detail screen when the row is tapped. The base holder
 * sets the icon and name from the item's LanDevice. Two private subclasses, built by the two
 * static factories, add either an offline time label or a connection type and signal icon. Each
 * ApListItem carries one of these factories, so the factory a fragment chooses decides which
 * layout and holder its rows get. A click reads the host Activity from ApListAdapter, so the
 * holder only works inside that adapter.
 */
package com.huawei.netopen.homenetwork.ontmanage.aplist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter.ViewHolderFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.ontmanage.ApManageActivity;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.feature.SignalLevelEvaluator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources;
import unnamed.AccessModeHelper;
import unnamed.ApImageHelper;
import unnamed.DeviceTypeUtils;

/**
 * AC/AP列表item的ViewHolder基类
 */
public class ApItemViewHolder extends ViewHolder<ApListItem> {
    /**
     * Inflates item_ap_online and pairs it with the holder that shows connection type and signal.
     * OnlineApListFragment hands this factory to every item it builds.
     */
    protected static ViewHolderFactory ONLINE_FACTORY = new ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(AppResources.layout.item_ap_online, parent, false);
            return new OnlineApItemViewHolder(view);
        }
    };

    /**
     * Inflates item_ap_offline and pairs it with the holder that shows the last offline time.
     * OfflineApListFragment hands this factory to every item it builds.
     */
    protected static ViewHolderFactory OFFLINE_FACTORY = new ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(AppResources.layout.item_ap_offline, parent, false);
            return new OfflineApItemViewHolder(view);
        }
    };

    /**
     * Scales the device's offline time, which is used here as seconds, up to the milliseconds that
     * Date expects.
     */
    private static final int MILLIS_PER_SECOND = 1000;

    /**
     * One instance is shared by all offline holders. The English locale fixes the output form, for
     * example month 3, day 5 at 14:07 gives 03/05 14:07.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH);

    private final ImageView apIcon;

    private final TextView apName;

    /**
     * 构造器
     *
     * @param view 参见父类
     */
    public ApItemViewHolder(@NonNull View view) {
        super(view);
        apIcon = view.findViewById(AppResources.IdResources.ap_icon);
        apName = view.findViewById(AppResources.IdResources.ap_name);
    }

    /**
     * Subclasses call this first and then bind their own views. Both the icon and the name come
     * from ApImageHelper, using the row's device.
     */
    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        Context context = itemView.getContext();
        // ap设备
        LanDevice device = mItem.device;
        // ap图片
        apIcon.setImageResource(ApImageHelper.getApIcon(context, device));
        // ap名称
        apName.setText(ApImageHelper.getApName(device));
    }

    /**
     * Router-type devices open StaDetailActivity, keyed by their MAC under "translate_mac". Every
     * other device is passed whole as "lanDevice" to ApManageActivity. The adapter must be an
     * ApListAdapter, because the host Activity comes from it.
     */
    @Override
    protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
        LanDevice device = mItem.device;
        Activity activity = ((ApListAdapter) adapter).getHostActivity();
        Intent intent;
        if (DeviceTypeUtils.isRouterType(device.isAp(), device.getApDeviceType())) {
            intent = new Intent(activity, StaDetailActivity.class);
            intent.putExtra("translate_mac", device.getMac());
        } else {
            intent = new Intent(activity, ApManageActivity.class);
            intent.putExtra("lanDevice", device);
        }
        activity.startActivity(intent);
    }

    private static class OfflineApItemViewHolder extends ApItemViewHolder {
        private final TextView offlineTimeView;

        OfflineApItemViewHolder(@NonNull View view) {
            super(view);
            offlineTimeView = view.findViewById(AppResources.IdResources.ap_offline_time);
        }

        /**
         * Multiplies the seconds by 1000 before formatting. For example, 1700000000 becomes
         * 1700000000000 milliseconds.
         */
        private synchronized String formatOfflineTime(long offlineTime) {
            String time = String.valueOf(offlineTime * MILLIS_PER_SECOND);
            return DATE_FORMAT.format(new Date(Long.parseLong(time)));
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // ap设备
            LanDevice device = mItem.device;
            // 上下文
            Context context = BaseApplication.getInstance();
            // 上次离线时间
            String offlineTime = formatOfflineTime(device.getLastOfflineTime());
            // The label is the formatted time, a space, then the localized offline word. That word
            // is read from the application context, not from the row view.
            offlineTimeView.setText(offlineTime + " " + context.getResources().getString(AppResources.StringRes.offline));
        }
    }

    private static class OnlineApItemViewHolder extends ApItemViewHolder {
        private final TextView connectTypeView;

        private final ImageView signalView;

        OnlineApItemViewHolder(@NonNull View view) {
            super(view);
            connectTypeView = view.findViewById(AppResources.IdResources.ap_connect_type);
            signalView = view.findViewById(AppResources.IdResources.ap_signal);
        }

        /**
         * The signal level arrives through a callback that sets the icon resource. The connection
         * type text depends on both the device's interface and its AP MAC.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // ap设备
            LanDevice device = mItem.device;
            // 获取信号等级
            SignalLevelEvaluator.getInstance().evaluateSignalLevel(device, signalView::setImageResource);
            // 连接方式
            String connectType = AccessModeHelper.getConnectTypeText(itemView.getContext(), device.getConnectInterface(), device.getApMac());
            connectTypeView.setText(connectType);
        }
    }
}
