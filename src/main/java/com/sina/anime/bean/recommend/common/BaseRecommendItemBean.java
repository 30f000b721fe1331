/*
 * Fills one recommendation entry from a JSON object. Plain fields are read with org.json's opt
 * getters, so missing keys become empty text or 0, and each image URL is completed against an
 * optional site image base. Categories go into mCateBeans, an "extra" object goes into mExtraBean,
 * and an optional CPM ad goes into cpmBean. The single-argument parse passes a null base.
 * getPushBean and isCpm only read fields that parse has set.
 */
package com.sina.anime.bean.recommend.common;

import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.comic.ComicItemBean;
import com.sina.anime.bean.cpm.CpmBean;
import com.sina.anime.gt.PushBean;
import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseRecommendItemBean implements Serializable {

    public String location_id = "";

    public int user_type;
    // 标题
    public String title;
    // 副标题
    public String remark;
    // 点击类型
    public int click_type;
    // 跳转链接
    public String link_url;
    // 推荐图片
    public String image_url;
    public String image_third_url;
    public String image_ext_url;
    // 推荐id
    public String info_id;
    // 资源id
    public String object_id;
    public int first_show_status;
    public int sort;
    public String extra;
    public int image_width;
    public int image_height;

    public long updateTime;

    public CpmBean cpmBean;//CPM广告信息


    public BaseRecommendItemBean parse(JSONObject rootObj) throws Exception {
        return parse(rootObj, null);
    }


    /**
     * siteImage is handed to ImageUrlHelper.getFullUrl for image_url, image_ext_url and
     * image_third_url alike, so all three use the same base.
     */
    public BaseRecommendItemBean parse(JSONObject rootObj, String siteImage) throws Exception {
        info_id = rootObj.optString("info_id");
        title = rootObj.optString("title");
        click_type = rootObj.optInt("click_type");
        link_url = rootObj.optString("link_url");
        image_url = rootObj.optString("image_url");
        image_url = ImageUrlHelper.getFullUrl(image_url, siteImage);
        image_width = rootObj.optInt("image_width");
        image_height = rootObj.optInt("image_height");
        image_ext_url = rootObj.optString("image_ext_url");
        image_ext_url = ImageUrlHelper.getFullUrl(image_ext_url, siteImage);
        image_third_url = rootObj.optString("image_third_url");
        image_third_url = ImageUrlHelper.getFullUrl(image_third_url, siteImage);
        object_id = rootObj.optString("object_id");
        sort = rootObj.optInt("sort");
        remark = rootObj.optString("remark");
        first_show_status = rootObj.optInt("first_show_status");
        location_id = rootObj.optString("location_id");

        //分类列表
        JSONArray cateArray = rootObj.optJSONArray("cate_list");
        // Each category is parsed on its own, and a failing entry is dropped silently while the
        // rest are kept. mCateBeans is only appended to, so calling parse twice on one instance
        // adds the categories twice.
        if (cateArray != null && cateArray.length() > 0) {
            for (int i = 0; i < cateArray.length(); i++) {
                try {
                    mCateBeans.add(new CateBean().parse(cateArray.getJSONObject(i)));
                } catch (Exception e) {
                }
            }
        }

        //推荐额外信息
        extra = rootObj.optString("extra");

        // "extra" is kept as raw text above. When it is a JSON object it is also parsed into
        // mExtraBean, together with the category array.
        JSONObject extraObj = rootObj.optJSONObject("extra");
        if (extraObj != null) {
            mExtraBean.parseSearch(extraObj, cateArray, siteImage, null);
        }

        //CPM广告信息对象
        JSONObject cpmObj = rootObj.optJSONObject("cpm_adv_info");
        // If the CPM object fails to parse, the error is printed and cpmBean stays null.
        if (cpmObj != null) {
            try {
                cpmBean = new CpmBean().parse(cpmObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The timestamp marks when this entry was last filled from JSON.
        updateTime = System.currentTimeMillis();
        return this;
    }

    public PushBean getPushBean(int index) {
        return PushBean.parseCommon(click_type, title, object_id, link_url, extra, remark, null, index);
    }

    public boolean isCpm() {
        // Click type 141 alone is not enough: a missing or unparseable cpm_adv_info leaves cpmBean
        // null, and the item is then not treated as CPM.
        return click_type == 141 && cpmBean != null;
    }



    /**
     * Created at declaration, so parse can call parseSearch on it without a null check.
     */
    public ComicItemBean mExtraBean = new ComicItemBean();

    public List<CateBean> mCateBeans = new ArrayList<>();


}
