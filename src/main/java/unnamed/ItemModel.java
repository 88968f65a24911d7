/*
 * A password rule's failure report: a code plus its details, copied so that they keep insertion
 * order. Null details become an empty map, so getArgs and getDescription never meet null.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A rule's failure: its code ("TOO_SHORT", ...) and the details that explain it, in order.
 */
public class ItemModel implements MessageArgs {
    private final String code;

    private final Map<String, ?> details;

    public ItemModel() {
        this("", Collections.<String, Object>emptyMap());
    }

    public ItemModel(String code, Map<String, ?> details) {
        this.code = code;
        this.details = details == null ? Collections.<String, Object>emptyMap() : new LinkedHashMap<>(details);
    }

    @Override
    public String getCode() {
        return code;
    }

    public Map<String, ?> getDetails() {
        return details;
    }

    @Override
    public Object[] getArgs() {
        // Values come out in insertion order because the copy is a LinkedHashMap, so a rule that
        // inserts in a fixed order gets fixed argument positions.
        return details.values().toArray();
    }

    /** The details as "name=value" pairs, "" when there are none. */
    @Override
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : details.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            // For example, minimumRequired=2 then characterType=digit give
            // "minimumRequired=2,characterType=digit".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
