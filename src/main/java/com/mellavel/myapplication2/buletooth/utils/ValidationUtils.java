package com.mellavel.myapplication2.buletooth.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class ValidationUtils {

    /**
     * Anchored at both ends: a 1 and exactly ten more digits, so spaces or a +86 prefix fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String mobile) {
        // Null is refused here rather than throwing from the matcher.
        return mobile != null && PHONE.matcher(mobile).matches();
    }
}
