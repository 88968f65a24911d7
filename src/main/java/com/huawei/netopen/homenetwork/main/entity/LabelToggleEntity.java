/*
 * Mutable holder pairing a label text with two independent flags, visible and enabled; nothing in
 * the class links them.
 */
package com.huawei.netopen.homenetwork.main.entity;

/**
 * 标签开关
 * <p>
 */
public class LabelToggleEntity {
    /**
     * 标签名
     */
    private String label;

    /**
     * 是否显示此开关
     */
    private boolean visible;

    /**
     * 开关激活时true，否则false
     */
    private boolean enabled;

    /**
     * Arguments come as (label, enabled, visible), not in field order, so callers must pass
     * enabled before visible.
     */
    public LabelToggleEntity(String label, boolean enabled, boolean visible) {
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
    }

    public String getLabel() {
        return label;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
