/*
 * Immutable pair of an AP model name and the resource id of its picture, used by the WPS guide.
 */
package com.huawei.netopen.homenetwork.ontmanage.model;

/**
 * An AP model of the WPS install guide: its name and picture.
 */
public class WpsGuideEntity {
    private final String name;

    private final int iconRes;

    public WpsGuideEntity(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
