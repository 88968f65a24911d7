/*
 * Parcelable pairing of a device mac string with a template name. writeToParcel writes mac then
 * templateName, and CREATOR reads them back in that same order through the setters, so the two
 * sides must change together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AttachParentControl implements Parcelable {
    private String mac;

    private String templateName;

    /**
     * getter method
     *
     * @return the mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * getter method
     *
     * @return the templateName
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * setter method
     *
     * @param mac the mac to set
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * setter method
     *
     * @param templateName the templateName to set
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(templateName);
    }

    /**
     * Builds the object with the no-argument constructor and setters rather than a Parcel
     * constructor; a swapped read order would silently put the template name into mac, since both
     * are plain strings.
     */
    public static final Creator<AttachParentControl> CREATOR = new Creator<AttachParentControl>() {
        @Override
        public AttachParentControl createFromParcel(Parcel source) {
            AttachParentControl attachParentControl = new AttachParentControl();
            attachParentControl.setMac(source.readString());
            attachParentControl.setTemplateName(source.readString());
            return attachParentControl;
        }

        @Override
        public AttachParentControl[] newArray(int size) {
            return new AttachParentControl[size];
        }
    };
}
