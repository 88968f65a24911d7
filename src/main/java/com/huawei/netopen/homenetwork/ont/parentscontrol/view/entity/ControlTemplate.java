/*
 * Parcelable holder that pairs an attached parent-control template with a list of LAN devices so
 * both can travel between activities as one "template" intent extra. writeToParcel and the Parcel
 * constructor use the same order, the template first and then the typed device list, and that
 * order must stay in step on both sides.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

public class ControlTemplate implements Parcelable {

    private AttachParentControlTemplate attachTemplate;

    private List<LanDevice> lanDevices;

    public ControlTemplate() {
    }

    protected ControlTemplate(Parcel in) {
        // Must read in the same order writeToParcel writes: the template first, then the device
        // list.
        attachTemplate = in.readParcelable(AttachParentControlTemplate.class.getClassLoader());
        // createTypedArrayList gives null back when writeTypedList was given a null list, so a
        // null lanDevices survives the round trip.
        lanDevices = in.createTypedArrayList(LanDevice.CREATOR);
    }

    public static final Creator<ControlTemplate> CREATOR = new Creator<ControlTemplate>() {
        @Override
        public ControlTemplate createFromParcel(Parcel in) {
            return new ControlTemplate(in);
        }

        @Override
        public ControlTemplate[] newArray(int size) {
            return new ControlTemplate[size];
        }
    };

    public List<LanDevice> getLanDevices() {
        return lanDevices;
    }

    public AttachParentControlTemplate getAttachTemplate() {
        return attachTemplate;
    }

    @Override
    public int describeContents() {

        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void setLanDevices(List<LanDevice> lanDevices) {
        this.lanDevices = lanDevices;
    }

    public void setAttachTemplate(AttachParentControlTemplate attachTemplate) {
        this.attachTemplate = attachTemplate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(attachTemplate, flags);
        dest.writeTypedList(lanDevices);
    }
}
