/*
 * Traceroute states, each carrying a capitalised label returned by getValue, separate from name().
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

public enum TraceStatus
{
    UNREACH("Unreach"),
    REQUEST("Request"), 
    COMPLETE("Complete");

    private String label;

    private TraceStatus(String label)
    {
        this.label = label;
    }
    
    public final String getValue()
    {
        return label;
    }
}
