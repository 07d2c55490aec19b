/*
 * Checks input formats, with null counting as invalid.
 */
package cn.fendedex.base.util;

public class ValidatorUtil {

    /**
     * 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
