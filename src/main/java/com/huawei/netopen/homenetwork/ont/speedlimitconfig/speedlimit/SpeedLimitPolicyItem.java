/*
 * Wraps one HwSpeedLimitPolicy as a list row, pairing it with the view holder factory that builds
 * its view.
 */
package com.huawei.netopen.homenetwork.ont.speedlimitconfig.speedlimit;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HwSpeedLimitPolicy;

public class SpeedLimitPolicyItem extends ListItem {
    private final HwSpeedLimitPolicy policy;

    /*
        create new speedlimit item
     */
    public SpeedLimitPolicyItem(HwSpeedLimitPolicy policy, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        this.policy = policy;
    }

    public HwSpeedLimitPolicy getPolicy() {
        return policy;
    }

    @Override
    public int compareTo(ListItem another) {
        return 0;
    }
}
