/*
 * A header row in the app-control list that stands for one named group of AppItems and carries a
 * select-all checkbox. Its enabled flag starts true only when every app in the group is enabled.
 * Toggling the group, by the checkbox or by the row, writes the new state into each AppItem and
 * then passes the whole list to AppManageAdapter.onAppsChanged, which hands it to the fragment.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.AppResources3;

/**
 * 应用控制任务的UI列表分组项
 */
public class AppGroupItem extends ListItem {
    /**
     * A single static factory shared by every group item, which inflates the group row layout for
     * the RecyclerViewAdapter.
     */
    private static RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public GroupViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View viewRoot = inflater.inflate(AppResources3.layout.activity_app_manage_class_config_group_item, parent, false);

            return new GroupViewHolder(viewRoot);
        }
    };

    private final String name;

    private final String category;

    /**
     * The same AppItem objects shown as child rows, so the select-all changes reach them directly.
     */
    private final List<AppItem> apps;

    private boolean enabled;

    public AppGroupItem(final String name, final String category, final List<AppItem> apps) {
        super(viewHolderFactory);
        this.name = name;
        this.category = category;
        this.apps = apps;

        int checkedCount = 0;
        for (AppItem iter : apps) {
            if (iter.isEnabled()) {
                checkedCount++;
            }
        }
        // An empty list gives 0 == 0, so a group with no apps starts as enabled.
        this.enabled = (checkedCount == apps.size());
    }

    public String getCategory() {
        return category;
    }

    public List<AppItem> getApps() {
        return apps;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only sets the group's flag, without touching the child apps. The view holder's click
     * handlers do that propagation.
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    private static class GroupViewHolder extends ViewHolder<AppGroupItem> {
        private final TextView nameView;

        private final CheckBox selectAllBox;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(AppResources3.IdResources.tx_group_name);
            selectAllBox = itemView.findViewById(AppResources3.IdResources.cb_select_all);
        }

        /**
         * Looks up a string resource named name + "_" + category; for example "top" and "video"
         * give "top_video". An identifier of 0 means there is no such resource, so the raw name is
         * shown.
         */
        private String getDisplayName(final Context context) {
            Resources r = context.getResources();
            String strPkg = context.getPackageName();

            final String strName = mItem.getName() + "_" + mItem.getCategory();
            final int textId = r.getIdentifier(strName, "string", strPkg);
            if (textId == 0) {
                return mItem.getName();
            }

            return context.getString(textId);
        }

        /**
         * Flips the group flag, makes every child match it, and then notifies the fragment with
         * the full list. This happens only when the adapter is an AppManageAdapter.
         */
        private void onSelectAllClicked(final RecyclerViewAdapter adapter, final View view) {
            mItem.setEnabled(!mItem.isEnabled());
            selectAllBox.setChecked(mItem.isEnabled());

            for (AppItem iter : mItem.getApps()) {
                iter.setEnabled(mItem.isEnabled());
            }

            if (adapter instanceof AppManageAdapter) {
                AppManageAdapter appManageAdapter = (AppManageAdapter) adapter;

                appManageAdapter.onAppsChanged(mItem.getApps());
            }
        }

        @Override
        protected void bindViewHolder(final RecyclerViewAdapter adapter,
                                      final int position,
                                      final List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);

            final Context context = itemView.getContext();
            nameView.setText(getDisplayName(context));
            selectAllBox.setChecked(mItem.isEnabled());
            // Rebound on every bind so that the lambda uses the current adapter and bound item.
            selectAllBox.setOnClickListener(v -> onSelectAllClicked(adapter, v));
        }

        @Override
        protected void handleViewClicked(final RecyclerViewAdapter adapter, final View v) {
            mItem.setEnabled(!mItem.isEnabled());
            selectAllBox.setChecked(mItem.isEnabled());

            for (AppItem iter : mItem.getApps()) {
                iter.setEnabled(mItem.isEnabled());
            }

            if (adapter instanceof AppManageAdapter) {
                AppManageAdapter appManageAdapter = (AppManageAdapter) adapter;

                appManageAdapter.onAppsChanged(mItem.getApps());
            }
        }
    }
}
