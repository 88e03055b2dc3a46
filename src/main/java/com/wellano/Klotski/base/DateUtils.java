/*
 * Static helpers that parse a date string with a given pattern, reformat a date string by parsing
 * and formatting it with one pattern, and count whole days between two Dates.
 */
package com.wellano.Klotski.base;

import com.wellano.Klotski.util.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 按指定格式解析日期
     *
     * @param data:   需要转化的日期
     * @param format: 日期格式      yyyy-MM-dd
     * @return 解析后的日期
     */
    public static Date parseDate(String data, String format) {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe, so
        // no instance is shared.
        SimpleDateFormat sft = new SimpleDateFormat(format);
        try {
            return sft.parse(data);
        } catch (ParseException e) {
           // A parse failure becomes an unchecked exception, so callers need no checked catch.
           throw new RuntimeException("日期转化错误");
        }
    }



    /**
     * 日期过滤 过滤出年月日数据
     *
     * @param date
     * @return
     */

    public static String dateToString(String date) {
        return dateToString(date, "yyyy-MM-dd");
    }

    /**
     * 日期过滤 过滤出你需要的数据
     *
     * @param date
     * @param format：数据格式
     * @return
     */

    public static String dateToString(String date, String format) {
        String dateStr = "";
        try {
            if (EmptyUtils.isNotEmpty(date)) {
                if (EmptyUtils.isEmpty(format)) {
                    format = "yyyy-MM-dd";
                }
                //日期格式化类SimpleDateFormat 自定义格式
                SimpleDateFormat sfd = new SimpleDateFormat(format);
                //格式化date类型的数据，类型为自定义
                dateStr = sfd.format(sfd.parse(date));
            }
        } catch (ParseException e) {
        }
        return dateStr;
    }



    public static long differentDays(Date startDate, Date endDate) {
        try {
            // Epoch milliseconds are floored to whole UTC days before subtracting. For example,
            // 23:00 one UTC day and 01:00 the next give 1, and two times on the same UTC day give
            // 0.
            long date2 = endDate.getTime() / 1000 / 60 / 60 / 24;
            long date1 = startDate.getTime() / 1000 / 60 / 60 / 24;
            long differentDays = date2 - date1;
            return differentDays;
        } catch (Exception e) {
            // A null Date throws inside the try, and this catch turns it into 0.
            return 0;
        }
    }

}
