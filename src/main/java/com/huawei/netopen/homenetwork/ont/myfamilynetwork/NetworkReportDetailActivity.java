/*
 * Shows a scrolling list of per-day traffic reports for one device, each day drawn as a combined
 * chart of hourly traffic bars and an online-time line. init reads the device MAC and name from
 * the launching intent and asks a RunningReportDataProvider for the flows. Each TrafficFlow is
 * wrapped in an Item whose factory builds a TrafficChartViewHolder. On success the items replace
 * the adapter's list; on failure the error is logged and shown as a toast. Each holder fills its
 * text fields, then builds its chart from the bound item's hourly flow data, scaling bar heights
 * and the left axis to one shared unit.
 */
package com.huawei.netopen.homenetwork.ont.myfamilynetwork;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.entity.TrafficFlow;
import com.huawei.netopen.homenetwork.ontmanage.model.RunningReportDataProvider;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.SpeedUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.DataSizeFormat;
import unnamed.NiceNumbers;

public class NetworkReportDetailActivity extends UIActivity {
    private static final String TAG = NetworkReportDetailActivity.class.getSimpleName();

    /**
     * Intent extra holding the MAC that init passes to RunningReportDataProvider.
     */
    public static final String EXTRA_STA_DEVICE_MAC = "STA_DEVICE_MAC";

    /**
     * Optional intent extra for the title; when it is null or empty the running-report string is
     * shown instead.
     */
    public static final String EXTRA_DEVICE_NAME = "DEVICE_NAME";

    /**
     * Top of the right axis in minutes; line points are capped one below it.
     */
    private static final int MAX_ONLINE_MINUTES = 60;

    private static final int SECONDS_PER_MINUTE = 60;

    private static final int HOURS_PER_DAY = 24;

    private static final int BYTES_PER_KB = 1024;

    private static final int BYTES_PER_MB = 1024 * 1024;

    private static final int ANIMATION_DURATION_MS = 2000;

    /**
     * Added on both sides of the x range so the bars at the first and last index are drawn whole:
     * half of BAR_WIDTH is 0.3, less than 0.5.
     */
    private static final float AXIS_PADDING = 0.5f;

    private static final int LABEL_INTERVAL = 3;

    /**
     * Used both as the number of forced y-axis labels and as a divisor for the smallest bar
     * height.
     */
    private static final int LABEL_COUNT = 6;

    /**
     * Together with LABEL_COUNT, sets the smallest non-zero bar to the scaled peak divided by 6
     * and then by 7.
     */
    private static final int STEP_DIVISOR = 7;

    private static final int DEFAULT_DIGITS = 2;

    /**
     * Bar width in x units; indexes are one unit apart, leaving a 0.4 gap between bars.
     */
    private static final float BAR_WIDTH = 0.6f;

