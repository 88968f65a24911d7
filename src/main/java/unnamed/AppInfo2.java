package unnamed;

/**
 * One app of an app-control class: its name and whether it is allowed.
 */
public class AppInfo2 {
    private String name;

    private boolean enabled;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
