/*
 * Holds one device's state, keyed by serial number: descriptive fields, a status string, and maps
 * of Property and Alarm objects. Methods read or update single property and alarm values by name,
 * returning null or doing nothing when a name is missing. getModelData flattens the device into
 * one JSON object, then folds in each alarm's model data through JsonUtil.mergeAll. Unlike the
 * other model classes, it is not Parcelable.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Device implements IModelData
{
    private static final String logTag = Device.class.getName();
    
    private String sn;
    private String brand;
    private String productName;
    private String name;
    private String manufacturer;
    /**
     * Starts as DeviceStatus.UNKNOW until setStatus is called.
     */
    private String status = DeviceStatus.UNKNOW;
    private Map<String, Property> properties = new HashMap<String, Property>();
    private Map<String, Alarm> alarms = new HashMap<String, Alarm>();
    
    public Device(String deviceSn)
    {
        this.sn = deviceSn;
    }
    
    /**
     * Uses a two-level lookup: the alarm by name, then that alarm's property by name. It returns
     * null if either is missing; Alarm.getProperties never returns null, so the chained get cannot
     * fail on a null map.
     */
    public String getAlarmValue(String alarmName, String propertyName)
    {
        Alarm alarm = alarms.get(alarmName);
        
        if (alarm == null)
            return null;
        
        Property property = alarm.getProperties().get(propertyName);
        
        if (property != null)
        {
            return property.getValue();
        }
        
        return null;
    }
    
    public Map<String, Alarm> getAlarms()
    {
        // Returns the live map; callers' changes affect this device.
        return alarms;
    }
    
    public String getBrand()
    {
        return brand;
    }
    
    public String getManufacturer()
    {
        return manufacturer;
    }
    
    @Override
    public JSONObject getModelData()
    {
        JSONObject deviceData = new JSONObject();
        
        try
        {
            deviceData.put("sn", sn);
            deviceData.put("brand", brand);
            deviceData.put("productName", productName);
            deviceData.put("name", name);
            deviceData.put("status", status);
        }
        catch (JSONException e)
        {
            Logger.error(logTag, "getModelData json err", e);
        }
        
        // Property values go at the top level under their own names, so a property named status or
        // name overwrites the fixed field written above it.
        for (Property property : properties.values())
        {
            try
            {
                deviceData.put(property.getName(), property.getValue());
            }
            catch (JSONException e)
            {
                Logger.error(logTag, "getModelData json err 2", e);
            }
        }
        
        for (Alarm alarm : alarms.values())
        {
            // Each pass replaces deviceData with the result of mergeAll. The alarm's {alarmName:
            // {...}} object is passed first and the accumulated data second.
            deviceData = JsonUtil.mergeAll(alarm.getModelData(), deviceData);
        }
        
        return deviceData;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getProductName()
    {
        return productName;
    }
    
    public Map<String, Property> getProperties()
    {
        // Returns the live map, not a copy.
        return properties;
    }
    
    public String getPropertyValue(String propertyName)
    {
        Property property = properties.get(propertyName);
        
        if (property != null)
        {
            return property.getValue();
        }
        
        return null;
    }
    
    public String getSn()
    {
        return sn;
    }
    
    public String getStatus()
    {
        return status;
    }
    
    /**
     * Does nothing when the alarm is unknown, and Alarm.setPropertyValue ignores an unknown
     * property name.
     */
    public void setAlarmValue(String alarmName, String propertyName, String value)
    {
        Alarm alarm = alarms.get(alarmName);
        
        if (alarm == null)
            return;
        
        alarm.setPropertyValue(propertyName, value);
        
    }
    
    public void setAlarms(Map<String, Alarm> alarms)
    {
        this.alarms = alarms;
    }
    
    public void setBrand(String brand)
    {
        this.brand = brand;
    }
    
    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setProductName(String productName)
    {
        this.productName = productName;
    }
    
    public void setProperties(Map<String, Property> properties)
    {
        this.properties = properties;
    }
    
    /**
     * Changes only an existing property; it never adds a new one.
     */
    public void setPropertyValue(String propertyName, String value)
    {
        Property property = this.properties.get(propertyName);
        
        if (property != null)
        {
            property.setValue(value);
        }
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
}
