/*
 * Finds a home gateway on the local Wi-Fi and binds it to the user's family, or swaps it in for an
 * existing gateway. On each resume, the first searched gateway that has a MAC is selected and
 * checked against cached bound-gateway lists, and one of three panels is shown. Wi-Fi connect and
 * disconnect broadcasts re-run the search. Tapping the gateway either opens initial configuration
 * or polls the cloud registration status every few seconds under a 120-second countdown dialog.
 * Once the gateway is registered, its family registration info decides between replacing a
 * gateway, joining an existing family, creating one or binding directly, through the static
 * goToFamilyStep, which other screens can also call.
 */
package com.huawei.netopen.homenetwork.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.entity.ONTBean;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.home.widget.AutoScrollBanner;
import com.huawei.netopen.homenetwork.home.widget.BannerIndicator;
import com.huawei.netopen.homenetwork.home.widget.BannerAdapter;
import com.huawei.netopen.homenetwork.login.OnlyJoinFamilyActivity;
import com.huawei.netopen.homenetwork.main.InstallSequenceCache;
import com.huawei.netopen.homenetwork.main.MainManager;
import com.huawei.netopen.homenetwork.main.entity.LabelToggleEntity;
import com.huawei.netopen.homenetwork.ont.myfamilynetwork.UserDisplayNames;
import com.huawei.netopen.homenetwork.ont.systemsetting.AccountSafeActivity;
import com.huawei.netopen.homenetwork.versiontwo.ConfigurationRouterVtActivity;
import com.huawei.netopen.homenetwork.versiontwo.CreateFamilyVtActivity;
import com.huawei.netopen.homenetwork.versiontwo.ReplaceGatewayActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UdpStatus;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;
import unnamed.DeviceCapability;
import unnamed.GatewayLoginHelper;
import unnamed.PreferenceStore;

/**
 * init runs readIntentExtras, initViews and bindListeners in that order. The gateway list is only
 * evaluated in onResume, after the views exist.
 */
public class OntBindSearchActivity extends UIActivity implements View.OnClickListener {

    /**
     * onActivityResult treats an OK result for this request code as the signal to continue the
     * family step with the stored familyRegisterInfo and bindConfig.
     */
    public static final int REQUEST_CODE_ACCOUNT_VERIFY = 22;

    private static final String LOG_TAG = OntBindSearchActivity.class.getSimpleName();

    /**
     * Compared with the gateway's platform connection status in showBindFailure. Only with this
     * value and a "Done" config status are the more specific failure dialogs chosen.
     */
    private static final String CONNECTED = "Connected";

    /**
     * onActivityResult ignores results for this code. Returning from the settings screen refreshes
     * the panels through onResume instead.
     */
    private static final int REQUEST_CODE_WIFI_SETTINGS = 1;

    /**
     * Sets both the countdown length (120 * 1000L = 120000 ms) and the first number shown in the
     * registering dialog.
     */
    private static final int REGISTER_TIMEOUT_SECONDS = 120;

    /**
     * With a one-second tick, the remaining seconds shown in the dialog drop by one each second.
     */
    private static final long TICK_INTERVAL_MS = 1000;

    /**
     * Pause between registration status polls, taken on a background executor thread. Each poll
     * costs at least 5 s, so at most 24 of them fit in the 120-second window.
     */
    private static final int RETRY_DELAY_MS = 5000;

    private TextView notFoundTip;

    private HwButton connectWifiButton;

    private LinearLayout noBindView;

    private RelativeLayout boundView;

    private LinearLayout bindView;

    private LinearLayout ontBindView;

    private AutoScrollBanner banner;

    private BannerIndicator bannerIndicator;

    private TextView ontName;

    private ImageView ontIcon;

    private ImageView topLeftButton;

    private TextView localLoginText;

    private Context context;

    private WifiStateReceiver wifiReceiver;

    /**
     * True from the receiver's registration until the first NETWORK_STATE_CHANGED broadcast
     * arrives. That first broadcast is skipped, so only later changes start a search or a reset.
     */
    private boolean ignoreFirstWifiChange;

    private LinearLayout background;

    /**
     * Starts from the intent extra, but refreshGatewayState overwrites it from the selected
     * gateway. Once a gateway is found, the gateway's value wins.
     */
    private boolean supportNoVerifyBindOnt;

    /**
     * Set like supportNoVerifyBindOnt: first from the "isPwdAuth" extra, then from the selected
     * gateway.
     */
    private boolean onlyPwdAuth;

    /**
     * Read from the same "isPwdAuth" extra but never refreshed from a gateway. Only the install
     * guide uses it.
     */
    private boolean pwdAuth;

