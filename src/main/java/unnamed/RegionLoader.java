/*
 * Passes the context to RegionUtils.getRegions and returns its list unchanged, with no caching or
 * filtering of its own.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.homenetwork.main.entity.RegionEntry;

import java.util.List;

/**
 * The region list under the name an operator's region screen uses (see RegionUtils).
 */
public final class RegionLoader {
    private RegionLoader() {
    }

    public static List<RegionEntry> loadRegions(Context context) {
        return RegionUtils.getRegions(context);
    }
}