    /**
     * Assigned in init and filled from the request callback.
     */
    private RecyclerViewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_network_performance_report_detail;
    }

    @Override
    protected void init(Bundle bundle) {
        findViewById(AppResources.IdResources.iv_top_left).setOnClickListener(this::onBackClicked);
        TextView titleView = findViewById(AppResources.IdResources.iv_top_title);
        String deviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);
        if (!TextUtils.isEmpty(deviceName)) {
            titleView.setText(deviceName);
        } else {
            titleView.setText(AppResources.StringIds.running_report);
        }
        RecyclerView recyclerView = findViewById(AppResources.IdResources.rv_network_performance_report_detail);
        recyclerView.setAdapter(adapter = new RecyclerViewAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shared by every Item created below, so each list row is inflated from the same item
        // layout and bound by a TrafficChartViewHolder.
        RecyclerViewAdapter.ViewHolderFactory factory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<RunningReportDataProvider.Item> createViewHolder(LayoutInflater inflater,
                    ViewGroup parent) {
                View itemView = inflater.inflate(AppResources.layout.item_network_performance_report_detail, parent,
                        false);
                return new TrafficChartViewHolder(itemView);
            }
        };
        LinearLayout chartLayout = findViewById(AppResources.IdResources.ll_item_chart);
        String staDeviceMac = getIntent().getStringExtra(EXTRA_STA_DEVICE_MAC);
        // Subclassed only to attach the factory to each item the provider creates from a
        // TrafficFlow.
        RunningReportDataProvider runningReportDataProvider = new RunningReportDataProvider(this, staDeviceMac, 0) {
            @Override
            protected RunningReportDataProvider.Item createItem(TrafficFlow trafficFlow) {
                return new RunningReportDataProvider.Item(trafficFlow, factory);
            }
        };
        runningReportDataProvider.requestFlow(new Callback<List<RunningReportDataProvider.Item>>() {
            @Override
            public void handle(List<RunningReportDataProvider.Item> items) {
                // Both callbacks hide ll_item_chart from the activity layout, whether or not data
                // arrived.
                chartLayout.setVisibility(View.GONE);
                // The adapter gets a new ArrayList copy, so later changes to the provider's list
                // do not reach it.
                adapter.setDataList(new ArrayList<>(items));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException e) {
                chartLayout.setVisibility(View.GONE);
                Logger.error(TAG, "Fail to get traffic data %s", e.getErrorMessage());
                // The toast text is looked up from the error code; the raw message goes only to
                // the log.
                ToastUtil.show(NetworkReportDetailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });

    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Binds one day's TrafficFlow: text summaries plus a combined chart whose left axis carries
     * traffic bars and whose right axis carries online minutes. Each bind rebuilds the chart data
     * from scratch.
     */
    private class TrafficChartViewHolder extends ViewHolder<RunningReportDataProvider.Item> {
        /**
         * Start value for the peak search, below any non-negative sum, so the first point replaces
         * it; with no points the -1 itself is formatted.
         */
        private static final float MIN_PEAK_SENTINEL = -1.0f;

        /**
         * Used as the line width in createLineData.
         */
        private static final int DEFAULT_LINE_COUNT = 2;

        protected CombinedChart chart;

        /**
         * Built in setupChart and read by configureXAxis for the x range, so the axes must be
         * configured after it is set.
         */
        private CombinedData combinedData;

        private final TextView dailyOnlineDurationView;

        private final TextView totalTrafficView;

        private final TextView totalTrafficUnitView;

        private final TextView dateView;

        private final TextView onlineTimeUnitView;

        private final TextView trafficUnitView;

        TrafficChartViewHolder(@NonNull View view) {
            super(view);
            chart = view.findViewById(AppResources.IdResources.combined_chart);
            dailyOnlineDurationView = view.findViewById(AppResources.IdResources.tv_daily_total_online_duration);
            totalTrafficView = view.findViewById(AppResources.IdResources.tv_total_used_traffic);
            totalTrafficUnitView = view.findViewById(AppResources.IdResources.tv_total_used_traffic_Unit);
            dateView = view.findViewById(AppResources.IdResources.tv_date);
            onlineTimeUnitView = view.findViewById(AppResources.IdResources.tv_online_time_Unit);
            trafficUnitView = view.findViewById(AppResources.IdResources.tv_traffic_Unit);
        }

        /**
         * Data is created and set on the chart before the axes are configured, because
         * configureXAxis reads the x range from combinedData. Touch is off, so the view cannot be
         * panned and the 25-unit visible range limit alone decides how much is shown.
         */
        private void setupChart() {
            combinedData = new CombinedData();
            combinedData.setData(createLineData());
            combinedData.setData(createBarData());
            chart.setData(combinedData);
            configureXAxis();
            configureRightAxis();
            configureLeftAxis();
            configureLegend(false);
            chart.setTouchEnabled(false);
            chart.getDescription().setEnabled(false);
            chart.setDrawGridBackground(false);
            chart.setDrawBarShadow(false);
            chart.animateX(ANIMATION_DURATION_MS, Easing.EaseInSine);
            chart.getXAxis().setDrawGridLines(false);
            chart.setVisibleXRangeMaximum(25);
            chart.getAxisLeft().setDrawAxisLine(false);
            chart.getAxisRight().setDrawAxisLine(false);
            chart.getAxisLeft().setGridColor(
                    NetworkReportDetailActivity.this.getResources().getColor(AppResources.color.curvechart_AXIS));
        }

        /**
         * Returns the highest hourly up plus down sum, formatted by SpeedUtil. Example: points of
         * 100+50 and 300+20 give 320.
         */
        private String formatPeakTraffic() {
            float peakTraffic = MIN_PEAK_SENTINEL;
            List<TrafficFlow.FlowData> flowDataList =
                    mItem.getFlow().getFlowData();
            for (TrafficFlow.FlowData data : flowDataList) {
                if (peakTraffic < (data.getUp() + data.getDown())) {
                    peakTraffic = data.getUp() + data.getDown();
                }
            }
            return SpeedUtil.formatSpeed(peakTraffic);
        }

        /**
         * Values within 1e-6 of zero print as "0" without going through DataSizeFormat; otherwise
         * the value is converted using the string SpeedUtil produced for it.
         */
        private String formatTraffic(float trafficValue, String trafficString) {
            if (Math.abs(trafficValue) < 1e-6f) {
                return "0";
            }
            return String.valueOf(DataSizeFormat.formatConverted(trafficValue, trafficString));
        }

        /**
         * The legend ends up disabled in every case; passing true only sets its text colour and
         * size first.
         */
        private void configureLegend(boolean visible) {
            ComponentBase legend = chart.getLegend();
            if (visible) {
                legend.setTextColor(AppResources.color.text_black_90_v3);
                legend.setTextSize(AppResources.dimen.text_size10);
            }
            legend.setEnabled(false);
        }

        private void configureXAxis() {
            List<String> times = new ArrayList<>();
            List<TrafficFlow.FlowData> flowDataList =
                    mItem.getFlow().getFlowData();
            // Only every third hour gets a label
            for (TrafficFlow.FlowData data : flowDataList) {
                // Labels come from the first two characters of the hour string, so each
                // getHourTime value needs at least two characters with a numeric hour. Example:
                // "03:00" gives 3 % 3 == 0 and keeps its label, while "04:00" gets an empty one.
                times.add((StringUtils.stringToInt(data.getHourTime().substring(0, 2)) % LABEL_INTERVAL == 0)
                        ? data.getHourTime() : "");
            }
            XAxis xAxis = chart.getXAxis();
            ValueFormatter xAxisValueFormatter = new IndexAxisValueFormatter(times);
            xAxis.setValueFormatter(xAxisValueFormatter);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setCenterAxisLabels(true);
            xAxis.setAxisLineColor(
                    NetworkReportDetailActivity.this.getResources().getColor(AppResources.color.curvechart_AXIS));
            // With x values 0 to n-1, the axis spans -0.5 to n-0.5.
            xAxis.setAxisMinimum(combinedData.getXMin() - AXIS_PADDING);
            xAxis.setAxisMaximum(combinedData.getXMax() + AXIS_PADDING);
            // One label slot per data point, so each index can show its string from the formatter.
            xAxis.setLabelCount(mItem.getFlow().getFlowData().size());
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setTextColor(AppResources.color.text_gray);
        }

        private void configureLeftAxis() {
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            float totalPeakValue = mItem.getFlow().getTotalPeakValue();
            float value = totalPeakValue;
            int roundDigit = BYTES_PER_KB;
            // The peak is scaled down to the same unit step as in createBarData, for example
            // 3,145,728 bytes becomes 3.0. Like the loop there, this keeps dividing until the
            // value is at most 1024.
            while (value > roundDigit) {
                value /= roundDigit;
            }
            // The rounded value becomes the axis top; if it is within 1e-6 of zero, the axis falls
            // back to 0 to 5.
            float roundValue = (float) NiceNumbers.roundUp(value);
            if (roundValue < 1e-6f) {
                roundValue = 5;
            }
            // A top with a fractional part, such as 2.5, gets two-decimal labels (0.00, 0.50, 1.00
            // …); whole-number tops keep the default formatter.
            boolean ifNeedFormat = roundValue % 1.f > 1e-6f;
            if (ifNeedFormat) {
                final DecimalFormat formatter = new DecimalFormat("0.00");
                leftAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return formatter.format(value);
                    }
                });
            }
            leftAxis.setAxisMaximum(roundValue);
            leftAxis.setTextColor(AppResources.color.text_gray);
            leftAxis.setDrawGridLines(true);
            // The true flag forces exactly six evenly spaced labels from 0 to the top.
            leftAxis.setLabelCount(LABEL_COUNT, true);
        }

        private void configureRightAxis() {
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setAxisMinimum(0f);
            // 0 to 60 with six forced labels gives 0, 12, 24, 36, 48 and 60.
            rightAxis.setAxisMaximum(MAX_ONLINE_MINUTES);
            rightAxis.setTextColor(AppResources.color.text_gray);
            rightAxis.setDrawGridLines(false);
            rightAxis.setLabelCount(LABEL_COUNT, true);
        }

        /**
         * Scales every hourly total by the same power of 1024 that brings the day's peak to 1024
         * or below, so the bars and the left axis share one unit. Example: a peak of 3,145,728
         * bytes takes two divisions to reach 3.0, and a total of 1,048,576 becomes 1.0.
         */
        public BarData createBarData() {
            float totalPeakValue = mItem.getFlow().getTotalPeakValue();
            int tryCount = 0;
            while (totalPeakValue > BYTES_PER_KB) {
                totalPeakValue /= BYTES_PER_KB;
                tryCount++;
            }
            List<BarEntry> entries = new ArrayList<>();
            for (int index = 0; index < (mItem.getFlow().getFlowData()
                    .size()); index++) {
                float total = (float) (mItem
                        .getFlow().getFlowData().get(index).getTotal() / Math.pow(BYTES_PER_KB, tryCount));
                // Non-zero bars get a minimum height so they stay visible
                if (total > 1e-6f) {
                    // With a scaled peak of 3.0 the floor is 3 / 6 / 7 ≈ 0.071, so a total of 0.01
                    // is drawn at 0.071, while a zero total stays flat.
                    total = total < (totalPeakValue / LABEL_COUNT / STEP_DIVISOR)
                            ? totalPeakValue / LABEL_COUNT / STEP_DIVISOR : total;
                }
                entries.add(new BarEntry(index, total));
            }
            BarDataSet barDataSet = new BarDataSet(entries, "");
            // Bars use the left axis, whose top configureLeftAxis derives from the same scaled
            // peak.
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setColor(
                    NetworkReportDetailActivity.this.getResources().getColor(AppResources.color.combineChart_bar));
            barDataSet.setDrawValues(false);
            BarData d = new BarData();
            d.addDataSet(barDataSet);
            d.setBarWidth(BAR_WIDTH);
            return d;
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            // The text views and the chart read mItem; setupChart runs last and rebuilds the chart
            // for the bound item.
            super.bindViewHolder(adapter, position, payloads);
            TrafficFlow flow = mItem.getFlow();
            dateView.setText(flow.getDayTime(NetworkReportDetailActivity.this));
            dailyOnlineDurationView.setText(flow.getTotalOnlineTime(NetworkReportDetailActivity.this));
            float totalTraffic = flow.getTotalUp() + flow.getTotalDown();
            // The formatted total also serves as the unit string: formatTraffic converts the
            // number with it, and the unit view shows it as is.
            String trafficString = SpeedUtil.formatSpeed(totalTraffic);
            totalTrafficView.setText(formatTraffic(totalTraffic, trafficString));
            totalTrafficUnitView.setText(trafficString);
            onlineTimeUnitView.setText(AppResources.StringIds.minutes);
            // This view shows the day's peak hourly traffic, formatted, rather than a fixed unit.
            trafficUnitView.setText(formatPeakTraffic());
            setupChart();
        }

        /**
         * Builds the online-time line on the right axis from indexes 0 to size-2, so it has one
         * point fewer than the bars. Each value is the online time divided by 60 and capped at 59;
         * for example, 3600 gives 60 and is drawn at 59, keeping the line under the 60-minute axis
         * top.
         */
        public LineData createLineData() {
            List<Entry> values = new ArrayList<>();
            for (int index = 0; index < mItem
                    .getFlow().getFlowData().size() - 1; index++) {
                float onlineTime = Math.min(mItem.getFlow().
                        getFlowData().get(index).getOnlineTime() / SECONDS_PER_MINUTE, MAX_ONLINE_MINUTES - 1);
                values.add(new Entry(index, onlineTime));
            }
            LineDataSet lineDataSet = new LineDataSet(values, "");
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            lineDataSet.setColor(
                    NetworkReportDetailActivity.this.getResources().getColor(AppResources.color.combineChart_line));
            lineDataSet.setLineWidth(DEFAULT_LINE_COUNT);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            LineData d = new LineData();
            d.addDataSet(lineDataSet);
            return d;
        }
    }
}
