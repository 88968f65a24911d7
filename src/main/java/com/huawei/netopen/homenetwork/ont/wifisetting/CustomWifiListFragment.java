/*
 * Lists the custom SSIDs in a fragment that shares its WifiViewModel with the host activity and
 * any other fragments that ask the same activity for it. It watches the view model's Wi-Fi list
 * and rebuilds every row each time a new list arrives. A tap on a row opens WifiDetailActivity
 * with that WifiInfo. The add button opens WifiDetailActivity with null, which is how the detail
 * page is asked to create an SSID.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.wifisetting.detail.WifiDetailActivity;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WifiListItemView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.List;

import unnamed.WifiViewModel;

/**
 * Second tab of the Wi-Fi settings: the extra (custom) SSIDs besides the 2.4G and 5G main
 * networks, from the activity's shared WifiViewModel. A row opens its detail page; the add button
 * opens the detail page empty, which creates a new SSID.
 */
public class CustomWifiListFragment extends Fragment {
    private WifiViewModel viewModel;

    private LinearLayout wifiListLayout;

    private View emptyView;

    public CustomWifiListFragment() {
        super(R.layout.fragment_custom_wifi_list);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wifiListLayout = view.findViewById(R.id.ll_custom_wifi_list);
        emptyView = view.findViewById(R.id.tv_custom_wifi_empty);
        // Passing null as the WifiInfo starts the detail page with no existing SSID.
        view.findViewById(R.id.btn_add_wifi).setOnClickListener(v -> WifiDetailActivity.start(getActivity(), null, false));
        // Scoping the view model to requireActivity() means this tab reads the same instance as
        // the other fragments of the activity, not a copy of its own.
        viewModel = new ViewModelProvider(requireActivity()).get(WifiViewModel.class);
        // Observing with the view lifecycle owner stops updates once the fragment's view is
        // destroyed, so showWifiList never touches views that no longer exist.
        viewModel.getWifiInfoList().observe(getViewLifecycleOwner(), this::showWifiList);
    }

    private void showWifiList(List<WifiInfo> wifiInfos) {
        // Each new list replaces all rows. Without this clear, every update would add the rows
        // again below the old ones.
        wifiListLayout.removeAllViews();
        for (WifiInfo wifiInfo : wifiInfos) {
            WifiListItemView itemView = new WifiListItemView();
            itemView.inflate(getLayoutInflater(), wifiListLayout);
            itemView.bind(viewModel, wifiInfo);
            itemView.setItemClickListener((v, info) -> WifiDetailActivity.start(getActivity(), info, false));
            wifiListLayout.addView(itemView.getView());
        }
        // The empty hint is shown only when the list has no entries; a non-empty list hides it
        // again.
        emptyView.setVisibility(wifiInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
