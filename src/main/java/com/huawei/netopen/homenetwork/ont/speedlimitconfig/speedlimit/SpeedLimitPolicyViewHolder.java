/*
 * Binds one speed-limit policy row to its view, showing the time range and week days. A tap on the
 * delete button goes to the activity's confirmDeletePolicy, and a tap on the info area goes to
 * openPeriodEditor.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimitPolicy;

import java.util.List;

import unnamed.AppResources3;
import unnamed.WeekUtils;

public class SpeedLimitPolicyViewHolder extends ViewHolder<SpeedLimitPolicyItem> {
    private final Context context;
    private final TextView startTimeView;
    private final TextView weekView;
    /**
     * Reassigned on every bind because holders are reused across rows. The click handlers read it
     * when tapped, so they act on the policy currently bound.
     */
    private HwSpeedLimitPolicy policy;

    public SpeedLimitPolicyViewHolder(@NonNull View itemView, SpeedLimitPeriodActivity activity) {
        super(itemView);
        this.context = activity;
        startTimeView = itemView.findViewById(AppResources3.id.item_speed_limit_time);
        weekView = itemView.findViewById(AppResources3.id.item_speed_limit_week);

        itemView.findViewById(AppResources3.id.bt_speed_limit_item_delete).setOnClickListener(v -> onDeleteClicked(activity, v));
        itemView.findViewById(AppResources3.id.item_speed_limit_Info).setOnClickListener(v ->onItemClicked(activity,v));
    }

    private void onDeleteClicked(SpeedLimitPeriodActivity activity, View v) {
        activity.confirmDeletePolicy(policy);
    }

    private void onItemClicked(SpeedLimitPeriodActivity activity, View v){
        activity.openPeriodEditor(policy);
    }


    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        super.bindViewHolder(adapter, position, payloads);
        policy = mItem.getPolicy();
        // For example, 7:00 and 23:00 show as "7:00-23:00". The char '-' joins as text because the
        // left operand is a String.
        startTimeView.setText(policy.getStartTime()
                + '-'
                + policy.getEndTime());
        // Formats the week list that showPolicies rewrote, using the activity as the context.
        weekView.setText(WeekUtils.getWeekDayNames(context, policy.getWeekList()));

    }
}
