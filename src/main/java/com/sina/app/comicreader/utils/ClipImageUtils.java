package com.sina.app.comicreader.utils;

/**
 * Cutting of long page images into horizontal slices. A slice is at most MAX_CLIP_RATIO times as
 * tall as it is wide and fits one GL texture; all slices have the same height except the last,
 * which takes the rest.
 */
public class ClipImageUtils {
    private static final int MAX_CLIP_RATIO = 2;

    /**
     * Height of an image of srcWidth x srcHeight shown targetWidth wide. An image without size
     * is shown square.
     */
    public static int getTargetHeight(int srcWidth, int srcHeight, int targetWidth) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return targetWidth;
        }
        return (int) ((long) srcHeight * targetWidth / srcWidth);
    }

    /**
     * Number of slices for an image of height x width, at least 1. For example 5000 high and 1080
     * wide gives 3 (slices of at most 2160, with a texture limit of 4096).
     */
    public static int getClipCount(int height, int width) {
        if (height <= 0 || width <= 0) {
            return 1;
        }
        int maxClipHeight = Math.min(width * MAX_CLIP_RATIO, ReaderUtils.getMaximumTextureSize());
        return Math.max(1, (height + maxClipHeight - 1) / maxClipHeight);
    }

    /** Top of slice index out of count, in pixels of an image of the given height. */
    public static int getClipTop(int height, int count, int index) {
        return height / count * index;
    }

    /**
     * Height of slice index out of count. For example height 1000, count 3 gives 333, 333, 334.
     */
    public static int getClipHeight(int height, int count, int index) {
        int clipHeight = height / count;
        if (index == count - 1) {
            return height - clipHeight * (count - 1);
        }
        return clipHeight;
    }
}
