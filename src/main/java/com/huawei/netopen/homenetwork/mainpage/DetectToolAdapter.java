/*
 * Feeds a RecyclerView with one row per ToolItem, showing an icon, a title and the item's tips
 * joined into one line, and passes row taps to a single registered listener. onCreateViewHolder
 * inflates the row layout and the view holder looks up its child views once; onBindViewHolder then
 * fills them from the item at the given position. The list given to the constructor is kept by
 * reference, so row count and binding read whatever it holds at call time.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.common.entity.ToolItem;

import java.util.List;

import unnamed.AppResources;

/**
 * Network Detect Tool Adapter
 */
public class DetectToolAdapter extends RecyclerView.Adapter<DetectToolAdapter.DetectToolViewHolder> {
    /**
     * Held by reference, not copied; RecyclerView positions index straight into it.
     */
    private final List<ToolItem> items;

    /**
     * Null until setListener is called; taps made before then are dropped.
     */
    private DetectToolAdapter.OnItemClickListener listener;

    public DetectToolAdapter(List<ToolItem> items) {
        this.items = items;
    }

    /**
     * The view argument is not used; only the item reaches the listener.
     */
    private void notifyItemClick(ToolItem item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DetectToolViewHolder holder, int position) {
        ToolItem item = items.get(position);
        // A plugin icon file path takes priority over the built-in resource id; decodeFile returns
        // null for a file it cannot decode, which leaves the ImageView without an image.
        if (item.getPluginIconPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(item.getPluginIconPath());
            holder.icon.setImageBitmap(bitmap);
        } else {
            holder.icon.setImageResource(item.getIconResourceId());
        }
        holder.title.setText(item.getTitle());
        // Joins the tip map's values: the collection's toString gives "[a, b]", and removing the
        // brackets leaves "a, b". Brackets inside the tip text itself are removed too.
        holder.tip.setText(item.getTips().values().toString().replace("[", "").replace("]", ""));
        // The lambda captures this row's item, so each rebind replaces the listener with one for
        // the new item.
        holder.pluginItem.setOnClickListener(view -> notifyItemClick(item, view));
        // Only the final row has its divider hidden.
        if (position == items.size() - 1) {
            holder.splitLine.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public DetectToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.net_detect_item_view, parent, false);
        return new DetectToolViewHolder(view);
    }

    public void setListener(DetectToolAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Network Tool Interface of click function
     */
    public interface OnItemClickListener {
        void onItemClick(ToolItem item);
    }

    protected static class DetectToolViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView title;

        private final TextView tip;

        private final View splitLine;

        private final LinearLayout pluginItem;

        public DetectToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(AppResources.id.net_manage_icon);
            title = itemView.findViewById(AppResources.id.net_manage_title);
            tip = itemView.findViewById(AppResources.id.net_manage_tip);
            splitLine = itemView.findViewById(AppResources.id.net_tool_split_line);
            pluginItem = itemView.findViewById(AppResources.id.manage_plugin_item);
        }
    }
}
