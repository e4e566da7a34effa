/*
 * Small string helpers.
 */
package com.velritec.fgsdk.utils;

public class LibSysUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Replaces {1}, {2}, ... by the arguments in order.
     */
    public static String FormatString(String format, Object... args) {
        for (int i = 0; i < args.length; i++) {
            // Every occurrence is replaced: ("{1}-{2}-{1}", "a", 5) gives "a-5-a"; placeholders
            // without an argument stay.
            format = format.replace("{" + (i + 1) + "}", String.valueOf(args[i]));
        }
        return format;
    }
}
