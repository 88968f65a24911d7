/*
 * Drives the detail screen for one device's internet-control settings on the home gateway: it
 * loads the device's control config through the inherited controller service, renders policy, app
 * classes, time budget and online time, and sends policy, reward-time and delete requests back.
 * Every service call is asynchronous; the callbacks update shared fields such as the config,
 * policy and time counters, then redraw the views. The first successful config load starts a
 * self-repeating one-minute reload that skips fetching while the screen is paused and stops on
 * destroy. refreshControlUi is the central redraw, reached from both a fresh load and a locally
 * applied policy change.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BlockAllParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassOnlineTime;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRewardTimeResult;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;
import unnamed.DeviceIconResolver;
import unnamed.PreferenceStore;

/**
 * Subclasses supply the view wiring and inherited widgets such as the class grid, progress bar and
 * reward button; this layer holds the data flow and budget arithmetic, so subclasses should call
 * refreshDeviceView first, then fetchInternetControlConfig.
 */
public abstract class BaseControlDetailActivity extends BaseAbstractControlDetailActivity {

    private static final String TAG = BaseControlDetailActivity.class.getSimpleName();

    private static final String PLACEHOLDER_TEXT = "--";

    private static final String ZERO_TEXT = "0";

    /**
     * Upper bound for the day's total allowed time, which addRewardTime checks before granting
     * more.
     */
    private static final int MINUTES_PER_DAY = 24 * 60;

    /**
     * Kept as text and parsed in addRewardTime, so each tap asks for at most 10 extra minutes.
     */
    private static final String REWARD_STEP_MINUTES = "10";

    private static final int REFRESH_MESSAGE_WHAT = 1;

    private static final int REFRESH_INTERVAL_MS = 60 * 1000;

    /**
     * Gateway error code that gets a dedicated block-all message instead of the generic error
     * text.
     */
    private static final String BLOCK_ALL_ERROR_CODE = "-12";

    /**
     * The class grid lays out two items per row, so the row count is the class count divided by
     * this, rounded up.
     */
    private static final float COLUMN_DIVISOR = 2.0f;

    /**
     * The app-store height dimension is sized for this many rows and is scaled from it.
     */
    private static final int FULL_ROW_COUNT = 3;

    private static final int PERCENT_SCALE = 100;

