/*
 * Pairs a Triggers object with a name-keyed map of Action objects and carries both across Parcels.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class IftttInfo implements Parcelable 
{
	private Triggers triggers;
	private Map<String, Action> actions;
	
	/**
	 * Reads triggers with readValue, then the action map, in the same order writeToParcel writes
	 * them.
	 */
	private IftttInfo(Parcel in) 
	{
		triggers = (Triggers) in.readValue(Triggers.class.getClassLoader());
		actions = in.readHashMap(Action.class.getClassLoader());
	}
	
	/**
	 * Starts with an empty Triggers and an empty action map, so both getters return non-null until
	 * a setter stores null.
	 */
	public IftttInfo()
	{
		triggers = new Triggers();
		actions = new HashMap<String, Action>();
	}
	
	public int describeContents() 
	{
		return 0;
	}
	
	/**
	 * @return the actions
	 */
	public Map<String, Action> getActions()
	{
		return actions;
	}
	
	/**
	 * @return the triggers
	 */
	public Triggers getTriggers()
	{
		return triggers;
	}
	
	/**
	 * @param actions the actions to set
	 */
	public void setActions(Map<String, Action> actions)
	{
		this.actions = actions;
	}
	
	/**
	 * @param triggers the triggers to set
	 */
	public void setTriggers(Triggers triggers)
	{
		this.triggers = triggers;
	}
	
	public void writeToParcel(Parcel out, int flags) {
		// writeValue lets triggers be null; the map follows it.
		out.writeValue(triggers);
		out.writeMap(actions);
	}

	public static final Parcelable.Creator<IftttInfo> CREATOR = new Parcelable.Creator<IftttInfo>() {
		public IftttInfo createFromParcel(Parcel in) {
			return new IftttInfo(in);
		}

		public IftttInfo[] newArray(int size) {
			return new IftttInfo[size];
		}
	};
}
