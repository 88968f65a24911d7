/*
 * Describes a file upload: a path, a size value that defaults to 15728640, and a list of allowed
 * suffixes preset to zip and rar.
 */
package com.huawei.netopen.common.entity;

import java.util.ArrayList;
import java.util.List;

/** 文件上传 */
public class UploadFile {
    private String filePath;

    private long fileSize = 15728640;

    private List<String> fileSuffixList;

    public UploadFile() {
        // 20 is only the initial capacity; the list holds just the two preset suffixes and grows
        // if more are added.
        fileSuffixList = new ArrayList<>(20);
        fileSuffixList.add("zip");
        fileSuffixList.add("rar");
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public List<String> getFileSuffixList() {
        return fileSuffixList;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSuffixList(List<String> fileSuffixList) {
        this.fileSuffixList = fileSuffixList;
    }
}
