package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

/**
 * Holds a pinyin string and its initials.
 */
public class PinyinPair {
    
    /** The pinyin. */
    private String pinyin = "";
    
    /** The initials. */
    private String initials = "";
    
    /**
     * Compares pinyin and initials with another pair.
     *
     * @param obj the other pair
     * @return true if both values are equal
     */
    public boolean sameAs(PinyinPair obj) {
        return this.pinyin.equals(obj.pinyin) && this.initials.equals(obj.initials);
    }
    
    /**
     * Gets the pinyin.
     *
     * @return the pinyin
     */
    public String getPinyin() {
        return pinyin;
    }
    
    /**
     * Gets the initials.
     *
     * @return the initials
     */
    public String getInitials() {
        return initials;
    }
    
    /**
     * Sets the pinyin.
     *
     * @param pinyin the new pinyin
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
    
    /**
     * Sets the initials.
     *
     * @param initials the new initials
     */
    public void setInitials(String initials) {
        this.initials = initials;
    }
    
}
