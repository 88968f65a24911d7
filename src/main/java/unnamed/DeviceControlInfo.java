/*
 * Holds, for one device, the SDK objects that describe its internet control: the LAN device, a
 * control policy, online-time statistics, class configs, time periods and a duration config, plus
 * an id and an enabled flag. It has no logic of its own: each field has a plain getter and setter,
 * and nothing checks that the fields agree with each other.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeStatistics;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

/**
 * 设备控制信息封装类
 */
public class DeviceControlInfo {
    private LanDevice lanDevice;

    private BaseInternetControlConfig.InternetControlPolicy internetControlPolicy;

    private List<DeviceOnlineTimeStatistics> onlineStatistics;

    /**
     * Setters store the list reference they receive and getters return that same reference, so a
     * caller that edits a returned list edits the one held here.
     */
    private List<ClassCfg> classCfgs;

    private String deviceId;

    private TimeDurationCfg timeDuration;

    /**
     * A primitive, so it reads false until setEnabled is called, while the object fields read null
     * until set.
     */
    private boolean enabled;

    private List<TimePeriodCfg> timePeriods;

    public List<ClassCfg> getClassCfgs() {
        return classCfgs;
    }

    public LanDevice getLanDevice() {
        return lanDevice;
    }

    public BaseInternetControlConfig.InternetControlPolicy getInternetControlPolicy() {
        return internetControlPolicy;
    }

    public List<DeviceOnlineTimeStatistics> getOnlineStatistics() {
        return onlineStatistics;
    }

    public List<TimePeriodCfg> getTimePeriods() {
        return timePeriods;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public TimeDurationCfg getTimeDuration() {
        return timeDuration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setClassCfgs(List<ClassCfg> classCfgs) {
        this.classCfgs = classCfgs;
    }

    public void setLanDevice(LanDevice lanDevice) {
        this.lanDevice = lanDevice;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInternetControlPolicy(BaseInternetControlConfig.InternetControlPolicy internetControlPolicy) {
        this.internetControlPolicy = internetControlPolicy;
    }

    public void setOnlineStatistics(List<DeviceOnlineTimeStatistics> onlineStatistics) {
        this.onlineStatistics = onlineStatistics;
    }

    public void setTimePeriods(List<TimePeriodCfg> timePeriods) {
        this.timePeriods = timePeriods;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setTimeDuration(TimeDurationCfg timeDuration) {
        this.timeDuration = timeDuration;
    }
}
