package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.app.R;
import com.huawei.netopen.homenetwork.ontmanage.aplist.OfflineApListFragment;
import com.huawei.netopen.homenetwork.ontmanage.aplist.OnlineApListFragment;
import com.huawei.netopen.homenetwork.ontmanage.aplist.WaitInstallApListFragment;
import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * The APs of the home network in three tabs: online, offline and waiting to be installed.
 */
public class ApListActivity extends UIActivity {
    private ViewPager pager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.ap_list_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        pager = findViewById(R.id.vp_ap_list);
        pager.setAdapter(new ApPagerAdapter(getSupportFragmentManager()));
        int[] tabs = {R.id.tv_tab_online, R.id.tv_tab_offline, R.id.tv_tab_wait_install};
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            findViewById(tabs[i]).setOnClickListener(v -> pager.setCurrentItem(page));
        }
    }

    private static class ApPagerAdapter extends FragmentPagerAdapter {
        ApPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new OnlineApListFragment();
            }
            return position == 1 ? new OfflineApListFragment() : new WaitInstallApListFragment();
        }
    }
}
