/*
 * Formats timestamps, counts with unit suffixes, and cent/yuan amounts. Each method is independent
 * and creates its own formatter on every call.
 */
package com.tortetor.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class FormatUtils {

    /**
     * 格式化时间戳，不足13位时视为秒，乘以1000后再格式化
     */
    public static String formatTimestamp(long milli, String format){
        SimpleDateFormat sdf =  new SimpleDateFormat(format);
        // The digit count decides the unit: a 10-digit value is read as seconds and multiplied by
        // 1000, while a 13-digit value passes through as milliseconds.
        if(String.valueOf(milli).length() < 13){
            milli = milli * 1000;
            return sdf.format(milli);
        }else
            return sdf.format(milli);
    }

    /**
     * Units must be sorted by ascending threshold, and num is divided by the threshold of the step
     * it falls into. With steps (1000,"K") and (1000000,"M") and the format "0.0", 999 gives
     * "999", 1500 gives "1.5K" and 2500000 gives "2.5M". Zero or a negative number gives "0".
     */
    public static String formatWithUnits(long num, RoundingMode roundingMode, String format, UnitStep... units) {
        String count = "0";
        if (num <= 0) {
            return count;
        }
        count = String.valueOf(num);
        if (units == null || units.length <= 0) {
            return count;
        }
        if (num > 0 && num < units[0].threshold) {
            count = String.valueOf(num);
        } else {
            DecimalFormat df = new DecimalFormat(format);
            df.setRoundingMode(roundingMode);
            for (int i=0;i<units.length;i++) {
                UnitStep step = units[i];
                if (num >= step.threshold && (i == units.length-1 || num < units[i+1].threshold)) {
                    count = df.format(num/(double)units[i].threshold) + step.unit;
                }
            }
        }
        return count;
    }

    public static class UnitStep {
        public long threshold;
        public String unit;

        public UnitStep(long threshold, String unit) {
            this.threshold = threshold;
            this.unit = unit;
        }
    }

    public static String formatCentsAsYuan(double value, String format) {
        BigDecimal numFormat = new BigDecimal(value);
        BigDecimal unit = new BigDecimal(100);
        // Truncates to two decimals, so 12399 cents becomes 123.99 before the pattern is applied.
        BigDecimal countStr = numFormat.divide(unit,2,RoundingMode.DOWN);

        DecimalFormat df = new DecimalFormat(format);
        return df.format(countStr.doubleValue());
    }

    public static long parseYuanToCents(String yuan) {
        long cents = 0;
        try {
            double dNum = Double.valueOf(yuan);
            // The cast drops any fraction of a cent, and input that cannot be parsed returns 0
            // after the stack trace is printed.
            cents = (long) (100*dNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cents;
    }
}
