/*
 * Mutable data holder for one steering setting: a numeric id, a name, an alias, an enabled flag
 * and a sensitivity level from the SDK. The fields keep the Java defaults (0, null, false) until
 * they are set.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;

public class SteeringConfig {
    private int id;
    private String name;
    private String alias;
    private boolean enabled;
    /**
     * Stays null until setSensitivity is called.
     */
    private SteeringSensitivity.Sensitivity sensitivity;

    public int getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public SteeringSensitivity.Sensitivity getSensitivity() {
        return sensitivity;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setSensitivity(SteeringSensitivity.Sensitivity sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setName(String name) {
        this.name = name;
    }
}
