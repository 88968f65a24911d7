/*
 * Lets the user choose which apps are controlled for one device. It shows one page per app
 * category in a ViewPager, with a horizontal tab strip kept in step with it. The category count,
 * starting page and device mac come from the launching intent. An activity-scoped
 * AppControlViewModel, which each page fragment also reads, supplies tab names, loading state,
 * save results and error codes; these become tabs, a waiting screen and toasts. On confirm, every
 * page's apps are gathered into a map keyed by category keyword and passed with the mac to the
 * view model to save.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources3;
import unnamed.AppTypeAdapter;
import unnamed.AppVendorKeywords;
import unnamed.Node;

/**
 * 选择管控的App
 *
 */
public class AppControlActivity extends UIActivity {
    /**
     * App类型列表
     */
    private RecyclerView titleList;

    /**
     * App管控类型列表Adapter
     */
    private AppTypeAdapter titleAdapter;

    /**
     * App类型列表类型数量
     */
    private int typeCount;

    /**
     * 返回
     */
    private ImageView topLeftIcon;

    /**
     * 保存选择的App
     */
    private ImageView topRightIcon;

    /**
     * ViewPager
     */
    private ViewPager viewPager;

    /**
     * ViewPagerAdapter
     */
    private AppControlPagerAdapter pagerAdapter;

    /**
     * 当前选中的类型下标
     */
    private int currentIndex;

    /**
     * 选择的设备Mac地址
     */
    private String mac;

    /**
     * Obtained from this activity's ViewModelProvider, so the AppControlListFragment pages, which
     * ask requireActivity() for the same class, share this instance and its data.
     */
    private AppControlViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_app_control;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views and adapters must exist first, because the view model callbacks use titleAdapter
        // and bindListeners attaches to the views.
        initViews();
        observeViewModel();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(AppResources3.color.gray_background_v3, isDark, isPlaceholderStatusBar);
    }

    /**
     * 初始化View
     * 1、类型
     * 2、找到ViewPager以及初始化
     *
     */
    private void initViews() {
        // With the default of 0 no pages are created, and confirming saves an empty map.
        typeCount = getIntent().getIntExtra("typeCount", 0);
        // Used both as the first page shown and as the highlighted tab passed to setTypes; it is
        // only read from the intent and is not updated when the user changes pages.
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        topLeftIcon = findViewById(AppResources3.id.iv_top_left);
        TextView tvTitle = findViewById(AppResources3.id.iv_top_title);
        tvTitle.setText(AppResources3.string.select_control_app);
        topRightIcon = findViewById(AppResources3.id.iv_top_right);
        topRightIcon.setImageResource(AppResources3.drawable.ic_confirm);
        topRightIcon.setVisibility(View.VISIBLE);

        titleList = findViewById(AppResources3.id.app_title_list);
        viewPager = findViewById(AppResources3.id.app_control_vp);
        titleAdapter = new AppTypeAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleList.setLayoutManager(layoutManager);
        titleList.setAdapter(titleAdapter);
        // Must come after typeCount is read, since the adapter's constructor creates one fragment
        // per category up to that count.
        pagerAdapter = new AppControlPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
    }

    private void observeViewModel() {
        mac = getIntent().getStringExtra("mac");
        viewModel = new ViewModelProvider(this).get(AppControlViewModel.class);
        // getSavingState drives the loading screen and getSaveResult drives the success or failure
        // toast.
        viewModel.getClassNames().observe(this, this::onAppsLoaded);
        viewModel.getSavingState().observe(this, this::onLoadingChanged);
        viewModel.getSaveResult().observe(this, this::onSettingSaved);
        viewModel.getErrorMessage().observe(this, this::onErrorMessage);
        viewModel.deleteAppControl(mac);
    }

    private void onAppsLoaded(List<String> classNames) {
        titleAdapter.setTypes(classNames, currentIndex);
    }

    private void onSettingSaved(Boolean result) {
        // A true result shows the success string and false shows the failure string.
        ToastUtil.show(this, getString(result ? AppResources3.string.setting_succeed : AppResources3.string.setting_fail));
    }

    private void onLoadingChanged(Boolean showLoading) {
        if (showLoading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    private void onErrorMessage(String errorCode) {
        // The view model reports codes, which ErrorMessageUtil turns into displayable text.
        ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(errorCode));
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onConfirmClicked(View v) {
        Map<String, List<Node>> data = collectSelectedApps();
        viewModel.saveAppControl(mac, data);
    }

    /**
     * Runs when a tab is tapped: it highlights the tab, scrolls the strip to it and moves the
     * pager, which in turn fires onPageSelected with the same index.
     */
    private void selectTab(int index) {
        titleAdapter.setSelectedIndex(index);
        titleList.smoothScrollToPosition(index);
        viewPager.setCurrentItem(index);
    }

    /**
     * 绑定事件
     *
     */
    private void bindListeners() {
        topLeftIcon.setOnClickListener(this::onBackClicked);
        topRightIcon.setOnClickListener(this::onConfirmClicked);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // A swipe mirrors the tap path in selectTab, so the highlighted tab and the strip
                // position follow the visible page.
                titleAdapter.setSelectedIndex(i);
                titleList.smoothScrollToPosition(i);
                viewPager.setCurrentItem(i);
            }
        });
        titleAdapter.setOnTypeClickListener(this::selectTab);
    }

    private Map<String, List<Node>> collectSelectedApps() {
        Map<String, List<Node>> data = new HashMap<>();
        // Page i was built with CATEGORY_KEYWORDS.get(i), so the same index gives the key that
        // matches that fragment's category. A page whose view was never created returns null and
        // is left out; with three categories and only the first two pages created, the map has two
        // entries.
        for (int i = 0; i < typeCount; i++) {
            AppControlListFragment fragment = (AppControlListFragment) pagerAdapter.getItem(i);
            List<Node> apps = fragment.getSelectedApps();
            if (apps != null) {
                data.put(AppVendorKeywords.CATEGORY_KEYWORDS.get(i), apps);
            }
        }
        return data;
    }

    /**
     * App管控的ViewPager适配器
     *
     */
    private class AppControlPagerAdapter extends FragmentPagerAdapter {
        /**
         * All page fragments are made up front, one per category, so getItem hands back the same
         * instance each time and collectSelectedApps can read it.
         */
        private final List<AppControlListFragment> fragments = new ArrayList<>();

        public AppControlPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            for (int i = 0; i < typeCount; i++) {
                fragments.add(new AppControlListFragment(AppVendorKeywords.CATEGORY_KEYWORDS.get(i)));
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
