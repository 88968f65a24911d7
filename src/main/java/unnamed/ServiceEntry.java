/*
 * Immutable value object that pairs a name, title and icon resource ids, and a target class, all
 * fixed at construction and read through getters.
 */
package unnamed;

/**
 * POJO that defines a service data model.
 */
public class ServiceEntry {

    private final String name;
    private final int titleRes;
    private final int iconRes;
    /**
     * Raw Class type, so any class may be stored.
     */
    private final Class targetClass;

    public ServiceEntry(String name, int titleRes, int iconRes, Class targetClass) {
        this.name = name;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.targetClass = targetClass;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class getTargetClass() {
        return targetClass;
    }
}
