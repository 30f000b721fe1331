/*
 * Describes one display section of the growth page: labels, icon, style flags and its list of
 * items. parse builds it from a location entry plus a container that holds site_image and a
 * recommend_info_list keyed by location id. SvipGrowBean instead fills the fields directly and
 * sets location_index. parse signals a section that should not be shown by throwing
 * RuntimeException.
 */
package com.sina.anime.bean.svip.grow;

import android.text.TextUtils;

import com.sina.anime.bean.recommend.common.BaseRecommendItemBean;
import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SvipGrowLocationBean implements Serializable {
    public String location_id;
    public String location_icon;
    public String location_en;
    public String location_cn;
    public String location_remark;
    public int type;
    public int sort_num;

    public int change_status;                    //0=否，1=是
    public int location_style;
    /**
     * Never read from JSON; set only through setLocation_index.
     */
    public int location_index;                                  // 本地使用的setLocation_index
    /**
     * parse adds BaseRecommendItemBean entries; SvipGrowBean also adds SvipGrowSpeedUpBean entries
     * to the speed-up section.
     */
    public List<Object> mList = new ArrayList<>();

    public void setLocation_index(int location_index) {
        this.location_index = location_index;
    }

    public SvipGrowLocationBean parse(JSONObject locationJson, JSONObject svipInfoJson, String default_site_image) throws Exception {
        this.location_id = locationJson.optString("location_id", "");
        this.location_en = locationJson.optString("location_en", "");
        this.location_cn = locationJson.optString("location_cn", "");
        this.type = locationJson.optInt("type", 0);
        this.sort_num = locationJson.optInt("sort_num", 0);
        this.location_remark = locationJson.optString("location_remark", "");
        this.location_id = locationJson.optString("location_id", "");

        // A missing icon defaults to "1" before resolving. site_image from svipInfoJson overrides
        // default_site_image when that key is present.
        this.location_icon = locationJson.optString("location_icon", "1");
        String site_image = default_site_image;
        if (svipInfoJson.has("site_image")) {
            site_image = svipInfoJson.optString("site_image");
        }
        this.location_icon = ImageUrlHelper.resolve(location_icon, site_image);

        this.location_style = locationJson.optInt("location_style", 0);
        this.change_status = locationJson.optInt("change_status", 0);

        //判断是否是需要展示的位置
        if (!SvipGrowLocationEn.isValidLocation(location_en)) {
            throw new RuntimeException("location_en类型不支持，不展示");
        }

        //解析内部对象列表
        JSONArray recommend_info_list_json = svipInfoJson.getJSONObject("recommend_info_list").getJSONArray(location_id);
        for (int i = 0; i < recommend_info_list_json.length(); i++) {
            try {
                BaseRecommendItemBean bean = new BaseRecommendItemBean().parse(recommend_info_list_json.getJSONObject(i));
                mList.add(bean);
            } catch (Exception e) {

            }
        }
        // An empty item list rejects the section, except for the speed-up key, which may be empty.
        if (!SvipGrowLocationEn.isRecyclerLocation(location_en) && mList.isEmpty()) {
            throw new RuntimeException("数据空，不展示");
        }
        return this;
    }

    public boolean canChanged() {
        return change_status == 1;
    }

    /**
     * Returns true if any argument equals location_en, and false for no arguments.
     * TextUtils.equals treats two nulls as equal, so a null argument matches an unset location_en.
     */
    public boolean isLocationEn(String... loctionArray) {
        boolean flag = false;
        for (String loction : loctionArray) {
            if (TextUtils.equals(loction, location_en)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
