package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改wifi信息结果
 *
 */
public class SetWifiInfoListResult extends BaseResult {
    /**
     * Both lists start empty so getters return non-null by default, but the setters accept null
     * and then getters return null.
     */
    private List<SetWifiInfoSuccessInfo> successList = new ArrayList<>();
    private List<SetWifiInfoFailInfo> failList = new ArrayList<>();

    /**
     * Getter method for property <tt>failList</tt>.
     *
     * @return property value of failList
     */
    public List<SetWifiInfoFailInfo> getFailList() {
        return failList;
    }

    /**
     * Getter method for property <tt>successList</tt>.
     *
     * @return property value of successList
     */
    public List<SetWifiInfoSuccessInfo> getSuccessList() {
        return successList;
    }

    /**
     * Setter method for property <tt>failList</tt>.
     *
     * @param failList value to be assigned to property failList
     */
    public void setFailList(List<SetWifiInfoFailInfo> failList) {
        this.failList = failList;
    }

    /**
     * Setter method for property <tt>successList</tt>.
     *
     * @param successList value to be assigned to property successList
     */
    public void setSuccessList(List<SetWifiInfoSuccessInfo> successList) {
        this.successList = successList;
    }
}
