/*
 * Holds a list of item models together with an enabled flag fixed at construction, and reads back
 * its first item.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {

    private final List<ItemModel> items = new ArrayList<>();

    private final boolean enabled;

    public ItemGroup(boolean enabled) {
        this.enabled = enabled;
    }

    public ItemGroup(boolean enabled, ItemModel itemModel) {
        this.enabled = enabled;
        this.items.add(itemModel);
    }

    public void addItem(ItemModel itemModel) {
        items.add(itemModel);
    }

    /**
     * An empty group returns a new ItemModel on each call rather than null, so changes made to
     * that model are not kept in the group.
     */
    public ItemModel getFirstItem() {
        if (items.isEmpty()) {
            return new ItemModel();
        } else {
            return items.get(0);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isValid() {
        return enabled;
    }
}
