package com.sina.anime.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceUtils {

    /**
     * 价格（元）显示：at most two decimals, no trailing zeros, e.g. 2 gives "2" and 2.5 gives "2.5".
     * Callers convert from fen first. Extra decimals are cut, not rounded up, so a price or a
     * saving is never shown higher than it is.
     */
    public static String format(double price) {
        DecimalFormat df = new DecimalFormat("0.##");
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(price);
    }
}
