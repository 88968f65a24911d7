/*
 * Shows a device's average upload and download rates as a single chart card in a list, for one day
 * or one week depending on statType. When the view is created, the fragment puts an empty
 * placeholder item in the adapter. It then asks its ApRunningReportDataProvider for stats, and the
 * provider's createItem override wraps each ApSpeed in a SpeedItem that uses the shared
 * viewHolderFactory. On success the adapter list is replaced, and SpeedViewHolder turns the item's
 * speed points into chart series, axis labels and the header figures.
 */
package com.huawei.netopen.homenetwork.ontmanage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.FormatTimeUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.entity.ApSpeed;
import com.huawei.netopen.homenetwork.common.view.ChartUtils;
import com.huawei.netopen.homenetwork.common.view.CurveChartView;
import com.huawei.netopen.homenetwork.ontmanage.model.ApRunningReportDataProvider;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.SpeedUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppResources3;
import unnamed.DataSizeFormat;

public class ApDataCountFragment extends Fragment {
    private static final String TAG = ApDataCountFragment.class.getSimpleName();

    /**
     * 0 takes the day path (day chart mode, HH:mm time labels); any other value takes the week
     * path; the same value is handed to the provider, so both choose the same period.
     */
    private final int statType;

    private final ApRunningReportDataProvider dataProvider;

    private RecyclerViewAdapter adapter;

