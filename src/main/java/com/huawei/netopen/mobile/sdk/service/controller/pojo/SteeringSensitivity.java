/*
 * Holds a steering sensitivity level, LOW, MEDIUM or HIGH, numbered 0, 1 and 2. A new instance
 * starts at LOW.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * STEERING 灵敏度
 */
public class SteeringSensitivity {

    private Sensitivity sensitivity = Sensitivity.LOW;

    public Sensitivity getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(Sensitivity sensitivity) {
        this.sensitivity = sensitivity;
    }

    /**
     * 灵敏度档位
     */
    public enum Sensitivity {
        LOW(0), MEDIUM(1), HIGH(2);

        private int value;

        Sensitivity(int value) {
            this.value = value;
        }

        /**
         * Looks up a level by its number. Any number outside 0 to 2, such as 5, falls back to LOW
         * rather than null.
         */
        public static Sensitivity createSensitivityByValue(int value) {
            for (Sensitivity sensitivity : values()) {
                if (sensitivity.getValue() == value) {
                    return sensitivity;
                }
            }
            return LOW;
        }

        public final int getValue() {
            return value;
        }
    }
}
