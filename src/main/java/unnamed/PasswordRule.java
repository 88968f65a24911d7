package unnamed;

/**
 * One rule that a password must meet.
 */
public interface PasswordRule {
    /**
     * @param passwordAnalyzer the password, sorted into its character classes
     * @return a passing group, or a failing one whose first item tells the failure
     */
    ItemGroup validate(PasswordAnalyzer passwordAnalyzer);
}
