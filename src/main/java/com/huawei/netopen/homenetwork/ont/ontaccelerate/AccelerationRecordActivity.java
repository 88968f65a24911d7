/*
 * Lists one station's acceleration records of one type from the last 7 days, grouped by calendar
 * day. init reads the station id and type from the staId and appType extras. queryHistory then
 * asks DPIService for that history on the device whose MAC is stored under "mac". groupByDate
 * turns the result into dateGroups, and refreshList shows either the empty view or an expandable
 * list with every day expanded.
 */
package com.huawei.netopen.homenetwork.ont.ontaccelerate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HistoryAccelerateRecord;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.QueryUserHistoryAccelerationParam;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DateGroup;
import unnamed.DateGroupAdapter;
import unnamed.PreferenceStore;
import unnamed.R;

public class AccelerationRecordActivity extends UIActivity {
    private static final String TAG = AccelerationRecordActivity.class.getSimpleName();

    /**
     * Day key used to group records. It is formatted in the device's default time zone, so each
     * group is one local calendar day.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Filled once from the query result; refreshList reads it to choose between the empty view and
     * the data view.
     */
    private final List<DateGroup> dateGroups = new ArrayList<>();

    private String userId;

    private String appType;

    private LinearLayout emptyDataView;

    private LinearLayout dataView;

    private TextView clearText;

    private ExpandableListView recordList;

    /**
     * Sorts the given list in place, newest first, then adds each record to the group for its day
     * or starts a new group. Because of the sort, groups come out newest day first and records
     * inside a group stay newest first. For example, three records, two from one day and one from
     * the day before, give two groups of two and one records.
     */
    private List<DateGroup> groupByDate(List<HistoryAccelerateRecord> records) {
        List<DateGroup> groups = new ArrayList<>();
        Collections.sort(records, (o1, o2) -> Long.compare(o2.getTime(), o1.getTime()));
        for (HistoryAccelerateRecord record : records) {
            boolean hasAdded = false;
            SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH);
            String date = format.format(new Date(record.getTime()));
            // Each date has at most one group, so at most one match is found even though the loop
            // does not break.
            for (DateGroup group : groups) {
                if (date.equals(group.getDate())) {
                    group.getRecords().add(record);
                    hasAdded = true;
                }
            }

            if (!hasAdded) {
                DateGroup group = new DateGroup();
                group.setDate(date);
                group.setRecords(new ArrayList<>(Collections.singletonList(record)));
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Window of the last 7 days ending now, that is start = end - 604,800,000 ms, for the station
     * and type taken from the intent.
     */
    private QueryUserHistoryAccelerationParam buildQueryParam() {
        QueryUserHistoryAccelerationParam param = new QueryUserHistoryAccelerationParam();
        param.setUserId(userId);
        param.setAppType(appType);
        long endTime = System.currentTimeMillis();
        // 查询最近7天
        long startTime = endTime - WEEK_MILLIS;
        param.setStartTime(startTime);
        param.setEndTime(endTime);
        return param;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Shows exactly one of the data view and the empty view; the clear text is greyed out and
     * disabled when there is nothing to show.
     */
    private void setContentVisible(boolean hasData) {
        dataView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        emptyDataView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        clearText.setTextColor(getColor(
                hasData ? R.color.support_text_checked_color : R.color.slide_tv_color_gray));
        clearText.setEnabled(hasData);
    }

    private void queryHistory() {
        showWaitingScreen();
        String deviceMac = PreferenceStore.getString("mac");
        HwNetopenMobileSDK.getService(DPIService.class).queryUserHistoryAcceleration(deviceMac,
                buildQueryParam(), new Callback<List<HistoryAccelerateRecord>>() {
                    @Override
                    public void handle(List<HistoryAccelerateRecord> historyAccelerateRecords) {
                        dismissWaitingScreen();
                        if (historyAccelerateRecords == null || historyAccelerateRecords.isEmpty()) {
                            Logger.debug(TAG, "historyAccelerateRecords data is null");
                        } else {
                            dateGroups.addAll(groupByDate(historyAccelerateRecords));
                        }

                        refreshList();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // dateGroups is still empty here, so refreshList shows the empty view, and
                        // a toast shows the message for the error code.
                        dismissWaitingScreen();
                        refreshList();
                        ToastUtil.show(AccelerationRecordActivity.this,
                                ErrorMessageUtil.getErrorMessageFromApp(exception.getErrorCode()));
                        Logger.error(TAG, "queryUserHistoryAcceleration %s", exception.toString());
                    }
                });
    }

    private void refreshList() {
        if (dateGroups == null || dateGroups.isEmpty()) {
            setContentVisible(false);
        } else {
            setContentVisible(true);

            DateGroupAdapter adapter = new DateGroupAdapter(this, dateGroups);

            recordList.setAdapter(adapter);
            // All groups are expanded, and the group click listener returns true to consume the
            // tap, so a day cannot be collapsed.
            for (int i = 0; i < dateGroups.size(); i++) {
                recordList.expandGroup(i);
            }
            recordList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acceleration_record;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        clearText = findViewById(R.id.tv_clear);
        dataView = findViewById(R.id.data_view);
        emptyDataView = findViewById(R.id.empty_data_view);
        recordList = findViewById(R.id.acceleration_record_list);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        Intent intent = getIntent();
        // These keys match the extras put by AccelerationManageActivity.openRecord.
        userId = intent.getStringExtra("staId");
        appType = intent.getStringExtra("appType");

        queryHistory();
    }
}
