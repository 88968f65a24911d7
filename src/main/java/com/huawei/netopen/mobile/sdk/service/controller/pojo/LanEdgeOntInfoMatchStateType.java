/*
 * Three match states, each holding its lowercase text, plus a case-insensitive lookup from text.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum LanEdgeOntInfoMatchStateType {
    initial("initial"), mismatch("mismatch"), match("match");
    
    private String value;
    
    private LanEdgeOntInfoMatchStateType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Returns the first member whose value equals the text ignoring case, so "Mismatch" gives
     * mismatch; unknown text, an empty string or null gives null.
     */
    public static LanEdgeOntInfoMatchStateType createLanEdgeOntInfoMatchState(String matchStateType) {
        for (LanEdgeOntInfoMatchStateType member : LanEdgeOntInfoMatchStateType.values()) {
            if (member.getValue().equalsIgnoreCase(matchStateType)) {
                return member;
            }
        }
        return null;
    }
}
