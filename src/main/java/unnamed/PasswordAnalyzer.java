/*
 * Copies a password's characters and sorts each one into category strings (digits, letters split
 * by case, symbols, whitespace and their unions) so callers can read how many characters fall in
 * each category. The constructor copies the input and then categorizeChars builds all the strings
 * in one pass; the getters only read string lengths or the copied array. clear overwrites the
 * copied array with '*' and resets every category string to empty. After that every category count
 * reads zero, while getLength still returns the original length.
 */
package unnamed;

import java.util.Arrays;

public final class PasswordAnalyzer {
    private static final char PLACE_HOLDER = '*';
    private final char[] chars;
    private String upperCaseChars = "";
    private String lowerCaseChars = "";
    private String whitespaceChars = "";
    private String digitChars = "";
    private String nonDigitChars = "";
    private String letterChars = "";
    private String nonLetterChars = "";
    private String alphanumericChars = "";
    private String symbolChars = "";

    /**
     * A null input gives an empty array and skips categorizing, so every count is zero. Because
     * the input is copied, later changes to the caller's array do not affect this object.
     */
    public PasswordAnalyzer(char[] inputChars) {
        if (inputChars == null) {
            this.chars = new char[0];
        } else {
            this.chars = new char[inputChars.length];
            System.arraycopy(inputChars, 0, this.chars, 0, inputChars.length);
            categorizeChars();
        }
    }

    private void maskString(String string) {
        for (int pos = 0; pos < string.length(); ++pos) {
            new StringBuilder(string).setCharAt(pos, PLACE_HOLDER);
        }
    }

    private void maskChars(char[] chars) {
        Arrays.fill(chars, PLACE_HOLDER);
    }

    /**
     * Each character goes into exactly one of three branches (digit, letter or other), and digits
     * are tested first. Letters that are neither upper nor lower case count as letters but in
     * neither case string, and whitespace is also counted as a symbol. Example "aB1 !": digits 1,
     * letters 2, upper 1, lower 1, symbols 2, whitespace 1, non-digits 4, non-letters 3,
     * alphanumerics 3.
     */
    private void categorizeChars() {
        for (char ch : chars) {
            if (Character.isDigit(ch)) {
                digitChars += ch;
                alphanumericChars += ch;
                nonLetterChars += ch;
            } else if (Character.isLetter(ch)) {
                nonDigitChars += ch;
                alphanumericChars += ch;
                letterChars += ch;
                if (Character.isUpperCase(ch)) {
                    upperCaseChars += ch;
                } else if (Character.isLowerCase(ch)) {
                    lowerCaseChars += ch;
                }
            } else {
                nonDigitChars += ch;
                symbolChars += ch;
                nonLetterChars += ch;
                if (Character.isWhitespace(ch)) {
                    whitespaceChars += ch;
                }
            }
        }
    }

    /**
     * The copied char array is overwritten with '*'; the category strings, which cannot be
     * overwritten, are dropped for empty ones, so every category count reads zero afterwards.
     */
    public void clear() {
        maskString(upperCaseChars);
        maskString(digitChars);
        maskString(alphanumericChars);
        maskString(letterChars);
        maskString(lowerCaseChars);
        maskString(nonDigitChars);
        maskString(symbolChars);
        maskString(nonLetterChars);
        maskString(whitespaceChars);
        maskChars(chars);
        upperCaseChars = lowerCaseChars = whitespaceChars = digitChars = nonDigitChars = "";
        letterChars = nonLetterChars = alphanumericChars = symbolChars = "";
    }

    /**
     * Returns a clone so callers cannot change the internal array; after clear the clone is all
     * '*'.
     */
    public char[] getChars() {
        return chars.clone();
    }

    public int getLength() {
        return chars.length;
    }

    public int getDigitCount() {
        return digitChars.length();
    }

    public int getLowerCaseCount() {
        return lowerCaseChars.length();
    }

    public int getSymbolCount() {
        return symbolChars.length();
    }

    public int getNonDigitCount() {
        return nonDigitChars.length();
    }

    public int getUpperCaseCount() {
        return upperCaseChars.length();
    }

    public int getWhitespaceCount() {
        return whitespaceChars.length();
    }
}
