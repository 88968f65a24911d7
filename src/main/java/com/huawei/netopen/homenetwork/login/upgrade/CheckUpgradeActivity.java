/*
 * Shows the plugin upgrade check screen and serves as the view side of a presenter pairing. init
 * looks up every widget, then builds a PluginUpgradePresenterImpl and starts it, and the presenter
 * drives the screen back through the PluginUpgradeView callbacks. Those callbacks switch between
 * the no-upgrade and need-upgrade layouts, spin or replace the router animation, fill the progress
 * bar, and put error, warning or notice text into one shared label. Title back, hardware back,
 * retry, skip and feedback become presenter calls, and onDestroy cancels the presenter and stops
 * any frame animation.
 */
package com.huawei.netopen.homenetwork.login.upgrade;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.SessionState;

import unnamed.AppResources3;
import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.StringIds;
import unnamed.AppResources3.drawable;
import unnamed.AppResources3.layout;
import unnamed.LogoutManager;
import unnamed.PluginUpgradeContract.PluginUpgradePresenter;
import unnamed.PluginUpgradeContract.PluginUpgradeView;
import unnamed.PluginUpgradePresenterImpl;

/**
 * 检测升级
 *
 */
public class CheckUpgradeActivity extends UIActivity implements View.OnClickListener, PluginUpgradeView {

    /**
     * Value the bar is preset to in initStateViews; the bar stays hidden until updateProgress
     * first shows it with the presenter's value.
     */
    private static final int PROGRESS_MAX = 100;

    /**
     * Frame animation taken from circleImage's drawable by showLoadingAnimation; it stays null
     * until an upgrade fails, which is why onDestroy checks it.
     */
    private AnimationDrawable loadingAnimation;

    private ImageView leftButton;

    private TextView retryButton;

    private TextView skipButton;

    private TextView feedbackButton;

    private ImageView warningImage;

    private TextView stateNotice;

    private TextView bottomTips;

    private TextView noticeText;

    private ProgressBar progressBar;

    private RelativeLayout noUpgradeLayout;

    private LinearLayout needUpgradeLayout;

    private ImageView routerImage;

    private ImageView circleImage;

