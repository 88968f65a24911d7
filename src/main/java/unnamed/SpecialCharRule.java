package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requires a minimum number of lowercase characters.
 */
public final class SpecialCharRule implements PasswordRule {

  /**
   * A value of zero or below makes every password pass.
   */
  private final int minimumRequired;

  public SpecialCharRule(int minimumRequired) {
    this.minimumRequired = minimumRequired;
  }

  /**
   * Entries keep insertion order in the reported details.
   */
  private Map<String, ?> buildDetails(PasswordAnalyzer passwordAnalyzer) {
    Map<String, Object> details = new LinkedHashMap<>();
    details.put("minimumRequired", minimumRequired);
    details.put("characterType", "lowercase");
    details.put("validCharacterCount", passwordAnalyzer.getLowerCaseCount());
    details.put("validCharacters", lowercaseAlphabet());
    return details;
  }

  private String lowercaseAlphabet() {
    return "abcdefghijklmnopqrstuvwxyz";
  }

  /**
   * Passes when the analyzer's lowercase count reaches the minimum, e.g. minimum 2 with count 2
   * passes and count 1 fails with INSUFFICIENT_CHARACTERS.
   */
  @Override
  public ItemGroup validate(PasswordAnalyzer passwordAnalyzer) {
    if (passwordAnalyzer.getLowerCaseCount() >= this.minimumRequired) {
      return new ItemGroup(true);
    } else {
      return new ItemGroup(
          false, new ItemModel("INSUFFICIENT_CHARACTERS", buildDetails(passwordAnalyzer)));
    }
  }
}
