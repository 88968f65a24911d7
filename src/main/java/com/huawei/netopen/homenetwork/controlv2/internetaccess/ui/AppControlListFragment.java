/*
 * Shows the apps of one category as a checklist with a select-all box and reports the user's
 * choices back to AppControlActivity. The category keyword comes from the constructor and survives
 * recreation through the saved state. For the "video" category, apps are grouped under vendor rows
 * by keyword lists and shown with VideoVendorAdapter; other categories use a flat AppListAdapter.
 * Data arrives through the activity-scoped AppControlViewModel map keyed by category. Each check
 * change edits the enabled flags of the nodes the adapter holds, sets them on the adapter again
 * and recomputes the select-all box.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppListAdapter;
import unnamed.AppResources3;
import unnamed.AppVendorKeywords;
import unnamed.Node;
import unnamed.VideoVendorAdapter;

/**
 * App管控选择对象
 *
 */
public class AppControlListFragment extends Fragment {
    /**
     * Fixed display order of vendor rows; groupByCategory only produces these four names, so
     * indexOf always finds them.
     */
    private static final List<String> CATEGORIES = Collections
            .unmodifiableList(Arrays.asList("tencent", "bytedance", "baidu", "other"));

    private static final String TAG = AppControlListFragment.class.getSimpleName();

    private AppListAdapter normalAdapter;

    private CheckBox allSelectBox;

    private VideoVendorAdapter videoAdapter;

    private String appType;

    /**
     * Used when the system recreates the fragment; onCreateView then restores appType from the
     * saved state.
     */
    public AppControlListFragment() {

    }

    public AppControlListFragment(String appType) {
        this.appType = appType;
    }


    /**
     * The vendor's enabled flag is combined with each child in turn, so after grouping it is set
     * only when every child is enabled.
     */
    private void mergeChild(Node vendor, Node child) {
        List<Node> channelList = vendor.getChildren();
        // For example, children that are enabled, disabled and enabled give true, then false, then
        // false: the first child sees no list, and each later one also needs the vendor already
        // enabled.
        vendor.setEnabled(child.isEnabled() && (channelList == null || channelList.isEmpty() || vendor.isEnabled()));
        // The child list is created on the first child. The app node itself is added, so later
        // flag changes on children also reach the list the view model supplied.
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        channelList.add(child);
        vendor.setChildren(channelList);
    }

    private List<Node> groupByCategory(List<Node> appList) {
        Map<String, Node> categoriesMap = new HashMap<>();
        for (Node app : appList) {
            // Matching uses the name lower-cased with Locale.ROOT, independent of device locale.
            // The first list that matches wins, in the order tencent, bytedance, baidu, otherwise
            // other.
            String appName = app.getName().toLowerCase(Locale.ROOT);
            String otherChannel = "other";
            if (AppVendorKeywords.TENCENT_LIVE_KEYWORDS.contains(appName)) {
                otherChannel = "tencent";
            } else if (AppVendorKeywords.BYTEDANCE_KEYWORDS.contains(appName)) {
                otherChannel = "bytedance";
            } else if (AppVendorKeywords.BAIDU_LIVE_KEYWORDS.contains(appName)) {
                otherChannel = "baidu";
            }
            String categoryName = otherChannel;
            Node categoryNode = categoriesMap.get(categoryName);
            if (categoryNode == null) {
                categoryNode = new Node();
                categoryNode.setName(categoryName);
                categoriesMap.put(categoryName, categoryNode);
            }
            mergeChild(categoryNode, app);
        }
        // Only categories that received at least one app get a vendor node, each with a non-empty
        // child list; HashMap gives no order, so the caller sorts.
        return new ArrayList<>(categoriesMap.values());
    }

