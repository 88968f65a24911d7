package unnamed;

import java.util.List;
import java.util.Properties;

/**
 * Parser implementation based on simple parser rules that examine a password and return the
 * first failing result, or a passing result if no parser finds a violation.
 */
public final class PasswordRuleChecker {

    /**
     * Rule parsers.
     */
    private final List<PasswordRule> parsers;

    /**
     * Rule violation formatter.
     */
    private final MessageHelper formatter;

    /**
     * Create a new password rule checker with the given parser list.
     *
     * @param parsers Rule parsers.
     */
    public PasswordRuleChecker(final List<PasswordRule> parsers) {
        // The list is stored as given, so later changes to it affect later parse calls.
        this.parsers = parsers;
        formatter = new MessageHelper();
    }

    /**
     * Create a new password rule checker with the given message properties and parser list.
     *
     * @param messages Message properties from which to load messages for rule violations.
     * @param parsers  Rule parsers.
     */
    public PasswordRuleChecker(final Properties messages, final List<PasswordRule> parsers) {
        this.parsers = parsers;
        formatter = new MessageHelper(messages);
    }

    /**
     * Formats a rule violation using internal message formatter.
     *
     * @param violation The rule violation from which to create a message.
     * @return Formatted string message for given rule violation.
     */
    public String formatValue(final ItemGroup violation) {
        // Only the violation's first item is formatted.
        return formatter.getMessage(violation.getFirstItem());
    }

    /**
     * Examines the given password and returns a rule violation if any parser finds one.
     *
     * @param password Password string.
     * @return Rule violation, or a passing result if no parser finds one.
     */
    public ItemGroup parse(final char[] password) {
        // A single analyzer is shared by every rule for this password.
        final PasswordAnalyzer analyzer = new PasswordAnalyzer(password);
        for (PasswordRule parser : parsers) {
            final ItemGroup result = parser.validate(analyzer);
            // Stops at the first result that is not enabled, so later rules are skipped.
            if (!result.isEnabled()) {
                return result;
            }
        }
        // An empty rule list, or all rules passing, yields this passing result.
        return new ItemGroup(true);
    }

    /** The form in which part of the callers check a password. */
    public ItemGroup validate(final char[] password) {
        return parse(password);
    }
}
