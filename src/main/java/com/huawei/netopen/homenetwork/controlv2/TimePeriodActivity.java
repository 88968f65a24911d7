/*
 * Shows and edits the internet-access time periods of one device (its mac comes from the intent)
 * on a gateway, using IControllerService. The list is loaded once by queryTimePeriodList, and
 * every later change is sent as a full InternetControlConfig: the whole period list plus the
 * policy remembered from that load. Adding and editing go through TimePeriodSettingActivity with
 * startActivityForResult, and onActivityResult applies the returned times and days. Edit mode
 * turns the list into a multi-select in which TimePeriodItem.isEnabled marks selection; deleting
 * sends only the unselected items. init must run initViews and initData before initAdapter, and
 * initAdapter before bindListeners and the first query.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources3;
import unnamed.PreferenceStore;
import unnamed.TimePeriodAdapter;
import unnamed.TimePeriodItem;
import unnamed.WeekUtils;

/**
 * 上网时段设置
 */
public class TimePeriodActivity extends UIActivity {
    private static final String TAG = TimePeriodActivity.class.getSimpleName();

    private static final String KEY_START_TIME = "startTime";

    private static final String KEY_END_TIME = "endTime";

    /**
     * An exception with this error code shows the "too many periods" tip instead of the generic
     * message for the code.
     */
    private static final String ERROR_OVERLIMIT_CODE = "-5";

    /**
     * Request codes let onActivityResult tell a new period from an edit of an existing row.
     */
    private static final int REQUEST_ADD_PERIOD = 1;

    private static final int REQUEST_EDIT_PERIOD = 2;

    private ImageView topLeftButton;

    private ImageView topRightButton;

    private TextView titleText;

    private CheckBox selectAllCheckBox;

    private HwButton addButton;

    private LinearLayout periodLayout;

    private LinearLayout emptyLayout;

    private ListView periodListView;

    private List<TimePeriodItem> periodList;

    private TimePeriodAdapter periodAdapter;

    private IControllerService controlService;

    private String gatewayId;

    private String mac;

    /**
     * Policy taken from the last successful query and written back unchanged by every save, so a
     * period update does not send a different policy.
     */
    private BaseInternetControlConfig.InternetControlPolicy policy;

    /**
     * True while the list is in multi-select delete mode; it decides what the back button, the
     * bottom button and row clicks do.
     */
    private boolean editMode;

    /**
     * Period built from the add screen's result. It is appended to the outgoing request and added
     * to periodList only after the gateway reports success.
     */
    private TimePeriodCfg pendingPeriod;

    /**
     * Repeat days are joined into a single string by WeekUtils.join, and new periods always start
     * switched on ("true").
     */
    private TimePeriodCfg buildTimePeriodCfg(final String startTime, final String endTime, final List<String> weeks) {
        TimePeriodCfg timePeriodCfg = new TimePeriodCfg();
        timePeriodCfg.setStartTime(startTime);
        timePeriodCfg.setEndTime(endTime);
        timePeriodCfg.setRepeatDay(WeekUtils.join(weeks));
        timePeriodCfg.setEnabled(String.valueOf(true));
        return timePeriodCfg;
    }

