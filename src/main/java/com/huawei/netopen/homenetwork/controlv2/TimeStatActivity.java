/*
 * Shows one device's online time and traffic per application class as two histograms, for a period
 * picked with radio buttons. init reads the cloud MAC from preferences and the device MAC from the
 * launching intent, then starts two independent asynchronous requests. Each callback caches its
 * list of per-period entries and draws the TODAY period. Changing the radio selection redraws both
 * charts from these caches without new requests, so a chart is not drawn until its own request has
 * returned data.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.homenetwork.controlv2.view.SimpleHistogram;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassOnlineTime;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassTraffic;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficStatistics;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.AppResources3.layout;
import unnamed.PreferenceStore;

public class TimeStatActivity extends UIActivity {
    /**
     * 常量
     */
    private static final String TAG = TimeStatActivity.class.getSimpleName();

    /**
     * Intent extra key under which start stores the device value and readIntentParams reads it
     * back into mac.
     */
    private static final String EXTRA_MAC = "mac";

    /**
     * Number of decimal places formatTraffic keeps when scaling to MB or GB, rounded half up.
     */
    private static final int DEFAULT_SPAN = 2;

    /**
     * SDK controller service that serves both statistics requests; obtained once when the activity
     * is constructed.
     */
    private final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

    /**
     * Read from preferences under "last_cloud_mac" and passed as the first argument of both
     * statistics requests.
     */
    private String cloudMac;

    /**
     * 从intent中取得的mac字段数据
     */
    private String mac;

    private ImageView back;

    /**
     * Duration and traffic charts; each receives three parallel lists of equal length: raw values,
     * class labels and display strings.
     */
    private SimpleHistogram sh_duration, sh_traffic;

    /**
     * Cached online-time entries, one per period as delivered by the SDK; null until a non-null
     * response arrives, and showOnlineTime draws nothing while it is null.
     */
    private List<ClassOnlineTime> onlineTimes;

    /**
     * Cached traffic entries per period; same null rule as onlineTimes, applied by showTraffic.
     */
    private List<ClassTraffic> trafficList;

    private RadioGroup rg_time;

    private RadioButton rb_yesterday;

    private RadioButton rb_today;

    private RadioButton rb_week;

    /**
     * Launches the screen for one device; the argument is stored under EXTRA_MAC and later read
     * back as mac.
     */
    public static void start(Context context, String deviceGroup) {
        Intent intent = new Intent(context, TimeStatActivity.class);
        intent.putExtra(EXTRA_MAC, deviceGroup);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_time_stat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        // Both identifiers must be set before the two requests below, which send cloudMac and mac.
        readIntentParams();
        // The two requests run concurrently, so their callbacks may arrive in either order; each
        // dismisses the waiting screen and draws its own chart independently.
        loadOnlineTime();
        loadTraffic();
        // Listeners are bound after initViews has found the views they attach to.
        bindListeners();
    }

    private void bindListeners() {
        back.setOnClickListener(this::onBackClicked);
        rg_time.setOnCheckedChangeListener(this::onPeriodChanged);
    }

    private void initViews() {
        sh_duration = findViewById(IdResources.sh_duration_statistics);
        sh_traffic = findViewById(IdResources.sh_traffic_statistics);
        back = findViewById(IdResources.iv_top_left);
        TextView title = (TextView) findViewById(IdResources.iv_top_title);
        title.setText(StringIds.internet_access_details);

        rg_time = findViewById(IdResources.rg_time);
        rb_yesterday = findViewById(IdResources.rb_yesterday);
        rb_today = findViewById(IdResources.rb_today);
        rb_week = findViewById(IdResources.rb_week);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Maps the checked button to the matching period of each data type and redraws both charts
     * from cache; an unknown id returns before either chart is redrawn.
     */
    private void onPeriodChanged(RadioGroup group, int checkedId) {
        ClassTraffic.Period trafficPeriod;
        if (checkedId == IdResources.rb_yesterday) {
            rb_yesterday.setChecked(true);
            showOnlineTime(ClassOnlineTime.Period.YESTERDAY);
            trafficPeriod = ClassTraffic.Period.YESTERDAY;
        } else if (checkedId == IdResources.rb_today) {
            rb_today.setChecked(true);
            showOnlineTime(ClassOnlineTime.Period.TODAY);
            trafficPeriod = ClassTraffic.Period.TODAY;
        } else if (checkedId == IdResources.rb_week) {
            rb_week.setChecked(true);
            showOnlineTime(ClassOnlineTime.Period.WEEK);
            trafficPeriod = ClassTraffic.Period.WEEK;
        } else {
            return;
        }

        showTraffic(trafficPeriod);
    }

    private void readIntentParams() {
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        mac = getIntent().getStringExtra(EXTRA_MAC);
    }

    /**
     * A non-null response caches the per-period list and draws TODAY regardless of which radio
     * button is checked; a null response only logs, leaving onlineTimes null.
     */
    private void loadOnlineTime() {
        controllerService.getDeviceOnlineTimeStatistics(cloudMac, mac, new Callback<DeviceOnlineTimeInfo>() {
            @Override
            public void handle(DeviceOnlineTimeInfo data) {
                dismissWaitingScreen();
                if (data != null) {
                    onlineTimes = data.getClassOnlineTime();
                    showOnlineTime(ClassOnlineTime.Period.TODAY);
                } else {
                    Logger.info(TAG, "getDeviceOnlineTimeStatistics DeviceOnlineTimeInfo is empty");
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "getDeviceOnlineTimeStatistics exception: %s,", e.toString());
            }
        });
    }

    /**
     * Mirrors loadOnlineTime for traffic: a non-null response fills trafficList and draws TODAY, a
     * null response only logs.
     */
    private void loadTraffic() {
        controllerService.getDeviceTrafficStatistics(cloudMac, mac, new Callback<DeviceTrafficInfo>() {
            @Override
            public void handle(DeviceTrafficInfo data) {
                dismissWaitingScreen();
                if (data != null) {
                    trafficList = data.getClassTraffic();
                    showTraffic(ClassTraffic.Period.TODAY);
                } else {
                    Logger.info(TAG, "getDeviceTrafficStatistics DeviceTrafficInfo is empty");
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "getDeviceTrafficStatistics exception: %s", e.toString());
            }
        });
    }

    /**
     * The loop does not stop at a match, so if several entries share the period the last one wins.
     * With no match or an empty list the chart still receives three empty lists, which clears it;
     * only a null cache skips setData.
     */
    private void showOnlineTime(ClassOnlineTime.Period period) {
        List<DeviceOnlineTimeStatistics> statisticsList = null;
        if (onlineTimes != null) {
            for (ClassOnlineTime onlineTime : onlineTimes) {
                if (onlineTime.getPeriod() == period) {
                    statisticsList = onlineTime.getList();
                }
            }
            List<String> classNames = new ArrayList<>();
            List<String> onlineTimeUnits = new ArrayList<>();
            List<String> onlineTimeValues = new ArrayList<>();
            if (statisticsList != null && !statisticsList.isEmpty()) {
                for (DeviceOnlineTimeStatistics statistics : statisticsList) {
                    String onlineTime = statistics.getOnlineTime();
                    onlineTimeValues.add(onlineTime);
                    // The singular unit is used only for exactly "0" or "1": "1" yields 1 plus the
                    // minute string, "15" yields 15 plus the minutes string.
                    onlineTimeUnits.add(onlineTime + getString("0".equals(onlineTime) || "1".equals(onlineTime)
                            ? StringIds.minute : StringIds.minutes));
                    classNames.add(translateClassName(statistics.getClassName()));
                }
            }
            sh_duration.setData(onlineTimeValues, classNames, onlineTimeUnits);
        }

    }

    /**
     * Same selection and clearing rules as showOnlineTime, but display strings come from
     * formatTraffic, so a raw value of "1536" is labelled 1.5 plus the MB unit.
     */
    private void showTraffic(ClassTraffic.Period period) {
        List<DeviceTrafficStatistics> statisticsList = null;
        if (trafficList != null) {
            for (ClassTraffic traffic : trafficList) {
                if (traffic.getPeriod() == period) {
                    statisticsList = traffic.getList();
                }
            }
            List<String> classNames = new ArrayList<>();
            List<String> trafficUnits = new ArrayList<>();
            List<String> trafficValues = new ArrayList<>();
            if (statisticsList != null && !statisticsList.isEmpty()) {
                for (DeviceTrafficStatistics statistics : statisticsList) {
                    String trafficString = statistics.getTraffic();
                    trafficValues.add(trafficString);
                    trafficUnits.add(formatTraffic(trafficString));
                    classNames.add(translateClassName(statistics.getClassName()));
                }
            }
            sh_traffic.setData(trafficValues, classNames, trafficUnits);
        }
    }

    /**
     * 根据返回的流量换算成合适的单位
     *
     * @param data 流量（KB）
     * @return 转换后的流量 KB，MB，GB
     */
    private String formatTraffic(String data) {
        // Null or empty input yields an empty label instead of reaching parseFloat.
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        // A non-numeric string makes parseFloat throw NumberFormatException, which is not caught
        // here.
        float traffic = Float.parseFloat(data);
        // Thresholds are strict: 2097152 KB exceeds 1048576 and gives 2.0 plus GB, while exactly
        // 1024 falls through to the KB branch.
        if(traffic > 1024 * 1024){
            BigDecimal formatValue = new BigDecimal(traffic / (1024 * 1024));
            return formatValue.setScale(DEFAULT_SPAN, BigDecimal.ROUND_HALF_UP).floatValue() + getResources().getString(StringIds.unit_GB);
        } else if (traffic > 1024) {
            // setScale then floatValue drops trailing zeros: 1500 KB gives 1.46484375, rounded to
            // 1.46 MB, and 1536 KB gives 1.5, not 1.50.
            BigDecimal formatValue = new BigDecimal(traffic / 1024);
            return formatValue.setScale(DEFAULT_SPAN, BigDecimal.ROUND_HALF_UP).floatValue() + getResources().getString(StringIds.unit_MB);
        } else {
            // Float concatenation always adds a decimal part, so 512 becomes "512.0" plus the KB
            // unit.
            return traffic + getResources().getString(StringIds.unit_KB);
        }
    }

    /**
     * Maps known class keys to localized labels and returns any other key unchanged; a null name
     * makes the String switch throw NullPointerException.
     */
    private String translateClassName(String name) {
        String translatedName = name;
        switch (name) {
            case "office":
                translatedName = getString(StringIds.control_office);
                break;
            case "others":
                translatedName = getString(StringIds.feedback_type_others);
                break;
            case "social":
                translatedName = getString(StringIds.control_socializing);
                break;
            case "payment":
                translatedName = getString(StringIds.control_pay);
                break;
            case "education":
                translatedName = getString(StringIds.control_education);
                break;
            case "game":
                translatedName = getString(StringIds.control_game);
                break;
            case "video":
                translatedName = getString(StringIds.control_video);
                break;
            case "appstore":
                translatedName = getString(StringIds.appstore);
                break;
            default:
                break;
        }

        return translatedName;
    }
}
