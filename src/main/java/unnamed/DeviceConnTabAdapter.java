/*
 * Shows one tab row per AccountTypeItem in a RecyclerView and marks a single selected row. The
 * adapter and every TabViewHolder share the same tabs list, so setDataList refills it in place and
 * holders read the new items when they are rebound. Selection moves either by a row click, which
 * first tells the OnTabSelectListener, or by setSelectedPosition. Both paths rebind the whole
 * list, so the old row loses its highlight and the new one gains it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页设备信息列表
 */

public class DeviceConnTabAdapter extends RecyclerView.Adapter<DeviceConnTabAdapter.TabViewHolder> {

    private final Context context;

    /**
     * Final and handed by reference to every holder in onCreateViewHolder, so setDataList changes
     * its contents in place and holders see the same items the adapter counts.
     */
    private final List<AccountTypeItem> tabs;

    /**
     * Starts at 0, so the first row shows as selected until a click or setSelectedPosition changes
     * it. It is not adjusted when setDataList swaps the items.
     */
    private int selectedPosition;

    private OnTabSelectListener tabSelectListener;

    public DeviceConnTabAdapter(Context context) {
        this.context = context;
        tabs = new ArrayList<>();
    }

    /**
     * The listener gets the position captured when the row was bound, while the stored selection
     * uses the holder's current layout position. The full rebind afterwards restyles every visible
     * row.
     */
    private void onTabClicked(int position, DeviceConnTabAdapter.TabViewHolder holder, View view) {
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(position);
        }
        selectedPosition = holder.getLayoutPosition();
        notifyDataSetChanged();
    }

    private void updateTabStyle(DeviceConnTabAdapter.TabViewHolder holder, int position) {
        // A selected row gets the theme color on both texts and a visible indicator line in the
        // same color. Any other row gets gray texts and a line removed with GONE. Both branches
        // set color and visibility again because a recycled holder keeps the styling of the row it
        // showed before.
        boolean selected = position == selectedPosition;
        int newColor = context.getColor(AppResources3.ColorResources.text_gray_v3);
        if (selected) {
            newColor = context.getColor(AppResources3.ColorResources.theme_color_v3);
            holder.indicatorLine.setBackgroundColor(newColor);
            holder.indicatorLine.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorLine.setVisibility(View.GONE);
        }
        holder.titleView.setTextColor(newColor);
        holder.subtitleView.setTextColor(newColor);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.bind(position);
        updateTabStyle(holder, position);
        // Set again on every bind so a recycled holder reports the position of the row it now
        // shows.
        holder.container.setOnClickListener(view -> onTabClicked(position, holder, view));
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(AppResources3.layout.ap_device_conn_tab_info, parent,
                        false), tabs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setDataList(List<AccountTypeItem> itemList) {
        tabs.clear();
        tabs.addAll(itemList);
        notifyDataSetChanged();
    }

    public interface OnTabSelectListener {
        void onTabSelected(int selectedPosition);
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;

        private final TextView titleView;

        private final TextView subtitleView;

        private final View indicatorLine;

        private final List<AccountTypeItem> tabItems;

        public TabViewHolder(@NonNull View itemView, List<AccountTypeItem> tabItems) {
            super(itemView);
            container = itemView.findViewById(AppResources3.IdResources.ll_device_status_title);
            titleView = itemView.findViewById(AppResources3.IdResources.tv_device_status_tab_title);
            subtitleView = itemView.findViewById(AppResources3.IdResources.tv_device_number_tab_subtitle);
            indicatorLine = itemView.findViewById(AppResources3.IdResources.pti_pager_indicator_line);
            this.tabItems = tabItems;
        }

        private void bind(int position) {
            AccountTypeItem item = tabItems.get(position);
            titleView.setText(item.getTitle());
            subtitleView.setText(String.valueOf(item.getIconRes()));
        }
    }
}
