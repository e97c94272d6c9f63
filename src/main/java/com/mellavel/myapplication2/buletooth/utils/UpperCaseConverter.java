/*
 * Turns ASCII a to z into upper case and leaves every other character unchanged. Null or empty
 * input returns an empty string.
 */
package com.mellavel.myapplication2.buletooth.utils;

/**
 * Describe: 讲字符串中的小写字母转为大写字母
 */
public class UpperCaseConverter {

    public static String toUpperAscii(String strName) {
        String s = "";
        if (strName != null && !strName.equals("")) {
            StringBuilder result = new StringBuilder();
            int length = strName.length();
            for (int i = 0; i < length; i++) {
                char ch = strName.charAt(i);
                // 97 to 122 are the ASCII codes of 'a' to 'z', so 'q' (113) becomes 'Q' (81),
                // while 'é' passes through unchanged.
                if (ch >= 97 && ch <= 122) {
                    ch = (char) (ch - 32);
                }
                result.append(ch);
            }
            s = result.toString();
        }
        return s;

    }
}
