/*
 * Maps four configuration states to lowercase text and back; the text lookup ignores case and
 * returns null when nothing matches.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum LanEdgeOntInfoConfigStateType {
    initial("initial"), config("config"), normal("normal"), failed("failed");
    
    private String value;
    
    private LanEdgeOntInfoConfigStateType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Scans values() in declaration order, so "NORMAL" matches normal; equalsIgnoreCase is false
     * for a null argument, so null input returns null instead of throwing.
     */
    public static LanEdgeOntInfoConfigStateType createLanEdgeOntInfoConfigState(String configStateType) {
        for (LanEdgeOntInfoConfigStateType member : LanEdgeOntInfoConfigStateType.values()) {
            if (member.getValue().equalsIgnoreCase(configStateType)) {
                return member;
            }
        }
        return null;
    }

}
