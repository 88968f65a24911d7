/*
 * Hosts a two-page running report with day and week tabs. Tab titles and the ViewPager stay in
 * step both ways: tapping a title selects its page, and selecting a page recolors the titles,
 * while PagerTitleIndicator also watches the pager. Each page is a RunningReportFragment built
 * from the STA_DEVICE_MAC extra and the page index. The DEVICE_NAME extra, when non-empty,
 * replaces the default title.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.R;

/**
 * 网关或终端运行报告页面
 *
 */
public class RunningReportActivity extends UIActivity {
    public static final String EXTRA_DEVICE_NAME = "DEVICE_NAME";

    public static final String EXTRA_STA_DEVICE_MAC = "STA_DEVICE_MAC";

    /**
     * Page indexes match adapter positions, and the adapter serves only positions 0 and 1.
     */
    public static final int PAGE_INVALID = -1;

    public static final int PAGE_DAY = 0;

    public static final int PAGE_WEEK = 1;

    public static final int PAGE_MONTH = 2;

    private ViewPager pager;

    private TextView dayTitleView;

    private TextView weekTitleView;

    private void onBackClick(View view) {
        finish();
    }

    private void onDayTabClick(View view) {
        // Tapping the tab of the page already shown does nothing.
        if (pager.getCurrentItem() != PAGE_DAY) {
            pager.setCurrentItem(PAGE_DAY);
        }
    }

    private void onWeekTabClick(View view) {
        if (pager.getCurrentItem() != PAGE_WEEK) {
            pager.setCurrentItem(PAGE_WEEK);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_running_report;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> onBackClick(view));
        TextView titleView = findViewById(R.id.iv_top_title);
        String deviceName = getIntent().getStringExtra(EXTRA_DEVICE_NAME);
        // A missing or empty name falls back to the generic running report title.
        if (!TextUtils.isEmpty(deviceName)) {
            titleView.setText(deviceName);
        } else {
            titleView.setText(R.string.running_report);
        }

        pager = findViewById(R.id.vp_running_report);
        PagerTitleIndicator titleIndicator = findViewById(R.id.pti_running_report);
        dayTitleView = findViewById(R.id.tv_pager_title_day);
        weekTitleView = findViewById(R.id.tv_pager_title_week);
        titleIndicator.watchStatus(pager, dayTitleView, weekTitleView);

        dayTitleView.setOnClickListener(view -> onDayTabClick(view));
        weekTitleView.setOnClickListener(view -> onWeekTabClick(view));

        pager.setAdapter(new ReportPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the day title; any other position highlights the week
                // title.
                if (position == PAGE_DAY) {
                    dayTitleView.setTextColor(getResources().getColor(R.color.text_color_v3));
                    weekTitleView.setTextColor(getResources().getColor(R.color.text_black_40_v3));
                } else {
                    dayTitleView.setTextColor(getResources().getColor(R.color.text_black_40_v3));
                    weekTitleView.setTextColor(getResources().getColor(R.color.text_color_v3));
                }
            }
        });
    }

    private class ReportPagerAdapter extends FragmentPagerAdapter {
        ReportPagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior only the visible page's fragment reaches RESUMED, and the other
            // stays at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The MAC extra is read on each call and is null when the intent lacks it. The
            // fragment receives it together with the page position.
            return RunningReportFragment.newInstance(getIntent().getStringExtra(EXTRA_STA_DEVICE_MAC), position);
        }
    }
}
