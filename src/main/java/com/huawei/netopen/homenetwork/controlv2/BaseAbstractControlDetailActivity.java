/*
 * Shared base for a device's internet control detail screens, which render one of the policies
 * Default, AllowAll, BlockAll or Custom. updatePolicyIcons, updateEnableSwitch, updatePeriodList
 * and updateBlockAllTime each redraw part of the UI from a policy string or from the held
 * internetControlConfig. Only Default leaves the controls unlocked. setUrlEnabled and
 * savePeriodConfig send a partial Default-policy config for the device MAC to the gateway MAC
 * stored under "last_cloud_mac", and they revert the toggled switch or row when the call fails.
 * The view fields are dereferenced without checks, so they must be assigned before initAdapters,
 * bindSwitchListener or any update method runs.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.controlv2.parentctrl.AppClassConfigActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.UrlCfg;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ClassControlAdapter;
import unnamed.TimePeriodItem;
import unnamed.TimePeriodAdapter;
import unnamed.R;
import unnamed.PreferenceStore;

/**
 * Declared as View.OnClickListener without implementing onClick here, so each concrete subclass
 * supplies the click handling.
 */
public abstract class BaseAbstractControlDetailActivity extends UIActivity implements View.OnClickListener {
    /**
     * Policy names are compared against plain strings, and in updateBlockAllTime against the
     * enum's toString().
     */
    protected static final String POLICY_DEFAULT = "Default";
    protected static final String POLICY_ALLOW_ALL = "AllowAll";
    protected static final String POLICY_BLOCK_ALL = "BlockAll";
    protected static final String POLICY_CUSTOM = "Custom";
    /**
     * Enabled flags travel as the strings "true" and "false" rather than as booleans.
     */
    protected static final String VALUE_TRUE = "true";
    protected static final String VALUE_FALSE = "false";
    /**
     * Initial value of lastPolicyValue, meaning no policy has been recorded yet.
     */
    protected static final String NO_VALUE = "-1";
    private static final String TAG = BaseAbstractControlDetailActivity.class.getSimpleName();
    /**
     * Resolved once, when the activity instance is constructed.
     */
    protected final IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    protected ListView periodList;
    protected List<TimePeriodItem> periodItems;
    protected TimePeriodAdapter periodAdapter;
    protected GridView classGrid;
    protected ClassControlAdapter classAdapter;
    protected String mac;
    protected SwitchButton enableSwitch;
    protected TextView remainTimeView;
    protected View lockedOverlay;
    /**
     * Set to true when the app class config screen is opened. Nothing in this class resets it.
     */
    protected boolean classConfigChanged;
    protected RelativeLayout durationLayout;
    protected RelativeLayout periodLayout;
    protected ProgressBar progressBar;
    protected TextView hintText;
    protected ImageView disconnectIcon;
    protected ImageView allowIcon;
    protected ImageView customIcon;
    protected TextView customHint;
    protected TextView allowHint;
    protected TextView periodTip;
    protected TextView periodText;
    protected View lockedHint;
    protected String lastPolicyValue = NO_VALUE;
    protected BaseInternetControlConfig.InternetControlPolicy policy;
    protected InternetControlConfig internetControlConfig;
    /**
     * Final because ClassControlAdapter holds this exact list, so it may only be changed in place.
     */
    protected final List<ClassCfg> classList = new ArrayList<>();
    protected LinearLayout classContainer;
    protected TextView durationText;
    protected TextView durationTitle;
    protected TextView rewardTimeButton;
    protected String pendingValue;

    /**
     * 设置持续时间
     *
     * @param remainTime 持续时间
     * @return String
     */
    private String formatRemainTime(String remainTime) {
        // "0" yields only the allow-today text. remainTime must be non-null, which
        // updateBlockAllTime checks first.
        if (remainTime.equals("0")) {
            return getString(R.string.ctr_allow_today);
        }
        String result = String.format(Locale.ENGLISH, getString(R.string.disconnect_after), DateUtil.calculateTime(this, remainTime));
        // The "(allow today)" suffix is dropped only on a small screen with more than 60. For
        // example, "90" on a phone gives the bare disconnect text, while "30", or any value on a
        // large screen, gets the suffix appended.
        if (!ScreenUtil.isLargeScreen(ScreenUtil.getScreenState()) && StringUtils.stringToInt(remainTime) > 60) {
            return result;
        }
        return result.concat("(").concat(getString(R.string.ctr_allow_today)).concat(")");
    }

    /**
     * 是否支持限时奖励数据展示
     *
     * @return 是否支持
     */
    private boolean isRewardTimeEnabled() {
        return FeatureCapability.getInstance().isRewardTimeSupported();
    }

