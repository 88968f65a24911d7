/*
 * Holds a gateway restart schedule in fields set once in the constructor and never changed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The gateway's timed restart: whether it is on, its time ("HH:mm") and its weekdays (as the names' string
 * resources).
 */
public class RebootSchedule {
    private final boolean enabled;

    private final String time;

    private final List<Integer> weekDays;

    public RebootSchedule(boolean enabled, String time, List<Integer> weekDays) {
        this.enabled = enabled;
        this.time = time;
        // Null becomes an empty list so getWeekDays never returns null; a given list is stored as
        // is, not copied.
        this.weekDays = weekDays == null ? new ArrayList<>() : weekDays;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTime() {
        return time;
    }

    public List<Integer> getWeekDays() {
        return weekDays;
    }
}
