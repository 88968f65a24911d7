/*
 * A list row for one app inside a category. It wraps an AppManageClass.App and reads and writes
 * that object's enable value as ON or OFF. The view holder shows a localized name and an enable
 * checkbox. The checkbox is offered only when the app's vendor, from AppControlUtils, is missing
 * or "other", and each toggle is reported through AppManageAdapter.onAppToggled to the fragment.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AppManageEnableStatus;

import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;
import unnamed.AppResources3;

/**
 * 应用控制任务的UI列表项
 */
public class AppItem extends ListItem {
    private static final String TAG = AppItem.class.getSimpleName();

    /**
     * One static factory shared by every app item, which inflates the app row layout.
     */
    private static RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public AppViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View viewRoot = inflater.inflate(AppResources3.layout.activity_app_manage_class_config_app_item, parent, false);

            return new AppViewHolder(viewRoot);
        }
    };

    /**
     * Shared with the caller's AppManageClass, so setEnabled changes that data directly.
     */
    private final AppManageClass.App app;

    private final String category;

    public AppItem(final AppManageClass.App app, final String category) {
        super(viewHolderFactory);
        this.app = app;
        this.category = category;
    }

    public String getName() {
        return app.getName();
    }

    public String getCategory() {
        return category;
    }

    /**
     * Falls back to "other" when the asset has no vendor for this app's name, so the result is
     * never empty.
     */
    public String getVendor() {
        String vendor = AppControlUtils.getVendor(app.getName());
        if (TextUtils.isEmpty(vendor)) {
            return "other";
        }
        return vendor;
    }

    /**
     * Any value other than ON, including null, counts as disabled.
     */
    public boolean isEnabled() {
        return TextUtils.equals(app.getEnable(), AppManageEnableStatus.ON.getValue());
    }

    public void setEnabled(boolean enabled) {
        AppManageEnableStatus enableStatus = enabled ? AppManageEnableStatus.ON : AppManageEnableStatus.OFF;

        app.setEnable(enableStatus.getValue());
    }

    public static class AppViewHolder extends ViewHolder<AppItem> {
        private static final int MARGIN_DP = 20;

        private final TextView nameView;

        private final CheckBox enableBox;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(AppResources3.IdResources.tv_app_name);
            enableBox = itemView.findViewById(AppResources3.IdResources.cb_select_item);
        }

        /**
         * Builds the resource name "app_" + the lowercased app name; for example "Abc" gives
         * "app_abc". Locale.ENGLISH keeps the lowercasing independent of the device locale. If
         * there is no resource, it logs a warning and shows the raw name.
         */
        private String getDisplayName(final Context context) {
            Resources r = context.getResources();
            String strPkg = context.getPackageName();

            final String strName = "app_" + mItem.app.getName().toLowerCase(Locale.ENGLISH);
            final int textId = r.getIdentifier(strName, "string", strPkg);
            if (textId == 0) {
                Logger.warn(TAG, "Fail to find app name for %s.", mItem.app.getName());
                return mItem.app.getName();
            }

            return context.getString(textId);
        }

        /**
         * Changes only the model. A CheckBox flips its own checked state when clicked, so it is
         * not set here.
         */
        private void onEnableClicked(final RecyclerViewAdapter adapter, final View v) {
            mItem.setEnabled(!mItem.isEnabled());

            if (adapter instanceof AppManageAdapter) {
                AppManageAdapter appManageAdapter = (AppManageAdapter) adapter;

                appManageAdapter.onAppToggled(mItem);
            }
        }

        @Override
        protected void bindViewHolder(final RecyclerViewAdapter adapter,
                                      final int position,
                                      final List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);

            final Context context = itemView.getContext();
            nameView.setText(getDisplayName(context));
            // Rows in the "video" and "download" categories get a 20dp start margin, converted to
            // pixels for the screen density; at density 2.0 that is 40px.
            if (TextUtils.equals(mItem.getCategory(), "video") || TextUtils.equals(mItem.getCategory(), "download")) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();

                layoutParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP,
                        context.getResources().getDisplayMetrics()));
                nameView.setLayoutParams(layoutParams);
            }
            enableBox.setChecked(mItem.isEnabled());
            enableBox.setOnClickListener(v -> {
                onEnableClicked(adapter, v);
            });
            // Apps with a known vendor are shown without a checkbox, and the row is made
            // non-clickable.
            if (TextUtils.isEmpty(mItem.getVendor()) || TextUtils.equals(mItem.getVendor(), "other")) {
                enableBox.setVisibility(View.VISIBLE);
                itemView.setClickable(true);
            } else {
                enableBox.setVisibility(View.GONE);
                itemView.setClickable(false);
            }
        }

        @Override
        protected void handleViewClicked(final RecyclerViewAdapter adapter, final View v) {
            mItem.setEnabled(!mItem.isEnabled());
            enableBox.setChecked(mItem.isEnabled());

            if (adapter instanceof AppManageAdapter) {
                AppManageAdapter appManageAdapter = (AppManageAdapter) adapter;

                appManageAdapter.onAppToggled(mItem);
            }
        }
    }
}
