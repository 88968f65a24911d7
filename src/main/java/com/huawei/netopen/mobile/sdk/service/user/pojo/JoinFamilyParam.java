/*
 * Carries a request to join another family (the account, a nickname, the family id and the account
 * type) on top of the fields it inherits from ReplaceGatewayParam. Parcelling writes account,
 * nickName and familyId, and the Parcel constructor reads them back in that same order, so the two
 * must be changed together.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加入其他家庭请求体
 */
public class JoinFamilyParam extends ReplaceGatewayParam implements Parcelable {
    /**
     * 账户类型
     */
    private UserNameTpye userNameTpye;
    
    /**
     * 昵称
     */
    private String nickName;
    
    /**
     * 用户登陆账号信息
     */
    private String account;
    
    protected JoinFamilyParam(Parcel in) {
        account = in.readString();
        nickName = in.readString();
        familyId = in.readString();
    }
    
    public JoinFamilyParam() {

    }

    /**
     * Declared after the constructors but still read third in the Parcel constructor, matching its
     * third place in writeToParcel.
     */
    private String familyId;
    
    public String getAccount() {
        return account;
    }
    
    public String getFamilyId() {
        return familyId;
    }
    
    public String getNickName() {
        return nickName;
    }
    
    public UserNameTpye getUserNameTpye() {
        return userNameTpye;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public void setUserNameTpye(UserNameTpye userNameTpye) {
        this.userNameTpye = userNameTpye;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(account);
        parcel.writeString(nickName);
        parcel.writeString(familyId);
    }
    
    public static final Creator<JoinFamilyParam> CREATOR = new Creator<JoinFamilyParam>() {
        @Override
        public JoinFamilyParam createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is where the read order is
            // kept.
            return new JoinFamilyParam(in);
        }
        
        @Override
        public JoinFamilyParam[] newArray(int size) {
            return new JoinFamilyParam[size];
        }
    };
}
