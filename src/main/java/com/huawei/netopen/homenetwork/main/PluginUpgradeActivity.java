/*
 * Runs a two-stage plug-in upgrade screen. After a three-second data-init animation, it asks the
 * smart home engine service whether the gateway plug-in needs upgrading and upgrades it if so. It
 * then does the same for the phone plug-in, and finally refreshes system info and closes. Each
 * stage records itself in upgradeType before its query, and that field decides which failure text
 * is shown, what retry re-runs and what skip moves on to. All progress, icons and text go through
 * onResult, onProgress, onNotice and onWarning, which share the title, state notice and failure
 * controls. Any query or upgrade failure stops the chain until the user retries, skips or opens
 * feedback.
 */
package com.huawei.netopen.homenetwork.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.setting.FeedbackActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.R;
import unnamed.SystemInfoCache;
import unnamed.SystemInfoHelper;
import unnamed.UiCallbacks;

/**
 * Most UiCallbacks.PluginUpgradeView methods are left empty; only onProgress, onNotice, onWarning
 * and onResult change the screen.
 */
public class PluginUpgradeActivity extends UIActivity
        implements View.OnClickListener, UiCallbacks.PluginUpgradeView {
    private static final String TAG = PluginUpgradeActivity.class.getSimpleName();

    /**
     * Upper bound for the computed percentage and the value onWarning sets on finish; the init
     * animation instead runs to progressBar.getMax().
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * Length in milliseconds of the data-init animation; the gateway check only starts when it
     * ends.
     */
    private static final int ANIMATION_DURATION = 3000;

    /**
     * Obtained only when the init animation ends, so every stage method that calls it, retry
     * included, depends on that having happened.
     */
    private ISmarthomeEngineService smarthomeService;

    /**
     * Fetched in showUpgradeFinished just before fetchSystemInfo uses it.
     */
    private IControllerService controllerService;

    private ImageView checkImage;

    private TextView titleView;

    private TextView stateNoticeView;

    private ImageView warningImage;

    private TextView retryView;

    private HwButton leftButton;

    private HwButton rightButton;

    private ProgressBar progressBar;

    /**
     * Icon that onResult puts into checkImage; callers assign it before calling onResult.
     */
    private int iconResId;

    /**
     * Read from the deviceId intent extra when the animation ends and passed to every SDK call.
     */
    private String deviceId;

    /**
     * Stage in progress: GATEWAY while the gateway plug-in is checked or upgraded, APP from
     * checkAppUpgrade on, null until the first check starts.
     */
    private PluginUpgradeProgressInfo.UpgradeType upgradeType;

    @Override
    protected int getLayoutId() {
        return R.layout.plugin_upgrade_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        startDataInit();
    }

    private void initViews() {
        // The top-left control is hidden on this screen; the back key is handled in onKeyDown
        // instead.
        findViewById(R.id.iv_top_left).setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.iv_top_title);
        checkImage = findViewById(R.id.img_check_up);

        stateNoticeView = (TextView) findViewById(R.id.upgrade_state_notice);

        warningImage = (ImageView) findViewById(R.id.warnning_img);

        retryView = (TextView) findViewById(R.id.upgrade_retry);
        leftButton = (HwButton) findViewById(R.id.skip_btn);
        rightButton = (HwButton) findViewById(R.id.feedback_btn);

        TextView upgradeTips = findViewById(R.id.upgrade_tips);
        // Html.fromHtml renders the leading asterisk in a colored font, and &nbsp; keeps a fixed
        // space before the notice text.
        String tipStr = "<font color='#E84026'>*</font> &nbsp;"
                + getString(R.string.upgrading_plugin_notice);
        upgradeTips.setText(Html.fromHtml(tipStr));

        progressBar = findViewById(R.id.upgrade_progressbar);
        progressBar.setProgress(0);

        retryView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Shows the init state and animates the bar from 0 to its max over ANIMATION_DURATION; the
     * real upgrade flow starts from onAnimationEnd.
     */
    private void startDataInit() {
        titleView.setText(R.string.upgrade_init);
        checkImage.setImageResource(R.drawable.upgrade_data_init);
        stateNoticeView.setText(R.string.data_initialing);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, progressBar.getMax());
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.addUpdateListener(animation -> updateAnimatedProgress(animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.info(TAG, "Plugin update onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Service and device id are set here, right before checkOntUpgrade, which needs
                // both.
                smarthomeService = HwNetopenMobileSDK.getService(ISmarthomeEngineService.class);
                deviceId = getIntent().getStringExtra("deviceId");
                checkOntUpgrade();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Logger.info(TAG, "Plugin update onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger.info(TAG, "Plugin update onAnimationRepeat");
            }
        });
        valueAnimator.start();
    }

    private void updateAnimatedProgress(ValueAnimator animation) {
        // For ofInt the animated value is a boxed Integer, so the cast unboxes it.
        int pro = (int) animation.getAnimatedValue();
        progressBar.setProgress(pro);
    }

    /**
     * Gateway stage: resets the screen to the gateway icon at 0%, sets upgradeType to GATEWAY so a
     * later failure, retry or skip refers to this stage, then queries the service. Any result
     * other than UPGRADE goes straight to the phone stage.
     */
    private void checkOntUpgrade() {
        showOntUpgrading();
        upgradeType = PluginUpgradeProgressInfo.UpgradeType.GATEWAY;
        smarthomeService.isOntNeedUpgrade(deviceId,
                new Callback<ISmarthomeEngineService.UpgradeType>() {
                    @Override
                    public void handle(ISmarthomeEngineService.UpgradeType type) {
                        if (type == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                            upgradeOnt();
                        } else {
                            Logger.info(TAG,
                                    "The gateway does not need to be upgraded");
                            checkAppUpgrade();
                        }
                    }

                    @Override
                    public void exception(ActionException error) {
                        Logger.error(TAG,
                                "Failed to query whether the gateway needs to be upgraded：%s",
                                error.toString());
                        showUpgradeFailed();
                        // Only this error code also gets a toast with its mapped message; every
                        // failure shows the failure controls.
                        if ("30000118".equals(error.getErrorCode())) {
                            ToastUtil.show(PluginUpgradeActivity.this,
                                    ErrorMessageUtil.getErrorMessage(error.getErrorCode()));
                        }

                    }
                });
    }

    private void upgradeOnt() {
        // The callback can fire many times: PROCESSING reports update the bar and return,
        // SUCCESSED moves on to the phone stage, and FAILED or any other status falls through to
        // the shared failure path after the switch.
        smarthomeService.upgradeOntPlugin(deviceId, new Callback<PluginUpgradeProgressInfo>() {
            @Override
            public void handle(PluginUpgradeProgressInfo info) {
                String message;
                PluginUpgradeProgressInfo.UpgradeStatus upgradeStatus = info.getUpgradeStatus();
                switch (upgradeStatus) {
                    case PROCESSING:
                        Logger.info(TAG, "Gateway upgrade progress："
                                + "index:%d,total:%d", info.getCurrent(), info.getTotal());
                        // A zero total is skipped so updateUpgradeProgress never divides by it.
                        if (info.getTotal() != 0) {
                            updateUpgradeProgress(info, upgradeType);
                        }
                        return;
                    case SUCCESSED:
                        // Only the finished text is shown here. The system info refresh that
                        // closes the screen runs after the phone stage.
                        onWarning(getString(R.string.ont_upgrade_finish));
                        Logger.info(TAG, "The gateway is upgraded successfully");
                        checkAppUpgrade();
                        return;
                    case FAILED:
                        message = "Failed to upgrade the gateway";
                        break;
                    default:
                        message = "Failed to upgrade the gateway, UpgradeStatus inllegal";
                        break;
                }
                // Reached only for FAILED and unknown statuses, since PROCESSING and SUCCESSED
                // return early.
                Logger.error(TAG, message);
                showUpgradeFailed();
            }

            @Override
            public void exception(ActionException error) {
                Logger.error(TAG, "Failed to upgrade the gateway%s", error.toString());
                showUpgradeFailed();
                if ("30000118".equals(error.getErrorCode())) {
                    ToastUtil.show(PluginUpgradeActivity.this,
                            ErrorMessageUtil.getErrorMessage(error.getErrorCode()));
                }
            }
        });
    }

    /**
     * Phone stage: shows the initializing text at 0%, switches upgradeType to APP, then asks
     * whether the phone plug-in needs upgrading. A not-needed answer counts as finished and leads
     * to the system info refresh and close.
     */
    private void checkAppUpgrade() {
        startUpgradingState(true);
        upgradeType = PluginUpgradeProgressInfo.UpgradeType.APP;

        smarthomeService.isAppNeedUpgrade(deviceId,
                new Callback<ISmarthomeEngineService.UpgradeType>() {
                    @Override
                    public void handle(ISmarthomeEngineService.UpgradeType type) {
                        if (type == ISmarthomeEngineService.UpgradeType.UPGRADE) {
                            upgradePhoneApp();
                        } else {
                            Logger.info(TAG,
                                    "The phone plug-in does not need to be upgraded");
                            showUpgradeFinished(PluginUpgradeProgressInfo.UpgradeType.APP);
                        }
                    }

                    @Override
                    public void exception(ActionException error) {
                        Logger.error(TAG, "Failed to query whether"
                                + " the mobile phone plug-in needs to be upgraded：%s", error.toString());
                        showUpgradeFailed();
                        if ("30000118".equals(error.getErrorCode())) {
                            ToastUtil.show(PluginUpgradeActivity.this,
                                    ErrorMessageUtil.getErrorMessage(error.getErrorCode()));
                        }
                    }
                });
    }

    private void upgradePhoneApp() {
        // Replaces the initializing text with the phone upgrading text before the first progress
        // report arrives.
        startUpgradingState(false);
        smarthomeService.upgradeAppPlugin(deviceId,
                new Callback<PluginUpgradeProgressInfo>() {
                    @Override
                    public void handle(PluginUpgradeProgressInfo info) {
                        String message;
                        PluginUpgradeProgressInfo.UpgradeStatus upgradeStatus = info.getUpgradeStatus();
                        switch (upgradeStatus) {
                            case PROCESSING:
                                Logger.info(TAG, "Check the upgrade progress on"
                                        + " the mobile phone：index:%d,total:%d", info.getCurrent(), info.getTotal());
                                if (info.getTotal() != 0) {
                                    updateUpgradeProgress(info, upgradeType);
                                }
                                return;
                            case SUCCESSED:
                                Logger.info(TAG,
                                        "The mobile phone plug-in is upgraded successfully");
                                // upgradeType is APP at this point, so the phone finished text is
                                // shown.
                                showUpgradeFinished(upgradeType);
                                return;
                            case FAILED:
                                message = "Failed to upgrade the phone plug-in";
                                break;
                            default:
                                message = "Failed to upgrade the phone plug-in,"
                                        + " UpgradeStatus inllegal";
                                break;
                        }
                        Logger.error(TAG, message);
                        showUpgradeFailed();
                    }

                    @Override
                    public void exception(ActionException error) {
                        Logger.error(TAG,
                                "Failed to upgrade the phone plug-in%s",
                                error.toString());
                        showUpgradeFailed();
                        if ("30000118".equals(error.getErrorCode())) {
                            ToastUtil.show(PluginUpgradeActivity.this,
                                    ErrorMessageUtil.getErrorMessage(error.getErrorCode()));
                        }
                    }
                });
    }

    private void showOntUpgrading() {
        // iconResId is assigned before onResult because onResult reads it.
        iconResId = R.drawable.ic_ont_plugin_update;
        onResult(getString(R.string.ont_upgrading));
        onProgress(0);
    }

    private void startUpgradingState(boolean isInit) {
        iconResId = R.drawable.ic_phone_plugin_update;
        onResult(getString(isInit ? R.string.plugin_is_initializing : R.string.upgrading_phone_plugin));
        onProgress(0);
    }

    /**
     * Turns a progress report into a whole percentage and a notice. Example: current 3 of total 4
     * gives 3*100/4 = 75, and 1 of 3 gives 33 because integer division truncates. A gateway report
     * with current equal to total shows the initializing notice; the phone stage keeps its default
     * text.
     */
    private void updateUpgradeProgress(PluginUpgradeProgressInfo info,
                                       PluginUpgradeProgressInfo.UpgradeType upgradeType) {
        boolean isUpgradeOnt = upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY;
        iconResId = isUpgradeOnt ? R.drawable.ic_ont_plugin_update : R.drawable.ic_phone_plugin_update;

        int total = info.getTotal();
        // Guards the division below, even though both callers already skip a zero total.
        if (total == 0) {
            Logger.error(TAG, "upgradeProcessing error, total is zero");
            return;
        }

        String defaultNotice = getString(isUpgradeOnt ? R.string.ont_upgrading : R.string.upgrading_phone_plugin);
        int current = info.getCurrent();
        String notice = (total == current && upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY)
                ? getString(R.string.plugin_is_initializing) : defaultNotice;

        // Multiplying before dividing keeps the fraction; dividing first would give 0 for any
        // current below total.
        int progress = (current * MAX_PROGRESS) / total;

        onResult(notice);
        onProgress(progress);
    }

    /**
     * Picks the failure text from upgradeType: gateway text for GATEWAY, phone text for APP. With
     * no stage recorded it falls back to the gateway text and icon.
     */
    private void showUpgradeFailed() {
        String result;

        if (upgradeType != null) {
            int resultId = (upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY)
                    ? R.string.ont_upgrade_failed : R.string.phone_upgrade_failed;
            result = getString(resultId);
        } else {
            result = getString(R.string.ont_upgrade_failed);
            checkImage.setImageResource(R.drawable.ic_ont_plugin_update);
        }

        // onNotice makes the retry, skip and feedback controls visible.
        onNotice(result);
    }

    /**
     * Shows the finished text and a full bar, then refreshes system info, which closes the screen.
     */
    private void showUpgradeFinished(PluginUpgradeProgressInfo.UpgradeType upgradeType) {
        boolean isUpgradeOnt = upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY;
        int resultId = isUpgradeOnt ? R.string.ont_upgrade_finish : R.string.phone_upgrade_finish;
        onWarning(getString(resultId));

        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        fetchSystemInfo();
    }

    /**
     * On success the fetched info is cached and its product class stored for the device; on
     * failure only the error is logged. Both paths refresh the plugin list and close the screen.
     */
    private void fetchSystemInfo() {
        controllerService.getSystemInfo(deviceId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                SystemInfoCache.getInstance().setSystemInfo(systemInfo);
                SystemInfoHelper.saveProductClass(deviceId, systemInfo.getProductClass());
                PluginManager.getInstance().refreshPluginList();
                // The callback can arrive after the activity is gone, in which case finish is
                // skipped.
                if (!isDestroyed()) {
                    finish();
                }
            }

            @Override
            public void exception(ActionException error) {
                Logger.error(TAG, "getSystemInfo=%s", error.toString());
                PluginManager.getInstance().refreshPluginList();
                if (!isDestroyed()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onShowControls() {
    }

    @Override
    public void onHideControls() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onRotate(RotateAnimation animation) {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPausePlayback() {
    }

    @Override
    public void onError() {
    }

    /**
     * Failure display: generic title, the given text, and the warning image plus retry, skip and
     * feedback controls made visible.
     */
    @Override
    public void onNotice(String notice) {
        titleView.setText(R.string.upgrade);
        stateNoticeView.setText(notice);

        showFailureViews(View.VISIBLE);
    }

    private void showFailureViews(int visibility) {
        warningImage.setVisibility(visibility);
        warningImage.setImageResource(R.drawable.ic_upgrade_failed);
        retryView.setVisibility(visibility);
        leftButton.setVisibility(visibility);
        rightButton.setVisibility(visibility);
    }

    /**
     * Hides only the three controls and leaves warningImage as it is, so onWarning can keep its
     * success image showing.
     */
    private void hideFailureViews() {
        retryView.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    /**
     * Hides the failure controls and re-runs the check for the recorded stage; any value other
     * than GATEWAY, null included, re-runs the phone stage.
     */
    private void retryUpgrade() {
        showFailureViews(View.GONE);

        if (upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY) {
            checkOntUpgrade();
        } else {
            checkAppUpgrade();
        }
    }

    /**
     * Skip, retry and feedback are the controls that onNotice makes visible.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.skip_btn) {
            skipUpgrade();
        } else if (id == R.id.upgrade_retry) {
            retryUpgrade();
        } else if (id == R.id.feedback_btn) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.putExtra("FromPluginUpgrade", true);
            startActivity(intent);
        }
    }

    /**
     * Skipping a gateway failure moves on to the phone stage. Skipping a phone failure, or
     * skipping with no stage recorded, refreshes the plugin list and closes without the system
     * info refresh.
     */
    private void skipUpgrade() {
        if (upgradeType == PluginUpgradeProgressInfo.UpgradeType.GATEWAY) {
            checkAppUpgrade();
        } else {
            PluginManager.getInstance().refreshPluginList();
            finish();
        }
    }

    /**
     * Success display: full bar, success image and text, with retry, skip and feedback hidden.
     * Used both for the gateway finish before the phone stage and for the final finish.
     */
    @Override
    public void onWarning(String warning) {
        titleView.setText(R.string.upgrade);
        warningImage.setImageResource(R.drawable.ic_upgrade_success);
        warningImage.setVisibility(View.VISIBLE);
        onProgress(MAX_PROGRESS);
        stateNoticeView.setText(warning);

        hideFailureViews();
    }

    @Override
    protected void onDestroy() {
        onPlay();
        super.onDestroy();
    }

    /**
     * Back closes the screen; false is returned for every key, so the event is not reported as
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Progress display: shows the stage icon from iconResId and the given text, and hides every
     * failure control, the warning image included.
     */
    @Override
    public void onResult(String result) {
        titleView.setText(R.string.upgrade);
        checkImage.setImageResource(iconResId);
        stateNoticeView.setText(result);

        showFailureViews(View.GONE);
    }
}
