/*
 * Parses a decimal int, returning 0 for null, non-numeric or out-of-range input such as "abc".
 */
package com.app.commom_ky.utils;

/**
 * @Description: 数值
 */
public class NumberUtils {
    public static int strToNumber(String str){
        int res = 0;
        try {
            res = Integer.parseInt(str);
        }catch (Exception e){
            res = 0;
        }
        return res;
    }
}
