/*
 * Runs a waiting screen while a new access point joins the home network, with a three-step
 * progress strip (started, connected, online), a spinning icon and a 240-second countdown. In OKC
 * mode (see isOkcMode) it polls the controller's OKC device list for the model, adds the device to
 * the OKC white list, polls that list for the device's status, then polls the AP list until the
 * device's LAN MAC shows online. Otherwise it polls only the AP list and takes any online device
 * that was not online at launch as the new one. Local broadcasts can move these stages forward.
 * The stages share installStage, currentWhiteInfo, whiteList and three executors. The countdown's
 * end, or a failed status, opens the failure screen; a match opens the success screen after 2
 * seconds, but only while this activity is on top and visible.
 */
package com.huawei.netopen.homenetwork.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.netopen.common.entity.ShowDialogParameter;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.main.entity.OkcDeviceEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.MacAddressUtils;
import com.huawei.netopen.module.core.utils.SessionState;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ApListService;
import unnamed.AccessModeHelper;
import unnamed.AppResources3;
import unnamed.DeviceTypeUtils;
import unnamed.LanDeviceWrap;
import unnamed.LocalBroadcastHelper;
import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.WpsController;

public class WaitingInstallationActivity extends UIActivity {
    /**
     * Passed as the MAC when none is known and as the state when resetting; as a state it matches
     * no branch in updateStepUi, so every step icon goes back to its initial look.
     */
    private static final String EMPTY_TEXT = "";

    private static final float ANIM_START_DEGREES = 0F;

    private static final float ANIM_END_DEGREES = 360F;

    private static final int ROTATE_DURATION_MS = 2000;

    /**
     * Same value as Animation.INFINITE, so the loading icon keeps spinning until cancelTimers
     * cancels it.
     */
    private static final int REPEAT_INFINITE = -1;

    private static final int REPEAT_ONCE = 1;

    private static final float PIVOT_X_FRACTION = 0.5F;

    private static final float PIVOT_Y_FRACTION = 0.5F;

    /**
     * Converted to milliseconds in initData, so 240 becomes 240000 ms, which the first tick shows
     * as 04:00.
     */
    private static final int COUNTDOWN_SECONDS = 240;

    private static final int TICK_INTERVAL_MS = 1000;

    /**
     * installStage runs 0 (nothing found), 1, 2, 3, 4 in this order; the broadcast handlers
     * compare with < so a repeated event for an earlier stage is ignored.
     */
    private static final int STAGE_CONNECTING = 1;

    private static final int STAGE_STARTING = 2;

    private static final int STAGE_SUCCESS = 3;

    private static final int STAGE_ONLINE = 4;

    private static final int PROGRESS_FULL_VALUE = 100;

    /**
     * Message codes handled by UiHandler; 50 and 51 animate the two progress bars, 49 counts
     * elapsed seconds.
     */
    private static final int MSG_STARTED_PROGRESS = 50;

    private static final int MSG_CONNECTED_PROGRESS = 51;

    private static final int MSG_ELAPSED_TICK = 49;

    /**
     * Period of AP-list polling started by startApPolling and of install polling outside OKC mode.
     */
    private static final int AP_POLL_PERIOD_SECONDS = 10;

    /**
     * Shorter period used for OKC-list polling and for the white-list status check.
     */
    private static final int AP_POLL_PERIOD_SECONDS_ALT = 5;

    /**
     * Compared with elapsedSeconds, which only grows while pollTimer runs, so this cut-off can
     * only fire for WA8011Y in OKC mode, after about 90 one-second ticks.
     */
    private static final int ELAPSED_THRESHOLD_SECONDS = 90;

    /**
     * Delay before the success screen opens, which leaves the finished progress strip on screen
     * for a moment.
     */
    private static final int MSG_DELAY_MS = 2000;

    /**
     * Used as the core pool size, so each scheduled executor has a single thread and its polls
     * never overlap.
     */
    private static final int DEVICE_FOUND_CODE = 1;

    /**
     * Status strings compared with an OKC white-list entry's status in handleWhiteStatus; the same
     * values select the step UI in updateStepUi.
     */
    private static final String STATE_INIT = "init";

    private static final String STATE_STARTING = "starting";

    private static final String STATE_SUCCESS = "success";

    private static final String STATE_FAILED = "failed";

    private static final String EXTRA_OKC_CAPABILITY = "okcCapability";

    private static final String EXTRA_DEVICE_TYPE = "deviceType";

    private static final String EXTRA_DEVICE_ENTITY = "device_entity";

    private static final String EXTRA_INSTALL_ENTER = "device_install_enter";

    /**
     * Models for which OKC mode is on whenever okcCapability is set; WA8011Y is missing here and
     * reaches OKC mode through isTimerMode instead.
     */
    private static final List<String> SUPPORTED_DEVICE_TYPES = Collections.unmodifiableList(
            Arrays.asList("WA8011V5", "WA8021V5",
                    "K662d", "K662w", "HG8031W5",
                    "K562", "K562e"));

    private static final String LOG_TAG = WaitingInstallationActivity.class.getSimpleName();

    /**
     * Only used as a step-UI state for the final online step; it is never compared with a
     * white-list status.
     */
    private static final String STATUS_ONLINE = "online";

    /**
     * Created while the activity is constructed on the main thread, so its messages, and the
     * runnables posted with postDelayed, run on the UI thread.
     */
    private final Handler handler = new UiHandler();

    /**
     * Shared by both progress bars: it counts up from 0 for the started bar and is reset to 0 in
     * showSuccessStep before the connected bar animates.
     */
    private int progressCounter;

    /**
     * Registered in initData for OKC entity broadcasts and unregistered in onDestroy.
     */
    private BroadcastReceiver deviceReceiver;

    private ProgressBar startedProgress;

    private ProgressBar connectedProgress;

    private ImageView onlineIcon;

    private ImageView startedIcon;

    private ImageView connectedIcon;

    private TextView startedText;

    private HwButton cancelButton;

    private TextView connectedText;

    private TextView onlineLabel;

    private ImageView loadingImage;

    private TextView countdownText;

    private Animation rotateAnimation;

    private InstallCountDownTimer installCountDown;

    private TextView stepOneText;

    private TextView stepTwoText;

    private TextView stateText;

    private TextView titleText;

    /**
     * OKC list entries whose type equals deviceType; addToWhiteList builds the white-list entry
     * from the first one when no entity came with the intent.
     */
    private List<OKCDevInfo> devInfos;

    /**
     * Online LAN devices at launch; findNewOnlineDevice treats a MAC as new only if it is absent
     * here.
     */
    private List<LanDevice> initialLanDevices;

    /**
     * Cached result of isOkcMode, recomputed in updateState, startInstallSteps and
     * onSuccessWithoutDevice because isTimerMode can change while the screen runs.
     */
    private boolean useOkcFlow;

    /**
     * Non-null only for WA8011Y in OKC mode; it posts one tick per second until the model appears
     * in the OKC list, the 90-second cut-off hits, or the screen closes.
     */
    private Timer pollTimer;

    /**
     * Seconds counted by pollTimer ticks; pollOkcWhiteDevices compares it with
     * ELAPSED_THRESHOLD_SECONDS.
     */
    private int elapsedSeconds;

    private int installStage;

    /**
     * Polls pollInstallProgress; stopOkcPolling shuts it down and sets it to null, and the null
     * tells late OKC-list callbacks to drop their result.
     */
    private ScheduledExecutorService okcPollExecutor;

