/*
 * Accepts a recommendation slot name only when the source type is 3 and the name matches one of
 * the two recommend-comic constants.
 */
package com.sina.anime.bean.svip.mine;

import java.io.Serializable;

public class SvipLocationEn implements Serializable {
    public final static int FROM_SVIP_RECOMMEND = 3;


    public final static String RECOMMEND_VIP_HOME_COMIC1 = "recommend_vip_home_comic";
    public final static String RECOMMEND_VIP_HOME_COMIC2 = "recommend_vip_comic";


    /**
     * Any fromType other than 3 returns false without looking at location_en; with 3, a null name
     * throws from the string switch.
     */
    public static boolean isValidLocation(String location_en, int fromType) {
        boolean result = false;
        if (fromType == FROM_SVIP_RECOMMEND) {
            switch (location_en) {
                case RECOMMEND_VIP_HOME_COMIC1:
                case RECOMMEND_VIP_HOME_COMIC2:
                    result = true;
                    break;
            }
        }
        return result;
    }
}
