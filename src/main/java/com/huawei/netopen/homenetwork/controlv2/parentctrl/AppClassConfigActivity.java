/*
 * Shows the configuration page for one application class of a device. start packs the MAC, the
 * class code and an optional config string into the Intent. init reads them back, builds an
 * InternetControlManager, and hands it, with the class code, to a ConfigFragment placed in the
 * content frame. The title comes from a fixed map of class codes to string resources.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppResources3;

/**
 * Activity displaying an application class configuration
 *
 */
public class AppClassConfigActivity extends UIActivity {
    /**
     * These extra keys are shared by start and init, so both must use the same constants.
     */
    private static final String EXTRA_CONFIG = "InternetControlConfig";

    private static final String EXTRA_INDEX = "index";

    private static final String EXTRA_MAC = "mac";

    /**
     * Starts a new instance of AppClassConfigActivity.
     *
     * @param context
     *            Application context
     * @param deviceMac
     *            Device MAC address
     * @param className
     *            Application class name
     * @param configString
     *            Internet control configuration, may be null
     */
    public static void start(final Context context, final String deviceMac, final String className, final String configString) {
        Intent intent = new Intent(context, AppClassConfigActivity.class);
        intent.putExtra(EXTRA_MAC, deviceMac);
        intent.putExtra(EXTRA_INDEX, className);
        // When null, the extra is left out and init then reads null through getStringExtra, so the
        // manager receives null either way.
        if (configString != null) {
            intent.putExtra(EXTRA_CONFIG, configString);
        }
        context.startActivity(intent);
    }

    /**
     * Returns the activity title
     *
     * @param index
     *            Application class code
     * @return Activity title
     */
    private String getTitle(final String index) {
        // The map is built on each call. An unknown code such as "music" is not in it and falls
        // back to the game title, which matches the "game" default in init.
        final Map<String, Integer> resourceMap = new HashMap<>();
        int gameRes = AppResources3.StringRes.control_game;
        resourceMap.put("game", gameRes);
        resourceMap.put("video", AppResources3.StringRes.control_video);
        resourceMap.put("social", AppResources3.StringRes.control_socializing);
        resourceMap.put("payment", AppResources3.StringRes.control_pay);
        resourceMap.put("office", AppResources3.StringRes.control_office);
        resourceMap.put("education", AppResources3.StringRes.control_education);
        resourceMap.put("appstore", AppResources3.StringRes.appstore);
        if (resourceMap.containsKey(index)) {
            return getString(resourceMap.get(index));
        }
        return getString(gameRes);
    }

    private void onBackClick(final View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_app_class_config;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        ImageView backBtn = findViewById(AppResources3.IdResources.iv_top_left);
        backBtn.setOnClickListener(this::onBackClick);
        Intent intent = getIntent();
        String macAddress = intent.getStringExtra(EXTRA_MAC);
        String configString = intent.getStringExtra(EXTRA_CONFIG);
        // Passes false here, while the all-classes screen passes true.
        InternetControlManager controlManager = new InternetControlManager(macAddress, configString, false);

        String index = intent.getStringExtra(EXTRA_INDEX);
        // An empty or missing class code falls back to "game".
        if (TextUtils.isEmpty(index)) {
            index = "game";
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager may already hold a ConfigFragment here; it is
        // reused and set up again with the new manager instead of a second one being added.
        ConfigFragment fragment = (ConfigFragment) fragmentManager.findFragmentById(AppResources3.IdResources.fl_app_config_content);
        if (fragment == null) {
            fragment = new ConfigFragment();
        }
        fragment.setup(controlManager, index);

        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of it not being restored.
        fragmentManager.beginTransaction().replace(AppResources3.IdResources.fl_app_config_content, fragment).commitAllowingStateLoss();
        TextView textView = findViewById(AppResources3.IdResources.iv_top_title);
        textView.setText(getTitle(index));
    }
}