    /**
     * Picks the replace wording in initViews. After registration it sends family info to
     * handleFamilyInfo instead of the bind path.
     */
    private boolean replaceOnt;

    /**
     * Taken from the intent. It identifies the gateway being replaced, both in replaceGateway and
     * in the extras for ReplaceGatewayActivity.
     */
    private String deviceId;

    /**
     * Starts as the intent's list, then is replaced by each search result. It is cleared in place
     * on disconnect or a failed search, which makes refreshGatewayState show the no-bind panel.
     */
    private List<SearchedUserGateway> searchedGateways;

    /**
     * Set together with the next three fields from the first gateway whose MAC is not blank.
     * showUnboundView reads its model.
     */
    private SearchedUserGateway selectedGateway;

    private String initConfigStatus;

    private String platConnStatus;

    /**
     * Holds the last value from getONTRegisterStatus and stays NORMAL until the first poll. It can
     * become null if a status carries none. showBindFailure reads it after the countdown ends.
     */
    private UdpStatus udpStatus = UdpStatus.NORMAL;

    /**
     * Kept, together with bindConfig, so onActivityResult can resume goToFamilyStep after the
     * confirmation screen.
     */
    private FamilyResigterInfo familyRegisterInfo;

    /**
     * goToFamilyStep reads its label as the MAC to bind, its enabled flag as the no-verify switch
     * and its visible flag as the password-auth flag.
     */
    private LabelToggleEntity bindConfig;

    /**
     * Non-null only while a countdown runs. cancelCountdown clears it, so the next attempt can
     * start a new timer.
     */
    private CountDownTimer registerTimer;

    /**
     * Non-null means a registration attempt is active. Every poll result checks it, so setting it
     * to null (on cancel, timeout or destroy) ends the retry loop.
     */
    private CustomViewDialog registerDialog;

    private String deviceMac;

