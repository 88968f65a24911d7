/*
 * Holds the result of a scan as two strings, the code format and the scanned content, which are
 * set and read through plain accessors.
 */
package com.huawei.netopen.common.entity;

/** 扫码返回数据 */
public class ScannerResult {
    private String format;

    private String content;

    public String getContent() {
        return content;
    }

    public String getFormat() {
        return format;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
