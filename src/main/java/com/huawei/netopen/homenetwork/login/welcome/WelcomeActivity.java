/*
 * Runs the app's start screen: on a rooted device it stops at a dialog; otherwise it may show a
 * three-page guide, then routes the user to region choice, the login page or home. init either
 * shows the root dialog or calls scheduleInit. scheduleInit shows the guide for one flavor until
 * it has been finished once; otherwise it waits a short or long delay before init copies preset
 * plugins on a background thread and calls autoRemoteLogin. The login chain is static and passes
 * the activity along. It may pause to offer a password change, and onActivityResult resumes it
 * through the static expiringLogin.
 */
package com.huawei.netopen.homenetwork.login.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.common.utils.root.RootUtil;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.login.OnlyRegionChooseActivity;
import com.huawei.netopen.homenetwork.main.PrivacyManager;
import com.huawei.netopen.homenetwork.ont.systemsetting.ModifyPasswordActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackTypes;
import com.huawei.netopen.module.core.utils.FlavorUtil;
import com.huawei.netopen.module.core.utils.GpsNetworkUtil;
import com.huawei.netopen.module.core.utils.ScreenUtil;
import com.huawei.netopen.module.core.utils.ServerRegionUtil;
import com.huawei.netopen.module.core.utils.SessionState;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginUtil;
import unnamed.Navigator;
import unnamed.PreferenceStore;
import unnamed.PresetPluginInstaller;
import unnamed.LogoutManager;
import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.AppResources3.drawable;
import unnamed.AppResources3.layout;

