/*
 * Passes used-feature IDs on to a callback registered through setCallback. The callback is kept in
 * a static field, so setting it through any reference replaces it for every caller, and IDs
 * reported while no callback is set are dropped.
 */
package com.huawei.netopen.common.util;

/**
 * 功能点上报
 */
public final class ReportAppFunctionSdkUtil
{
    
    private static final String LOG_TAG = ReportAppFunctionSdkUtil.class.getSimpleName();
    
    private static ReportAppFunctionCallback callback;
    
    private ReportAppFunctionSdkUtil()
    {
    }
    
    public static ReportAppFunctionSdkUtil getInstance()
    {
        return InstanceHolder.INSTANCE;
    }
    
    /**
     * 缓存功能点信息
     *
     * @param funcId 功能项ID
     */
    public void cacheUsedFunctionInfo(String funcId)
    {
        if (callback != null)
        {
            callback.cacheUsedFunctionInfo(funcId);
        }
    }
    
    public void setCallback(ReportAppFunctionCallback callback)
    {
        ReportAppFunctionSdkUtil.callback = callback;
    }
    
    private static final class InstanceHolder
    {
        /**
         * Built when InstanceHolder is first loaded, which happens on the first getInstance call.
         */
        private static ReportAppFunctionSdkUtil INSTANCE = new ReportAppFunctionSdkUtil();
        
        private InstanceHolder()
        {
        }
    }
    
    public interface ReportAppFunctionCallback
    {
        void cacheUsedFunctionInfo(String funcId);
    }
}
