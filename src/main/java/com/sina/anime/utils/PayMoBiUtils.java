/*
 * Declares static payment-related entry points, each of which returns immediately without doing
 * anything.
 */
package com.sina.anime.utils;

/**
 * 支付相关接口
 */
public class PayMoBiUtils {

    public static void payCharge() {
    }

    public static void queryAccount() {
    }

    public static void payChapter() {

    }

    public static void payChapters() {

    }
}
