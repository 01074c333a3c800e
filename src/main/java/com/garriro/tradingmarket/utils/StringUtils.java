package com.garriro.tradingmarket.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Number formatting and input checks. Numbers always use "." and no grouping, so the text can be
 * parsed back with Double.valueOf. The only* checks reject null and "" and test every character.
 */
public class StringUtils {

    /** CJK unified ideographs. */
    private static final String CHINESE = "\\u4e00-\\u9fa5";

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Two decimals, half up: 1234.5 gives "1234.50". NaN and infinity give "0.00".
     */
    public static String formatMoney(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Up to eight decimals, half up, trailing zeros dropped: 0.000123450 gives "0.00012345" and
     * 100.0 gives "100". NaN and infinity give "0".
     */
    public static String formatNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // Rounds the decimal text of the value (as formatMoney does), not its binary fraction.
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(8, RoundingMode.HALF_UP);
        return rounded.signum() == 0 ? "0" : rounded.stripTrailingZeros().toPlainString();
    }

    /**
     * True when the text contains at least one Chinese character.
     */
    public static boolean isChinese(String str) {
        return str != null && Pattern.compile("[" + CHINESE + "]").matcher(str).find();
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$");
    }

    /**
     * Password rule: ASCII letters and digits only, with at least one of each.
     */
    public static boolean isLetterDigit(String str) {
        return str != null && str.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]+$");
    }

    /**
     * Mobile number: 6 to 15 digits, no country prefix, since the area code is chosen separately
     * (CountryCodeActivity) and numbers are not only mainland ones.
     */
    public static boolean isMobile(String str) {
        return str != null && str.matches("^[0-9]{6,15}$");
    }

    /**
     * Letters and Chinese (bank card owner).
     */
    public static boolean onlyZC(String str) {
        return str != null && str.matches("^[a-zA-Z" + CHINESE + "]+$");
    }

    /**
     * Letters, digits and Chinese (bank name).
     */
    public static boolean onlyZSC(String str) {
        return str != null && str.matches("^[a-zA-Z0-9" + CHINESE + "]+$");
    }

    /**
     * Letters, digits and the symbols of an e-mail address: @ . _ -
     */
    public static boolean onlyZSY(String str) {
        return str != null && str.matches("^[a-zA-Z0-9@._-]+$");
    }

    /**
     * Letters and Chinese, plus spaces and the middle dot inside a name ("Li Lei", "阿·木"); a
     * blank name fails.
     */
    public static boolean onlyZCK(String str) {
        return str != null && str.trim().length() > 0
                && str.matches("^[a-zA-Z" + CHINESE + " \\u00b7]+$");
    }
}
