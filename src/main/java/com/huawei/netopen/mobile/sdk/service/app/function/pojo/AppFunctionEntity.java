package com.huawei.netopen.mobile.sdk.service.app.function.pojo;

/**
 * AppFunctionEntity
 */
public class AppFunctionEntity
{
    /**
     * Plain holder for a function entry with its scene, localized texts and use count.
     */
    private String function;
    
    private String scene;
    
    /**
     * resZh and resEn hold the Chinese and English texts for the same function.
     */
    private String resZh;
    
    private String resEn;
    
    /**
     * Defaults to 0 until set; no range is enforced here.
     */
    private int useTimes;
    
    /**
     * @return the value of function
     * 
     */
    public String getFunction() {
        return function;
    }
    
    /**
     * @return the value of resEn
     * 
     */
    public String getResEn() {
        return resEn;
    }
    
    /**
     * @return the value of resZh
     * 
     */
    public String getResZh() {
        return resZh;
    }
    
    /**
     * @return the value of scene
     * 
     */
    public String getScene() {
        return scene;
    }
    
    /**
     * @return the value of useTimes
     * 
     */
    public int getUseTimes() {
        return useTimes;
    }
    
    /**
     * @param function
     *            the value of function to set
     */
    public void setFunction(String function) {
        this.function = function;
    }
    
    /**
     * @param resEn
     *            the value of resEn to set
     */
    public void setResEn(String resEn) {
        this.resEn = resEn;
    }
    
    /**
     * @param resZh
     *            the value of resZh to set
     */
    public void setResZh(String resZh) {
        this.resZh = resZh;
    }
    
    /**
     * @param scene
     *            the value of scene to set
     */
    public void setScene(String scene) {
        this.scene = scene;
    }
    
    /**
     * @param useTimes
     *            the value of useTimes to set
     */
    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }
}
