package com.sina.app.comicreader.comic.pager.gallery;

public class MathUtils {

    /** value limited to min..max */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** value limited to min..max */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
