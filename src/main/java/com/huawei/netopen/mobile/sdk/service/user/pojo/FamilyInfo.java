package com.huawei.netopen.mobile.sdk.service.user.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 家庭信息
 * 
 */
public class FamilyInfo {

    private String familyId;
    private String familyName;
    private String createAccount;
    private String createAccountId;
    private String state;
    private String mac;
    private String model;
    private String adminAccount;

    private List<MemberInfo> memberInfoList;


    public FamilyInfo() {
    }

    /**
     * Parses a family record. A null reply leaves all fields null, including memberInfoList.
     * Otherwise optString turns missing keys into "" and not null.
     */
    public FamilyInfo(JSONObject ret) {
        if (null == ret) {
            return;
        }

        // The JSON key is "familyID" with capital ID. The field name does not match it.
        this.familyId = ret.optString("familyID");
        this.familyName = ret.optString("familyName");
        this.createAccount = ret.optString("createAccount");
        this.createAccountId = ret.optString("createAccountId");
        this.adminAccount = ret.optString("adminAccount");
        // state comes from the "serviceManageState" key.
        this.state = ret.optString("serviceManageState");
        this.mac = ret.optString("mac");
        this.model = ret.optString("model");

        // Created before any member parsing, so a non-null JSON always gives a non-null, possibly
        // empty list.
        memberInfoList = new ArrayList<MemberInfo>();

        if (ret.has("familyAccountRsp")) {
            // optJSONObject returns null if the key holds a non-object value, such as JSON null.
            // The next line then treats the list as missing.
            JSONObject familyAccountRsp = ret.optJSONObject("familyAccountRsp");
            JSONArray nameList = familyAccountRsp == null ? null : familyAccountRsp.optJSONArray("nameList");
            if (nameList == null) {
                // Returning here is harmless only because this is the last step. Anything parsed
                // after this block would be skipped when nameList is missing.
                return;
            }
            for (int i = 0; i < nameList.length(); i++) {
                // A non-object array entry yields null from optJSONObject, which is passed on to
                // MemberInfo.
                MemberInfo memberInfo = new MemberInfo(nameList.optJSONObject(i));
                this.memberInfoList.add(memberInfo);
            }
        }
    }

    /**
     * Returns value of field adminAccount
     *
     * @return adminAccount
     */
    public String getAdminAccount() {
        return adminAccount;
    }

    /**
     * Returns value of field createAccount
     *
     * @return createAccount
     */
    public String getCreateAccount() {
        return createAccount;
    }

    /**
     * Returns value of field createAccountId
     *
     * @return createAccountId
     */
    public String getCreateAccountId() {
        return createAccountId;
    }
    /**
     * Returns value of field familyID
     *
     * @return familyID
     */
    public String getFamilyID() {
        return familyId;
    }

    /**
     * Returns value of field familyName
     *
     * @return familyName
     */
    public String getFamilyName() {
        return familyName;
    }

    /**
     * Returns value of field mac
     *
     * @return mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * Returns value of field memberInfoList
     *
     * @return memberInfoList
     */
    public List<MemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    /**
     * Returns value of field model
     *
     * @return model
     */
    public String getModel() {
        return model;
    }

    /**
     * Returns value of field state
     *
     * @return state
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the value of adminAccount
     *
     * @param adminAccount
     *            Value to assign to this.adminAccount
     */
    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    /**
     * Sets the value of createAccount
     *
     * @param createAccount
     *            Value to assign to this.createAccount
     */
    public void setCreateAccount(String createAccount) {
        this.createAccount = createAccount;
    }

    /**
     * Sets the value of createAccountId
     *
     * @param createAccountId
     *            Value to assign to this.createAccountId
     */
    public void setCreateAccountId(String createAccountId) {
        this.createAccountId = createAccountId;
    }

    /**
     * Sets the value of familyID
     *
     * @param familyID
     *            Value to assign to this.familyID
     */
    public void setFamilyID(String familyID) {
        this.familyId = familyID;
    }

    /**
     * Sets the value of familyName
     *
     * @param familyName
     *            Value to assign to this.familyName
     */
    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    /**
     * Sets the value of mac
     *
     * @param mac
     *            Value to assign to this.mac
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Sets the value of memberInfoList
     *
     * @param memberInfoList
     *            Value to assign to this.memberInfoList
     */
    public void setMemberInfoList(List<MemberInfo> memberInfoList) {
        // Replaces the list reference, so the caller's list is shared and not copied.
        this.memberInfoList = memberInfoList;
    }

    /**
     * Sets the value of model
     *
     * @param model
     *            Value to assign to this.model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Sets the value of state
     *
     * @param state
     *            Value to assign to this.state
     */
    public void setState(String state) {
        this.state = state;
    }
}
