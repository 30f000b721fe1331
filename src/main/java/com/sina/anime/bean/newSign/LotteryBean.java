package com.sina.anime.bean.newSign;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * Result of one lottery draw.
 */
public class LotteryBean implements Parser<LotteryBean> {

    public int prize_num;//": 10000, //抽中奖项编号
    public String prize_type = "";//":"int32", //奖类型：1喵呜币；2漫画免费适用卡；3连载免广告体验卡；4强力推荐卡；5章节必买卡；6补签卡；7普通会员；8免广告券；9铅笔；

    @Override
    public LotteryBean parse(Object json, Object... extra) throws Exception {
        if (!(json instanceof JSONObject)) {
            return this;
        }
        JSONObject response = (JSONObject) json;

        JSONObject prizeJsonObj = response.optJSONObject("prize_row");
        // Without "prize_row", prize_num stays 0 and prize_type stays "".
        if (prizeJsonObj != null){
            prize_num =  prizeJsonObj.optInt("prize_num");
            prize_type =  prizeJsonObj.optString("prize_type");
        }

        return this;
    }
}
