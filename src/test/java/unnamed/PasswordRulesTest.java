package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The password policy's rules, put together as PasswordPolicyHelper and the Wi-Fi password screen do.
 */
public class PasswordRulesTest {
    private static PasswordRuleSet classes(int required) {
        PasswordRuleSet set = new PasswordRuleSet();
        set.addRule(new DigitRule(1));
        set.addRule(new LowercaseRule(1));
        set.addRule(new UppercaseRule(1));
        set.addRule(new SpecialCharRule(1));
        set.setRequiredCount(required);
        return set;
    }

    private static ItemGroup strict(String password, int required) {
        List<PasswordRule> rules = new ArrayList<>();
        rules.add(new LengthValidator(8, 16));
        rules.add(new NoSpaceRule());
        rules.add(new ExcludedCharsRule(new char[] {'\t', '\r', '\n'}));
        rules.add(classes(required));
        ItemGroup result = new ItemGroup(true);
        PasswordAnalyzer analyzer = new PasswordAnalyzer(password.toCharArray());
        for (PasswordRule rule : rules) {
            result = rule.validate(analyzer);
            if (!result.isEnabled()) {
                break;
            }
        }
        return result;
    }

    @Test
    public void characterClassesAreCountedSeparately() {
        // Two of four classes: letters and digits pass, letters alone do not.
        assertTrue(classes(2).validate(new PasswordAnalyzer("abc123".toCharArray())).isEnabled());
        assertFalse(classes(2).validate(new PasswordAnalyzer("abcdef".toCharArray())).isEnabled());
        // A special character is a class of its own.
        assertTrue(classes(2).validate(new PasswordAnalyzer("abc!@#".toCharArray())).isEnabled());
        // Three of four.
        assertTrue(classes(3).validate(new PasswordAnalyzer("abcDEF12".toCharArray())).isEnabled());
        assertFalse(classes(3).validate(new PasswordAnalyzer("abcdef12".toCharArray())).isEnabled());
    }

    @Test
    public void lengthAndBlankCharactersAreRejectedWithTheirCode() {
        assertTrue(strict("abcDEF12", 3).isEnabled());
        assertEquals("TOO_SHORT", strict("aB1!", 3).getFirstItem().getCode());
        assertEquals("TOO_LONG", strict("abcDEF12abcDEF12x", 3).getFirstItem().getCode());
        assertEquals("ILLEGAL_WHITESPACE", strict("abc DEF12", 3).getFirstItem().getCode());
        assertFalse(new ExcludedCharsRule(new char[] {'\t'})
            .validate(new PasswordAnalyzer("abc\tDEF12".toCharArray())).isEnabled());
        // The bounds are inclusive.
        assertTrue(strict("abcDEF1!", 3).isEnabled());
        assertTrue(strict("abcDEF12abcDEF12", 3).isEnabled());
    }
}
