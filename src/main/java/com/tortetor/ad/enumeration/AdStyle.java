/*
 * Ad formats; the int value becomes the second part of the code built by AdError.buildCode.
 */
package com.tortetor.ad.enumeration;

public enum AdStyle {
    REWARD(1),
    FEED(2),
    INTERACTION(3),
    SPLASH(4);

    private final int value;

    AdStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
