/*
 * Describes a named action with a title, a description, two rendered strings and a map of
 * Parameter objects. It turns itself into JSON in two ways: getMetadata lists each parameter's
 * metadata, while getModelData nests parameter name-to-value pairs under the action's name. It
 * also travels through Android Parcels, where the read constructor and writeToParcel must keep the
 * same field order.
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

public class Action implements Parcelable, IMetadata, IModelData 
{
	private static final String logTag = Action.class.getName();
	
	private String					description;
	
	private String					name;
	private String					title;
	
	/**
	 * Keyed by parameter name; getModelData reads each value's own getName, not this key.
	 */
	private Map<String, Parameter>	parameters	= new HashMap<String, Parameter>();
	
	private String rendered;
	private String renderedIcon;
	
	public Action()
	{
		
	}
	
	/**
	 * Reads fields in the order writeToParcel writes them: name, title, description, rendered,
	 * renderedIcon, then the parameter map. The Parameter class loader lets the map's values be
	 * rebuilt.
	 */
	private Action(Parcel in) 
	{
		name = in.readString();
		title = in.readString();
		description = in.readString();
		rendered = in.readString();
		renderedIcon = in.readString();
		parameters = in.readHashMap(Parameter.class.getClassLoader());
	}
	
	public Action(String name, String description)
	{
		this.name = name;
		this.description = description;
	}
	
	/**
	 * Builds a JSON array from each element's getMetadata output and skips nulls. Every non-null
	 * element must implement IMetadata, or the cast throws ClassCastException; an empty collection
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
			{
				jsonAry.put(((IMetadata) obj).getMetadata());
			}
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
		JSONObject metea = new JSONObject();
		
		try
		{
			metea.put("name", name);
			metea.put("title", title);
			metea.put("description", description);
			// Only the parameters' metadata goes into the array, so map keys are dropped and the
			// order follows the HashMap's iteration.
			metea.put("parameter", toJsonArray(parameters.values()));
			
		}
		catch (JSONException e)
		{
			// The JSONException is logged and the partly filled object is still returned.
			Logger.error("Action", "JSONException");
		}
		
		return metea;
	}
	
	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * @return the parameters
	 */
	public Map<String, Parameter> getParameters()
	{
		// Returns the stored map itself, so changes the caller makes show up in this action.
		return parameters;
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
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * @param parameters
	 *            the parameters to set
	 */
	public void setParameters(Map<String, Parameter> parameters)
	{
		this.parameters = parameters;
	}
	
	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public void writeToParcel(Parcel out, int flags) 
	{
		out.writeString(name);
		out.writeString(title);
		out.writeString(description);
		out.writeString(rendered);
		out.writeString(renderedIcon);
		out.writeMap(parameters);
	}

	public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() 
	{
		public Action createFromParcel(Parcel in) 
		{
			return new Action(in);
		}

		public Action[] newArray(int size) 
		{
			return new Action[size];
		}
	};

	public String getRendered() 
	{
		return rendered;
	}

	public void setRendered(String rendered) 
	{
		this.rendered = rendered;
	}

	public String getRenderedIcon() 
	{
		return renderedIcon;
	}

	public void setRenderedIcon(String renderedIcon) 
	{
		this.renderedIcon = renderedIcon;
	}

	/**
	 * Produces {name: {description, paramName: paramValue, ...}}. For example, an action named
	 * power with one parameter state whose value is on gives
	 * {"power":{"description":...,"state":"on"}}.
	 */
	@Override
	public JSONObject getModelData() 
	{
		JSONObject modelData = new JSONObject();
		
		JSONObject actionData = new JSONObject();
		
		try 
		{
			actionData.put("description", description);
		} 
		catch (JSONException e) 
		{
			Logger.error(logTag, "getModelData has JSONException", e);
		}
		
		for(Parameter parameter : parameters.values())
		{
			try 
			{
				actionData.put(parameter.getName(), parameter.getValue());
				// The name key is written only inside this loop, so an action with no parameters
				// yields an empty object. Re-putting the same actionData object on each pass
				// refreshes that one entry.
				modelData.put(name, actionData);
			} 
			catch (JSONException e) 
			{
				Logger.error(logTag, "getModelData has JSONException 2", e);
			}
		}
		
		return modelData;
	}
}
