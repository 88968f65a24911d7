/*
 * Gives the region screen RegionUtils' region list, current-region entry and index letter under
 * its own names; each method only passes its arguments through.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.homenetwork.main.entity.RegionEntry;

import java.util.List;

/**
 * The region list under the name the region screen uses (see RegionUtils).
 */
public final class RegionDataUtil {
    private RegionDataUtil() {
    }

    /**
     * Nothing is cached in this class; each call goes to RegionUtils.
     */
    public static List<RegionEntry> getRegionList(Context context) {
        return RegionUtils.getRegions(context);
    }

    /** The entry for the phone's own region (its country), listed on top. */
    public static RegionEntry createSelfDefineRegion(Context context, List<RegionEntry> regionEntries) {
        return RegionUtils.getCurrentRegion(context, regionEntries);
    }

    /** The index letter a region sorts under. */
    public static String toRegionId(String regionName) {
        return RegionUtils.getInitialLetter(regionName);
    }
}
