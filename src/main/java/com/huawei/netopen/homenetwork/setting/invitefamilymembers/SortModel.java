package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import java.util.Objects;

/**
 * 用于保存排序结果的容器，在原有的Contact类的基础上添加了两个字段
 */
public class SortModel extends Contact {
    
    // 联系人名字的拼音
    private PinyinPair pinyinPair = new PinyinPair();
    
    // 排序字母
    private String sortLetters;
    
    SortModel(String name, String phone, String email) {
        super(name, phone, email);
    }
    
    /**
     * Gets the pinyin pair.
     *
     * @return the pinyin pair
     */
    PinyinPair getPinyinPair() {
        return pinyinPair;
    }
    
    /**
     * Sets the sort letters.
     * 
     * @param sortLetters the new sort letters
     */
    void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
    
    /**
     * Sets the pinyin pair.
     *
     * @param pinyinPair the new pinyin pair
     */
    void setPinyinPair(PinyinPair pinyinPair) {
        this.pinyinPair = pinyinPair;
    }
    
    /**
     * Equality adds the sort letters and pinyin pair on top of Contact's equality. The getClass
     * check stops a Contact from ever equaling a SortModel.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        SortModel other = (SortModel) obj;
        if (sortLetters == null) {
            if (other.sortLetters != null)
                return false;
        } else if (!sortLetters.equals(other.sortLetters))
            return false;
        if (pinyinPair == null) {
            return other.pinyinPair == null;
        } else
            return pinyinPair.sameAs(other.pinyinPair);
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (sortLetters == null ? 0 : sortLetters.hashCode());
        // PinyinPair does not override hashCode, so its pinyin and initials are hashed, the values
        // that sameAs compares; SortModels equal through sameAs hash alike.
        result = prime * result + (pinyinPair == null ? 0
                : Objects.hash(pinyinPair.getPinyin(), pinyinPair.getInitials()));
        return result;
    }
    
    public String getSortLetters() {
        return sortLetters;
    }
}
