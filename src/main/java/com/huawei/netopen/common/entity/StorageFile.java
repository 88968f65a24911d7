/*
 * Pairs a file path with its media kind, a StorageType that is either PICTURE or VIDEO, through
 * plain accessors.
 */
package com.huawei.netopen.common.entity;

/** 图片视频文件 */
public class StorageFile {

    public enum StorageType {
        /** 图片 */
        PICTURE,
        /** 视频 */
        VIDEO
    }

    private String filePath;

    /**
     * Null until setStorageType is called.
     */
    private StorageType storageType;

    public String getFilePath() {
        return filePath;
    }

    public StorageType getStorageType() {
        return storageType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setStorageType(StorageType storageType) {
        this.storageType = storageType;
    }
}