    /**
     * Polls the AP list; the broadcast handlers use its running state to avoid restarting or
     * duplicating AP polling.
     */
    private ScheduledExecutorService lanPollExecutor;

    /**
     * Polls the white list through refreshWhiteList until a success or failed status stops it.
     */
    private ScheduledExecutorService whiteCheckExecutor;

    /**
     * White-list entries kept once the install succeeds; matchWhiteDevice uses the first one when
     * currentWhiteInfo is null, and stopLanPolling clears it.
     */
    private List<OKCWhiteInfo> whiteList;

    private IControllerService controllerService;

    /**
     * Read once from preferences and passed as the first argument to every controller call.
     */
    private String cloudMac;

    /**
     * Set in initData for WA8011Y with OKC capability; it keeps isOkcMode true for that model
     * until stopPollingNoDevice clears it.
     */
    private boolean isTimerMode;

    /**
     * True from onResume to onStop; every automatic move to the success or failure screen checks
     * it.
     */
    private boolean isActivityVisible = true;

    /**
     * Set once the waiting-for-connection text is shown; back and cancel then offer the quit
     * dialog instead of the not-found notice.
     */
    private boolean apResultShown;

    private boolean okcCapability;

    private String deviceType;

    /**
     * White-list entry handed in by startInstall; when present, discovery through the OKC list is
     * skipped and the white-list check starts at once.
     */
    private OKCWhiteInfo deviceEntity;

    /**
     * The white-list entry this screen tracks; finishInstall removes it from the white list and
     * the broadcast receiver matches MACs against it.
     */
    private OKCWhiteInfo currentWhiteInfo;

    /**
     * Replaced in initData by the intent extra, so it is null when the caller did not send one.
     */
    private String installEnterFlag = "0";

    /**
     * Set when the OKC list reports the model; for WA8011Y it decides whether the connect and
     * success texts with the MAC are shown.
     */
    private boolean deviceFound;

