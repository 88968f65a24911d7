/*
 * Shows every application class of a device as tabs, one ConfigFragment per class, all sharing one
 * InternetControlManager. init binds the views first and then loads the config, because setupPager
 * writes into the viewPager and tabLayout that initViews found. If the config string yields no
 * class names, the manager fetches them and the pager is built in the callback; otherwise it is
 * built at once. Tab titles map known class codes to string resources and fall back to the raw
 * code.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;
import unnamed.TabPagerAdapter;

/**
 * Activity to display all application classes for configuration
 *
 */
public class AppClassConfigCustomActivity extends UIActivity {
    private static final String EXTRA_CONFIG = "InternetControlConfig";

    private static final String EXTRA_MAC = "mac";

    /**
     * Set by initViews and used by setupPager; it is null until init runs.
     */
    private TabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Starts a new instance of AppClassConfigCustomActivity.
     *
     * @param context
     *            Application context
     * @param deviceMac
     *            Device MAC address
     * @param configString
     *            Internet control configuration
     */
    public static void start(final Context context, final String deviceMac, final String configString) {
        Intent intent = new Intent(context, AppClassConfigCustomActivity.class);
        intent.putExtra(EXTRA_MAC, deviceMac);
        // Added even when null, in which case init reads back null.
        intent.putExtra(EXTRA_CONFIG, configString);
        context.startActivity(intent);
    }

    private void loadConfig() {
        Intent intent = getIntent();
        String macAddress = intent.getStringExtra(EXTRA_MAC);
        String configString = intent.getStringExtra(EXTRA_CONFIG);
        // Passes true here, while the single-class screen passes false.
        InternetControlManager controlManager = new InternetControlManager(macAddress, configString, true);
        // Without config data the config is fetched first, and the tabs are built once it is there.
        if (controlManager.getClassNames() == null) {
            controlManager.fetchConfig(null, new Callback<List<AppItem2>>() {
                @Override
                public void handle(List<AppItem2> apps) {
                    // Builds the tabs from the class names the manager now holds; the apps list
                    // itself is not used.
                    setupPager(controlManager);
                }

                @Override
                public void exception(ActionException exception) {
                    // The manager has logged the failure; the page stays without tabs.
                }
            });
            // Returns so that the pager is not built from null class names.
            return;
        }
        setupPager(controlManager);
    }

    private void initViews() {
        ImageView backBtn = findViewById(AppResources3.IdResources.iv_top_left);
        backBtn.setOnClickListener(this::onBackClick);

        TextView textView = findViewById(AppResources3.IdResources.iv_top_title);
        textView.setText(AppResources3.StringRes.custom);
        tabLayout = findViewById(AppResources3.IdResources.tab_layout);
        viewPager = findViewById(AppResources3.IdResources.view_pager);
    }

    private void setupPager(final InternetControlManager configManager) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments left from an earlier pager, for example after recreation, are removed before
        // new ones are made, so the adapter starts from a clean set.
        removeFragments(fragmentManager);

        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // titles and fragmentList grow in step, one entry each per class, so index i in both lists
        // refers to the same class.
        for (String className : configManager.getClassNames()) {
            addTitle(titles, className);
            ConfigFragment configFragment = new ConfigFragment();
            // Every tab's fragment gets the same manager instance, so all tabs work on one shared
            // configuration object.
            configFragment.setup(configManager, className);
            fragmentList.add(configFragment);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, titles, fragmentList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onBackClick(final View view) {
        finish();
    }

    private void addTitle(final List<String> titleList, final String className) {
        // Switching on a String requires className to be non-null, or a NullPointerException is
        // thrown.
        switch (className) {
            case "game":
                titleList.add(getString(AppResources3.StringRes.control_game));
                break;
            case "office":
                titleList.add(getString(AppResources3.StringRes.control_office));
                break;
            case "video":
                titleList.add(getString(AppResources3.StringRes.control_video));
                break;
            case "social":
                titleList.add(getString(AppResources3.StringRes.control_socializing));
                break;
            case "payment":
                titleList.add(getString(AppResources3.StringRes.control_pay));
                break;
            case "education":
                titleList.add(getString(AppResources3.StringRes.control_education));
                break;
            case "appstore":
                titleList.add(getString(AppResources3.StringRes.appstore));
                break;
            default:
                // unknown classes are shown by their raw name
                titleList.add(className);
                break;
        }
    }

    private void removeFragments(final FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        // There is nothing to remove on a first launch, so no transaction is started.
        if (fragmentList.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentList) {
            transaction.remove(fragment);
        }
        // commitNow runs the removal synchronously, so the old fragments are gone before the new
        // adapter attaches its own.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_app_class_config_custom;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        // Must follow initViews, since setupPager may run straight away and uses the views that
        // initViews found.
        loadConfig();
    }
}
