package com.sina.anime.bean.newSign;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One sign-in reward. Only types in typeArray are accepted; type "9" is not among them.
 */
public class AwardBean implements Serializable {
    public String award_type = "";
    private String[] typeArray = { "1","2","3","4","5","6","7","8","10"};
    public int award_num;//":0, //奖励数量,
    public int original_award_num;
    public String award_mapid;//":"string", //奖励id

    public AwardBean parseAward(JSONObject objectAward){
        if (objectAward != null){
            award_type = objectAward.optString("award_type");
            // An unknown type returns null. award_type has already been overwritten at that point.
            if (!containsThisType(award_type)){
                return null;
            }
            // original_award_num keeps the server count, and award_num is converted to days by
            // castVipDays().
            original_award_num = objectAward.optInt("award_num");//":0, //奖励数量,
            award_num = objectAward.optInt("award_num");//":0, //奖励数量,
            award_mapid = objectAward.optString("award_mapid");
            castVipDays();
            // Type "1" always counts as a single award. This runs after castVipDays, so it
            // overrides any conversion.
            if ("1".equals(award_type)) {
                this.original_award_num = 1;
                this.award_num = 1;
            }
        }

        return this;
    }

    private boolean containsThisType(String type){
        int i = 0;
        while (i < typeArray.length){
            if (type != null && type.equals(typeArray[i])){
                return true;
            }
            i ++;
        }
        return false;
    }

    public boolean isShow(){
        return !TextUtils.isEmpty(award_type) && containsThisType(award_type);
    }

    /**
     * Turns VIP card counts into days. For example, type "7" with award_num 2 gives 6.
     */
    public void castVipDays(){
        if (award_type.equals("6")){// vipnum 1天
            award_num = award_num * 1;
        }else if (award_type.equals("7")){// vip 3天
            award_num = award_num * 3;
        }else if (award_type.equals("8")){// vip 7天
            award_num = award_num * 7;
        }
    }

    public boolean isAwardTypeVip(){
        return award_type.equals("6") || award_type.equals("7") || award_type.equals("8");
    }
}