    // 查询时段列表
    private void queryTimePeriodList() {
        // The service is fetched lazily, and saveTimePeriods and deletePeriods repeat the same
        // check, so any of them can be the first call.
        if (controlService == null) {
            controlService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        showWaitingScreen();
        controlService.getInternetControlConfig(gatewayId, mac, new Callback<InternetControlConfig>() {
            @Override
            public void handle(final InternetControlConfig config) {
                // If the config, its default param or the period list is null, the call is only
                // logged and the rows already shown stay as they are.
                if (config == null || config.getDefaultParam() == null
                    || config.getDefaultParam().getTimePeriodCfg() == null) {
                    Logger.error(TAG, "queryTimePeriodList failed");
                } else {
                    policy = config.getPolicy();
                    periodList.clear();
                    for (TimePeriodCfg timePeriod : config.getDefaultParam().getTimePeriodCfg()) {
                        // Each period starts unselected; the false here is the selection flag used
                        // in edit mode, not the period's own enabled value.
                        periodList.add(new TimePeriodItem(timePeriod, false));
                    }
                    periodAdapter.notifyDataSetChanged();
                    Logger.error(TAG, "queryTimePeriodList sucess");
                    updateEmptyState();
                }
                // The waiting screen is dismissed on both the success and the null-data paths, and
                // separately in exception.
                dismissWaitingScreen();
            }

            @Override
            public void exception(final ActionException exception) {
                dismissWaitingScreen();
                Logger.error(TAG, "queryTimePeriodList exception: %s", exception.toString());
            }
        });
    }

    private void updateEmptyState() {
        // With no periods, the list, the delete icon and the select-all box are hidden and the
        // title is reset. With periods, the delete icon shows only outside edit mode.
        if (periodList == null || periodList.isEmpty()) {
            periodLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            topRightButton.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            titleText.setText(AppResources3.StringIds.parent_control_internet_access_period);
        } else {
            periodLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            topRightButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        }
    }

    private void updateSelectAllState() {
        // Select-all is checked only when every row is selected. For selections [true, false,
        // true], it starts from true and the AND with false makes it false. An empty or null list
        // leaves it unchecked.
        List<TimePeriodItem> list = periodAdapter.getPeriods();
        boolean isAllSelected = false;
        if (list != null && !list.isEmpty()) {
            isAllSelected = list.get(0).isEnabled();
            for (TimePeriodItem item : list) {
                isAllSelected &= item.isEnabled();
            }
        }
        selectAllCheckBox.setChecked(isAllSelected);
    }

    private void initAdapter() {
        // The adapter is given periodList itself, so clearing or adding to that list followed by
        // notifyDataSetChanged is how rows change.
        periodAdapter = new TimePeriodAdapter(this, periodList);
        periodListView.setAdapter(periodAdapter);
    }

    // 设置时段列表
    private void saveTimePeriods(final List<TimePeriodItem> items, final boolean isAdd) {
        if (controlService == null) {
            controlService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        showWaitingScreen();
        List<TimePeriodCfg> timePeriodCfgs = new ArrayList<>();
        // The TimePeriodCfg objects from the items are sent as they are, so callers that changed a
        // cfg in place (toggle, edit) send that change here.
        for (TimePeriodItem item : items) {
            timePeriodCfgs.add(item.getTimePeriod());
        }
        // In the add case the new period goes only into the request. The local list gets it in
        // handle, once the gateway accepts it.
        if (isAdd && pendingPeriod != null) {
            timePeriodCfgs.add(pendingPeriod);
        }
        controlService.setInternetControlConfig(gatewayId, buildInternetControlConfig(timePeriodCfgs),
            new Callback<SetInternetControlConfigResult>() {
                @Override
                public void handle(final SetInternetControlConfigResult result) {
                    dismissWaitingScreen();
                    if (result.isSuccess()) {
                        if (isAdd && pendingPeriod != null) {
                            // The row for the accepted new period is added unselected, and
                            // updateEmptyState swaps the empty view for the list if this was the
                            // first one.
                            periodList.add(new TimePeriodItem(pendingPeriod, false));
                            periodAdapter.notifyDataSetChanged();
                            updateEmptyState();
                        }
                        Logger.error(TAG, "setInternetControlConfig success");
                    } else {
                        ToastUtil.show(TimePeriodActivity.this, AppResources3.StringIds.setting_fail);
                        Logger.error(TAG, "setInternetControlConfig failed");
                    }
                }

                @Override
                public void exception(final ActionException exception) {
                    dismissWaitingScreen();
                    // Failures of add, toggle and edit all come here. The over-limit code gets its
                    // own tip, and any other code is mapped to a message by ErrorMessageUtil.
                    if (ERROR_OVERLIMIT_CODE.equals(exception.getErrorCode())) {
                        ToastUtil.show(TimePeriodActivity.this, AppResources3.StringIds.control_addperiod_overlimit_tip);
                    } else {
                        ToastUtil.show(TimePeriodActivity.this,
                            ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                    }
                    Logger.error(TAG, "addToControlCfg exception: ", exception);
                }
            });
    }

    private void bindListeners() {
        topLeftButton.setOnClickListener(this::onBackClicked);
        selectAllCheckBox.setOnClickListener(this::onSelectAllClicked);
        addButton.setOnClickListener(this::onAddButtonClicked);
        topRightButton.setOnClickListener(this::onEditButtonClicked);
        periodListView.setOnItemClickListener(this::onPeriodItemClicked);
        periodAdapter.setStatusListener(this::onPeriodEnabledChanged);
        periodAdapter.setSelectListener(this::onPeriodSelectChanged);
    }

    /**
     * Opens the editor prefilled with 7:00 to 23:00 and with no "weeks" or "position" extra. The
     * editor therefore defaults to today and treats the screen as an add.
     */
    private void openAddPeriod() {
        Intent intent = new Intent(this, TimePeriodSettingActivity.class);
        intent.putExtra(KEY_START_TIME, "7:00");
        intent.putExtra(KEY_END_TIME, "23:00");
        startActivityForResult(intent, REQUEST_ADD_PERIOD);
    }

    private void addPendingPeriod() {
        saveTimePeriods(periodList, true);
    }

    /**
     * items is the list that should remain, not the list being removed: the gateway receives
     * exactly these periods.
     */
    private void deletePeriods(final List<TimePeriodItem> items) {
        if (controlService == null) {
            controlService = HwNetopenMobileSDK.getService(IControllerService.class);
        }
        showWaitingScreen();
        List<TimePeriodCfg> timePeriodCfgs = new ArrayList<>();
        for (TimePeriodItem item : items) {
            timePeriodCfgs.add(item.getTimePeriod());
        }
        controlService.setInternetControlConfig(gatewayId, buildInternetControlConfig(timePeriodCfgs),
            new Callback<SetInternetControlConfigResult>() {
                @Override
                public void handle(final SetInternetControlConfigResult result) {
                    dismissWaitingScreen();

                    if (result.isSuccess()) {
                        // After success the local list is replaced by the kept items, and edit
                        // mode ends; the delete icon is hidden when nothing is left.
                        periodList.clear();
                        periodList.addAll(items);
                        periodAdapter.notifyDataSetChanged();
                        exitEditMode(periodList.isEmpty());
                        Logger.error(TAG, "setPeriodControlCfg success");
                    } else {
                        ToastUtil.show(TimePeriodActivity.this, AppResources3.StringIds.setting_fail);
                        Logger.error(TAG, "setPeriodControlCfg failed");
                    }
                }

                @Override
                public void exception(final ActionException exception) {
                    dismissWaitingScreen();
                    if (ERROR_OVERLIMIT_CODE.equals(exception.getErrorCode())) {
                        ToastUtil.show(TimePeriodActivity.this,
                            AppResources3.StringIds.control_addperiod_overlimit_tip);
                    } else {
                        ToastUtil.show(TimePeriodActivity.this,
                            ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                    }
                    Logger.error(TAG, "addToControlCfg exception: %s", exception.toString());
                }
            });
    }

    private void deleteSelectedPeriods() {
        // If the unselected list is as large as the whole list, nothing is selected. A hint is
        // shown and no request is sent.
        List<TimePeriodItem> list = getUnselectedPeriods();
        if (list.size() == periodList.size()) {
            ToastUtil.show(this, AppResources3.StringIds.ctr_delete_blacklist);
        } else {
            deletePeriods(list);
        }
    }

    /**
     * <li>
     * 1.设置按钮状态
     * <li>
     * 2.设置TopBar状态
     */
    private void enterEditMode() {
        // Edit mode reuses the bottom add button as a red delete button and turns the title into
        // the select-all label.
        editMode = true;
        // adapter edit (selection) mode
        periodAdapter.setMode(TimePeriodAdapter.MODE_SELECT);

        topRightButton.setVisibility(View.GONE);

        addButton.setText(AppResources3.StringIds.delete);
        addButton.setTextColor(getResources().getColor(AppResources3.colors.text_red_v3));
        addButton.setBackgroundResource(AppResources3.drawable.common_hwbutton_gray_background_v3);

        titleText.setText(AppResources3.StringIds.selecter_all);
        selectAllCheckBox.setVisibility(View.VISIBLE);
    }

    /**
     * isEmpty decides whether the delete icon comes back. When rows remain, every selection flag
     * is cleared so the next edit mode starts with nothing selected.
     */
    private void exitEditMode(final boolean isEmpty) {
        editMode = false;
        // adapter normal mode
        periodAdapter.setMode(TimePeriodAdapter.MODE_NORMAL);

        topRightButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        addButton.setText(AppResources3.StringIds.add);
        addButton.setTextColor(getResources().getColor(AppResources3.colors.white));
        addButton.setBackgroundResource(AppResources3.drawable.common_hwbutton_background_v3);

        titleText.setText(AppResources3.StringIds.parent_control_internet_access_period);
        selectAllCheckBox.setVisibility(View.GONE);

        if (!isEmpty) {
            for (TimePeriodItem item : periodList) {
                item.setEnabled(false);
            }
        }

        updateEmptyState();
    }

    /**
     * Builds the request for this device's mac with the stored policy and a new DefaultParam
     * holding the given periods.
     */
    private InternetControlConfig buildInternetControlConfig(final List timePeriodCfgs) {
        InternetControlConfig config = new InternetControlConfig();
        config.setMac(mac);
        config.setPolicy(this.policy);
        config.setDefaultParam(new DefaultParam());
        config.getDefaultParam().setTimePeriodCfg(timePeriodCfgs);
        return config;
    }

    /**
     * Rows whose selection flag is off; in edit mode these are the periods that survive a delete.
     */
    private List<TimePeriodItem> getUnselectedPeriods() {
        final List<TimePeriodItem> rawList = periodAdapter.getPeriods();
        List<TimePeriodItem> list = new ArrayList<>();
        for (TimePeriodItem item : rawList) {
            if (!item.isEnabled()) {
                list.add(item);
            }
        }
        return list;
    }

    private void initData() {
        // The gateway id is read from the preference key "mac", while the device mac comes from
        // the intent extra of the same name.
        gatewayId = PreferenceStore.getString("mac");
        mac = getIntent().getStringExtra("mac");
        periodList = new ArrayList<>();
    }

    private void initViews() {
        topLeftButton = (ImageView) findViewById(AppResources3.IdResources.iv_top_left);
        topRightButton = (ImageView) findViewById(AppResources3.IdResources.iv_top_right);
        topRightButton.setImageResource(AppResources3.drawable.ic_public_delete);
        TextView topTitle = (TextView) findViewById(AppResources3.IdResources.iv_top_title);
        topTitle.setText(AppResources3.StringIds.parent_control_internet_access_period);
        selectAllCheckBox = findViewById(AppResources3.IdResources.cb_select_all);
        titleText = findViewById(AppResources3.IdResources.tv_internet_access_period);

        periodLayout = findViewById(AppResources3.IdResources.ll_time_period);
        LinearLayout periodParentLayout = findViewById(AppResources3.IdResources.bg_internet_surfing_period);
        WeekUtils.adjustParentControlHeight(this, periodParentLayout);
        emptyLayout = findViewById(AppResources3.IdResources.ll_empty_time_period);
        periodListView = (ListView) findViewById(AppResources3.IdResources.lv_time_period);

        addButton = findViewById(AppResources3.IdResources.btn_add);
    }

    private void onBackClicked(final View v) {
        // In edit mode back only leaves selection mode; otherwise it closes the screen.
        if (editMode) {
            exitEditMode(periodList.isEmpty());
        } else {
            finish();
        }
    }

    private void onSelectAllClicked(final View v) {
        // The CheckBox has already toggled when its click listener runs, so every row takes the
        // new checked state.
        for (TimePeriodItem item : periodList) {
            item.setEnabled(selectAllCheckBox.isChecked());
        }
        periodAdapter.notifyDataSetChanged();
    }

    private void onAddButtonClicked(final View v) {
        // The same bottom button deletes the selected rows in edit mode and adds a period
        // otherwise.
        if (editMode) {
            deleteSelectedPeriods();
        } else {
            openAddPeriod();
        }
    }

    private void onEditButtonClicked(final View v) {
        enterEditMode();
    }

    private void onPeriodItemClicked(final AdapterView<?> parent, final View view, final int position,
        final long id) {
        if (editMode) {
            // In edit mode a row tap flips that row's selection flag and re-evaluates select-all;
            // outside edit mode it opens the editor.
            final TimePeriodItem item = periodAdapter.getItem(position);
            item.setEnabled(!item.isEnabled());
            periodAdapter.notifyDataSetChanged();
            updateSelectAllState();
        } else {
            openEditPeriod(position);
        }
    }

    private void onPeriodEnabledChanged(final boolean checked, final int position) {
        // The row's switch writes "true" or "false" into the period's own enabled field, then the
        // whole list is saved at once.
        periodList.get(position).getTimePeriod().setEnabled(String.valueOf(checked));
        saveTimePeriods(periodList, false);
    }

    private void onPeriodSelectChanged(final boolean checked, final int position) {
        // The adapter may report a position past the current list, so out-of-range positions are
        // ignored.
        if (position < periodAdapter.getPeriods().size()) {
            periodAdapter.getItem(position).setEnabled(checked);
            updateSelectAllState();
        }
    }

    private void openEditPeriod(final int position) {
        final TimePeriodItem timePeriod = periodList.get(position);
        final TimePeriodCfg cfg = timePeriod.getTimePeriod();
        final String weeks = cfg.getRepeatDay();
        ArrayList<String> list = new ArrayList<>();
        // Days are picked in WEEK_DAYS order by a substring test on the stored repeat-day string,
        // and the list is passed to the editor as "weeks".
        for (String day : WeekUtils.WEEK_DAYS) {
            if (weeks.contains(day)) {
                list.add(day);
            }
        }

        Intent intent = new Intent(this, TimePeriodSettingActivity.class);
        intent.putExtra(KEY_START_TIME, cfg.getStartTime());
        intent.putExtra(KEY_END_TIME, cfg.getEndTime());
        // The row index is sent to the editor and echoed back, so onActivityResult knows which cfg
        // to update.
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("weeks", list);
        startActivityForResult(intent, REQUEST_EDIT_PERIOD);
    }

    @Override
    protected int getLayoutId() {
        return AppResources3.layout.activity_time_period;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        initData();
        initAdapter();
        bindListeners();
        queryTimePeriodList();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the editor closes without setting a result, data is null and nothing changes.
        if (data == null) {
            return;
        }

        String startTime = data.getStringExtra(KEY_START_TIME);
        String endTime = data.getStringExtra(KEY_END_TIME);
        List<String> weeks = data.getStringArrayListExtra("weeks");
        if (requestCode == REQUEST_ADD_PERIOD) {
            editMode = false;
            // An add builds a new cfg from the returned values and saves it together with the
            // current list.
            pendingPeriod = buildTimePeriodCfg(startTime, endTime, weeks);
            addPendingPeriod();
        } else if (requestCode == REQUEST_EDIT_PERIOD) {
            editMode = false;
            int position = data.getIntExtra("position", -1);
            // The cfg is updated in place, so periodList already holds the new values when the
            // whole list is saved.
            TimePeriodCfg timePeriodCfg = periodList.get(position).getTimePeriod();
            timePeriodCfg.setStartTime(startTime);
            timePeriodCfg.setEndTime(endTime);
            // Days are joined with commas and the trailing comma is dropped: ["Mon", "Wed"] gives
            // "Mon,Wed," and then "Mon,Wed". An empty day list leaves the stored repeat days as
            // they were.
            StringBuffer strBuffer = new StringBuffer();
            for (String weekDay : weeks) {
                strBuffer.append(weekDay);
                strBuffer.append(',');
            }
            String weekDays = strBuffer.toString();
            if (weekDays.length() > 0) {
                weekDays = weekDays.substring(0, weekDays.length() - 1);
                timePeriodCfg.setRepeatDay(weekDays);
            }
            // An edited period is always switched back on.
            timePeriodCfg.setEnabled(String.valueOf(true));
            if (!periodList.isEmpty()) {
                periodLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                periodLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            periodAdapter.notifyDataSetChanged();
            saveTimePeriods(periodList, false);
        }
    }
}
