/*
 * Provides the header row for one vendor group in the video category, and the static vendorOf
 * lookup that AppItem2 uses to tag each app with a vendor. A header keeps its group's AppItem2
 * list, the same objects the fragment shows below it, and an allChecked flag worked out at
 * construction. Its holder shows a localized vendor name and a group switch; a click flips
 * allChecked, copies it to every app in the group and hands the group to AppAdapter.onAppsChanged,
 * which saves it. The "other" group has no group switch, so its apps are toggled one by one.
 */
package com.huawei.netopen.homenetwork.controlv2.parentctrl;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppResources3;

/**
 * 视频应用集体开关组件.<br>
 */
public class VendorGroupItem extends ListItem {
    /**
     * 腾讯直播类应用.
     */
    public static final String VENDOR_TENCENT = "tencent";
    
    /**
     * 字节直播类应用.
     */
    public static final String VENDOR_BYTEDANCE = "bytedance";
    
    /**
     * 百度直播类应用.
     */
    public static final String VENDOR_BAIDU = "baidu";
    
    /**
     * BT应用.
     */
    public static final String VENDOR_BITTORRENT = "bittorrent";
    
    /**
     * 阿里应用.
     */
    public static final String VENDOR_ALIBABA = "alibaba";
    
    /**
     * 其它直播类应用.
     */
    public static final String VENDOR_OTHER = "other";
    
    /**
     * All lists hold lower-case names, matching the lower-casing in vendorOf.
     */
    private static final List<String> TENCENT_LIVE_APPS = Collections.unmodifiableList(Arrays
            .asList("qqlive", "nowzhibo", "tencentlive", "weixinlive"));
    
    private static final List<String> BYTEDANCE_APPS = Collections.unmodifiableList(
            Arrays.asList("douyin", "huoshanxiaoshipin", "jinritoutiao", "jinritoutiaozhibo", "xiguashipin"));
    
    private static final List<String> BAIDU_APPS = Collections
            .unmodifiableList(Arrays.asList("baiduzhibo", "yylive", "qiyi", "haokanvideo"));
    
    /**
     * "youku" is listed here and in ALIBABA_APPS; vendorOf checks this list first, so it maps to
     * "other".
     */
    private static final List<String> OTHER_VIDEO_APPS = Collections.unmodifiableList(
            Arrays.asList("kuaishou","mangguotv", "douyutv", "huya", "cntv", "weipaitang", "xiaohongshu",
                    "jingdongshangchenglive", "tantan", "youku" ,"bilibili"));

    private static final List<String> BITTORRENT_APPS = Collections
            .unmodifiableList(Arrays.asList("bittorrent", "utorrent", "bitcomet", "bitspirit"));

    private static final List<String> ALIBABA_APPS = Collections
            .unmodifiableList(Arrays.asList("youku", "tudou", "xianyu", "tmall", "taobaolive"));
    
