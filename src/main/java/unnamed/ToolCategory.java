/*
 * Named group of ToolItem entries whose list addItem creates lazily.
 */
package unnamed;

import com.huawei.netopen.homenetwork.common.entity.ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具项
 *
 */
public class ToolCategory {

    List<ToolItem> items;

    private String name;

    public ToolCategory(String name) {
        this.name = name;
    }

    public void addItem(ToolItem item) {

        // Null items are ignored. Until a first non-null item arrives, getItems returns null
        // rather than an empty list.
        if (item == null)
            return;

        if (items == null)
            items = new ArrayList<>();

        items.add(item);
    }

    public String getName() {
        return name;
    }

    public List<ToolItem> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }
}
