/*
 * Accepts a number that matches either Api.REGEX_MOBILE or the landline pattern. Passing null
 * throws, because matches is called directly on it.
 */
package com.valratec.www.valratec.util;

import com.valratec.www.valratec.config.Api;

/**
 * 描述：手机号或固定电话校验
 */

public final class CheckPhoneUtil {

    // 固定电话：区号可选（0开头3-4位，可带-），号码7-8位
    private static final String REGEX_TEL = "^(0\\d{2,3}-?)?\\d{7,8}$";

    public static boolean isPhoneOrTel(String number) {
        return number.matches(Api.REGEX_MOBILE) || number.matches(REGEX_TEL);
    }
}
