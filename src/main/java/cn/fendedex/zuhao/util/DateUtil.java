/*
 * Holds two helpers for date-time strings: one rewrites dashes to slashes, and the other describes
 * the gap between two times in days, hours, minutes and seconds.
 */
package cn.fendedex.zuhao.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     *
     * @param src yy-MM-dd HH:mm:ss
     * @return   yy/MM/dd HH:mm:ss
     */
    public static String reformatDateSlash(String src){
        // If src does not parse, it is returned unchanged rather than as null.
        try {
            SimpleDateFormat from = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            Date date = from.parse(src);
            SimpleDateFormat to = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
            return to.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    public static String formatTimeSpan(String date1, String date2){
        String span = "";
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = sd.parse(date1);
            Date d2 = sd.parse(date2);
            // A gap of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. Each unit is
            // appended only when it is above zero, so zero units are left out.
            long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff / (1000 * 60 * 60) - days * 24);
            long minutes = ((diff / (1000 * 60)) - days * 24 * 60 - hours * 60);
            long seconds = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
            // When date2 is not after date1, every unit is zero or negative. An input that does
            // not parse also leaves span empty. In both cases the result is an empty string.
            if(days > 0){
                span += days + "天";
            }
            if(hours > 0){
                span += hours + "小时";
            }
            if(minutes > 0){
                span += minutes + "分";
            }
            if(seconds > 0){
                span += seconds + "秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return span;
    }

}
