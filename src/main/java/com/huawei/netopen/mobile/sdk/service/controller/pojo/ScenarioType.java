/*
 * Maps each scenario constant to a fixed string code and turns a code back into its constant,
 * falling back to NORMAL when no code matches.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum ScenarioType {
    NORMAL("Normal"),
    HIGHDENSITY("HighDensity"),
    LOWDENSITY("LowDensity"),
    SPARSE("Sparse"),
    AUTO("Auto");

    private String value;

    ScenarioType(String value) {
        this.value = value;
    }

    /**
     * 根据枚举字符串获取枚举
     *
     * @param value 枚举字符串
     * @return 对应的枚举，未匹配时返回NORMAL
     */
    public static ScenarioType createScenarioTypeByValue(String value) {
        ScenarioType[] scenarioTypes = ScenarioType.values();
        for (ScenarioType scenarioType : scenarioTypes) {
            // The match is exact and case-sensitive, and a null value matches no constant, so it
            // falls through to NORMAL.
            if (scenarioType.value.equals(value)) {
                return scenarioType;
            }
        }
        // For example, "auto" returns NORMAL, not AUTO.
        return ScenarioType.NORMAL;
    }

    /**
     * Getter method for property <tt>value</tt>.
     *
     * @return property value of value
     */
    public final String getValue() {
        return value;
    }
}