public class WelcomeActivity extends UIActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName();

    private static final int FIRST_PAGE = 0;

    private static final int SECOND_PAGE = 1;

    private static final int THIRD_PAGE = 2;

    /**
     * Delays in milliseconds before init runs: LONG_DELAY for the animated welcome and for the
     * returning guide flavor, SHORT_DELAY otherwise.
     */
    private static final int SHORT_DELAY = 200;

    private static final int LONG_DELAY = 1500;

    /**
     * Guide pages in display order, filled by initViews and read by position in the pager adapter.
     */
    private final List<View> pageViews = new ArrayList<>();

    private ViewPager viewPager;

    /**
     * Held on its own because its start-now button gets a separate click listener in
     * bindClickListeners.
     */
    private View thirdPageView;

    private ImageView indicatorImage;

    private TextView skipText;

    /** The session whose password the expiry prompt offered to change; the start goes on with it if unchanged. */
    private static LoginInfo expiringLogin;

    /**
     * 登录
     */
    private static void autoRemoteLogin(UIActivity activity) {
        Logger.info(TAG, "autoRemoteLogin, activity is {%s}", activity.getClass().getName());
        // isGuided false sends the user to region choice without checking the network; true with
        // network type 0 shows a network error and opens the login page; any other type goes on to
        // initLogin.
        if (BaseSharedPreferences.getBoolean("isGuided", false)) {
            if (GpsNetworkUtil.getNetworkType(activity) != 0) {
                initLogin(activity);
            } else {
                ToastUtil.show(activity, activity.getString(StringIds.network_exception));
                Navigator.openLoginAndFinish(activity);
            }
        } else {
            activity.startActivity(getNextIntent(activity));
            activity.finish();
        }
    }

    private static Intent getNextIntent(UIActivity activity) {
        Logger.info(TAG, "getNextIntent, activity is {%s}", activity.getClass().getName());
        // Cloud login takes the region list class that Navigator supplies; otherwise the single
        // region chooser opens.
        return SessionState.isCloudLogin() ? new Intent(activity, Navigator.getRegionListClass())
                : new Intent(activity, OnlyRegionChooseActivity.class);
    }

    private static void handleLogin(LoginInfo loginInfo, UIActivity activity) {
        Logger.info(TAG, "LoginUtil handleLogin");
        String domain = loginInfo.getDomain();
        String ip = ServerRegionUtil.getServerIp();
        // A domain that is non-blank, not the text "null" and different from the current server IP
        // is treated as a mismatch, so the login page opens; an empty domain or one equal to the
        // IP goes on.
        if (!StringUtils.isBlank(domain) && !"null".equalsIgnoreCase(domain) && !domain.equals(ip)) {
            Navigator.openLoginAndFinish(activity);
            return;
        }

        // Only the stored value "1" takes the privacy-signing check; any other value takes the
        // downloaded-privacy check instead.
        if ("1".equals(PreferenceStore.getString("supportPrivacy"))) {
            loginWithPrivacy(loginInfo, activity);
        } else {
            loginWithoutPrivacy(loginInfo, activity);
        }
    }

    private static void loginWithPrivacy(LoginInfo loginInfo, UIActivity activity) {
        PrivacyManager.getInstance()
                .checkPrivacyNeedSign(loginInfo, isNeedAgain -> handleLoginResult(loginInfo, activity, isNeedAgain));
    }

    private static void loginWithoutPrivacy(LoginInfo loginInfo, UIActivity activity) {
        PrivacyManager.getInstance()
                .checkDownloadedPrivacy(needDownload -> handleLoginResult(loginInfo, activity, needDownload));
    }

    private static void handleLoginResult(LoginInfo loginInfo, UIActivity activity, boolean needLogin) {
        // Both privacy checks end here: true logs out and opens login in a new task; false selects
        // a gateway from the login info and opens home.
        if (needLogin) {
            LogoutManager.getInstance().logOut(activity);
            Navigator.openLoginNewTask(activity);
        } else {
            Logger.info(TAG, "gatewayList size = %d ", loginInfo.getGatewayInfoList().size());
            LoginUtil.getInstance().selectGateway(loginInfo);
            HomeNavigator.startHomeActivity(activity, false);
        }
    }

    private static void initLogin(UIActivity activity) {
        Logger.info(TAG, "initLogin, activity is {%s}", activity.getClass().getName());
        ScreenUtil.clearSession();
        // An empty firstComing means no earlier start got this far: it is set to "Y" and the user
        // goes to region choice without checking the session.
        if (PreferenceStore.getString("firstComing").isEmpty()) {
            PreferenceStore.putString("firstComing", "Y");
            activity.startActivity(getNextIntent(activity));
            // 结束当前界面
            activity.finish();
        } else {

            LoginUtil.checkLoginState(TAG, new CallbackTypes.ResultListener<IsLoginedResult>() {
                        @Override
                        public void onFinish() {
                            // Both onFinish and onError fall back to the login page.
                            Navigator.openLoginAndFinish(activity);
                        }

                        @Override
                        public void onSuccess(IsLoginedResult isLoginedResult) {
                            // Stores the gateway list as JSON under bindFamilyList before any
                            // routing decision.
                            PreferenceStore.putString("bindFamilyList", JSON
                                    .toJSONString(isLoginedResult.getLoginInfo().getGatewayInfoList()));
                            LoginInfo loginInfo = isLoginedResult.getLoginInfo();
                            Logger.info(TAG, "loginInfo is not null, LoginType is {%s}", loginInfo.getLoginType());
                            String warnBeforePwdInvalidDays = loginInfo.getWarnBeforePwdInvalidDays();
                            int pwdRemainValidDays = loginInfo.getPwdRemainValidDays();
                            // The prompt is skipped when no threshold is given or the remaining
                            // days reach it; for example, with threshold "7", 10 days left goes on
                            // while 3 days left shows the change prompt.
                            if (TextUtils.isEmpty(warnBeforePwdInvalidDays)
                                    || pwdRemainValidDays >= StringUtils.stringToInt(warnBeforePwdInvalidDays)) {
                                handleLogin(loginInfo, activity);
                            } else {
                                String passwordExpire = activity.getString(StringIds.pw_expired_need_change_tip,
                                        String.valueOf(pwdRemainValidDays));
                                DialogUtil.showCommonDialog(activity,
                                        activity.getString(StringIds.coziest_tip),
                                        passwordExpire,
                                        new AppCommonDialog.OnClickResultCallback() {
                                            @Override
                                            public void confirm() {
                                                expiringLogin = loginInfo;
                                                Intent intent = new Intent(activity, ModifyPasswordActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.putExtra("password_expired", true);
                                                // Request code 0; the result returns to the passed
                                                // activity's onActivityResult, which for this
                                                // activity either re-checks the login or goes on
                                                // with expiringLogin.
                                                activity.startActivityForResult(intent, 0);
                                            }

                                            @Override
                                            public void cancel() {
                                                // Cancel goes on with the current session despite
                                                // the warning.
                                                handleLogin(loginInfo, activity);
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(ActionException e) {
                            Navigator.openLoginAndFinish(activity);
                        }
                    });

        }
    }

    private void setupViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                // The skip link is hidden on the last page, where the start-now button takes its
                // role.
                skipText.setVisibility(position == THIRD_PAGE ? View.INVISIBLE : View.VISIBLE);
            }
        });

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its View itself, so equality of the two is what
                // matches them.
                return view.equals(object);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Views stay in pageViews after removal, so the same instances are re-added when
                // the user pages back.
                container.removeView(pageViews.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        });
    }

    private void initViews() {
        indicatorImage = findViewById(IdResources.indicatorImageView);
        viewPager = findViewById(IdResources.view_pager);
        skipText = findViewById(IdResources.tv_skip);
        // Set before the pages exist so the first page's indicator shows at once.
        updateIndicator(FIRST_PAGE);
        pageViews.add(View.inflate(this, layout.guide_page_one, null));
        pageViews.add(View.inflate(this, layout.guide_page_two, null));
        // 页面三特殊处理
        thirdPageView = View.inflate(this, layout.guide_page_three, null);
        pageViews.add(thirdPageView);
    }

    private boolean isAnimatedWelcome() {
        // Decides both the animated layout in getLayoutId and the long delay in scheduleInit.
        return FlavorUtil.isWefttr();
    }

    private void init() {
        // 异步拷贝预置插件
        new Thread(() -> {
            PresetPluginInstaller.copyPresetPlugins();
            PresetPluginInstaller.copyPresetZipPlugins();
        }).start();

        autoRemoteLogin(this);
    }

    private void onSkipClick(View view) {
        finishGuide();
    }

    private void onStartNowClick(View view) {
        finishGuide();
    }

    private void updateIndicator(int currentPosition) {
        // Position 0 maps to indicator_zero, 1 to indicator_one, and any other position, which is
        // 2 with three pages, to indicator_two.
        indicatorImage.setBackgroundResource(currentPosition == FIRST_PAGE ? drawable.indicator_zero
                : currentPosition == SECOND_PAGE ? drawable.indicator_one : drawable.indicator_two);
    }

    private void showRootDialog() {
        DialogUtil.showDialogWithoutNegative(this,
                getString(StringIds.notice),
                getString(StringIds.dialog_text_tip),
                getString(StringIds.confirm),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The dialog's only action finishes the activity, so a rooted device never
                        // reaches the login chain.
                        WelcomeActivity.this.finish();
                    }
                });
    }

    private void showFirstGuide() {
        View firstGuide = findViewById(IdResources.first_guide);
        firstGuide.setVisibility(View.VISIBLE);
        View welcomeLoading = findViewById(IdResources.welcome_loading);
        welcomeLoading.setVisibility(View.GONE);
        // Order matters: bindClickListeners needs thirdPageView and skipText from initViews, and
        // setupViewPager needs the filled pageViews.
        initViews();
        bindClickListeners();
        setupViewPager();
        // 异步拷贝预置插件
        new Thread(() -> {
            PresetPluginInstaller.copyPresetPlugins();
            PresetPluginInstaller.copyPresetZipPlugins();
        }).start();
    }

    private void bindClickListeners() {
        skipText.setOnClickListener(this::onSkipClick);
        thirdPageView.findViewById(IdResources.btn_start_now).setOnClickListener(this::onStartNowClick);
    }

    private void finishGuide() {
        // 引导完成后不再显示引导页
        BaseSharedPreferences.setBoolean("show_guide", true);
        autoRemoteLogin(this);
    }

    private void scheduleInit() {
        long delay;
        if (FlavorUtil.isLinkHome()) {
            // For this flavor, a guide finished before shows the loading view and waits
            // LONG_DELAY, while an unfinished one shows the guide and waits for the user instead
            // of scheduling init.
            if (BaseSharedPreferences.getBoolean("show_guide", false)) {
                View firstGuide = findViewById(IdResources.first_guide);
                firstGuide.setVisibility(View.GONE);
                View welcomeLoading = findViewById(IdResources.welcome_loading);
                welcomeLoading.setVisibility(View.VISIBLE);
                delay = LONG_DELAY;
                // The no-argument Handler posts to the current thread's looper, which is the main
                // thread here, so init runs on the UI thread.
                new Handler().postDelayed(this::init, delay);
            } else {
                showFirstGuide();
            }
        } else {
            delay = isAnimatedWelcome() ? LONG_DELAY : SHORT_DELAY;
            new Handler().postDelayed(this::init, delay);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout choice follows the same flavor checks as scheduleInit, which looks up views in
        // the chosen layout.
        if (FlavorUtil.isLinkHome()) {
            return layout.welcome_v3;
        }

        return isAnimatedWelcome() ? layout.welcome_animation : layout.welcome;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // The root check comes first, so neither the guide nor the login chain starts on a rooted
        // device.
        if (RootUtil.isRoot(this)) {
            showRootDialog();
            return;
        }
        scheduleInit();
    }

    /**
     * Back from the change that the expiry prompt offered: once changed, the start goes on with the session;
     * left unchanged (its back arrow), the start goes on as the prompt's cancel does; a recreated process, which
     * has lost the session, checks the login again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || expiringLogin == null) {
            initLogin(this);
        } else {
            handleLogin(expiringLogin, this);
        }
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        if (TextUtils.equals(SessionState.getServerAddress(), "com.stcKW.connect")) {
            // This server address always gets the status-bar placeholder; every other address
            // never does, whatever value is passed in.
            super.setStatusBar(color, false, true);
        } else {
            super.setStatusBar(color, isDark, false);
        }
    }
}
