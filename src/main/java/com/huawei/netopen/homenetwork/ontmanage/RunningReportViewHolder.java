/*
 * Shows one running-report card: the download and upload totals, the online duration, the peak
 * time and the date, plus a two-page ViewPager with a download bar chart and an upload bar chart.
 * The constructor builds both chart pages as TrafficChartPanel instances. It ties the indicator
 * clicks and page changes together, and it writes the selected page into the item through
 * setState. bindViewHolder fills the text views from the item's TrafficFlow, renders both panels,
 * and then restores the page saved in the item. Each panel sizes its axis from its peak value: the
 * peak is rounded to a nice value and split into five divisions, which gives six axis labels.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.homenetwork.common.entity.TrafficFlow;
import com.huawei.netopen.homenetwork.common.view.BarChartViewS;
import com.huawei.netopen.homenetwork.ontmanage.model.RunningReportDataProvider;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.SpeedUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;
import unnamed.DataSizeFormat;
import unnamed.NiceNumbers;

/**
 * View holder for one running report item with download and upload traffic charts.
 */
public class RunningReportViewHolder extends ViewHolder<RunningReportDataProvider.Item> {

    /**
     * Number of axis labels, one more than DIVISION_COUNT, so the labels run from 0 up to five
     * divisions.
     */
    private static final int STANDARD_VALUE_COUNT = 6;

    /**
     * Label interval passed to the chart, but only in hour mode.
     */
    private static final int HOUR_INTERVAL = 3;

    private static final int DIVISION_COUNT = 5;

    /**
     * timeMode value that picks hour labels for the bars and for the peak time; any other value
     * uses day labels.
     */
    private static final int PEAK_HOUR_MODE = 0;

    private static final int PEAK_DAY_MODE = 1;

    private static final int NO_POSITION = -1;

    /**
     * Supplies the lifecycle, resources and strings used by both chart panels and the bind code.
     */
    private final Fragment fragment;

    private final int timeMode;

    private final TextView tvDownstreamTraffic;

    private final TextView tvDownstreamUnit;

    private final TextView tvUpstreamTraffic;

    private final TextView tvUpstreamUnit;

    private final TextView tvTotalOnlineDuration;

    private final ImageView internetPeakHoursIcon;

    private final TextView tvOnlinePeakTime;

    private final TextView tvDate;

    private final ViewPager chartPager;

    /**
     * Page 0 of chartPager, which the down indicator selects.
     */
    private final TrafficChartPanel downPanel;

    /**
     * Page 1 of chartPager, which the up indicator selects.
     */
    private final TrafficChartPanel upPanel;

    private final View downIndicator;

    private final View upIndicator;

    /**
     * Non-static so that it can read fragment, timeMode and the holder's current mItem; the
     * isDownload flag picks the down or up figures everywhere.
     */
    private final class TrafficChartPanel {

        View root;

        TextView unitText;

        BarChartViewS chart;

        boolean isDownload;

        private TrafficChartPanel(LayoutInflater inflater, boolean isDownload) {
            this.isDownload = isDownload;
            // Inflated with no parent; ChartPagerAdapter attaches the view to the pager later.
            this.root = inflater.inflate(AppResources3.layout.item_ont_running_report_chat, null);
            this.unitText = root.findViewById(AppResources3.id.tv_unit);
            this.chart = root.findViewById(AppResources3.id.ont_barChartView);
            chart.bindLifecycle(fragment.getLifecycle());
        }

        /**
         * Uses the download peak's down value or the upload peak's up value, and falls back to 0
         * when that peak entry is null.
         */
        private float peakValue(TrafficFlow tf) {
            if (isDownload) {
                TrafficFlow.FlowData downloadPeak = tf.getDownloadPeak();
                return downloadPeak != null ? downloadPeak.getDown() : 0;
            } else {
                TrafficFlow.FlowData uploadPeak = tf.getUploadPeak();
                return uploadPeak != null ? uploadPeak.getUp() : 0;
            }
        }

