package unnamed;

import java.util.regex.Pattern;

/**
 * The gateway-name field's check: a name with wide characters has the shorter limit (see InputPatterns).
 */
public final class TextPatterns {
    public static final Pattern LIMITED_CHAR_PATTERN = InputPatterns.WIDE_CHAR_PATTERN;

    private TextPatterns() {
    }
}
