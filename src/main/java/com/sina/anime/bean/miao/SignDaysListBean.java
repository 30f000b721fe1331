/*
 * Builds a fixed list of seven SignDayStateBean entries, for days 1 to 7, without reading any
 * input.
 */
package com.sina.anime.bean.miao;

import java.util.ArrayList;
import java.util.List;

public class SignDaysListBean{

    public List<SignDayStateBean> signDayStateList = new ArrayList<>();

    /**
     * Appends rather than replaces, so each call adds seven more entries. The flags are
     * hard-coded, and days 3 and 4 are both marked as the current day.
     */
    public SignDaysListBean parse(){
        signDayStateList.add(new SignDayStateBean(1, false, false, "我是第一台吗"));
        signDayStateList.add(new SignDayStateBean(2, false, true, "苍老师好"));
        signDayStateList.add(new SignDayStateBean(3, true, false, "beklh"));
        signDayStateList.add(new SignDayStateBean(4, true, true, "水电费fer"));
        signDayStateList.add(new SignDayStateBean(5, false, false, "地方"));
        signDayStateList.add(new SignDayStateBean(6, false, true, "serf"));
        signDayStateList.add(new SignDayStateBean(7, false, false, "无色若"));
        return this;
    }


}
