/*
 * Result of deleting parent control templates: BaseResult plus successList, a list of strings that
 * the setter keeps by reference and that is null until set.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import java.util.List;

public class DeletParentControlTemplateListResult extends BaseResult {
    private List<String> successList;

    public List<String> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<String> successList) {
        this.successList = successList;
    }
}