    private boolean isAllChecked(List<Node> apps) {
        // An empty or missing list counts as not all checked, so the select-all box stays clear
        // when there is nothing to select.
        if (apps == null || apps.isEmpty()) {
            return false;
        }
        for (Node app : apps) {
            if (!app.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    private void onAppDataLoaded(Map<String, List<Node>> allAppControl) {
        List<Node> list = allAppControl.get(appType);
        if (list == null) {
            Logger.error(TAG, "app control list is null");
            return;
        }
        if ("video".equals(appType)) {
            // 将App根据App类型分类
            List<Node> vendorList = groupByCategory(list);
            // Sorts by position in CATEGORIES: comparing baidu (2) with tencent (0) yields 2, so
            // tencent comes first.
            Collections.sort(vendorList, (v1, v2) -> CATEGORIES.indexOf(v1.getName()) - CATEGORIES.indexOf(v2.getName()));
            videoAdapter.setVendors(vendorList);
        } else {
            normalAdapter.setApps(list, true);
        }
        // For video this is computed from the flat app list, not from the vendor rows.
        allSelectBox.setChecked(isAllChecked(list));
    }

    private void onAllSelectClicked(View v) {
        // A CheckBox click has already toggled the box before this listener runs, so setting its
        // own state again leaves it unchanged, and that new state is then pushed to every item.
        allSelectBox.setChecked(allSelectBox.isChecked());
        setAllChecked(allSelectBox.isChecked());
    }

    private void bindListeners() {
        allSelectBox.setOnClickListener(this::onAllSelectClicked);
        if ("video".equals(appType)) {
            videoAdapter.setOnSelectListener(this::onVideoItemChecked);
        } else {
            normalAdapter.setOnAppCheckListener(this::onNormalItemChecked);
        }
    }

    private List<Node> flattenChildren(List<Node> vendors) {
        List<Node> appList = new ArrayList<>();
        for (Node vendor : vendors) {
            List<Node> children = vendor.getChildren();
            if (children == null || children.isEmpty()) {
                continue;
            }
            appList.addAll(children);
        }
        return appList;
    }

    private void setAllChecked(boolean allChecked) {
        if ("video".equals(appType)) {
            List<Node> vendors = videoAdapter.getVendors();
            for (Node vendor : vendors) {
                vendor.setEnabled(allChecked);
                // Vendor child lists are not null here because groupByCategory gives each vendor
                // at least one child.
                for (Node channel : vendor.getChildren()) {
                    channel.setEnabled(allChecked);
                }
            }
            videoAdapter.setVendors(vendors);
        } else {
            List<Node> allApps = normalAdapter.getApps();
            for (Node app : allApps) {
                app.setEnabled(allChecked);
            }
            normalAdapter.setApps(allApps, true);
        }
    }

    private void onNormalItemChecked(Node node, boolean isEnable) {
        List<Node> apps = normalAdapter.getApps();
        for (Node app : apps) {
            // Matched by name, so every app sharing the tapped node's name takes the new state.
            if (node.getName().equals(app.getName())) {
                app.setEnabled(isEnable);
            }
        }
        allSelectBox.setChecked(isAllChecked(apps));
        normalAdapter.setApps(apps, true);
    }

    private void updateGroupChildren(List<Node> vendors, Node node, boolean isEnable) {
        for (Node vendor : vendors) {
            if (!node.getName().equals(vendor.getName())) {
                continue;
            }
            vendor.setEnabled(isEnable);
            for (Node child : vendor.getChildren()) {
                child.setEnabled(isEnable);
            }
        }
    }

    private void onVideoItemChecked(Node node, boolean isEnable, boolean isChild) {
        List<Node> vendors = videoAdapter.getVendors();
        if (!isChild) {
            // A vendor row toggles all of its children. For a child row nothing is changed here;
            // only the select-all state is recomputed from the vendors' flags.
            updateGroupChildren(vendors, node, isEnable);
        }
        allSelectBox.setChecked(isAllChecked(vendors));
        videoAdapter.setVendors(vendors);
    }

    public List<Node> getSelectedApps() {
        // Returns null until onCreateView has built the matching adapter, and the activity skips
        // such pages when collecting.
        if ("video".equals(appType)) {
            if (videoAdapter != null) {
                List<Node> vendors = videoAdapter.getVendors();
                return flattenChildren(vendors);
            }
        } else {
            if (normalAdapter != null) {
                return normalAdapter.getApps();
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the category after recreation through the empty constructor, before
            // choosing which adapter to build.
            appType = savedInstanceState.getString("type");
        }
        View view = inflater.inflate(AppResources3.layout.fragment_app_control, container, false);
        allSelectBox = view.findViewById(AppResources3.id.all_select);

        RecyclerView appList = view.findViewById(AppResources3.id.app_list);
        RecyclerView.ItemAnimator animator = appList.getItemAnimator();
        if (animator != null) {
            // A zero change duration drops the change cross-fade, so rows update at once when
            // lists are set again after each check.
            animator.setChangeDuration(0L);
        }
        appList.setItemAnimator(animator);
        appList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.Adapter adapter;
        // Only one of the two adapters is created, matching the same "video" checks in the other
        // methods.
        if ("video".equals(appType)) {
            videoAdapter = new VideoVendorAdapter(getContext());
            adapter = videoAdapter;
        } else {
            normalAdapter = new AppListAdapter(getContext());
            adapter = normalAdapter;
        }
        appList.setAdapter(adapter);

        AppControlViewModel viewModel = new ViewModelProvider(requireActivity()).get(AppControlViewModel.class);
        viewModel.getAppControlMap().observe(getViewLifecycleOwner(), this::onAppDataLoaded);
        bindListeners();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("type", appType);
        super.onSaveInstanceState(outState);
    }
}
