/*
 * Fixed set of four constants, each pairing a name string with an integer id; ids run 1 to 4 in
 * declaration order and are read back through getAppName and getAppId.
 */
package com.huawei.netopen.mobile.sdk.service.app.function.pojo;

/**
 * AppRoleEnum
 * 
 */
public enum AppRoleEnum
{
    LINK_HOME("LinkHome", 1), LINK_HOME_ASSITANT("LinkHomeAssitant", 2), WE_FTTR("WeFTTR", 3), WE_FTTR_ASSITANT(
            "WeFTTRAssitant", 4);
    
    private AppRoleEnum(String appName, int appId) {
        this.appName = appName;
        this.appId = appId;
    }
    
    private String appName;
    
    private int appId;
    
    /**
     * @return the appId
     */
    public final int getAppId() {
        return appId;
    }
    
    /**
     * @return the appName
     */
    public final String getAppName() {
        return appName;
    }
}
