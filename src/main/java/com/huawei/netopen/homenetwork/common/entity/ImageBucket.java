/*
 * Groups images under a bucket name, with a list of ImageItem entries and a count. The count is
 * stored separately and is never derived from the list's size, so whoever fills the bucket must
 * keep the two consistent.
 */
package com.huawei.netopen.homenetwork.common.entity;

import java.util.List;

public class ImageBucket {
    private int count = 0;

    private String bucketName;

    private List<ImageItem> imageList;

    public String getBucketName() {
        return bucketName;
    }

    public int getCount() {
        return count;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }
}
