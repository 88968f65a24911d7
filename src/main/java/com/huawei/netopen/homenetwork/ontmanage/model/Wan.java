/*
 * Holds one integer mode, default 0, with a plain getter and setter.
 */
package com.huawei.netopen.homenetwork.ontmanage.model;

public class Wan {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }
}
