/*
 * One of the seven cells in the check-in strip built by SignIndexBean. state is 0 for past, 1 for
 * today and 2 for future; activityNum counts the activities whose bonus SignParseUtils added to
 * credit and vcoin.
 */
package com.sina.anime.bean.sign;

public class DayItem {
    public int index;
    public String dateStr;
    public long dateLong;
    public int state;
    public boolean isSigned;
    public int credit;
    public int vcoin;
    public int activityNum;

    public DayItem() {
        isSigned = false;
    }

    @Override
    public String toString() {
        return "DayItem{" +
                "index=" + index +
                ", dateStr='" + dateStr + '\'' +
                ", dateLong=" + dateLong +
                ", state=" + state +
                ", isSigned=" + isSigned +
                ", credit=" + credit +
                ", vcoin=" + vcoin +
                '}';
    }
}
