/*
 * Describes one trigger that can be chosen for a device: whether it reacts to an alarm or to a
 * property value, how it is shown, the range of its value as strings and, for enum values, the
 * allowed choices. It is passed between Android components as a Parcel, and CREATOR reads the
 * fields in the same order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 触发器实体
 *
 */
public class TriggerMeta implements Parcelable {

    /**
     * 触发器类型：事件和特征值
     *
     */
    public enum TriggerType {
        /**
         * 事件
         */
        ALARM,
        /**
         * 特征值
         */
        PROPERTY
    }

    /**
     * 会改变的数值的数据类型：int, float, enum
     *
     */
    public enum ValueType {
        /**
         * 浮点型
         */
        FLOAT,
        /**
         * 整型
         */
        INT,
        /**
         * 枚举类型
         */
        ENUM
    }

    /**
     * The two enums come back through readValue and a cast, matching writeValue on the write side.
     * The enum list is read with the EnumType class loader and passes through setEnumTypeList, so
     * a null list arrives as an empty one.
     */
    public static final Parcelable.Creator<TriggerMeta> CREATOR = new Parcelable.Creator<TriggerMeta>() {
        public TriggerMeta createFromParcel(Parcel p) {
            TriggerMeta meta = new TriggerMeta();
            meta.setType((TriggerType) p.readValue(TriggerType.class.getClassLoader()));
            meta.setName(p.readString());
            meta.setTitle(p.readString());
            meta.setUnit(p.readString());
            meta.setMax(p.readString());
            meta.setMin(p.readString());
            meta.setValueType((ValueType) p.readValue(ValueType.class.getClassLoader()));
            meta.setEnumTypeList(p.readArrayList(EnumType.class.getClassLoader()));
            return meta;
        }

        public TriggerMeta[] newArray(int size) {
            return new TriggerMeta[size];
        }
    };

    /**
     * 触发器类型
     */
    private TriggerType type;

    /**
     * 名称
     */
    private String name;

    /**
     * 展示名称
     */
    private String title;

    /**
     * 单位
     */
    private String unit;

    /**
     * 会改变的数值的最大值
     */
    private String max;

    /**
     * 会改变的数值的最小值
     */
    private String min;

    /**
     * 值的类型
     */
    private ValueType valueType;

    /**
     * 枚举列表
     */
    private List<EnumType> enumTypeList;

    public TriggerType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public ValueType getValueType() {
        return valueType;
    }

    public List<EnumType> getEnumTypeList() {
        return enumTypeList;
    }

    public void setType(TriggerType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    /**
     * Stores a new copy instead of the caller's list, so later changes to the argument do not
     * reach this object. A null argument becomes an empty list, so this field is not null once the
     * setter has run.
     */
    public void setEnumTypeList(List<EnumType> enumTypeList) {
        List<EnumType> temp = new ArrayList<EnumType>();
        if (enumTypeList != null) {
            temp.addAll(enumTypeList);
        }
        this.enumTypeList = temp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // The order here must match createFromParcel exactly. The enums go through writeValue,
        // which also carries a null type or value type.
        p.writeValue(type);
        p.writeString(name);
        p.writeString(title);
        p.writeString(unit);
        p.writeString(max);
        p.writeString(min);
        p.writeValue(valueType);
        p.writeList(enumTypeList);
    }
}
