/*
 * Passes when the analyzer's digit count reaches the minimum. Otherwise it fails with an
 * INSUFFICIENT_CHARACTERS item whose details keep insertion order, so their values become message
 * arguments in that order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Needs at least the given number of digits.
 */
public final class DigitRule implements PasswordRule {
    private final int minimumRequired;

    public DigitRule(int minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    @Override
    public ItemGroup validate(PasswordAnalyzer passwordAnalyzer) {
        if (passwordAnalyzer.getDigitCount() >= minimumRequired) {
            return new ItemGroup(true);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimumRequired", minimumRequired);
        details.put("characterType", "digit");
        // For example, a minimum of 2 with a count of 1 gives the arguments 2, "digit", 1,
        // "0123456789".
        details.put("validCharacterCount", passwordAnalyzer.getDigitCount());
        details.put("validCharacters", "0123456789");
        return new ItemGroup(false, new ItemModel("INSUFFICIENT_CHARACTERS", details));
    }
}
