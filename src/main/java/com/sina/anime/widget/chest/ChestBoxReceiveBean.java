/*
 * Reads the server's reply to a chest claim from a JSONObject into this bean: server time, claim
 * details, any read coupon granted and the comic it belongs to. parse fills the fields in place
 * and returns the same instance; input that is not a JSONObject leaves them at their defaults, and
 * missing keys fall back to the opt defaults of 0 or empty text.
 */
package com.sina.anime.widget.chest;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class ChestBoxReceiveBean implements Parser<ChestBoxReceiveBean> {

    public String comic_id;
    public String comic_name;

    public long current_time;

    //本次第X次领取
    public String receive_time;

    //距离下次限时宝箱领取时间点
    private String time_point;

    //领取后累积金币数
    public int credit_num;

    //领到书币的免费书币券的ID
    private String code_id;

    //本次领到的书币券个数
    public int code_num;

    //免费书币券的有效时间,单位-天
    public int expire_day;


    @Override
    public ChestBoxReceiveBean parse(Object jsonElement, Object... objects) throws Exception {
        if (jsonElement != null && jsonElement instanceof JSONObject) {

            JSONObject jsonObject = (JSONObject) jsonElement;
            //当前服务器时间
            this.current_time = jsonObject.optLong("current_time");

            //领取后累积金币数
            JSONObject receive_chest = jsonObject.optJSONObject("receive_chest");
            if (receive_chest != null) {
                this.time_point = receive_chest.optString("time_point");
                this.receive_time = receive_chest.optString("receive_time");
                this.credit_num = receive_chest.optInt("credit_num", 0);
            }

            //本次领到的书币券个数
            JSONObject user_read_code = jsonObject.optJSONObject("user_read_code");
            if (user_read_code != null) {
                this.code_id = user_read_code.optString("code_id");
                this.comic_id = user_read_code.optString("comic_id");
                this.code_num = user_read_code.optInt("code_num");
                long expire_time = user_read_code.optLong("expire_time");
                long current = jsonObject.optLong("current_time");
                //expire_time,current_time都是秒级
                this.expire_day = (int) (Math.ceil((expire_time - current) / (60.00 * 60 * 24)));
            }


            //领到书币券的漫画名字
            JSONObject comic_list = jsonObject.optJSONObject("comic_list");
            if (comic_list != null) {
                // Keyed by the comic_id set in the coupon block above, so this block must stay
                // after it.
                JSONObject comic_list_payload = comic_list.optJSONObject(comic_id);
                if (comic_list_payload != null) {
                    this.comic_name = comic_list_payload.optString("comic_name");
                }
            }

        }
        return this;
    }
}