        /**
         * Values below 1e-6 draw no bar. Any other value is converted to the chart unit and raised
         * to at least a seventh of one division, so that a tiny but nonzero bar stays visible. For
         * example, with singleValue 7 a value that converts to 0.2 is drawn at height 1.
         */
        private float barHeight(float value, String unit, float singleValue) {
            if (value < 0.000001f) {
                return 0;
            }

            return Math.max(DataSizeFormat.convertToUnit(value, unit), singleValue / 7);
        }

        private void bindChart(float peak, String unit) {
            // The peak is first converted with SpeedUtil and then expressed in the unit chosen
            // from it, so the axis and the bars share one unit.
            float maxValue = DataSizeFormat.convertToUnit(SpeedUtil.convertSpeed(peak), unit);
            // One division is a fifth of the rounded peak. For example, if 37 rounds to 40, each
            // division is 8 and the labels are 0, 8, 16, 24, 32 and 40.
            float singleValue = ((float) NiceNumbers.roundToNiceValue(maxValue)) / DIVISION_COUNT;

            float[] standards = new float[STANDARD_VALUE_COUNT];
            for (int i = 0; i < STANDARD_VALUE_COUNT; i++) {
                standards[i] = i * singleValue;
            }

            chart.setStandardValues(standards);

            List<HashMap<String, Object>> chartItemList = new ArrayList<>();
            // Adds one bar per FlowData entry, in list order. Both directions store the bar height
            // under the "downCount" key.
            for (TrafficFlow.FlowData flowData : mItem.getFlow().getFlowData()) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("startXNo", timeMode == PEAK_HOUR_MODE ? flowData.getHourTime() : flowData.getDayTime());
                float value = isDownload ? flowData.getDown() : flowData.getUp();
                hashMap.put("downCount", barHeight(value, unit, singleValue));
                chartItemList.add(hashMap);
            }

            chart.setData(chartItemList);
            // The animation starts only while the fragment is resumed; in any other state the data
            // is set without animating.
            if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                chart.startAnimation();
            }

            if (timeMode == PEAK_HOUR_MODE) {
                chart.setInterval(HOUR_INTERVAL);
            }

