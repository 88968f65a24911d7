/*
 * Shows the internet-access detail page for one controlled LAN device: a header with icon, name
 * and policy, an online-time chart with a per-category list, time duration and period limits for a
 * chosen weekday, app categories and a blacklist switch. All data comes from an
 * InternetAccessViewModel shared at activity scope. observeViewModel routes each LiveData to a
 * handler here, and onDevicesLoaded stores this device's DeviceControlInfo and calls
 * refreshDetail, which passes it to the header, chart, duration, period and app-list updates. A
 * Handler reloads the detail at once and then every minute while the page is visible, and
 * pull-to-refresh reloads on demand. Rename, delete, blacklist and reward edits go through the
 * view model and come back through the same observers; other settings open separate activities
 * keyed by the device MAC.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.ui.view.ScrollGridView;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleItem;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.controlv2.UrlBlockListActivity;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.ChangeNameDialogBuilder;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppResources3;
import unnamed.ApImageHelper;
import unnamed.AppVendorKeywords;
import unnamed.DeviceConfigManager;
import unnamed.DeviceControlInfo;
import unnamed.DeviceIconResolver;
import unnamed.DeviceTypeAdapter;
import unnamed.IndicatorAdapter;
import unnamed.InputPatterns;
import unnamed.OnlineTimeAdapter;
import unnamed.TimePeriodAdapter;
import unnamed.TimePeriodItem;

public class ControlDeviceDetailFragment extends Fragment {

  /**
   * Also serves as the key under which the pull-to-refresh listener is registered in
   * bindListeners.
   */
  private static final String TAG = ControlDeviceDetailFragment.class.getSimpleName();

  /**
   * The only message code the refresh handler acts on; messages are both posted and removed by
   * this value.
   */
  private static final int MSG_REFRESH = 1;

  /**
   * One minute between automatic reloads.
   */
  private static final int REFRESH_INTERVAL_MS = 60000;

  /**
   * Minutes added per reward tap before addRewardTime trims the step to the daily cap.
   */
  private static final int REWARD_STEP_MINUTES = 10;

  private static final int PROGRESS_ANIMATION_MS = 1500;

  /**
   * 1440, the upper bound addRewardTime keeps for duration plus reward.
   */
  private static final int MINUTES_PER_DAY = 24 * 60;

  /**
   * Returned by getDurationForDay when no entry matches the day; callers compare against it and
   * show the no-duration tip instead of numbers.
   */
  private static final String NO_DURATION_VALUE = "-1";

  /**
   * Longest name, in characters, that filterNameInput accepts; a name that contains a wide
   * character stops at 10.
   */
  private static final int MAX_NAME_LENGTH = 16;

  /**
   * Applied to the app, time and blacklist sections when the policy is not Default.
   */
  private static final float DISABLED_ALPHA = 0.6f;

  private static final int PERCENT_MAX = 100;

  /**
   * Sort order for the online-time statistics list; a class name not in it gets index -1 and sorts
   * ahead of all of these.
   */
  private static final List<String> CATEGORY_ORDER =
      Collections.unmodifiableList(Arrays.asList("education", "social",
          "video", "game", "others"));

  /**
   * Must use the same spellings that DateUtil.getWeekData returns, and its order matches the
   * day-box array built in updateWeekSelection, Sun first.
   */
  private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue",
      "Wed", "Thu", "Fri", "Sat"};

  /**
   * Matches any single one of the listed characters; filterNameInput reverts the edit when one is
   * found at or after the edit offset.
   */
  private static final Pattern ILLEGAL_CHARS_PATTERN = Pattern.compile("[<>\\[\\]()/\\\\\".*|:&]");

  /**
   * Kept as text and parsed back in addRewardTime, where a failed parse falls back to 0.
   */
  private static final String REWARD_STEP_TEXT = String.valueOf(REWARD_STEP_MINUTES);

  // Reloads the device detail periodically while the page is visible.
  private final Handler refreshHandler = new Handler() {
    // Each MSG_REFRESH reloads the device and schedules the next one, so a single message starts a
    // chain that runs until setUserVisibleHint(false) or onDestroy removes it.
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      if (msg.what == MSG_REFRESH) {
        viewModel.loadDeviceDetail(mac);
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
      }
    }
  };

  private RefreshScrollView refreshScrollView;

  private LinearLayout appManageEntry;

  private LinearLayout appManageLayout;

  private LinearLayout timeManageLayout;

  private LinearLayout blackListLayout;

  private ImageView deviceIcon;

  private TextView deviceNameText;

  private LinearLayout deviceNameLayout;

  private TextView copyText;

  private TextView policyText;

  private TextView todayUsedText;

  private ChartCircleView chartCircle;

  private OnlineTimeAdapter typeStatisticsAdapter;

  private DeviceTypeAdapter appAdapter;

  private LinearLayout timeManageEntry;

  private TextView rewardTimeText;

  private TextView noDurationTip;

  private LinearLayout timeRemainsLayout;

  private TextView remainsText;

  private TextView allowAllTimeText;

  private TextView timeoutTip;

  private TextView noPeriodTip;

  private TimePeriodAdapter timePeriodAdapter;

  private ProgressBar remainsProgress;

  private LinearLayout timePeriodLayout;

  private SwitchButton blackListSwitch;

  private LinearLayout setBlackListLayout;

  private HwButton deleteButton;

  private TextView sunBox;

  private TextView monBox;

  private TextView tueBox;

  private TextView wedBox;

  private TextView thuBox;

  private TextView friBox;

  private TextView satBox;

  /**
   * Selected dot in the indicator row; it is saved and restored across recreation.
   */
  private int position;

  /**
   * Key of this device in the view model's detail map; it is sent with every load, edit and
   * activity launch.
   */
  private String mac;

  private InternetAccessViewModel viewModel;

  /**
   * Number of dots in the indicator row; it is set only through the constructor.
   */
  private int indicatorCount;

  private boolean fromStaDetail;

  /**
   * Latest detail for this device, read by selectDay; the day boxes get listeners only in
   * refreshDetail, which runs after onDevicesLoaded sets this field, so selectDay always has data.
   */
  private DeviceControlInfo detailData;

  /**
   * Number of app categories shown, passed to AppControlActivity as typeCount.
   */
  private int appTypeCount;

  /**
   * Daily allowance plus reward in minutes; showTotalDuration writes it and addRewardTime reads it
   * to cap further rewards.
   */
  private int totalTimeMinutes;

  /**
   * Target of rename requests, taken from the latest loaded detail.
   */
  private LanDevice lanDevice;

  /**
   * Set when this page sends a blacklist change, so that only the page that sent it reacts to the
   * shared result.
   */
  private boolean blackListPending;

  /**
   * No-argument form used on recreation; the fields are then filled from the saved bundle in
   * onCreateView.
   */
  public ControlDeviceDetailFragment() {
    // empty
  }

  /**
   * Instantiates a new Control device detail fragment.
   *
   * @param position the position
   * @param mac the mac
   * @param indicatorCount the indicator count
   * @param fromStaDetail the from sta detail
   */
  public ControlDeviceDetailFragment(int position, String mac, int indicatorCount,
      boolean fromStaDetail) {
    this.position = position;
    this.mac = mac;
    this.indicatorCount = indicatorCount;
    this.fromStaDetail = fromStaDetail;
  }

  /**
   * Handles each detail map from the shared view model. The map can hold other devices, so the
   * page picks its own entry by MAC. If the MAC is missing it requests the detail again and leaves
   * the waiting screen as it is. Otherwise it caches detailData and lanDevice before
   * refreshDetail, because later handlers read them.
   */
  private void onDevicesLoaded(Map<String, DeviceControlInfo> stringDeviceControlInfoMap) {
    // Ends the pull-to-refresh animation on every result, whether or not this device is in it.
    refreshScrollView.onRefreshComplete();
    final DeviceControlInfo item = stringDeviceControlInfoMap.get(mac);
    if (item == null) {
      viewModel.loadDeviceDetail(mac);
      return;
    }
    detailData = item;
    lanDevice = item.getLanDevice();
    refreshDetail(item);
    if (getActivity() != null) {
      ((UIActivity) getActivity()).dismissWaitingScreen();
    }
  }

  /**
   * Follows the view model's loading flag; the cast expects the host activity to be a UIActivity.
   */
  private void toggleWaiting(Boolean aBoolean) {
    if (getActivity() == null) {
      return;
    }
    if (aBoolean) {
      ((UIActivity) getActivity()).showWaitingScreen();
    } else {
      ((UIActivity) getActivity()).dismissWaitingScreen();
    }
  }

  /**
   * Result of a rename, where null means failure. Other pages share the view model, so only a
   * device with this page's MAC updates the name shown here.
   */
  private void onDeviceNameChanged(LanDevice device) {
    if (device == null) {
      ToastUtil.show(getContext(), getContext().getString(AppResources3.StringRes.setting_fail));
    } else {
      if (mac.equals(device.getMac())) {
        deviceNameText.setText(device.getName());
        deviceNameText.requestLayout();
      }
    }
  }

  /**
   * Binds the listeners that change settings. It is called only from refreshDetail and only when
   * the policy is Default, so until such a detail arrives the time, day, app and blacklist
   * controls have no handlers from this class.
   */
  private void bindClickListeners() {
    timeManageEntry.setOnClickListener(this::openTimeSetting);
    noDurationTip.setOnClickListener(this::openDurationSetting);
    noPeriodTip.setOnClickListener(this::openPeriodSetting);

    sunBox.setOnClickListener(this::onSunClicked);
    monBox.setOnClickListener(this::onMonClicked);
    tueBox.setOnClickListener(this::onTueClicked);
    wedBox.setOnClickListener(this::onWedClicked);
    thuBox.setOnClickListener(this::onThuClicked);
    friBox.setOnClickListener(this::onFriClicked);
    satBox.setOnClickListener(this::onSatClicked);

    appManageEntry.setOnClickListener(this::openAppManage);
    // Replaces the null listener that bindListeners set, so app tiles open AppControlActivity only
    // once a Default-policy detail has arrived.
    appAdapter.setOnItemClickListener(ControlDeviceDetailFragment.this::openAppControl);
    blackListSwitch.setOnClickListener(this::toggleBlackList);
    setBlackListLayout.setOnClickListener(this::openUrlBlockList);

    rewardTimeText.setOnClickListener(this::addRewardTime);
  }

  /**
   * On success the control list is refreshed and the host activity closes, since the device no
   * longer has a detail page; on failure only a toast is shown.
   */
  private void onDeleteResult(Boolean aBoolean) {
    if (aBoolean) {
      DeviceConfigManager.getInstance().refreshControlList();
      ToastUtil.show(getContext(), getContext().getString(AppResources3.StringRes.delete_success));
      getActivity().finish();
    } else {
      ToastUtil.show(getContext(), getContext().getString(AppResources3.StringRes.delete_failed));
    }
  }

  /**
   * Keeps only the categories listed in AppVendorKeywords.CATEGORY_KEYWORDS and orders them by
   * their position there, so the grid order stays fixed whatever order the config list has. With a
   * null list neither the adapter nor appTypeCount changes.
   */
  private void updateAppList(DeviceControlInfo item, boolean isToday) {
    if (item.getClassCfgs() != null) {
      List<ClassCfg> getClassCfg = item.getClassCfgs();
      List<ClassCfg> appDetaildata = new ArrayList<ClassCfg>();
      ClassCfg classCfg;
      for (int i = 0; i < getClassCfg.size(); i++) {
        classCfg = getClassCfg.get(i);
        if (AppVendorKeywords.CATEGORY_KEYWORDS.contains(classCfg.getClassName())) {
          appDetaildata.add(classCfg);
        }
      }

      // After the filter both indexes are non-negative, so their difference works as a comparison.
      // Example: keyword positions 3 and 1 give 2, which places the second item first.
      Collections.sort(appDetaildata, (o1, o2) ->
          AppVendorKeywords.CATEGORY_KEYWORDS.indexOf(o1.getClassName())
              - AppVendorKeywords.CATEGORY_KEYWORDS.indexOf(o2.getClassName()));
      appAdapter.setData(appDetaildata, isToday);
      appTypeCount = appDetaildata.size();
    }
  }

  /**
   * Chooses the policy label and color: BlockAll shows the all-prohibited text in red, Default
   * shows its text in green, and any other policy shows the pause text in red.
   */
  private void updateHeader(LanDevice device, BaseInternetControlConfig.InternetControlPolicy policy) {
    deviceIcon.setImageResource(DeviceIconResolver.getInstance().getIconResIdForDevice(device));
    deviceNameText.setText(ApImageHelper.getDisplayNameOrMac(requireActivity(), device));
    if (policy == BaseInternetControlConfig.InternetControlPolicy.BlockAll) {
      policyText.setText(getString(AppResources3.StringRes.contol_policy_all_prohibited) + "("
          + getString(AppResources3.StringRes.ctr_allow_today) + ")");
      policyText.setTextColor(CoreApplication.getInstance().getColor(AppResources3.ColorRes.text_red_v3));
    } else if (policy == BaseInternetControlConfig.InternetControlPolicy.Default) {
      policyText.setText(getString(AppResources3.StringRes.contol_policy_default));
      policyText.setTextColor(
          CoreApplication.getInstance().getColor(AppResources3.ColorRes.wifi_optimize_success_green_v3));
    } else {
      policyText.setText(getContext().getString(AppResources3.StringRes.pause_device_control) + "("
          + getContext().getString(AppResources3.StringRes.ctr_allow_today) + ")");
      policyText.setTextColor(getContext().getColor(AppResources3.ColorRes.text_red_v3));
    }
  }

  /**
   * Result of a blacklist change. On success the switch is flipped here rather than on tap, so it
   * only shows a state for which the request reported success.
   */
  private void onBlackListToggled(Boolean aBoolean) {
    // Only the page that sent the request handles its result.
    if (!blackListPending) {
      return;
    }
    // Cleared before acting, so a later emission of the same result is ignored.
    blackListPending = false;
    if (aBoolean) {
      blackListSwitch.setChecked(!blackListSwitch.isChecked());
    } else {
      ToastUtil.show(getContext(), getContext().getString(AppResources3.StringRes.setting_fail));
    }
  }

  /**
   * Highlights the box whose label equals dayNow and grays the rest; a value not in WEEK_DAYS
   * grays all seven.
   */
  private void updateWeekSelection(final String dayNow) {
    final TextView[] allWeekDay =
        new TextView[] {sunBox, monBox, tueBox, wedBox, thuBox, friBox, satBox};
    for (int i = 0; i < WEEK_DAYS.length; i++) {
      if (dayNow.equals(WEEK_DAYS[i])) {
        allWeekDay[i].setBackground(getContext().getDrawable(AppResources3.drawable.week_select_status));
        allWeekDay[i].setTextColor(getContext().getColor(AppResources3.ColorRes.theme_orange_v3));
      } else {
        allWeekDay[i].setBackground(getContext().getDrawable(AppResources3.drawable.bg_gray_card));
        allWeekDay[i].setTextColor(getContext().getColor(AppResources3.ColorRes.text_gray_v3));
      }
    }
  }

  /**
   * Redraws the page from one detail, drawing the duration and periods for today's weekday as
   * DateUtil.getWeekData reports it.
   */
  private void refreshDetail(final DeviceControlInfo item) {
    updateHeader(item.getLanDevice(), item.getInternetControlPolicy());
    updateOnlineStatistics(item);
    String dayNow = DateUtil.getWeekData();
    updateTimeDuration(item, true, dayNow);
    updateTimePeriods(item, dayNow);

    // The switch shows the device's enabled flag even when it is made unclickable below.
    blackListSwitch.setChecked(item.isEnabled());
    LinearLayout[] linearLayouts = {appManageLayout, timeManageLayout, blackListLayout};
    // Only the Default policy allows edits; any other policy dims the three sections, makes the
    // switch unclickable and binds no listeners.
    if (BaseInternetControlConfig.InternetControlPolicy.Default == item.getInternetControlPolicy()) {
      updateAppList(item, true);
      bindClickListeners();
      blackListSwitch.setClickable(true);
      linearLayouts[0].setAlpha(1);
      linearLayouts[1].setAlpha(1);
      linearLayouts[2].setAlpha(1);
    } else {
      updateAppList(item, false);
      blackListSwitch.setClickable(false);
      linearLayouts[0].setAlpha(DISABLED_ALPHA);
      linearLayouts[1].setAlpha(DISABLED_ALPHA);
      linearLayouts[2].setAlpha(DISABLED_ALPHA);
    }
  }

  /**
   * Result of a reward request: null means it failed; otherwise the returned detail redraws only
   * the remaining-time block.
   */
  private void onDetailUpdated(DeviceControlInfo deviceControlInfo) {
    if (deviceControlInfo == null) {
      ToastUtil.show(getContext(), getContext().getString(AppResources3.StringRes.setting_fail));
    } else {
      updateRemainTime(deviceControlInfo);
    }
  }

  /**
   * One gateway error key gets its own long message; every other key is mapped through
   * ErrorMessageUtil.
   */
  private void showError(String objects) {
    if ("HomeGatewayService.cmdtype.invalid".equals(objects)) {
      ToastUtil.showLong(getContext(), getString(AppResources3.StringRes.homegatewayservice_cmdtype_invalid));
    } else {
      ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(objects));
    }
  }

  /**
   * Sorts the statistics by CATEGORY_ORDER for the list, then builds chart slices sorted largest
   * first. A null list leaves the chart, the total text and the list unchanged.
   */
  private void updateOnlineStatistics(DeviceControlInfo item) {
    List<DeviceOnlineTimeStatistics> appStatisicsList = item.getOnlineStatistics();
    if (appStatisicsList != null) {
      Collections.sort(appStatisicsList, (o1, o2) -> {
        int label1 = CATEGORY_ORDER.indexOf(o1.getClassName());

        return label1 - CATEGORY_ORDER.indexOf(o2.getClassName());
      });

      ArrayList<ChartCircleItem> timeItems = buildChartItems(appStatisicsList);
      // Sorts in descending order of value; only the sign of the difference is used.
      Collections.sort(timeItems, (o1, o2) -> {
        int o1Value = o1.getValue();
        int o2Value = o2.getValue();

        return (o1Value - o2Value) > 0 ? -1 : ((o1Value - o2Value) < 0 ? 1 : 0);
      });

      chartCircle.setItems(true, timeItems);
      // The total text is built from getDeviceId, the same field that updateRemainTime parses as
      // used minutes.
      todayUsedText.setText(DateUtil.calculateTime(getContext(), item.getDeviceId()));
      typeStatisticsAdapter.setDataList(appStatisicsList);
    }
  }

  /**
   * Shows the allowance for one day, or the tip when the policy is not Default or no duration
   * config exists. Today goes to showTotalDuration, which includes remaining time and reward;
   * other days go to showDayDuration, which shows only the configured amount.
   */
  private void updateTimeDuration(DeviceControlInfo item, boolean isToday, String selectDay) {
    if (item.getInternetControlPolicy() != BaseInternetControlConfig.InternetControlPolicy.Default) {
      showNoDurationTip();
      return;
    }

    if (item.getTimeDuration() == null) {
      showNoDurationTip();
      return;
    }

    TimeDurationCfg timeDuration = item.getTimeDuration();
    if (isToday) {
      showTotalDuration(timeDuration);
    } else {
      showDayDuration(timeDuration, selectDay);
    }
  }

  /**
   * Lists the enabled periods that repeat on theDay. A non-Default policy, an empty or null list,
   * or no match shows the tip instead. The adapter's list is cleared and refilled in place, then
   * notified.
   */
  private void updateTimePeriods(DeviceControlInfo item, String theDay) {
    if (item.getInternetControlPolicy() != BaseInternetControlConfig.InternetControlPolicy.Default) {
      showNoPeriodTip();
      return;
    }
    List<TimePeriodCfg> timePeriodCfgs = item.getTimePeriods();
    if (timePeriodCfgs != null && !timePeriodCfgs.isEmpty()) {
      List<TimePeriodCfg> show = filterEnabledPeriods(timePeriodCfgs, theDay);

      if (show.isEmpty()) {
        showNoPeriodTip();
      } else {
        timePeriodLayout.setVisibility(View.VISIBLE);
        noPeriodTip.setVisibility(View.GONE);
        timePeriodAdapter.getPeriods().clear();
        for (TimePeriodCfg cfg : show) {
          timePeriodAdapter.getPeriods().add(new TimePeriodItem(cfg, false));
        }
        timePeriodAdapter.notifyDataSetChanged();
      }
    } else {
      showNoPeriodTip();
    }
  }

  /**
   * Maps each category to a fixed color, with every unknown name taking the default color. Entries
   * with empty online time are skipped, so the chart can hold fewer items than the statistics
   * list.
   */
  private ArrayList<ChartCircleItem> buildChartItems(List<DeviceOnlineTimeStatistics> gpd) {
    ArrayList<ChartCircleItem> timeItems = new ArrayList<>();
    for (DeviceOnlineTimeStatistics statistics : gpd) {
      int color;
      switch (statistics.getClassName()) {
        case "social":
          color = AppResources3.ColorRes.social_color;
          break;
        case "education":
          color = AppResources3.ColorRes.education_color;
          break;
        case "video":
          color = AppResources3.ColorRes.video_color;
          break;
        case "game":
          color = AppResources3.ColorRes.game_color;
          break;
        default:
          color = AppResources3.ColorRes.other_color;
          break;
      }
      if (!TextUtils.isEmpty(statistics.getOnlineTime())) {
        timeItems.add(
            new ChartCircleItem(StringUtils.stringToInt(statistics.getOnlineTime()), color));
      }
    }
    return timeItems;
  }

  /**
   * Pull-to-refresh callback; the result comes back through onDevicesLoaded.
   */
  private void refreshData() {
    viewModel.loadDeviceDetail(mac);
  }

  /**
   * Looks up the configured minutes text for a weekday. The first entry with that day wins, and a
   * null list or no match returns NO_DURATION_VALUE.
   */
  private String getDurationForDay(TimeDurationCfg timeDuration, String day) {
    List<SingleDayTimeDurationConfig> durationList = timeDuration.getCfg();
    if (durationList == null) {
      return NO_DURATION_VALUE;
    }

    for (SingleDayTimeDurationConfig duration : durationList) {
      if (day.equals(duration.getDay())) {
        return duration.getDuration();
      }
    }
    return NO_DURATION_VALUE;
  }

  /**
   * Keeps a period when its repeat days contain day and its enabled text parses as true;
   * Boolean.parseBoolean gives false for null or for anything other than a case-insensitive
   * "true".
   */
  private List<TimePeriodCfg> filterEnabledPeriods(List<TimePeriodCfg> source, String day) {
    List<TimePeriodCfg> result = new ArrayList<>();
    for (TimePeriodCfg cfg : source) {
      if (cfg.getRepeatDay().contains(day) && Boolean.parseBoolean(cfg.getEnabled())) {
        result.add(cfg);
      }
    }
    return result;
  }

  private void onNameClicked(View v) {
    showRenameDialog();
  }

  // args: the entered text, the cursor offset and the start and end of the change
  private void filterNameInput(EditText editText, Object[] args) {
    String sourceText = (String) args[0];
    int dstart = (Integer) args[1];
    int start = (Integer) args[2];
    int end = (Integer) args[3];
    // A start after end means there is nothing to revert, so the input is left as it is.
    if (start > end) {
      return;
    }
    // Rebuilds the text without the end characters that start at dstart. Example: "abcdef" with
    // dstart 2 and end 2 gives "ab" + "ef" = "abef".
    String result = sourceText.substring(0, dstart).concat(sourceText.substring(dstart + end));
    // More than 16 characters, or more than 10 when a wide character is present, reverts the
    // change, keeps the cursor at dstart and shows a warning. Example: 12 characters that include
    // one wide character are rejected.
    if (sourceText.length() > MAX_NAME_LENGTH
        || (InputPatterns.WIDE_CHAR_PATTERN.matcher(sourceText).find()
            && sourceText.length() > 10)) {
      editText.setText(result);
      editText.setSelection(dstart);
      ToastUtil.show(getContext(),
          getContext().getString(AppResources3.StringRes.input_display_exceeds_limit));
      return;
    }
    // The search starts at dstart, so it checks only the edited part and what follows it.
    Matcher matcher = ILLEGAL_CHARS_PATTERN.matcher(sourceText);
    if (matcher.find(dstart)) {
      editText.setText(result);
      editText.setSelection(dstart);
    }
  }

  /**
   * Looks up every view in the content layout and builds the adapters. It must run before
   * observeViewModel and bindListeners, because both use these fields.
   */
  private void initViews(View view) {

    //Layout
    appManageLayout = view.findViewById(AppResources3.IdResources.app_manage_layout);
    timeManageLayout = view.findViewById(AppResources3.IdResources.time_manage_layout);
    blackListLayout = view.findViewById(AppResources3.IdResources.black_list_layout);

    //Device Layout
    deviceIcon = view.findViewById(AppResources3.IdResources.detail_device_icon);
    deviceNameText = view.findViewById(AppResources3.IdResources.detail_device_name);
    deviceNameLayout = view.findViewById(AppResources3.IdResources.ll_name_layout);
    copyText = view.findViewById(AppResources3.IdResources.device_copy);
    policyText = view.findViewById(AppResources3.IdResources.detail_policy);

    // Chart online time statistics
    chartCircle = view.findViewById(AppResources3.IdResources.chart_circle);
    // Chart animation length in milliseconds.
    chartCircle.setDuration(PROGRESS_ANIMATION_MS);

    RecyclerView indicatorRecyclerView = view.findViewById(AppResources3.IdResources.rcy_bar_indicator);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    IndicatorAdapter indicatorAdapter = new IndicatorAdapter(requireActivity(), indicatorCount);
    indicatorRecyclerView.setLayoutManager(linearLayoutManager);
    // Marks this page's dot among the indicatorCount dots.
    indicatorAdapter.setSelectedPosition(position);
    indicatorRecyclerView.setAdapter(indicatorAdapter);

    todayUsedText = view.findViewById(AppResources3.IdResources.today_already_time);

    RecyclerView typeStatisticsRecyclerView = view.findViewById(AppResources3.IdResources.type_time_statistics);
    LinearLayoutManager typeStatisticsLayoutManager = new LinearLayoutManager(requireActivity());
    typeStatisticsAdapter = new OnlineTimeAdapter(getContext());
    typeStatisticsRecyclerView.setLayoutManager(typeStatisticsLayoutManager);
    typeStatisticsRecyclerView.setAdapter(typeStatisticsAdapter);

    // App control
    appManageEntry = view.findViewById(AppResources3.IdResources.ll_app_manage);
    ScrollGridView appDetail = view.findViewById(AppResources3.IdResources.app_detail);
    // The adapter is kept in appAdapter for updateAppList and the click listeners.
    appDetail.setAdapter(appAdapter = new DeviceTypeAdapter(getContext()));

    // Time control
    timeManageEntry = view.findViewById(AppResources3.IdResources.ll_time_manage);
    rewardTimeText = view.findViewById(AppResources3.IdResources.reward_time);
    // The reward control is visible only when the feature is supported; later duration updates set
    // its visibility again.
    rewardTimeText.setVisibility(
        FeatureCapability.getInstance().isRewardTimeSupported() ? View.VISIBLE : View.GONE);
    noDurationTip = view.findViewById(AppResources3.IdResources.no_duration_tip);
    timeRemainsLayout = view.findViewById(AppResources3.IdResources.ll_time_remains);
    remainsText = view.findViewById(AppResources3.IdResources.tv_time_remains);
    allowAllTimeText = view.findViewById(AppResources3.IdResources.allow_all_time);
    remainsProgress = view.findViewById(AppResources3.IdResources.time_remains_progress);
    timeoutTip = view.findViewById(AppResources3.IdResources.tv_timeout_tip);
    noPeriodTip = view.findViewById(AppResources3.IdResources.no_period_tip);
    timePeriodLayout = view.findViewById(AppResources3.IdResources.time_period_layout);
    ListViewForScrollView listViewForScrollView = view.findViewById(AppResources3.IdResources.lv_time_period);
    // The period adapter starts empty and updateTimePeriods refills it.
    listViewForScrollView.setAdapter(timePeriodAdapter = new TimePeriodAdapter(requireContext(), new ArrayList<>()));

    // Black list
    blackListSwitch = view.findViewById(AppResources3.IdResources.black_list_switch);
    setBlackListLayout = view.findViewById(AppResources3.IdResources.set_black_list);

    //Delete
    deleteButton = view.findViewById(AppResources3.IdResources.delete_control_device);

    //Week Day
    sunBox = view.findViewById(AppResources3.IdResources.sun_box);
    monBox = view.findViewById(AppResources3.IdResources.mon_box);
    tueBox = view.findViewById(AppResources3.IdResources.tue_box);
    wedBox = view.findViewById(AppResources3.IdResources.wed_box);
    thuBox = view.findViewById(AppResources3.IdResources.thu_box);
    friBox = view.findViewById(AppResources3.IdResources.fri_box);
    satBox = view.findViewById(AppResources3.IdResources.sat_box);
    // Highlights today before any data arrives.
    String dayNow = DateUtil.getWeekData();
    updateWeekSelection(dayNow);
  }

  /**
   * Opens device selection to copy this device's settings, passing its MAC and the fromStaDetail
   * flag.
   */
  private void openDeviceCopy(View v) {
    Intent it = new Intent(getActivity(), SelectControlDeviceActivity.class);
    it.putExtra("copyMac", mac);
    it.putExtra("fromStaDetail", fromStaDetail);
    startActivity(it);
  }

  /**
   * Binds to the activity-scoped view model, so every detail fragment in the same activity
   * receives the same results; the handlers filter by MAC or by blackListPending. The observers
   * follow the view lifecycle and stop when the view is destroyed.
   */
  private void observeViewModel() {
    viewModel = new ViewModelProvider(requireActivity()).get(InternetAccessViewModel.class);
    viewModel.getDetailMap().observe(getViewLifecycleOwner(), this::onDevicesLoaded);
    viewModel.getLoading().observe(getViewLifecycleOwner(), this::toggleWaiting);
    viewModel.getLanDevice().observe(getViewLifecycleOwner(), this::onDeviceNameChanged);
    viewModel.getDeleteResult().observe(getViewLifecycleOwner(), this::onDeleteResult);
    viewModel.getBlackResult().observe(getViewLifecycleOwner(), this::onBlackListToggled);
    viewModel.getRewardResult().observe(getViewLifecycleOwner(), this::onDetailUpdated);
    viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::showError);
  }

  /**
   * position is the tapped category index; typeCount comes from the last updateAppList.
   */
  private void openAppControl(int position) {
    Intent it = new Intent(getActivity(), AppControlActivity.class);
    it.putExtra("typeCount", appTypeCount);
    it.putExtra("currentIndex", position);
    it.putExtra("mac", mac);
    startActivity(it);
  }

  /**
   * Deletion waits for confirmation; the result arrives in onDeleteResult.
   */
  private void confirmDelete(View it) {
    DialogUtil.showCommonDialog(getContext(), null, getString(AppResources3.StringRes.sure_to_del_control_device),
        new AppCommonDialog.OnClickResultCallback() {
          @Override
          public void confirm() {
            viewModel.deleteDevice(mac);
          }
        });
  }

  /**
   * Opens the settings screen without an index extra, so the tab is left to that screen's default.
   */
  private void openTimeSetting(View view) {
    Intent it = new Intent(getActivity(), DurationAndPeriodSettingActivity.class);
    it.putExtra("mac", mac);
    startActivity(it);
  }

  /**
   * A blank name keeps the dialog open and shows a toast. An unchanged name closes the dialog
   * without a request. A new name is sent, and the result arrives in onDeviceNameChanged.
   */
  private void onRenameConfirmed(String deviceName, CustomViewDialog customViewDialog,
      String newName) {
    if (StringUtils.isBlank(newName)) {
      Toast.makeText(getContext(), AppResources3.StringRes.new_device_name_not_null, Toast.LENGTH_SHORT).show();
      return;
    }
    if (!TextUtils.equals(deviceName, newName)) {
      viewModel.setDeviceInfo(lanDevice, newName);
    }
    customViewDialog.dismiss();
  }

  private void openDurationSetting(View v) {
    Intent it = new Intent(getActivity(), DurationAndPeriodSettingActivity.class);
    it.putExtra("mac", mac);
    // Index 0 selects the duration tab, and openPeriodSetting passes 1.
    it.putExtra("index", 0);
    startActivity(it);
  }

  private void openPeriodSetting(View v) {
    Intent it = new Intent(getActivity(), DurationAndPeriodSettingActivity.class);
    it.putExtra("mac", mac);
    it.putExtra("index", 1);
    startActivity(it);
  }

  /**
   * Hides the remaining time, the timeout tip and the reward control. The tip text loses its last
   * character when it is longer than one.
   */
  private void showNoDurationTip() {
    timeRemainsLayout.setVisibility(View.GONE);
    timeoutTip.setVisibility(View.GONE);
    rewardTimeText.setVisibility(View.GONE);

    String tip = getContext().getString(AppResources3.StringRes.set_detail_duration_tip);
    if (tip.length() > 1) {
      tip = tip.substring(0, tip.length() - 1);
    }
    noDurationTip.setText(tip);
    noDurationTip.setVisibility(View.VISIBLE);
  }

  private void onSunClicked(View v) {
    selectDay("Sun");
  }

  /**
   * Sets the listeners that work under any policy. The app item listener is set to null here, and
   * only bindClickListeners binds it.
   */
  private void bindListeners() {
    refreshScrollView.setOnRefreshListener(TAG,
        ControlDeviceDetailFragment.this::refreshData);
    deviceNameLayout.setOnClickListener(this::onNameClicked);
    copyText.setOnClickListener(this::openDeviceCopy);
    deleteButton.setOnClickListener(this::confirmDelete);
    appAdapter.setOnItemClickListener(null);
  }

  /**
   * For a day other than today, shows that day's configured minutes without any reward. The
   * progress divides the duration by itself, so any nonzero duration gives 100 and 0 gives 0.
   * Example: "90" gives 90 * 100 / 90 = 100.
   */
  private void showDayDuration(TimeDurationCfg timeDuration, String day) {
    String duration = getDurationForDay(timeDuration, day);
    rewardTimeText.setVisibility(View.GONE);
    if (NO_DURATION_VALUE.equals(duration)) {
      showNoDurationTip();
      return;
    }
    remainsText.setText(String.format(Locale.getDefault(), "%s%s",
        getString(AppResources3.StringRes.today_remain), DateUtil.calculateTime(getContext(), duration)));
    int durationTotal = StringUtils.stringToInt(duration);
    remainsProgress.setProgress(durationTotal == 0 ? 0
        : StringUtils.stringToInt(duration, 0) * PERCENT_MAX / durationTotal);
    allowAllTimeText.setText(DateUtil.calculateTime(getContext(), String.valueOf(duration)));
    noDurationTip.setVisibility(View.GONE);

    timeRemainsLayout.setVisibility(View.VISIBLE);
    timeoutTip.setVisibility(View.GONE);
  }

  private void onMonClicked(View it) {
    selectDay("Mon");
  }

  /**
   * Hides the period list and shows the tip, trimming its last character as showNoDurationTip
   * does.
   */
  private void showNoPeriodTip() {
    timePeriodLayout.setVisibility(View.GONE);
    String tip = getContext().getString(AppResources3.StringRes.set_detail_period_tip);
    if (tip.length() > 1) {
      tip = tip.substring(0, tip.length() - 1);
    }
    noPeriodTip.setText(tip);
    noPeriodTip.setVisibility(View.VISIBLE);
  }

  /**
   * Shows today's remaining time. Without a remains value the text reads "- -", and the progress,
   * the total text and totalTimeMinutes keep their earlier values. Otherwise the total is duration
   * plus reward, and progress is remains over total: duration 120, reward 30 and remains 75 give a
   * total of 150 and progress 50.
   */
  private void showTotalDuration(TimeDurationCfg item) {
    String dayNow = DateUtil.getWeekData();
    String duration = getDurationForDay(item, dayNow);
    if (NO_DURATION_VALUE.equals(duration)) {
      showNoDurationTip();
      return;
    }

    String remains = item.getTodayRemains();
    TextView targetView;
    String text;
    if (remains == null || remains.isEmpty()) {
      targetView = remainsText;
      text = String.format(Locale.ROOT, "%s%s", getString(AppResources3.StringRes.today_remain),
          "- -");
    } else {
      String rewardTime = item.getRewardTime();
      remainsText.setText(String.format(Locale.getDefault(), "%s%s",
          getString(AppResources3.StringRes.today_remain), DateUtil.calculateTime(getContext(), remains)));

      totalTimeMinutes =
          StringUtils.stringToInt(duration, 0) + StringUtils.stringToInt(rewardTime, 0);
      if (totalTimeMinutes == 0) {
        remainsProgress.setProgress(0);
      } else {
        remainsProgress.setProgress(
            StringUtils.stringToInt(remains, 0) * PERCENT_MAX / totalTimeMinutes);
      }
      targetView = allowAllTimeText;
      text = DateUtil.calculateTime(getContext(), String.valueOf(totalTimeMinutes));
    }

    targetView.setText(text);

    noDurationTip.setVisibility(View.GONE);
    timeRemainsLayout.setVisibility(View.VISIBLE);
    // The timeout tip appears only when the remaining value is exactly "0".
    timeoutTip.setVisibility(
        "0".equals(item.getTodayRemains()) ? View.VISIBLE : View.GONE);

    rewardTimeText.setVisibility(
        FeatureCapability.getInstance().isRewardTimeSupported() ? View.VISIBLE : View.GONE);
  }

  private void onTueClicked(View it) {
    selectDay("Tue");
  }

  /**
   * Redraws the week boxes, the duration and the periods for the picked day. The day counts as
   * today when it equals getWeekData, which switches the display to the remaining-time view.
   */
  private void selectDay(String dayNow) {
    updateWeekSelection(dayNow);
    updateTimeDuration(detailData, dayNow.equals(DateUtil.getWeekData()), dayNow);
    updateTimePeriods(detailData, dayNow);
  }

  /**
   * Opens the rename dialog filled with the trimmed name. Every edit passes through
   * filterNameInput, and confirmation compares against that trimmed name.
   */
  private void showRenameDialog() {
    String originalName = ApImageHelper.trimDeviceName(lanDevice.getName());
    ChangeNameDialogBuilder builder = new ChangeNameDialogBuilder(getContext());
    builder.setTitle(AppResources3.StringRes.cloud_rename)
        .setInitialName(originalName)
        .setHint(getContext().getString(AppResources3.StringRes.device_name_new))
        .setRawTextCallback(this::filterNameInput)
        .setConfirmCallback((dialog, newName) -> onRenameConfirmed(originalName, dialog, newName));
    builder.build().show();
  }

  private void onWedClicked(View it) {
    selectDay("Wed");
  }

  /**
   * Redraws remaining time from a reward result, for this MAC only. Used minutes come from parsing
   * getDeviceId, and remaining is the total minus used, floored at 0. Example: duration 120,
   * reward 30 and used 200 give a total of 150, remaining 0 and progress 0. totalTimeMinutes is
   * not changed here.
   */
  private void updateRemainTime(DeviceControlInfo item) {
    if (!mac.equals(item.getLanDevice().getMac())) {
      return;
    }

    String duration = getDurationForDay(item.getTimeDuration(), DateUtil.getWeekData());
    int durationMinutes = StringUtils.stringToInt(duration, 0);
    int rewardMinutes = StringUtils.stringToInt(item.getTimeDuration().getRewardTime(), 0);
    int elapsedMinutes = StringUtils.stringToInt(item.getDeviceId());
    int totalMinutes = durationMinutes + rewardMinutes;
    int remainMinutes = Math.max(totalMinutes - elapsedMinutes, 0);
    String remainText = getString(AppResources3.StringRes.today_remain) + DateUtil
        .calculateTime(getContext(), String.valueOf(remainMinutes));
    remainsText.setText(remainText);
    allowAllTimeText.setText(DateUtil.calculateTime(getContext(), String.valueOf(totalMinutes)));
    remainsProgress.setProgress(totalMinutes == 0 ? 0 : remainMinutes * PERCENT_MAX / totalMinutes);

    noDurationTip.setVisibility(View.GONE);
    timeRemainsLayout.setVisibility(View.VISIBLE);
    int visible = FeatureCapability.getInstance().isRewardTimeSupported() ? View.VISIBLE : View.GONE;
    rewardTimeText.setVisibility(visible);
  }

  private void onThuClicked(View it) {
    selectDay("Thu");
  }

  private void onFriClicked(View it) {
    selectDay("Fri");
  }

  private void onSatClicked(View it) {
    selectDay("Sat");
  }

  /**
   * The entry row opens the first category.
   */
  private void openAppManage(View v) {
    openAppControl(0);
  }

  /**
   * Requests the opposite of the current switch state; the switch itself is flipped only in
   * onBlackListToggled.
   */
  private void toggleBlackList(View v) {
    blackListPending = true;
    viewModel.setBlackListEnabled(!blackListSwitch.isChecked(), mac);
  }

  private void openUrlBlockList(View v) {
    UrlBlockListActivity.start(getContext(), mac);
  }

  /**
   * Adds at most 10 minutes without letting the total pass 1440. Example: a total of 1435 gives a
   * step of 5, a total of 600 gives 10, exactly 1440 sends a step of 0, and any total above 1440
   * shows the limit toast.
   */
  private void addRewardTime(View v) {
    if (totalTimeMinutes > MINUTES_PER_DAY) {
      ToastUtil.show(getContext(), getString(AppResources3.StringRes.reward_time_limit_tip));
    } else {
      int step = Math.min(StringUtils.stringToInt(REWARD_STEP_TEXT, 0),
          MINUTES_PER_DAY - totalTimeMinutes);
      viewModel.addRewardTime(mac, String.valueOf(step));
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Constructor arguments are lost when the fragment is recreated, so they are read back from
    // the keys written in onSaveInstanceState.
    if (savedInstanceState != null) {
      position = savedInstanceState.getInt("position");
      mac = savedInstanceState.getString("mac");
      appTypeCount = savedInstanceState.getInt("typeCount");
      fromStaDetail = savedInstanceState.getBoolean("fromStaDetail");
    }

    // The outer layout holds the refresh container; the content is inflated without a parent and
    // added through addChildView.
    View view =
        inflater.inflate(AppResources3.layout.fragment_device_detail, container, false);
    refreshScrollView = view.findViewById(AppResources3.IdResources.device_detail_refresh);
    View deviceDetail = inflater.inflate(AppResources3.layout.fragment_device_detail_content, null);
    initViews(deviceDetail);
    refreshScrollView.addChildView(deviceDetail);
    // Views and adapters must exist before the observers and listeners use them.
    observeViewModel();
    bindListeners();
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the refresh chain so that no reload runs after the fragment is destroyed.
    if (refreshHandler.hasMessages(MSG_REFRESH)) {
      refreshHandler.removeMessages(MSG_REFRESH);
    }
    refreshHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // These keys must match the ones that onCreateView reads back.
    outState.putInt("position", position);
    outState.putString("mac", mac);
    outState.putInt("typeCount", appTypeCount);
    outState.putBoolean("fromStaDetail", fromStaDetail);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      // Loads the detail at once and then reloads it periodically, only while visible. Hiding
      // removes all pending messages so no reload runs in the background.
      refreshHandler.sendEmptyMessage(MSG_REFRESH);
    } else {
      if (refreshHandler.hasMessages(MSG_REFRESH)) {
        refreshHandler.removeMessages(MSG_REFRESH);
      }
      refreshHandler.removeCallbacksAndMessages(null);
    }
  }
}
