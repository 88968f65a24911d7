/*
 * RecyclerView adapter that shows one row per entry of checkedDays, labels row i with
 * DAY_ID_ORDER[i], and seeds each checkbox from checkedDays. Tapping a row flips its checkbox and
 * reports the position and new state to the OnDayCheckListener. The adapter never writes
 * checkedDays, so the listener must update it if later rebinds are to keep the choice.
 */
package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppResources;

public class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.DayViewHolder> {

    private OnDayCheckListener listener;

    /**
     * Sunday-first order, matching the INDEX_SUN..INDEX_SAT positions RebootTimerManager uses, so
     * row position equals day index.
     */
    private static final int[] DAY_ID_ORDER = new int[]{AppResources.StringRes.sun, AppResources.StringRes.mon,
            AppResources.StringRes.tue, AppResources.StringRes.wed, AppResources.StringRes.thu, AppResources.StringRes.fri,
            AppResources.StringRes.sat};

    public WeekDayAdapter(Context context, boolean[] checkedDays) {
        this.checkedDays = checkedDays;
        this.context = context;
    }

    /**
     * Held by reference, not copied, so writes the listener makes to this array appear on the next
     * bind.
     */
    private final boolean[] checkedDays;

    private final Context context;
    
    protected static class DayViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout selectLayout;
        private final CheckBox selectBox;
        private final TextView weekNameView;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            selectLayout = itemView.findViewById(AppResources.IdResources.select_layout);
            weekNameView = itemView.findViewById(AppResources.IdResources.week_name);
            selectBox = itemView.findViewById(AppResources.IdResources.select);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final DayViewHolder holder, int position) {
        holder.weekNameView.setText(context.getString(DAY_ID_ORDER[position]));
        holder.selectBox.setChecked(checkedDays[position]);
        // The click handler is reattached on every bind because holders are reused for other
        // positions.
        holder.selectLayout.setOnClickListener(v -> onItemClicked(holder, v));
    }

    private void onItemClicked(WeekDayAdapter.DayViewHolder holder, View v) {
        // With no listener a tap does nothing, not even toggling the box.
        if (listener != null) {
            holder.selectBox.setChecked(!holder.selectBox.isChecked());
            // getAdapterPosition is read at click time, so a holder rebound to another row reports
            // its current position.
            listener.onDayChecked(holder.getAdapterPosition(), holder.selectBox.isChecked());
        }
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout parameters from the item XML are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.week_day_select_item, null);
        return new DayViewHolder(view);
    }

    public interface OnDayCheckListener {
        void onDayChecked(int position, boolean status);
    }

    public void setOnDayCheckListener(OnDayCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Row count follows the array length, so the array must have at most seven entries to stay
        // within DAY_ID_ORDER.
        return checkedDays.length;
    }
    
    
}