    /**
     * 跳转应用分类配置
     *
     * @param position 位置
     */
    private void openClassConfig(final int position) {
        ClassCfg classCfg = this.classAdapter.getItem(position);
        // Only classes whose enabled flag is the string "true" open the config screen, and the
        // rest show a tip toast.
        if (VALUE_TRUE.equals(classCfg.getEnabled())) {
            this.classConfigChanged = true;
            // The whole current config is serialized to JSON with fastjson and passed along with
            // the class name.
            AppClassConfigActivity.start(this, mac, classCfg.getClassName(),
                    com.alibaba.fastjson.JSON.toJSONString(this.internetControlConfig));
        } else {
            ToastUtil.show(this, getString(R.string.control_class_operation_tip));
        }
    }

    /**
     * 状态改变回调
     *
     * @param view 控件
     * @param isChecked 状态
     */
    private void onSwitchChanged(SwitchButton view, boolean isChecked) {
        // Each reported switch change is turned into "true" or "false" and sent straight to the
        // gateway.
        setUrlEnabled(isChecked ? VALUE_TRUE : VALUE_FALSE);
    }

    /**
     * 恢复切换
     *
     * @param isEnable 是否可用
     * @param position 位置
     */
    private void revertPeriodSwitch(final boolean isEnable, final int position) {
        // The bounds check guards against the list having shrunk since the asynchronous call
        // started.
        if (periodItems != null && periodItems.size() > position) {
            // Writes the opposite of the attempted value. For example, isEnable true writes
            // "false", restoring the state before the toggle.
            periodItems.get(position).getTimePeriod().setEnabled(isEnable ? VALUE_FALSE : VALUE_TRUE);
            if (periodAdapter != null) {
                periodAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置默认值
     */
    private void showDefaultState() {
        // The Default look uses the "enable" custom icon, hides both hints and unlocks the
        // controls.
        this.disconnectIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_disconnect_white));
        this.allowIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_allow_disable_white));
        this.customIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_custom_enable_white));
        this.customHint.setVisibility(View.GONE);
        this.allowHint.setVisibility(View.GONE);
        setControlsEnabled(true);
        // Runs after setControlsEnabled(true) so the reward button's visibility is also set from
        // the feature flag.
        this.updateRewardTimeVisibility();
    }

    /**
     * 展示限时奖励按钮
     */
    private void updateRewardTimeVisibility() {
        // Both enabled and visibility come from the feature flag, so an unsupported device never
        // shows the button.
        this.rewardTimeButton.setEnabled(this.isRewardTimeEnabled());
        this.rewardTimeButton.setVisibility(this.isRewardTimeEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     *  初始化数据
     */
    protected void initAdapters() {
        this.periodItems = new ArrayList<>();
        this.periodAdapter = new TimePeriodAdapter(this, this.periodItems);
        this.periodList.setAdapter(this.periodAdapter);

        // The class adapter starts in the Default policy until a caller changes it.
        this.classAdapter = new ClassControlAdapter(this, this, this.classList, this.mac);
        this.classAdapter.setPolicy(POLICY_DEFAULT);
        this.classGrid.setAdapter(this.classAdapter);
        this.classAdapter.setItemClickListener(this::openClassConfig);
    }

    /**
     *  是否可用
     *
     * @param enable 是否可用
     * @param policy 规则
     */
    protected void updateEnableSwitch(String enable, String policy) {
        // Any policy other than Default shows the switch off whatever enable says. Only Default
        // with "true" shows it on.
        if (!(POLICY_DEFAULT.equals(policy))) {
            this.enableSwitch.setChecked(false);
        } else {
            this.enableSwitch.setChecked(VALUE_TRUE.equals(enable));
        }
    }

    /**
     *  持续屏蔽时长
     *
     */
    protected void updateBlockAllTime() {
        // Requires policy to be set. Only BlockAll with a non-null remain time shows the
        // countdown, and every other path hides it.
        if (this.policy.toString().equals(POLICY_BLOCK_ALL)) {
            if (internetControlConfig.getBlockAllParam() == null) {
                remainTimeView.setVisibility(View.GONE);
            } else {
                String remainTime = internetControlConfig.getBlockAllParam().getRemainTime();
                if (remainTime != null) {
                    remainTimeView.setVisibility(View.VISIBLE);
                    remainTimeView.setText(formatRemainTime(remainTime));
                    // Both hints are hidden while the remaining time is shown.
                    allowHint.setVisibility(View.GONE);
                    customHint.setVisibility(View.GONE);
                    return;
                }
            }
        }
        remainTimeView.setVisibility(View.GONE);
    }

    /**
     * 设置规则是否可用
     *
     * @param enable 是否可用
     */
    protected void setUrlEnabled(final String enable) {
        showWaitingScreen();
        // Builds a partial config holding the Default policy, a DefaultParam with only the UrlCfg,
        // and the target device MAC. Period settings are not included.
        InternetControlConfig controlCfg = new InternetControlConfig();
        controlCfg.setPolicy(BaseInternetControlConfig.InternetControlPolicy.Default);
        DefaultParam code = new DefaultParam();
        UrlCfg urlCfg = new UrlCfg();
        urlCfg.setEnabled(enable);
        code.setUrlCfg(urlCfg);
        controlCfg.setDefaultParam(code);
        controlCfg.setMac(mac);
        // The request goes to the gateway MAC under "last_cloud_mac", not the "mac" key used on
        // the add screen.
        String cloudMac = PreferenceStore.getValue("last_cloud_mac");
        controllerService.setInternetControlConfig(cloudMac, controlCfg, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult data) {
                dismissWaitingScreen();
                if (data.isSuccess()) {
                    // On success the switch is set to match the requested value.
                    updateEnableSwitch(enable, POLICY_DEFAULT);
                } else {
                    // On a failed result the switch is reverted: enable "true" gives
                    // VALUE_FALSE.equals("true"), which is false, so it is unchecked.
                    enableSwitch.setChecked(VALUE_FALSE.equals(enable));
                    ToastUtil.show(BaseAbstractControlDetailActivity.this, R.string.setting_fail);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "setControlUrlCfg setInternetControlConfig ex=%s", exception.toString());
                dismissWaitingScreen();
                // An exception reverts the switch the same way and shows the mapped error message.
                enableSwitch.setChecked(VALUE_FALSE.equals(enable));
                ToastUtil.show(BaseAbstractControlDetailActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    /**
     * 显示时长设置提示
     */
    protected void showDurationTip() {
        // The class container, period tip and reward button are hidden while the duration is
        // unset.
        classContainer.setVisibility(View.GONE);
        periodTip.setVisibility(View.GONE);
        rewardTimeButton.setVisibility(View.GONE);
        String durationTip = getString(R.string.set_detail_duration_tip);
        String toSet = getString(R.string.to_set);
        String tip = durationTip + toSet;
        // indexOf finds the first occurrence. This equals the length of durationTip unless the
        // to_set text also appears inside durationTip.
        int toSetPos = tip.indexOf(getString(R.string.to_set));

        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        // Worked numbers: a 10-character durationTip and a 4-character to_set give a tip of 14 and
        // toSetPos 10, so the first span covers [0,9) and the second [10,14).
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.font_color_21)), 0, toSetPos - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.text_color_v3)), toSetPos, tip.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        durationText.setText(builder);
        durationText.setVisibility(View.VISIBLE);
    }

    /**
     * 是否可以切换
     *
     * @param enabled 是否可用
     */
    protected void setControlsEnabled(boolean enabled) {
        // The switch is made unclickable rather than disabled.
        enableSwitch.setClickable(enabled);

        durationTitle.setEnabled(enabled);
        durationLayout.setEnabled(enabled);
        durationText.setEnabled(enabled);

        periodLayout.setEnabled(enabled);
        periodText.setEnabled(enabled);

        // The reward button needs both the enabled argument and feature support.
        rewardTimeButton.setEnabled(enabled && isRewardTimeEnabled());

        // The lock hint and overlay are visible exactly when the controls are disabled.
        if (enabled) {
            lockedHint.setVisibility(View.GONE);
            lockedOverlay.setVisibility(View.GONE);
        } else {
            lockedHint.setVisibility(View.VISIBLE);
            lockedOverlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存时段控制
     *
     * @param position 位置
     * @param isEnable 是否可用
     */
    protected void savePeriodConfig(final int position, final boolean isEnable) {
        // periodItems is null only before initAdapters has run.
        if (periodItems == null) {
            Logger.error(TAG, "setPeriodControlCfg controlCfg == null");
            return;
        }
        showWaitingScreen();
        InternetControlConfig controlCfg = new InternetControlConfig();
        controlCfg.setPolicy(BaseInternetControlConfig.InternetControlPolicy.Default);
        DefaultParam code = new DefaultParam();
        // Every row's TimePeriodCfg is sent, not only the toggled one.
        List<TimePeriodCfg> timePeriodCfgs = new ArrayList<>();
        for (TimePeriodItem item : periodItems) {
            timePeriodCfgs.add(item.getTimePeriod());
        }

        code.setTimePeriodCfg(timePeriodCfgs);
        controlCfg.setDefaultParam(code);
        controlCfg.setMac(mac);
        String cloudMac = PreferenceStore.getValue("last_cloud_mac");
        controllerService.setInternetControlConfig(cloudMac, controlCfg, new Callback<SetInternetControlConfigResult>() {
            @Override
            public void handle(SetInternetControlConfigResult data) {
                dismissWaitingScreen();
                if (data.isSuccess()) {
                    Logger.info(TAG, "setPeriodControlCfg success");
                } else {
                    // On a failed result only the row at position is reverted, followed by a
                    // failure toast.
                    revertPeriodSwitch(isEnable, position);
                    Logger.error(TAG, "setPeriodControlCfg failed");
                    ToastUtil.show(BaseAbstractControlDetailActivity.this, R.string.setting_fail);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "setPeriodControlCfg setInternetControlConfig ex=%s", exception.toString());
                dismissWaitingScreen();
                revertPeriodSwitch(isEnable, position);
                ToastUtil.show(BaseAbstractControlDetailActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    /**
     * 显示时间段
     */
    protected void showPeriodTip() {
        // Builds the same two-colour tip as showDurationTip but writes it into periodText and
        // leaves visibility to the caller.
        String periodTip = getString(R.string.set_detail_period_tip);
        String toSet = getString(R.string.to_set);
        String tip = periodTip + toSet;
        int toSetPos = tip.indexOf(getString(R.string.to_set));

        SpannableStringBuilder builder = new SpannableStringBuilder(tip);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.font_color_21)), 0, toSetPos - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.text_color_v3)), toSetPos, tip.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        periodText.setText(builder);
    }

    /**
     * 更新策略的时间段
     *
     * @param defaultParam 默认策略
     * @param policy       规则
     */
    protected void updatePeriodList(final DefaultParam defaultParam, final String policy) {
        // For a non-Default policy the tip is shown, the list is hidden and periodItems is left
        // unchanged.
        if (!POLICY_DEFAULT.equals(policy)) {
            periodText.setVisibility(View.VISIBLE);
            periodList.setVisibility(View.GONE);
            showPeriodTip();
            return;
        }
        // Missing parameters or a missing period list fall back to the tip the same way.
        if (defaultParam == null || defaultParam.getTimePeriodCfg() == null) {
            periodText.setVisibility(View.VISIBLE);
            periodList.setVisibility(View.GONE);
            showPeriodTip();
            return;
        }
        // Refilled in place because periodAdapter holds this list.
        periodItems.clear();
        List<TimePeriodCfg> timePeriodCfgs = defaultParam.getTimePeriodCfg();
        for (TimePeriodCfg cfg : timePeriodCfgs) {
            periodItems.add(new TimePeriodItem(cfg, false));
        }

        // An empty period list also falls back to the tip text.
        if (!periodItems.isEmpty()) {
            periodText.setVisibility(View.GONE);
            periodList.setVisibility(View.VISIBLE);
            periodAdapter.notifyDataSetChanged();
        } else {
            periodText.setVisibility(View.VISIBLE);
            periodList.setVisibility(View.GONE);
            showPeriodTip();
        }
    }

    /**
     * 更新图标
     *
     * @param policy 规则
     */
    protected void updatePolicyIcons(String policy) {
        // Default returns early, so it is the only policy that leaves the controls unlocked.
        if (POLICY_DEFAULT.equals(policy)) {
            showDefaultState();
            return;
        } else if (POLICY_CUSTOM.equals(policy)) {
            this.disconnectIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_disconnect_white));
            this.allowIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_allow_disable_white));
            this.customIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_custom_disable_white));
            this.customHint.setVisibility(View.VISIBLE);
            this.allowHint.setVisibility(View.GONE);
        } else if (POLICY_ALLOW_ALL.equals(policy)) {
            this.disconnectIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_disconnect_white));
            this.allowIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_allow_enable_white));
            this.customIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_custom_enable_white));
            this.allowHint.setVisibility(View.VISIBLE);
            this.customHint.setVisibility(View.GONE);
        } else if (POLICY_BLOCK_ALL.equals(policy)) {
            this.disconnectIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_disconnect_white));
            this.allowIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_allow_disable_white));
            this.customIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_custom_enable_white));
            this.allowHint.setVisibility(View.GONE);
            this.customHint.setVisibility(View.GONE);
        }
        // Reached by Custom, AllowAll, BlockAll and any unrecognised string. An unrecognised
        // string leaves the icons unchanged but still locks the controls.
        setControlsEnabled(false);
    }

    /**
     * 绑定监听事件
     */
    protected void bindSwitchListener() {
        // Until this runs, toggling the switch sends nothing. After it, every change the switch
        // reports triggers setUrlEnabled and a network request.
        this.enableSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
    }

}