    /**
     * In the WeFttr flavor, the user's families are queried first: a null or empty list leads to
     * the full bindGateway, which also names the gateway, and any family leads to
     * simpleBindGateway. Other flavors always do the full bind. A failed query only logs and shows
     * a toast.
     */
    private static void checkFamilyAndBind(UIActivity activity, String mac) {
        if (FlavorUtil.isWefttr()) {
            HwNetopenMobileSDK.getService(UserService.class).queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> families) {
                    if (families == null || families.isEmpty()) {
                        bindGateway(activity, mac);
                    } else {
                        simpleBindGateway(activity, mac);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(LOG_TAG, "WeFttr bind gateway, queryFamilyInfoList %s", e.toString());
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            });
        } else {
            bindGateway(activity, mac);
        }
    }

    /**
     * A null ontBindTaps does nothing. familyRegisterInfo is dereferenced directly, so callers
     * must pass a non-null value.
     */
    public static void goToFamilyStep(UIActivity activity, FamilyResigterInfo familyRegisterInfo,
            LabelToggleEntity ontBindTaps) {
        if (ontBindTaps == null) {
            return;
        }
        // A blank family id means the gateway is in no family yet. With no-verify bind enabled it
        // is bound directly; otherwise the user creates a family first, carrying the password-auth
        // flag.
        if (StringUtils.isBlank(familyRegisterInfo.getFamilyId())) {
            if (ontBindTaps.isEnabled()) {
                checkFamilyAndBind(activity, ontBindTaps.getLabel());
            } else {
                goToCreateFamily(activity, ontBindTaps.isVisible());
            }
        } else {// 表明此ONT之前已经加入过某个家, 那么跳转加入家页面
            Intent intent = new Intent(activity, OnlyJoinFamilyActivity.class);
            intent.putExtra("familyName", familyRegisterInfo.getFamilyName());
            intent.putExtra("familyID", familyRegisterInfo.getFamilyId());
            intent.putExtra("createUserAccount", familyRegisterInfo.getCreatorAccount());
            intent.putExtra("isSupportNoVerifyBindOnt", ontBindTaps.isEnabled());
            intent.putExtra("isPwdAuth", ontBindTaps.isVisible());
            // If OnlyJoinFamilyActivity is already in the task, the activities above it are closed
            // instead of a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    /**
     * The timer is created only when none is running, so repeated failed polls do not restart the
     * countdown. The exception captured is the one from the first failing poll; it is null when
     * the status was simply not NORMAL. That same exception reaches showBindFailure at the end,
     * even if later polls failed differently.
     */
    private void startRegisterCountdown(ActionException e) {
        if (registerTimer == null) {
            registerTimer = new CountDownTimer(REGISTER_TIMEOUT_SECONDS * 1000L, TICK_INTERVAL_MS) {
                @Override
                public void onTick(long msUntilFinished) {
                    if (registerDialog != null) {
                        // Integer division truncates. For example, 119400 ms left shows as 119.
                        int remainingSeconds = (int) (msUntilFinished / 1000);
                        registerDialog.refreshMessage(String.format(Locale.ENGLISH,
                                getString(AppResources3.StringIds.registering_ont), remainingSeconds));
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the dialog here makes any poll still in flight drop its result
                    // through the null checks, which stops further retries.
                    cancelCountdown();
                    dismissRegisterDialog();
                    showBindFailure(e);
                }
            };
            registerTimer.start();
        }
    }

    private void cancelCountdown() {
        if (registerTimer != null) {
            registerTimer.cancel();
            registerTimer = null;
        }
    }

    private void dismissRegisterDialog() {
        if (null != registerDialog) {
            if (registerDialog.isShowing()) {
                registerDialog.dismiss();
            }
            // Dropping the reference also serves as the stop signal for onRegisterSuccess and
            // handleRegisterException.
            registerDialog = null;
        }
    }

    /**
     * Runs after registration succeeds. The cloud record for deviceMac is stored in
     * familyRegisterInfo, then routed to replace handling, to the WeFttr admin check or straight
     * to proceedWithFamilyInfo.
     */
    private void queryFamilyRegisterInfo() {
        HwNetopenMobileSDK.getService(IUserService.class).getFamilyRegisterInfoOnCloud(deviceMac, new Callback<FamilyResigterInfo>() {
            @Override
            public void handle(FamilyResigterInfo familyResigterInfo) {
                familyRegisterInfo = familyResigterInfo;
                if (replaceOnt) {
                    handleFamilyInfo(familyResigterInfo);
                    return;
                }
                if (FlavorUtil.isWefttr()) {
                    verifyAccountSafe(familyResigterInfo);
                } else {
                    proceedWithFamilyInfo(familyResigterInfo);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "familyRegisterInfo getFamilyRegisterInfoOnCloud exception= %s", e.toString());
                // Error code "032" opens family creation with onlyPwdAuth and finishes this
                // screen. Any other code shows its mapped message.
                if ("032".equals(e.getErrorCode())) {
                    goToCreateFamily(OntBindSearchActivity.this, onlyPwdAuth);
                } else {
                    ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
            }
        });
    }

    /**
     * "Pending" opens the configuration wizard without any registration polling. "Done" records
     * the current user, and other statuses leave it unchanged. The dialog must exist before the
     * first poll, because both the success and the retry paths ignore results while it is null.
     */
    private void startBindFlow() {
        if ("Pending".equals(initConfigStatus)) {
            BaseApplication.getInstance().setCurrentUser(GatewayConfigStatus.Pending.getValue());
            startActivity(new Intent(OntBindSearchActivity.this, ConfigurationRouterVtActivity.class));
        } else {
            if ("Done".equals(initConfigStatus)) {
                BaseApplication.getInstance().setCurrentUser(GatewayConfigStatus.Done.getValue());
            }
            showWaitingScreen();
            createRegisterDialog();
            checkOntRegisterStatus();
        }
    }

    /**
     * Finishes this screen, so Back from the replace screen does not return here.
     */
    private void goToReplaceGateway() {
        Intent intent = new Intent(context, ReplaceGatewayActivity.class);
        intent.putExtra("isPwdAuth", onlyPwdAuth);
        intent.putExtra("deviceId", deviceId);
        startActivity(intent);
        finish();
    }

    /**
     * Called every time the bound or no-bind panel is shown. Each call builds a new adapter of
     * three images, Chinese or English variants by system language, and restarts auto-scroll.
     */
    private void initBanner() {
        List<Drawable> bannerDatas = new ArrayList<>();
        bannerDatas.add(getResources().getDrawable(ScreenUtil.isChineseLocale(ScreenUtil.getSystemLanguage())
                ? AppResources3.drawable.ic_banner1 : AppResources3.drawable.ic_banner1_en, null));
        bannerDatas.add(getResources().getDrawable(ScreenUtil.isChineseLocale(ScreenUtil.getSystemLanguage())
                ? AppResources3.drawable.ic_banner2 : AppResources3.drawable.ic_banner2_en, null));
        bannerDatas.add(getResources().getDrawable(ScreenUtil.isChineseLocale(ScreenUtil.getSystemLanguage())
                ? AppResources3.drawable.ic_banner3 : AppResources3.drawable.ic_banner3_en, null));

        BannerAdapter adapter = new BannerAdapter(bannerDatas, this);
        banner.setAdapter(adapter);
        bannerIndicator.setUpWidthViewPager(banner, bannerDatas.size());
        banner.startAutoScroll();
    }

    /**
     * The receiver registered here is unregistered in onDestroy.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        replaceOnt = intent.getBooleanExtra("isReplaceOnt", false);
        deviceId = intent.getStringExtra("deviceId");
        searchedGateways = intent.getParcelableArrayListExtra("searchGatewayList");
        supportNoVerifyBindOnt = intent.getBooleanExtra("isSupportNoVerifyBindOnt", false);
        onlyPwdAuth = intent.getBooleanExtra("isPwdAuth", false);

        ignoreFirstWifiChange = true;
        wifiReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * pwdAuth is read again from the intent here, so it keeps the launch value regardless of the
     * gateway later selected.
     */
    private void bindListeners() {
        pwdAuth = getIntent().getBooleanExtra("isPwdAuth", false);

        topLeftButton.setOnClickListener(this);
        connectWifiButton.setOnClickListener(this);
        notFoundTip.setOnClickListener(this);
        ontBindView.setOnClickListener(this);
        localLoginText.setOnClickListener(this);
    }

    /**
     * Only the first gateway with a non-blank MAC is used, and any later ones are ignored. A null
     * or empty list, or one with all MACs blank, shows the no-bind panel.
     */
    private void refreshGatewayState() {
        if (searchedGateways != null && !searchedGateways.isEmpty()) {
            for (SearchedUserGateway gateway : searchedGateways) {
                if (!StringUtils.isBlank(gateway.getDeviceMac())) {
                    selectedGateway = gateway;
                    initConfigStatus = gateway.getInitConfigStatus();
                    platConnStatus = gateway.getPlatConnStatus();
                    deviceMac = gateway.getDeviceMac();
                    supportNoVerifyBindOnt = gateway.isSupportNoVerifyBindOnt();
                    onlyPwdAuth = gateway.isOnlyPwdAuth();
                    checkGatewayBound(gateway.getDeviceMac());
                    return;
                }
            }
        }
        showNoBindView();
    }

    private void initViews() {
        TextView titleView = findViewById(AppResources3.IdResources.iv_top_title);
        // replaceOnt must already be read before this, which init guarantees by calling
        // readIntentExtras first.
        titleView.setText(replaceOnt ? AppResources3.StringIds.ont_replace_title : AppResources3.StringIds.bind_gateway);

        TextView tvDescription = findViewById(AppResources3.IdResources.tv_description);
        tvDescription.setText(replaceOnt ? AppResources3.StringIds.find_on_replace_ont : AppResources3.StringIds.find_on_bind_ont);

        background = findViewById(AppResources3.IdResources.ll_background);
        topLeftButton = findViewById(AppResources3.IdResources.iv_top_left);
        connectWifiButton = findViewById(AppResources3.IdResources.button_connect_wifi);
        notFoundTip = findViewById(AppResources3.IdResources.tv_not_found_ont_tip);

        noBindView = findViewById(AppResources3.IdResources.rl_no_bind_view);
        boundView = findViewById(AppResources3.IdResources.rl_bound_view);
        bindView = findViewById(AppResources3.IdResources.ll_bind_view);
        ontBindView = findViewById(AppResources3.IdResources.ll_ont_bind_view);
        banner = findViewById(AppResources3.IdResources.as_banner);
        bannerIndicator = findViewById(AppResources3.IdResources.banner_indicator);

        TextView nowBindTip = findViewById(AppResources3.IdResources.tv_now_bind);
        ontName = findViewById(AppResources3.IdResources.tv_ont_name);
        ontIcon = findViewById(AppResources3.IdResources.iv_ont_icon);
        nowBindTip.setText(replaceOnt ? AppResources3.StringIds.replace_now : AppResources3.StringIds.bind_now);

        localLoginText = findViewById(AppResources3.IdResources.tv_local_login);
        String replaceLoginTxt = getString(replaceOnt
                ? AppResources3.StringIds.replace_local_login_tip
                : AppResources3.StringIds.bind_local_login_tip);
        // The local-login label is wrapped in a colored font tag and inserted into the tip
        // template. Html.fromHtml then renders that label in color inside the sentence.
        String loginTipTxt = String.format(Locale.ENGLISH, replaceLoginTxt, "<font color='#FB6522'>"
                + getString(AppResources3.StringIds.search_gateway_locallogin_manager) + "</font>");
        localLoginText.setText(Html.fromHtml(loginTipTxt));
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_bind_ont_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.context = this;
        readIntentExtras();
        initViews();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the pending-privacy flag, then resumes with the fields saved by
        // proceedWithFamilyInfo. If bindConfig was never set, goToFamilyStep simply returns.
        if (requestCode == REQUEST_CODE_ACCOUNT_VERIFY && resultCode == Activity.RESULT_OK) {
            InstallSequenceCache.getInstance().setPrivacyConfirmPending(false);
            goToFamilyStep(OntBindSearchActivity.this, familyRegisterInfo, bindConfig);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other view are ignored.
        final int vId = view.getId();
        if (vId == AppResources3.IdResources.iv_top_left) {
            finish();
        } else if (vId == AppResources3.IdResources.button_connect_wifi) {
            openWifiSettings();
        } else if (vId == AppResources3.IdResources.tv_not_found_ont_tip) {
            openOntInstallGuide();
        } else if (vId == AppResources3.IdResources.ll_ont_bind_view) {
            startBindFlow();
        } else if (vId == AppResources3.IdResources.tv_local_login) {
            GatewayLoginHelper.startLocalLogin(this);
        }
    }

    private void openOntInstallGuide() {
        Intent intent = new Intent(OntBindSearchActivity.this, OntInstallGuidActivity.class);
        // Carries the launch value of "isPwdAuth", not the one taken from a gateway.
        intent.putExtra("isPwdAuth", pwdAuth);
        intent.putExtra("from", "connect_wifi");
        startActivity(intent);
    }

    private void openWifiSettings() {
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            // A device without a Wi-Fi settings screen only produces a log entry.
            startActivityForResult(wifiSettingsIntent, REQUEST_CODE_WIFI_SETTINGS);
        } catch (ActivityNotFoundException exception) {
            Logger.error(LOG_TAG, "ActivityNotFoundException ", exception);
        }
    }

    /**
     * Finishes the calling activity, so Back does not return to the bind screen.
     */
    private static void goToCreateFamily(UIActivity activity, boolean isPwdAuth) {
        Intent intent = new Intent(activity, CreateFamilyVtActivity.class);
        intent.putExtra("isPwdAuth", isPwdAuth);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // Timer and dialog are stopped before super.onDestroy, so no tick or dialog outlives the
        // window.
        banner.stopAutoScroll();
        cancelCountdown();
        dismissRegisterDialog();
        super.onDestroy();
        // The receiver is nulled after unregistering, so it is never unregistered twice, which
        // Android rejects with an exception.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated each time the screen becomes visible, for example after returning from
        // Wi-Fi settings.
        refreshGatewayState();
    }

    private class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.equals(action, WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                return;
            }

            if (ignoreFirstWifiChange) {
                ignoreFirstWifiChange = false;
                return;
            }

            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null) {
                return;
            }
            // CONNECTED starts a fresh search, and DISCONNECTED empties the list so the no-bind
            // panel shows. Intermediate states such as CONNECTING are ignored.
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                searchGateways(OntBindSearchActivity.this);
            } else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
                if (searchedGateways != null) {
                    searchedGateways.clear();
                }
                refreshGatewayState();
            }
        }
    }

    private void checkGatewayBound(String deviceMac) {
        // 保存家网关的Mac
        PreferenceStore.putString("LOCAL_ONT_MAC", deviceMac);
        // WeFttr first checks the login bean's bound ONTs for the current family by MAC. A null
        // map or list falls through to the cached check below.
        if (FlavorUtil.isWefttr()) {
            if (MobileSDKInitalCache.getInstance().getLoginBean().getBindONTMap() != null) {
                LoginBean mLoginBean = MobileSDKInitalCache.getInstance().getLoginBean();
                List<ONTBean> ontBeanList = mLoginBean.getBindONTMap().get(mLoginBean.getFamilyId());
                if (ontBeanList != null) {
                    for (ONTBean ont : ontBeanList) {
                        if (ont != null && TextUtils.equals(ont.getMac(), deviceMac)) {
                            showBoundView();
                            return;
                        }
                    }
                }
            }
        }

        // Then the cached "bindFamilyList" JSON is checked, matching each entry's deviceId against
        // the MAC and skipping entries with empty ids. If neither check matches, the unbound panel
        // is shown.
        List<GatewayInfo> gatewayInfos =
                JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
        if (gatewayInfos != null && !gatewayInfos.isEmpty()) {
            for (GatewayInfo gateway : gatewayInfos) {
                if (gateway != null && !TextUtils.isEmpty(gateway.getDeviceId())) {
                    if (TextUtils.equals(gateway.getDeviceId(), deviceMac)) {
                        showBoundView();
                        return;
                    }
                }
            }
        }
        showUnboundView();
    }

    /**
     * The waiting screen is dismissed only after the panels are refreshed. On failure the old list
     * is cleared first, so the no-bind panel shows.
     */
    private void searchGateways(UIActivity activity) {
        activity.showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                searchedGateways = gateways;
                refreshGatewayState();
                activity.dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                if (searchedGateways != null) {
                    searchedGateways.clear();
                }
                refreshGatewayState();
                activity.dismissWaitingScreen();
                Logger.error(LOG_TAG, "searchGateway searchGateway= %s", e.toString());
            }
        });
    }

    /**
     * Swaps the gateway identified by deviceId for the one with deviceMac. On success, WeFttr goes
     * to its home and other flavors enter home with the new MAC.
     */
    private void replaceGatewayOnt() {
        showWaitingScreen();
        ReplaceGatewayParam gatewayBindingParam = new ReplaceGatewayParam();
        gatewayBindingParam.setDeviceMac(deviceMac);
        HwNetopenMobileSDK.getService(IUserService.class).replaceGateway(deviceId, gatewayBindingParam,
                new Callback<ReplaceGatewayResult>() {
                    @Override
                    public void handle(ReplaceGatewayResult replaceGatewayResult) {
                        dismissWaitingScreen();
                        ToastUtil.show(context,
                                context.getResources().getString(AppResources3.StringIds.ont_replace_success));
                        if (FlavorUtil.isWefttr()) {
                            MainManager.enterWefttrHome(OntBindSearchActivity.this, true);
                        } else {
                            MainManager.enterHomeWithGateway((UIActivity) context, deviceMac);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(LOG_TAG, "replaceOnt replaceGateway exception= %s", e.toString());
                        dismissWaitingScreen();
                        // Option order matters: showErrorDialog maps index 0 to local login and
                        // index 1 to the home page.
                        showErrorDialog(getString(AppResources3.StringIds.gateway_error),
                                new String[] {
                                    getString(AppResources3.StringIds.local_login_checking_gateway),
                                    getString(AppResources3.StringIds.back_to_homepage)
                                });
                    }
                });
    }

    /**
     * Unlike the other two panels, this one does not change the status bar color.
     */
    private void showBoundView() {
        noBindView.setVisibility(View.GONE);
        boundView.setVisibility(View.VISIBLE);
        bindView.setVisibility(View.GONE);
        initBanner();
        background.setBackgroundColor(getResources().getColor(AppResources3.color.bg_white, null));
    }

    private void showErrorDialog(String title, String[] tips) {
        // Async callbacks and the timer can reach this after the window is gone, so showing is
        // skipped then.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        DialogUtil.showSingleChoiceDialog(context, title, tips, new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void cancel() {}

            @Override
            public void confirm(int position) {
                // Position 0 opens local login and position 1 returns home. Every caller passes
                // its options in that order. Cancel does nothing.
                if (position == 0) {
                    GatewayLoginHelper.startLocalLogin((UIActivity) context);
                } else if(position == 1) {
                    MainManager.backToHomePage(OntBindSearchActivity.this, true);
                }
            }
        });
    }

    private void showNoBindView() {
        noBindView.setVisibility(View.VISIBLE);
        boundView.setVisibility(View.GONE);
        bindView.setVisibility(View.GONE);
        initBanner();
        background.setBackgroundColor(getResources().getColor(AppResources3.color.bg_white, null));
        setStatusBar(AppResources3.color.bg_white, true, true);
    }

    /**
     * Needs selectedGateway, which is only set by refreshGatewayState right before
     * checkGatewayBound calls this. An empty model shows the default name, and the icon is still
     * looked up with that model.
     */
    private void showUnboundView() {
        noBindView.setVisibility(View.GONE);
        boundView.setVisibility(View.GONE);
        bindView.setVisibility(View.VISIBLE);
        background.setBackgroundColor(getResources().getColor(AppResources3.color.gray_background_v3, null));
        setStatusBar(AppResources3.color.gray_background_v3, true, true);
        String model = selectedGateway.getModel();
        ontName.setText(TextUtils.isEmpty(model) ? getString(AppResources3.StringIds.ont_default_name) : model);
        ontIcon.setImageResource(DeviceCapability.getOntIconResId(this, model));
    }

    /**
     * Reached only from checkFamilyAndBind when the user already has a family. Success always
     * enters the WeFttr home.
     */
    private static void simpleBindGateway(UIActivity activity, String mac) {
        SimpleBindGatewayParam simpleBindGatewayParam = new SimpleBindGatewayParam();
        simpleBindGatewayParam.setDeviceMac(mac);
        activity.showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).simpleBindGateway(simpleBindGatewayParam,
                new Callback<SimpleBindGatewayResult>() {
                    @Override
                    public void handle(SimpleBindGatewayResult result) {
                        activity.dismissWaitingScreen();
                        MainManager.enterWefttrHome(activity, true);
                    }

                    @Override
                    public void exception(ActionException e) {
                        activity.dismissWaitingScreen();
                        Logger.error(LOG_TAG, "wefttr admin account simpleBindGateway exception= %s",
                                e.toString()); // 根据errorCode 国际化提示语
                        String message = BindErrorMessages.getBindErrorMessage(activity, e.getErrorCode());
                        ToastUtil.show(activity, message);
                    }
                });
    }

    /**
     * The nickname is the display form of the account plus "'s gateway", for example account
     * "demo" gives "demo's gateway". A result with isSuccess false shows a toast and keeps the
     * user here.
     */
    private static void bindGateway(UIActivity activity, String mac) {
        BindGatewayParam bindGatewayParam = new BindGatewayParam();
        // 创建家，设置网关默认昵称
        bindGatewayParam.setGatewayNickName(UserDisplayNames.getDisplayName(
                PreferenceStore.getString("userAccount") + "'s gateway"));
        bindGatewayParam.setDeviceMac(mac);

        activity.showWaitingScreen();
        HwNetopenMobileSDK.getService(IUserService.class).bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult gatewayBindingResult) {
                activity.dismissWaitingScreen();
                if (gatewayBindingResult.isSuccess()) {
                    if (FlavorUtil.isWefttr()) {
                        MainManager.enterWefttrHome(activity, true);
                    } else {
                        MainManager.enterHomeWithGateway(activity, mac);
                    }
                } else {
                    ToastUtil.show(activity, AppResources3.StringIds.huawei_ont_create_family_error);
                    Logger.error(LOG_TAG, " createFamily bindGateway filed");
                }
            }

            @Override
            public void exception(ActionException e) {
                activity.dismissWaitingScreen();
                Logger.error(LOG_TAG, " createFamily bindGateway exception= %s", e.toString());
                String message = BindErrorMessages.getBindErrorMessage(activity, e.getErrorCode());
                ToastUtil.show(activity, message);
            }
        });
    }

    /**
     * Runs on the single-thread executor, so the 5 s sleep never blocks the UI thread. An
     * interrupt is only logged, and the poll goes ahead anyway.
     */
    private void waitAndCheckRegister() {
        try {
            Thread.sleep(RETRY_DELAY_MS);
        } catch (InterruptedException ex) {
            Logger.error(LOG_TAG, "getONTRegisterStatus %s", ex.toString());
        }
        checkOntRegisterStatus();
    }

    /**
     * A null dialog means the attempt was cancelled or timed out, so nothing is scheduled and the
     * loop ends. Otherwise the countdown is ensured, the dialog is shown if the window is alive,
     * and the next poll is queued.
     */
    private void handleRegisterException(ActionException e) {
        if (registerDialog != null) {
            startRegisterCountdown(e);
            if (!isDestroyed() && !isFinishing()) {
                registerDialog.show();
            }
            ThreadUtils.getSingleExecutorservice().execute(this::waitAndCheckRegister);
        }
    }

    /**
     * Wired to the dialog's negative button. Clearing the dialog stops the poll loop at its next
     * result.
     */
    private void cancelAndDismiss() {
        cancelCountdown();
        dismissRegisterDialog();
    }

    /**
     * reason is not used. A verified admin whose gateway already belongs to a family gets a toast
     * and stops; every other case continues to the family step.
     */
    private void onFamilyPwdVerified(FamilyResigterInfo familyRegisterInfo, boolean pwdVerified, int reason) {
        dismissWaitingScreen();
        if (pwdVerified && !StringUtils.isBlank(familyRegisterInfo.getFamilyId())) {
            ToastUtil.show(this, AppResources3.StringIds.bind_cannot_other_busssiness);
        } else {
            proceedWithFamilyInfo(familyRegisterInfo);
        }
    }

    private void onRegisterSuccess() {
        // A null dialog means the user cancelled or the countdown ended, so a late success is
        // dropped.
        if (registerDialog == null) {
            return;
        }
        cancelCountdown();
        dismissRegisterDialog();
        queryFamilyRegisterInfo();
    }

    private void verifyAccountSafe(FamilyResigterInfo familyRegisterInfo) {
        // The verification result arrives asynchronously and is handed to onFamilyPwdVerified
        // together with the fetched family info.
        AccountSafeActivity.checkFamilyAdmin((pwdVerified, reason) ->
                onFamilyPwdVerified(familyRegisterInfo, pwdVerified, reason));
    }

    /**
     * Replacement is only allowed for a gateway in no family. Then no-verify support picks between
     * replacing directly and opening the replace screen; otherwise a "gateway in use" toast is
     * shown.
     */
    private void handleFamilyInfo(FamilyResigterInfo familyRegisterInfo) {
        if (StringUtils.isBlank(familyRegisterInfo.getFamilyId())) {
            if (supportNoVerifyBindOnt) {
                replaceGatewayOnt();
            } else {
                goToReplaceGateway();
            }
        } else {
            ToastUtil.show(OntBindSearchActivity.this,
                    getResources().getString(AppResources3.StringIds.ont_isused));
        }
    }

    private void proceedWithFamilyInfo(FamilyResigterInfo familyRegisterInfo) {
        dismissWaitingScreen();
        String platModel = PreferenceStore.getString("platModel");
        String supportPrivacy = PreferenceStore.getString("supportPrivacy");
        // Saved in a field so onActivityResult can reuse it after the confirmation screen.
        bindConfig = new LabelToggleEntity(deviceMac, supportNoVerifyBindOnt, onlyPwdAuth);
        // The privacy confirmation is shown only if all three hold: confirmation required,
        // supportPrivacy "1" and platModel "SaaS". With any other platModel, the flow goes
        // straight to the family step.
        if (InstallSequenceCache.isPrivacyConfirmRequired()
                && "1".equals(supportPrivacy) && "SaaS".equals(platModel)) {
            InstallSequenceCache.getInstance().showPrivacyConfirm(this, familyRegisterInfo, bindConfig);
        } else {
            goToFamilyStep(this, familyRegisterInfo, bindConfig);
        }
    }

    /**
     * Both outcomes dismiss the waiting screen shown by startBindFlow. Only a NORMAL status counts
     * as registered. A null or other status takes the retry path with no exception, and a thrown
     * error takes it with the exception.
     */
    private void checkOntRegisterStatus() {
        HwNetopenMobileSDK.getService(IUserService.class).getONTRegisterStatus(deviceMac, new Callback<ONTRegisterStatus>() {
            @Override
            public void handle(ONTRegisterStatus ontRegisterStatus) {
                dismissWaitingScreen();
                udpStatus = ontRegisterStatus.getUdpStatus();
                if (ontRegisterStatus.getUdpStatus() != null
                        && ontRegisterStatus.getUdpStatus() == UdpStatus.NORMAL) {
                    onRegisterSuccess();
                    return;
                }
                handleRegisterException(null);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG,
                        "checkOntRegisterStatus getONTRegisterStatus exception= %s", e.toString());
                dismissWaitingScreen();
                handleRegisterException(e);
            }
        });
    }

    private void showBindFailure(ActionException e) {
        // Specific dialogs are chosen only for a gateway whose config status is "Done" and whose
        // platform status is "Connected". NOT_EXIST gives "cannot manage"; AUTH_FAIL, or the
        // no-permission code on the captured exception, gives "no permission". Everything else
        // gets the generic gateway error.
        if ("Done".equals(initConfigStatus) && CONNECTED.equals(platConnStatus)) {
            UdpStatus udpStatus = this.udpStatus;
            if (udpStatus == UdpStatus.NOT_EXIST) {
                showErrorDialog(getString(AppResources3.StringIds.ont_connot_management), new String[] {
                    getString(AppResources3.StringIds.search_gateway_locallogin_manager),
                    getString(AppResources3.StringIds.back_to_homepage)
                });
                return;
            } else if (udpStatus == UdpStatus.AUTH_FAIL) {
                showErrorDialog(getString(AppResources3.StringIds.no_permission_manage_ont), new String[] {
                    getString(AppResources3.StringIds.search_gateway_locallogin_manager),
                    getString(AppResources3.StringIds.back_to_homepage)
                });
                return;
            } else if (e != null && e.getErrorCode().equalsIgnoreCase(
                    "HomeGatewayService.homegateway.no_permission")) {
                // 无权限错误码按AUTH_FAIL处理
                showErrorDialog(getString(AppResources3.StringIds.no_permission_manage_ont), new String[] {
                        getString(AppResources3.StringIds.search_gateway_locallogin_manager),
                        getString(AppResources3.StringIds.back_to_homepage)
                });
                return;
            }
        }
        showErrorDialog(getString(AppResources3.StringIds.gateway_error), new String[] {
            getString(AppResources3.StringIds.local_login_checking_gateway),
            getString(AppResources3.StringIds.back_to_homepage)
        });
    }

    private void createRegisterDialog() {
        if (registerDialog == null) {
            // Back and outside taps cannot close the dialog; only its negative button ends the
            // attempt early. An existing dialog is reused rather than rebuilt.
            registerDialog = new CustomViewDialog.Builder(OntBindSearchActivity.this)
                    .setMessage(String.format(Locale.ENGLISH, getString(AppResources3.StringIds.registering_ont),
                            REGISTER_TIMEOUT_SECONDS))
                    .setNegativeText(AppResources3.StringIds.cancel_waiting)
                    .setNegativeClinkListener(this::cancelAndDismiss)
                    .setCancelable(false)
                    .build();
        }
    }
}
