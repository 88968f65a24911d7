/*
 * Adds tab titles to FragmentListPagerAdapter's pages, reading title i for page i.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Fragment pages with a tab title each, titles in the order of the fragments.
 */
public class TabPagerAdapter extends FragmentListPagerAdapter {
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as the fragment list, or this get throws for the later
        // pages.
        return titles.get(position);
    }
}
