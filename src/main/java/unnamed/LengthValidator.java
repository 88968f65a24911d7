package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class performs password length validation against the provided {@code minLength}
 * and {@code maxLength}.
 */
public final class LengthValidator implements PasswordRule
{
  /**
   * The minimum password length允许的最小密码长度
   */
  private final int minLength;

  /**
   * The maximum password length允许的最大密码长度
   */
  private final int maxLength;

  /**
   * Creates a length rule.
   *
   * @param min The minimum password length.
   * @param max The maximum password length.
   */
  public LengthValidator(int min, int max)
  {
    // The bounds are stored as given; min greater than max is not rejected, and then every length
    // fails.
    this.minLength = min;
    this.maxLength = max;
  }

  /**
   * Builds a map of constraint values.构建约束值生成的map
   *
   * @return The constraint map.
   */
  private Map<String, ?> buildConstraints()
  {
    // Insertion order is kept so consumers always see the minimum before the maximum; a fresh map
    // is built for every failure.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("minimum Length", minLength);
    map.put("maximum Length", maxLength);
    return map;
  }

  @Override
  public ItemGroup validate(
      PasswordAnalyzer data)
  {
    final int len = data.getLength();
    // Length is checked inclusively on both ends: a password of exactly minLength or maxLength
    // characters passes. With min 8 and max 16, length 7 yields TOO_SHORT and 17 yields TOO_LONG.
    if (len < minLength || len > maxLength)
    {
      if (len < minLength)
      {
        return new ItemGroup(false,
            new ItemModel("TOO_SHORT", buildConstraints()));
      }
      return new ItemGroup(false,
          new ItemModel("TOO_LONG", buildConstraints()));
    }
    return new ItemGroup(true);
  }
}
