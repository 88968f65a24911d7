/*
 * Holds one scenario's id, name, type and enabled flag.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;

public class ScenarioInfo {
    private final String id;

    private final String name;

    private boolean enabled;

    private final ScenarioType scenarioType;

    public ScenarioInfo(String id, String name, boolean enabled, ScenarioType scenarioType) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.scenarioType = scenarioType;
    }

    public String getName() {
        return name;
    }

    public ScenarioType getScenarioType() {
        return scenarioType;
    }

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * enabled is the only field that can change after construction. The id, name and scenario type
     * stay fixed for the lifetime of the object.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
