/*
 * Fails on the first password character found in the excluded set and reports that character's int
 * code under illegalCharacter; a null or empty set always passes.
 */
package unnamed;

import java.util.Collections;

/**
 * Allows none of the given characters in the password.
 */
public final class ExcludedCharsRule implements PasswordRule {
    private final char[] excluded;

    public ExcludedCharsRule(char[] excluded) {
        this.excluded = excluded == null ? new char[0] : excluded.clone();
    }

    @Override
    public ItemGroup validate(PasswordAnalyzer passwordAnalyzer) {
        char[] chars = passwordAnalyzer.getChars();
        try {
            for (char c : chars) {
                for (char bad : excluded) {
                    if (c == bad) {
                        return new ItemGroup(false,
                            new ItemModel("ILLEGAL_CHAR", Collections.singletonMap("illegalCharacter", (int) c)));
                    }
                }
            }
            return new ItemGroup(true);
        } finally {
            // Runs on every exit, so the array obtained from the analyzer is overwritten with '*'
            // whether or not a character was found.
            java.util.Arrays.fill(chars, '*');
        }
    }
}
