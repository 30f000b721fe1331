/*
 * Turns one activity or notification entry from JSON into public fields and then into a PushBean.
 * parse fills the flat fields, hands the nested extra object to ExtraBean and each cate_list
 * element to CateBean, and returns the same instance so it can be chained after the constructor.
 */
package com.sina.anime.bean.active;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.anime.gt.PushBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 活动和通知Bean
 */
public class ActiveJumpBean {
    public String title;//标题
    public int click_type;//点击类型
    public String link_url; //跳转链接
    public String image_url;    //底图地址
    public int image_width; //底图宽
    public int image_height;    //底图高
    public String image_ext_url;    //按钮图地址
    public int image_ext_width; //按钮宽
    public int image_ext_height;    //按钮高
    public String object_id;    //活动id
    public int sort;    //排序
    public String remark;    //备注
    /**
     * When extra is a JSON object, optString gives its JSON text, so the same data is kept both as
     * text here and parsed into extraBean.
     */
    public String extra;    //额外参数
    public ExtraBean extraBean = new ExtraBean();
    public int user_type;
    /**
     * parse only appends to this list, so parsing twice into one instance repeats the categories.
     */
    public List<CateBean> cateList = new ArrayList<>();

    public ActiveJumpBean() {
    }

    /**
     * Missing keys fall back to the org.json defaults, an empty string for text and 0 for numbers.
     * The null check lets a null object through, leaving every field but user_type unchanged.
     */
    public ActiveJumpBean parse(@NonNull JSONObject object, int userType) {
        user_type = userType;
        if (object != null) {
            title = object.optString("title");
            click_type = object.optInt("click_type");
            link_url = object.optString("link_url");
            image_url = object.optString("image_url");
            image_width = object.optInt("image_width");
            image_height = object.optInt("image_height");
            image_ext_url = object.optString("image_ext_url");
            image_ext_width = object.optInt("image_ext_width");
            image_ext_height = object.optInt("image_ext_height");
            object_id = object.optString("object_id");
            sort = object.optInt("sort");
            remark = object.optString("remark");
            extra = object.optString("extra");
            // optJSONObject gives null when extra is absent or not an object, and parseExtra then
            // leaves extraBean with null fields.
            extraBean.parseExtra(object.optJSONObject("extra"));
            JSONArray jsonArray = object.optJSONArray("cate_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Non-object elements come back as null, and parseCateBean still returns a
                    // bean for them, so three entries with one plain string yield three beans, one
                    // with all fields null.
                    cateList.add(new CateBean().parseCateBean(jsonArray.optJSONObject(i)));
                }
            }
        }
        return this;
    }

    public PushBean getPushBean(int type) {
        // Both converters pass the same fields in the same order with null in the seventh slot;
        // only the PushBean factory they call differs.
        return PushBean.parseCommon(click_type, title, object_id, link_url, extra, remark, null, type);
    }

    public PushBean getRechargeBean(int type) {
        return PushBean.parseRecharge(click_type, title, object_id, link_url, extra, remark, null, type);
    }

    /**
     * 额外参数解析
     */
    public static class ExtraBean {
        public String comic_id; //漫画id
        public String name; //漫画名称
        public String sina_nickname;  //作者昵称
        public String watching_focus;   //围观人数
        public String cover;    //漫画封面
        public String hcover;   //漫画横版封面
        public String chapter_id;   //章节id
        public String chapter_name; //章节名称
        public String sina_user_id; //用户user id
        public int status;  //漫画状态
        public int chapter_num; //漫画章节数

        public ExtraBean() {
        }

        /**
         * A null object leaves the bean empty; status and chapter_num read 0 when their keys are
         * missing.
         */
        public ExtraBean parseExtra(@NonNull JSONObject jsonObject) {
            if (jsonObject != null) {
                comic_id = jsonObject.optString("comic_id");
                name = jsonObject.optString("name");
                sina_nickname = jsonObject.optString("sina_nickname");
                watching_focus = jsonObject.optString("watching_focus");
                cover = jsonObject.optString("cover");
                hcover = jsonObject.optString("hcover");
                chapter_id = jsonObject.optString("chapter_id");
                chapter_name = jsonObject.optString("chapter_name");
                sina_user_id = jsonObject.optString("sina_user_id");
                status = jsonObject.optInt("status");
                chapter_num = jsonObject.optInt("chapter_num");
            }
            return this;
        }
    }

    public static class CateBean {
        public String cate_id;   //标签id
        public String cate_cn_name; //漫画标签中文名
        public String cate_en_name; //漫画标签英文名
        public String cate_icon;    //标签图片

        public CateBean parseCateBean(@Nullable JSONObject cateObject) {
            if (cateObject != null) {
                cate_id = cateObject.optString("cate_id");
                cate_cn_name = cateObject.optString("cate_cn_name");
                cate_en_name = cateObject.optString("cate_en_name");
                cate_icon = cateObject.optString("cate_icon");
            }
            return this;
        }
    }
}
