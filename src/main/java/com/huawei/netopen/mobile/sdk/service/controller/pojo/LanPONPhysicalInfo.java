/*
 * Plain holder for one port's physical readings: port index and state, laser state, temperature, a
 * value named vottage, current, transmit and receive power, and min and max bounds for both
 * powers. Every reading stays as the string it was set with; only the port state is typed, as
 * PONPhysicalInfoPortStateType. No field is checked against any other.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class LanPONPhysicalInfo {

    private String portIndex;

    /**
     * The only typed field here; it stays null until setPortState is called.
     */
    private PONPhysicalInfoPortStateType portState;


    private String laserState;

    private String temperature;

    /**
     * The getter and setter keep this same spelling, getVottage and setVottage.
     */
    private String vottage;

    private String current;

    private String txPower;

    private String rxPower;

    /**
     * The bounds are plain strings kept next to the readings; nothing checks txPower against
     * txPowerMin or txPowerMax, and comparing them as text misorders values, since "10.0" sorts
     * before "2.5".
     */
    private String txPowerMin;

    private String txPowerMax;

    private String rxPowerMin;

    private String rxPowerMax;

    public String getCurrent() {
        return current;
    }

    public String getLaserState() {
        return laserState;
    }

    public String getPortIndex() {
        return portIndex;
    }

    public PONPhysicalInfoPortStateType getPortState() {
        return portState;
    }

    public String getRxPower() {
        return rxPower;
    }

    public String getRxPowerMax() {
        return rxPowerMax;
    }

    public String getRxPowerMin() {
        return rxPowerMin;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getTxPower() {
        return txPower;
    }

    public String getTxPowerMax() {
        return txPowerMax;
    }

    public String getTxPowerMin() {
        return txPowerMin;
    }

    public String getVottage() {
        return vottage;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setLaserState(String laserState) {
        this.laserState = laserState;
    }

    public void setPortIndex(String portIndex) {
        this.portIndex = portIndex;
    }

    public void setPortState(PONPhysicalInfoPortStateType portState) {
        this.portState = portState;
    }

    public void setRxPower(String rxPower) {
        this.rxPower = rxPower;
    }

    public void setRxPowerMax(String rxPowerMax) {
        this.rxPowerMax = rxPowerMax;
    }

    public void setRxPowerMin(String rxPowerMin) {
        this.rxPowerMin = rxPowerMin;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTxPower(String txPower) {
        this.txPower = txPower;
    }

    public void setTxPowerMax(String txPowerMax) {
        this.txPowerMax = txPowerMax;
    }

    public void setTxPowerMin(String txPowerMin) {
        this.txPowerMin = txPowerMin;
    }

    public void setVottage(String vottage) {
        this.vottage = vottage;
    }
}
