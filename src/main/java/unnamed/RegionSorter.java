/*
 * Hands the list to RegionUtils.sortRegions, which returns nothing, so any new order is in the
 * list passed in.
 */
package unnamed;

import com.huawei.netopen.homenetwork.main.entity.RegionEntry;

import java.util.List;

/**
 * Region order under the name the region screens use (see RegionUtils.sortRegions).
 */
public final class RegionSorter {
    private RegionSorter() {
    }

    public static void sort(List<RegionEntry> regions) {
        RegionUtils.sortRegions(regions);
    }
}
