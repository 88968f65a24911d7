/*
 * Password rule that passes when the analyzer's uppercase count reaches a fixed minimum, and
 * otherwise reports one failure item with details.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UppercaseRule implements PasswordRule {
    private final int minimumCount;

    public UppercaseRule(int minimumCount) {
        this.minimumCount = minimumCount;
    }

    private Map<String, ?> buildErrorDetails(PasswordAnalyzer passwordAnalyzer) {
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("minimum Required", this.minimumCount);
        details.put("character Type", "uppercase");
        details.put("valid Character Count", passwordAnalyzer.getUpperCaseCount());
        details.put("valid Characters", this.getValidCharacters());
        return details;
    }

    /**
     * E.g. a minimum of 2 with one uppercase letter fails with INSUFFICIENT_CHARACTERS; the
     * LinkedHashMap keeps the detail keys in insertion order.
     */
    @Override
    public ItemGroup validate(PasswordAnalyzer passwordAnalyzer) {
        return passwordAnalyzer.getUpperCaseCount() >= this.minimumCount 
                ? new ItemGroup(true) 
                : new ItemGroup(false, new ItemModel("INSUFFICIENT_CHARACTERS", this.buildErrorDetails(passwordAnalyzer)));
    }

    public String getValidCharacters() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }
}
