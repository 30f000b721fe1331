/*
 * Ad providers; the cpm type identifies the vendor in cache calls and leads the code built by
 * AdError.buildCode.
 */
package com.tortetor.ad.enumeration;

public enum AdVendor {
    ByteDance(1),
    BaiDu(2),
    Tencent(3);

    private final int cpm_type;

    AdVendor(int value) {
        cpm_type = value;
    }

    public int getCpmType() {
        return cpm_type;
    }
}
