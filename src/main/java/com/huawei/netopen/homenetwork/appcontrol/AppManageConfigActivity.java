/*
 * Lets the user create or edit one app-management rule for the gateway whose MAC is read from
 * preferences: a rule name, a set of app classes and a list of weekly time periods. init wires
 * views, adapters and listeners, then initFromIntent picks add or modify mode from whether a rule
 * was passed in and fills selectedClasses and periods, which the grid and list adapters render
 * directly. Class and period editing happen in child activities started for result, and
 * onActivityResult merges what they return back into those same two lists. Saving builds a fresh
 * AppManageInfo from the lists and sends it through the controller service, closing the page only
 * when the service reports success.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyDeviceAppManageResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppResources3.IdResources;
import unnamed.AppResources3.LayoutIds;
import unnamed.AppResources3.StringIds;
import unnamed.PreferenceStore;
import unnamed.TimePeriodAdapter;
import unnamed.TimePeriodItem;
import unnamed.WeekUtils;

/**
 * Configure an application management policy
 *
 */
public class AppManageConfigActivity extends UIActivity {
    /**
     * Request app class
     */
    public static final int REQUEST_APP_CLASS = 2;

    /**
     * Request code for the period editor; onActivityResult treats any other request code that
     * comes back with data as a class-list result.
     */
    private static final int REQUEST_TIME_PERIOD = 1;

    /**
     * Extra keys used in both directions: openTimePeriodPage writes them into the request and
     * onActivityResult reads the same keys from the reply.
     */
    private static final String START_TIME_KEY = "startTime";

    private static final String END_TIME_KEY = "endTime";

    /**
     * Preference key under which the queried class list is stored per gateway MAC as a JSON
     * string; once stored, loadAppClassList reads it instead of querying the service.
     */
    private static final String APP_MANAGE_CLASS_CACHE_KEY = "APP_MANAGE_CLASS";

    /**
     * When periods reaches this size updateViewVisibility hides the add-period control; periods
     * loaded from an existing rule are not trimmed to it.
     */
    private static final int MAX_PERIOD_COUNT = 32;

    private static final String LOG_TAG = AppManageConfigActivity.class.getSimpleName();

    /**
     * Backing list of classAdapter, so it is changed in place and never reassigned; it is also
     * passed to the class page and sent as the rule's class list, and the cast in
     * openAppClassConfig relies on it being an ArrayList.
     */
    private final List<AppManageClass> selectedClasses = new ArrayList<>();

    /**
     * Backing list of periodAdapter; the delete dialog and onActivityResult edit it in place, and
     * buildAppManageInfo turns each entry into a saved period.
     */
    private final List<TimePeriodItem> periods = new ArrayList<>();

    // True when a new rule is being added (no rule was passed in), false when an existing rule is modified.
    private boolean isAddMode;

    private ScrollView scrollView;

    private EditText ruleNameInput;

    private GridView classGrid;

    private TextView controlTimeDescView;

    private ListView timePeriodList;

    private TextView addTimePeriodView;

    private HwButton saveButton;

    private IControllerService controllerService;

    private String macAddress;

    private TimePeriodAdapter periodAdapter;

    /**
     * Holds the rule passed in by the caller (null in add mode) until the first save replaces it
     * with the built rule; its MAC address is copied into the built rule so a modify call targets
     * the same entry.
     */
    private AppManageInfo appManageInfo;

    /**
     * Read from the "AppManageStatus" extra with default false; it only decides whether the save
     * button is enabled.
     */
    private boolean statusEnabled;

    private AppClassAdapter classAdapter;

    /**
     * Set when a period is appended, so the next layout pass, which sees the longer list, scrolls
     * to the bottom once and clears it.
     */
    private boolean needScrollToBottom;

    /**
     * Replaces the class list shown in the grid; a null or empty list leaves the current classes
     * untouched and only dismisses the waiting screen.
     */
    private void applyAppClassList(List<AppManageClass> appManageClasses) {
        if (appManageClasses == null || appManageClasses.isEmpty()) {
            dismissWaitingScreen();
            return;
        }
        // Empty the list first to avoid reloading duplicate data
        selectedClasses.clear();
        addSelectableClasses(appManageClasses);
        // sorting
        final List<String> classesStr =
                Collections.unmodifiableList(Arrays.asList("game", "video", "social", "payment", "appstore",
                        "finance", "download"));
        // Orders classes by their index in the fixed name list; a name not in the list gets index
        // -1 and sorts ahead of all listed ones. Example: "video" (1) against "game" (0) gives 1,
        // so game comes first.
        Collections.sort(selectedClasses,
                (x, y) -> classesStr.indexOf(x.getName()) - classesStr.indexOf(y.getName()));
        dismissWaitingScreen();
        if (selectedClasses.isEmpty()) {
            return;
        }
        classAdapter.notifyDataSetChanged();
    }

