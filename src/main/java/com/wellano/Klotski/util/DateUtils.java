/*
 * Formats a Date with a SimpleDateFormat pattern, using yyyy-MM-dd HH:mm:ss when the pattern is
 * empty; a null date or an invalid pattern gives an empty string.
 */
package com.wellano.Klotski.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换
 */
public class DateUtils {
    public static String dateToString(Date date, String pattern) {
        try {
            if (EmptyUtils.isEmpty(pattern)) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }
            if (date != null) {
                return new SimpleDateFormat(pattern).format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
