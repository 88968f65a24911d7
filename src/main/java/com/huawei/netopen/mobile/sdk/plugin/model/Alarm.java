/*
 * Models an alarm as a name, title and description plus a map of Property entries whose values can
 * be updated by name. It renders itself as metadata JSON with a properties array, or as model data
 * that nests property values under its name. It is written to and read from Android Parcels in a
 * fixed field order.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alarm implements Parcelable, IMetadata, IModelData 
{
	private static final String logTag = Alarm.class.getName();
	
	private String						name;
	/**
	 * alarm标题
	 */
	private String						title;
	/**
	 * alarm描述
	 */
	private String						description;
	
	private Map<String, Property>		properties	= new HashMap<String, Property>();
	
	public Alarm(String name, String description)
	{
		this.name = name;
		this.description = description;
		
	}
	
	/**
	 * Mirrors the writeToParcel order: name, title, description, then the property map.
	 */
	private Alarm(Parcel in) 
	{
		name = in.readString();
		title = in.readString();
		description = in.readString();
		properties = in.readHashMap(Property.class.getClassLoader());
	}
	
	/**
	 * Each non-null element is cast to IMetadata and its metadata is appended. An empty collection
	 * returns an empty array at once.
	 */
	private static JSONArray toJsonArray(Collection<?> ls)
	{
		JSONArray jsonAry = new JSONArray();
		
		if (ls.isEmpty())
			return jsonAry;
		
		for (Object obj : ls)
		{
			if (obj != null)
				jsonAry.put(((IMetadata) obj).getMetadata());
		}
		
		return jsonAry;
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}
	
	public JSONObject getMetadata()
	{
		JSONObject metaObj = new JSONObject();
		try
		{
			metaObj.put("name", name);
			metaObj.put("title", title);
			metaObj.put("description", description);
			metaObj.put("properties", toJsonArray(properties.values()));
		}
		catch (JSONException e)
		{
			Logger.error(logTag, "getMetadata JSONException", e);
		}
		
		return metaObj;
	}
	
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * @return the properties
	 */
	public Map<String, Property> getProperties()
	{
		// A null map, as after setProperties(null), becomes a new empty map for the caller, so
		// lookups such as Device.getAlarmValue can chain get safely. The field itself stays null.
		if (properties == null)
			return new HashMap<String, Property>(0);
		else
			return properties;
	}
	
	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}
	
	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	/**
	 * @param properties
	 *            the properties to set
	 */
	public void setProperties(Map<String, Property> properties)
	{
		this.properties = properties;
	}
	
	/**
	 * Updates only a property that already exists; an unknown name is ignored and nothing is
	 * added. The field is read directly here, so a null map throws NullPointerException.
	 */
	public void setPropertyValue(String propertyName, String value)
	{
		Property property = this.properties.get(propertyName);
		
		if (property != null)
		{
			property.setValue(value);
		}
	}
	
	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(title);
		out.writeString(description);
		out.writeMap(properties);
	}

	public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
		public Alarm createFromParcel(Parcel in) {
			return new Alarm(in);
		}

		public Alarm[] newArray(int size) {
			return new Alarm[size];
		}
	};

	/**
	 * The name entry is written before the loop, so an alarm with no properties still yields
	 * {name: {"description": ...}}.
	 */
	@Override
	public JSONObject getModelData() 
	{
		JSONObject modelData = new JSONObject();
		
		JSONObject alarmData = new JSONObject();
		
		try 
		{
			alarmData.put("description", description);
			modelData.put(name, alarmData);
		} 
		catch (JSONException e) 
		{
			Logger.error(logTag, "getModelData JSONException", e);
		}
		
		for (Property property : properties.values())
		{
			try 
			{
				alarmData.put(property.getName(), property.getValue());
				// alarmData is already stored under name, so this put re-stores the same object,
				// and values added to it appear under name either way.
				modelData.put(name, alarmData);
			} 
			catch (JSONException e) 
			{
				Logger.error(logTag, "getModelData JSONException 2", e);
			}
		}
		
		return modelData;
	}
}
