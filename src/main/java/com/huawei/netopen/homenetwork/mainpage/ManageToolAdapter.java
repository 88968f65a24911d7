/*
 * Shows management tools as RecyclerView rows with an icon and a title, and passes taps to a
 * single listener. Binding also has two side effects: the title of the item named
 * "segmentTestSpeed" is written to the application object's user name, and when the stored
 * language is "ru" the row height is raised to a larger dimension. Which row layout is inflated
 * depends on the build flavour, and both layouts must provide the three ids the view holder looks
 * up, or binding fails on a null view.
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

import com.huawei.netopen.homenetwork.common.application.BaseApplication;
import com.huawei.netopen.homenetwork.common.entity.ToolItem;
import com.huawei.netopen.module.core.utils.FlavorUtil;

import java.util.List;

import unnamed.AppResources;
import unnamed.PreferenceStore;

/**
 * Network Tool Adapter
 */
public class ManageToolAdapter extends RecyclerView.Adapter<ManageToolAdapter.ManageToolViewHolder> {
    private final List<ToolItem> items;

    /**
     * Null until setListener is called; taps made before then are dropped.
     */
    private OnItemClickListener listener;

    public ManageToolAdapter(List<ToolItem> items) {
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
    public void onBindViewHolder(@NonNull ManageToolViewHolder holder, int position) {
        ToolItem item = items.get(position);
        // A plugin icon file path takes priority over the resource id; a file that cannot be
        // decoded gives a null bitmap and an empty image.
        if (item.getPluginIconPath() != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(item.getPluginIconPath());
            holder.icon.setImageBitmap(bitmap);
        } else {
            holder.icon.setImageResource(item.getIconResourceId());
        }
        holder.title.setText(item.getTitle());
        // Runs on every bind of that item, so the value is written again each time the row comes
        // back into view.
        if ("segmentTestSpeed".equals(item.getName())) {
            BaseApplication.getInstance().setUserName(item.getTitle());
        }
        // The language is read from the preference store on every bind; the int cast truncates the
        // dimension's pixel value, for example 78.75 becomes 78.
        if ("ru".equals(PreferenceStore.getString("LanguageType"))) {
            // The cast assumes the row's parent is a LinearLayout, since its layout params must be
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.pluginItem.getLayoutParams();
            layoutParams.height = (int)BaseApplication.getInstance().getResources().getDimension(AppResources.dimen.list_height_78);
            holder.pluginItem.setLayoutParams(layoutParams);
        }
        holder.pluginItem.setOnClickListener(view -> notifyItemClick(item, view));
    }

    @Override
    @NonNull
    public ManageToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Chosen per holder at inflation time; viewType is not used, so every row in one build
        // uses the same layout.
        if (FlavorUtil.isWefttr()) {
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.net_manage_wefttr_item_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(AppResources.layout.net_manage_item_view, parent, false);
        }
        return new ManageToolViewHolder(view);
    }

    public void setListener(OnItemClickListener listener) {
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

    protected static class ManageToolViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;

        private final TextView title;

        private final LinearLayout pluginItem;

        public ManageToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(AppResources.id.net_manage_icon);
            title = itemView.findViewById(AppResources.id.net_manage_title);
            pluginItem = itemView.findViewById(AppResources.id.manage_plugin_item);
        }
    }
}
