package com.valnetix.gwy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    private static String datePattern = "yyyy年MM月dd日 HH时mm分ss秒";

    public static String format(Date date) {
        // Each call builds its own SimpleDateFormat, which is not thread-safe. parse accepts only
        // this exact layout, Chinese unit labels included.
        return new SimpleDateFormat(datePattern).format(date);
    }
    
    public static Date parse(String dateStr) throws ParseException {
        return new SimpleDateFormat(datePattern).parse(dateStr);
    }
}
