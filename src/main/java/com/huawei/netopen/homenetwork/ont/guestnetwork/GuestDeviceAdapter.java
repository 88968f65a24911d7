/*
 * Binds a list of guest devices to list rows, one row per device in list order. getView reuses
 * each row's ViewHolder2 through the view tag. It fills in the name, upload and download speed, a
 * signal icon chosen by setSignalIcon, and a connection-type icon. The status line from
 * getStatusText appears only after setRadioType has been given a non-null value. getMacList gives
 * callers the MACs from the same list.
 */
package com.huawei.netopen.homenetwork.ont.guestnetwork;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DataSizeFormat;
import unnamed.AppResources;
import unnamed.ApImageHelper;

public class GuestDeviceAdapter extends BaseAdapter {


    /**
     * 长度为10的时间值是秒值，需补齐为毫秒
     */
    private static final int SECONDS_TIMESTAMP_LENGTH = 10;
    /**
     * Signal bands used by setSignalIcon: below -72 gets the weakest icon, -72 through -66 the
     * middle one, and anything above -66 the strongest.
     */
    private static final int WEAK_RSSI = -72;
    private static final int MEDIUM_RSSI = -66;
    /**
     * Kept as passed in by the caller; it may be null, which getCount reports as zero rows, so
     * getView is then never asked for a row.
     */
    private final List<GuestNetworkStatus.GuestDevice> devices;
    private final Context context;
    /**
     * Null until setRadioType is called; while it is null, getView hides the status line of every
     * row.
     */
    private RadioType radioType;

    public GuestDeviceAdapter(List<GuestNetworkStatus.GuestDevice> devices, Activity context) {
        this.devices = devices;
        this.context = context;
    }

    /**
     * Accepts seconds or milliseconds: a value with exactly 10 digits, such as 1234567890, gets
     * three zeros appended and becomes 1234567890000; any other length is used as milliseconds
     * unchanged. A new formatter is built on each call, and the English locale keeps the month/day
     * hour:minute layout the same whatever the device language.
     */
    private String formatTime(long currentTime) {
        //长度为10的是秒值，补齐为毫秒
        String strCurrentTime = String.valueOf(currentTime);
        if (strCurrentTime.length() == SECONDS_TIMESTAMP_LENGTH) {
            strCurrentTime = strCurrentTime + "000";
        }
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH);
        return timeFormat.format(new Date(Long.parseLong(strCurrentTime)));
    }

    /**
     * Offline devices show their last online time plus the offline label. Online devices get a
     * label chosen by substring of the connect interface, checking LAN first and then PON. Every
     * other non-empty value, such as SSID1 from the loader, falls through to the 2.4G label. An
     * online device with a null or empty interface yields an empty string.
     */
    private String getStatusText(GuestNetworkStatus.GuestDevice device) {
        if (!device.isOnline()) {
            return formatTime(device.getLastOnlineTime()) + " " + BaseApplication.getInstance().getString(AppResources.StringIds.offline);
        } else if (TextUtils.isEmpty(device.getConnectInterface())) {
            return "";
        }
        //有线
        if (device.getConnectInterface().contains("LAN")) {
            return BaseApplication.getInstance().getString(AppResources.StringIds.ethernet_cable);
        } else if (device.getConnectInterface().contains("PON")) {
            //判断为光入
            return BaseApplication.getInstance().getString(AppResources.StringIds.optical_fiber_access);
        } else {
            return BaseApplication.getInstance().getString(AppResources.StringIds.access_24g);
        }
    }

    /**
     * Returns early when the row layout has no such view, leaving the icon untouched. Example: -70
     * is not below -72 but is at most -66, so it gets wifi4_3; -66 also gets wifi4_3, while -65
     * gets wifi4_4 and -73 gets wifi4_2.
     */
    private void setSignalIcon(long rssi, ViewHolder2 holder) {
        ImageView wifi_icon = holder.wifiIconView;
        if (null == wifi_icon) {
            return;
        }

        int icon;
        if (rssi < WEAK_RSSI) {
            icon = AppResources.drawable.wifi4_2;
        } else if (rssi <= MEDIUM_RSSI) {
            icon = AppResources.drawable.wifi4_3;
        } else {
            icon = AppResources.drawable.wifi4_4;
        }

        wifi_icon.setImageResource(icon);
    }

    /**
     * Builds a new list on each call, keeping device order and any null MACs; the result is empty
     * when the device list is null or empty.
     */
    public List<String> getMacList() {
        List<String> macList = new ArrayList<>();
        if (null != devices && !devices.isEmpty()) {
            for (GuestNetworkStatus.GuestDevice device : devices) {
                macList.add(device.getMac());
            }
        }

        return macList;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    @Override
    public int getCount() {
        if (null == devices) {
            return 0;
        }

        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the device, so code that needs the device must
        // read it from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // A row is inflated only when no recycled view is offered; the holder stored in the tag
        // lets later calls skip the findViewById lookups.
        if (null == convertView) {
            convertView = View.inflate(context, AppResources.layout.item_visitor_network_show, null);
            holder = new ViewHolder2();
            holder.nameView = convertView.findViewById(AppResources.IdResources.item_network_visitor_devicelist_phone_name);
            holder.upStreamView = convertView.findViewById(AppResources.IdResources.item_network_visitor_devicelist_upStream);
            holder.downStreamView = convertView.findViewById(AppResources.IdResources.item_network_visitor_devicelist_downStream);
            holder.typeView = convertView.findViewById(AppResources.IdResources.item_network_visitor_txtType);
            holder.wifiIconView = convertView.findViewById(AppResources.IdResources.iv_wifi);
            holder.connectTypeIconView = convertView.findViewById(AppResources.IdResources.iv_connetc_sta_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        GuestNetworkStatus.GuestDevice guestDevice = devices.get(position);

        // Falls back to the MAC when the name is null or empty, then adds the this-device label in
        // front when the helper matches the device IP.
        String name = !TextUtils.isEmpty(guestDevice.getName()) ? guestDevice.getName() : guestDevice.getMac();
        //用ip判断是否是本机
        boolean isLocalDevice = ApImageHelper.isThisDevice(context, guestDevice.getIp());
        String prefix = isLocalDevice ? context.getString(AppResources.StringIds.this_device_) : "";
        name = prefix + name;

        holder.nameView.setText(name);

        String upStr = DataSizeFormat.formatTrafficWithUnit(guestDevice.getUpSpeed(), 1, true);
        holder.upStreamView.setText(upStr);

        String downStr = DataSizeFormat.formatTrafficWithUnit(guestDevice.getDownSpeed(), 1, true);
        holder.downStreamView.setText(downStr);
        setSignalIcon(guestDevice.getRssi(), holder);

        // Visibility is set in both branches because a recycled row may arrive in either state.
        if (null != radioType) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(getStatusText(guestDevice));
        } else {
            holder.typeView.setVisibility(View.GONE);
        }
        // The icon is set when non-zero and cleared otherwise, so a recycled row does not keep the
        // previous device's icon.
        if (guestDevice.getIconResId() != 0) {
            holder.connectTypeIconView.setImageResource(guestDevice.getIconResId());
        } else {
            holder.connectTypeIconView.setImageDrawable(null);
        }

        return convertView;
    }

    static class ViewHolder2 {
        TextView nameView;

        TextView upStreamView;

        TextView downStreamView;

        TextView typeView;

        ImageView wifiIconView;

        ImageView connectTypeIconView;
    }
}
