/*
 * Builds one recommendation slot for the SVIP page from JSON. Slot metadata comes from
 * locationJson, and each entry of a recommendation array becomes a SvipNormalRecommnedInfo in
 * mList, which receives this bean as parent so it can copy the slot names. parse validates the
 * slot through SvipLocationEn before filling the list, and throws on an unsupported slot or an
 * empty result. parseRecommend skips both checks and marks the slot as a refresh. Entries whose
 * parsing throws are dropped silently, so mList can be shorter than the source array.
 */
package com.sina.anime.bean.svip.mine;

import android.text.TextUtils;

import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐UI + 推荐数据
 */
public class SvipMineLocationBean implements Serializable {

    public String location_id;//	推荐位id
    public String location_en = "";//  推荐位英文名称
    public String location_cn;//  推荐位中文名称
    public String location_remark;
    public String location_icon;//	推荐位图标
    public int type;
    public int location_style;
    public int change_status;//	0不可换 1可换
    public boolean isRefresh;//	是否是换一批
    public int location_index;//在列表里面的位置
    public int sort_num;//	排序

    /**
     * Holds the parsed SvipNormalRecommnedInfo entries in source order, minus any entry that threw
     * while parsing.
     */
    public List<Object> mList = new ArrayList<>();

    public void setLocation_index(int location_index) {
        this.location_index = location_index;
    }

    public SvipMineLocationBean parse(JSONObject locationJson, JSONObject dataJson, JSONArray cacheArry, int fromType, String site_image_head) throws Exception {
        location_id = locationJson.optString("location_id", "");
        this.location_en = locationJson.optString("location_en", "");
        this.location_cn = locationJson.optString("location_cn", "");
        this.type = locationJson.optInt("type", 0);
        this.sort_num = locationJson.optInt("sort_num", 0);

        this.location_remark = locationJson.optString("location_remark", "");
        this.location_id = locationJson.optString("location_id", "");

        this.location_icon = locationJson.optString("location_icon", "1");

        // An image host given inside dataJson takes precedence over the site_image_head argument,
        // and the icon is completed with whichever one is chosen.
        String site_image = dataJson.has("site_image") ? dataJson.optString("site_image") : site_image_head;
        location_icon = ImageUrlHelper.completeUrl(location_icon, site_image);

        this.location_style = locationJson.optInt("location_style", 0);

        this.change_status = locationJson.optInt("change_status", 0);

        // This runs after the metadata is read, so the exception leaves a partly filled bean; for
        // any fromType other than 3 the check always fails.
        if (!SvipLocationEn.isValidLocation(location_en, fromType)) {
            throw new RuntimeException("location_en类型不支持");
        }

        if (fromType == SvipLocationEn.FROM_SVIP_RECOMMEND) {
            // Entries come from cacheArry on this path, and one bad entry is skipped rather than
            // aborting the whole slot.
            for (int index = 0; index < cacheArry.length(); index++) {
                try {
                    JSONObject json = cacheArry.getJSONObject(index);
                    mList.add(new SvipNormalRecommnedInfo().parse(this, json, dataJson));
                } catch (Exception e) {
                }
            }
        } else {
            JSONArray array = dataJson.getJSONObject("recommend_info_list").getJSONArray(location_id);
            for (int index = 0; index < array.length(); index++) {
                try {
                    JSONObject json = array.getJSONObject(index);
                    mList.add(new SvipNormalRecommnedInfo().parse(this, json, dataJson));
                } catch (Exception e) {
                }
            }
        }
        // With isRecommend false, a slot whose array was empty or whose entries all failed is
        // rejected here.
        if (!isRecommend && mList.isEmpty()) {
            throw new RuntimeException("数据空");
        }

        return this;
    }

    private boolean isRecommend;

    /**
     * 解析推荐数据
     */
    public SvipMineLocationBean parseRecommend(JSONObject locationJson, JSONArray recommendList, int fromType, String imageHost) throws Exception {
        // Marks the slot as a refresh batch; this path does no location validation and returns an
        // empty list as is.
        isRefresh = true;
        location_id = locationJson.optString("location_id", "");
        this.location_en = locationJson.optString("location_en", "");
        this.location_cn = locationJson.optString("location_cn", "");
        this.type = locationJson.optInt("type", 0);
        this.sort_num = locationJson.optInt("sort_num", 0);

        this.location_remark = locationJson.optString("location_remark", "");
        this.location_id = locationJson.optString("location_id", "");

        this.location_icon = locationJson.optString("location_icon", "1");

        location_icon = ImageUrlHelper.completeUrl(location_icon, imageHost);

        this.location_style = locationJson.optInt("location_style", 0);

        this.change_status = locationJson.optInt("change_status", 0);

        for (int i = 0; i < recommendList.length(); i++) {
            try {
                JSONObject jsonObject = recommendList.getJSONObject(i);
                mList.add(new SvipNormalRecommnedInfo().parseRecommend(this, jsonObject, imageHost));
            } catch (Exception e) {
            }
        }
        return this;
    }

    /**
     * Only change_status 1 allows swapping; 0, a missing key (read as 0) or any other value gives
     * false.
     */
    public boolean canChanged() {
        return change_status == 1;
    }

    /**
     * Compares through TextUtils.equals, which is null-safe; returns true on the first match and
     * false when called with no arguments.
     */
    public boolean isLocationEn(String... location_en_list) {
        boolean isLocationEn = false;

        for (String location_en : location_en_list) {
            if (TextUtils.equals(location_en, this.location_en)) {
                isLocationEn = true;
                break;
            }
        }

        return isLocationEn;
    }
}
