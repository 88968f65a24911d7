/*
 * Holds an interference summary: an overall NeighborInterference level, counts of same-frequency
 * and adjacent-frequency neighbours, an interference value and a list of
 * NeighborInterferenceSource entries. It can be built from a camelCase JSONObject and written back
 * to that same shape by toJSONObject, written to a hyphenated cloud shape by toCloudJSONObject,
 * and moved through an Android Parcel with the CREATOR and writeToParcel pair. Each list entry is
 * converted with the matching constructor or method on NeighborInterferenceSource, so both classes
 * must keep their JSON shapes in step. currentBssid and currentChannel are held only through their
 * accessors and appear in none of these forms.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeNeighborInterferenceSourceInfo implements Parcelable, ICloudJSONObject, IJSONObject
{

    /**
     * Overall level kept in neighborInterference; JSON parsing maps text to a constant by exact
     * name through valueOf, so renaming a constant changes which strings are accepted.
     */
    public enum NeighborInterference
    {
        STRONG, NORMAL, POOR, NOONE;
    }

    /**
     * Reads in writeToParcel's order: the list, the enum, then three ints. readArrayList uses
     * NeighborInterferenceSource's class loader to rebuild the elements, and readValue gives back
     * the enum, or null if null was written.
     */
    public static final Parcelable.Creator<NativeNeighborInterferenceSourceInfo> CREATOR =
            new Parcelable.Creator<NativeNeighborInterferenceSourceInfo>()
    {
        @Override
        public NativeNeighborInterferenceSourceInfo createFromParcel(Parcel source)
        {
            NativeNeighborInterferenceSourceInfo info = new NativeNeighborInterferenceSourceInfo();
            info.setNeighborInterferenceSourceList(source.readArrayList(NeighborInterferenceSource.class.getClassLoader()));
            info.setNeighborInterference((NeighborInterference) source.readValue(NeighborInterference.class.getClassLoader()));
            info.setSameFrequencyCount(source.readInt());
            info.setAdjacentFrequencyCount(source.readInt());
            info.setInterferenceValue(source.readInt());
            return info;
        }

        @Override
        public NativeNeighborInterferenceSourceInfo[] newArray(int size)
        {
            return new NativeNeighborInterferenceSourceInfo[size];
        }
    };

    /**
     * Current Bssid
     */
    private String currentBssid;

    /**
     * Current Channel
     */
    private int currentChannel;

    /**
     * neighborInterferenceSourceList
     */
    private List<NeighborInterferenceSource> neighborInterferenceSourceList;

    /**
     * neighborInterference
     */
    private NeighborInterference neighborInterference;

    /**
     * sameFrequencyCount
     */
    private int sameFrequencyCount;

    /**
     * adjacentFrequencyCount
     */
    private int adjacentFrequencyCount;
    /**
     * Handled like the two counts: interferenceValue in the camelCase form and in the Parcel,
     * interference-value in the cloud form.
     */
    private int interferenceValue;

    public NativeNeighborInterferenceSourceInfo()
    {
        super();
    }

    /**
     * Parses the camelCase form that toJSONObject writes; optInt yields 0 for a missing or
     * non-numeric count, so an absent count and a real zero look the same afterwards.
     */
    public NativeNeighborInterferenceSourceInfo(JSONObject json)
    {
        sameFrequencyCount = json.optInt("sameFrequencyCount");
        adjacentFrequencyCount = json.optInt("adjacentFrequencyCount");
        interferenceValue = json.optInt("interferenceValue");
        // optString gives an empty string for a missing key, and the field stays null whenever
        // StringUtils.isEmpty is true; any other text must match a constant name exactly, such as
        // "STRONG", or valueOf throws IllegalArgumentException out of this constructor.
        String tempStr = json.optString("neighborInterference");
        if (!StringUtils.isEmpty(tempStr))
        {
            neighborInterference = NeighborInterference.valueOf(tempStr);
        }
        // The list is always created, even when the array key is missing, so right after this
        // constructor the list getter never returns null.
        neighborInterferenceSourceList = new ArrayList<NeighborInterferenceSource>();
        JSONArray neighborInterferenceSourceListJsonArray = json.optJSONArray("neighborInterferenceSourceList");
        if (neighborInterferenceSourceListJsonArray != null)
        {
            for (int i = 0; i < neighborInterferenceSourceListJsonArray.length(); i++)
            {
                JSONObject neighborInterferenceSourceObject = neighborInterferenceSourceListJsonArray.optJSONObject(i);
                // optJSONObject returns null for an element that is not an object; such elements
                // are skipped rather than failing the parse, so the list can be shorter than the
                // array.
                if (neighborInterferenceSourceObject != null)
                {
                    NeighborInterferenceSource neighborInterferenceSource = new NeighborInterferenceSource(neighborInterferenceSourceObject);
                    neighborInterferenceSourceList.add(neighborInterferenceSource);
                }
            }
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getAdjacentFrequencyCount()
    {
        return adjacentFrequencyCount;
    }

    public String getCurrentBssid()
    {
        return currentBssid;
    }

    public int getCurrentChannel()
    {
        return currentChannel;
    }

    public int getInterferenceValue()
    {
        return interferenceValue;
    }

    public NeighborInterference getNeighborInterference()
    {
        return neighborInterference;
    }

    public List<NeighborInterferenceSource> getNeighborInterferenceSourceList()
    {
        return neighborInterferenceSourceList;
    }

    public int getSameFrequencyCount()
    {
        return sameFrequencyCount;
    }

    public void setAdjacentFrequencyCount(int adjacentFrequencyCount)
    {
        this.adjacentFrequencyCount = adjacentFrequencyCount;
    }

    public void setCurrentBssid(String currentBssid)
    {
        this.currentBssid = currentBssid;
    }

    public void setCurrentChannel(int currentChannel)
    {
        this.currentChannel = currentChannel;
    }

    public void setInterferenceValue(int interferenceValue)
    {
        this.interferenceValue = interferenceValue;
    }

    public void setNeighborInterference(NeighborInterference neighborInterference)
    {
        this.neighborInterference = neighborInterference;
    }

    public void setNeighborInterferenceSourceList(List<NeighborInterferenceSource> neighborInterferenceSource)
    {
        this.neighborInterferenceSourceList = neighborInterferenceSource;
    }

    public void setSameFrequencyCount(int sameFrequencyCount)
    {
        this.sameFrequencyCount = sameFrequencyCount;
    }

    /**
     * A null list and an empty list both give an empty array, so the list key is always present;
     * each entry is converted with NeighborInterferenceSource.toCloudJSONObject.
     */
    @Override
    public JSONObject toCloudJSONObject()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("same-frequency-count", sameFrequencyCount);
            jsonObject.put("adjacent-frequency-count", adjacentFrequencyCount);
            // The enum object itself is stored and a null level removes the key; its default
            // toString, the constant name, is what appears when the JSON becomes text.
            jsonObject.put("neighbor-interference", neighborInterference);
            jsonObject.put("interference-value", interferenceValue);
            JSONArray neighborInterferenceSourceListJsonArray = new JSONArray();
            if (neighborInterferenceSourceList != null && !neighborInterferenceSourceList.isEmpty())
            {
                for (NeighborInterferenceSource neighborInterferenceSource : neighborInterferenceSourceList)
                {
                    neighborInterferenceSourceListJsonArray.put(neighborInterferenceSource.toCloudJSONObject());
                }
            }
            jsonObject.put("neighbor-interference-source-list", neighborInterferenceSourceListJsonArray);
        }
        catch (JSONException e)
        {
            Logger.error("NeighborInterferenceSourceInfo", "NeighborInterferenceSourceInfo JSONException");
        }
        return jsonObject;
    }

    /**
     * Same content as the cloud form under camelCase keys, matching what the JSONObject
     * constructor reads, so counts, level and value survive toJSONObject followed by that
     * constructor, and the entries do as far as NeighborInterferenceSource keeps its own shape.
     */
    @Override
    public JSONObject toJSONObject()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("sameFrequencyCount", sameFrequencyCount);
            jsonObject.put("adjacentFrequencyCount", adjacentFrequencyCount);
            jsonObject.put("neighborInterference", neighborInterference);
            JSONArray neighborInterferenceSourceListJsonArray = new JSONArray();
            if (neighborInterferenceSourceList != null && !neighborInterferenceSourceList.isEmpty())
            {
                for (NeighborInterferenceSource neighborInterferenceSource : neighborInterferenceSourceList)
                {
                    neighborInterferenceSourceListJsonArray.put(neighborInterferenceSource.toJSONObject());
                }
            }
            jsonObject.put("neighborInterferenceSourceList", neighborInterferenceSourceListJsonArray);
            jsonObject.put("interferenceValue", interferenceValue);
        }
        catch (JSONException e)
        {
            Logger.error("NeighborInterferenceSourceInfo", "NeighborInterferenceSourceInfo JSONException");
        }
        return jsonObject;
    }

    /**
     * Writes in the order the CREATOR reads; writeList sends each element through
     * Parcel.writeValue, so list entries must be of a type that method accepts, and writeValue
     * records a null level so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeList(neighborInterferenceSourceList);
        dest.writeValue(neighborInterference);
        dest.writeInt(sameFrequencyCount);
        dest.writeInt(adjacentFrequencyCount);
        dest.writeInt(interferenceValue);
    }
}
