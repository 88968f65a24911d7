/*
 * Holds a local speed test's state and three speed readings, and turns them into a JSONObject on
 * demand. Setters fill the fields, and toJSONObject reads them only when called, so a result taken
 * mid-test shows whatever was last set. Speeds are kept as floats but written as strings with two
 * decimals.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地测速结果
 * 
 */
public class PhoneSpeedTestResult implements IJSONObject
{
    /**
     * 测速状态
     */
    private SpeedTestState state;
    
    /**
     * 平均速度
     */
    private float averageSpeed;
    
    /**
     * 实时速度
     */
    private float realtimeSpeed;
    
    /**
     * 最大速度
     */
    private float fastestSpeed;
    
    /**
     * 获取 平均速度
     * 
     * @return float
     */
    public float getAverageSpeed()
    {
        return averageSpeed;
    }
    
    /**
     * 获取 最大速度
     * 
     * @return float
     */
    public float getFastestSpeed()
    {
        return fastestSpeed;
    }
    
    /**
     * 获取 实时速度
     * 
     * @return float
     */
    public float getRealtimeSpeed()
    {
        return realtimeSpeed;
    }
    
    /**
     * 获取 测速状态
     * 
     * @return SpeedTestState
     */
    public SpeedTestState getState()
    {
        return state;
    }
    
    /**
     * 设置 平均速度
     * 
     * @param averageSpeed 平均速度
     */
    public void setAverageSpeed(float averageSpeed)
    {
        this.averageSpeed = averageSpeed;
    }
    
    /**
     * 设置 最大速度
     * 
     * @param fastestSpeed 最大速度
     */
    public void setFastestSpeed(float fastestSpeed)
    {
        this.fastestSpeed = fastestSpeed;
    }
    
    /**
     * 设置 实时速度
     * 
     * @param realtimeSpeed 实时速度
     */
    public void setRealtimeSpeed(float realtimeSpeed)
    {
        this.realtimeSpeed = realtimeSpeed;
    }
    
    /**
     * 设置 测速状态
     * 
     * @param state 测速状态
     */
    public void setState(SpeedTestState state)
    {
        this.state = state;
    }
    
    @Override
    public JSONObject toJSONObject()
    {
        JSONObject object = new JSONObject();
        try
        {
            // A null state is left out of the JSON rather than written, so readers must treat a
            // missing "state" key as unset.
            if (state != null)
            {
                object.put("state", state.name());
            }
            // Format "0.00" keeps two decimals and at least one integer digit, so 0.5f becomes
            // "0.50", 3.14159f becomes "3.14", and a never-set speed gives "0.00". The default
            // locale's symbols apply, so the decimal separator may be a comma.
            object.put("averageSpeed", new DecimalFormat("0.00").format(averageSpeed));
            object.put("realtimeSpeed", new DecimalFormat("0.00").format(realtimeSpeed));
            object.put("fastestSpeed", new DecimalFormat("0.00").format(fastestSpeed));
        }
        catch (JSONException e)
        {
            // On a JSONException the error is only logged, and the object filled so far is still
            // returned.
            Logger.error("PhoneSpeedTestResult", "JSONException", e);
        }
        return object;
    }
    
}