    /**
     * Derives all visibility from periods and must be called after each change to it: an empty
     * list shows the hint text instead of the list, and the add control hides at MAX_PERIOD_COUNT.
     */
    private void updateViewVisibility() {
        controlTimeDescView.setVisibility(periods.isEmpty() ? View.VISIBLE : View.GONE);
        timePeriodList.setVisibility(periods.isEmpty() ? View.GONE : View.VISIBLE);
        addTimePeriodView.setVisibility(periods.size() >= MAX_PERIOD_COUNT ? View.GONE : View.VISIBLE);
        saveButton.setEnabled(statusEnabled);
    }

    private void setListeners() {
        ruleNameInput.setFilters(new InputFilter[]{new NameInputFilter(this)});
        addTimePeriodView.setOnClickListener(this::onAddTimePeriodClick);
        periodAdapter.setDeleteListener(this::showDeletePeriodDialog);
        timePeriodList.setOnItemClickListener(this::onPeriodItemClick);
        saveButton.setOnClickListener(this::onSaveClick);
        // The global layout listener fires on every layout pass; posting defers the scroll until
        // layout is done, and the needScrollToBottom flag makes every other pass a no-op.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::postScrollToBottom);
    }

    /**
     * Sends the built rule through addDeviceAppManage in add mode and modifyDeviceAppManage
     * otherwise. A response without success is only logged and keeps the page open; an exception
     * also shows a toast for its error code.
     */
    private void submitConfig() {
        showWaitingScreen();
        // The built rule is assigned before the call, which matters because buildAppManageInfo
        // reads the previous rule's MAC first; the callbacks then log the description actually
        // sent.
        appManageInfo = buildAppManageInfo();
        if (isAddMode) {
            controllerService.addDeviceAppManage(macAddress, appManageInfo, new Callback<AddDeviceAppManageResult>() {
                @Override
                public void handle(AddDeviceAppManageResult response) {
                    dismissWaitingScreen();
                    if (!response.isSuccess()) {
                        Logger.error(LOG_TAG, "Failed to add device app manage: %s", appManageInfo.getDescription());
                        return;
                    }
                    finish();
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    ToastUtil.show(AppManageConfigActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    Logger.error(LOG_TAG, "Failed to add device app manage, description= %s, exception= %s",
                            appManageInfo.getDescription(), e.toString());
                }
            });
        } else {
            controllerService.modifyDeviceAppManage(macAddress,
                    appManageInfo,
                    new Callback<ModifyDeviceAppManageResult>() {
                        @Override
                        public void handle(ModifyDeviceAppManageResult response) {
                            dismissWaitingScreen();
                            if (!response.isSuccess()) {
                                Logger.error(LOG_TAG,
                                        "Failed to modify device app manage: %s",
                                        appManageInfo.getDescription());
                                return;
                            }
                            finish();
                        }

                        @Override
                        public void exception(ActionException e) {
                            dismissWaitingScreen();
                            ToastUtil.show(AppManageConfigActivity.this,
                                    ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                            Logger.error(LOG_TAG, "Failed to modify device app manage, description= %s, exception= %s",
                                    appManageInfo.getDescription(), e.toString());
                        }
                    });
        }
    }

    /**
     * INVALID_POSITION means a new period, prefilled with 7:00 to 23:00 and sent without weeks or
     * position extras; otherwise the item's values are sent with its position, so the reply
     * replaces that index instead of appending.
     */
    private void openTimePeriodPage(int position) {
        Intent intent = new Intent(this, AppManageTimePeriodActivity.class);
        if (position == AdapterView.INVALID_POSITION) {
            intent.putExtra(START_TIME_KEY, "7:00");
            intent.putExtra(END_TIME_KEY, "23:00");
        } else {
            TimePeriodItem periodItem = periodAdapter.getItem(position);
            intent.putExtra(START_TIME_KEY, periodItem.getTimePeriod().getStartTime());
            intent.putExtra(END_TIME_KEY, periodItem.getTimePeriod().getEndTime());
            intent.putStringArrayListExtra("weeks",
                    new ArrayList<>(Arrays.asList(periodItem.getTimePeriod().getRepeatDay().split(","))));
            intent.putExtra("position", position);
        }
        startActivityForResult(intent, REQUEST_TIME_PERIOD);
    }

    /**
     * Appends without clearing, so callers that reload must clear selectedClasses first, as
     * applyAppClassList does; entries named "office" are dropped.
     */
    private void addSelectableClasses(List<AppManageClass> source) {
        for (AppManageClass item : source) {
            // The office class is not managed
            if ("office".equals(item.getName())) {
                continue;
            }
            selectedClasses.add(item);
        }
    }

    /**
     * Creates a new rule on each save from the current input: name text, selectedClasses, and one
     * period per list entry. The MAC is carried over only when the previous rule has a non-empty
     * one.
     */
    private AppManageInfo buildAppManageInfo() {
        AppManageInfo appManageInfo = new AppManageInfo();
        appManageInfo.setDescription(ruleNameInput.getText().toString());
        appManageInfo.setClassList(selectedClasses);
        if (this.appManageInfo != null && !TextUtils.isEmpty(this.appManageInfo.getMacAddr())) {
            appManageInfo.setMacAddr(this.appManageInfo.getMacAddr());
        }

        List<AppManageInfo.Period> periodList = new ArrayList<>();
        for (TimePeriodItem item : periods) {
            AppManageInfo.Period period = new AppManageInfo.Period();

            period.setStartTime(item.getTimePeriod().getStartTime());
            period.setEndTime(item.getTimePeriod().getEndTime());
            // Every saved period is written with enable ON, whatever the item held before.
            period.setEnable(AppManageEnableStatus.ON.getValue());
            period.setRepeatDay(item.getTimePeriod().getRepeatDay());

            periodList.add(period);
        }
        appManageInfo.setPeriod(periodList);
        return appManageInfo;
    }

    /**
     * Builds a period from the editor's reply; the week list is joined by WeekUtils into the
     * repeatDay string and enabled is the string form of true.
     */
    private TimePeriodCfg buildTimePeriodCfg(String startTime, String endTime, List<String> weekVoList) {
        TimePeriodCfg itemCfg = new TimePeriodCfg();
        itemCfg.setStartTime(startTime);
        itemCfg.setEndTime(endTime);
        itemCfg.setRepeatDay(WeekUtils.join(weekVoList));
        itemCfg.setEnabled(String.valueOf(true));
        return itemCfg;
    }

    /**
     * Must run after findViews, which supplies the grid and list, and before setListeners and
     * initFromIntent, which use periodAdapter and notify both adapters.
     */
    private void initAdapters() {
        classAdapter = new AppClassAdapter(this, selectedClasses);
        classGrid.setAdapter(classAdapter);
        classAdapter.setOnClassClickListener(this::openAppClassConfig);
        periodAdapter = new TimePeriodAdapter(this, periods);
        periodAdapter.setSortEnabled(false);
        periodAdapter.setMode(3);
        timePeriodList.setAdapter(periodAdapter);
    }

    /**
     * A missing "data" extra means add mode and triggers a class-list load. In modify mode the
     * rule's name and periods are copied in, and its own class list is used unless it is null or
     * empty, in which case the list is loaded as in add mode.
     */
    private void initFromIntent() {
        appManageInfo = getIntent().getParcelableExtra("data");
        statusEnabled = getIntent().getBooleanExtra("AppManageStatus", false);
        if (appManageInfo == null) {
            // Add mode
            isAddMode = true;
            loadAppClassList();
        } else {
            // Modify mode
            ruleNameInput.setText(appManageInfo.getDescription());
            if (appManageInfo.getClassList() == null || appManageInfo.getClassList().isEmpty()) {
                loadAppClassList();
            } else {
                // Saved classes are shown in their stored order; the fixed sort in
                // applyAppClassList is applied only to loaded or returned lists.
                addSelectableClasses(appManageInfo.getClassList());
                classAdapter.notifyDataSetChanged();
            }
            for (AppManageInfo.Period appPeriod : appManageInfo.getPeriod()) {
                TimePeriodCfg item = new TimePeriodCfg();
                item.setStartTime(appPeriod.getStartTime());
                item.setEndTime(appPeriod.getEndTime());
                item.setRepeatDay(appPeriod.getRepeatDay());
                TimePeriodItem periodItem = new TimePeriodItem(item, true);
                periods.add(periodItem);
            }
            periodAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the waiting screen, then uses the cached JSON for this gateway synchronously if
     * present; otherwise it queries the service, stores the response as JSON under the same key,
     * and applies it. applyAppClassList dismisses the waiting screen in both paths.
     */
    private void loadAppClassList() {
        showWaitingScreen();
        // Use the class list cached for this gateway if there is one
        String classListCache = PreferenceStore.getGatewayString(APP_MANAGE_CLASS_CACHE_KEY, macAddress);
        if (!TextUtils.isEmpty(classListCache)) {
            List<AppManageClass> appManageClasses = JSON.parseArray(classListCache, AppManageClass.class);
            applyAppClassList(appManageClasses);
            return;
        }
        controllerService.queryAppManageClassList(macAddress, new Callback<List<AppManageClass>>() {
            @Override
            public void handle(List<AppManageClass> response) {
                PreferenceStore.putGatewayString(APP_MANAGE_CLASS_CACHE_KEY, macAddress, JSON.toJSONString(response));
                applyAppClassList(response);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(AppManageConfigActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(LOG_TAG, "Failed to query app manage status, exception= %s", e.toString());
            }
        });
    }

    private void findViews() {
        ((TextView) findViewById(IdResources.iv_top_title)).setText(StringIds.app_manage_page_title);
        ((ImageView) findViewById(IdResources.iv_top_left)).setOnClickListener(this::onBackClick);
        scrollView = findViewById(IdResources.sv_app_manage_config);
        ruleNameInput = findViewById(IdResources.et_rule_name);
        classGrid = findViewById(IdResources.sv_manage_class);
        controlTimeDescView = findViewById(IdResources.tv_control_time_desc);
        timePeriodList = findViewById(IdResources.lv_time_period);
        addTimePeriodView = findViewById(IdResources.tv_add_time_period);
        saveButton = findViewById(IdResources.btn_save);
    }

    /**
     * Passes the whole class list plus the tapped position; the page's reply comes back through
     * the else branch of onActivityResult and replaces the list.
     */
    private void openAppClassConfig(int position) {
        Intent intent = new Intent(this, AppClassConfigActivity.class);
        intent.putParcelableArrayListExtra("data", (ArrayList<AppManageClass>) selectedClasses);
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_APP_CLASS);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAddTimePeriodClick(View view) {
        openTimePeriodPage(AdapterView.INVALID_POSITION);
    }

    /**
     * The period is removed by position only after the user confirms, followed by an adapter
     * refresh and a visibility update.
     */
    private void showDeletePeriodDialog(final int position) {
        DialogUtil.showCommonDialog(AppManageConfigActivity.this, StringIds.delete, StringIds.app_manage_delete_period_tip, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                periods.remove(position);
                periodAdapter.notifyDataSetChanged();
                updateViewVisibility();
            }
        });
    }

    private void onPeriodItemClick(AdapterView<?> parent, View view, int position, long id) {
        openTimePeriodPage(position);
    }

    /**
     * Only an empty name is rejected here; a name made only of spaces reaches submitConfig.
     */
    private void onSaveClick(View view) {
        if (ruleNameInput.getText().toString().isEmpty()) {
            ToastUtil.show(this, StringIds.app_manage_input_rule_name);
            return;
        }
        submitConfig();
    }

    private void scrollToBottomIfNeeded() {
        if (!needScrollToBottom) {
            return;
        }
        scrollView.fullScroll(View.FOCUS_DOWN);
        needScrollToBottom = false;
    }

    private void postScrollToBottom() {
        scrollView.post(this::scrollToBottomIfNeeded);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_app_manage_config;
    }

    /**
     * Order matters: controllerService and macAddress must be set before initFromIntent, whose
     * class load uses both, and updateViewVisibility runs last so it sees the loaded periods.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        macAddress = PreferenceStore.getString("mac");
        setSwipeBackEnable(false);
        findViews();
        initAdapters();
        setListeners();
        initFromIntent();
        updateViewVisibility();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply without data is ignored for both request codes; resultCode is not checked.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_TIME_PERIOD) {
            String startTime = data.getStringExtra(START_TIME_KEY);
            String endTime = data.getStringExtra(END_TIME_KEY);
            ArrayList<String> weeks = data.getStringArrayListExtra("weeks");
            // When AppControlUtils.matchesTimePeriod finds the returned period among the current
            // ones, the reply is discarded and nothing changes.
            if (AppControlUtils.matchesTimePeriod(periods, startTime, endTime, weeks)) {
                return;
            }
            TimePeriodItem periodItem = new TimePeriodItem(buildTimePeriodCfg(startTime, endTime, weeks), false);
            // The position extra is present only when an existing period was opened; an edit
            // replaces that item in place, while a new period is appended and flagged for the
            // bottom scroll.
            int position = data.getIntExtra("position", AdapterView.INVALID_POSITION);
            if (position == AdapterView.INVALID_POSITION) {
                periods.add(periodItem);
                needScrollToBottom = true;
            } else {
                periods.set(position, periodItem);
                timePeriodList.setSelection(position);
            }
            periodAdapter.notifyDataSetChanged();
            updateViewVisibility();
        } else {
            // Any other request code is taken as the class page's reply; a null or empty list
            // leaves the current classes as they are.
            applyAppClassList(data.getParcelableArrayListExtra("data"));
        }
    }
}
