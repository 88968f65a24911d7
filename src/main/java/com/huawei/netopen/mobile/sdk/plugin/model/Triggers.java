/*
 * Groups three name-keyed maps (alarms, property changes and properties) and carries them across
 * an Android Parcel. Each map starts as an empty HashMap, so a new instance returns non-null maps
 * until a setter replaces one. The getters hand out the live maps, so callers that edit them
 * change this object.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Triggers
 *
 */
public class Triggers implements Parcelable {

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<Triggers> CREATOR = new Parcelable.Creator<Triggers>() {
        @Override
        public Triggers createFromParcel(Parcel source) {
            return new Triggers(source);
        }

        @Override
        public Triggers[] newArray(int size) {
            return new Triggers[size];
        }
    };

    /**
     * The setters store the given map by reference, so they can replace this default with any map,
     * including null.
     */
    private Map<String, Alarm> alarms = new HashMap<>();

    private Map<String, PropertyChange> propertyChanges = new HashMap<>();

    private Map<String, Property> property = new HashMap<>();

    /**
     * Instantiates a new Triggers.
     */
    public Triggers() {
        super();
    }

    @SuppressWarnings("unchecked")
    private Triggers(Parcel source) {
        // Reads must follow the write order in writeToParcel: alarms, then property changes, then
        // properties. Each class loader is used to load the classes of the parcelled map values.
        alarms = source.readHashMap(Alarm.class.getClassLoader());
        propertyChanges = source.readHashMap(PropertyChange.class.getClassLoader());
        property = source.readHashMap(Property.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets alarms.
     *
     * @return the alarms
     */
    public Map<String, Alarm> getAlarms() {
        return alarms;
    }

    /**
     * Gets property.
     *
     * @return the property
     */
    public Map<String, Property> getProperty() {
        return property;
    }

    /**
     * Gets property changes.
     *
     * @return the property changes
     */
    public Map<String, PropertyChange> getPropertyChanges() {
        return propertyChanges;
    }

    /**
     * Sets alarms.
     *
     * @param alarms the alarms
     */
    public void setAlarms(Map<String, Alarm> alarms) {
        this.alarms = alarms;
    }

    /**
     * Sets property.
     *
     * @param property the property
     */
    public void setProperty(Map<String, Property> property) {
        this.property = property;
    }

    /**
     * Sets property changes.
     *
     * @param propertyChanges the property changes
     */
    public void setPropertyChanges(Map<String, PropertyChange> propertyChanges) {
        this.propertyChanges = propertyChanges;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the order in which the Parcel constructor reads the maps back, and
        // readHashMap rebuilds each one as a HashMap.
        dest.writeMap(alarms);
        dest.writeMap(propertyChanges);
        dest.writeMap(property);
    }
}
