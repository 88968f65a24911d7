/*
 * Holds one action's metadata, an ActionType, name, title, device class and a rendering-rules
 * string, and carries them across Android Parcels. writeToParcel and CREATOR handle the five
 * fields in the same fixed order, so a change to one needs the same change to the other.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Action元数据
 *
 */
public class ActionMeta implements Parcelable {
    /**
     * 触发器类型
     */
    private ActionType type;

    /**
     * 触发器名
     */
    private String name;

    /**
     * 触发器title
     */
    private String title;

    /**
     * 设备类型
     */
    private String deviceClass = "";

    /**
     * 参数渲染规则:{"MaxCoverage":{"renderer":"integer","valueSuffix":"","step":1.0,"minVal":20.0,"maxVal":128.0},"APCoverage":{"renderer":"integer","valueSuffix":"","step":1,"minVal":60.0,"maxVal":100.0}}
     */
    private String rendered = "";

    /**
     * Has only one constant, so every non-null type holds ACTION.
     */
    public enum ActionType {
        /**
         * 触发器类型
         */
        ACTION,
    }

    /**
     * 返回0
     *
     * @return int
     */
    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    // getter
    public String getDeviceClass() {
        return deviceClass;
    }

    public String getName() {
        return name;
    }

    public String getRendered() {
        return rendered;
    }

    public String getTitle() {
        return title;
    }

    public ActionType getType() {
        return type;
    }

    // setter
    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores the enum with a type tag, so a null type survives the round trip as
        // null.
        dest.writeValue(this.type);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.deviceClass);
        dest.writeString(this.rendered);
    }

    public static final Parcelable.Creator<ActionMeta> CREATOR = new Parcelable.Creator<ActionMeta>() {
        @Override
        public ActionMeta createFromParcel(Parcel source) {
            ActionMeta action = new ActionMeta();

            // Reads back the tagged value that writeToParcel wrote first; the cast fails if
            // anything other than an ActionType sits there.
            action.setType((ActionType) source.readValue(ActionType.class.getClassLoader()));

            action.setName(source.readString());

            action.setTitle(source.readString());
            action.setDeviceClass(source.readString());
            // A field set to null before writing comes back null, not as the empty-string default.
            action.setRendered(source.readString());
            return action;
        }

        @Override
        public ActionMeta[] newArray(int size) {
            return new ActionMeta[size];
        }
    };

}
