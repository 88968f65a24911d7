package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 场景配置
 *
 *
 */
public class ScenarioConfig {

    /**
     * Stays null until set; callers must handle an unset scenario.
     */
    private ScenarioType scenarioType;

    /**
     * Getter method for property <tt>scenarioType</tt>.
     *
     * @return property value of scenarioType
     */
    public ScenarioType getScenarioType() {
        return scenarioType;
    }

    /**
     * Setter method for property <tt>scenarioType</tt>.
     *
     * @param scenarioType value to be assigned to property scenarioType
     */
    public void setScenarioType(ScenarioType scenarioType) {
        this.scenarioType = scenarioType;
    }
}
