/*
 * Carries four strings for showing a dialog: the title, the message, and the texts kept in strNo
 * and strYes. Each is set separately after construction and stays null until then.
 */
package com.huawei.netopen.common.entity;

public class ShowDialogParameter {

    private String title;
    private String msg;
    private String strNo;
    private String strYes;

    /**
     * 构造方法
     */
    public ShowDialogParameter() {
    }

    public String getMsg() {
        return msg;
    }

    public String getStrNo() {
        return strNo;
    }

    public String getStrYes() {
        return strYes;
    }

    public String getTitle() {
        return title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStrNo(String strNo) {
        this.strNo = strNo;
    }

    public void setStrYes(String strYes) {
        this.strYes = strYes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
