/*
 * Base screen for tabbed lists. The subclass constructor supplies the layout, title, pager id and
 * tab label ids. init binds the title, back button, pager adapter and tab clicks, and createPage
 * supplies each page's fragment when the pager needs it.
 */
package com.huawei.netopen.homenetwork.ont.device;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.module.core.activity.UIActivity;

/**
 * A list screen in three tabs (the device lists, the AP list): a title, a back button, three tab labels and a pager
 * whose pages the subclass creates.
 */
public abstract class ThreeTabPagerActivity extends UIActivity {
    private final int layoutId;
    private final int titleId;
    private final int pagerId;
    /**
     * One id per tab, in page order; their count is also the pager's page count.
     */
    private final int[] tabIds;
    private ViewPager pager;

    protected ThreeTabPagerActivity(int layoutId, int titleId, int pagerId, int... tabIds) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.pagerId = pagerId;
        this.tabIds = tabIds;
    }

    /**
     * The page of a tab, 0 to 2.
     */
    @NonNull
    protected abstract Fragment createPage(int position);

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(com.huawei.netopen.app.R.id.iv_top_title)).setText(titleId);
        findViewById(com.huawei.netopen.app.R.id.iv_top_left).setOnClickListener(v -> finish());
        pager = findViewById(pagerId);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        for (int i = 0; i < tabIds.length; i++) {
            final int page = i;
            // page is a final copy of i, so each click handler keeps its own index.
            findViewById(tabIds[i]).setOnClickListener(v -> pager.setCurrentItem(page));
        }
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(@NonNull FragmentManager fm) {
            // Only the page on screen is resumed; the others stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return tabIds.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for pages the fragment manager does not already
            // hold, so each page is normally created once and then reused.
            return createPage(position);
        }
    }
}