    /**
     * One factory serves every SpeedItem, so each row inflates item_ap_data_count and is bound by
     * SpeedViewHolder; it is an instance field because SpeedViewHolder is an inner class that
     * reads this fragment's statType and lifecycle.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<SpeedItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(AppResources3.layout.item_ap_data_count, parent, false);
            return new SpeedViewHolder(view);
        }
    };

    /**
     * The layout id goes to the Fragment constructor, so the base class inflates it and
     * onViewCreated only looks views up; the anonymous provider subclass is how fetched ApSpeed
     * values become SpeedItems bound to this fragment's factory.
     */
    public ApDataCountFragment(String deviceId, int statType) {
        super(AppResources3.layout.fragment_ont_running_report);
        this.statType = statType;
        this.dataProvider = new ApRunningReportDataProvider(deviceId, statType) {
            @Override
            protected SpeedItem createItem(ApSpeed apSpeed) {
                return new SpeedItem(apSpeed, viewHolderFactory);
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView rvRunningReport = view.findViewById(AppResources3.id.rv_running_report);
        // The adapter is stored in the field as it is attached, because the load callback below
        // reuses the same instance.
        rvRunningReport.setAdapter(adapter = new RecyclerViewAdapter());
        rvRunningReport.setLayoutManager(new LinearLayoutManager(getActivity()));

        // initialize
        ApSpeed initialSpeed = new ApSpeed(new ArrayList<>(), 0);
        // A placeholder with an empty speed list makes the card appear before data arrives;
        // bindViewHolder returns early on an empty list, so the chart stays unfilled until real
        // data replaces this item.
        adapter.setDataList(Collections.singletonList(new SpeedItem(initialSpeed, viewHolderFactory)));

        dataProvider.loadStats(new Callback<List<SpeedItem>>() {
            @Override
            public void handle(List<SpeedItem> recordData) {
                // The provider delivers an immutable single-element list, so it is copied into a
                // new ArrayList before being handed to the adapter.
                adapter.setDataList(new ArrayList<>(recordData));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException ae) {
                Logger.error(TAG, "Fail to get traffic data %s", ae.getErrorMessage());
                ToastUtil.show(getActivity(), ErrorMessageUtil.getErrorMessageFromApp(ae.getErrorCode()));
            }
        });
    }

    /**
     * Declared non-static so it can read the outer statType and tie the chart to the fragment's
     * lifecycle.
     */
    private class SpeedViewHolder extends ViewHolder<SpeedItem> {
        protected TextView upSpeedView;

        protected TextView upSpeedUnitView;

        protected TextView downSpeedView;

        protected TextView downSpeedUnitView;

        protected CurveChartView curveChartView;

        protected TextView averageTypeView;

        SpeedViewHolder(@NonNull View itemView) {
            super(itemView);
            downSpeedView = itemView.findViewById(AppResources3.id.tv_down_speed);
            downSpeedUnitView = itemView.findViewById(AppResources3.id.tv_down_speed_unit);
            upSpeedView = itemView.findViewById(AppResources3.id.tv_up_speed);
            upSpeedUnitView = itemView.findViewById(AppResources3.id.tv_up_speed_unit);
            averageTypeView = itemView.findViewById(AppResources3.id.average_type_tip);
            curveChartView = itemView.findViewById(AppResources3.id.curve_chart_view);
            // The chart is bound to the fragment's lifecycle rather than to the view's.
            curveChartView.bindLifecycle(getLifecycle());
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // Day mode is set only for statType 0; the week path instead changes the average
            // caption text and leaves the chart mode as it was.
            if (statType == 0) {
                curveChartView.setDay(true);
            } else {
                averageTypeView.setText(AppResources3.string.average_rate_day);
            }

            List<ApSpeed.SpeedData> speedDataList = mItem.getSpeed().getSpeedDataList();

            // The placeholder item from onViewCreated ends here, so the chart and header keep
            // whatever they showed before.
            if (speedDataList.isEmpty()) {
                return;
            }
            List<String> xLabels = new ArrayList<>();
            ArrayList<Float> yLabels = new ArrayList<>();
            List<List<Float>> datas = new ArrayList<>();

            List<Float> upData = new ArrayList<>();
            List<Float> downData = new ArrayList<>();

            float maxYData = 0;
            for (ApSpeed.SpeedData speedData : speedDataList) {
                // An average that is missing or fails to parse counts as 0, so one bad point plots
                // at zero instead of aborting the bind.
                float uaData = StringUtils.silentParseFloat(speedData.getAverageUs(), 0);
                upData.add(uaData);
                float downAverage = StringUtils.silentParseFloat(speedData.getAverageDs(), 0);
                downData.add(downAverage);

                String time = speedData.getTime();

                // Only day points are reformatted to HH:mm; week labels keep the time string
                // exactly as the data supplied it.
                if (statType == 0) {
                    time = FormatTimeUtil.formatDataTime("HH:mm", time);
                }
                xLabels.add(time);

                // Tracks the largest value in either series, e.g. points (up 3, down 8) and (up 5,
                // down 2) give 8; because it starts at 0, the peak is never below 0.
                maxYData = Math.max(Math.max(uaData, downAverage), maxYData);
            }
            // yLabels is still empty here; it goes to computeYScale together with the peak and
            // both series, and whatever the call leaves in these lists is what the chart receives
            // below.
            ChartUtils.computeYScale(maxYData, yLabels, upData, downData);
            // The series order is upload first, then download.
            datas.add(upData);
            datas.add(downData);

            curveChartView.setXLabels(xLabels);
            curveChartView.setYLabels(yLabels);
            // The axis unit label is taken from the peak value, so all axis labels share the unit
            // chosen for the largest point.
            curveChartView.setYLabelUnit(SpeedUtil.formatSpeed(maxYData));
            curveChartView.setDatas(datas);
            curveChartView.startAnimation();
            curveChartView.postInvalidate();

            // The header figures are read back from the chart after setDatas, so they show the
            // chart's own up and down values, not values recomputed here.
            downSpeedView.setText(DataSizeFormat.formatTrafficWithUnit(curveChartView.getDownData(), 2, false));
            downSpeedUnitView.setText(SpeedUtil.formatSpeed(curveChartView.getDownData()));
            upSpeedView.setText(DataSizeFormat.formatTrafficWithUnit(curveChartView.getUpData(), 2, false));
            upSpeedUnitView.setText(SpeedUtil.formatSpeed(curveChartView.getUpData()));
        }
    }

    /**
     * Static, so the data provider can create items without a fragment instance; it only carries
     * the ApSpeed and the factory that renders it.
     */
    public static class SpeedItem extends ListItem {
        private final ApSpeed speed;

        public SpeedItem(ApSpeed speed, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.speed = speed;
        }

        public ApSpeed getSpeed() {
            return speed;
        }
    }
}
