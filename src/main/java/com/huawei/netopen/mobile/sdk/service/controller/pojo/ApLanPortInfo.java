/*
 * Models an AP's LAN port report as parsed by fastjson: a list of Ethernet port records and a list
 * of attached device records. Each setter carries a @JSONField name, so fastjson fills a field
 * from the capitalised key named there rather than from the Java property name. The nested Duplex
 * and Status enums give typed values for each port, while the other port and device values stay as
 * strings.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * ap lan 侧端口信息
 *
 */
public class ApLanPortInfo {

    /**
     * ethernetInfo
     */
    List<EthernetInfo> ethernetInfo;

    /**
     * deviceInfo
     */
    List<DeviceInfo> deviceInfo;

    /**
     * The two list fields have no access modifier, so other classes in this package can read or
     * replace them directly without going through these accessors.
     */
    public List<DeviceInfo> getDeviceInfo() {
        return deviceInfo;
    }

    public List<EthernetInfo> getEthernetInfo() {
        return ethernetInfo;
    }

    /**
     * The key names in these annotations are part of the wire format: renaming a Java method
     * leaves parsing unchanged, but changing a name attribute changes which JSON key is read.
     */
    @JSONField(name = "DeviceInfo")
    public void setDeviceInfo(final List<DeviceInfo> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @JSONField(name = "EthernetInfo")
    public void setEthernetInfo(final List<EthernetInfo> ethernetInfo) {
        this.ethernetInfo = ethernetInfo;
    }

    /**
     * deviceInfo
     */
    public static class DeviceInfo {

        /**
         * The device fields are private strings filled only through the annotated setters below;
         * OMA and VMA are the JSON keys for oma and vma.
         */
        private String accessPortNo;
        private String accessType;
        private String oma;
        private String onTime;
        private String vma;

        public String getAccessPortNo() {
            return accessPortNo;
        }

        public String getAccessType() {
            return accessType;
        }

        public String getOma() {
            return oma;
        }

        public String getOnTime() {
            return onTime;
        }

        public String getVma() {
            return vma;
        }

        /**
         * accessType holds the raw string from the AccessType key, with no conversion to the
         * AccessType enum nested below.
         */
        @JSONField(name = "AccessPortNo")
        public void setAccessPortNo(final String accessPortNo) {
            this.accessPortNo = accessPortNo;
        }

        @JSONField(name = "AccessType")
        public void setAccessType(final String accessType) {
            this.accessType = accessType;
        }

        @JSONField(name = "OMA")
        public void setOma(final String oma) {
            this.oma = oma;
        }

        @JSONField(name = "OnTime")
        public void setOnTime(final String onTime) {
            this.onTime = onTime;
        }

        @JSONField(name = "VMA")
        public void setVma(final String vma) {
            this.vma = vma;
        }

        /**
         * type
         */
        public enum AccessType {

            /**
             * wireless
             */
            Wireless,
            /**
             * Ethernet
             */
            Ethernet,
            /**
             * PLC
             */
            PLC
        }
    }

    /**
     * ethernetInfo
     */
    public static class EthernetInfo {

        /**
         * The port fields are package-private like the outer lists. duplex and status are
         * enum-typed, so fastjson must convert the incoming Duplex and Status values into those
         * constants. Every other port value, including counts and power settings, stays a string.
         */
        Duplex duplex;
        String enable;
        String maxBitRate;
        String maxPower;
        String number;
        String poeEnable;
        String powerClass;
        String powerPriority;
        String recvPackets;

        String sendPackets;
        String speed;
        Status status;

        String upStream;

        /**
         * Getters return the stored values directly; a key absent from the parsed JSON leaves its
         * field null.
         */
        public Duplex getDuplex() {
            return duplex;
        }

        public String getEnable() {
            return enable;
        }

        public String getMaxBitRate() {
            return maxBitRate;
        }

        public String getMaxPower() {
            return maxPower;
        }

        public String getNumber() {
            return number;
        }

        public String getPoeEnable() {
            return poeEnable;
        }

        public String getPowerClass() {
            return powerClass;
        }

        public String getPowerPriority() {
            return powerPriority;
        }

        public String getRecvPackets() {
            return recvPackets;
        }

        public String getSendPackets() {
            return sendPackets;
        }

        public String getSpeed() {
            return speed;
        }

        public Status getStatus() {
            return status;
        }

        public String getUpStream() {
            return upStream;
        }

        @JSONField(name = "Duplex")
        public void setDuplex(final Duplex duplex) {
            this.duplex = duplex;
        }

        @JSONField(name = "Enable")
        public void setEnable(final String enable) {
            this.enable = enable;
        }

        @JSONField(name = "MaxBitRate")
        public void setMaxBitRate(final String maxBitRate) {
            this.maxBitRate = maxBitRate;
        }

        @JSONField(name = "MaxPower")
        public void setMaxPower(final String maxPower) {
            this.maxPower = maxPower;
        }

        /**
         * The JSON key No feeds the number field, so the Java name and the key differ here.
         */
        @JSONField(name = "No")
        public void setNumber(final String number) {
            this.number = number;
        }

        @JSONField(name = "PoeEnable")
        public void setPoeEnable(final String poeEnable) {
            this.poeEnable = poeEnable;
        }

        @JSONField(name = "PowerClass")
        public void setPowerClass(final String powerClass) {
            this.powerClass = powerClass;
        }

        @JSONField(name = "PowerPriority")
        public void setPowerPriority(final String powerPriority) {
            this.powerPriority = powerPriority;
        }

        @JSONField(name = "RecvPackets")
        public void setRecvPackets(final String recvPackets) {
            this.recvPackets = recvPackets;
        }

        @JSONField(name = "SendPackets")
        public void setSendPackets(final String sendPackets) {
            this.sendPackets = sendPackets;
        }

        @JSONField(name = "Speed")
        public void setSpeed(final String speed) {
            this.speed = speed;
        }

        @JSONField(name = "Status")
        public void setStatus(final Status status) {
            this.status = status;
        }

        /**
         * The key is spelled Upstream while the field and accessors use upStream.
         */
        @JSONField(name = "Upstream")
        public void setUpStream(final String upStream) {
            this.upStream = upStream;
        }

        /**
         * type
         */
        public enum Duplex {
            Half, Full, Auto
        }

        /**
         * type
         */
        public enum Status {
            Up, Down, Error
        }
    }

}
