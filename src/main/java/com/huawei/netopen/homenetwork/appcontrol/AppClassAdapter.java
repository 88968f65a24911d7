/*
 * Shows the app-management categories in a two-column grid, with one cell per AppManageClass, and
 * reports row taps to a registered listener. For each cell, getView fills the name and icon
 * through AppControlUtils and picks which grid divider lines to show from the cell's position. It
 * builds the status text from how many of the category's apps are switched on. A change on a
 * cell's switch writes ON or OFF straight back into the shared list and redraws the grid, so the
 * caller's list and the adapter always see the same enable values.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;

import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;

/**
 * 应用类别配置
 *
 */
public class AppClassAdapter extends BaseAdapter {
    /**
     * Both constants are 2 and are read as the grid's column count: SPAN_COUNT picks the
     * right-hand column (odd positions), and COLUMN_COUNT marks the last row (the final two
     * positions).
     */
    private static final int SPAN_COUNT = 2;
    private static final int COLUMN_COUNT = 2;

    private final Context context;
    /**
     * Not copied, so edits made by onSwitchChanged land in the caller's own AppManageClass
     * objects.
     */
    private final List<AppManageClass> classes;
    private OnClassClickListener itemClickListener;

    public AppClassAdapter(Context context, List<AppManageClass> classes) {
        this.context = context;
        this.classes = classes;
    }

    /**
     * Stores the switch state as the category's enable value, then calls notifyDataSetChanged so
     * every cell, including its status text, is rebound. The button argument is not read.
     */
    private void onSwitchChanged(int position, SwitchButton button, boolean checked) {
        classes.get(position).setEnable((checked ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF).getValue());
        notifyDataSetChanged();
    }

    private void onItemClicked(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onClassClick(position);
        }
    }

    @Override
    public AppManageClass getItem(int position) {
        // Returns null when no list was given, matching getCount's zero in that case.
        return classes == null ? null : classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts the category's apps whose enable value equals ON. The count is shown only when the
     * category itself is ON and at least one app is ON. For example, with 3 apps and 2 ON, the
     * limit pattern is formatted with 2 and drawn in the darker colour. Otherwise the no-limit
     * text is drawn in gray.
     */
    private void updateStatusText(final TextView textView, final AppManageClass amc) {
        boolean enabled = amc.getEnable().equals(AppManageEnableStatus.ON.getValue());
        String statusText = context.getString(AppResources3.string.app_manage_app_no_limit);
        if (enabled) {
            int count = 0;
            for (AppManageClass.App app : amc.getApp()) {
                if (TextUtils.equals(app.getEnable(), AppManageEnableStatus.ON.getValue())) {
                    count += 1;
                }
            }

            if (count > 0) {
                String pattern = context.getString(AppResources3.string.app_manage_app_limit_num);

                statusText = String.format(Locale.ROOT, pattern, count);
            } else {
                // An enabled category with no enabled app is shown exactly like a disabled one.
                enabled = false;
            }
        }

        textView.setText(statusText);
        textView.setTextColor(context.getColor(enabled ? AppResources3.color.text_color_v3 : AppResources3.color.text_gray_v3));
    }

    /**
     * With 4 classes, positions 1 and 3 lose the vertical divider as the right column, and
     * position 0 loses it as the first cell. Positions 2 and 3 lose the horizontal divider as the
     * last row. Position 2 then swaps to the end-side vertical line. This method only ever hides
     * or shows lines in these branches and never resets them first.
     */
    private void updateDividers(final ClassViewHolder holder, final int position) {
        if (position % SPAN_COUNT == 1 || position == 0 || position > classes.size() - COLUMN_COUNT) {
            holder.verticalLine.setVisibility(View.GONE);
        }

        if (position >= classes.size() - COLUMN_COUNT) {
            holder.horizontalLine.setVisibility(View.GONE);
        }

        // An even count leaves the last row full, so its left cell is at size-2. An odd count
        // leaves a single last cell at size-1.
        if (classes.size() % COLUMN_COUNT == 0) {
            if (position == classes.size() - COLUMN_COUNT) {
                holder.verticalLine.setVisibility(View.GONE);
                holder.verticalLineStart.setVisibility(View.GONE);
                holder.verticalLineEnd.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == classes.size() - 1) {
                holder.horizontalLine.setVisibility(View.GONE);
                holder.verticalLineStart.setVisibility(View.GONE);
                holder.verticalLineEnd.setVisibility(View.VISIBLE);
            }
        }

        // Runs last, so the first cell's settings override the ones above when position 0 is also
        // in the last row.
        if (position == 0) {
            holder.verticalLine.setVisibility(View.GONE);
            holder.verticalLineStart.setVisibility(View.VISIBLE);
            holder.verticalLineEnd.setVisibility(View.GONE);
        }
    }

    public void setOnClassClickListener(final OnClassClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return classes == null ? 0 : classes.size();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ClassViewHolder viewHolder;
        // The view holder is created once for each inflated row and kept in the tag, so recycled
        // rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), AppResources3.layout.class_control_single, null);

            viewHolder = new ClassViewHolder();
            viewHolder.verticalLine = convertView.findViewById(AppResources3.IdResources.v_line_v);
            viewHolder.verticalLineStart = convertView.findViewById(AppResources3.IdResources.v_line_v_start);
            viewHolder.verticalLineEnd = convertView.findViewById(AppResources3.IdResources.v_line_v_end);
            viewHolder.horizontalLine = convertView.findViewById(AppResources3.IdResources.v_line_h);
            viewHolder.nameText = convertView.findViewById(AppResources3.IdResources.tv_class_name);
            viewHolder.statusText = convertView.findViewById(AppResources3.IdResources.tv_class_status);
            viewHolder.switchView = convertView.findViewById(AppResources3.IdResources.sv_class_control);
            viewHolder.iconView = convertView.findViewById(AppResources3.IdResources.iv_class_icon);
            viewHolder.rowView = convertView.findViewById(AppResources3.IdResources.rl_class);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassViewHolder) convertView.getTag();
        }

        updateDividers(viewHolder, position);

        AppManageClass amc = classes.get(position);
        viewHolder.nameText.setText(AppControlUtils.getCategoryName(context, amc.getName()));
        viewHolder.iconView.setImageDrawable(AppControlUtils.getCategoryIcon(context, amc.getName()));

        // The switch is hidden, but its checked state and listener are still bound so that
        // onSwitchChanged stays wired.
        viewHolder.switchView.setVisibility(View.GONE);
        viewHolder.switchView.setChecked(amc.getEnable().equals(AppManageEnableStatus.ON.getValue()));
        updateStatusText(viewHolder.statusText, amc);
        // The lambdas capture this binding's position, so they are set again on every bind to
        // replace those left on a recycled row.
        viewHolder.switchView.setOnCheckedChangeListener((button, checked) -> onSwitchChanged(position, button, checked));
        viewHolder.rowView.setOnClickListener(v -> onItemClicked(position, v));

        return convertView;
    }

    public interface OnClassClickListener {
        void onClassClick(int position);
    }

    /**
     * Holds the views found once for each row: three vertical divider variants, the horizontal
     * divider, the texts, the switch, the icon and the clickable row container.
     */
    private static class ClassViewHolder {
        View verticalLine;

        View verticalLineStart;

        View verticalLineEnd;

        View horizontalLine;

        TextView nameText;

        TextView statusText;

        SwitchButton switchView;

        ImageView iconView;

        RelativeLayout rowView;
    }
}
