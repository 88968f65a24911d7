/*
 * Lists AppManageInfo descriptions. When showSelection is set, it shows radio icons, with only the
 * selectedPosition row marked as enabled. The selected info is captured while rows are drawn:
 * getView records the info of the selected row when it binds that row, and getSelectedInfo returns
 * that value.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;

import java.util.List;

import unnamed.AppResources3;

/**
 * 信息列表适配器
 *
 */
public class AppManageInfoAdapter extends BaseAdapter {
    private final List<AppManageInfo> infos;
    private final boolean showSelection;
    /**
     * Defaults to 0, so the first row is shown as selected until a caller sets another index.
     */
    private int selectedPosition;
    /**
     * Set only inside getView. It stays null until the selected row has been drawn, and it keeps
     * its last value if the selected index later falls outside the list.
     */
    private AppManageInfo selectedInfo;

    public AppManageInfoAdapter(List<AppManageInfo> infos, boolean showSelection) {
        this.infos = infos;
        this.showSelection = showSelection;
    }

    public AppManageInfo getSelectedInfo() {
        return selectedInfo;
    }

    @Override
    public AppManageInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; the icons and selectedInfo change on the next getView pass for the
     * affected rows.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), AppResources3.layout.item_app_manage, null);
            holder = new InfoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHolder) convertView.getTag();
        }

        AppManageInfo info = infos.get(position);
        holder.description.setText(info.getDescription());
        // Without selection mode, the icon visibilities are left as the layout and any earlier
        // binding left them.
        if (showSelection) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.GONE);
            if (selectedPosition == position) {
                holder.selectedIcon.setImageResource(AppResources3.drawable.ic_radio_button_enabled);
                selectedInfo = info;
            } else {
                holder.selectedIcon.setImageResource(AppResources3.drawable.ic_radio_button_disabled);
            }
        }

        return convertView;
    }

    private static class InfoViewHolder {
        TextView description;

        ImageView selectedIcon;

        ImageView arrowIcon;

        InfoViewHolder(View itemView) {
            description = itemView.findViewById(AppResources3.IdResources.rule_description);
            selectedIcon = itemView.findViewById(AppResources3.IdResources.item_selected);
            arrowIcon = itemView.findViewById(AppResources3.IdResources.item_arrow);
        }
    }
}
