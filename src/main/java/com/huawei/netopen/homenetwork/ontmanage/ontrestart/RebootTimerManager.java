/*
 * Singleton Observable that reads and writes the gateway's scheduled-reboot task through
 * IUserService and reports each outcome to observers as a RebootResult2 tagged with an operation
 * type. queryRebootTask caches the fetched GatewayRebootTask and turns its cron string into a
 * RebootSchedule (display time plus day-name resource ids) and a seven-slot selectedDays array.
 * saveRebootTask and setMasterEnable change that cached task in place and send it back, so without
 * an earlier query they send the default-constructed task. Every callback calls setChanged before
 * notifyObservers, because Observable skips notification otherwise.
 */
package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import com.huawei.netopen.common.log.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayRebootTask;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import unnamed.AppResources;
import unnamed.PreferenceStore;
import unnamed.RebootSchedule;

public class RebootTimerManager extends Observable {
    /**
     * Operation tags carried in RebootResult2.getType(); observers branch on them to route each
     * result.
     */
    public static final int TYPE_QUERY = 0;
    public static final int TYPE_SAVE = 1;
    public static final int TYPE_SET_ENABLE = 2;
    public static final int TYPE_CHECK = 3;

    private static final int DAYS_IN_WEEK = 7;
    private static final int INDEX_SUN = 0;
    private static final int INDEX_MON = 1;
    private static final int INDEX_TUE = 2;
    private static final int INDEX_WED = 3;
    private static final int INDEX_THU = 4;
    private static final int INDEX_FRI = 5;
    private static final int INDEX_SAT = 6;
    private static final String DAY_SUN = "SUN";
    private static final String DAY_MON = "MON";
    private static final String DAY_TUE = "TUE";
    private static final String DAY_WED = "WED";
    private static final String DAY_THU = "THU";
    private static final String DAY_FRI = "FRI";
    private static final String DAY_SAT = "SAT";
    /**
     * Used when the gateway returns no cron; formatTime turns its fields "0", "02", "00" into the
     * display time "00:02", and every day is marked selected.
     */
    private static final String DEFAULT_CRON = "0 02 00 ? * MON,TUE,WED,THU,FRI,SAT,SUN";
    private static final String LOG_TAG = RebootTimerManager.class.getSimpleName();

    private static final IUserService userService = HwNetopenMobileSDK.getService(IUserService.class);

    private RebootSchedule schedule;
    /**
     * Cached task from the last successful non-flag query; saves and enable changes mutate this
     * same object before sending it.
     */
    private GatewayRebootTask rebootTask = new GatewayRebootTask();

    /**
     * Indexed by INDEX_SUN..INDEX_SAT; replaced by parseDays on each query and by toDayNames on
     * each save.
     */
    private boolean[] selectedDays = new boolean[DAYS_IN_WEEK];
    /**
     * Maps cron day abbreviations to string resource ids for display.
     */
    private final Map<String, Integer> dayNameToId = new HashMap<>();
    /**
     * Index-to-abbreviation map used both to build the cron day list in Sunday-first order and to
     * set selectedDays while parsing.
     */
    private final Map<Integer, String> dayIdToName;
    /**
     * Same value as TYPE_CHECK, so observers comparing against TYPE_CHECK receive the results of
     * flag-only queries.
     */
    private static final int TYPE_QUERY_FLAG = 3;
    private static final int TYPE_SET_STATUS = 2;

