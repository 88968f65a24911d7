/*
 * Lets the user build a list of timed control segments, each with a start time, an end time and a
 * set of weekdays. Segments arriving in the launching intent are copied into a working list that
 * backs the adapter. Tapping a row edits it in a PickTimeDialog, a long press deletes it after
 * confirmation, and the top-right button adds a new one. In edit mode the confirm button returns
 * the list as this activity's result. Otherwise it stores the list in the template's attached
 * template, enables it, and opens ForbidWebActivity with request code 2000, and an OK result from
 * that screen also closes this one with OK.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.PickTimeDialog;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.entity.ControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RepeatMode;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.ControlSegmentAdapter;
import unnamed.WeekDays;

public class SettingsTimeActivity extends UIActivity {

    /**
     * Intent key under which the segment list arrives and, in edit mode, is sent back in the
     * result.
     */
    public static final String TIME_LIST_EXTRA = "time_list";

    private ImageView addButton;

    private ListView timeListView;

    private TextView nextButton;

    /**
     * Segments read from the launching intent, or null when the extra is absent; they are only
     * copied from here, never edited through this field.
     */
    private List<ControlSegment> initialSegments;

    /**
     * Working list shared with the adapter; adds, edits and deletes change it in place and then
     * call notifyDataSetChanged, so the adapter must be built over this same instance.
     */
    private List<ControlSegment> segments;

    /**
     * Read from the "template" extra and used only on the non-edit submit path.
     */
    private ControlTemplate template;

    private ControlSegmentAdapter adapter;

    /**
     * From the "is_edit" extra, defaulting to false; it picks the button label and what
     * submitSegments does with the list.
     */
    private boolean isEdit;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_settings_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // initViews must run first because it finds the views and reads the intent extras that
        // initAdapter and bindListeners depend on.
        initViews();
        initAdapter();
        bindListeners();
        initAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2000 is the request code used when submitSegments opens ForbidWebActivity; success there
        // is passed on as OK with no data.
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void editSegment(ControlSegment controlSegment, int position) {
        // The dialog starts from this segment's times and its weekday set turned into an index
        // list, and its callback writes back into the same list position.
        PickTimeDialog pickTimeDialog = PickTimeDialog.newInstance(controlSegment.getStartTime(), controlSegment.getEndTime(), WeekDays.toIndexList(controlSegment.getDayOfWeeks()));

        pickTimeDialog.setOnTimeSelectedListener((startTime, endTime, weekNums) -> updateSegment(position, startTime, endTime, weekNums));
        pickTimeDialog.show(getSupportFragmentManager(), "show");
    }

    private void initAdapter() {
        // The new list means adds and deletes never touch the intent's list, but addAll shares the
        // ControlSegment objects, so fillSegment edits change them in both lists.
        segments = new ArrayList<>();
        if (initialSegments != null && !initialSegments.isEmpty()) {
            segments.addAll(initialSegments);
        }
        adapter = new ControlSegmentAdapter(this, segments, true);
        timeListView.setAdapter(adapter);
    }

    private void bindListeners() {
        addButton.setOnClickListener(this::onAddClick);
        nextButton.setOnClickListener(this::onNextClick);
        timeListView.setOnItemClickListener(this::onItemClick);
        timeListView.setOnItemLongClickListener(this::onItemLongClick);
    }

    private void initViews() {
        ((TextView) findViewById(AppResources.id.iv_top_title)).setText(AppResources.string.parent_control_set_internet_access_period);
        ((ImageView) findViewById(AppResources.id.iv_top_left)).setOnClickListener(this::onBackClick);

        addButton = (ImageView) findViewById(AppResources.id.iv_top_right);
        addButton.setImageResource(AppResources.drawable.ic_public_add);
        addButton.setVisibility(View.VISIBLE);

        timeListView = (ListView) findViewById(AppResources.id.devices_list);
        nextButton = (TextView) findViewById(AppResources.id.btn_next);
        // Returns null when the extra is missing, which initAdapter handles by starting with an
        // empty list.
        initialSegments = getIntent().getParcelableArrayListExtra(TIME_LIST_EXTRA);
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        template = getIntent().getParcelableExtra("template");
        nextButton.setText(getString(isEdit ? AppResources.string.confirm : AppResources.string.next));
    }

    private void submitSegments() {
        // An empty list cannot be submitted; the toast reuses the screen title string as the hint.
        if (segments == null || segments.isEmpty()) {
            ToastUtil.show(this, getString(AppResources.string.parent_control_set_internet_access_period));
            return;
        }

        if (isEdit) {
            // The result carries a separate ArrayList snapshot rather than the list the adapter
            // holds.
            ArrayList<ControlSegment> controlSegments = new ArrayList<>(segments);
            Intent data = new Intent();
            data.putExtra(TIME_LIST_EXTRA, controlSegments);
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }

        // In the non-edit path the live list is stored on the template by reference, and the
        // template is enabled before it is passed on.
        template.getAttachTemplate().setControlList(segments);
        Intent forbidIntent = new Intent(this, ForbidWebActivity.class);
        template.getAttachTemplate().setEnable(true);
        forbidIntent.putExtra("template", template);
        startActivityForResult(forbidIntent, 2000);
    }

    /**
     * position comes from the row that was tapped when the dialog opened; the segment at that
     * index is changed in place.
     */
    private void updateSegment(int position, String startTime, String endTime, List weekNums) {
        ControlSegment controlSegment = segments.get(position);
        fillSegment(controlSegment, startTime, endTime, weekNums);
        adapter.notifyDataSetChanged();
    }

    private void onAddClick(View v) {
        showAddDialog();
    }

    private void onNextClick(View v) {
        submitSegments();
    }

    private void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ControlSegment item = (ControlSegment) parent.getAdapter().getItem(position);
        editSegment(item, position);
    }

    private boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        showDeleteDialog(position);
        // Returning true consumes the long press, so the row's normal click is not also fired.
        return true;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void addSegment(String startTime, String endTime, List weekNums) {
        ControlSegment controlSegment = new ControlSegment();
        fillSegment(controlSegment, startTime, endTime, weekNums);
        segments.add(controlSegment);
        adapter.notifyDataSetChanged();
    }

    private void fillSegment(ControlSegment controlSegment, String startTime, String endTime, List<Integer> weekNums) {
        controlSegment.setStartTime(startTime);
        controlSegment.setEndTime(endTime);
        // An empty weekday list marks a one-time segment (NO_REPEAT); any chosen day makes it
        // WEEKLY, e.g. [1, 5] gives WEEKLY with those two days converted by WeekDays.toWeekDaySet.
        controlSegment.setRepeatMode(weekNums.isEmpty() ? RepeatMode.NO_REPEAT : RepeatMode.WEEKLY);
        controlSegment.setDayOfWeeks(WeekDays.toWeekDaySet(weekNums));
    }

    private void showDeleteDialog(final int position) {
        DialogUtil.showCommonDialog(this, AppResources.string.notice, AppResources.string.delete_time, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // position was captured when the dialog opened, and the row is removed only when
                // the user confirms.
                SettingsTimeActivity.this.segments.remove(position);
                SettingsTimeActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    private void showAddDialog() {
        // At most 8 segments: with 8 already in the list, pressing add shows a toast and opens no
        // dialog; editing existing rows is not limited.
        if (segments.size() >= 8) {
            ToastUtil.show(this, getString(AppResources.string.maximum_of_8_times));
            return;
        }

        // New segments default to 07:00–23:00 with no weekdays, so the dialog opens with the
        // one-time checkbox checked.
        PickTimeDialog pickTimeDialog = PickTimeDialog.newInstance("07:00", "23:00", new ArrayList<>());
        pickTimeDialog.setOnTimeSelectedListener((startTime, endTime, weekNums) -> addSegment(startTime, endTime, weekNums));
        pickTimeDialog.show(getSupportFragmentManager(), "show");
    }
}
