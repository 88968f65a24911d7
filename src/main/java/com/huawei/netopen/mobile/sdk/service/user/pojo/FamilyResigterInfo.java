package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 
 * 预注册结果信息
 *
 */
public class FamilyResigterInfo {

    /**
     * Plain holder filled through setters. It has no JSON constructor, unlike FamilyInfo.
     */
    private String familyName;
    private String familyId;
    private String creatorAccount;
    /**
     * Defaults to false until it is set.
     */
    private boolean joinFamily;

    public FamilyResigterInfo() {
    }

    /**
     * Returns value of field creatorAccount
     * 
     * @return creatorAccount
     */
    public String getCreatorAccount() {
        return creatorAccount;
    }

    /**
     * Returns value of field familyId
     * 
     * @return familyId
     */
    public String getFamilyId() {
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
     * Returns value of field joinFamily
     * 
     * @return joinFamily
     */
    public boolean isJoinFamily() {
        return joinFamily;
    }

    /**
     * Sets the value of creatorAccount
     * 
     * @param creatorAccount
     *            Value to assign to this.creatorAccount
     */
    public void setCreatorAccount(String creatorAccount) {
        this.creatorAccount = creatorAccount;
    }

    /**
     * Sets the value of familyId
     * 
     * @param familyId
     *            Value to assign to this.familyId
     */
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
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
     * Sets the value of joinFamily
     * 
     * @param joinFamily
     *            Value to assign to this.joinFamily
     */
    public void setJoinFamily(boolean joinFamily) {
        this.joinFamily = joinFamily;
    }

}
