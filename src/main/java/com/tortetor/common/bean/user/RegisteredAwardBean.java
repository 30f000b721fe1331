/*
 * Holds the prompt texts and button labels for one stage of a registration award, filled from a
 * server JSON object by parse.
 */
package com.tortetor.common.bean.user;

import java.io.Serializable;

import org.json.JSONObject;

public class RegisteredAwardBean implements Serializable {

    /**
     * Possible values of stage_type.
     */
    public static final int TYPE_REGISTER = 1, TYPE_BIRTHDAY = 2, TYPE_LABLE = 3;

    /**
     * 1 注册初始化
     * 2 生日
     * 3 标签
     */
    public int stage_type;
    //跳过提示
    public String jump_prompt_txt;
    //跳转按钮-左
    public String jump_left_btn;
    //跳转按钮-右
    public String jump_right_btn;
    //领取提示
    public String receive_prompt_txt;
    //领取按钮
    public String receive_btn;

    /**
     * Missing keys give 0 for stage_type and "" for the strings, since the opt getters return
     * defaults. The method returns this so it can be chained after construction.
     */
    public RegisteredAwardBean parse(JSONObject json) throws Exception {
        stage_type = json.optInt("stage_type");
        jump_prompt_txt = json.optString("jump_prompt_txt");
        jump_left_btn = json.optString("jump_left_btn");
        jump_right_btn = json.optString("jump_right_btn");
        receive_prompt_txt = json.optString("receive_prompt_txt");
        receive_btn = json.optString("receive_btn");
        return this;
    }


}
