/*
 * Hosts two Wi-Fi settings tabs, a dual-band page and a custom list page, in a ViewPager, with
 * tappable titles and an indicator line. A WifiViewModel scoped to this activity is created after
 * the views and asked for a forced load. Its loading state drives the waiting screen, and its
 * errors show one generic toast. Whenever the global loading signal turns true, the Wi-Fi info is
 * fetched again.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.PagerTitleIndicator;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.AppResources3;
import unnamed.WifiViewModel;

public class WifiSettingsWeFttrActivity extends UIActivity {
    private static final String TAG = WifiSettingsWeFttrActivity.class.getSimpleName();

    /**
     * The array order defines the tab positions: index 0 matches TAB_DEFAULT and defaultTitle, and
     * index 1 matches TAB_CUSTOM and customTitle.
     */
    private static final Class<? extends Fragment>[] FRAGMENT_CLASSES = new Class[]{
            DualBandWifiSettingFragment.class,
            CustomWifiListFragment.class,
    };

    private static final int TAB_DEFAULT = 0;

    private static final int TAB_CUSTOM = 1;

    private ViewPager viewPager;

    private TextView defaultTitle;

    private TextView customTitle;

    public static void start(Context context, SystemInfo systemInfo) {
        Intent starter = new Intent(context, WifiSettingsWeFttrActivity.class);
        starter.putExtra("system_info", systemInfo);
        context.startActivity(starter);
    }

    private void initViewModel() {
        // The ViewModel is owned by this activity, so it survives configuration changes and is
        // shared by everything scoped to this activity.
        WifiViewModel wifiViewModel = new ViewModelProvider(this).get(WifiViewModel.class);
        wifiViewModel.getLoading().observe(this, this::onLoadingChanged);
        // Only a true value triggers the forced refetch; false is ignored.
        WifiViewModel.observeGlobalLoading(this, loading -> {
            if (loading) {
                wifiViewModel.fetchWifiInfo(true);
            }
        });
        // Every error shows the same generic failure toast; the message itself is ignored.
        wifiViewModel.getWifiInfoError().observe(this, this::showLoadError);
        wifiViewModel.fetchWifiInfo(true);
    }

    private void initViews() {
        ImageView ivBack = findViewById(AppResources3.id.iv_top_left);
        ivBack.setOnClickListener(this::onBackClick);
        TextView tvTitle = findViewById(AppResources3.id.iv_top_title);
        tvTitle.setText(AppResources3.StringIds.wifi_setting);

        defaultTitle = findViewById(AppResources3.id.tv_default_title);
        customTitle = findViewById(AppResources3.id.tv_custom_title);
        viewPager = findViewById(AppResources3.id.vp_pager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title order must match FRAGMENT_CLASSES. The selected position gets the
                // medium font and the theme color, and the other title is reset to the default
                // font and gray.
                TextView[] categoryViews = {defaultTitle, customTitle};
                Typeface titleFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                for (int pos = 0; pos < categoryViews.length; ++pos) {
                    final TextView categoryItem = categoryViews[pos];
                    if (position == pos) {
                        categoryItem.setTypeface(titleFont);
                        categoryItem.setTextColor(getColor(AppResources3.color.theme_color_v3));
                    } else {
                        categoryItem.setTypeface(Typeface.DEFAULT);
                        categoryItem.setTextColor(getColor(AppResources3.color.text_gray_v3));
                    }
                }
            }
        });

        viewPager.setAdapter(new WifiPagerAdapter(getSupportFragmentManager()));
        // With only two pages, a limit of 2 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(TAB_DEFAULT);

        View defaultLayout = findViewById(AppResources3.id.ll_default);
        View customLayout = findViewById(AppResources3.id.ll_custom);
        PagerTitleIndicator indicator = findViewById(AppResources3.id.pti_pager_indicator_line);
        // The indicator tracks the pager against the two title layouts, given in the same order as
        // the tabs.
        indicator.watchStatus(viewPager, defaultLayout, customLayout);

        defaultLayout.setOnClickListener(this::onDefaultTabClick);
        customLayout.setOnClickListener(this::onCustomTabClick);
    }

    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    private void showLoadError(String message) {
        ToastUtil.show(this, getString(AppResources3.StringIds.get_data_fail));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDefaultTabClick(View v) {
        // Moves to the tab only when it is not already current, so tapping the selected title does
        // nothing.
        if (viewPager.getCurrentItem() != TAB_DEFAULT) {
            viewPager.setCurrentItem(TAB_DEFAULT);
        }
    }

    private void onCustomTabClick(View v) {
        if (viewPager.getCurrentItem() != TAB_CUSTOM) {
            viewPager.setCurrentItem(TAB_CUSTOM);
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_wifi_settings_wefttr;
    }

    @Override
    protected void init(Bundle bundle) {
        initViews();
        initViewModel();
    }

    /**
     * Fragments are created from FRAGMENT_CLASSES by reflection, which requires each class to have
     * an accessible no-argument constructor.
     */
    private static class WifiPagerAdapter extends FragmentPagerAdapter {
        WifiPagerAdapter(@NonNull FragmentManager fm) {
            // Behavior 1: only the current fragment is resumed
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return FRAGMENT_CLASSES.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            try {
                // An index past the array, or a failed reflective instantiation, falls through to
                // a new DualBandWifiSettingFragment, so getItem never returns null.
                if (i < FRAGMENT_CLASSES.length) {
                    return FRAGMENT_CLASSES[i].newInstance();
                }
            } catch (IllegalAccessException | InstantiationException e) {
                Logger.error(TAG, "Fail to get fragment item", e);
            }
            return new DualBandWifiSettingFragment();
        }
    }
}
