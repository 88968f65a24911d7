/*
 * Feeds a pager from a caller-supplied fragment list, one page for each element at the same index.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Kept by reference, so later edits to the caller's list change what getCount and getItem
        // report.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

}
