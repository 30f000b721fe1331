/*
 * Holds one vote option and turns its user count into a fraction of a given total.
 */
package com.sina.anime.bean.vote;

import java.io.Serializable;
import java.text.DecimalFormat;

public class VoteOptionBean implements Serializable {
    public String option_id;
    public String vote_id;
    public String option_title;
    public String option_image;
    public long option_user_num;

    public int percent;
    /**
     * Divides this option's count by allNumber and rounds the result to six decimals through
     * DecimalFormat; for example, 1 of 3 gives 0.333333.
     */
    public float getPercent(long allNumber){
        DecimalFormat df   = new DecimalFormat(".000000");
        float percentVal = option_user_num*1.0f/allNumber*1.0f;
        return Float.parseFloat(df.format(percentVal));
    }

}