    /**
     * Shared by every header and given to the ListItem constructor; it inflates the divider layout
     * without attaching it to the parent.
     */
    private static RecyclerViewAdapter.ViewHolderFactory VIEW_HOLDER_FACTORY =
            new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public VendorViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new VendorViewHolder(layoutInflater
                    .inflate(AppResources3.LayoutResources.activity_app_class_config_divider_item, parent, false));
        }
    };
    
    /**
     * The same list object the fragment sorted for this group, not a copy.
     */
    private final List<AppItem2> apps;
    
    private final String category;
    
    private final String vendorName;
    
    private boolean allChecked;
    
    /**
     * 构造VendorGroupItem对象.<br>
     * 
     * @param vendorName 厂商名称
     * @param category 应用分类
     * @param apps 同类App列表
     */
    public VendorGroupItem(String vendorName, String category, List<AppItem2> apps) {
        super(VIEW_HOLDER_FACTORY);
        
        this.vendorName = vendorName;
        this.category = category;
        this.apps = apps;

        // allChecked starts true only when every app in the group is enabled.
        this.allChecked = !apps.isEmpty();
        // With no apps the loop never runs, so an empty group stays false.
        for (AppItem2 app : apps) {
            if (!app.isChecked()) {
                allChecked = false;
                break;
            }
        }
    }
    
    /**
     * 获取应用所属厂商.<br>
     * 
     * @param appName 应用名称
     * @return 厂商名称
     */
    public static String vendorOf(String appName) {
        // Lists are checked in a fixed order and the first hit wins: "Douyin" becomes "douyin" and
        // maps to bytedance. A null name throws.
        String stdAppName = appName.toLowerCase(Locale.ENGLISH);
        if (VendorGroupItem.TENCENT_LIVE_APPS.contains(stdAppName)) {
            return VendorGroupItem.VENDOR_TENCENT;
        } else if (VendorGroupItem.BYTEDANCE_APPS.contains(stdAppName)) {
            return VendorGroupItem.VENDOR_BYTEDANCE;
        } else if (VendorGroupItem.BAIDU_APPS.contains(stdAppName)) {
            return VendorGroupItem.VENDOR_BAIDU;
        } else if (VendorGroupItem.BITTORRENT_APPS.contains(stdAppName)) {
            return VendorGroupItem.VENDOR_BITTORRENT;
        } else if (VendorGroupItem.OTHER_VIDEO_APPS.contains(stdAppName)) {
            return VendorGroupItem.VENDOR_OTHER;
        } else if (VendorGroupItem.ALIBABA_APPS.contains(stdAppName)) {
            return VENDOR_ALIBABA;
        }

        // Empty means no vendor; AppItem2 then shows its own switch and groupByVendor files the
        // app under "other".
        return "";
    }
    
    public List<AppItem2> getApps() {
        return apps;
    }
    
    public String getCategory() {
        return category;
    }
    
    public String getVendorName() {
        return vendorName;
    }
    
    public boolean isAllChecked() {
        return allChecked;
    }
    
    /**
     * Changes only the flag; the apps are updated by the holder's click handler.
     */
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
    }
    
    /**
     * 厂商分组对应的视图.<br>
     */
    private static class VendorViewHolder extends ViewHolder<VendorGroupItem> {
        private final HwSwitch selectSwitch;
        
        private final TextView vendorNameView;
        
        VendorViewHolder(@NonNull View itemView) {
            super(itemView);
            
            vendorNameView = itemView.findViewById(AppResources3.IdResources.app_vendor_name);
            selectSwitch = itemView.findViewById(AppResources3.IdResources.sw_select_all);
        }
        
        /**
         * Looks up a string named vendor, underscore, category, such as "tencent_video"; when it
         * is missing the raw vendor name is shown.
         */
        private String getVendorDisplayName(Context context) {
            Resources resources = context.getResources();
            String pkgName = context.getPackageName();
            int stringId =
                    resources.getIdentifier(mItem.getVendorName() + '_' + mItem.getCategory(), "string", pkgName);
            return (stringId != 0) ? context.getString(stringId) : mItem.getVendorName();
        }
        
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            
            Context context = itemView.getContext();
            vendorNameView.setText(getVendorDisplayName(context));
            // Refreshed on every bind because RecyclerView reuses holders.
            selectSwitch.setChecked(mItem.isAllChecked());
            
            // “其它”分组不提供整组开关
            if (VendorGroupItem.VENDOR_OTHER.equals(mItem.getVendorName())) {
                selectSwitch.setVisibility(View.GONE);
                itemView.setClickable(false);
            } else {
                selectSwitch.setVisibility(View.VISIBLE);
                itemView.setClickable(true);
            }
        }
        
        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            // Flips the flag first, then copies it to every app so header and rows agree; a partly
            // enabled group therefore becomes fully enabled. One onAppsChanged call leads to a
            // single save, and a successful save rebuilds the headers with recomputed flags.
            mItem.setAllChecked(!mItem.isAllChecked());
            selectSwitch.setChecked(mItem.isAllChecked());

            for (AppItem2 app : mItem.getApps()) {
                app.setChecked(mItem.isAllChecked());
            }
            ((AppAdapter) adapter).onAppsChanged(mItem.getApps());
        }
    }
}
