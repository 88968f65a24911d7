/*
 * Orders SortModel entries by sort letters, putting "@" entries first and "#" entries last. All
 * other entries are ordered with String.compareTo.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 根据排序字母排列数据的比较器
 */
public class PinyinComparator implements Comparator<SortModel>, Serializable {
    
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (("#".equals(o1.getSortLetters()) && "#".equals(o2.getSortLetters()))
                || ("@".equals(o1.getSortLetters()) && "@".equals(o2.getSortLetters()))) {
            return 0;
        } else if ("#".equals(o1.getSortLetters()) || "@".equals(o2.getSortLetters())) {
            return 1;
        } else if ("@".equals(o1.getSortLetters()) || "#".equals(o2.getSortLetters())) {
            return -1;
        } else {
            // Reached only when neither letter is "@" or "#"; for example, "A" against "B" is
            // negative, so "A" sorts first.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
