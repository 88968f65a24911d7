/*
 * Page-change listener contract for banner indicators, plus setPageInfo giving the page count and
 * start position.
 */
package com.huawei.netopen.homenetwork.bannerview.indicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setPageInfo(int count, int startPosition);
}
