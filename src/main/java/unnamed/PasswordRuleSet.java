/*
 * A composite PasswordRule: it runs every added rule in order, counts the passes and collects the
 * first item of each failure.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes when at least the required number of its rules pass (all of them unless set).
 */
public final class PasswordRuleSet implements PasswordRule {
    private final List<PasswordRule> rules = new ArrayList<>();

    /**
     * A negative value means every rule must pass, and 0 means the set always passes.
     */
    private int requiredCount = -1;

    public void addRule(PasswordRule rule) {
        rules.add(rule);
    }

    public void setRequiredCount(int requiredCount) {
        this.requiredCount = requiredCount;
    }

    public void setMinSatisfiedRules(int count) {
        setRequiredCount(count);
    }

    @Override
    public ItemGroup validate(PasswordAnalyzer passwordAnalyzer) {
        // For example, four rules with 3 required and one failing give 3 passes, so the result is
        // a plain pass; with two failing, the group holding both failure items is returned. With
        // no rules and no count set, the set passes.
        int required = requiredCount < 0 ? rules.size() : requiredCount;
        int passed = 0;
        ItemGroup failures = new ItemGroup(false);
        for (PasswordRule rule : rules) {
            ItemGroup result = rule.validate(passwordAnalyzer);
            if (result.isEnabled()) {
                passed++;
            } else {
                failures.addItem(result.getFirstItem());
            }
        }
        if (passed >= required) {
            return new ItemGroup(true);
        }
        return failures;
    }
}
