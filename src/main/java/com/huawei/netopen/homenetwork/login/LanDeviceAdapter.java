/*
 * Backs a list view with one row per LAN device, showing its name, MAC, connection type or offline
 * state and an access-point type icon. Online devices also get a signal icon and a good, mid or
 * low signal label. The device list is stored by reference, so changes the caller makes to it
 * appear on the next redraw.
 */
package com.huawei.netopen.homenetwork.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.feature.SignalLevelEvaluator;

import java.util.List;

import unnamed.AccessModeHelper;
import unnamed.ApImageHelper;
import unnamed.AppResources;

@SuppressWarnings("PMD.ArrayIsStoredDirectly")
public class LanDeviceAdapter extends BaseAdapter {
    private final Context context;
    private final List<LanDevice> devices;

    public LanDeviceAdapter(final Context context, final List<LanDevice> lanDevices) {
        this.context = context;
        devices = lanDevices;
    }

    /**
     * Maps a device to a signal label resource. A missing device or interface, or an interface
     * name containing LAN or PON, counts as good. Otherwise the power level decides: below -72 is
     * low, -72 through -65 is mid, and above -65 is good. For example, -70 gives mid and -60 gives
     * good.
     */
    private static int getPowerLevelTextId(final LanDevice device) {
        if (device == null || TextUtils.isEmpty(device.getConnectInterface())) {
            return AppResources.string.powerlevel_good;
        }
        String conn = device.getConnectInterface();
        if (conn.contains("LAN") || conn.contains("PON")) {
            return AppResources.string.powerlevel_good;
        }
        long powerLevel = device.getPowerLevel();
        if (powerLevel < -72L) {
            return AppResources.string.powerlevel_low;
        } else if (powerLevel <= -65L) {
            return AppResources.string.powerlevel_Mid;
        } else {
            return AppResources.string.powerlevel_good;
        }
    }

    /**
     * Online devices get a connection-type label built from the interface and the AP MAC. Offline
     * devices get the plain offline string whatever their interface.
     */
    private String getConnectStatusText(final String conn, final boolean isOnline, final String apMac) {
        return isOnline ? AccessModeHelper.getConnectTypeText(context, conn, apMac) : context.getString(AppResources.string.offline);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(final int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so an id follows the slot rather than the device when
        // the list changes.
        return position;
    }

    @Override
    public View getView(final int position, final View scheduleView, final ViewGroup parent) {
        ViewHolder2 viewHolder;
        // Reuses a recycled row when one is given. Otherwise a new row is inflated against the
        // parent without being attached, and the row carries its holder as its tag.
        View view = scheduleView;
        if (view == null) {
            viewHolder = new ViewHolder2();
            view = LayoutInflater.from(this.context).inflate(AppResources.layout.item_family_network_status, parent, false);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) view.getTag();
        }
        viewHolder.apTypeIcon = view.findViewById(AppResources.id.iv_ap_type);
        viewHolder.apName = view.findViewById(AppResources.id.tv_ap_name);
        viewHolder.apMac = view.findViewById(AppResources.id.tv_ap_mac);
        viewHolder.apConnectType = view.findViewById(AppResources.id.tv_ap_connect_type);
        viewHolder.powerLevelIcon = view.findViewById(AppResources.id.iv_powerlevel);
        viewHolder.levelText = view.findViewById(AppResources.id.tv_level);
        final LanDevice lanDevice = devices.get(position);
        viewHolder.apName.setText(lanDevice.getName());
        viewHolder.apMac.setText(lanDevice.getMac());
        viewHolder.apConnectType.setText(getConnectStatusText(lanDevice.getConnectInterface(), lanDevice.isOnline(), lanDevice.getApMac()));
        // Signal widgets are set to GONE for offline rows and back to VISIBLE for online ones;
        // both branches are needed because a recycled row may come from a device in the other
        // state.
        if (lanDevice.isOnline()) {
            viewHolder.powerLevelIcon.setVisibility(View.VISIBLE);
            viewHolder.levelText.setVisibility(View.VISIBLE);
            // The evaluator supplies the icon drawable through a callback, while the text label
            // comes from the local thresholds in getPowerLevelTextId.
            SignalLevelEvaluator.getInstance().evaluateSignalLevel(lanDevice, viewHolder.powerLevelIcon::setImageResource);
            viewHolder.levelText.setText(getPowerLevelTextId(lanDevice));
        } else {
            viewHolder.powerLevelIcon.setVisibility(View.GONE);
            viewHolder.levelText.setVisibility(View.GONE);
        }
        viewHolder.apTypeIcon.setImageResource(ApImageHelper.getApIconResId(this.context, lanDevice.getApDeviceType()));
        return view;
    }

    static class ViewHolder2 {
        ImageView apTypeIcon;
        TextView apName;
        TextView apMac;
        TextView apConnectType;
        ImageView powerLevelIcon;
        TextView levelText;
    }
}
