/*
 * Shows one device's internet-control settings and lets the user change its policy. The options
 * are block all (now, after a preset delay or after a custom number of minutes), allow all, and a
 * default/custom toggle, plus links to the URL block list, time duration, time period, statistics
 * and copy-scheme pages. init reads the device's mac, name and online flag from the intent, binds
 * views, adapters and listeners, then fetches the control config. onResume fetches it again after
 * a page that edits it was opened. Each policy change goes through the inherited setControlPolicy
 * with a policy and a duration string. One popupWindow field holds whichever popup is open, and
 * the window alpha is lowered while it shows.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.controlv2.parentctrl.AppClassConfigCustomActivity;
import com.huawei.netopen.homenetwork.controlv2.view.BlockAllCustomDialog;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.List;
import java.util.Locale;

import unnamed.R;

public class ControlDetailActivity extends BaseControlDetailActivity {
  /**
   * Popup offsets are in dp and are multiplied by density when shown: at density 3.0, -30 becomes
   * -90 px to the left and 30 becomes 90 px down.
   */
  private static final int POPUP_OFFSET_X = -30;
  private static final int POPUP_OFFSET_Y = 30;
  /**
   * Fallback used only until init replaces it with the real display density.
   */
  private static final float DEFAULT_DENSITY = 3.0f;
  /**
   * Window alpha while a popup is open; each popup's dismiss listener sets it back to 1.
   */
  private static final float DIM_ALPHA = 0.95f;
  private static final int MORE_POPUP_OFFSET_X = -60;
  /**
   * Durations are minutes as decimal strings, the same form the custom dialog path builds with
   * String.valueOf. "0" goes with every Default, AllowAll and Custom request and with an immediate
   * block.
   */
  private static final String NO_DURATION = "0";
  private static final String TEN_MINUTES = "10";
  private static final String HALF_HOUR = "30";
  private static final String ONE_HOUR = "60";

  private float density = DEFAULT_DENSITY;
  private LinearLayout topView;
  private View statusBarView;
  private ImageView topLeftIcon;
  private ImageView topRightIcon;
  private LinearLayout disconnectLayout;
  private TextView disconnectText;
  private LinearLayout allowAllLayout;
  private LinearLayout customLayout;
  private TextView customText;
  private LinearLayout blackListLayout;
  private PopupWindow popupWindow;
  private RelativeLayout networkTipLayout;
  private LinearLayout contentLayout;
  private ScrollView scrollView;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_control_detail;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    setSwipeBackEnable(false);
    // Extras and density are read before any view work, so the inherited fields and popup offsets
    // are ready when initViews, the listeners and the fetch run.
    mac = getIntent().getStringExtra("mac");
    deviceName = getIntent().getStringExtra("name");
    online = getIntent().getBooleanExtra("isOnline", false);
    density = getResources().getDisplayMetrics().density;
    initViews();
    adjustStatusBarMargin();
    initAdapters();
    // Listeners are bound after initAdapters. bindClickListeners sets up the device grid and its
    // adapter, whose switch listener is wired here.
    bindClickListeners();
    // Fetching comes last, once adapters and listeners exist to receive the result.
    fetchInternetControlConfig();
  }

  private void initViews() {
    topView = findViewById(R.id.ll_top_view);
    statusBarView = findViewById(R.id.view_status_bar);
    topLeftIcon = findViewById(R.id.iv_top_left);
    topLeftIcon.setImageResource(R.drawable.ic_public_left_white);
    topRightIcon = findViewById(R.id.iv_top_right);
    topRightIcon.setImageResource(R.drawable.ic_public_more_white);
    topRightIcon.setVisibility(View.VISIBLE);
    deviceNameView = findViewById(R.id.iv_top_title);
    classGrid = findViewById(R.id.gv_class_control);
    deviceIconView = findViewById(R.id.iv_device_type);
    statusTextView = findViewById(R.id.tv_device_status);
    statusIndicatorView = findViewById(R.id.iv_device_status);
    onlineTimeView = findViewById(R.id.tv_online_time);
    disconnectLayout = findViewById(R.id.ll_dis_connect);
    disconnectIcon = findViewById(R.id.iv_dis_connect);
    disconnectText = findViewById(R.id.tv_dis_connect);
    allowAllLayout = findViewById(R.id.ll_all_allow);
    allowIcon = findViewById(R.id.iv_all_allow);
    allowHint = findViewById(R.id.tv_all_allow_tip);
    customLayout = findViewById(R.id.ll_all_custom);
    customIcon = findViewById(R.id.iv_all_custom);
    customText = findViewById(R.id.tv_all_custom);
    customHint = findViewById(R.id.tv_all_custom_tip);
    enableSwitch = findViewById(R.id.sv_black_control);
    durationTitle = findViewById(R.id.tv_parent_ctrl_black_list);
    blackListLayout = findViewById(R.id.ll_black);
    durationLayout = findViewById(R.id.rl_time_duration);
    durationText = findViewById(R.id.tv_duration_tip);
    periodLayout = findViewById(R.id.rl_time_period);
    rewardTimeButton = findViewById(R.id.reward_time);
    periodText = findViewById(R.id.tv_period_tip);
    classContainer = findViewById(R.id.ll_time_remains);
    remainTimeLabel = findViewById(R.id.tv_time_remains);
    progressBar = findViewById(R.id.pb_time_remains);
    lockedOverlay = findViewById(R.id.v_gray_layer);
    lockedHint = findViewById(R.id.gridview_gray_layer);
    remainTimeView = findViewById(R.id.tv_block_remains);
    periodList = findViewById(R.id.lv_time_period);
    networkTipLayout = findViewById(R.id.rl_network_tip);
    periodTip = findViewById(R.id.tv_timeout_tip);
    scrollView = findViewById(R.id.scrollView);
    contentLayout = findViewById(R.id.ll_LinearLayout);
    refreshDeviceView();
  }

  private void adjustStatusBarMargin() {
    // The cast requires the status bar view to sit in a LinearLayout. Its top margin is set to the
    // status bar height so the custom top bar starts below it.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
    layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(this);
    statusBarView.setLayoutParams(layoutParams);
  }

  private void bindClickListeners() {
    topLeftIcon.setOnClickListener(this);
    topRightIcon.setOnClickListener(this);
    disconnectLayout.setOnClickListener(this);
    allowAllLayout.setOnClickListener(this);
    customLayout.setOnClickListener(this);
    blackListLayout.setOnClickListener(this);
    durationLayout.setOnClickListener(this);
    rewardTimeButton.setOnClickListener(this);
    periodLayout.setOnClickListener(this);
    durationText.setOnClickListener(this);
    periodText.setOnClickListener(this);
    customIcon.setOnClickListener(this);
    customText.setOnClickListener(this);
    disconnectIcon.setOnClickListener(this);
    disconnectText.setOnClickListener(this);
    networkTipLayout.setOnClickListener(this);
    // Scroll position drives the top bar fade in updateTopBarAlpha.
    scrollView.setOnScrollChangeListener(this::updateTopBarAlpha);
    bindSwitchListener();
    // Period list switches report (enabled, position) to setItemEnabled.
    periodAdapter.setStatusListener(this::setItemEnabled);
  }

  @Override
  public void onClick(View v) {
    // Ids that open other pages are handled here and the rest go to handleControlClick. Ids
    // matched by neither, such as the ll_dis_connect and ll_all_custom containers, do nothing;
    // their icon and text children carry the actions.
    int id = v.getId();
    if (id == R.id.ll_black) {
      UrlBlockListActivity.start(this, mac);
    } else if (id == R.id.rl_time_duration || id == R.id.tv_duration_tip || id == R.id.rl_network_tip) {
      openTimeDuration();
    } else if (id == R.id.rl_time_period || id == R.id.tv_period_tip) {
      openTimePeriod();
    } else if (id == R.id.reward_time) {
      addRewardTime();
    } else {
      handleControlClick(v);
    }
  }

  private void handleControlClick(View v) {
    int id = v.getId();
    // Icons and texts act differently. The disconnect icon toggles block-all while its text always
    // opens the delay popup, and the custom icon toggles custom while its text opens the app class
    // config page.
    if (id == R.id.iv_top_left) {
      navigateBack();
    } else if (id == R.id.iv_top_right) {
      showMorePopup();
    } else if (id == R.id.iv_dis_connect) {
      toggleBlockAll();
    } else if (id == R.id.tv_dis_connect) {
      showDisconnectPopup();
    } else if (id == R.id.ll_all_allow) {
      toggleAllowAll();
    } else if (id == R.id.iv_all_custom) {
      toggleDefaultCustom();
    } else if (id == R.id.tv_all_custom) {
      openAppClassConfig();
    }
  }

  private void toggleBlockAll() {
    // Policy is compared by its string form. When block-all is active, the icon returns to
    // Default. Otherwise, including when no config has loaded yet and policy is null, the delay
    // popup opens.
    if (policy != null && "BlockAll".equals(policy.toString())) {
      setControlPolicy(BaseInternetControlConfig.InternetControlPolicy.Default, NO_DURATION);
    } else {
      showDisconnectPopup();
    }
  }

  private void toggleAllowAll() {
    // Tapping again while AllowAll is active returns to Default. Both other branches request
    // AllowAll; when the app-wide cloud flag is set, it is also cleared.
    if (policy != null && "AllowAll".equals(policy.toString())) {
      setControlPolicy(BaseInternetControlConfig.InternetControlPolicy.Default, NO_DURATION);
    } else if (BaseApplication.getInstance().isCloudEnabled()) {
      setControlPolicy(BaseInternetControlConfig.InternetControlPolicy.AllowAll, NO_DURATION);
      BaseApplication.getInstance().setCloudEnabled(false);
    } else {
      setControlPolicy(BaseInternetControlConfig.InternetControlPolicy.AllowAll, NO_DURATION);
    }
  }

  private void toggleDefaultCustom() {
    if (policy != null) {
      // Custom becomes Default, and any other policy (Default, AllowAll, BlockAll) becomes Custom.
      setControlPolicy(TextUtils.equals(policy.toString(), "Custom")
          ? BaseInternetControlConfig.InternetControlPolicy.Default
          : BaseInternetControlConfig.InternetControlPolicy.Custom,
          NO_DURATION);
    } else {
      // With no config loaded there is no policy to flip, so the config page opens instead.
      openAppClassConfig();
    }
  }

  private void showDisconnectPopup() {
    setWindowAlpha(DIM_ALPHA);
    View popupView = getLayoutInflater().inflate(R.layout.block_all_item, null, false);
    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // A background drawable with outside-touchable and focusable set lets a tap outside or the
    // back key dismiss the popup. Dismissal runs the listener that restores the window alpha.
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.showAsDropDown(disconnectIcon, (int) (POPUP_OFFSET_X * density), (int) (POPUP_OFFSET_Y * density));
    popupWindow.setOnDismissListener(this::onDisconnectPopupDismiss);
    // Any touch on the popup's root view dismisses it. Returning false leaves the event
    // unconsumed.
    popupView.setOnTouchListener(this::dismissPopupOnTouch);
    TextView disconnectImmediate = popupView.findViewById(R.id.tv_disconnect_immediate);
    disconnectImmediate.setOnClickListener(this::disconnectImmediately);
    TextView disconnectMinutes = popupView.findViewById(R.id.tv_disconnect_minutes);
    // Each label is built from the same minute string its click later sends, formatted with the
    // English locale.
    disconnectMinutes.setText(String.format(Locale.ENGLISH, getString(R.string.disconnect_after),
        DateUtil.calculateTime(this, TEN_MINUTES)));
    disconnectMinutes.setOnClickListener(this::disconnectTenMinutes);
    TextView disconnectHalfHour = popupView.findViewById(R.id.tv_disconnect_half_hour);
    disconnectHalfHour.setText(String.format(Locale.ENGLISH, getString(R.string.disconnect_after),
        DateUtil.calculateTime(this, HALF_HOUR)));
    disconnectHalfHour.setOnClickListener(this::disconnectHalfHour);
    TextView disconnectOneHour = popupView.findViewById(R.id.tv_disconnect_hour);
    disconnectOneHour.setOnClickListener(this::disconnectOneHour);
    TextView customTitle = popupView.findViewById(R.id.tv_pop_custom);
    // The custom entry closes this popup and opens a dialog that asks for the minutes.
    customTitle.setOnClickListener(this::showCustomDurationDialog);
  }

  private void onDisconnectPopupDismiss() {
    setWindowAlpha(1f);
  }

  private boolean dismissPopupOnTouch(View view, MotionEvent event) {
    dismissPopup();
    return false;
  }

  private void disconnectImmediately(View view) {
    dismissPopup();
    applyBlockAllPolicy(NO_DURATION);
  }

  private void disconnectTenMinutes(View view) {
    dismissPopup();
    applyBlockAllPolicy(TEN_MINUTES);
  }

  private void disconnectHalfHour(View view) {
    dismissPopup();
    applyBlockAllPolicy(HALF_HOUR);
  }

  private void disconnectOneHour(View view) {
    dismissPopup();
    applyBlockAllPolicy(ONE_HOUR);
  }

  private void showCustomDurationDialog(View view) {
    dismissPopup();
    BlockAllCustomDialog dialog = new BlockAllCustomDialog();
    // The dialog reports an int. For example, 45 is sent as the duration "45".
    dialog.setOnTimeSetListener(this::applyDisconnectMinutes);
    dialog.show(getSupportFragmentManager(), "show");
  }

  private void applyDisconnectMinutes(int minutes) {
    applyBlockAllPolicy(String.valueOf(minutes));
  }

  /**
   * All block-all routes end here, differing only in the duration string.
   */
  private void applyBlockAllPolicy(String duration) {
    setControlPolicy(BaseInternetControlConfig.InternetControlPolicy.BlockAll, duration);
  }

  private void showMorePopup() {
    setWindowAlpha(DIM_ALPHA);
    View popupView = getLayoutInflater().inflate(R.layout.popview_parent_ctrl, null, false);
    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    // Anchored under the more icon, shifted -60 dp horizontally (-120 px at density 2.0) with no
    // vertical shift.
    popupWindow.showAsDropDown(topRightIcon, (int) (MORE_POPUP_OFFSET_X * density), 0);
    popupWindow.setOnDismissListener(this::onMorePopupDismiss);
    popupView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        dismissPopup();
        return false;
      }
    });
    TextView deleteDevice = popupView.findViewById(R.id.tv_delete_device);
    TextView cloneScheme = popupView.findViewById(R.id.tv_clone_scheme);
    TextView internetDetails = popupView.findViewById(R.id.tv_internet_access_details);
    // Each menu entry dismisses the popup first and then runs its action.
    deleteDevice.setOnClickListener(this::deleteDeviceFromMenu);
    cloneScheme.setOnClickListener(this::cloneSchemeFromMenu);
    internetDetails.setOnClickListener(this::openInternetDetailsFromMenu);
  }

  private void onMorePopupDismiss() {
    setWindowAlpha(1f);
  }

  private void deleteDeviceFromMenu(View view) {
    dismissPopup();
    // The config is deleted only from the dialog's confirm callback.
    confirmDeleteDevice();
  }

  private void cloneSchemeFromMenu(View view) {
    dismissPopup();
    openCopyScheme();
  }

  private void openInternetDetailsFromMenu(View view) {
    dismissPopup();
    openTimeStat();
  }

  private void setWindowAlpha(float alpha) {
    // Changes the alpha of the whole activity window. It is called with DIM_ALPHA when a popup
    // opens and with 1 from each dismiss listener.
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.alpha = alpha;
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    getWindow().setAttributes(layoutParams);
  }

  private void dismissPopup() {
    // The guard makes repeated calls harmless. Dismissing fires the popup's dismiss listener, and
    // clearing the field stops later calls from touching an old popup.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      popupWindow = null;
    }
  }

  private void openTimeDuration() {
    // classConfigChanged makes onResume fetch the config again when the user comes back from the editing
    // page.
    classConfigChanged = true;
    // Only the duration, period and app class config pages set the flag. Returning from the
    // statistics or copy-scheme pages causes no refetch.
    Intent intent = new Intent(this, TimeDurationActivity.class);
    intent.putExtra("mac", mac);
    startActivity(intent);
  }

  private void openTimePeriod() {
    classConfigChanged = true;
    Intent intent = new Intent(this, TimePeriodActivity.class);
    intent.putExtra("mac", mac);
    startActivity(intent);
  }

  private void openTimeStat() {
    TimeStatActivity.start(this, mac);
  }

  private void openCopyScheme() {
    Intent intent = new Intent(this, CopyControlSchemeActivity.class);
    intent.putExtra("mac", mac);
    startActivity(intent);
  }

  private void confirmDeleteDevice() {
    DialogUtil.showCommonDialog(this, null, getString(R.string.sure_to_del_control_device),
        new AppCommonDialog.OnClickResultCallback() {
          @Override
          public void confirm() {
            deleteControlConfig();
          }
        });
  }

  private void openAppClassConfig() {
    classConfigChanged = true;
    // The current config goes to the custom page as a fastjson JSON string.
    AppClassConfigCustomActivity.start(this, mac, com.alibaba.fastjson.JSON.toJSONString(internetControlConfig));
  }

  // When stacked on top of another detail page, return to the nearest non-detail activity instead
  private void navigateBack() {
    // If the activity below this one is not a detail page, this one just finishes. For example,
    // with [Home, Detail A, Detail B] and this being B, A is below, so the walk runs instead.
    Activity lastSecondActivity = UIActivity.getLastSecondActivity();
    List<Activity> activityList = UIActivity.getActivityList();
    if (!(lastSecondActivity instanceof ControlDetailActivity)) {
      finish();
      return;
    }
    // Walks the list from the top down and starts the first activity that is not a detail page. In
    // the example, Home is reached at index 3 and FLAG_ACTIVITY_CLEAR_TOP closes both detail pages
    // above it. If every entry is a detail page, nothing is started and this page stays.
    for (int index = 1; index <= activityList.size(); index++) {
      Activity activity = activityList.get(activityList.size() - index);
      if (!(activity instanceof ControlDetailActivity)) {
        Intent intent = new Intent(this, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The device mac is handed back under the key translate_mac.
        intent.putExtra("translate_mac", mac);
        startActivity(intent);
        break;
      }
    }
  }

  private void setItemEnabled(boolean isEnabled, int position) {
    // The time period model stores the enabled state as the string "true" or "false".
    String enabled = isEnabled ? "true" : "false";
    // The in-memory item is updated only when the list exists and position is in range.
    // savePeriodConfig runs in every case.
    if (periodItems != null && periodItems.size() > position) {
      periodItems.get(position).getTimePeriod().setEnabled(enabled);
    }
    savePeriodConfig(position, isEnabled);
  }

  // Fades the top bar from transparent to white while the header scrolls out of view
  private void updateTopBarAlpha(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // Scroll distance over which the bar fades: the content layout's measured height minus its top
    // padding.
    int maxOffset = this.contentLayout.getMeasuredHeight() - this.contentLayout.getPaddingTop();
    // Past that distance the bar is solid white, with the dark back and more icons and black title
    // text.
    if (scrollY > maxOffset) {
      deviceNameView.setTextColor(getColor(R.color.black));
      topLeftIcon.setImageResource(R.drawable.ic_public_back);
      topRightIcon.setImageResource(R.drawable.ic_public_more);
      topView.setBackgroundColor(getColor(R.color.white));
    } else {
      // Example: with maxOffset 600 and scrollY 300, ratio is 0.5, alpha is 127 and reverseAlpha
      // is 128. The background becomes half-opaque white and the icons and title turn mid grey. At
      // scrollY 0, alpha is 0 and the tint is white.
      float ratio = (float) Math.abs(scrollY) / (float) Math.abs(maxOffset);
      topView.setBackgroundColor(getColor(R.color.white));
      int alpha = (int) (ratio * 0xFF);
      topView.getBackground().setAlpha(alpha);
      int reverseAlpha = 0xFF - alpha;
      int tintColor = Color.rgb(reverseAlpha, reverseAlpha, reverseAlpha);
      topLeftIcon.setColorFilter(tintColor);
      topRightIcon.setColorFilter(tintColor);
      deviceNameView.setTextColor(tintColor);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Activity lastSecondActivity = UIActivity.getLastSecondActivity();
      List<Activity> activityList = UIActivity.getActivityList();
      // Runs the same walk as navigateBack when the activity below is a detail page. In every case
      // super.onKeyDown then handles the key.
      if (lastSecondActivity instanceof ControlDetailActivity) {
        for (int index = 1; index <= activityList.size(); index++) {
          Activity activity = activityList.get(activityList.size() - index);
          if (!(activity instanceof ControlDetailActivity)) {
            Intent intent = new Intent(this, activity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("translate_mac", mac);
            startActivity(intent);
            break;
          }
        }
      }
      return super.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes every pending callback and message so none runs after the activity is destroyed.
    if (this.refreshHandler != null) {
      this.refreshHandler.removeCallbacksAndMessages(null);
      this.refreshHandler = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refetches only when a page that edits the config was opened since the last resume.
    if (this.classConfigChanged) {
      fetchInternetControlConfig();
    }
    // The flag is cleared on every resume, so later resumes do not refetch until another editing
    // page is opened.
    this.classConfigChanged = false;
  }

  @Override
  protected void setStatusBar(int color, boolean isDark, boolean isPlaceholderStatusBar) {
    // The arguments passed in are ignored. This page always uses the orange status bar with dark
    // icons and no placeholder.
    super.setStatusBar(R.color.theme_sub_orange_v3, true, false);
  }
}
