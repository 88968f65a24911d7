/*
 * Shows one internet access duration per weekday for a single device, loads them from the
 * controller service, lets the user edit them on a second screen, and writes them back. init finds
 * the views, binds clicks, seeds a Sun-to-Sat list with -1 for every day, then queries the
 * service, whose callback merges the returned durations into that list. Tapping a row sends the
 * row index and the whole list as JSON to TimeDurationSettingActivity. Its result updates each day
 * it names, and the activity then saves all seven entries with the policy kept from the query.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PreferenceStore;
import unnamed.R;
import unnamed.TimeDurationAdapter;
import unnamed.WeekUtils;

public class TimeDurationActivity extends UIActivity {
    private static final String TAG = TimeDurationActivity.class.getSimpleName();

    /**
     * Fixed Sun-to-Sat order used both for seeding and for rebuilding after a query, so the row
     * index equals the weekday index with Sun at 0; entries from the service whose day string does
     * not match one of these names are dropped.
     */
    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Request code linking openSettingActivity to onActivityResult; results arriving with any
     * other code are ignored.
     */
    private static final int REQUEST_DURATION = 1;

    /**
     * 60 * 10 + 50 = 650 minutes; TimeDurationSettingActivity replaces any picked value above this
     * with -1.
     */
    public static final int MAX_DURATION_MINUTES = 60 * 10 + 50;

    /**
     * Marks a day with no duration; it is stored as the string "-1" in
     * SingleDayTimeDurationConfig.
     */
    private static final int NOT_SET = -1;

    private Context context;

    private TimeDurationAdapter adapter;

    private IControllerService controllerService;

    /**
     * Captured from the last successful query and sent back unchanged with each save.
     */
    private BaseInternetControlConfig.InternetControlPolicy policy;

    private ListView listView;

    /**
     * Read from the launching intent; it is copied into every config that is saved.
     */
    private String mac;

    /**
     * Read from PreferenceStore under the key "mac", not from the intent; it is the device
     * argument for both service calls.
     */
    private String deviceId;

    /**
     * Holds seven entries in WEEK_DAYS order after initData; this list is shown by the adapter and
     * sent on save.
     */
    private List<SingleDayTimeDurationConfig> dayConfigs;

    private ImageView backButton;

    /**
     * Maps a day name to its duration string, keyed by the seven WEEK_DAYS names, so queryConfig
     * only accepts known days.
     */
    private Map<String, String> dayDurations;

    /**
     * Wraps the per-day entries in a new InternetControlConfig with a fresh DefaultParam and
     * TimeDurationCfg, so each save sends the whole week, not only the changed days.
     */
    private InternetControlConfig buildInternetControlConfig(List<SingleDayTimeDurationConfig> durationCfg) {
        InternetControlConfig config = new InternetControlConfig();
        config.setMac(mac);
        config.setPolicy(policy);
        config.setDefaultParam(new DefaultParam());
        TimeDurationCfg cfg = new TimeDurationCfg();
        config.getDefaultParam().setTimeDurationCfg(cfg);
        config.getDefaultParam().getTimeDurationCfg().setCfg(durationCfg);
        return config;
    }


    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.internet_access_duration);
        listView = findViewById(R.id.lv_time_duration);
        LinearLayout panel = findViewById(R.id.bg_internet_surfing_duration);
        WeekUtils.adjustParentControlHeight(context, panel);
    }


    /**
     * Passes the tapped row index and the full list as JSON so the setting screen can preload that
     * day; the reply returns through onActivityResult under REQUEST_DURATION.
     */
    private void openSettingActivity(int position) {
        Intent intent = new Intent(context, TimeDurationSettingActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("durationCfg", JSON.toJSONString(dayConfigs));
        startActivityForResult(intent, REQUEST_DURATION);
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        openSettingActivity(position);
    }

    /**
     * The service is fetched on first use, and the waiting screen is dismissed in both the success
     * and the exception callback.
     */
    private void queryConfig() {
        if (null == controllerService) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        showWaitingScreen();
        controllerService.getInternetControlConfig(deviceId, mac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(InternetControlConfig cfg) {
                policy = cfg.getPolicy();
                // If the service returns an empty list, the seeded -1 entries and the adapter are
                // left untouched.
                List<SingleDayTimeDurationConfig> durationConfigs = cfg.getDefaultParam().getTimeDurationCfg().getCfg();
                if (durationConfigs.size() > 0) {
                    for (SingleDayTimeDurationConfig config : durationConfigs) {
                        // Days outside WEEK_DAYS are skipped: an entry for "Mon" updates the map,
                        // but an entry spelled any other way is ignored.
                        if (dayDurations.containsKey(config.getDay())) {
                            dayDurations.put(config.getDay(), config.getDuration());
                        }
                    }
                    // Refills the same list object that initData gave to the adapter instead of
                    // replacing it, rebuilding in Sun-to-Sat order whatever order the service
                    // used.
                    dayConfigs.clear();
                    for (String day : WEEK_DAYS) {
                        SingleDayTimeDurationConfig singleConfig = new SingleDayTimeDurationConfig();
                        singleConfig.setDuration(dayDurations.containsKey(day) ? dayDurations.get(day) : String.valueOf(NOT_SET));
                        singleConfig.setDay(day);
                        dayConfigs.add(singleConfig);
                    }
                    adapter.notifyDataSetChanged();
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryControlDurationConfig exception, %s", e.toString());
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Must run after initViews, because it attaches the adapter to listView, and before
     * queryConfig, whose callback writes into dayDurations and dayConfigs.
     */
    private void initData() {
        mac = getIntent().getStringExtra("mac");
        deviceId = PreferenceStore.getString("mac");

        dayConfigs = new ArrayList<>();
        dayDurations = new HashMap<>();
        for (String day : WEEK_DAYS) {
            SingleDayTimeDurationConfig config = new SingleDayTimeDurationConfig();
            config.setDuration(String.valueOf(NOT_SET));
            config.setDay(day);
            dayConfigs.add(config);
            dayDurations.put(day, String.valueOf(NOT_SET));
        }
        adapter = new TimeDurationAdapter(this, dayConfigs);
        listView.setAdapter(adapter);
    }

    private void saveConfig() {
        if (null == controllerService) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        showWaitingScreen();
        controllerService.setInternetControlConfig(deviceId, buildInternetControlConfig(dayConfigs), new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult result) {
                // A success is only logged; a false result or an exception shows a toast, and the
                // waiting screen is dismissed in every case.
                if (result.isSuccess()) {
                    Logger.error(TAG, "setDurationControlConfig success");
                } else {
                    ToastUtil.show(TimeDurationActivity.this, R.string.setting_fail);
                    Logger.error(TAG, "setDurationControlConfig failed");
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(TimeDurationActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, "setDurationControlConfig exception %s", e.toString());
                dismissWaitingScreen();
            }
        });
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        listView.setOnItemClickListener(this::onItemClicked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_duration;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        context = this;

        // Views are found first because binding listeners and initData both dereference them.
        initViews();
        bindListeners();

        initData();
        queryConfig();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, not the result code; leaving
        // the setting screen with its back button returns no intent, so nothing changes.
        if (requestCode == REQUEST_DURATION && null != data) {
            // A missing "minutes" extra falls back to 0; -1 arrives when the picked time was above
            // 650.
            int minutes = data.getIntExtra("minutes", 0);
            String days = data.getStringExtra("days");
            for (SingleDayTimeDurationConfig config : dayConfigs) {
                // Matching is by substring of the joined days string: if it contains "Mon" and
                // "Fri", those two rows get the new minutes and the others keep theirs.
                if (null != days && days.contains(config.getDay())) {
                    config.setDuration(String.valueOf(minutes));
                }
            }
            adapter.notifyDataSetChanged();
            // Saves at once, sending all seven days, not only the edited ones.
            saveConfig();
        }
    }

}
