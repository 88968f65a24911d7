/*
 * Mutable pair of a port name and its enabled flag, read and changed through plain getters and
 * setters.
 */
package com.huawei.netopen.homenetwork.ontmanage.model;

public class ApPortInfo {
    private String name;
    private boolean enabled;

    public ApPortInfo(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
