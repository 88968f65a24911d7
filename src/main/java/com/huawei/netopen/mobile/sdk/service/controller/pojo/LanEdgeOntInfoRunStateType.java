/*
 * Two run states, offline and online, each holding its lowercase text, plus a lookup from text.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum LanEdgeOntInfoRunStateType {
    offline("offline"), online("online");
    
    private String value;
    
    private LanEdgeOntInfoRunStateType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return value;
    }
    
    /**
     * Linear case-insensitive lookup: "ONLINE" yields online, while any other text that is not
     * offline in some case, null included, yields null rather than an exception.
     */
    public static LanEdgeOntInfoRunStateType createLanEdgeOntInfoRunState(String runStateType) {
        for (LanEdgeOntInfoRunStateType member : LanEdgeOntInfoRunStateType.values()) {
            if (member.getValue().equalsIgnoreCase(runStateType)) {
                return member;
            }
        }
        return null;
    }
}
