package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 级联主节点发指令给从节点
 *
 *
 */
public class SetGatewayAcsStartParam {
    /**
     * Null until set; this class does not check it.
     */
    private RadioType radioType;

    /**
     * Getter method for property <tt>radioType</tt>.
     *
     * @return property value of radioType
     */
    public RadioType getRadioType() {
        return radioType;
    }

    /**
     * Setter method for property <tt>radioType</tt>.
     *
     * @param radioType value to be assigned to property radioType
     */
    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }
}
