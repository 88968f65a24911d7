package com.huawei.netopen.mobile.sdk.plugin.model;

import java.io.Serializable;

/**
 * PropertyEnum
 *
 */
public class PropertyEnum implements Serializable {

    /**
     * Only value is set by the constructor; title stays null until setTitle is called.
     */
    private String value;

    private String title;

    /**
     * Instantiates a new Property enum.
     *
     * @param value the value
     */
    public PropertyEnum(String value) {
        super();
        this.value = value;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets value.
     *
     * @param value the value
     */
    public void setValue(String value) {
        this.value = value;
    }
}