            int color = isDownload ? AppResources3.color.bar_chart_up : AppResources3.color.bar_chart_down;
            chart.setBarColor(fragment.getResources().getColor(color));
        }

        /**
         * The unit is chosen from the real peak. A peak near zero is replaced by 5, so the axis
         * still gets nonzero divisions when there is no traffic.
         */
        public void render(TrafficFlow oflow) {
            // get peak value
            float peak = peakValue(oflow);

            // format value
            String unit = SpeedUtil.formatSpeed(peak);

            // bind chart
            bindChart(peak < 0.000001f ? 5 : peak, unit);

            // bind unit
            String title = fragment.getString(isDownload ? AppResources3.string.download : AppResources3.string.upload);
            // Locale.ENGLISH keeps the label format fixed, for example "Download (unit)", whatever
            // the device language is.
            unitText.setText(String.format(Locale.ENGLISH, "%s (%s)", title, unit));
        }
    }

    /**
     * Serves a fixed list of views that are built in advance. Each view acts as its own page key,
     * which is why isViewFromObject only compares the view with the object.
     */
    private static final class ChartPagerAdapter extends PagerAdapter {

        private final List<View> views;

        private ChartPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return views.size();
        }
    }

    public RunningReportViewHolder(Fragment fragment, LayoutInflater inflater, @NonNull View itemView, int timeMode) {
        super(itemView);

        this.fragment = fragment;
        this.timeMode = timeMode;

        tvDownstreamTraffic = itemView.findViewById(AppResources3.id.tv_downstream_traffic);
        tvDownstreamUnit = itemView.findViewById(AppResources3.id.tv_downstream_unit);
        tvUpstreamTraffic = itemView.findViewById(AppResources3.id.tv_upstream_traffic);
        tvUpstreamUnit = itemView.findViewById(AppResources3.id.tv_upstream_unit);

        tvTotalOnlineDuration = itemView.findViewById(AppResources3.id.tv_total_online_duration);
        internetPeakHoursIcon = itemView.findViewById(AppResources3.id.internet_peak_hours_icon);
        tvOnlinePeakTime = itemView.findViewById(AppResources3.id.tv_online_peak_time);
        tvDate = itemView.findViewById(AppResources3.id.tv_date);

        chartPager = itemView.findViewById(AppResources3.id.vp_bar_chart_view_pager);
        downPanel = new TrafficChartPanel(inflater, true);
        upPanel = new TrafficChartPanel(inflater, false);
        // The list order sets the page indexes that onDownClick, onUpClick and onPageSelected rely
        // on: download is 0 and upload is 1.
        chartPager.setAdapter(new ChartPagerAdapter(Arrays.asList(downPanel.root, upPanel.root)));

        FrameLayout flDownIndicator = itemView.findViewById(AppResources3.id.fl_down_indicator_container);
        flDownIndicator.setOnClickListener(this::onDownClick);
        downIndicator = itemView.findViewById(AppResources3.id.v_down_indicator);

        FrameLayout flUpIndicator = itemView.findViewById(AppResources3.id.fl_up_indicator_container);
        flUpIndicator.setOnClickListener(this::onUpClick);
        upIndicator = itemView.findViewById(AppResources3.id.v_up_indicator);

        int textColor = fragment.getResources().getColor(AppResources3.color.text_color_v3);
        int splitColor = fragment.getResources().getColor(AppResources3.color.split_line_gray_v3);
        // The highlight colour is read once here. Page 0 gives the down indicator the text colour
        // and the up indicator the split-line grey; any other page swaps them. The page is then
        // saved into the current item so that a rebind can restore it.
        chartPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                boolean isDownloading = true;
                if (position != 0) {
                    isDownloading = false;
                }

                downIndicator.setBackgroundColor(isDownloading ? textColor : splitColor);
                upIndicator.setBackgroundColor(isDownloading ? splitColor : textColor);
                mItem.setState(position);
            }
        });
    }

    private void onDownClick(View view) {
        chartPager.setCurrentItem(0);
    }

    private void onUpClick(View view) {
        chartPager.setCurrentItem(1);
    }

    /**
     * mItem is read only after the parent bind has run.
     */
    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> partialUpdates) {
        super.bindViewHolder(adapter, position, partialUpdates);
        TrafficFlow flow = mItem.getFlow();

        // TextUtils.isEmpty treats null as empty, so a missing date also hides the view.
        if (TextUtils.isEmpty(mItem.getDayTime())) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(mItem.getDayTime());
        }

        float totalDown = flow.getTotalDown();
        // The unit is chosen from the total itself, and the number is then formatted in that same
        // unit.
        String downUnit = SpeedUtil.formatSpeed(totalDown);
        tvDownstreamTraffic.setText(formatTraffic(totalDown, downUnit));
        tvDownstreamUnit.setText(downUnit);

        float totalUp = flow.getTotalUp();
        String upUnit = SpeedUtil.formatSpeed(totalUp);
        tvUpstreamTraffic.setText(formatTraffic(totalUp, upUnit));
        tvUpstreamUnit.setText(upUnit);

        tvTotalOnlineDuration.setText(flow.getTotalOnlineTime(itemView.getContext()));
        // Mirrors the icon horizontally in right-to-left layouts.
        internetPeakHoursIcon.setScaleX(ScreenUtil.isRtlLayout() ? -1 : 1);
        tvOnlinePeakTime.setText(peakTimeText());
        downPanel.render(flow);
        upPanel.render(flow);
        // Restores the page that was last chosen for this item. A page change fires
        // onPageSelected, which writes the same state back.
        chartPager.setCurrentItem(mItem.getState());
    }

    private String formatTraffic(float value, String unit) {
        // Near-zero totals show as "0.00" without calling the formatter.
        if (Math.abs(value) < 0.000001f) { // |value| < 0.000001
            return "0.00";
        }

        return DataSizeFormat.formatConverted(value, unit);
    }

    /**
     * Uses only the download peak. It returns an empty string when that peak is null or reports
     * itself empty, and otherwise returns the hour or the day label, depending on timeMode.
     */
    private String peakTimeText() {
        TrafficFlow.FlowData downloadPeak = mItem.getFlow().getDownloadPeak();
        if (downloadPeak == null || downloadPeak.isEmpty()) {
            return "";
        }

        if (timeMode == PEAK_HOUR_MODE) {
            return downloadPeak.getHourTime();
        } else {
            return downloadPeak.getDayTime();
        }
    }
}
