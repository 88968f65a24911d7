package com.huawei.netopen.common.ui.view.refresh;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.netopen.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stores and formats the last pull-to-refresh time per key in a shared preferences file.
 */
public class PullRefreshTime {
    private static final String PREF_FILE_NAME = "pull_refresh";

    private static final String LAST_UPDATE_TIME = "_lastUpdateTime";

    private final String sp_key;

    private final Context mContext;

    /**
     * @param context Context-The context
     * @param key String-user-defined key prefix under which the refresh time is saved, e.g. a page name
     */
    public PullRefreshTime(Context context, String key) {
        // Holding the application context keeps this object from retaining an activity.
        mContext = context.getApplicationContext();
        // Key "news" is stored as "news_lastUpdateTime", so each prefix keeps its own time.
        sp_key = key + LAST_UPDATE_TIME;
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getLastUpdateTime() {
        long lastTime = getPreferences().getLong(sp_key, 0);
        // Zero is the default when nothing was stored, so it reads as never refreshed.
        if (lastTime == 0) {
            return "";
        }
        
        // The current day and year are read before the calendar is reset to the stored time.
        Calendar lastDateCal = Calendar.getInstance();
        int today = lastDateCal.get(Calendar.DAY_OF_YEAR);
        int thisYear = lastDateCal.get(Calendar.YEAR);
        
        lastDateCal.setTimeInMillis(lastTime);
        // day-of-year only identifies a day together with its year
        boolean sameYear = thisYear == lastDateCal.get(Calendar.YEAR);

        SimpleDateFormat dfTime = new SimpleDateFormat(" HH:mm", Locale.ENGLISH);
        if (sameYear && today == lastDateCal.get(Calendar.DAY_OF_YEAR)) {
            return mContext.getResources().getString(R.string.today) + dfTime.format(new Date(lastTime));
        } else if (sameYear && today == lastDateCal.get(Calendar.DAY_OF_YEAR) + 1) {
            return mContext.getResources().getString(R.string.yesterday) + dfTime.format(new Date(lastTime));
        } else {
            // Older times use the full date, for example "2023-05-14 09:30".
            SimpleDateFormat dfDay = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            return dfDay.format(new Date(lastTime));
        }
    }

    /**
     * Check for any refresh:
     * determine if the last refresh time is 0
     * @return boolean-never pull to refresh then true else false
     */
    public boolean isNeverPullRefresh() {
        long lastTime = getPreferences().getLong(sp_key, 0);
        return lastTime == 0L;
    }

    /**
     * To update the last refresh time
     * @return long-the system's current time in milliseconds
     */
    public long updatePullRefreshTime() {
        long now = System.currentTimeMillis();
        getPreferences().edit().putLong(sp_key, now).apply();
        return now;
    }
}
