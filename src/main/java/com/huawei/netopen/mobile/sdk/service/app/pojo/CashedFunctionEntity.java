package com.huawei.netopen.mobile.sdk.service.app.pojo;

/**
 * CashedFunctionEntity
 */
public class CashedFunctionEntity
{
    public CashedFunctionEntity() {
    }
    
    /**
     * Pairs a function name with a caller-chosen timestamp.
     */
    public CashedFunctionEntity(String function, long timeStamp) {
        super();
        this.function = function;
        this.timeStamp = timeStamp;
    }
    
    private String function;
    
    /**
     * A long timestamp; no unit is enforced by this class.
     */
    private long timeStamp;
    
    /**
     * @return the value of function
     * 
     */
    public String getFunction() {
        return function;
    }
    
    /**
     * @return the value of timeStamp
     * 
     */
    public long getTimeStamp() {
        return timeStamp;
    }
    
    /**
     * @param function
     *            the value of function to set
     */
    public void setFunction(String function) {
        this.function = function;
    }
    
    /**
     * @param timeStamp
     *            the value of timeStamp to set
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
