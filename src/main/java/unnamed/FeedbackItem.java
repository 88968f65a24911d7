/*
 * Holds one feedback choice: an int type, a feedback category and a selected flag, all three of
 * them mutable.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedbackCategory;

public class FeedbackItem {
    private int type;
    private UserFeedbackCategory category;
    private boolean selected;

    public FeedbackItem(int type, boolean selected, UserFeedbackCategory category) {
        this.type = type;
        this.selected = selected;
        this.category = category;
    }

    public UserFeedbackCategory getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCategory(UserFeedbackCategory category) {
        this.category = category;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The string resource of this type's name (see getType). */
    public int getName() {
        // Returns exactly the type value; no separate name is stored or looked up.
        return getType();
    }
}
