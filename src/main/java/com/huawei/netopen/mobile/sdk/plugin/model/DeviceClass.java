/*
 * Describes a class of device: its name, a path string, maps of properties, alarms and actions,
 * IFTTT info and an EntryView. getMetadata builds a description from each part's metadata.
 * getState gathers the current property values and the alarms' model data, and getModelData adds
 * the actions' model data on top of that state. Neither constructor creates the maps, so they must
 * be set before any JSON method runs, and instances travel as Parcels in one fixed field order.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceClass implements Parcelable, IMetadata, IModelData {
	private static final String logTag = DeviceClass.class.getName();
	
	private String name;
	private String path;
	private Map<String, Property> properties;
	private Map<String, Alarm> alarms;
	private Map<String, Action> actions;
	private IftttInfo iftttInfo;
	private EntryView view;

	/**
	 * Reads name, properties, alarms, actions, iftttInfo, view, then path. Any reordering here
	 * must be matched in writeToParcel, or values land in the wrong fields.
	 */
	private DeviceClass(Parcel in) {
		name = in.readString();
		properties = in.readHashMap(Property.class.getClassLoader());
		alarms = in.readHashMap(Alarm.class.getClassLoader());
		actions = in.readHashMap(Action.class.getClassLoader());
		iftttInfo = (IftttInfo) in.readValue(IftttInfo.class.getClassLoader());
		view = (EntryView) in.readValue(EntryView.class.getClassLoader());
		path = in.readString();
	}

	private static JSONArray toJsonArray(Collection<?> ls) {
		JSONArray jsonAry = new JSONArray();

		if (ls.isEmpty())
			return jsonAry;

		for (Object obj : ls) {
			if (obj != null)
				jsonAry.put(((IMetadata) obj).getMetadata());
		}

		return jsonAry;
	}

	/**
	 * Leaves every map null. Callers must supply properties, alarms and actions before calling
	 * getMetadata, getState or getModelData, all of which iterate them.
	 */
	public DeviceClass() {

	}

	public int describeContents() {
		return 0;
	}

	public Map<String, Action> getActions() {
		return actions;
	}

	public Map<String, Alarm> getAlarms() {
		return alarms;
	}

	public IftttInfo getIftttInfo() {
		return iftttInfo;
	}

	public JSONObject getMetadata() {
		JSONObject metaObj = new JSONObject();
		try {
			metaObj.put("name", name);
			metaObj.put("properties", toJsonArray(properties.values()));
			metaObj.put("alarms", toJsonArray(alarms.values()));
			metaObj.put("actions", toJsonArray(actions.values()));
			// view is put as its getMetadata() JSON. A null view
			// removes the key.
			metaObj.put("view", view == null ? null : view.getMetadata());
		} catch (JSONException e) {
			Logger.error(logTag, "getMetadata has json err ", e);
		}
		return metaObj;
	}

	/**
	 * The result has the shape of getState plus an actions object. For example, an action power
	 * with parameter state=on makes actions {"power":{"description":...,"state":"on"}}.
	 */
	public JSONObject getModelData() {
		// 获取属性相关信息
		JSONObject modelData = getState();
		JSONObject actionsData = new JSONObject();

		for (Action action : actions.values()) {
			JSONObject actionData = action.getModelData();
			// Each action's model data has at most one key, its name, so this copies that nested
			// object into actionsData. Two actions with the same name leave only the one iterated
			// last.
			Iterator<String> it = actionData.keys();

			while (it.hasNext()) {
				String key = it.next();
				try {
					actionsData.put(key, actionData.getJSONObject(key));
				} catch (JSONException e) {
					Logger.error(logTag, "getModelData has json err 5", e);
				}
			}
		}

		try {
			modelData.put("actions", actionsData);
		} catch (JSONException e) {
			Logger.error(logTag, "getModelData has json err 2", e);
		}

		return modelData;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public Map<String, Property> getProperties() {
		return properties;
	}

	// 获取终端的属性相关信息
	public JSONObject getState() {
		JSONObject stateData = new JSONObject();

		try {
			stateData.put("name", name);
		} catch (JSONException e) {
			Logger.error(logTag, "getState has json err", e);
		}

		for (Property property : properties.values()) {
			try {
				stateData.put(property.getName(), property.getValue());
			} catch (JSONException e) {
				Logger.error(logTag, "getState has json err2", e);
			}
		}

		JSONObject alarmsData = new JSONObject();

		for (Alarm alarm : alarms.values()) {
			JSONObject alarmData = alarm.getModelData();
			Iterator<String> it = alarmData.keys();

			while (it.hasNext()) {
				String key = it.next();
				try {
					// getJSONObject throws when the value under a key is not an object; that key
					// is logged and skipped, and the loop continues.
					alarmsData.put(key, alarmData.getJSONObject(key));
				} catch (JSONException e) {
					Logger.error(logTag, "getState has json err 3", e);
				}
			}
		}

		try {
			stateData.put("alarms", alarmsData);
		} catch (JSONException e) {
			Logger.error(logTag, "getState has json err 4", e);
		}

		return stateData;
	}

	public EntryView getView() {
		return view;
	}

	public void setActions(Map<String, Action> actions) {
		this.actions = actions;
	}

	public void setAlarms(Map<String, Alarm> alarms) {
		this.alarms = alarms;
	}

	public void setIftttInfo(IftttInfo iftttInfo) {
		this.iftttInfo = iftttInfo;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setProperties(Map<String, Property> properties) {
		this.properties = properties;
	}

	public void setView(EntryView view) {
		this.view = view;
	}

	@Override
	public String toString() {
		// Returns the metadata JSON as text, so it needs the same non-null maps as getMetadata.
		return getMetadata().toString();
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeMap(properties);
		out.writeMap(alarms);
		out.writeMap(actions);
		// writeValue accepts null, so iftttInfo and view may be null here; the constructor reads
		// them back with readValue and casts them.
		out.writeValue(iftttInfo);
		out.writeValue(view);
		out.writeString(path);
	}

	public static final Parcelable.Creator<DeviceClass> CREATOR = new Parcelable.Creator<DeviceClass>() {
		public DeviceClass createFromParcel(Parcel in) {
			return new DeviceClass(in);
		}

		public DeviceClass[] newArray(int size) {
			return new DeviceClass[size];
		}
	};

}
