/*
 * Holds the display state of one day in a sign-in row: its number, whether it is today, whether it
 * was signed, and a line of text.
 */
package com.sina.anime.bean.miao;

public class SignDayStateBean {
    public int     dayNum;
    public boolean isCurrentDay;
    public boolean isSigned;
    public String signContent;

    public SignDayStateBean(int dayNum, boolean isCurrentDay, boolean isSigned, String signContent) {
        this.dayNum = dayNum;
        this.isCurrentDay = isCurrentDay;
        this.isSigned = isSigned;
        this.signContent = signContent;
    }
}
