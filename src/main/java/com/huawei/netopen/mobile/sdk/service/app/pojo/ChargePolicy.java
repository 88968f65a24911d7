package com.huawei.netopen.mobile.sdk.service.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ChargePolicy
 * 
 */
public class ChargePolicy implements Parcelable
{
    private String policyId;
    
    private String timOfPpurchase;
    
    private String charge;
    
    /**
     * @return the value of charge
     * 
     */
    public String getCharge() {
        return charge;
    }
    
    /**
     * @return the value of policyId
     * 
     */
    public String getPolicyId() {
        return policyId;
    }
    
    /**
     * @return the value of timOfPpurchase
     * 
     */
    public String getTimOfPpurchase() {
        return timOfPpurchase;
    }
    
    /**
     * @param charge
     *            the value of charge to set
     */
    public void setCharge(String charge) {
        this.charge = charge;
    }
    
    /**
     * @param policyId
     *            the value of policyId to set
     */
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
    
    /**
     * @param timOfPpurchase
     *            the value of timOfPpurchase to set
     */
    public void setTimOfPpurchase(String timOfPpurchase) {
        this.timOfPpurchase = timOfPpurchase;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Field order here defines the parcel layout; the creator below must read in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(policyId);
        dest.writeString(timOfPpurchase);
        dest.writeString(charge);
    }
    
    public static final Creator<ChargePolicy> CREATOR = new Creator<ChargePolicy>()
    {
        
        // Reads policyId, timOfPpurchase and charge in the order they were written.
        @Override
        public ChargePolicy createFromParcel(Parcel source) {
            ChargePolicy chargePolicy = new ChargePolicy();
            chargePolicy.setPolicyId(source.readString());
            chargePolicy.setTimOfPpurchase(source.readString());
            chargePolicy.setCharge(source.readString());
            return chargePolicy;
        }
        
        @Override
        public ChargePolicy[] newArray(int size) {
            return new ChargePolicy[size];
        }
    };
}
