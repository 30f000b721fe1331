/*
 * Plain holder for one share option: message text, icon value, channel and type.
 */
package com.sina.anime.sharesdk.share;

/**
 * 分享类型
 */
public class ShareType {
    public String mess;
    public int icon;
    public String share_to;
    public String shareType;
}
