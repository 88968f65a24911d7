/*
 * Two modes, each holding its lowercase text, plus a case-insensitive lookup from text.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

public enum Mode {
    
    AUTO("auto"), ATONCE("atonce");
    
    private String value;
    
    private Mode(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Text that StringUtils.isEmpty reports as empty returns null before the scan; otherwise
     * "AtOnce" maps to ATONCE, and text that matches neither mode also returns null.
     */
    public static Mode createMode(String str) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        
        for (Mode temp : Mode.values()) {
            if (temp.getValue().equalsIgnoreCase(str)) {
                return temp;
            }
        }
        return null;
    }
}
