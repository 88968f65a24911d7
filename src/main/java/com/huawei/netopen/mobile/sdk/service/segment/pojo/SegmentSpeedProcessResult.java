/*
 * Groups progress records for one test index and direction. Each entry in resultList reuses the
 * common per-direction speed fields and adds a serial number. This class declares no JSON key
 * bindings of its own and is not Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import java.util.List;

public class SegmentSpeedProcessResult {

    private String index;

    private String direct;

    private List<SegmentSpeedProcessInfo> resultList;

    public String getDirect() {
        return direct;
    }

    public String getIndex() {
        return index;
    }

    public List<SegmentSpeedProcessInfo> getResultList() {
        return resultList;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setResultList(List<SegmentSpeedProcessInfo> resultList) {
        this.resultList = resultList;
    }

    /**
     * Static nested, so it can be created without an outer instance. It inherits every field and
     * JSONField-bound setter of SegmentSpeedCommonResult and adds only the serial number.
     */
    public static class SegmentSpeedProcessInfo extends SegmentSpeedCommonResult {

        /**
         * 流水号
         */
        private String serialNum;

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

    }

}
