/*
 * Result of creating a scene, adding the new scene's id to the fields it inherits from BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * CreateSceneResult
 */
public class CreateSceneResult extends BaseResult {
    /**
     * Null until setSceneId is called.
     */
    private String sceneId;

    /**
     * getSceneId
     * 
     * @return String
     */
    public String getSceneId() {
        return sceneId;
    }

    /**
     * setSceneId
     * 
     * @param sceneId String
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
