package com.huawei.netopen.homenetwork.common.entity;

import java.io.Serializable;

/**
 * 照片实体类
 */

public class ImageItem implements Serializable {
    /**
     * Changing this value breaks deserialization of instances that were already serialized.
     */
    private static final long serialVersionUID = -7469599467670778442L;

    /**
     * 图片的路径
     */
    private String mImagePath;

    /**
     * 是否被选中
     */
    private boolean isSelectedFlag = false;

    /**
     * 获取照片的路径
     *
     * @return 图片的路径
     */
    public String getImagePath() {
        return mImagePath;
    }

    /**
     * 获取图片是否被选中
     *
     * @return 是否被选中
     */
    public boolean isSelected() {
        return isSelectedFlag;
    }

    /**
     * 设置图片的地址
     *
     * @param imagePath 图片的地址
     */
    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    /**
     * 设置是否选中
     *
     * @param isSelected 是否被选中
     */
    public void setSelected(boolean isSelected) {
        isSelectedFlag = isSelected;
    }

}
