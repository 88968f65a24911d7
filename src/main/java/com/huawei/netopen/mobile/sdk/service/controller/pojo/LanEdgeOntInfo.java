/*
 * Holds one status snapshot as a flat set of fields: identifiers, three state enums, distance,
 * timing, load and optical power readings, and four int counters. Almost every reading is stored
 * as the exact string passed to its setter, with no parsing, unit handling or range check, so
 * callers must parse them. Strings and enum fields stay null and the ints stay 0 until set. No
 * field is checked against any other, so a Min or Max value is never compared with its reading.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class LanEdgeOntInfo {
    
    private String sn;
    
    private String mac;
    
    private String portIndex;
    
    private String ontId;
    
    private String hostName;
    
    /**
     * Null until set; createLanEdgeOntInfoMatchState returns null for text it does not recognise,
     * so a value taken from that method and passed here can be null.
     */
    private LanEdgeOntInfoMatchStateType matchState;
    
    /**
     * Null until set; createLanEdgeOntInfoRunState returns null for any text other than offline or
     * online in some case.
     */
    private LanEdgeOntInfoRunStateType runState;
    
    /**
     * Null until set; createLanEdgeOntInfoConfigState returns null for text that matches none of
     * its four values.
     */
    private LanEdgeOntInfoConfigStateType configState;
    
    /**
     * Kept as text exactly as supplied; comparing it with ontLastDistance needs both parsed first,
     * because string order puts "100" before "20".
     */
    private String ontDistance;
    
    private String ontLastDistance;
    
    private String lastDownCause;
    
    /**
     * This time value and those below are opaque strings; no format is enforced, so sorting or
     * subtracting them needs the caller to know the format they came in.
     */
    private String lastUpTime;
    
    private String lastDownTime;
    
    private String lastDyingGaspTime;
    
    private String ontOnlineDuration;
    
    private String ontSystemUpDuration;
    
    /**
     * Load and temperature readings are strings too; this class neither adds nor strips any
     * percent sign or unit.
     */
    private String memoryOccupation;
    
    private String cpuOccupation;
    
    private String cpuTemperature;
    
    private String txPower;
    
    private String rxPower;
    
    /**
     * These three counters are ints, unlike the string readings around them, so an unset counter
     * reads as 0, the same as a real zero.
     */
    private int miniOltDelimiter;
    
    private int miniOltBip;
    
    private int miniOltHec;
    
    /**
     * A string, like txPower and rxPower, with its own bounds in miniOltRxPowerMin and
     * miniOltRxPowerMax below.
     */
    private String miniOltRxPower;

    /**
     * Another int that defaults to 0; it is a separate field from miniOltBip and changes only
     * through setBip.
     */
    private int bip;

    private String miniOltRxPowerMin;

    private String miniOltRxPowerMax;

    /**
     * The Min and Max bounds are stored apart from the readings; nothing checks that a min is
     * below its max or that a reading lies between them, so rxPower "-30" with rxPowerMin "-27" is
     * kept as it is.
     */
    private String txPowerMin;

    private String txPowerMax;

    private String rxPowerMin;

    private String rxPowerMax;


    public int getBip() {
        return bip;
    }

    public LanEdgeOntInfoConfigStateType getConfigState() {
        return configState;
    }

    public String getCpuOccupation() {
        return cpuOccupation;
    }

    public String getCpuTemperature() {
        return cpuTemperature;
    }

    public String getHostName() {
        return hostName;
    }

    public String getLastDownCause() {
        return lastDownCause;
    }

    public String getLastDownTime() {
        return lastDownTime;
    }

    public String getLastDyingGaspTime() {
        return lastDyingGaspTime;
    }

    public String getLastUpTime() {
        return lastUpTime;
    }

    public String getMac() {
        return mac;
    }

    public LanEdgeOntInfoMatchStateType getMatchState() {
        return matchState;
    }

    public String getMemoryOccupation() {
        return memoryOccupation;
    }

    public int getMiniOltBip() {
        return miniOltBip;
    }

    public int getMiniOltDelimiter() {
        return miniOltDelimiter;
    }

    public int getMiniOltHec() {
        return miniOltHec;
    }

    public String getMiniOltRxPower() {
        return miniOltRxPower;
    }

    public String getMiniOltRxPowerMax() {
        return miniOltRxPowerMax;
    }

    public String getMiniOltRxPowerMin() {
        return miniOltRxPowerMin;
    }

    public String getOntDistance() {
        return ontDistance;
    }

    public String getOntId() {
        return ontId;
    }

    public String getOntLastDistance() {
        return ontLastDistance;
    }

    public String getOntOnlineDuration() {
        return ontOnlineDuration;
    }

    public String getOntSystemUpDuration() {
        return ontSystemUpDuration;
    }

    public String getPortIndex() {
        return portIndex;
    }

    public LanEdgeOntInfoRunStateType getRunState() {
        return runState;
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

    public String getSn() {
        return sn;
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

    public void setBip(int bip) {
        this.bip = bip;
    }

    public void setConfigState(LanEdgeOntInfoConfigStateType configState) {
        this.configState = configState;
    }

    public void setCpuOccupation(String cpuOccupation) {
        this.cpuOccupation = cpuOccupation;
    }

    public void setCpuTemperature(String cpuTemperature) {
        this.cpuTemperature = cpuTemperature;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setLastDownCause(String lastDownCause) {
        this.lastDownCause = lastDownCause;
    }

    public void setLastDownTime(String lastDownTime) {
        this.lastDownTime = lastDownTime;
    }

    public void setLastDyingGaspTime(String lastDyingGaspTime) {
        this.lastDyingGaspTime = lastDyingGaspTime;
    }

    public void setLastUpTime(String lastUpTime) {
        this.lastUpTime = lastUpTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMatchState(LanEdgeOntInfoMatchStateType matchState) {
        this.matchState = matchState;
    }

    public void setMemoryOccupation(String memoryOccupation) {
        this.memoryOccupation = memoryOccupation;
    }

    public void setMiniOltBip(int miniOltBip) {
        this.miniOltBip = miniOltBip;
    }

    public void setMiniOltDelimiter(int miniOltDelimiter) {
        this.miniOltDelimiter = miniOltDelimiter;
    }

    public void setMiniOltHec(int miniOltHec) {
        this.miniOltHec = miniOltHec;
    }

    public void setMiniOltRxPower(String miniOltRxPower) {
        this.miniOltRxPower = miniOltRxPower;
    }

    public void setMiniOltRxPowerMax(String miniOltRxPowerMax) {
        this.miniOltRxPowerMax = miniOltRxPowerMax;
    }

    public void setMiniOltRxPowerMin(String miniOltRxPowerMin) {
        this.miniOltRxPowerMin = miniOltRxPowerMin;
    }

    public void setOntDistance(String ontDistance) {
        this.ontDistance = ontDistance;
    }

    public void setOntId(String ontId) {
        this.ontId = ontId;
    }

    public void setOntLastDistance(String ontLastDistance) {
        this.ontLastDistance = ontLastDistance;
    }

    public void setOntOnlineDuration(String ontOnlineDuration) {
        this.ontOnlineDuration = ontOnlineDuration;
    }

    public void setOntSystemUpDuration(String ontSystemUpDuration) {
        this.ontSystemUpDuration = ontSystemUpDuration;
    }

    public void setPortIndex(String portIndex) {
        this.portIndex = portIndex;
    }

    public void setRunState(LanEdgeOntInfoRunStateType runState) {
        this.runState = runState;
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

    public void setSn(String sn) {
        this.sn = sn;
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
}
