/*
 * Bottom-anchored dialog fragment for choosing a start time, an end time and a set of weekdays.
 * newInstance packs the initial values into the arguments, and onViewCreated reads them back,
 * fills the two pickers and builds a seven-entry weekday adapter that starts on Sunday. A checkbox
 * labelled with the one-time string is kept opposite to the weekday selection, and checking it
 * clears the selected days. The positive button checks that the start is before the end, passes
 * both times and the sorted weekday positions to the listener, then dismisses; the negative button
 * only dismisses.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.ont.parentscontrol.view.time.HourAndMinutePicker;
import com.huawei.netopen.module.core.utils.CompareUtils;
import com.huawei.netopen.module.core.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppResources;
import unnamed.WeekdayAdapter;
import unnamed.ViewSkinHelper;

public class PickTimeDialog extends DialogFragment implements View.OnClickListener {

    private HourAndMinutePicker startPicker;

    private HourAndMinutePicker endPicker;

    private CheckBox selectAllCheckBox;

    private ListViewForScrollView weekList;

    private WeekdayAdapter weekAdapter;

    private OnTimeSelectedListener listener;

    /**
     * Filled from the arguments in onViewCreated before initViews pushes it into the start picker;
     * it stays null if the arguments lack it.
     */
    private String startTime;

    private String endTime;

    private void initViews(View view) {
        startPicker = (HourAndMinutePicker) view.findViewById(AppResources.id.start_time);
        endPicker = (HourAndMinutePicker) view.findViewById(AppResources.id.end_time);

        TextView oneTimeHint = (TextView) view.findViewById(AppResources.id.tv_name);
        // This tv_name row is the one-time option, and cb_select below is its checkbox.
        oneTimeHint.setText(AppResources.string.parent_control_once);
        oneTimeHint.setTextColor(Color.BLACK);

        ((TextView) view.findViewById(AppResources.id.title)).setText(AppResources.string.parent_control_set_internet_access_period);

        startPicker.setTime(startTime);
        endPicker.setTime(endTime);

        weekList = (ListViewForScrollView) view.findViewById(AppResources.id.lv_week);
        TextView tvPositive = (TextView) view.findViewById(AppResources.id.tv_popup_ip_setting_positive);
        TextView tvNegative = (TextView) view.findViewById(AppResources.id.tv_popup_ip_setting_negative);
        tvPositive.setOnClickListener(this);
        tvNegative.setOnClickListener(this);
        selectAllCheckBox = (CheckBox) view.findViewById(AppResources.id.cb_select);
    }

    /**
     * Callback from the weekday adapter that sets the checkbox to the opposite of the reported
     * flag; once onViewCreated attaches the change listener, a change to checked here also runs
     * onSelectAllChanged.
     */
    private void updateSelectAll(boolean isEmpty) {
        if (selectAllCheckBox != null) {
            selectAllCheckBox.setChecked(!isEmpty);
        }
    }

    /**
     * Only checking reacts: the weekdays are cleared so the one-time choice and a weekday
     * selection never stand together, while unchecking leaves the selection as it is.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && weekAdapter != null) {
            weekAdapter.clearSelection();
        }
    }

    public static PickTimeDialog newInstance(String startTime, String endTime, List<Integer> weekNums) {
        PickTimeDialog dialogFragment = new PickTimeDialog();
        Bundle args = new Bundle();
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        // putIntegerArrayList needs an ArrayList, so the caller's list is copied into one.
        args.putIntegerArrayList("weeks", new ArrayList<>(weekNums));
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar; the window feature is requested before the inflated view
        // is given to the dialog.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(AppResources.layout.layout_pick_time, container, false);
        LinearLayout layoutTime = (LinearLayout) view.findViewById(AppResources.id.one_time_layout);
        if (ScreenUtil.isRtl()) {
            layoutTime.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        ViewSkinHelper.apply(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so it is stretched to full width along the bottom edge,
        // with a transparent background that lets the layout's own background show.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            startTime = arguments.getString("startTime");
            endTime = arguments.getString("endTime");
        }
        initViews(view);
        if (ScreenUtil.isRtl()) {
            weekList.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // Adapter positions follow this Sunday-to-Saturday order and are the numbers in weekNums,
        // e.g. Monday and Friday are [1, 5].
        List<String> weekText = new ArrayList<>();
        weekText.add(getResources().getString(AppResources.string.sun));
        weekText.add(getResources().getString(AppResources.string.mon));
        weekText.add(getResources().getString(AppResources.string.tue));
        weekText.add(getResources().getString(AppResources.string.wed));
        weekText.add(getResources().getString(AppResources.string.thu));
        weekText.add(getResources().getString(AppResources.string.fri));
        weekText.add(getResources().getString(AppResources.string.sat));
        weekAdapter = new WeekdayAdapter(getActivity(), weekText);
        weekAdapter.setOnSelectionChangedListener(this::updateSelectAll);
        List<Integer> weekNums = arguments.getIntegerArrayList("weeks");
        // With no weekdays the one-time checkbox starts checked; the change listener is not
        // attached yet, so nothing is cleared.
        if (weekNums == null || weekNums.isEmpty()) {
            selectAllCheckBox.setChecked(true);
        } else {
            weekAdapter.setSelectedPositions(weekNums);
        }
        weekList.setAdapter(weekAdapter);
        // Attached last so that setting up the initial state does not trigger a clear.
        selectAllCheckBox.setOnCheckedChangeListener(this::onSelectAllChanged);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tv_popup_ip_setting_positive) {
            // If the pickers are missing or the start time is not before the end time, a format
            // toast is shown and the dialog stays open.
            if (startPicker == null || endPicker == null || !CompareUtils.isTimeBefore(startPicker.getTime(), endPicker.getTime())) {
                ToastUtil.show(getContext(), getString(AppResources.string.parent_control_set_time_farmat_error));
                return;
            }
            List<Integer> weekNums = new ArrayList<>();
            // A checked one-time box leaves weekNums empty; otherwise the positions are sorted
            // ascending, so a selection made as [5, 1] is reported as [1, 5].
            if (selectAllCheckBox != null && !selectAllCheckBox.isChecked() && weekAdapter != null) {
                weekNums.addAll(weekAdapter.getSelectedPositions());
                Collections.sort(weekNums, (o1, o2) -> o1 - o2);
            }
            if (listener != null) {
                listener.onTimeSelected(startPicker.getTime(), endPicker.getTime(), weekNums);
            }
        } else if (v.getId() != AppResources.id.tv_popup_ip_setting_negative) {
            return;
        }
        // Reached after a successful confirm and after a cancel.
        dismiss();
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String startTime, String endTime, List<Integer> weekNums);
    }
}
