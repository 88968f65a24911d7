/*
 * Shows a device's daily internet-duration limits, grouped so that weekdays sharing the same
 * duration form one row, and lets the user add, edit or delete a limit for a chosen set of
 * weekdays. Data comes in through TimeRestrictionViewModel observers: showDurationList drops "-1"
 * days, groups the rest into StringListHolder rows and hands them to the adapter, where
 * DurationViewHolder renders each one. The add button or a row tap opens the bottom dialog, whose
 * day boxes toggle a shared selected list. Confirm and delete both go through saveDuration to
 * viewModel.setDailyPeriods. Pull-to-refresh calls viewModel.setEnabled(deviceMac, true), and
 * deviceMac survives recreation through the "mac" key of the saved state.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.StringUtils;
import com.huawei.netopen.common.utils.ToastUtil;
import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources;
import unnamed.StringListHolder;

public class SurfingDurationSettingFragment extends Fragment {
    private static final String TAG = SurfingDurationSettingFragment.class.getSimpleName();

    /**
     * Order must match the dayBoxes arrays (Sun through Sat), because indexOf on this list picks
     * which box to highlight.
     */
    private static final List<String> WEEK_DAYS = Collections.unmodifiableList(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"));

    // duration value of a day that has no limit set
    private static final String NO_DURATION = "-1";

    /**
     * Sent as the duration when a limit is deleted or the picked value exceeds MAX_DURATION.
     */
    private static final int NO_VALUE = -1;

    /**
     * Picked durations above 650 are not sent as given; saveDuration replaces them with NO_VALUE.
     */
    private static final int MAX_DURATION = 650;

    private RefreshRecyclerView refreshRecyclerView;

    private PullRefreshAdapter pullRefreshAdapter;

    /**
     * Holds the most recently built dialog so that showDurationList can dismiss it when the view
     * model publishes a new list, for example after a save.
     */
    private CustomViewDialog customDialog;

    /**
     * Created in onCreateView before the observers are registered, so it is set by the time
     * showDurationList wraps rows in DurationItem.
     */
    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    /**
     * Set by the one-argument constructor; after recreation the no-argument constructor leaves it
     * null, so onCreateView restores it from the saved state.
     */
    private String deviceMac;

    /**
     * Obtained with the activity as owner, so this instance is shared with anything else in the
     * same activity that asks for it.
     */
    private TimeRestrictionViewModel viewModel;

    public SurfingDurationSettingFragment() {
    }

    public SurfingDurationSettingFragment(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * Keys a map by the duration string and collects each day under its key; "-1" days are
     * skipped. Example: Mon "60", Tue "60", Wed "-1", Thu "90" gives "60":[Mon, Tue] and
     * "90":[Thu]. Rows come from HashMap.values(), so their order is unspecified.
     */
    private List<StringListHolder> groupByDuration(List<SingleDayTimeDurationConfig> dailyList) {
        Map<String, StringListHolder> map = new HashMap<>();
        for (SingleDayTimeDurationConfig dailyDuration : dailyList) {
            if (NO_DURATION.equals(dailyDuration.getDuration())) {
                continue;
            }
            StringListHolder stringInListHolder;
            if (map.containsKey(dailyDuration.getDuration())) {
                stringInListHolder = map.get(dailyDuration.getDuration());
                stringInListHolder.getItems().add(dailyDuration.getDay());
            } else {
                stringInListHolder = new StringListHolder();
                stringInListHolder.setText(dailyDuration.getDuration());
                List<String> daysStr = new ArrayList<>();
                daysStr.add(dailyDuration.getDay());
                stringInListHolder.setItems(daysStr);
            }
            // For a key already present this stores the same holder again, so it only matters for
            // new keys.
            map.put(dailyDuration.getDuration(), stringInListHolder);
        }
        return new ArrayList<>(map.values());
    }

    /**
     * Example: a picked value of 700 for [Mon] is sent as NO_VALUE for Mon. ignoredDays is null
     * for add and delete and holds the removed days for an edit.
     */
    private void saveDuration(int duration, List<String> days, List<String> ignoredDays, boolean isDelete) {
        // deleting, or a duration above the maximum, clears the limit
        if (isDelete) {
            duration = NO_VALUE;
        } else if (duration > MAX_DURATION) {
            duration = NO_VALUE;
        }
        viewModel.setDailyPeriods(deviceMac, duration, days, ignoredDays);
    }

    /**
     * Resets all seven boxes to the gray style and then highlights each selected day. Strings not
     * in WEEK_DAYS are ignored. dayBoxes must be ordered Sun to Sat.
     */
    private void refreshDayBoxes(List<String> selected, TextView[] dayBoxes) {
        for (TextView dayBox : dayBoxes) {
            dayBox.setBackground(getContext().getDrawable(AppResources.drawable.bg_gray_card));
            dayBox.setTextColor(getContext().getColor(AppResources.color.text_gray_v3));
        }
        for (String day : selected) {
            if (WEEK_DAYS.contains(day)) {
                dayBoxes[WEEK_DAYS.indexOf(day)].setBackground(getContext()
                        .getDrawable(AppResources.drawable.week_select_status));
                dayBoxes[WEEK_DAYS.indexOf(day)].setTextColor(getContext().getColor(AppResources.color.theme_orange_v3));
            }
        }
    }

    /**
     * Returns the days in previous that are not in selected, keeping previous's order. Example:
     * previous [Mon, Tue, Wed] and selected [Tue, Fri] give [Mon, Wed].
     */
    private List<String> subtractDays(List<String> selected, List<String> previous) {
        List<String> result = new ArrayList<>();
        for (String day : previous) {
            if (!selected.contains(day)) {
                result.add(day);
            }
        }
        return result;
    }

    /**
     * True if at least one entry is not "-1". An empty list yields false. The loop does not stop
     * early, but the result is the same.
     */
    private boolean hasAnyDuration(List<SingleDayTimeDurationConfig> dailyList) {
        boolean hasDuration = false;
        for (SingleDayTimeDurationConfig dailyDuration : dailyList) {
            if (!NO_DURATION.equals(dailyDuration.getDuration())) {
                hasDuration = true;
            }
        }
        return hasDuration;
    }

    /**
     * Runs on every daily-durations emission. It stops the pull-to-refresh spinner, closes any
     * open dialog and replaces the whole data set. A null list, or one where every day is "-1",
     * passes an empty list to the adapter, which was built with an EmptyItem.
     */
    private void showDurationList(List<SingleDayTimeDurationConfig> durationList) {
        refreshRecyclerView.onRefreshComplete();

        if (customDialog != null) {
            customDialog.dismiss();
        }

        List<ListItem> items = new ArrayList<>();
        if (durationList != null && hasAnyDuration(durationList)) {
            List<StringListHolder> listHolders = groupByDuration(durationList);
            for (StringListHolder stringListHolder : listHolders) {
                items.add(new DurationItem(stringListHolder, viewHolderFactory));
            }
        }

        pullRefreshAdapter.setDataList(items);
        pullRefreshAdapter.notifyDataSetChanged();
    }

    /**
     * Only a failed save shows a message. A success is reflected only through the next list
     * emission.
     */
    private void onSettingResult(Boolean result) {
        if (!result) {
            ToastUtil.show(getContext(), getContext().getString(AppResources.StringIds.setting_fail));
        }
    }

    /**
     * Returns without acting when the fragment has no activity. Otherwise it casts the host to
     * UIActivity, so the host must be one.
     */
    private void toggleWaitingScreen(Boolean value) {
        if (getActivity() == null) {
            return;
        }

        if (value) {
            ((UIActivity) getActivity()).showWaitingScreen();
        } else {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    /**
     * The raw message is mapped through ErrorMessageUtil before being shown.
     */
    private void showToast(String message) {
        ToastUtil.show(getContext(), com.huawei.netopen.module.core.utils.ErrorMessageUtil.getErrorMessage(message));
    }

    private void onAddClick(View v) {
        showDurationDialog(true, null);
    }

    /**
     * Pull-to-refresh handler. The spinner is stopped only in showDurationList, so it keeps
     * spinning until the view model publishes durations.
     */
    private void reloadDurations() {
        viewModel.setEnabled(deviceMac, true);
    }

    /**
     * Each of the seven day handlers toggles its own fixed day key; the clicked View is not used.
     */
    private void onThursdayClick(TextView[] dayBoxes, List<String> selected, View v) {
        toggleDay(dayBoxes, selected, "Thu");
    }

    private void onFridayClick(TextView[] dayBoxes, List<String> selected, View v) {
        toggleDay(dayBoxes, selected, "Fri");
    }

    private void onSaturdayClick(TextView[] dayBoxes, List<String> selected, View v) {
        toggleDay(dayBoxes, selected, "Sat");
    }

    private void onSundayClick(TextView[] dayBoxes, List<String> selected, View v) {
        toggleDay(dayBoxes, selected, "Sun");
    }

    private void onMondayClick(TextView[] dayBoxes, List<String> selected, View v) {
        toggleDay(dayBoxes, selected, "Mon");
    }

    private void onTuesdayClick(TextView[] dayBoxes, List<String> selected, View v) {
        toggleDay(dayBoxes, selected, "Tue");
    }

    private void onWednesdayClick(TextView[] dayBoxes, List<String> selected, View v) {
        toggleDay(dayBoxes, selected, "Wed");
    }

    /**
     * An empty selection shows a toast and returns without saving. Example edit: previous [Mon,
     * Tue] and selected [Tue, Wed] send days [Tue, Wed] with ignoreDays [Mon] and the picker's
     * time.
     */
    private void onConfirmClick(List<String> selected, boolean isAdding, StringListHolder previous,
                                DurationHourAndMinutePicker durationPicker) {
        if (selected.isEmpty()) {
            ToastUtil.show(getContext(), AppResources.StringIds.select_one_at_lest);
            return;
        }

        // days that were removed from an edited period
        List<String> ignoreDays = null;
        // previous is null when adding, so it is read only on the edit path.
        if (!isAdding) {
            ignoreDays = subtractDays(selected, previous.getItems());
        }

        saveDuration(durationPicker.getTime(), selected, ignoreDays, false);
    }

    /**
     * Sends every day of the edited row with isDelete set, so saveDuration turns the parsed
     * duration into NO_VALUE. The delete icon is visible only in edit mode, where previous is
     * non-null.
     */
    private void onDeleteClick(StringListHolder previous) {
        saveDuration(StringUtils.stringToInt(previous.getText()), previous.getItems(), null, true);
    }

    /**
     * Inflates a new dialog view on each call. When editing, the picker starts at the row's parsed
     * duration and selected is a new list copied from the row. The day-box lambdas and the confirm
     * lambda all capture that same selected list, so confirm sees every toggle.
     */
    private void showDurationDialog(boolean isAdding, StringListHolder previous) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(AppResources.layout.view_set_duration, null);

        DurationHourAndMinutePicker durationPicker = customView.findViewById(AppResources.IdResources.time_duration);
        TextView sunBox = customView.findViewById(AppResources.IdResources.sunday_box);
        TextView monBox = customView.findViewById(AppResources.IdResources.mon_box);
        TextView tueBox = customView.findViewById(AppResources.IdResources.tue_box);
        TextView wedBox = customView.findViewById(AppResources.IdResources.wed_box);
        TextView thuBox = customView.findViewById(AppResources.IdResources.thu_box);
        TextView friBox = customView.findViewById(AppResources.IdResources.fri_box);
        TextView satBox = customView.findViewById(AppResources.IdResources.sat_box);

        // Same Sun-to-Sat order as WEEK_DAYS, which refreshDayBoxes relies on for indexing.
        TextView[] dayBoxes = new TextView[]{sunBox, monBox, tueBox, wedBox, thuBox, friBox, satBox};

        List<String> selected;
        if (isAdding) {
            selected = new ArrayList<>();
        } else {
            durationPicker.setTime(StringUtils.stringToInt(previous.getText()));
            selected = new ArrayList<>(previous.getItems());
        }

        refreshDayBoxes(selected, dayBoxes);

        sunBox.setOnClickListener(v -> onSundayClick(dayBoxes, selected, v));
        monBox.setOnClickListener(v -> onMondayClick(dayBoxes, selected, v));
        tueBox.setOnClickListener(v -> onTuesdayClick(dayBoxes, selected, v));
        wedBox.setOnClickListener(v -> onWednesdayClick(dayBoxes, selected, v));
        thuBox.setOnClickListener(v -> onThursdayClick(dayBoxes, selected, v));
        friBox.setOnClickListener(v -> onFridayClick(dayBoxes, selected, v));
        satBox.setOnClickListener(v -> onSaturdayClick(dayBoxes, selected, v));

        buildDialog(isAdding, customView, selected, durationPicker, previous);
    }

    private void buildDialog(boolean isAdding, View customView, List<String> selected,
                             DurationHourAndMinutePicker durationPicker, StringListHolder previous) {
        // The title and the delete icon depend on the mode, and the dialog sits at the bottom of
        // the screen. Assigning the field replaces any earlier dialog reference, so only the
        // latest one is dismissed by showDurationList.
        customDialog = new CustomViewDialog.Builder(getContext()).setTitle(isAdding ? AppResources.StringIds.add_duration : AppResources.StringIds.edit_duration).setCustomView(customView)
                .setDeleteIconVisible(!isAdding).setDialogDismissFlag(false).setGravity(Gravity.BOTTOM).setTitleGravity(Gravity.START)
                .setPositiveText(getString(AppResources.StringIds.confirm))
                .setPositiveClinkListener(() -> onConfirmClick(selected, isAdding, previous, durationPicker))
                .setNegativeText(getString(AppResources.StringIds.cancel))
                .setDeleteClickListener(() -> onDeleteClick(previous)).build();
        customDialog.show();
    }

    /**
     * Removes the day if present and adds it otherwise, so selected ends up in click order and has
     * no duplicates. All boxes are then restyled.
     */
    private void toggleDay(TextView[] dayBoxes, List<String> current, String day) {
        if (current.contains(day)) {
            current.remove(day);
        } else {
            current.add(day);
        }
        refreshDayBoxes(current, dayBoxes);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Restores the MAC saved in onSaveInstanceState, because the constructor argument is lost
        // when the system recreates the fragment.
        if (savedInstanceState != null) {
            deviceMac = savedInstanceState.getString("mac");
        }

        View gatewayTimezoneLayout = inflater.inflate(AppResources.layout.fragment_surfing_time_manage, container,
                false);
        HwButton addTimeSetting = gatewayTimezoneLayout.findViewById(AppResources.IdResources.add_time_setting);

        refreshRecyclerView = gatewayTimezoneLayout.findViewById(AppResources.IdResources.surfing_time_refresh);
        // With a zero change duration, rebinding after notifyDataSetChanged applies without a
        // change animation.
        RecyclerView.ItemAnimator itemAnimator = refreshRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        pullRefreshAdapter = new PullRefreshAdapter(new EmptyItem(AppResources.StringIds.widget_text_nodata, AppResources.drawable.no_record));
        refreshRecyclerView.setLayoutManager(linearLayoutManager);
        refreshRecyclerView.setAdapter(pullRefreshAdapter);

        // Each row holder is inflated with the parent's context, without attaching it, so the
        // RecyclerView can add it itself.
        viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<DurationItem> createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
                return new DurationViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(AppResources.layout.item_duration_period_setting, viewGroup, false));
            }
        };

        // The observers are bound to the view lifecycle, so they stop delivering when this
        // fragment's view is destroyed.
        viewModel = new ViewModelProvider(requireActivity()).get(TimeRestrictionViewModel.class);
        viewModel.getDailyDurations().observe(getViewLifecycleOwner(), this::showDurationList);
        viewModel.getDurationResult().observe(getViewLifecycleOwner(), this::onSettingResult);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::toggleWaitingScreen);
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), this::showToast);

        addTimeSetting.setOnClickListener(this::onAddClick);

        refreshRecyclerView.setOnRefreshListener(TAG, this::reloadDurations);

        return gatewayTimezoneLayout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the same "mac" key that onCreateView reads back.
        outState.putString("mac", deviceMac);
        super.onSaveInstanceState(outState);
    }

    /**
     * List item that carries one grouped period: the duration text plus the days that share it.
     */
    protected static class DurationItem extends ListItem {
        private final StringListHolder period;

        public DurationItem(StringListHolder period, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.period = period;
        }

        public StringListHolder getPeriod() {
            return period;
        }
    }

    /**
     * Inner class so that binding can call the fragment's refreshDayBoxes and showDurationDialog.
     */
    private class DurationViewHolder extends ViewHolder<DurationItem> {
        private final LinearLayout timeLayout;

        private final TextView currentTime;

        private final TextView sunBox;

        private final TextView monBox;

        private final TextView tueBox;

        private final TextView wedBox;

        private final TextView thuBox;

        private final TextView friBox;

        private final TextView satBox;

        public DurationViewHolder(@NonNull View itemView) {
            super(itemView);
            timeLayout = itemView.findViewById(AppResources.IdResources.ll_time_layout);
            currentTime = itemView.findViewById(AppResources.IdResources.current_time);
            SwitchButton settingSwitch = itemView.findViewById(AppResources.IdResources.setting_switch);
            // The row layout has a switch that this screen hides.
            settingSwitch.setVisibility(View.GONE);

            sunBox = itemView.findViewById(AppResources.IdResources.sun_box);
            monBox = itemView.findViewById(AppResources.IdResources.mon_box);
            tueBox = itemView.findViewById(AppResources.IdResources.tue_box);
            wedBox = itemView.findViewById(AppResources.IdResources.wed_box);
            thuBox = itemView.findViewById(AppResources.IdResources.thu_box);
            friBox = itemView.findViewById(AppResources.IdResources.fri_box);
            satBox = itemView.findViewById(AppResources.IdResources.sat_box);
        }

        private void editDuration(StringListHolder stringListHolder, View v) {
            showDurationDialog(false, stringListHolder);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int index, List<Object> payloads) {
            super.bindViewHolder(adapter, index, payloads);
            StringListHolder durationPeriod = mItem.getPeriod();
            this.currentTime.setText(DateUtil.calculateTime(getContext(), durationPeriod.getText()));

            TextView[] dayBoxes = new TextView[]{sunBox, monBox, tueBox, wedBox, thuBox, friBox, satBox};

            List<String> days = durationPeriod.getItems();
            refreshDayBoxes(days, dayBoxes);

            this.timeLayout.setOnClickListener(v -> editDuration(durationPeriod, v));
        }
    }
}
