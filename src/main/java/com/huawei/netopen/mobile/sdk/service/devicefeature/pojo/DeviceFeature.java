/*
 * Holds one feature answer for a terminal device: whether the feature is supported, plus the
 * feature's id and value. Instances are built through the three-argument constructor and changed
 * only through the setters, and toString gives a one-line debug form.
 */
package com.huawei.netopen.mobile.sdk.service.devicefeature.pojo;

public class DeviceFeature {
    /**
     * 设备是否支持接口中指定的特性
     */
    private boolean hasFeature;

    /**
     * 特性id
     */
    private String featureName;

    /**
     * 特性值
     */
    private String featureValue;

    public DeviceFeature(boolean hasFeature, String featureName, String featureValue) {
        this.hasFeature = hasFeature;
        this.featureName = featureName;
        this.featureValue = featureValue;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureValue() {
        return featureValue;
    }

    public boolean hasFeature() {
        return this.hasFeature;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setFeatureValue(String featureValue) {
        this.featureValue = featureValue;
    }

    public void setHasFeature(boolean hasFeature) {
        this.hasFeature = hasFeature;
    }

    @Override
    public String toString() {
        // Fields are joined with single spaces inside brackets. For example, name "A", value "1"
        // and supported give "[featureName:A featureValue:1 hasFeature:true]", and a null string
        // appears as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("[")
                .append("featureName:").append(featureName).append(" ")
                .append("featureValue:").append(featureValue).append(" ")
                .append("hasFeature:").append(hasFeature)
                .append("]");
        return sb.toString();
    }
}
