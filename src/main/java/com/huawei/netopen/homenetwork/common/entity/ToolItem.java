/*
 * Describes one entry in a tools list. An entry is either a built-in tool that names a target
 * Activity class or a plugin tool that uses the plugin entry and icon path. The five-argument
 * constructor sets the name, title, icon resource, plugin flag and target class. The plugin entry,
 * plugin icon path, edit state and tips map are set afterwards through setters. The class is
 * Serializable, so tips must hold a serializable Map implementation for an item to be written.
 */
package com.huawei.netopen.homenetwork.common.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 工具item类
 */

public class ToolItem implements Serializable {
    /**
     * Keep this fixed: changing it makes previously serialized items fail to deserialize.
     */
    private static final long serialVersionUID = 3548384570256412203L;

    /**
     * 应用名称
     */
    private String name;

    /**
     * 应用title
     */
    private String title;

    /**
     * 应用图标
     */
    private int iconResourceId;

    /**
     * 是否为插件应用
     */
    private boolean isPluginFlag;

    /**
     * 插件entry
     */
    private String pluginEntry;

    /**
     * 插件图标
     */
    private String pluginIconPath;

    /**
     * 目标Activity
     */
    private Class targetCls;

    /**
     * 是否为编辑状态
     */
    private boolean isEdit;

    /**
     * 文字提示
     */
    private Map<String, String> tips;

    /**
     * Leaves every field at its default: references null, the flags false and iconResourceId 0.
     */
    public ToolItem() {
    }

    /**
     * pluginEntry, pluginIconPath, isEdit and tips are not set here and stay null or false until
     * their setters run.
     */
    public ToolItem(String name, String title, int iconResourceId,
            boolean isPlugin, Class targetCls) {
        this.name = name;
        this.title = title;
        this.iconResourceId = iconResourceId;
        this.isPluginFlag = isPlugin;
        this.targetCls = targetCls;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getName() {
        return name;
    }

    public String getPluginEntry() {
        return pluginEntry;
    }

    public String getPluginIconPath() {
        return pluginIconPath;
    }

    public Class getTargetCls() {
        return targetCls;
    }

    public Map<String, String> getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Getter for isEdit, paired with setEdit.
     */
    public boolean isIsEdit() {
        return isEdit;
    }

    public boolean isPlugin() {
        return isPluginFlag;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPluginEntry(String pluginEntry) {
        this.pluginEntry = pluginEntry;
    }

    /**
     * Plugin status can be changed after construction, so code reading isPlugin gets the latest
     * value.
     */
    public void setPluginFlag(boolean isPlugin) {
        this.isPluginFlag = isPlugin;
    }

    public void setPluginIconPath(String pluginIconPath) {
        this.pluginIconPath = pluginIconPath;
    }

    public void setTargetCls(Class targetCls) {
        this.targetCls = targetCls;
    }

    public void setTips(Map<String, String> tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
