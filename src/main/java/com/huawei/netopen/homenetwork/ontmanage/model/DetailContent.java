/*
 * Simple holder for one detail row. The title and content are fixed when it is built; only the
 * warning flag can change, and adapters read it to color the value.
 */
package com.huawei.netopen.homenetwork.ontmanage.model;

/**
 * One title/value row of a device detail list; a warning row shows its value in red.
 */
public class DetailContent {
    private final String title;

    private final String content;

    /**
     * False until setWarning is called, so rows start out plain.
     */
    private boolean warning;

    public DetailContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }
}
