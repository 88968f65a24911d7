/*
 * Hosts a two-page pager for one device's surfing time. Page 0 is SurfingDurationSettingFragment
 * and page 1 is SurfingPeriodSettingFragment, and both are built with the "mac" intent extra. The
 * "index" extra picks the starting page. Tapping either title layout switches pages, and a
 * page-change listener restyles the two titles. PagerTitleIndicator is told to follow the pager
 * and both layouts, and setup also calls setEnabled(mac, false) on the activity-scoped
 * TimeRestrictionViewModel.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;

public class DurationAndPeriodSettingActivity extends UIActivity {
    private static final String TAG = DurationAndPeriodSettingActivity.class.getSimpleName();

    private static final int PAGE_COUNT = 2;

    private static final int DURATION_PAGE = 0;

    private static final int PERIOD_PAGE = 1;

    private ViewPager viewPager;

    private LinearLayout durationLayout;

    private LinearLayout periodLayout;

    private TextView durationName;

    private TextView periodName;

    private ImageView backButton;

    /**
     * Read from the "mac" extra before the pager adapter is built, because the adapter's
     * constructor hands it to both fragments; it is null when the extra is absent.
     */
    private String macAddress;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_set_duration_period;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initListeners();
    }

    private void initViews() {
        // A missing "index" defaults to 0, the duration page. ViewPager clamps an out-of-range
        // value to the nearest page, so 5 would open the period page.
        int index = getIntent().getIntExtra("index", 0);
        macAddress = getIntent().getStringExtra("mac");
        durationName = findViewById(AppResources3.id.duration_name);
        periodName = findViewById(AppResources3.id.period_name);
        viewPager = findViewById(AppResources3.id.surfing_time_vp);
        TimeSettingPagerAdapter mTimeSettingPagerAdapter = new TimeSettingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mTimeSettingPagerAdapter);
        viewPager.setCurrentItem(index);
        backButton = findViewById(AppResources3.id.iv_top_left);
        ((TextView) findViewById(AppResources3.id.iv_top_title)).setText(getString(AppResources3.string.surf_time_manage));
        durationLayout = findViewById(AppResources3.id.ll_duration_layout);
        periodLayout = findViewById(AppResources3.id.ll_period_layout);
        PagerTitleIndicator ptiPagerIndicatorLine = findViewById(AppResources3.id.pti_pager_indicator_line);
        ptiPagerIndicatorLine.watchStatus(viewPager, durationLayout, periodLayout);
        // ViewModelProvider(this) scopes the model to this activity, so anything fetching
        // TimeRestrictionViewModel from this activity's provider gets the same instance.
        TimeRestrictionViewModel model = new ViewModelProvider(this).get(TimeRestrictionViewModel.class);
        model.setEnabled(macAddress, false);
    }

    private void initListeners() {
        backButton.setOnClickListener(this::onBackClick);
        periodLayout.setOnClickListener(this::onPeriodTabClick);
        durationLayout.setOnClickListener(this::onDurationTabClick);
        // The listener is added after initViews has already set the starting page, so the titles
        // are restyled only on later page changes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The array order matches the page constants. Selecting page 1 makes periodName
                // medium-weight in the theme color and resets durationName to the default typeface
                // in gray.
                TextView[] tvs = {durationName, periodName};
                Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                for (int i = 0; i < tvs.length; i++) {
                    TextView tv = tvs[i];
                    if (index == i) {
                        tv.setTypeface(typeface);
                        tv.setTextColor(getColor(AppResources3.color.theme_color_v3));
                    } else {
                        tv.setTypeface(Typeface.DEFAULT);
                        tv.setTextColor(getColor(AppResources3.color.text_gray_v3));
                    }
                }
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onPeriodTabClick(View v) {
        // Skips setCurrentItem when the tapped tab's page is already showing.
        if (viewPager.getCurrentItem() != PERIOD_PAGE) {
            viewPager.setCurrentItem(PERIOD_PAGE);
        }
    }

    private void onDurationTabClick(View v) {
        if (viewPager.getCurrentItem() != DURATION_PAGE) {
            viewPager.setCurrentItem(DURATION_PAGE);
        }
    }

    @Override
    protected void setStatusBar(int statusColor, boolean isDark, boolean isPlaceholderStatusBar) {
        // Ignores the requested color and always uses gray_background_v3, while keeping the
        // caller's dark flag and placeholder choice.
        super.setStatusBar(AppResources3.color.gray_background_v3, isDark, isPlaceholderStatusBar);
    }

    /**
     * Builds both fragments once in its constructor and serves them by position.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
     */
    private class TimeSettingPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public TimeSettingPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            Fragment fragment;
            // Runs PAGE_COUNT (2) times: i == DURATION_PAGE gives the duration fragment and the
            // other index gives the period fragment, so list positions match the page constants.
            for (int i = 0; i < PAGE_COUNT; i++) {
                if (i == DURATION_PAGE) {
                    fragment = new SurfingDurationSettingFragment(macAddress);
                } else {
                    fragment = new SurfingPeriodSettingFragment(macAddress);
                }
                fragments.add(fragment);
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
