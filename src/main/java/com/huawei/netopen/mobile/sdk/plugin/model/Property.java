/*
 * Models one named value with display and typing details: title, type, min, max, unit, an enum
 * list and a free-form extend map. getMetadata flattens extend and value into one JSON object. The
 * class can be sent as a Parcel and also through Java serialization.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Property implements Parcelable, IMetadata, Serializable 
{
	private static final String logTag = Property.class.getName();
	
	//属性名称
	private String name;
	/**
	 * 属性显示的标题
	 */
	private String title;
	
	private List<PropertyEnum> enumList;
	
	private Map<String, String> extend;

	/**
	 * value and type default to empty strings rather than null.
	 */
	private String				value	= "";
	private String				type	= "";

	private String				min;
	private String				max;
	
	private String				unit;
	
	public Property(String name)
	{
		this.name = name;
	}
	
	/**
	 * Reads name, title, value, type, min, max, unit, then extend, in the same order writeToParcel
	 * writes them.
	 */
	private Property(Parcel in) 
	{
		name = in.readString();
		title = in.readString();
		value = in.readString();
		type = in.readString();
		min = in.readString();
		max = in.readString();
		unit = in.readString();
		extend = in.readHashMap(Map.class.getClassLoader());
	}
	
	public List<PropertyEnum> getEnumList()
	{
		return enumList;
	}
	
	public Map<String, String> getExtend()
	{
		return extend;
	}
	
	public String getMax()
	{
		return max;
	}
	
	/**
	 * extend entries are written first and value last, so value overrides an extend key named
	 * value. For example, extend {unit: C, value: x} with value 21 gives
	 * {"unit":"C","value":"21"}.
	 */
	public JSONObject getMetadata()
	{
		JSONObject metaObj = new JSONObject();
		
		if (extend != null)
		{
			try
			{
				// The try wraps the whole loop, so one failing put skips every remaining entry.
				for (Map.Entry<String, String> entry : extend.entrySet())
				{
					metaObj.put(entry.getKey(), entry.getValue());
				}
			}
			catch (JSONException e)
			{
				Logger.error(logTag, "getMetadata JSONException", e);
			}
		}
		// A null value leaves the key out; the empty default still writes value as an empty
		// string.
		if (value != null)
		{
			try
			{
				metaObj.put("value", value);
			}
			catch (JSONException e)
			{
				Logger.error(logTag, "getMetadata JSONException 2", e);
			}
		}
		return metaObj;
	}
	
	public String getMin()
	{
		return min;
	}
	
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	
	
	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}
	
	public String getType()
	{
		return type;
	}
	
	public String getUnit()
	{
		return unit;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public void setEnumList(List<PropertyEnum> enumList)
	{
		this.enumList = enumList;
	}
	
	public void setExtend(Map<String, String> extend)
	{
		this.extend = extend;
	}
	
	public void setMax(String max)
	{
		this.max = max;
	}
	
	public void setMin(String min)
	{
		this.min = min;
	}
	
	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public void setUnit(String unit)
	{
		this.unit = unit;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(title);
		out.writeString(value);
		out.writeString(type);
		out.writeString(min);
		out.writeString(max);
		out.writeString(unit);
		// extend may be null, and the constructor reads it back with readHashMap.
		out.writeMap(extend);
	}

	public static final Parcelable.Creator<Property> CREATOR = new Parcelable.Creator<Property>() 
	{
		public Property createFromParcel(Parcel in) {
			return new Property(in);
		}

		public Property[] newArray(int size) {
			return new Property[size];
		}
	};
}
