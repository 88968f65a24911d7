/*
 * Holds a name paired with an expression string, which can travel through an Android Parcel and be
 * turned into JSON in two shapes. getMetadata puts the two fields under fixed keys, while
 * getModelData uses the name itself as the key. The Parcel constructor reads the two strings back
 * in the same order that writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PropertyChange
 *
 */
public class PropertyChange implements Parcelable, IMetadata, IModelData {

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<PropertyChange> CREATOR = new Parcelable.Creator<PropertyChange>() {
        @Override
        public PropertyChange createFromParcel(Parcel source) {
            return new PropertyChange(source);
        }

        @Override
        public PropertyChange[] newArray(int size) {
            return new PropertyChange[size];
        }
    };

    private String name;

    private String expression;

    /**
     * Reads name and then expression, the order writeToParcel writes them; swapping either side
     * would swap the two fields after a round trip.
     */
    private PropertyChange(Parcel source) {
        name = source.readString();
        expression = source.readString();
    }

    /**
     * Instantiates a new Property change.
     *
     * @param name       the name
     * @param expression the expression
     */
    public PropertyChange(String name, String expression) {
        super();
        this.name = name;
        this.expression = expression;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets expression.
     *
     * @return the expression
     */
    public String getExpression() {
        return expression;
    }

    @Override
    public JSONObject getMetadata() {
        final JSONObject obj = new JSONObject();

        // Gives {"name": name, "expression": expression}. With org.json a null value leaves its
        // key out, and a JSONException is logged while the partly filled object is still returned.
        try {
            obj.put("name", this.name);
            obj.put("expression", this.expression);
        } catch (JSONException e) {
            Logger.error(PropertyChange.class.getName(), "JSONException");
        }

        return obj;
    }

    @Override
    public JSONObject getModelData() {
        final JSONObject obj = new JSONObject();

        try {
            // For name "temp" and expression "x+1" this yields {"temp":"x+1"}; if put throws, the
            // error is logged and an empty object is returned.
            obj.put(this.name, this.expression);
        } catch (JSONException e) {
            Logger.error(PropertyChange.class.getName(), "JSONException");
        }

        return obj;
    }

    /**
     * Sets expression.
     *
     * @param expression the expression
     */
    public void setExpression(String expression) {
        this.expression = expression;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(expression);
    }
}
