/*
 * Mutable holder of three independent flags: selected, active and locked. Nothing in the class
 * ties one flag to another.
 */
package com.huawei.netopen.homenetwork.main.entity;

/**
 * 切换状态
 * <p>
 */
public class ToggleStateEntity {
    private boolean selected;

    /**
     * 开关激活时true，否则false
     */
    private boolean active;

    private boolean locked;

    /**
     * Arguments come as (selected, active, locked).
     */
    public ToggleStateEntity(boolean selected, boolean active, boolean locked) {
        this.active = active;
        this.selected = selected;
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
