/*
 * Describes one alarm condition on a property: the property name, a comparison operator, a
 * threshold, the property's value type and a unit, with the operator and threshold kept as plain
 * strings. It travels between Android components as a Parcel; writeToParcel and CREATOR handle the
 * five fields by position, so both must list them in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ConditionAlarmParameter
 */
public class ConditionAlarmParameter implements Parcelable {
    /**
     * 属性名称
     */
    private String propertyName;

    /**
     * 操作类型
     */
    private String operator;

    /**
     * 阈值
     */
    private String threshold;

    /**
     * 属性数据类型
     */
    private TriggerMeta.ValueType valueType;

    /**
     * 单位
     */
    private String unit;

    /**
     * Zero means no file descriptors are inside the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * getOperator
     * 
     * @return String
     */
    public String getOperator() {
        return operator;
    }

    /**
     * getPropertyName
     * 
     * @return String
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * getThreshold
     * 
     * @return String
     */
    public String getThreshold() {
        return threshold;
    }

    /**
     * getUnit
     * 
     * @return String
     */
    public String getUnit() {
        return unit;
    }

    /**
     * The type is TriggerMeta's nested ValueType, which this class shares rather than defining its
     * own.
     */
    public TriggerMeta.ValueType getValueType() {
        return valueType;
    }

    /**
     * setOperator
     * 
     * @param operator String
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * setPropertyName
     * 
     * @param propertyName String
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * setThreshold
     * 
     * @param threshold String
     */
    public void setThreshold(String threshold) {
        // The threshold is stored as given; nothing here checks that it parses as a number or fits
        // valueType.
        this.threshold = threshold;
    }

    /**
     * setUnit
     * 
     * @param unit String
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * setValueType
     * 
     * @param valueType ValueType
     */
    public void setValueType(TriggerMeta.ValueType valueType) {
        this.valueType = valueType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.propertyName);
        dest.writeString(this.operator);
        dest.writeString(this.threshold);
        // The value type goes in as a tagged value in fourth place, between the threshold and unit
        // strings; null is written and read back as null.
        dest.writeValue(this.valueType);
        dest.writeString(this.unit);
    }

    public static final Parcelable.Creator<ConditionAlarmParameter> CREATOR
            = new Parcelable.Creator<ConditionAlarmParameter>() {
        @Override
        public ConditionAlarmParameter createFromParcel(Parcel source) {
            ConditionAlarmParameter conditionAlarmParameter = new ConditionAlarmParameter();
            conditionAlarmParameter.setPropertyName(source.readString());
            conditionAlarmParameter.setOperator(source.readString());
            conditionAlarmParameter.setThreshold(source.readString());

            // Passes the enum's class loader so readValue can resolve the ValueType class, then
            // casts the result.
            conditionAlarmParameter.setValueType((TriggerMeta.ValueType) source.readValue(TriggerMeta.ValueType.class.getClassLoader()));
            conditionAlarmParameter.setUnit(source.readString());
            return conditionAlarmParameter;
        }

        @Override
        public ConditionAlarmParameter[] newArray(int size) {
            // Returns an array of null slots for the framework to fill.
            return new ConditionAlarmParameter[size];
        }
    };
}
