/*
 * Turns counts, heat values and ratios into short display strings for Chinese-language UI text.
 * The count formatters share one pattern: non-positive input gives a fixed fallback, values below
 * 10000 print as plain integers, and larger values are divided by 10000 (万) or 100000000 (亿).
 * DecimalFormat is set to RoundingMode.DOWN, so shown values are truncated and never rounded up.
 * The formatters differ in their fallback, number of decimals, suffix and whether they have a 亿
 * tier.
 */
package com.sina.anime.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtils {
    /**
     * 格式化数量
     */
    public static String formatCountNum(long num) {
        String result = "0";
        if (num <= 0) {
            return result;
        }
        if (num >= 0 && num < 10000) {
            result = String.valueOf(num);
        } else {
            // Keeps at most two decimals with no trailing zeros: 123456 gives 12.3456, shown as
            // "12.34万+"; 150000000 gives "1.5亿+"; 10000 gives "1万+".
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.DOWN);
            if (num >= 10000 && num < 100000000) {
                result = df.format(num / 10000.0) + "万+";
            } else {
                result = df.format(num / 100000000.0) + "亿+";
            }
        }
        return result;
    }

    /**
     * 格式化数量
     */
    public static String formatCountNum2(long num) {
        String result = "0";
        if (num <= 0) {
            return result;
        }
        if (num >= 0 && num < 10000) {
            result = String.valueOf(num);
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.DOWN);
            if (num >= 10000 && num < 100000000) {
                // Uses the same tiers as formatCountNum but without the plus sign, so 123456
                // becomes "12.34万".
                result = df.format(num / 10000.0) + "万";
            } else {
                result = df.format(num / 100000000.0) + "亿";
            }
        }
        return result;
    }

    /**
     * 格式化数量
     */
    public static String formatCountNumForMessages(long num) {
        String result = "";
        // Unlike the other count formatters, non-positive input yields an empty string rather than
        // "0".
        if (num <= 0) {
            return result;
        }
        if (num >= 0 && num < 10000) {
            result = String.valueOf(num);
        } else {
            DecimalFormat df = new DecimalFormat("#.#");
            df.setRoundingMode(RoundingMode.DOWN);
            // There is no 亿 tier here and only one decimal: 123456 gives "12.3W+", and 150000000
            // gives "15000W+".
            result = df.format(num / 10000.0) + "W+";
        }
        return result;
    }

    /**
     * 格式化关注人数目
     *
     * @param num 人数目
     */
    public static String formatFollowNum(long num) {
        String result = "0";
        if (num <= 0) {
            return result;
        }
        if (num >= 0 && num < 10000) {
            result = String.valueOf(num);
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            df.setRoundingMode(RoundingMode.DOWN);
            // Always uses 万 units with two decimals, even above 100000000: 123456789 gives
            // "12345.67万".
            result = df.format(num / 10000.0) + "万";
        }
        return result;
    }

    /**
     * 格式化热度值
     *
     * @param isSpecialBold 为true时数值在前、文字在后
     */
    public static String formatHotNum(double num, boolean isSpecialBold) {
        StringBuffer tempBuf;
        // Starts as the bare label, so an input of 1e12 or more, or NaN, matches no branch and
        // returns only the label ("热度值" or "热度值：").
        String result = "热度值";
        if (isSpecialBold) {
            tempBuf = new StringBuffer("热度值");
        } else {
            result = result + "：";
            tempBuf = new StringBuffer("热度值：");
        }

        if (num < 10000) {
            if (isSpecialBold) {
                // Negative values are clamped to 0, and the int cast truncates fractions, so
                // 9999.9 shows as 9999.
                tempBuf.insert(0, String.valueOf((int) Math.max(0, num)));
            } else {
                tempBuf.append((int) Math.max(0, num));
            }
            result = tempBuf.toString();
        } else if (num >= 10000 && num < 100000000) {
            //0~9999
            DecimalFormat df = new DecimalFormat("#.#");
            // Keeps one decimal, truncated: 123456 gives "热度值：12.3万" when isSpecialBold is false
            // and "12.3万热度值" when it is true.
            df.setRoundingMode(RoundingMode.DOWN);
            if (isSpecialBold) {
                tempBuf.insert(0, df.format(num / 10000.0) + "万");
            } else {
                tempBuf.append(df.format(num / 10000.0) + "万");
            }
            result = tempBuf.toString();
        } else if (num >= 100000000 && num < 1000000000000L) {
            DecimalFormat df = new DecimalFormat("#.#");
            df.setRoundingMode(RoundingMode.DOWN);
            if (isSpecialBold) {
                tempBuf.insert(0, df.format(num / 100000000.0) + "亿");
            } else {
                tempBuf.append(df.format(num / 100000000.0) + "亿");
            }
            result = tempBuf.toString();
        }
        return result;
    }

    /**
     * 格式化为百分比
     */
    public static String formattedDecimalToPercentage(double number) {
        // The default locale's percent format multiplies by 100, and raising the minimum fraction
        // digits to 2 yields two decimals, e.g. 0.1234 as "12.34%" in a US-style locale.
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        return percentFormat.format(number);
    }
}
