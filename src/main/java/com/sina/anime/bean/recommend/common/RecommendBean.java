/*
 * Represents one recommended item inside a location. parse fills its display, click and timing
 * fields from JSON, plus a tag list, comic extra and optional cpm ad info. After parsing, callers
 * attach context through setHomeRecommendExtra or by setting locationBean, index and user_type
 * directly, and those values feed jumpToPush and the exposure methods. It implements ExposureData
 * by delegating to RecommendExposureUtils, and isValid decides visibility by a time window.
 */
package com.sina.anime.bean.recommend.common;

import android.content.Context;
import android.text.TextUtils;

import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.cpm.CpmBean;
import com.sina.anime.bean.recommend.PopDialogBean;
import com.sina.anime.control.exposure.ExposureData;
import com.sina.anime.control.exposure.ExposureLocation;
import com.sina.anime.control.exposure.recommend.RecommendExposureUtils;
import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.control.recommend.HomeRecommendHelper;
import com.sina.anime.gt.PushBean;
import com.sina.anime.ui.activity.FloatReaderActivity;
import com.sina.anime.utils.CurrentTime;
import com.tortetor.common.utils.ImageUrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendBean implements Serializable, ExposureData {
    public String info_id;
    public String title;
    public int click_type;
    public String link_url;
    public String image_url;
    public int image_width;
    public int image_height;
    public String image_ext_url;
    public String image_third_url;
    public String object_id;
    public String remark;
    public String remark_json;
    public long start_time;
    public long end_time;

    public String location_id = "";
    public String extra;
    public ExtraBean mExtraBean = new ExtraBean();
    //tag标签；
    public List<CateBean> mCateBeans = new ArrayList<>();
    //是否已经收藏，程序内运算属性
    public boolean isFav;
    public int first_show_status;
    public String displayImgUrl;
    public int user_type;

    public int index;
    public LocationBean locationBean;
    public CpmBean cpmBean;
    public PopDialogBean popDialogBean;


    /**
     * locationBean and popDialogBean start non-null so parsers can write into them right after
     * construction, as NewRecommendList and PopLayerListBean do.
     */
    public RecommendBean() {
        locationBean = new LocationBean();
        popDialogBean = new PopDialogBean();
    }

    public RecommendBean parse(JSONObject jsonObject) throws Exception {
        // Parses with no hosts, so the three image URLs go to prefixUrl with null.
        return parse(jsonObject, null, null);
    }

    /**
     * isFav is reset first, then set only when favJsonData holds an object under this item's
     * object_id. A null map or a non-object value leaves it false.
     */
    public void parseFavList(JSONObject favJsonData) {
        isFav = false;
        if (favJsonData != null && favJsonData.optJSONObject(object_id) != null) {
            isFav = true;
        }
    }

    public RecommendBean parse(JSONObject jsonObject, String image, String cover) throws Exception {
        info_id = jsonObject.optString("info_id");
        title = jsonObject.optString("title");
        click_type = jsonObject.optInt("click_type");
        link_url = jsonObject.optString("link_url");
        image_url = jsonObject.optString("image_url");
        // Only the image host is applied to the item's own image URLs; the cover host reaches only
        // the ExtraBean.
        image_url = ImageUrlUtils.prefixUrl(image_url, image);

        image_width = jsonObject.optInt("image_width");
        image_height = jsonObject.optInt("image_height");
        image_ext_url = jsonObject.optString("image_ext_url");
        image_ext_url = ImageUrlUtils.prefixUrl(image_ext_url, image);
        image_third_url = jsonObject.optString("image_third_url");
        image_third_url = ImageUrlUtils.prefixUrl(image_third_url, image);
        object_id = jsonObject.optString("object_id");
        remark = jsonObject.optString("remark");
        remark_json = jsonObject.optString("remark_json");

        first_show_status = jsonObject.optInt("first_show_status");
        location_id = jsonObject.optString("location_id");

        start_time = jsonObject.optLong("start_time");
        end_time = jsonObject.optLong("end_time");

        try {
            if (!TextUtils.isEmpty(remark)) {
                remark = remark.replaceAll("\\r\\n|\\n\\r|\\n|\\r/g", "");
            }
        } catch (Exception e) {
        }

        // A cate_list entry that fails to parse is skipped and the rest are kept.
        JSONArray cateJsonArray = jsonObject.optJSONArray("cate_list");
        if (cateJsonArray != null && cateJsonArray.length() > 0) {
            for (int n = 0; n < cateJsonArray.length(); n++) {
                try {
                    CateBean cateBean = new CateBean().parse(cateJsonArray.getJSONObject(n));
                    mCateBeans.add(cateBean);
                } catch (Exception e) {
                }
            }
        }

        // extra is kept as raw text for PushBean and parsed into mExtraBean only when it is a JSON
        // object; for an object value, optString yields its JSON text.
        extra = jsonObject.optString("extra");
        JSONObject objExtra = jsonObject.optJSONObject("extra");
        if (objExtra != null) {
            mExtraBean.parse(objExtra, image, cover);
        }
        JSONObject cpmBeanJson = jsonObject.optJSONObject("cpm_adv_info");
        if (cpmBeanJson != null) {
            try {
                // On failure the trace is printed and cpmBean stays null, as it does when
                // cpm_adv_info is absent.
                cpmBean = new CpmBean().parse(cpmBeanJson);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return this;
    }

    /**
     * Unlike jumpToPush, this PushBean carries no location_cn or index.
     */
    public PushBean getPushBean(int pagePos) {
        PushBean pushBean = PushBean.parseCommon(click_type, title, object_id, link_url, extra, remark, null, pagePos);
        return pushBean;
    }

    public void jumpToPush(Context context, int pagePos) {
        // 页面9、点击类型108且remark为"2"时打开浮层阅读器
        if (pagePos == 9 && click_type == 108 && "2".equals(remark)) {
            FloatReaderActivity.start(context, this);
            return;
        }
        PushBean pushBean = PushBean.parseCommon(click_type, title, object_id, link_url, extra, remark, null, pagePos);
        pushBean.setMainRecommandLocCn(locationBean.location_cn);//分析
        pushBean.setIndex(index);//其位子
        PushTransferHelper.jumpActivity(context, pushBean);
    }

    /**
     * Times are compared in seconds. A start_time of 0 means already started, and an end_time of 0
     * means no end. With start 100 and end 200, the item is valid at 150 and invalid at 250; with
     * end 0 it stays valid at 250.
     */
    public boolean isValid() {
        long currentTime = CurrentTime.getCurrentTimeSecond();
        if (currentTime < start_time) {
            return false;
        }
        if (end_time != 0 && currentTime > end_time) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canExposure() {
        return getExposureLocaton() != null;
    }


    @Override
    public ExposureLocation getExposureLocaton() {
        return RecommendExposureUtils.getLocation(this);
    }

    @Override
    public JSONObject getExposureParams() {
        return RecommendExposureUtils.getParams(this);
    }

    @Override
    public long getExposureTime() {
        return RecommendExposureUtils.getExposureTime(this);
    }

    /*首页推荐区域数据*/
    public void setHomeRecommendExtra(LocationBean parentLocationBean, int index, int user_type) {
        // Sets locationBean before HomeRecommendHelper.setImageUrl runs with the parent's style
        // and this index. user_type is overwritten only when positive, so 0 keeps any earlier
        // value.
        this.locationBean = parentLocationBean;
        HomeRecommendHelper.setImageUrl(this, parentLocationBean.location_style, index);
        this.index = index;
        if (user_type > 0) {
            this.user_type = user_type;
        }
    }
}
