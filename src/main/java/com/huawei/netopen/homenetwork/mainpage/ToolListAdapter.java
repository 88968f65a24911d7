/*
 * Supplies tool rows to a ListView-style widget through BaseAdapter, using the convert-view
 * pattern: a new row is inflated and its holder stored as the view's tag, and a reused row gets
 * its holder back from that tag. Each row shows the item's icon and title and passes taps to a
 * single listener.
 */
package com.huawei.netopen.homenetwork.mainpage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.homenetwork.common.entity.ToolItem;

import java.util.List;

import unnamed.AppResources;

/**
 * Network Tool Adapter
 *
 */
public class ToolListAdapter extends BaseAdapter {
    private final List<ToolItem> items;

    /**
     * Null until setListener is called; taps made before then are dropped.
     */
    private ToolListAdapter.OnItemClickListener listener;

    public ToolListAdapter(List<ToolItem> items) {
        this.items = items;
    }

    private void notifyItemClick(ToolItem item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public void setListener(ToolListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows; getItem and getView index the list directly, so they rely
        // on positions staying below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row's place in the list, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolListViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent view, so the root layout parameters in the row XML are not
            // checked against the list.
            convertView = View.inflate(parent.getContext(), AppResources.layout.net_manage_item_view, null);
            holder = new ToolListViewHolder(convertView);
            // The tag is the only link back to the holder, so any reused convertView must be one
            // this adapter created.
            convertView.setTag(holder);
        } else {
            holder = (ToolListViewHolder)convertView.getTag();
        }
        ToolItem item = items.get(position);
        // A plugin icon file path takes priority over the resource id; a file that cannot be
        // decoded leaves the image empty.
        if (item.getPluginIconPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(item.getPluginIconPath());
            holder.icon.setImageBitmap(bitmap);
        } else {
            holder.icon.setImageResource(item.getIconResourceId());
        }
        holder.title.setText(item.getTitle());
        // Setting the listener again on every call keeps a reused row from reporting the item it
        // showed before.
        holder.pluginItem.setOnClickListener(view -> notifyItemClick(item, view));
        return convertView;
    }

    /**
     * Network Tool Interface of click function
     */
    public interface OnItemClickListener {
        void onItemClick(ToolItem item);
    }

    /**
     * Extends RecyclerView.ViewHolder only to hold the view references; here it lives in the
     * view's tag rather than being managed by a RecyclerView.
     */
    protected static class ToolListViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView title;

        private final LinearLayout pluginItem;

        public ToolListViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(AppResources.id.net_manage_icon);
            title = itemView.findViewById(AppResources.id.net_manage_title);
            pluginItem = itemView.findViewById(AppResources.id.manage_plugin_item);
        }
    }
}