    /**
     * Created at the end of init; the click handlers and the error and warning callbacks call it,
     * so they rely on init having run.
     */
    private PluginUpgradePresenter presenter;

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Order matters: the layouts and every widget field are looked up before the presenter is
        // created and started, because presenter callbacks write to those fields.
        initLayouts();
        startUpgradeCheck();
    }

    @Override
    protected int getLayoutId() {
        return layout.activity_startup_progress;
    }

    @Override
    public void showNoUpgradeLayout() {
        needUpgradeLayout.setVisibility(View.GONE);
        noUpgradeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNeedUpgradeLayout() {
        needUpgradeLayout.setVisibility(View.VISIBLE);
        noUpgradeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showUpdatingText() {
        noticeText.setText(StringIds.plugin_updating);
    }

    @Override
    public void startRotateAnimation(final RotateAnimation rotateAnimation) {
        routerImage.setImageResource(drawable.upgrade_initial);
        circleImage.setVisibility(View.VISIBLE);

        // The router image and the circle are already switched on, so a null animation just leaves
        // the circle shown but still.
        if (rotateAnimation == null) {
            return;
        }
        circleImage.startAnimation(rotateAnimation);
    }

    @Override
    public void hideLoadingAnimation() {
        stopRotateAnimation();
    }

    @Override
    public void updateProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    @Override
    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // Cancels the presenter's work, then hides the action set, including the title back
        // button, so only the message remains.
        presenter.onCancel();
        stateNotice.setText(error);
        setViewsVisibility(View.GONE);
    }

    @Override
    public void showWarning(String warning) {
        // Unlike showError, this shows the action set so the user can retry, skip or ask for
        // feedback.
        presenter.onCancel();
        stateNotice.setText(warning);
        setViewsVisibility(View.VISIBLE);
    }

    @Override
    public void showNotice(String notice) {
        stateNotice.setText(notice);
        setViewsVisibility(View.GONE);
    }

    @Override
    public void onUpgradeFailed() {
        // Cancels the rotation, then on the UI thread swaps the circle for the looping loading
        // drawable and hides the router image and action views.
        stopRotateAnimation();
        runOnUiThread(this::showLoadingAnimation);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id among the four controls this activity registered itself on; any
        // other id is ignored.
        int clickId = view.getId();
        if (clickId == IdResources.topdefault_leftbutton) {
            exitPage();
        } else if (clickId == IdResources.upgrade_retry) {
            retryUpgrade();
        } else if (clickId == IdResources.skip_btn) {
            skipUpgrade();
        } else if (clickId == IdResources.feedback_btn) {
            openFeedback();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is null only if destruction comes before init has run; loadingAnimation is
        // set only after a failure.
        if (presenter != null) {
            presenter.onCancel();
        }
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key takes the same path as the title back button.
            exitPage();
        }
        return false;
    }

    private void exitPage() {
        // Logs out first, then reports confirmation to the presenter.
        LogoutManager.getInstance().logOut(this);
        presenter.onConfirm();
    }

    private void stopRotateAnimation() {
        if (circleImage.getAnimation() != null) {
            circleImage.getAnimation().cancel();
        }
    }

    private void openFeedback() {
        presenter.onRetry();
    }

    private void initButtons() {
        retryButton = findViewById(IdResources.upgrade_retry);
        skipButton = findViewById(IdResources.skip_btn);
        feedbackButton = findViewById(IdResources.feedback_btn);
        bottomTips = findViewById(IdResources.upgrade_bottom_tips);

        retryButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);

    }

    private void initAllViews() {
        initRouterViews();
        initStateViews();
    }

    private void initNoticeView() {
        // Looked up inside noUpgradeLayout, so initLayouts must assign that layout before calling
        // this.
        noticeText = noUpgradeLayout.findViewById(IdResources.tv_notice);
    }

    private void startUpgradeCheck() {
        presenter = new PluginUpgradePresenterImpl(this, this);
        presenter.start();
    }

    private void initStateViews() {
        warningImage = findViewById(IdResources.warnning_img);
        stateNotice = findViewById(IdResources.upgrade_state_notice);
        progressBar = findViewById(IdResources.upgrade_progressbar);
        // Preset to full and hidden; updateProgress reveals the bar with the current value.
        progressBar.setProgress(PROGRESS_MAX);
        progressBar.setVisibility(View.GONE);
    }

    private void initRouterViews() {
        routerImage = findViewById(IdResources.upgrade_img_router);
        circleImage = findViewById(IdResources.upgrade_img_circle);
    }

    private void initTitleBar() {
        TextView titleText = findViewById(IdResources.topdefault_centertitle);
        titleText.setText(StringIds.upgrade);
        leftButton = findViewById(IdResources.topdefault_leftbutton);
        leftButton.setOnClickListener(this);
    }

    private void initViewsAll() {
        initTitleBar();
        initAllViews();
        initButtons();
    }

    private void initLayouts() {
        noUpgradeLayout = findViewById(IdResources.rl_no_upgrade);
        needUpgradeLayout = findViewById(IdResources.ll_need_upgrade);
        initNoticeView();
        initViewsAll();
    }

    private void showLoadingAnimation() {
        circleImage.setImageResource(drawable.loading_data);
        routerImage.setVisibility(View.GONE);
        setViewsVisibility(View.GONE);
        // Expects drawable.loading_data to inflate to an AnimationDrawable; the reference is kept
        // so onDestroy can stop it.
        loadingAnimation = (AnimationDrawable) circleImage.getDrawable();
        loadingAnimation.start();
    }

    private void retryUpgrade() {
        // Restarts the existing presenter rather than creating a new one.
        presenter.start();
    }

    private void setViewsVisibility(int visibility) {
        // Single switch for the action set: showWarning is the only caller that makes it visible,
        // while showError, showNotice and showLoadingAnimation hide it.
        leftButton.setVisibility(visibility);
        warningImage.setVisibility(visibility);
        retryButton.setVisibility(visibility);
        skipButton.setVisibility(visibility);
        feedbackButton.setVisibility(visibility);
        bottomTips.setVisibility(visibility);
    }

    private void skipUpgrade() {
        presenter.onDismiss();
    }

    @Override
    protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
        // For this server address the status bar uses a fixed purple placeholder with light
        // text, and the given arguments are ignored.
        if (TextUtils.equals(SessionState.getServerAddress(), "com.stcKW.connect")) {
            super.setStatusBar(AppResources3.color.kwt_purple, false, true);
        } else {
            super.setStatusBar(color, isDark, isPlaceholderStatusBar);
        }
    }

}
