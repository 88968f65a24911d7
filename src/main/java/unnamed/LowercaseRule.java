/*
 * Implements a PasswordRule that compares the lowercase count from PasswordAnalyzer with
 * minimumRequired. On failure it returns one INSUFFICIENT_CHARACTERS item with a detail map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Needs at least the given number of lowercase letters.
 */
public final class LowercaseRule implements PasswordRule {
    private final int minimumRequired;

    public LowercaseRule(int minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    @Override
    public ItemGroup validate(PasswordAnalyzer passwordAnalyzer) {
        if (passwordAnalyzer.getLowerCaseCount() >= minimumRequired) {
            return new ItemGroup(true);
        }
        // LinkedHashMap keeps the detail keys in insertion order. For example, a minimum of 2 with
        // one lowercase letter fails with validCharacterCount 1, while a minimum of 0 or less
        // always passes.
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimumRequired", minimumRequired);
        details.put("characterType", "lowercase");
        details.put("validCharacterCount", passwordAnalyzer.getLowerCaseCount());
        details.put("validCharacters", "abcdefghijklmnopqrstuvwxyz");
        return new ItemGroup(false, new ItemModel("INSUFFICIENT_CHARACTERS", details));
    }
}
