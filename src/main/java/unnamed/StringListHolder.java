package unnamed;

import java.util.List;

/**
 * Holder for a text value and a list of strings.
 */
public class StringListHolder {

    /**
     * Both fields start as null and the setters store whatever is passed, so callers must handle
     * null text or items.
     */
    private String text;

    private List<String> items;

    public String getText() {
        return text;
    }

    public List<String> getItems() {
        return items;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