    /**
     * With queryFlag true only success or failure is reported as TYPE_QUERY_FLAG and nothing is
     * cached; with false the task and schedule are cached and the schedule is sent as TYPE_QUERY.
     */
    public void queryRebootTask(boolean queryFlag) {
        final String mac = PreferenceStore.getString("mac");
        userService.getGatewayRebootTask(mac, new Callback<GatewayRebootTask>() {
            @Override
            public void handle(GatewayRebootTask data) {
                Logger.info(LOG_TAG, "query timeInfo success: %s, %s", data.isEnable(), data.getCron());
                setChanged();
                if (queryFlag) {
                    notifyObservers(new RebootResult2(true,null,null,TYPE_QUERY_FLAG));
                    return;
                }
                // The raw task is stored first so later saves and enable changes modify what the
                // gateway returned.
                rebootTask = data;
                schedule = toSchedule(data);
                notifyObservers(new RebootResult2(true, schedule, null,TYPE_QUERY));
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "query timeInfo Failed, %s", exception);
                setChanged();
                if (queryFlag) {
                    notifyObservers(new RebootResult2(false,null,null,TYPE_QUERY_FLAG));
                    return;
                }
                // The previously cached schedule, possibly null, is sent with the error so views
                // can keep showing it.
                notifyObservers(new RebootResult2(false, schedule, exception,TYPE_QUERY));
            }
        });
    }

    /**
     * Example: timePara "07:30" with only index 1 selected gives the cron "0 30 07 ? * MON"; at
     * least one day must be selected, see toDayNames.
     */
    public void saveRebootTask(String timePara, boolean[] selected) {
        final String cron = buildCron(timePara, selected);
        // The new cron is set on the cached task before the request and stays there whether or not
        // the save succeeds.
        rebootTask.setCron(cron);
        userService.setGatewayRebootTask(rebootTask, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult data) {
                Logger.info(LOG_TAG, "save property %s", data.isSuccess());
                // A response with isSuccess false is reported to listeners as a failure.
                setChanged();
                if (data.isSuccess()) {
                    notifyObservers(new RebootResult2(true, null, null,TYPE_SAVE));
                } else {
                    notifyObservers(new RebootResult2(false, null, new ActionException("-1"),TYPE_SAVE));
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "save property failed %s", exception);
                setChanged();
                notifyObservers(new RebootResult2(false, null, exception,TYPE_SAVE));
            }
        });
    }

    /**
     * On success the payload is the requested value; on failure the cached flag is restored to its
     * previous value and the payload is !enable.
     */
    public void setMasterEnable(final boolean enable) {
        final boolean previous = rebootTask.isEnable();
        rebootTask.setEnable(enable);
        userService.setGatewayRebootTask(rebootTask, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult data) {
                Logger.info(LOG_TAG, "set master status %s", data.isSuccess());
                setChanged();
                if (data.isSuccess()) {
                    notifyObservers(new RebootResult2(true, enable, null,TYPE_SET_ENABLE));
                } else {
                    rebootTask.setEnable(previous);
                    notifyObservers(new RebootResult2(false, !enable, new ActionException("-1"),TYPE_SET_ENABLE));
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "set master status failed %s", exception);
                rebootTask.setEnable(previous);
                setChanged();
                notifyObservers(new RebootResult2(false, !enable, exception,TYPE_SET_ENABLE));
            }
        });
    }


    /**
     * The part after the colon goes into the second cron field and the part before it into the
     * third, for example "23:05" becomes "0 05 23 ? * ...".
     */
    private String buildCron(String timePara, boolean[] selected) {
        String[] timeSplits = timePara.split(":");
        String hour = timeSplits[1];
        String second = timeSplits[0];
        return "0 " + hour + " " + second + " ? * " + toDayNames(selected);
    }

    /**
     * Needs more than three cron fields, otherwise returns "". Reads index 2 then index 1 as
     * "a:b", turns a literal "0" into "00", and appends index 0 as a third segment only when it is
     * not "0"; "0 15 6 ..." gives "6:15".
     */
    private String formatTime(String[] timeSplits) {
        StringBuilder timeBuilder = new StringBuilder();
        if (timeSplits.length > 3) {
            String hour = timeSplits[2];
            String second = timeSplits[1];
            String minute = timeSplits[0];
            if ("0".equals(hour)) {
                timeBuilder.append("00:");
            } else {
                timeBuilder.append(hour).append(":");
            }
            if ("0".equals(second)) {
                timeBuilder.append("00");
            } else {
                timeBuilder.append(second);
            }
            if (!"0".equals(minute)) {
                timeBuilder.append(":").append(minute);
            }
        }
        return timeBuilder.toString();
    }

    /**
     * Resets selectedDays and marks each named day by scanning dayIdToName for it. An unknown name
     * adds a null id and marks nothing; "MON,FRI" gives two ids and sets indexes 1 and 5.
     */
    private List<Integer> parseDays(String[] weekStrs) {
        List<Integer> days = new ArrayList<>();
        selectedDays = new boolean[DAYS_IN_WEEK];
        for (String weekStrDay : weekStrs) {
            Integer id = dayNameToId.get(weekStrDay);
            days.add(id);
            for (Map.Entry<Integer, String> entry : dayIdToName.entrySet()) {
                if (weekStrDay.equals(entry.getValue())) {
                    selectedDays[entry.getKey()] = true;
                }
            }
        }
        return days;
    }

    /**
     * Private so the only instance comes from InstanceHolder; both maps are filled once here and
     * never change afterwards.
     */
    private RebootTimerManager() {
        dayNameToId.put(DAY_MON, AppResources.StringRes.mon);
        dayNameToId.put(DAY_TUE, AppResources.StringRes.tue);
        dayNameToId.put(DAY_WED, AppResources.StringRes.wed);
        dayNameToId.put(DAY_THU, AppResources.StringRes.thu);
        dayNameToId.put(DAY_FRI, AppResources.StringRes.fri);
        dayNameToId.put(DAY_SAT, AppResources.StringRes.sat);
        dayNameToId.put(DAY_SUN, AppResources.StringRes.sun);

        dayIdToName = new HashMap<>();
        dayIdToName.put(INDEX_SUN, DAY_SUN);
        dayIdToName.put(INDEX_MON, DAY_MON);
        dayIdToName.put(INDEX_TUE, DAY_TUE);
        dayIdToName.put(INDEX_WED, DAY_WED);
        dayIdToName.put(INDEX_THU, DAY_THU);
        dayIdToName.put(INDEX_FRI, DAY_FRI);
        dayIdToName.put(INDEX_SAT, DAY_SAT);
    }


    public static RebootTimerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final RebootTimerManager INSTANCE = new RebootTimerManager();
    }

    /**
     * Also stores the caller's array as selectedDays without copying it. At least one entry must
     * be true: with none, resStr is empty and substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    private String toDayNames(boolean[] selected) {
        selectedDays = selected;
        StringBuilder daysStr = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                daysStr.append(dayIdToName.get(i)).append(",");
            }
        }
        String resStr = daysStr.toString();
        // Drops the trailing comma, so MON and WED selected give "MON,WED".
        return resStr.substring(0, resStr.length() - 1);
    }

    private RebootSchedule toSchedule(GatewayRebootTask taskInfo) {
        final boolean enable = taskInfo.isEnable();
        String cron = taskInfo.getCron();
        if (cron == null || cron.isEmpty()) {
            cron = DEFAULT_CRON;
        }
        String[] cronPara = cron.split(" ");
        String time = formatTime(cronPara);
        // The day list is the last space-separated cron field, split on commas.
        String[] weeks = cronPara[cronPara.length - 1].split(",");
        List<Integer> weekIds = parseDays(weeks);
        return new RebootSchedule(enable, time, weekIds);
    }

    public RebootSchedule getSchedule() {
        return schedule;
    }

    /**
     * Returns the array the manager holds, not a copy, so changes by callers affect it directly.
     */
    public boolean[] getSelectedDays() {
        return selectedDays;
    }
}
