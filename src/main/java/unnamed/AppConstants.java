/*
 * Holds shared int, long, float and String constants that other code reads by name instead of
 * repeating literals; the class keeps no state, and its private constructor stops it from being
 * instantiated. Several names hold the same value, such as KIBIBYTE and BUFFER_SIZE_1024 (both
 * 1024) or TWENTY_FOUR and TWENTY_FOUR_ALT, so changing one leaves the other as it was.
 */
package unnamed;

public final class AppConstants {

    /**
     * BYTE_MAX and COLOR_CHANNEL_MAX are both 255 but are separate fields, so each must be edited
     * on its own.
     */
    public static final int BYTE_MAX = 0xFF;
    public static final int HALF_KILO = 0x100;
    /**
     * Written in hex: 0x190 is 400 and 0x1F4 is 500.
     */
    public static final int HTTP_BAD_REQUEST = 0x190;
    public static final int HTTP_SERVER_ERROR = 0x1F4;
    /**
     * Millisecond values in hex: 0x3E8 is 1000, 0x5DC is 1500 and 0x7D0 is 2000.
     */
    public static final int ONE_SECOND_MS = 0x3E8;
    public static final int KIBIBYTE = 0x400;
    public static final int MEDIUM_DELAY_MS = 0x5DC;
    public static final int TWO_SECONDS_MS = 0x7D0;
    public static final int TEN_THOUSAND = 0x2710;

    public static final int CODE_NEG_65 = -0x41;
    public static final int CODE_NEG_74 = -0x4A;
    public static final int CODE_NEG_20001 = -0x4E21;

    /**
     * A long -1, separate from the int fields INVALID_INDEX and MINUS_ONE that also hold -1.
     */
    public static final long NO_VALUE_LONG = -1L;
    public static final long FIFTY_LONG = 50L;
    public static final int FORTY_NINE = 0x31;

    public static final int COLOR_CHANNEL_MAX = 0xFF;
    /**
     * A float tolerance of 1e-6.
     */
    public static final float EPSILON = 0.000001f;
    public static final int TWO_UPPER = 0x2;
    public static final int INVALID_INDEX = -1;
    public static final int THREE = 0x3;
    public static final int FOUR = 0x4;
    public static final int FIVE = 0x5;
    public static final int TWO_KIBIBYTES = 0x800;
    public static final int BUFFER_SIZE_1024 = 0x400;

    public static final String STATUS_ONLINE = "ONLINE";
    public static final String STATUS_OFFLINE = "OFFLINE";
    public static final int ZERO = 0;
    public static final long ONE_SECOND_LONG_MS = 1000L;
    public static final int SIXTY = 60;
    public static final int SIXTY_SECONDS = 60;
    public static final int ONE_THOUSAND_MS = 1000;
    public static final int THREE_THOUSAND_MS = 3000;
    public static final int FIVE_THOUSAND_MS = 5000;
    public static final int HUNDRED = 100;
    public static final long ONE_MINUTE_MS = 60_000L;
    public static final int ONE_LOWER = 1;
    public static final int MINUS_ONE = -1;
    public static final int TWENTY_LOWER = 20;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int TWO_LOWER = 2;
    public static final int FOUR_LOWER = 4;
    public static final int THREE_LOWER = 3;
    public static final int FIVE_LOWER = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final int TEN = 10;
    public static final int ELEVEN = 11;
    public static final int SIXTEEN = 16;
    public static final int TWENTY = 20;
    public static final int TWENTY_THREE = 23;
    public static final int TWENTY_FOUR = 24;
    public static final int TWENTY_FOUR_ALT = 24;
    public static final int THIRTY = 30;
    public static final int THIRTY_TWO = 32;
    public static final int FIFTY = 50;
    public static final int FIFTY_NINE = 59;
    public static final int SIXTY_FOUR = 64;
    public static final int EIGHTY = 80;
    /**
     * Defined from HUNDRED, so it holds 100 and follows any change to that field.
     */
    public static final int HUNDRED_ONE = HUNDRED;
    public static final int TWO_HUNDRED = 200;

    private AppConstants() {
    }
}
