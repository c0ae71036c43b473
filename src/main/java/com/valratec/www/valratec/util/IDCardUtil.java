/*
 * Checks an 18-character ID in two steps. First the regex checks the layout and the date ranges.
 * Then a weighted sum of the first 17 digits modulo 11 indexes CHECK_CODES for the expected last
 * character; for example, remainder 2 expects X, and lowercase x is accepted.
 */
package com.valratec.www.valratec.util;

/**
 * 描述：18位居民身份证号校验（出生日期格式 + 校验码）
 */

public final class IDCardUtil {

    private static final String REGEX_ID = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValid(String id) {
        if (!id.matches(REGEX_ID)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
