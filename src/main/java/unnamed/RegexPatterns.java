package unnamed;

import java.util.regex.Pattern;

/**
 * The family-name field's check: a name with wide characters has the shorter limit (see InputPatterns).
 */
public final class RegexPatterns {
    public static final Pattern SHORT_LIMIT_PATTERN = InputPatterns.WIDE_CHAR_PATTERN;

    private RegexPatterns() {
    }
}
