/*
 * Gives each animation fraction a BigDecimal lying linearly between the start and end values.
 */
package com.sina.anime.widget.numrunning;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

class BigDecimalEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        BigDecimal start = (BigDecimal) startValue;
        BigDecimal end = (BigDecimal) endValue;
        BigDecimal now = new BigDecimal(""+fraction);
        // Example: start 10, end 20, fraction 0.25 gives 10 + 10 × 0.25 = 12.50.
        return end.subtract(start).multiply(now).add(start);
    }
}
