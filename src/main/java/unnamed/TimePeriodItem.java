/*
 * Mutable pair of a time-period config and its on/off state, one entry in a list of time periods.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;

/**
 * <p>
 * 时间段框中的item的bean.
 * </p>
 **/
public class TimePeriodItem {
    /**
     * 时间段
     */
    private TimePeriodCfg timePeriod;

    /**
     * 开关值
     */
    private boolean enabled;

    /**
     * 一个构造方法
     *
     * @param timePeriod 时间段
     * @param enabled    开关值
     */
    public TimePeriodItem(TimePeriodCfg timePeriod, boolean enabled) {
        this.timePeriod = timePeriod;
        this.enabled = enabled;
    }

    //get、set方法
    public TimePeriodCfg getTimePeriod() {
        return timePeriod;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores the reference as given, with no null check.
     */
    public void setTimePeriod(TimePeriodCfg timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
