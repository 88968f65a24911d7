/*
 * A screen that shows one tab per app category received from the launching intent, each tab
 * holding a config fragment bound to that category. init reads the intent and then builds the
 * pager, so the list exists before the loop uses it. Save rebuilds the list from the fragments in
 * adapter order and returns it with result code 2, while the back icon closes the screen without
 * setting a result.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.TabPagerAdapter;

public class AppClassConfigActivity extends UIActivity {

    private List<AppManageClass> appManageClasses = new ArrayList<>();

    private int position;

    private TabPagerAdapter pagerAdapter;

    private void readIntent() {
        // The caller must supply "data". A missing extra yields null here, and the loop in
        // initViews would then throw. A missing "position" defaults to 0, which opens the first
        // tab.
        appManageClasses = getIntent().getParcelableArrayListExtra("data");
        position = getIntent().getIntExtra("position", 0);
    }

    private void initViews() {
        ImageView cancel = findViewById(AppResources.IdResources.iv_top_left);
        cancel.setOnClickListener(this::goBack);

        TextView title = findViewById(AppResources.IdResources.iv_top_title);
        title.setText(AppResources.StringRes.app_manage_app_title);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (AppManageClass appClass : appManageClasses) {
            // Titles and fragments are appended in the same order, so tab i's title always labels
            // fragment i.
            titles.add(AppControlUtils.getCategoryName(this, appClass.getName()));
            AppManageConfigFragment fragment = new AppManageConfigFragment();
            fragment.bindAppClass(appClass);
            fragments.add(fragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        pagerAdapter = new TabPagerAdapter(manager, titles, fragments);

        ViewPager viewPager = findViewById(AppResources.IdResources.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // The pager opens on the tab the caller passed before TabLayout is linked, and the linked
        // tabs then show that selection.
        viewPager.setCurrentItem(position);

        TabLayout tabLayout = findViewById(AppResources.IdResources.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void saveAndReturn(View v) {
        // The list is emptied and refilled from the fragments, so the result holds each fragment's
        // current AppManageConfigFragment.getAppClass() value in tab order. Items that are not
        // AppManageConfigFragment are left out.
        appManageClasses.clear();
        for (int pos = 0; pos < pagerAdapter.getCount(); pos++) {
            Fragment fragment = pagerAdapter.getItem(pos);
            if (fragment instanceof AppManageConfigFragment) {
                AppManageConfigFragment f = (AppManageConfigFragment) fragment;
                appManageClasses.add(f.getAppClass());
            }
        }

        Intent intent = new Intent();
        // The cast holds because the list comes from getParcelableArrayListExtra or the initial
        // ArrayList.
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) appManageClasses);

        // The result code is 2, not RESULT_OK, so the caller has to test for 2 to read "data".
        setResult(2, intent);
        finish();
    }

    private void goBack(View v) {
        // Finishing without setResult makes the caller receive RESULT_CANCELED and no data.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutResources.activity_app_manage_class_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        readIntent();
        initViews();

        findViewById(AppResources.IdResources.btn_save).setOnClickListener(this::saveAndReturn);
    }
}
