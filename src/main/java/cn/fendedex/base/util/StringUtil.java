/*
 * Null-safe emptiness checks and two-decimal number formatting for display.
 */
package cn.fendedex.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * At most two decimals, without trailing zeros: 12.50 gives "12.5", 3.0 gives "3".
     */
    public static String formatNumber(double number) {
        // String.valueOf uses the double's shortest decimal text, so 2.675 rounds HALF_UP to
        // "2.68"; for 100.0, stripTrailingZeros gives 1E+2 and toPlainString turns it back into
        // "100".
        return new BigDecimal(String.valueOf(number)).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * Always two decimals: 3 gives "3.00".
     */
    public static String formatAmount(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
