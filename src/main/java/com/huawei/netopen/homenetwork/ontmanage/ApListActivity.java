/*
 * Three-tab AP list built on ThreeTabPagerActivity. The constructor passes the layout, the title,
 * the pager and the three tab views. createPage supplies the fragment for each pager position.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ont.device.ThreeTabPagerActivity;
import com.huawei.netopen.homenetwork.ontmanage.aplist.OfflineApListFragment;
import com.huawei.netopen.homenetwork.ontmanage.aplist.OnlineApListFragment;
import com.huawei.netopen.homenetwork.ontmanage.aplist.WaitInstallApListFragment;

/**
 * The APs of the home network in three tabs: online, offline and waiting to be installed.
 */
public class ApListActivity extends ThreeTabPagerActivity {
    public ApListActivity() {
        // Arguments in order: the layout, the title string, the ViewPager id, and the tab views
        // for online, offline and waiting to install.
        super(R.layout.activity_ap_list, R.string.ap_list_title, R.id.vp_ap_list,
                R.id.tv_tab_online, R.id.tv_tab_offline, R.id.tv_tab_wait_install);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApListActivity.class));
    }

    @NonNull
    @Override
    protected Fragment createPage(int position) {
        // Position 0 is the online list and 1 the offline list. Any other position, normally 2,
        // gets the waiting-to-install list.
        if (position == 0) {
            return new OnlineApListFragment();
        }
        return position == 1 ? new OfflineApListFragment() : new WaitInstallApListFragment();
    }
}
