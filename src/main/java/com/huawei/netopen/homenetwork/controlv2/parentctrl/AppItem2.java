/*
 * Represents one app row of a category: the app name, an enabled flag, and a vendor worked out
 * once from the name through VendorGroupItem.vendorOf. The label and icon are resolved at bind
 * time from resources named "app_" plus the lower-cased name. The view holder draws icon, label
 * and switch, but only apps with no vendor or the "other" vendor get a visible switch and a
 * clickable row. A click flips the item's own flag and reports it through AppAdapter.onAppChanged,
 * which makes ConfigFragment save the whole category.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;

/**
 * 联网管控应用条目组件.<br>
 */
public class AppItem2 extends ListItem {
    /**
     * Category names compared with the category given to ConfigFragment.setup; GAME to EDUCATION
     * select a sort-order array and VIDEO turns on vendor grouping, while APPSTORE and OTHERS have
     * no array, so their apps sort by name alone.
     */
    public static final String GAME = "game";

    public static final String VIDEO = "video";

    public static final String SOCIAL = "social";

    public static final String PAYMENT = "payment";

    public static final String OFFICE = "office";

    public static final String EDUCATION = "education";

    public static final String APPSTORE = "appstore";

    public static final String OTHERS = "others";

    private static final String LOG_TAG = AppItem2.class.getSimpleName();
    
    // 应用名称
    private final String packageName;

    /**
     * Empty string when the name is in none of VendorGroupItem's lists.
     */
    private final String vendor;

    // 是否可以开启
    private boolean checked;

    /**
     * One factory shared by every AppItem2 and handed to the ListItem constructor; it inflates the
     * app row without attaching it to the parent.
     */
    private static RecyclerViewAdapter.ViewHolderFactory VIEW_HOLDER_FACTORY =
            new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public AppViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new AppViewHolder(layoutInflater
                    .inflate(AppResources3.LayoutResources.activity_app_class_config_app_item, parent, false));
        }
    };

    /**
     * vendorOf lower-cases the name, so a null packageName throws here.
     */
    public AppItem2(String packageName, boolean checked) {
        super(VIEW_HOLDER_FACTORY);

        this.packageName = packageName;
        this.checked = checked;
        this.vendor = VendorGroupItem.vendorOf(packageName);
    }
    
    public String getAppName() {
        return packageName;
    }
    
    /**
     * For "QQLive" this looks up the string "app_qqlive"; an identifier of 0 means there is no
     * such string, so the raw name is shown and a warning is logged.
     */
    protected String getAppLabel(Context context) {
        Resources resources = context.getResources();
        String pkgName = context.getPackageName();
        int stringId = resources.getIdentifier("app_" + packageName.toLowerCase(Locale.ENGLISH), "string", pkgName);
        if (stringId == 0) {
            Logger.warn(LOG_TAG, "Fail to find app name for %s.", packageName);
            return packageName;
        }
        return context.getString(stringId);
    }

    /**
     * Returns 0 when no drawable is named after the app; ConfigFragment drops such apps before
     * handing them to the adapter, so bound rows get a real icon.
     */
    public int getAppIconResId(Context context) {
        Resources resources = context.getResources();
        String pkgName = context.getPackageName();
        return resources.getIdentifier("app_" + packageName.toLowerCase(Locale.ENGLISH), "drawable", pkgName);
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "appName:" + packageName + ", vendorName" + vendor + ", isCheckable" + checked;
    }
    
    /**
     * 应用条目对应视图.<br>
     * 
     */
    public static class AppViewHolder extends ViewHolder<AppItem2> {
        private final ImageView iconView;
        
        private final TextView nameView;
        
        private final HwSwitch checkSwitch;
        
        /**
         * 构造AppViewHolder对象.<br>
         * 
         * @param itemView 父视图
         */
        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(AppResources3.IdResources.iv_app_icon);
            nameView = itemView.findViewById(AppResources3.IdResources.tv_app_name);
            checkSwitch = itemView.findViewById(AppResources3.IdResources.sw_checked);
        }
        
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            
            Context context = itemView.getContext();
            iconView.setImageResource(mItem.getAppIconResId(context));
            nameView.setText(mItem.getAppLabel(context));
            // Set on every bind because RecyclerView reuses holders for other items.
            checkSwitch.setChecked(mItem.checked);
            
            // 仅无厂商或属于“其它”分组的应用可单独开关
            if (TextUtils.isEmpty(mItem.vendor) || TextUtils.equals(mItem.vendor, VendorGroupItem.VENDOR_OTHER)) {
                checkSwitch.setVisibility(View.VISIBLE);
                itemView.setClickable(true);
            } else {
                // Apps of a named vendor, for example "douyin" under bytedance, get no switch and
                // no clicks; they change only through select-all or, in video mode, their vendor
                // group header.
                checkSwitch.setVisibility(View.GONE);
                itemView.setClickable(false);
            }
        }
        
        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            // Mutates the same AppItem2 object that ConfigFragment holds in appItems, so
            // updateAppItem matches it by name and saveConfig sends the new state.
            mItem.checked = !mItem.checked;
            checkSwitch.setChecked(mItem.checked);
            
            ((AppAdapter) adapter).onAppChanged(mItem);
        }
    }
}
