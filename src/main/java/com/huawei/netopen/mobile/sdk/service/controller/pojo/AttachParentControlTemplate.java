/*
 * Parcelable bundle of a named template: time segments, a URL-filter switch, policy and list, an
 * enable flag, an alias and a list of mac strings. writeToParcel and CREATOR mirror each other
 * field by field in one fixed order, so adding or moving a field means editing both. Booleans
 * travel as single bytes, the policy through writeValue, and the two string lists as string lists.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AttachParentControlTemplate implements Parcelable {
    private String templateName;

    private List<ControlSegment> controlList;

    private boolean urlFilterEnable;

    private UrlFilterPolicy urlFilterPolicy;

    private List<String> urlFilterList;

    /**
     * Defaults to true for instances built with new; CREATOR then overwrites it with the parcelled
     * byte.
     */
    private boolean enable = true;

    private String aliasName;

    /**
     * Starts as an empty ArrayList so getMacList returns a list until setMacList replaces it,
     * which it can do with any list, including null.
     */
    private List<String> macList = new ArrayList<>();

    public String getAliasName() {
        return aliasName;
    }

    public List<ControlSegment> getControlList() {
        return controlList;
    }

    public List<String> getMacList() {
        return macList;
    }

    public String getTemplateName() {
        return templateName;
    }

    public List<String> getUrlFilterList() {
        return urlFilterList;
    }

    public UrlFilterPolicy getUrlFilterPolicy() {
        return urlFilterPolicy;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isUrlFilterEnable() {
        return urlFilterEnable;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setControlList(List<ControlSegment> controlList) {
        this.controlList = controlList;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMacList(List<String> macList) {
        this.macList = macList;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUrlFilterEnable(boolean urlFilterEnable) {
        this.urlFilterEnable = urlFilterEnable;
    }

    public void setUrlFilterList(List<String> urlFilterList) {
        this.urlFilterList = urlFilterList;
    }

    public void setUrlFilterPolicy(UrlFilterPolicy urlFilterPolicy) {
        this.urlFilterPolicy = urlFilterPolicy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateName);
        dest.writeList(controlList);
        // Written as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(urlFilterEnable ? (byte) 1 : (byte) 0);
        // writeValue also records the value's type, and the reader passes UrlFilterPolicy's class
        // loader and casts the result back.
        dest.writeValue(urlFilterPolicy);
        dest.writeStringList(urlFilterList);
        dest.writeByte(enable ? (byte) 1 : (byte) 0);
        dest.writeString(aliasName);
        dest.writeStringList(macList);
    }

    public static final Creator<AttachParentControlTemplate> CREATOR = new Creator<AttachParentControlTemplate>() {
        @Override
        public AttachParentControlTemplate createFromParcel(Parcel source) {
            AttachParentControlTemplate attachParentControlTemplate = new AttachParentControlTemplate();
            attachParentControlTemplate.setTemplateName(source.readString());
            // readArrayList with ControlSegment's class loader lets each element written by
            // writeList be rebuilt through ControlSegment.CREATOR.
            attachParentControlTemplate
                    .setControlList(source.readArrayList(ControlSegment.class.getClassLoader()));
            attachParentControlTemplate.setUrlFilterEnable(source.readByte() != 0);
            attachParentControlTemplate
                    .setUrlFilterPolicy((UrlFilterPolicy) source.readValue(UrlFilterPolicy.class.getClassLoader()));
            attachParentControlTemplate.setUrlFilterList(source.createStringArrayList());
            attachParentControlTemplate.setEnable(source.readByte() != 0);
            attachParentControlTemplate.setAliasName(source.readString());
            attachParentControlTemplate.setMacList(source.createStringArrayList());
            return attachParentControlTemplate;
        }

        @Override
        public AttachParentControlTemplate[] newArray(int size) {
            return new AttachParentControlTemplate[size];
        }
    };

}
