/*
 * Holds an icon resource id and a title string, each with a getter and a setter and no checks.
 */
package unnamed;

public class AccountTypeItem {
    private int iconRes;
    private String title;

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
