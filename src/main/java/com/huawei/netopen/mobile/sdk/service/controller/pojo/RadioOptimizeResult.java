/*
 * Holds the outcome of a radio optimization: counts of radios, successes and failures for the 2.4G
 * and 5G bands, an overall status, and a list of DeviceOptimizeResult entries. It is plain data
 * for fastjson, with the six count values bound to digit-led keys such as "5GRadioSucc".
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class RadioOptimizeResult {

    /**
     * The counts are kept as strings, so any arithmetic needs parsing first. A key absent from the
     * JSON leaves its field null, because its setter is never called.
     */
    private String radioNum2GP4;

    private String radioSucc2GP4;

    private String radioFail2GP4;

    private String radioNum5G;

    private String radioSucc5G;

    private String radioFail5G;

    /**
     * optimizeStatus and list carry no JSONField name, so their keys follow the property names.
     */
    private String optimizeStatus;

    /**
     * setList stores the given reference and getList returns it as is; it is null until set.
     */
    private List<DeviceOptimizeResult> list;

    public List<DeviceOptimizeResult> getList() {
        return list;
    }

    public String getOptimizeStatus() {
        return optimizeStatus;
    }

    /**
     * Field names cannot start with a digit, so JSONField maps keys like "2GRadioFail" onto these
     * members.
     */
    @JSONField(name = "2GRadioFail")
    public String getRadioFail2GP4() {
        return radioFail2GP4;
    }

    @JSONField(name = "5GRadioFail")
    public String getRadioFail5G() {
        return radioFail5G;
    }

    @JSONField(name = "2GRadioNum")
    public String getRadioNum2GP4() {
        return radioNum2GP4;
    }

    @JSONField(name = "5GRadioNum")
    public String getRadioNum5G() {
        return radioNum5G;
    }

    @JSONField(name = "2GRadioSucc")
    public String getRadioSucc2GP4() {
        return radioSucc2GP4;
    }

    @JSONField(name = "5GRadioSucc")
    public String getRadioSucc5G() {
        return radioSucc5G;
    }

    public void setList(List<DeviceOptimizeResult> list) {
        this.list = list;
    }

    public void setOptimizeStatus(String optimizeStatus) {
        this.optimizeStatus = optimizeStatus;
    }

    /**
     * Setters carry the same JSONField keys as the getters, so reading and writing use matching
     * names.
     */
    @JSONField(name = "2GRadioFail")
    public void setRadioFail2GP4(String radioFail2gp4) {
        this.radioFail2GP4 = radioFail2gp4;
    }

    @JSONField(name = "5GRadioFail")
    public void setRadioFail5G(String radioFail5g) {
        this.radioFail5G = radioFail5g;
    }

    @JSONField(name = "2GRadioNum")
    public void setRadioNum2GP4(String radioNum2gp4) {
        this.radioNum2GP4 = radioNum2gp4;
    }

    @JSONField(name = "5GRadioNum")
    public void setRadioNum5G(String radioNum5g) {
        this.radioNum5G = radioNum5g;
    }

    @JSONField(name = "2GRadioSucc")
    public void setRadioSucc2GP4(String radioSucc2gp4) {
        this.radioSucc2GP4 = radioSucc2gp4;
    }

    @JSONField(name = "5GRadioSucc")
    public void setRadioSucc5G(String radioSucc5g) {
        this.radioSucc5G = radioSucc5g;
    }

}
