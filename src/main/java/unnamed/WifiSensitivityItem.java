/*
 * Holds one row of a sensitivity picker: display fields set through setters after construction,
 * plus the SDK's sensitivity level and a selected flag.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;

/**
 * One band-steering sensitivity choice: its icon, title, description, level and whether it is the gateway's.
 */
public class WifiSensitivityItem {
    /**
     * A drawable resource id; 0 until set.
     */
    private int iconRes;

    private String title;

    private String description;

    /**
     * The SDK's own level value, null until set.
     */
    private SteeringSensitivity.Sensitivity sensitivity;

    private boolean selected;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SteeringSensitivity.Sensitivity getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(SteeringSensitivity.Sensitivity sensitivity) {
        this.sensitivity = sensitivity;
    }

    /**
     * isChecked and setSelected share the selected field, which is false until set.
     */
    public boolean isChecked() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
