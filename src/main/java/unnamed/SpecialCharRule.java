package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requires a minimum number of special (non-letter, non-digit) characters.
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
    details.put("characterType", "special");
    details.put("validCharacterCount", passwordAnalyzer.getSymbolCount());
    details.put("validCharacters", specialCharacters());
    return details;
  }

  private String specialCharacters() {
    return "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";
  }

  /**
   * Passes when the analyzer's symbol count reaches the minimum, e.g. minimum 2 with count 2
   * passes and count 1 fails with INSUFFICIENT_CHARACTERS.
   */
  @Override
  public ItemGroup validate(PasswordAnalyzer passwordAnalyzer) {
    if (passwordAnalyzer.getSymbolCount() >= this.minimumRequired) {
      return new ItemGroup(true);
    } else {
      return new ItemGroup(
          false, new ItemModel("INSUFFICIENT_CHARACTERS", buildDetails(passwordAnalyzer)));
    }
  }
}
