/*
 * A mutable tree node holding a name, an enabled flag and a list of child nodes. The setter stores
 * the list reference it is given, and the list stays null until it is set.
 */
package unnamed;

import java.util.List;

public class Node {
    private String name;

    private boolean enabled;

    private List<Node> children;

    public String getName() {
        return name;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }
}
