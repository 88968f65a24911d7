/*
 * Page request for a feedback list, made of a page number, a page size and a FeedbackQueryType
 * filter. The ints default to 0 and queryType to null, and no bounds or base for the page number
 * are checked here.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * GetFeedbackParam
 */
public class GetFeedbackParam {
    private int pageNo;
    private int pageSize;
    private FeedbackQueryType queryType;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public FeedbackQueryType getQueryType() {
        return queryType;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryType(FeedbackQueryType queryType) {
        this.queryType = queryType;
    }
}
