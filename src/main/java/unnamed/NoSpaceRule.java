/*
 * Passes when PasswordAnalyzer counts no whitespace; any whitespace fails with an
 * ILLEGAL_WHITESPACE item that carries no details.
 */
package unnamed;

/**
 * Allows no whitespace in the password.
 */
public final class NoSpaceRule implements PasswordRule {
    @Override
    public ItemGroup validate(PasswordAnalyzer passwordAnalyzer) {
        if (passwordAnalyzer.getWhitespaceCount() == 0) {
            return new ItemGroup(true);
        }
        return new ItemGroup(false, new ItemModel("ILLEGAL_WHITESPACE", null));
    }
}
