package com.tellavo.oa.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidationUtils {

    /**
     * A mainland mobile number: 11 digits, starting with 1 and then 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean verifyMobile(String mobile) {
        // matches needs the whole string, so "13812345678" passes and "138123456789" fails.
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
