/*
 * Holds the integer jump codes shared by H5JumpHelper, which parses one from a web request, and
 * PushTransferHelper, which picks the destination screen by it.
 */
package com.sina.anime.control.jump;

/**
 * Jump type codes switched on by PushTransferHelper.pushTortetor. A code with no case there, such as
 * FEED_CPM or NO_RESPONSE, opens nothing. 118 has no constant.
 */
public class JumpConstants {
    /**
     * MAIN_RECOMMEND and MAIN_FOLLOW differ only in the first index given to MainActivity.start: 0
     * for this one, 1 for the next.
     */
    public static final int MAIN_RECOMMEND = 101;
    public static final int MAIN_FOLLOW = 102;
    public static final int CATEGORY = 103;
    public static final int CATEGORY_END = 104;
    public static final int RANK = 105;
    public static final int COMIC_HISTORY = 106;
    public static final int SEARCH = 107;
    public static final int COMIC_DETAIL = 108;
    public static final int COMIC_READER = 109;
    public static final int MESSAGE = 110;
    public static final int OPEN_VIP = 111;
    public static final int COMIC_LIST = 112;
    public static final int WEBVIEW = 113;
    public static final int BROWSER = 114;
    public static final int PAY_WALNUT = 115;
    public static final int HELPER_CENTER = 116;
    public static final int FEED_CPM = 117;
    public static final int NO_RESPONSE = 119;
    public static final int WALNUT_CAMERA = 120;
    public static final int WALNUT_SHOP = 121;
    public static final int GOOD_GIF_EXCHANGE = 122;
    public static final int WALNUT_SHARE = 123;
    public static final int FIRST_CHARGE_PULL = 124;
}
