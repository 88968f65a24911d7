package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宽带账号
 */
public class WifiBroadbandAccount implements Parcelable,IJSONObject {
    /**
     * 宽带账号
     */
    private String account;
    private String contractedBandwidth ;
    private String ip;
    /**
     * 上行限速
     * */
    private int bandwidthUp;
    /**
     * 下行限速
     */
    private int bandwidthDown;


    /**
     * Reads the fields in exactly the order writeToParcel writes them: account, contracted
     * bandwidth and ip as strings, then the upload and download limits as ints. Reordering either
     * side silently assigns values to the wrong fields.
     */
    public static final Parcelable.Creator<WifiBroadbandAccount> CREATOR = new Parcelable.Creator<WifiBroadbandAccount>() {

        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link android.os.Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public WifiBroadbandAccount createFromParcel(Parcel source) {
            WifiBroadbandAccount account = new WifiBroadbandAccount();
            account.setAccount(source.readString());
            account.setContractedBandwidth(source.readString());
            account.setIp(source.readString());
            account.setBandwidthUp(source.readInt());
            account.setBandwidthDown(source.readInt());
            return account;
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public WifiBroadbandAccount[] newArray(int size) {
            return new WifiBroadbandAccount[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getContractedBandwidth() {
        return contractedBandwidth;
    }

    public void setContractedBandwidth(String contractedBandwidth) {
        this.contractedBandwidth = contractedBandwidth;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getBandwidthUp() {
        return bandwidthUp;
    }

    public void setBandwidthUp(int bandwidthUp) {
        this.bandwidthUp = bandwidthUp;
    }

    public int getBandwidthDown() {
        return bandwidthDown;
    }

    public void setBandwidthDown(int bandwidthDown) {
        this.bandwidthDown = bandwidthDown;
    }

    /**
     * Null string fields are left out of the JSON, because put with null removes the key. The two
     * int limits are always present and default to 0 when unset. A JSONException is logged, never
     * thrown.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", this.account);
            jsonObject.put("contractedBandwidth", this.contractedBandwidth);
            jsonObject.put("ip", this.ip);
            jsonObject.put("bandwidthUp", this.bandwidthUp);
            jsonObject.put("bandwidthDown", this.bandwidthDown);
        } catch (JSONException e) {
            Logger.error("WifiBroadbandAccount", "WifiBroadbandAccount toJSONObject");
        }
        return jsonObject;
    }

    /**
     * The write order must stay in step with CREATOR.createFromParcel: account,
     * contractedBandwidth, ip, bandwidthUp, bandwidthDown.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( this.account );
        dest.writeString( this.contractedBandwidth );
        dest.writeString( this.ip );
        dest.writeInt(this.bandwidthUp);
        dest.writeInt(this.bandwidthDown);
    }
}
