/*
 * Gives ThreeTabPagerActivity its layout, title, pager and three tab ids, and creates the online,
 * offline and blacklist device lists as the pager's pages.
 */
package com.huawei.netopen.homenetwork.ont.device;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.device.listfragment.BlackListDeviceListFragment;
import com.huawei.netopen.homenetwork.ont.device.listfragment.OffLineDeviceListFragment;
import com.huawei.netopen.homenetwork.ont.device.listfragment.OnLineDeviceListFragment;

/**
 * The gateway's devices in three tabs: online, offline and blacklisted.
 */
public class ConnectedDeviceActivity extends ThreeTabPagerActivity {
    public ConnectedDeviceActivity() {
        // Tab ids are passed in page order, so the online, offline and blacklist labels select
        // pages 0, 1 and 2.
        super(R.layout.activity_connected_device, R.string.connect_device, R.id.vp_device_list,
                R.id.tv_tab_online, R.id.tv_tab_offline, R.id.tv_tab_blacklist);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConnectedDeviceActivity.class));
    }

    @NonNull
    @Override
    protected Fragment createPage(int position) {
        if (position == 0) {
            return new OnLineDeviceListFragment();
        }
        // Any position other than 0 or 1 gives the blacklist page.
        return position == 1 ? new OffLineDeviceListFragment() : new BlackListDeviceListFragment();
    }
}