    /**
     * Starts the screen without a white-list entry, so startInstallSteps begins with discovery by
     * polling.
     */
    public static void startForOkcCheck(Context context, boolean isOkcCapability, String deviceType) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(EXTRA_OKC_CAPABILITY, isOkcCapability);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    /**
     * Always sets OKC capability, and the entity makes startInstallSteps go straight to the
     * white-list check.
     */
    public static void startInstall(Context context, String deviceType, OKCWhiteInfo entity, String installEnterFlag) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(EXTRA_OKC_CAPABILITY, true);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_DEVICE_ENTITY, entity);
        intent.putExtra(EXTRA_INSTALL_ENTER, installEnterFlag);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, because it is cast for startActivityForResult; any other
     * context throws ClassCastException.
     */
    public static void startInstallForResult(Context context, String deviceType, OKCWhiteInfo entity,
            String installEnterFlag, int requestCode) {
        Intent intent = new Intent(context, WaitingInstallationActivity.class);
        intent.putExtra(EXTRA_OKC_CAPABILITY, true);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_DEVICE_ENTITY, entity);
        intent.putExtra(EXTRA_INSTALL_ENTER, installEnterFlag);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_waiting_installation;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        bindClickListeners();
        initData();
    }

    private void initViews() {
        // The back arrow opens the same exit dialog as the back key, without going home
        // afterwards.
        findViewById(AppResources3.id.iv_top_left).setOnClickListener(this::onTopLeftBack);
        titleText = findViewById(AppResources3.id.iv_top_title);
        loadingImage = findViewById(AppResources3.id.ap_install_loading);
        loadingImage.setImageResource(AppResources3.drawable.public_waiting_ap_install_icon);
        // Rotates about the view's centre, one turn per 2 seconds at constant speed, repeating
        // until cancelTimers cancels it.
        rotateAnimation = new RotateAnimation(ANIM_START_DEGREES, ANIM_END_DEGREES, Animation.RELATIVE_TO_SELF,
                PIVOT_X_FRACTION, Animation.RELATIVE_TO_SELF, PIVOT_Y_FRACTION);
        rotateAnimation.setRepeatCount(REPEAT_INFINITE);
        rotateAnimation.setDuration(ROTATE_DURATION_MS);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImage.setAnimation(rotateAnimation);
        countdownText = findViewById(AppResources3.id.tv_wps_show);
        stepOneText = findViewById(AppResources3.id.waiting_txtNote_step_one);
        stepTwoText = findViewById(AppResources3.id.waiting_txtNote_step_two);
        stateText = findViewById(AppResources3.id.waiting_txtState);
        cancelButton = findViewById(AppResources3.id.btn_cancel);
        startedIcon = findViewById(AppResources3.id.waiting_imgStarted);
        connectedIcon = findViewById(AppResources3.id.waiting_imgConnected);
        onlineIcon = findViewById(AppResources3.id.waiting_imgOnline);
        startedProgress = findViewById(AppResources3.id.waiting_viewStarted);
        connectedProgress = findViewById(AppResources3.id.waiting_viewConnected);
        startedText = findViewById(AppResources3.id.waiting_txtStarted);
        connectedText = findViewById(AppResources3.id.waiting_txtConnected);
        onlineLabel = findViewById(AppResources3.id.waiting_txtOnline);
        // Both bars run from 0 to 100; UiHandler advances them one step per 100 ms.
        startedProgress.setMax(PROGRESS_FULL_VALUE);
        startedProgress.setProgress(0);
        connectedProgress.setMax(PROGRESS_FULL_VALUE);
        connectedProgress.setProgress(0);
    }

    private void bindClickListeners() {
        // Tapping the spinner retries the install; onTick disables it and onFinish enables it
        // again, so it only responds once the countdown is over.
        loadingImage.setOnClickListener(this::onStartInstallClick);
        cancelButton.setOnClickListener(this::onCancelButtonClick);
    }

    private void onTopLeftBack(View view) {
        showExitDialog(false);
    }

    /**
     * Runs on okcPollExecutor's thread and reads useOkcFlow on each run, so a switch out of OKC
     * mode moves later runs to the AP list.
     */
    private void pollInstallProgress() {
        if (useOkcFlow) {
            pollOkcWhiteDevices();
        } else {
            pollApList();
        }
    }

    /**
     * The periodic white-list check uses addIfEmpty false, so an empty list is ignored and a
     * non-empty one goes to matchWhiteInfo.
     */
    private void refreshWhiteList() {
        pollWhiteList(false);
    }

    /**
     * The LAN snapshot is taken before any polling starts, so devices that come online later count
     * as new; the receiver is registered last, after startInstallSteps.
     */
    private void initData() {
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        Intent intent = getIntent();
        okcCapability = intent.getBooleanExtra(EXTRA_OKC_CAPABILITY, false);
        deviceType = intent.getStringExtra(EXTRA_DEVICE_TYPE);
        deviceEntity = intent.getParcelableExtra(EXTRA_DEVICE_ENTITY);
        installEnterFlag = intent.getStringExtra(EXTRA_INSTALL_ENTER);
        titleText.setText(getString(AppResources3.StringIds.ap_install));
        // Created here but only started in startInstallSteps, which cancels it first so each start
        // counts from the full 240 seconds.
        installCountDown = new InstallCountDownTimer(COUNTDOWN_SECONDS * 1000L, TICK_INTERVAL_MS);
        devInfos = new ArrayList<>();
        initialLanDevices = new ArrayList<>();
        // 复制当前在线设备
        for (LanDevice device : BaseApplication.getInstance().getLanDevices()) {
            if (device.isOnline()) {
                initialLanDevices.add(device);
            }
        }
        updateLedIndicators();
        isTimerMode = false;
        elapsedSeconds = 0;
        startedIcon.setImageResource(AppResources3.drawable.public_refreshing_icon);
        startedText.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_running_color_v3));
        // Only WA8011Y with OKC capability gets the one-second tick timer that feeds the 90-second
        // no-device cut-off.
        if (okcCapability && TextUtils.equals(deviceType, "WA8011Y")) {
            isTimerMode = true;
            pollTimer = new Timer();
            pollTimer.schedule(new PollTimerTask(), 0, TICK_INTERVAL_MS);
        }
        startInstallSteps();
        deviceReceiver = new OkcEntityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("intent.action.okc.news.Entity");
        LocalBroadcastHelper.getManager(BaseApplication.getInstance()).registerReceiver(deviceReceiver, filter);
    }

    /**
     * A null deviceType still gets the blink tip, with the text null formatted in; the early
     * return that follows is needed because a switch on a null String throws NullPointerException.
     */
    private void updateLedIndicators() {
        stateText.setText(AppResources3.StringIds.ap_install_searching);
        if (TextUtils.equals(deviceType, "K562e")) {
            stepOneText.setText(getBlinkTip(this, deviceType));
        } else {
            stepOneText.setText(getLightBlinkTip(this, deviceType));
        }
        if (TextUtils.isEmpty(deviceType)) {
            return;
        }
        // Models without a case keep the layout's second-step text and get no LED icons.
        switch (deviceType) {
            case "WA8011V5":
            case "HG8031W5":
            case "K662d":
            case "K662w":
            case "K562":
            case "WA8021V5":
                stepTwoText.setText(getWhiteLedTip(this, deviceType));
                setDrawableStart(stepOneText, AppResources3.drawable.public_red_light_icon);
                setDrawableStart(stepTwoText, AppResources3.drawable.public_white_light_icon);
                break;
            case "WA8011Y":
                stepTwoText.setText(AppResources3.StringIds.ap_install_step_8011y_led_normal);
                setDrawableStart(stepOneText, AppResources3.drawable.public_red_light_icon);
                setDrawableStart(stepTwoText, AppResources3.drawable.public_green_light_icon);
                break;
            case "WA8011V":
                stepTwoText.setText(AppResources3.StringIds.ap_install_step_8011v_led_normal);
                setDrawableStart(stepOneText, AppResources3.drawable.public_red_light_icon);
                setDrawableStart(stepTwoText, AppResources3.drawable.public_green_light_icon);
                break;
            case "K562e":
                stepTwoText.setText(getBlueLightTip(this, deviceType));
                setDrawableStart(stepOneText, AppResources3.drawable.public_blue_light_icon);
                setDrawableStart(stepTwoText, AppResources3.drawable.public_blue_light_icon);
                break;
            default:
                break;
        }
    }

    /**
     * useOkcFlow is refreshed first, because the step visibility and texts below depend on it.
     */
    private void updateState(String state, String macAddress) {
        useOkcFlow = isOkcMode();
        updateStepVisibility();
        updateStepUi(state, macAddress);
    }

    private void updateStepUi(String state, String macAddress) {
        // The init state also starts the started-bar animation; the starting state only changes
        // the text, and only in OKC mode.
        if (TextUtils.equals(STATE_INIT, state)) {
            showInitStep(macAddress);
            handler.sendEmptyMessageDelayed(MSG_STARTED_PROGRESS, 0);
        } else if (TextUtils.equals(STATE_STARTING, state)) {
            if (useOkcFlow) {
                stateText.setText(getWaitingStartText(this, deviceType, macAddress));
            }
        } else if (TextUtils.equals(STATE_SUCCESS, state)) {
            showSuccessStep(macAddress);
        } else if (TextUtils.equals(STATUS_ONLINE, state)) {
            showOnlineStep(macAddress);
        } else {
            startedIcon.setImageResource(AppResources3.drawable.public_init_icon);
            connectedIcon.setImageResource(AppResources3.drawable.public_init_icon);
            onlineIcon.setImageResource(AppResources3.drawable.public_init_icon);
            startedText.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_init_color_v3));
            connectedText.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_init_color_v3));
            onlineLabel.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_init_color_v3));
        }
    }

    private void updateStepVisibility() {
        // The connected step shows only in OKC mode or for WA8011Y with OKC capability; the other
        // steps always show.
        boolean showConnected = (okcCapability && TextUtils.equals(deviceType, "WA8011Y"))
                || useOkcFlow;
        connectedIcon.setVisibility(showConnected ? View.VISIBLE : View.GONE);
        connectedProgress.setVisibility(showConnected ? View.VISIBLE : View.GONE);
        connectedText.setVisibility(showConnected ? View.VISIBLE : View.GONE);
        onlineLabel.setVisibility(View.VISIBLE);
        startedIcon.setVisibility(View.VISIBLE);
        onlineIcon.setVisibility(View.VISIBLE);
        startedProgress.setVisibility(View.VISIBLE);
        startedText.setVisibility(View.VISIBLE);
    }

    private void showInitStep(String macAddress) {
        startedIcon.setImageResource(AppResources3.drawable.public_step_finish_icon);
        startedText.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_running_color_v3));
        connectedIcon.setImageResource(AppResources3.drawable.public_init_icon);
        onlineIcon.setImageResource(AppResources3.drawable.public_init_icon);
        // Outside OKC mode, or for WA8011Y before the OKC list has reported it, the generic
        // searching text is shown and apResultShown stays false.
        if (useOkcFlow && (!TextUtils.equals(deviceType, "WA8011Y") || deviceFound)) {
            apResultShown = true;
            stateText.setText(getWaitingConnectText(this, deviceType, macAddress));
        } else {
            stateText.setText(AppResources3.StringIds.ap_install_searching);
        }
    }

    /**
     * Fills the started bar at once, then restarts progressCounter at 0 and animates the connected
     * bar from 0 to 100.
     */
    private void showSuccessStep(String macAddress) {
        startedIcon.setImageResource(AppResources3.drawable.public_step_finish_icon);
        connectedIcon.setImageResource(AppResources3.drawable.public_step_finish_icon);
        startedText.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_running_color_v3));
        connectedText.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_running_color_v3));
        onlineIcon.setImageResource(AppResources3.drawable.public_init_icon);
        startedProgress.setProgress(PROGRESS_FULL_VALUE);
        progressCounter = 0;
        handler.sendEmptyMessageDelayed(MSG_CONNECTED_PROGRESS, 0);
        if (useOkcFlow) {
            stateText.setText(getConnectedSyncText(this, deviceType, macAddress));
            // In OKC mode the success step also opens the quit dialog; choosing exit there leaves
            // through finishInstall and goes home.
            showQuitDialog(new String[] { null, getString(AppResources3.StringIds.notify_msg_ap_install_result) },
                    true);
        }
    }

    private void showOnlineStep(String macAddress) {
        startedIcon.setImageResource(AppResources3.drawable.public_step_finish_icon);
        connectedIcon.setImageResource(AppResources3.drawable.public_step_finish_icon);
        onlineIcon.setImageResource(AppResources3.drawable.public_step_finish_icon);
        startedText.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_running_color_v3));
        connectedText.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_running_color_v3));
        onlineLabel.setTextColor(getColor(AppResources3.ColorResources.progressbar_text_running_color_v3));
        startedProgress.setProgress(PROGRESS_FULL_VALUE);
        connectedProgress.setProgress(PROGRESS_FULL_VALUE);
        // Shows the success text with the MAC only when the device came through the OKC path;
        // otherwise a generic connected text.
        if (useOkcFlow && (!TextUtils.equals(deviceType, "WA8011Y") || deviceFound)) {
            stateText.setText(getInstallSuccessText(this, deviceType, macAddress));
        } else {
            stateText.setText(AppResources3.StringIds.widget_text_tip2_connected);
        }
    }

    /**
     * If the model check succeeds, a local login first asks for the WPS status and a remote one
     * enables WPS; if it fails, install polling restarts without WPS.
     */
    private void onStartInstallClick(View view) {
        WpsController.checkModelWpsSupport(deviceType, okcCapability, new WpsController.WpsModelCallback() {
            @Override
            public void onSuccess() {
                if (LoginUtil.isLocalLogin()) {
                    retryInstall();
                } else {
                    showWaitingScreen();
                    retryCheckNetwork();
                }
            }

            @Override
            public void onFailure() {
                rotateAnimation.start();
                installCountDown.start();
                startInstallSteps();
            }
        });
        // Resetting the stage lets a later found broadcast be accepted again, and the empty state
        // puts every step icon back to its initial look.
        installStage = 0;
        updateState(EMPTY_TEXT, EMPTY_TEXT);
    }

    private void onCancelButtonClick(View view) {
        showExitDialog(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        okcCapability = intent.getBooleanExtra(EXTRA_OKC_CAPABILITY, false);
        deviceType = intent.getStringExtra(EXTRA_DEVICE_TYPE);
    }

    /**
     * In OKC mode, before the device was shown as found, a plain notice offers to leave; after
     * that, the quit dialog with the result note. Outside OKC mode, the quit dialog with the list
     * note.
     */
    private void showExitDialog(boolean goToHome) {
        if (isOkcMode()) {
            if (!apResultShown) {
                showNotFoundDialog(goToHome);
            } else {
                showQuitDialog(new String[] { null, getString(AppResources3.StringIds.notify_msg_ap_install_result) },
                        goToHome);
            }
        } else {
            showQuitDialog(new String[] { null, getString(AppResources3.StringIds.list_ap_install) }, goToHome);
        }
    }

    /**
     * The choice items are continue (index 0) and exit (index 1); only exit acts, and continue
     * just closes the dialog.
     */
    private void showQuitDialog(String[] subContent, boolean goToHome) {
        ShowDialogParameter parameter = new ShowDialogParameter();
        parameter.setTitle(getString(AppResources3.StringIds.notice));
        parameter.setMsg(getString(AppResources3.StringIds.ap_install_quits));
        parameter.setStrYes(getString(AppResources3.StringIds.confirm));
        showChoiceDialog(this, parameter,
                new String[] { getString(AppResources3.StringIds.ap_install_continue),
                        getString(AppResources3.StringIds.exit) },
                subContent, new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        // 退出
                        if (which == 1) {
                            finishInstall(goToHome);
                        }
                    }
                });
    }

    private void showNotFoundDialog(boolean goToHome) {
        DialogUtil.showCommonDialog(this, getString(AppResources3.StringIds.notice),
                getString(AppResources3.StringIds.not_find_ap_install), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        finishInstall(goToHome);
                    }
                });
    }

    /**
     * Stops the tick timer, removes the tracked entry from the white list without opening the
     * failure screen, stops all three pollers and the countdown, then closes. goToHome also
     * finishes, so calling finish twice on that path is harmless.
     */
    private void finishInstall(boolean goToHome) {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (currentWhiteInfo != null) {
            deleteWhiteInfo(currentWhiteInfo, false);
        }
        stopOkcPolling();
        stopLanPolling();
        stopWhiteCheck();
        cancelTimers();
        if (goToHome) {
            goToHome();
        }
        finish();
    }

    /**
     * Only the first found broadcast for this model is used, while installStage is still 0; the
     * entity's fields map onto OKCDevInfo as type to bind, id to MAC, model to kind and name to
     * type.
     */
    private void onDeviceFound(OkcDeviceEntity entity) {
        if (TextUtils.equals(deviceType, entity.getDeviceName()) && installStage == 0) {
            devInfos.clear();
            OKCDevInfo devInfo = new OKCDevInfo();
            devInfo.setBind(entity.getDeviceType());
            devInfo.setMacAddr(entity.getDeviceId());
            devInfo.setKind(entity.getDeviceModel());
            devInfo.setType(entity.getDeviceName());
            devInfos.add(devInfo);
            // Adding to the white list comes before the stage change, so addToWhiteList sees the
            // freshly filled devInfos.
            addToWhiteList();
            stopOkcPolling();
            installStage = STAGE_CONNECTING;
        }
    }

    /**
     * With a tracked entry, only a broadcast whose device id equals its MAC moves to success; with
     * none, the broadcast itself becomes the tracked entry. In both cases the tracked entry is
     * then removed from the white list.
     */
    private void onWhiteSuccess(OkcDeviceEntity entity) {
        if (currentWhiteInfo != null) {
            if (TextUtils.equals(entity.getDeviceId(), currentWhiteInfo.getMacAddr())) {
                updateState(STATE_SUCCESS, currentWhiteInfo.getMacAddr());
                stopOkcPolling();
                stopWhiteCheck();
                if (whiteList == null) {
                    whiteList = new ArrayList<>();
                }
                whiteList.clear();
                whiteList.add(currentWhiteInfo);
                // AP polling is started only if it is not already running, so a repeat success
                // does not restart its schedule.
                if (lanPollExecutor == null || lanPollExecutor.isShutdown()) {
                    startApPolling();
                }
            }
        } else {
            currentWhiteInfo = new OKCWhiteInfo();
            currentWhiteInfo.setBind(entity.getDeviceType());
            currentWhiteInfo.setMacAddr(entity.getDeviceId());
            currentWhiteInfo.setKind(entity.getDeviceModel());
            currentWhiteInfo.setType(entity.getDeviceName());
            currentWhiteInfo.setStatus(STATE_SUCCESS);
            updateState(STATE_SUCCESS, currentWhiteInfo.getMacAddr());
            stopOkcPolling();
            stopWhiteCheck();
            if (whiteList == null) {
                whiteList = new ArrayList<>();
            }
            whiteList.clear();
            whiteList.add(currentWhiteInfo);
            if (lanPollExecutor == null || lanPollExecutor.isShutdown()) {
                startApPolling();
            }
        }
        deleteWhiteInfo(currentWhiteInfo, false);
    }

    /**
     * In OKC mode it needs a white-list entry, either kept or tracked; with none it returns and
     * changes nothing. Outside OKC mode it continues with an empty MAC.
     */
    private void onSuccessWithoutDevice() {
        String macAddress;
        useOkcFlow = isOkcMode();
        if (useOkcFlow) {
            if (whiteList == null) {
                whiteList = new ArrayList<>();
            }
            if (whiteList.isEmpty()) {
                if (currentWhiteInfo != null) {
                    whiteList.add(currentWhiteInfo);
                }
            }
            if (whiteList.isEmpty()) {
                return;
            }
            installStage = STAGE_ONLINE;
            macAddress = whiteList.get(0).getMacAddr();
        } else {
            installStage = STAGE_ONLINE;
            macAddress = EMPTY_TEXT;
        }
        updateState(STATE_SUCCESS, macAddress);
        stopOkcPolling();
        stopWhiteCheck();
        startApPolling();
    }

    /**
     * The result keeps the white-list MAC, type and kind. With a LAN device, the connect-type text
     * (or the entry's bind value when the interface is empty) goes into the device-type field, and
     * the power level goes as text into the IP-address field.
     */
    private void navigateToSuccess(OKCWhiteInfo whiteInfo, LanDevice device) {
        OkcDeviceEntity resultEntity = new OkcDeviceEntity();
        resultEntity.setDeviceId(whiteInfo.getMacAddr());
        resultEntity.setOnline(true);
        resultEntity.setDeviceName(whiteInfo.getType());
        resultEntity.setDeviceModel(whiteInfo.getKind());
        if (device != null) {
            String connectInterface = device.getConnectInterface();
            resultEntity.setDeviceType(
                    TextUtils.isEmpty(connectInterface) ? whiteInfo.getBind() : AccessModeHelper.getConnectTypeText(this,
                            connectInterface, device.getApMac()));
            resultEntity.setOnline(device.isOnline());
            resultEntity.setIpAddress("" + device.getPowerLevel());
        } else {
            resultEntity.setOnline(true);
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("OkcDeviceEntity", resultEntity);
        extras.put("isOkcCapability", okcCapability);
        extras.put("deviceType", deviceType);
        cancelTimers();
        // Opening the success screen needs this activity to be on top and visible; the countdown
        // is cancelled above either way.
        if (UIActivity.getLastActivity() instanceof WaitingInstallationActivity && isActivityVisible) {
            handler.postDelayed(() -> goToSuccessMap(extras), MSG_DELAY_MS);
        }
    }

    /**
     * Non-OKC path: the first new online device found marks the online step and stops every poller
     * before the success screen opens.
     */
    private void handleApDevices(List<LanDevice> devices) {
        LanDevice newDevice = findNewOnlineDevice(devices);
        if (newDevice != null) {
            updateState(STATUS_ONLINE, EMPTY_TEXT);
            OkcDeviceEntity resultEntity = new OkcDeviceEntity();
            resultEntity
                    .setDeviceId(!TextUtils.isEmpty(newDevice.getMac()) ? newDevice.getMac() : newDevice.getLanMac());
            resultEntity.setOnline(newDevice.isOnline());
            resultEntity.setIpAddress(String.valueOf(newDevice.getPowerLevel()));
            String connectInterface = newDevice.getConnectInterface();
            if (!TextUtils.isEmpty(connectInterface)) {
                resultEntity.setDeviceType(
                        AccessModeHelper.getConnectTypeText(this, connectInterface, newDevice.getApMac()));
            }
            Map<String, Object> extras = new HashMap<>();
            extras.put("OkcDeviceEntity", resultEntity);
            extras.put("isOkcCapability", okcCapability);
            extras.put("deviceType", deviceType);
            cancelTimers();
            stopOkcPolling();
            stopLanPolling();
            if (UIActivity.getLastActivity() instanceof WaitingInstallationActivity && isActivityVisible) {
                handler.postDelayed(() -> goToSuccessList(extras), MSG_DELAY_MS);
            }
        }
    }

    private void goToSuccessMap(Map<String, Object> extras) {
        Navigator.launchWithExtras(this, OkcInstalledListSuccessActivity.class, extras);
        finish();
    }

    private void goToSuccessList(Map<String, Object> extras) {
        Navigator.launchWithExtras(this, OkcInstalledListSuccessActivity.class, extras);
        finish();
    }

    private void goToHome() {
        Intent intent = Navigator.getHomeIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * OKC mode is checked on each response, so the same AP poll matches against the white list or
     * looks for any new device depending on the current mode.
     */
    private void pollApList() {
        ApListService.getInstance().getApList(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap response) {
                if (response != null) {
                    List<LanDevice> apDevices = response.getApDevices();
                    if (apDevices != null) {
                        if (isOkcMode()) {
                            matchWhiteDevice(apDevices);
                        } else {
                            handleApDevices(apDevices);
                        }
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "getApList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * Scans from the end, so the last new device in the list wins; for example, with snapshot {A,
     * B} and online list [A, C, D], D is returned. Devices with an empty MAC are skipped.
     */
    private LanDevice findNewOnlineDevice(List<LanDevice> newDevices) {
        for (int i = newDevices.size() - 1; i >= 0; i--) {
            if (newDevices.get(i).isOnline() && !TextUtils.isEmpty(newDevices.get(i).getMac())) {
                boolean isNew = true;
                for (LanDevice oldDevice : initialLanDevices) {
                    if (TextUtils.equals(newDevices.get(i).getMac(), oldDevice.getMac())) {
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {
                    return newDevices.get(i);
                }
            }
        }
        return null;
    }

    private boolean isSupportedModel() {
        return SUPPORTED_DEVICE_TYPES.contains(deviceType);
    }

    /**
     * For example, capability on and model K562 gives true; WA8011Y gives true only while
     * isTimerMode is set; any model gives true when the enter flag is 3. Without capability it is
     * always false.
     */
    private boolean isOkcMode() {
        return okcCapability && (isSupportedModel() || isTimerMode
                || TextUtils.equals(installEnterFlag, "3"));
    }

    /**
     * Called after the 90-second cut-off: clearing timer mode turns OKC mode off for WA8011Y, so
     * the AP polling started here looks for any new device.
     */
    private void stopPollingNoDevice() {
        isTimerMode = false;
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        stopOkcPolling();
        startApPolling();
    }

    /**
     * Shows the init step, which also starts the started-bar animation, then replaces any running
     * white-list checker so that only one polls every 5 seconds.
     */
    private void startWhiteCheck() {
        updateState(STATE_INIT, currentWhiteInfo != null ? currentWhiteInfo.getMacAddr() : EMPTY_TEXT);
        if (whiteCheckExecutor != null && !whiteCheckExecutor.isShutdown()) {
            whiteCheckExecutor.shutdown();
            whiteCheckExecutor = null;
        }
        whiteCheckExecutor = Executors.newScheduledThreadPool(DEVICE_FOUND_CODE);
        whiteCheckExecutor.scheduleAtFixedRate(this::refreshWhiteList, 0, AP_POLL_PERIOD_SECONDS_ALT,
                TimeUnit.SECONDS);
    }

    /**
     * status must not be null, since a String switch on null throws. Only model WA8011V5 records
     * the stage here; the other models only get the UI and poller changes.
     */
    private void handleWhiteStatus(String status, boolean matchLan, List<OKCWhiteInfo> whiteInfos,
            OKCWhiteInfo whiteInfo) {
        switch (status) {
            case STATE_INIT:
                if (matchLan) {
                    installStage = STAGE_CONNECTING;
                }
                break;
            case STATE_STARTING:
                if (matchLan) {
                    installStage = STAGE_STARTING;
                }
                updateState(STATE_STARTING, whiteInfo.getMacAddr());
                break;
            // On success the white-list check hands over to AP polling, the whole white list is
            // kept for matchWhiteDevice, and the entry is removed from the controller's white
            // list.
            case STATE_SUCCESS:
                if (matchLan) {
                    installStage = STAGE_SUCCESS;
                }
                updateState(STATE_SUCCESS, whiteInfo.getMacAddr());
                stopWhiteCheck();
                startApPolling();
                whiteList = whiteInfos;
                deleteWhiteInfo(whiteInfo, false);
                break;
            // On failure everything stops, and the failure screen opens once the entry's removal
            // succeeds (see deleteWhiteInfo).
            case STATE_FAILED:
                cancelTimers();
                stopLanPolling();
                stopWhiteCheck();
                deleteWhiteInfo(whiteInfo, true);
                break;
            default:
                break;
        }
    }

    /**
     * Shuts down any earlier AP poller before creating a new one, so a restart resets the
     * 10-second schedule and only one poller runs.
     */
    private void startApPolling() {
        if (lanPollExecutor != null && !lanPollExecutor.isShutdown()) {
            lanPollExecutor.shutdown();
            lanPollExecutor = null;
        }
        lanPollExecutor = Executors.newScheduledThreadPool(DEVICE_FOUND_CODE);
        lanPollExecutor.scheduleAtFixedRate(this::pollApList, 0, AP_POLL_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * The tracked entry comes first, then the first kept entry; the device must have that MAC as
     * its LAN MAC and be online before the online step and the success screen follow.
     */
    private void matchWhiteDevice(List<LanDevice> devices) {
        OKCWhiteInfo whiteInfo = currentWhiteInfo != null ? currentWhiteInfo
                : (whiteList != null && !whiteList.isEmpty() ? whiteList.get(0) : null);
        if (whiteInfo == null) {
            return;
        }
        for (LanDevice device : devices) {
            if (TextUtils.equals(whiteInfo.getMacAddr(), device.getLanMac()) && device.isOnline()) {
                LanDevice matchedDevice = device;
                stopLanPolling();
                installStage = STAGE_ONLINE;
                updateState(STATUS_ONLINE, matchedDevice.getLanMac());
                navigateToSuccess(whiteInfo, matchedDevice);
                break;
            }
        }
    }

    /**
     * Only the entry whose MAC equals the tracked entry's MAC is acted on; with no tracked entry,
     * or no match, the response is ignored.
     */
    private void matchWhiteInfo(List<OKCWhiteInfo> whiteInfos) {
        if (whiteInfos.isEmpty()) {
            return;
        }
        OKCWhiteInfo targetWhite = null;
        if (currentWhiteInfo != null) {
            for (OKCWhiteInfo info : whiteInfos) {
                if (TextUtils.equals(info.getMacAddr(), currentWhiteInfo.getMacAddr())) {
                    targetWhite = info;
                    break;
                }
            }
        }
        if (targetWhite != null) {
            handleWhiteStatus(targetWhite.getStatus(), TextUtils.equals(deviceType, "WA8011V5"),
                    whiteInfos, targetWhite);
        }
    }

    /**
     * The controller service is fetched once and reused by every white-list call in this class.
     */
    private void pollOkcWhiteDevices() {
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        controllerService.getOKCList(cloudMac, new Callback<List<OKCDevInfo>>() {
            @Override
            public void handle(List<OKCDevInfo> response) {
                // The cut-off is checked before the result is used: once it fires, okcPollExecutor
                // is null, so the check below drops the rest of this response.
                if (elapsedSeconds >= ELAPSED_THRESHOLD_SECONDS && !SessionState.isFromLogin()
                        && !DeviceTypeUtils.containsWa8011yDevice(response)) {
                    stopPollingNoDevice();
                }
                if (response != null && !response.isEmpty()) {
                    // Skips responses that arrive after OKC polling was stopped, so a late reply
                    // cannot start a second white-list round.
                    if (okcPollExecutor != null && !okcPollExecutor.isShutdown()) {
                        handleOkcDevices(response);
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "getOkcList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * With an empty deviceType, devInfos keeps its earlier contents. A WA8011Y entry anywhere in
     * the list stops the tick timer, which freezes elapsedSeconds below the cut-off.
     */
    private void handleOkcDevices(List<OKCDevInfo> devices) {
        if (!TextUtils.isEmpty(deviceType)) {
            devInfos.clear();
            for (OKCDevInfo device : devices) {
                if (TextUtils.equals(deviceType, device.getType())) {
                    devInfos.add(device);
                }
                if ("WA8011Y".equals(device.getType()) && pollTimer != null) {
                    pollTimer.cancel();
                    pollTimer = null;
                }
            }
        }
        if (devInfos.isEmpty()) {
            return;
        }
        // Stops OKC-list polling before the one-off white-list check, so the device is added to
        // the white list only once.
        deviceFound = true;
        stopOkcPolling();
        pollWhiteList(true);
    }

    /**
     * With addIfEmpty true, an empty list adds the device and a non-empty list is cleaned up
     * first; with false, an empty list is ignored.
     */
    private void pollWhiteList(boolean addIfEmpty) {
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        controllerService.getOKCWhiteList(cloudMac, new Callback<List<OKCWhiteInfo>>() {
            @Override
            public void handle(List<OKCWhiteInfo> response) {
                if (response != null && !response.isEmpty()) {
                    if (addIfEmpty) {
                        handleExistingWhiteList(response);
                    } else {
                        matchWhiteInfo(response);
                    }
                } else if (addIfEmpty) {
                    addToWhiteList();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "getOKCWhiteList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * For example, with [X starting and found in devInfos, Y init], X is tracked, Y is deleted and
     * the white-list check then starts. With no such starting entry, every listed entry is deleted
     * and the device is then added.
     */
    private void handleExistingWhiteList(List<OKCWhiteInfo> whiteInfos) {
        OKCWhiteInfo startingWhite = findStartingWhiteInfo(whiteInfos);
        if (startingWhite == null) {
            deleteWhiteList(whiteInfos, true);
        } else {
            currentWhiteInfo = startingWhite;
            List<OKCWhiteInfo> filteredList = excludeWhiteInfo(startingWhite, whiteInfos);
            if (filteredList.isEmpty()) {
                startWhiteCheck();
            } else {
                deleteWhiteList(filteredList, false);
            }
        }
    }

    /**
     * Returns the first entry whose status is starting and whose MAC belongs to a discovered
     * device, or null.
     */
    private OKCWhiteInfo findStartingWhiteInfo(List<OKCWhiteInfo> whiteInfos) {
        OKCWhiteInfo result = null;
        for (OKCWhiteInfo whiteInfo : whiteInfos) {
            if (TextUtils.equals(STATE_STARTING, whiteInfo.getStatus())) {
                for (OKCDevInfo devInfo : devInfos) {
                    if (TextUtils.equals(devInfo.getMacAddr(), whiteInfo.getMacAddr())) {
                        result = whiteInfo;
                        break;
                    }
                }
                if (result != null) {
                    return result;
                }
            }
        }
        return result;
    }

    private List<OKCWhiteInfo> excludeWhiteInfo(OKCWhiteInfo target, List<OKCWhiteInfo> whiteInfos) {
        List<OKCWhiteInfo> result = new ArrayList<>();
        for (OKCWhiteInfo whiteInfo : whiteInfos) {
            if (!TextUtils.equals(target.getMacAddr(), whiteInfo.getMacAddr())) {
                result.add(whiteInfo);
            }
        }
        return result;
    }

    /**
     * Uses the intent's entity when given, without changing currentWhiteInfo; otherwise devInfos
     * must hold at least one entry, since its first element is read, and the new entry becomes the
     * tracked one.
     */
    private void addToWhiteList() {
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        List<OKCWhiteInfo> whiteInfoList = new ArrayList<>();
        OKCWhiteInfo entity = deviceEntity;
        if (entity == null) {
            OKCDevInfo devInfo = devInfos.get(0);
            entity = new OKCWhiteInfo();
            currentWhiteInfo = entity;
            entity.setMacAddr(devInfo.getMacAddr());
            entity.setBind(devInfo.getBind());
            entity.setKind(devInfo.getKind());
            entity.setType(devInfo.getType());
        }
        whiteInfoList.add(entity);
        controllerService.addOKCWhiteList(cloudMac, whiteInfoList, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult response) {
                dismissWaitingScreen();
                // Only a successful add starts the white-list check; otherwise the waiting screen
                // is just dismissed.
                if (response.isSuccess()) {
                    startWhiteCheck();
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "addOKCWhiteList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * After a successful delete, either the device is added again or the white-list check starts
     * on the remaining tracked entry; a failed delete is only logged.
     */
    private void deleteAndRefresh(String[] macAddresses, boolean addAfterDelete) {
        deleteOkcList(macAddresses, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult s) {
                if (s.isSuccess()) {
                    if (addAfterDelete) {
                        addToWhiteList();
                    } else {
                        startWhiteCheck();
                    }
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(LOG_TAG, "deleteOKCList Failed %s", actionException);
            }
        });
    }

    private void deleteOkcList(String[] macAddresses, Callback<OKCWhiteListResult> callback) {
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        controllerService.deleteOKCList(cloudMac, macAddresses, new CallbackWrapper(callback));
    }

    /**
     * Forwards results to the wrapped callback and logs the error code after forwarding an
     * exception.
     */
    private static final class CallbackWrapper implements Callback<OKCWhiteListResult> {
        private final Callback<OKCWhiteListResult> callback;

        private CallbackWrapper(Callback<OKCWhiteListResult> callback) {
            this.callback = callback;
        }

        @Override
        public void handle(OKCWhiteListResult result) {
            this.callback.handle(result);
        }

        @Override
        public void exception(ActionException exception) {
            this.callback.exception(exception);
            Logger.error(LOG_TAG, "deleteOKCWhiteList:error=%s", exception.getErrorCode());
        }
    }

    /**
     * Any earlier OKC poller is replaced, and the countdown is cancelled before start so it
     * restarts from 240 seconds.
     */
    private void startInstallSteps() {
        if (okcPollExecutor != null && !okcPollExecutor.isShutdown()) {
            okcPollExecutor.shutdown();
            okcPollExecutor = null;
        }
        rotateAnimation.start();
        installCountDown.cancel();
        installCountDown.start();
        if (okcPollExecutor == null) {
            okcPollExecutor = Executors.newScheduledThreadPool(DEVICE_FOUND_CODE);
        }
        useOkcFlow = isOkcMode();
        // In OKC mode only WA8011Y gets the init step here; the other OKC models get it once
        // startWhiteCheck runs.
        if (useOkcFlow) {
            if (TextUtils.equals(deviceType, "WA8011Y")) {
                updateState(STATE_INIT, deviceEntity != null ? deviceEntity.getMacAddr() : EMPTY_TEXT);
            }
        } else {
            updateState(STATE_INIT, EMPTY_TEXT);
        }
        int period = useOkcFlow ? AP_POLL_PERIOD_SECONDS_ALT : AP_POLL_PERIOD_SECONDS;
        // With an entity from the intent, the new poller is stopped again before its first run and
        // the white-list check starts on that entity.
        if (deviceEntity != null) {
            currentWhiteInfo = deviceEntity;
            stopOkcPolling();
            startWhiteCheck();
        } else {
            okcPollExecutor.scheduleAtFixedRate(this::pollInstallProgress, 0, period, TimeUnit.SECONDS);
        }
    }

    /**
     * A successful WPS status check restarts the install steps; a failed one falls through to
     * enabling WPS, and the waiting screen stays up until that call ends.
     */
    private void retryInstall() {
        showWaitingScreen();
        WpsController.getInstance().queryWpsStatus(new WpsController.WpsCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                rotateAnimation.start();
                installCountDown.start();
                startInstallSteps();
            }

            @Override
            public void onFailure() {
                retryCheckNetwork();
            }
        });
    }

    /**
     * Only a successful enable restarts the install steps; a failure just dismisses the waiting
     * screen.
     */
    private void retryCheckNetwork() {
        WpsController.getInstance().enableWps(new WpsController.WpsCallback() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                rotateAnimation.start();
                installCountDown.start();
                startInstallSteps();
            }

            @Override
            public void onFailure() {
                dismissWaitingScreen();
            }
        });
    }

    /**
     * Sends every listed MAC in one delete call; the flag chooses between adding the device or
     * starting the check afterwards.
     */
    private void deleteWhiteList(List<OKCWhiteInfo> whiteInfos, boolean addAfterDelete) {
        List<String> macAddresses = new ArrayList<>();
        for (OKCWhiteInfo whiteInfo : whiteInfos) {
            macAddresses.add(whiteInfo.getMacAddr());
        }
        deleteAndRefresh(macAddresses.toArray(new String[0]), addAfterDelete);
    }

    /**
     * With showFailure true, a successful delete opens the failure screen, but only while this
     * activity is on top and visible; a failed delete is only logged.
     */
    private void deleteWhiteInfo(OKCWhiteInfo whiteInfo, boolean showFailure) {
        if (controllerService == null) {
            controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        deleteOkcList(new String[] { whiteInfo.getMacAddr() }, new Callback<OKCWhiteListResult>() {
            @Override
            public void handle(OKCWhiteListResult result) {
                if (result.isSuccess()) {
                    if (showFailure && UIActivity.getLastActivity() instanceof WaitingInstallationActivity
                            && isActivityVisible) {
                        stopOkcPolling();
                        stopLanPolling();
                        stopWhiteCheck();
                        cancelTimers();
                        InstallFailActivity.start(WaitingInstallationActivity.this, okcCapability, deviceType);
                        finish();
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "deleteOKCWhiteList:error=%s", exception.getErrorCode());
            }
        });
    }

    /**
     * Index 1 (exit in showQuitDialog) starts out selected; the negative text comes from the
     * parameter's no text, which showQuitDialog leaves unset.
     */
    private static void showChoiceDialog(Context context, ShowDialogParameter parameter, CharSequence[] items,
            CharSequence[] subtitles, AppCommonDialog.OnChoiceClickCallback callback) {
        new AppItemDialog.Builder(context).setSubContent(subtitles).setSingleChoiceItems(items, 1)
                .addOnChoiceClickCallback(callback).setMessage(parameter.getMsg()).setTitle(parameter.getTitle())
                .setPositive(parameter.getStrYes()).setNegative(parameter.getStrNo()).build().show();
    }

    /**
     * Bounds use the drawable's minimum width and intrinsic height; the relative API puts the icon
     * on the start side, the right in right-to-left layouts.
     */
    private void setDrawableStart(TextView textView, int drawableResId) {
        Drawable drawable = getDrawable(drawableResId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawablesRelative(drawable, null, null, null);
        }
    }

    /**
     * shutdown lets a poll that is already running finish but stops further runs; setting the
     * field to null is what later callbacks check.
     */
    private void stopOkcPolling() {
        if (okcPollExecutor == null || okcPollExecutor.isShutdown()) {
            return;
        }
        okcPollExecutor.shutdown();
        okcPollExecutor = null;
    }

    /**
     * Also drops the kept white list, so after this matchWhiteDevice can only use
     * currentWhiteInfo.
     */
    private void stopLanPolling() {
        if (whiteList != null) {
            whiteList.clear();
            whiteList = null;
        }
        if (lanPollExecutor != null && !lanPollExecutor.isShutdown()) {
            lanPollExecutor.shutdown();
            lanPollExecutor = null;
        }
    }

    private void stopWhiteCheck() {
        if (whiteCheckExecutor == null || whiteCheckExecutor.isShutdown()) {
            return;
        }
        whiteCheckExecutor.shutdown();
        whiteCheckExecutor = null;
    }

    /**
     * Stops the countdown so onFinish cannot open the failure screen, and stops the spinner if it
     * had started.
     */
    private void cancelTimers() {
        if (installCountDown != null) {
            installCountDown.cancel();
        }
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver so no broadcast reaches this activity after it is destroyed,
        // then stops the pollers and the tick timer.
        LocalBroadcastHelper.getManager(BaseApplication.getInstance()).unregisterReceiver(deviceReceiver);
        stopOkcPolling();
        stopLanPolling();
        stopWhiteCheck();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        isActivityVisible = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        isActivityVisible = false;
        super.onStop();
    }

    /**
     * Locale.ENGLISH keeps number formatting the same in every device language; each template gets
     * the model and then the formatted MAC.
     */
    private static String getWaitingConnectText(Context context, String deviceType, String macAddress) {
        return String.format(Locale.ENGLISH, context.getString(AppResources3.StringIds.common_waiting_connect_network),
                deviceType, MacAddressUtils.formatMacAddress(macAddress));
    }

    private static String getWaitingStartText(Context context, String deviceType, String macAddress) {
        return String.format(Locale.ENGLISH,
                context.getString(AppResources3.StringIds.common_waiting_starting_network), deviceType,
                MacAddressUtils.formatMacAddress(macAddress));
    }

    private static String getConnectedSyncText(Context context, String deviceType, String macAddress) {
        return String.format(Locale.ENGLISH, context.getString(AppResources3.StringIds.common_connected_and_sync),
                deviceType, MacAddressUtils.formatMacAddress(macAddress));
    }

    private static String getInstallSuccessText(Context context, String deviceType, String macAddress) {
        return String.format(Locale.ENGLISH, context.getString(AppResources3.StringIds.common_install_ap_success),
                deviceType, MacAddressUtils.formatMacAddress(macAddress));
    }

    private static String getWhiteLedTip(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(AppResources3.StringIds.ap_install_step_white_led),
                deviceType);
    }

    private static String getLightBlinkTip(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(AppResources3.StringIds.ap_install_tip_light_blink),
                deviceType);
    }

    private static String getBlueLightTip(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(AppResources3.StringIds.ap_install_tip_bluelight_led),
                deviceType);
    }

    private static String getBlinkTip(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(AppResources3.StringIds.ap_install_tip_bluelight_blink),
                deviceType);
    }

    /**
     * Runs on the main thread and is the only place elapsedSeconds grows and the bars animate.
     */
    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ELAPSED_TICK:
                    elapsedSeconds++;
                    break;
                case MSG_STARTED_PROGRESS:
                    // One step per 100 ms, so the started bar goes 0 to 100 in about 10 seconds;
                    // once it is full, the connected step is shown as in progress.
                    if (progressCounter <= PROGRESS_FULL_VALUE && startedProgress.getProgress() < PROGRESS_FULL_VALUE) {
                        startedProgress.setProgress(progressCounter++);
                        handler.sendEmptyMessageDelayed(MSG_STARTED_PROGRESS, 100);
                    }
                    if (startedProgress.getProgress() >= PROGRESS_FULL_VALUE) {
                        connectedIcon.setImageResource(AppResources3.drawable.public_refreshing_icon);
                        connectedText.setTextColor(
                                getColor(AppResources3.ColorResources.progressbar_text_running_color_v3));
                    }
                    break;
                case MSG_CONNECTED_PROGRESS:
                    // Same 100 ms stepping for the connected bar, starting from the counter reset
                    // in showSuccessStep; once it is full, the online step is shown as in
                    // progress.
                    if (progressCounter <= PROGRESS_FULL_VALUE && connectedProgress.getProgress() < PROGRESS_FULL_VALUE) {
                        connectedIcon.setImageResource(AppResources3.drawable.public_step_finish_icon);
                        connectedProgress.setProgress(progressCounter++);
                        handler.sendEmptyMessageDelayed(MSG_CONNECTED_PROGRESS, 100);
                    }
                    if (connectedProgress.getProgress() >= PROGRESS_FULL_VALUE) {
                        onlineIcon.setImageResource(AppResources3.drawable.public_refreshing_icon);
                        onlineLabel.setTextColor(
                                getColor(AppResources3.ColorResources.progressbar_text_running_color_v3));
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's own thread and only posts a message, so the counter changes on the main
     * thread.
     */
    private class PollTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_ELAPSED_TICK);
        }
    }

    private class InstallCountDownTimer extends CountDownTimer {
        InstallCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When the time runs out, the spinner and label are enabled again for a retry, every
         * poller stops, and the failure screen opens if this activity is on top and visible.
         */
        @Override
        public void onFinish() {
            countdownText.setEnabled(true);
            loadingImage.setEnabled(true);
            stopOkcPolling();
            stopLanPolling();
            stopWhiteCheck();
            cancelTimers();
            if (UIActivity.getLastActivity() instanceof WaitingInstallationActivity && isActivityVisible) {
                InstallFailActivity.start(WaitingInstallationActivity.this, okcCapability, deviceType);
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formats the remaining milliseconds as minutes and seconds; for example, 125000 ms
            // shows as 02:05 in a time zone whose offset is a whole number of hours.
            Date date = new Date(millisUntilFinished);
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
            String time = formatter.format(date);
            countdownText.setText(time);
            countdownText.setEnabled(false);
            loadingImage.setEnabled(false);
        }
    }

    /**
     * Receives OKC entity broadcasts on the local broadcast manager registered in initData.
     */
    private class OkcEntityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals("intent.action.okc.news.Entity", intent.getAction())) {
                return;
            }
            OkcDeviceEntity entity = intent.getParcelableExtra("intent_key_okc.Entity");
            if (entity == null) {
                return;
            }
            handleEntity(entity);
        }

        private void handleEntity(OkcDeviceEntity entity) {
            // The entity's MAC field carries the event kind, and it must not be null for the
            // switch. Found starts the white-list step, success moves to the success step, and
            // external-AP-online jumps to AP polling.
            switch (entity.getMac()) {
                case "WLAN_OKC_FOUND":
                    onDeviceFound(entity);
                    break;
                case "WLAN_OKC_SUCCESS":
                    // Accepted once per model, before the success stage; the stage is set first so
                    // a repeat broadcast is ignored.
                    if (TextUtils.equals(deviceType, entity.getDeviceName()) && installStage < STAGE_SUCCESS) {
                        installStage = STAGE_SUCCESS;
                        onWhiteSuccess(entity);
                    }
                    break;
                case "EXTERNAP_ONLINE":
                    // Accepted only before the online stage and while AP polling is not running,
                    // so it does not restart a poller that is already running.
                    if (TextUtils.equals(deviceType, entity.getDeviceName()) && installStage < STAGE_ONLINE
                            && (lanPollExecutor == null || lanPollExecutor.isShutdown())) {
                        onSuccessWithoutDevice();
                    }
                    break;
                default:
                    // Any other event for the tracked device removes it from the white list with
                    // the failure screen enabled.
                    if (TextUtils.equals(deviceType, entity.getDeviceName()) && currentWhiteInfo != null
                            && TextUtils.equals(entity.getDeviceId(), currentWhiteInfo.getMacAddr())
                            && UIActivity.getLastActivity() instanceof WaitingInstallationActivity) {
                        deleteWhiteInfo(currentWhiteInfo, true);
                    }
                    break;
            }
        }
    }
}
