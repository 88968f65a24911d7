/*
 * Binds one device row: the item's icon, a display name from ApImageHelper, and parental-control
 * and speed-limit badges. A click on the row opens StaDetailActivity for the device's MAC,
 * reaching the activity through the fragment held by DeviceListAdapter. That means the holder only
 * works inside that adapter. formatTime is a helper for subclasses that show times.
 */
package com.huawei.netopen.homenetwork.ont.device.listfragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ApImageHelper;
import unnamed.AppResources3;
import unnamed.LoginUtil;

/**
 * 设备列表项视图
 */
public class DeviceViewHolder<T extends DeviceItem> extends ViewHolder<T> {
    /**
     * A seconds timestamp such as 1700000000 has 10 digits, while its millisecond form has 13, so
     * the digit count tells the two apart.
     */
    private static final int SECONDS_TIMESTAMP_LENGTH = 10;

    protected ImageView deviceIcon;

    protected TextView deviceName;

    protected TextView deviceDesc;

    /**
     * 上网管控的已受控显示
     */
    protected ImageView parentCtrlIcon;

    /**
     * 限速已打开显示
     */
    protected ImageView speedLimitIcon;

    /**
     * One formatter is shared by every holder, and the pattern ends with a space that appears in
     * each formatted string.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd HH:mm ", Locale.ENGLISH);

    public DeviceViewHolder(@NonNull final View itemView) {
        super(itemView);

        // findViewById returns null when the layout lacks an id, which is why the two badge fields
        // are null-checked in bindViewHolder.
        this.deviceIcon = (ImageView) itemView.findViewById(AppResources3.IdResources.iv_device_icon);
        this.deviceName = (TextView) itemView.findViewById(AppResources3.IdResources.tv_device_name);
        this.deviceDesc = (TextView) itemView.findViewById(AppResources3.IdResources.tv_device_des);

        this.parentCtrlIcon = (ImageView) itemView.findViewById(AppResources3.IdResources.iv_parent_ctrl_icon);
        this.speedLimitIcon = (ImageView) itemView.findViewById(AppResources3.IdResources.iv_speed_limit);
    }

    /**
     * Example: 1700000000 becomes "1700000000000" and is read as milliseconds. A 13-digit value,
     * or a value of any length other than 10, is passed to Date unchanged.
     */
    protected synchronized String formatTime(final long timestamp) {
        String stringTimestamp = String.valueOf(timestamp);
        // 秒级时间戳补齐为毫秒
        if (stringTimestamp.length() == SECONDS_TIMESTAMP_LENGTH) {
            stringTimestamp = stringTimestamp + "000";
        }

        final Date date = new Date(Long.parseLong(stringTimestamp));
        return DATE_FORMAT.format(date);
    }

    @Override
    protected void bindViewHolder(final RecyclerViewAdapter adapter, final int position, final List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);

        final LanDevice device = this.mItem.device;
        this.deviceIcon.setImageResource(this.mItem.getIconResId());
        this.deviceName.setText(ApImageHelper.getDeviceName(device));

        // On local login this badge's visibility is not touched, so it keeps whatever state the
        // layout or an earlier bind left.
        if (this.parentCtrlIcon != null && !LoginUtil.isLocalLogin()) {
            this.parentCtrlIcon.setVisibility(this.mItem.selected ? View.VISIBLE : View.GONE);
        }

        if (this.speedLimitIcon != null) {
            // The badge shows when either direction has a nonzero limit. For example, down 0 and
            // up 512 gives VISIBLE, and only 0 and 0 hides it.
            if (device.getDownLimitSpeed() == 0 && device.getUpLimitSpeed() == 0) {
                this.speedLimitIcon.setVisibility(View.GONE);
            } else {
                this.speedLimitIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void handleViewClicked(final RecyclerViewAdapter adapter, final View view) {
        // The cast requires the holder to sit in a DeviceListAdapter. getActivity() is null once
        // the fragment is detached, and then the click is ignored.
        final Activity activity = ((DeviceListAdapter) adapter).getFragment()
                .getActivity();

        if (activity == null) {
            return;
        }

        final Intent staDetailIntent = new Intent(activity, StaDetailActivity.class);
        staDetailIntent.putExtra("translate_mac", mItem.device
                .getMac());
        activity.startActivity(staDetailIntent);

    }

}
