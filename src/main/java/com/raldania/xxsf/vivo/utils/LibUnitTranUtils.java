/*
 * Converts a decimal amount string into a value scaled by 100, returned as text.
 */
package com.raldania.xxsf.vivo.utils;

public class LibUnitTranUtils {
    public static String yuan2fen(String str){
        // Float arithmetic keeps a decimal part, so "1.5" yields "150.0".
        return (str2float(str) * 100)+"";
    }


    private static float str2float(String str){
        return Float.parseFloat(str);
    }
}