    // Reloads the control config every interval unless the screen is paused.
    protected Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Only the refresh message is handled; paused screens skip the network call but still
            // reschedule, so polling resumes on return without a new kick-off.
            if (msg.what == REFRESH_MESSAGE_WHAT) {
                if (!paused) {
                    fetchInternetControlConfig();
                }
                // onDestroy nulls the handler, so this check stops a message already being handled
                // from scheduling another round after destroy.
                if (refreshHandler != null) {
                    refreshHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE_WHAT,
                            REFRESH_INTERVAL_MS);
                }
            }
            return false;
        }
    });

    protected TextView deviceNameView;

    protected ImageView deviceIconView;

    protected TextView statusTextView;

    protected ImageView statusIndicatorView;

    protected TextView onlineTimeView;

    protected String deviceName;

    protected boolean online;

    /**
     * True until the first config response or error arrives; only a first successful load starts
     * the periodic refresh, so a failed first load leaves polling off.
     */
    private boolean firstLoad = true;

    /**
     * Minutes used today, taken from the config or summed from the online-time statistics;
     * updateRewardTimeView subtracts it from the budget.
     */
    private int todayUsedTime;

    /**
     * Today's duration plus reward time; addRewardTime compares it with the daily limit, so it
     * must be refreshed whenever either part changes.
     */
    private int totalRewardTime;

    /**
     * Today's allowed minutes and the minutes left, as the gateway reports them.
     */
    private String todayDuration;

    /**
     * Kept as the gateway's string; the value "0" is what makes the reward button appear.
     */
    private String todayRemains;

    protected TextView remainTimeLabel;

    /**
     * Set by onPause and cleared by onResume; read only by the refresh handler.
     */
    private boolean paused;

    /**
     * Picks today's entry by comparing the weekday string from DateUtil with each config's day; if
     * several match the last one wins, and if none match todayDuration keeps its earlier value.
     */
    private void applyTodayDuration(DefaultParam defaultParam) {
        List<SingleDayTimeDurationConfig> cfgList = defaultParam.getTimeDurationCfg()
                .getCfg();
        if (cfgList == null) {
            showDurationTip();
            return;
        }
        String weekData = DateUtil.getWeekData();
        for (SingleDayTimeDurationConfig config : cfgList) {
            if (weekData.equals(config.getDay())) {
                todayDuration = config.getDuration();
            }
        }
    }

    /**
     * Redraws everything from the current config in a fixed order: policy and used time first,
     * then policy icons, block-all time, app classes, URL switch, duration and periods, each
     * receiving the policy as text.
     */
    private void refreshControlUi() {
        if (internetControlConfig == null) {
            return;
        }
        policy = internetControlConfig.getPolicy();
        // A reported todayUsed is shown directly; without it the used time comes from a separate
        // statistics request whose callback updates the view and todayUsedTime later.
        if (null != internetControlConfig.getTodayUsed()) {
            todayUsedTime = StringUtils.stringToInt(internetControlConfig.getTodayUsed(), 0);
            onlineTimeView.setText(String.format("%s%s",
                    getString(AppResources3.StringIds.today_online_time),
                    DateUtil.calculateTime(this, String.valueOf(todayUsedTime))));
        } else {
            fetchOnlineTimeStatistics();
        }

        updatePolicyIcons(policy.toString());
        updateBlockAllTime();
        final DefaultParam defaultParam = internetControlConfig.getDefaultParam();
        updateAppList(defaultParam, policy.toString());
        updateEnableSwitch(defaultParam == null ? null : defaultParam.getUrlCfg().getEnabled(), policy.toString());
        refreshTimeDuration(defaultParam, policy.toString());
        updatePeriodList(defaultParam, policy.toString());
    }

    /**
     * Rebuilds the inherited class list from scratch, dropping classes that carry no app list,
     * then resizes the grid before telling the adapter about the new data and policy.
     */
    private void updateAppList(DefaultParam defaultParam, String policy) {
        if (defaultParam == null) {
            return;
        }
        if (defaultParam.getClassCfg() == null) {
            return;
        }
        classList.clear();
        for (ClassCfg classCfg : defaultParam.getClassCfg()) {
            if (classCfg.getAppList() == null) {
                continue;
            }
            classList.add(classCfg);
        }
        adjustAppStoreHeight();
        classAdapter.setPolicy(policy);
        classAdapter.notifyDataSetChanged();
    }

    /**
     * Example: five classes give ceil(5 / 2.0) = 3 rows and the height is left alone; three
     * classes give 2 rows, so the height becomes the dimension divided by 3 (integer division)
     * times 2.
     */
    private void adjustAppStoreHeight() {
        int rowCount = (int) Math.ceil(classList.size() / COLUMN_DIVISOR);
        if (FULL_ROW_COUNT != rowCount) {
            ViewGroup.LayoutParams appStoreParams = classGrid.getLayoutParams();
            appStoreParams.height = getResources().getDimensionPixelSize(AppResources3.dimen.parent_ctrl_app_store_height) / FULL_ROW_COUNT
                    * rowCount;
            classGrid.setLayoutParams(appStoreParams);
        }
    }

    /**
     * Reads the gateway MAC saved under "last_cloud_mac" and asks the controller to add reward
     * time for this device; the waiting screen is dismissed in both callbacks.
     */
    private void setRewardTime(String rewardTime) {
        showWaitingScreen();
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService.setInternetControlRewardTime(cloudMac, mac, rewardTime,
                new Callback<SetRewardTimeResult>() {
                    @Override
                    public void handle(SetRewardTimeResult rewardTimeResult) {
                        // On success the view is rebuilt from the reward total returned by the
                        // gateway, not from the amount requested.
                        if (rewardTimeResult.isSuccess()) {
                            updateRewardTimeView(rewardTimeResult.getRewardTime());
                            Logger.info(TAG,
                                    "set reward time to sdk successful, total reward time is : %s",
                                    rewardTimeResult.getRewardTime());
                        } else {
                            Logger.info(TAG, "SetRewardTimeResult is false");
                        }
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG,
                                "invoke sdk interface of setInternetControlRewardTime exception %s",
                                exception.toString());
                        // An invalid-command error gets its own message; other codes go through
                        // ErrorMessageUtil.
                        if ("HomeGatewayService.cmdtype.invalid".equals(exception.getErrorCode())) {
                            ToastUtil.showLong(BaseControlDetailActivity.this,
                                    getString(AppResources3.StringIds.homegatewayservice_cmdtype_invalid));
                        } else {
                            ToastUtil.showLong(BaseControlDetailActivity.this,
                                    ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        }
                        dismissWaitingScreen();
                    }
                });
    }

    /**
     * Shows the gateway's remaining minutes and sets the bar to remaining over duration plus
     * reward; example: 30 remaining, duration 60, reward 0 gives 30 * 100 / 60 = 50 percent.
     */
    private void updateRemainTime(String rewardTime) {
        String remainTimeFormat = DateUtil.calculateTime(this, todayRemains);
        String todayRemain = getString(AppResources3.StringIds.today_remain)
                + remainTimeFormat;
        remainTimeLabel.setText(todayRemain);

        totalRewardTime = StringUtils.stringToInt(todayDuration, 0)
                + StringUtils.stringToInt(rewardTime, 0);
        // A zero budget, including unparsable strings that become 0, sets the bar empty instead of
        // dividing by zero.
        if (totalRewardTime == 0) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress(
                    StringUtils.stringToInt(todayRemains, 0) * PERCENT_SCALE / totalRewardTime);
        }
    }

    /**
     * Budget details apply only to the "Default" policy; any other policy, a missing duration
     * config, or a duration of "-1" shows the duration tip instead.
     */
    private void refreshTimeDuration(DefaultParam defaultParam, String policy) {
        if (!"Default".equals(policy)) {
            showDurationTip();
            return;
        }

        if (defaultParam != null && defaultParam.getTimeDurationCfg() != null) {
            applyTodayDuration(defaultParam);
            if ("-1".equals(todayDuration)) {
                showDurationTip();
            } else {
                showTodayRemain(defaultParam);
                toggleRewardView();
            }
        } else {
            showDurationTip();
        }
    }

    /**
     * The reward button appears only when the remaining time is exactly "0", so extra time can be
     * granted only once the budget is used up.
     */
    private void toggleRewardView() {
        if (ZERO_TEXT.equals(todayRemains)) {
            rewardTimeButton.setVisibility(View.VISIBLE);
        } else {
            rewardTimeButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty remaining value shows the label with "--" and leaves the progress bar and
     * totalRewardTime untouched.
     */
    private void showTodayRemain(DefaultParam defaultParam) {
        todayRemains = defaultParam.getTimeDurationCfg().getTodayRemains();
        if (todayRemains == null || todayRemains.isEmpty()) {
            remainTimeLabel.setText(String.format(Locale.ROOT, "%s%s",
                    getString(AppResources3.StringIds.today_remain), PLACEHOLDER_TEXT));
        } else {
            String rewardTime = getRewardTime(defaultParam);
            updateRemainTime(rewardTime);
        }
        durationText.setVisibility(View.GONE);
        classContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike updateRemainTime, this derives the remaining time locally as duration plus reward
     * minus todayUsedTime, so it relies on todayUsedTime being current.
     */
    private void updateRewardTimeView(String rewardTime) {
        int totalTime = StringUtils.stringToInt(todayDuration, 0)
                + StringUtils.stringToInt(rewardTime, 0);
        // Clamped at zero so usage beyond the budget shows no time left rather than a negative
        // value.
        int totalLeftTime = Math.max(totalTime - todayUsedTime, 0);
        String remainTimeFormat = DateUtil.calculateTime(this,
                String.valueOf(totalLeftTime));
        String todayRemain = getString(AppResources3.StringIds.today_remain)
                + remainTimeFormat;
        remainTimeLabel.setText(todayRemain);

        totalRewardTime = totalTime;
        // As in updateRemainTime, a zero budget sets the bar empty instead of dividing by zero.
        // Example: duration 60, reward 10, used 50 gives 20 left and 20 * 100 / 70 = 28 percent.
        if (totalTime == 0) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress(totalLeftTime * PERCENT_SCALE / totalTime);
        }
        durationText.setVisibility(View.GONE);
        classContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The icon depends on both the device type looked up by MAC and the current online flag, so it
     * must be redrawn when online changes.
     */
    private int getDeviceIcon(String mac) {
        DeviceIconResolver deviceIconResolver = DeviceIconResolver.getInstance();
        return deviceIconResolver.getIconRes(deviceIconResolver.getDeviceTypeInfo(mac), online);
    }

    private String getRewardTime(DefaultParam defaultParam) {

        return defaultParam.getTimeDurationCfg().getRewardTime();
    }

    /**
     * Fills the header before any config arrives: name falls back to the MAC when blank, status
     * text and dot follow online, and the duration and period tips plus "Default" policy icons act
     * as the initial state until refreshControlUi runs.
     */
    protected void refreshDeviceView() {
        deviceIconView.setImageResource(getDeviceIcon(mac));

        if (deviceName != null && !deviceName.isEmpty()) {
            deviceNameView.setText(deviceName);
        } else {
            deviceNameView.setText(mac);
        }
        deviceNameView.setTextColor(getColor(AppResources3.colors.white));

        if (online) {
            statusTextView.setText(getString(AppResources3.StringIds.online));
            statusIndicatorView
                    .setImageDrawable(getDrawable(AppResources3.drawable.green_circle));
        } else {
            statusTextView.setText(getString(AppResources3.StringIds.offline));
            statusIndicatorView.setImageDrawable(
                    getDrawable(AppResources3.drawable.red_round_shape));
        }

        showDurationTip();
        showPeriodTip();

        updatePolicyIcons("Default");
    }

    /**
     * Sums today's per-entry online times; if several TODAY groups are present the list is cleared
     * each time, so only the last group counts.
     */
    protected void fetchOnlineTimeStatistics() {
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService.getDeviceOnlineTimeStatistics(cloudMac, mac,
                new Callback<DeviceOnlineTimeInfo>() {
                    @Override
                    public void handle(DeviceOnlineTimeInfo info) {
                        // The waiting screen is dismissed on every outcome, including a null
                        // result, which leaves the online-time view unchanged.
                        dismissWaitingScreen();
                        if (info == null) {
                            Logger.info(TAG,
                                    "getDataDuration getDeviceOnlineTimeStatistics DeviceOnlineTimeInfo is empty");
                            return;
                        }
                        List<ClassOnlineTime> classOnlineTimeList = info
                                .getClassOnlineTime();
                        List<DeviceOnlineTimeStatistics> deviceOnlineTimeStatisticsList = new ArrayList<>();

                        if (classOnlineTimeList != null) {
                            Iterator<ClassOnlineTime> ite = classOnlineTimeList
                                    .iterator();
                            while (ite.hasNext()) {
                                ClassOnlineTime item = ite.next();
                                if (item.getPeriod() == ClassOnlineTime.Period.TODAY) {
                                    item.getPeriod();
                                    deviceOnlineTimeStatisticsList.clear();
                                    deviceOnlineTimeStatisticsList.addAll(item.getList());
                                }
                            }
                        }
                        // Example: entries "30", "x" and "15" give 30 + 0 + 45 … rather 30 + 0 +
                        // 15 = 45 minutes, since unparsable values count as 0; the total also
                        // replaces todayUsedTime.
                        if (!deviceOnlineTimeStatisticsList.isEmpty()) {
                            int todayTotalOnlineTime = 0;
                            for (DeviceOnlineTimeStatistics statistics : deviceOnlineTimeStatisticsList) {
                                todayTotalOnlineTime += StringUtils
                                        .stringToInt(statistics.getOnlineTime(), 0);
                            }
                            onlineTimeView.setText(String.format("%s%s",
                                    getString(AppResources3.StringIds.today_online_time),
                                    DateUtil.calculateTime(BaseControlDetailActivity.this,
                                            String.valueOf(todayTotalOnlineTime))));
                            todayUsedTime = todayTotalOnlineTime;
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        Logger.error(TAG,
                                "getDataDuration getDeviceOnlineTimeStatistics ex=%s",
                                exception.toString());
                    }
                });
    }

    /**
     * Applies a policy locally without asking the gateway; for "BlockAll" a positive remaining
     * time is stored one less than given, e.g. "5" becomes "4", while zero or lower is stored as
     * passed. The redraw follows.
     */
    protected void applyPolicy(BaseInternetControlConfig.InternetControlPolicy policy,
            String remainTime) {
        this.policy = policy;
        internetControlConfig.setPolicy(policy);
        if (policy.toString().equals("BlockAll")) {
            int time = StringUtils.stringToInt(remainTime);
            BlockAllParam blockAllParam = new BlockAllParam();
            if (time > 0) {
                time--;
                blockAllParam.setRemainTime(String.valueOf(time));
            } else {
                blockAllParam.setRemainTime(remainTime);
            }
            internetControlConfig.setBlockAllParam(blockAllParam);
        }
        refreshControlUi();
    }

    /**
     * Builds a new config holding only the policy, the MAC and, for "BlockAll", the remaining
     * time, and sends it; on success the same values are applied locally through applyPolicy
     * instead of reloading.
     */
    protected void setControlPolicy(
            BaseInternetControlConfig.InternetControlPolicy policy, String remainTime) {
        final InternetControlConfig config = new InternetControlConfig();
        config.setPolicy(policy);
        if (policy.toString().equals("BlockAll")) {
            BlockAllParam blockAllParam = new BlockAllParam();
            blockAllParam.setRemainTime(remainTime);
            config.setBlockAllParam(blockAllParam);
        }
        config.setMac(mac);
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        showWaitingScreen();
        controllerService.setInternetControlConfig(cloudMac, config,
                new Callback<SetInternetControlConfigResult>() {
                    @Override
                    public void handle(SetInternetControlConfigResult setResult) {
                        if (setResult.isSuccess()) {
                            applyPolicy(policy, remainTime);
                            dismissWaitingScreen();
                            return;
                        }
                        dismissWaitingScreen();
                        ToastUtil.show(BaseControlDetailActivity.this,
                                AppResources3.StringIds.setting_fail);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        Logger.error(TAG,
                                "setControlConfigPolicy setInternetControlConfig mPolicy=%s, policy=%s, ex=%s",
                                BaseControlDetailActivity.this.policy, policy, exception.toString());

                        // Error code "-12" gets the block-all message; other codes go through
                        // ErrorMessageUtil.
                        if (BLOCK_ALL_ERROR_CODE.equals(exception.getErrorCode())) {
                            ToastUtil.show(BaseControlDetailActivity.this,
                                    AppResources3.StringIds.blockall_custom_error);
                        } else {
                            ToastUtil.show(BaseControlDetailActivity.this,
                                    ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        }

                    }
                });
    }

    /**
     * Grants at most one 10-minute step without passing the daily limit; example: a budget of 1435
     * minutes requests min(10, 1440 - 1435) = 5, while 1440 or more only shows the limit tip.
     */
    protected void addRewardTime() {
        if (totalRewardTime < MINUTES_PER_DAY) {
            String rewardTime = String.valueOf(Math.min(
                    StringUtils.stringToInt(REWARD_STEP_MINUTES, 0),
                    MINUTES_PER_DAY - totalRewardTime));
            setRewardTime(rewardTime);
        } else {
            ToastUtil.show(this, getString(AppResources3.StringIds.reward_time_limit_tip));
            Logger.info(TAG, "Reward time limit has been reached!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Removing all messages and nulling the handler ends the refresh loop; the handler and the
     * first-load path both check for null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    /**
     * Loads the config for this device; callbacks return early once the activity is destroyed so
     * no views are touched afterwards.
     */
    protected void fetchInternetControlConfig() {
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService.getInternetControlConfig(cloudMac, mac,
                new Callback<InternetControlConfig>() {
                    @Override
                    public void handle(InternetControlConfig config) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissWaitingScreen();
                        internetControlConfig = config;
                        refreshControlUi();
                        // Only the first successful response starts the one-minute loop; later
                        // loads come from the handler, which reschedules itself.
                        if (firstLoad && refreshHandler != null) {
                            refreshHandler.sendEmptyMessageDelayed(REFRESH_MESSAGE_WHAT,
                                    REFRESH_INTERVAL_MS);
                        }
                        firstLoad = false;
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG,
                                "acquireInternetControlConfig getInternetControlConfig ex=%s",
                                exception.toString());
                        if (isDestroyed()) {
                            return;
                        }
                        dismissWaitingScreen();
                        // Clearing the flag here means a failed first load never starts periodic
                        // refresh.
                        firstLoad = false;
                        ToastUtil.show(BaseControlDetailActivity.this,
                                ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                    }
                });
    }

    /**
     * Deletes this device's control config and closes the screen on success; failures keep the
     * screen open with an error toast.
     */
    protected void deleteControlConfig() {
        showWaitingScreen();
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService.deleteInternetControlConfig(cloudMac, mac,
                new Callback<DeleteInternetControlConfigResult>() {
                    @Override
                    public void handle(DeleteInternetControlConfigResult deleteResult) {
                        dismissWaitingScreen();
                        if (deleteResult.isSuccess()) {
                            finish();
                        } else {
                            ToastUtil.show(BaseControlDetailActivity.this,
                                    AppResources3.StringIds.operate_failed);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "deleteInternetControlConfig ex=%s",
                                exception.toString());
                        dismissWaitingScreen();
                        ToastUtil.show(BaseControlDetailActivity.this,
                                ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                    }
                });
    }
}
