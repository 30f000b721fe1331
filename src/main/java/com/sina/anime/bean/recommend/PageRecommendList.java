/*
 * Turns a page response into an ordered display list. location_list gives the order and metadata
 * of locations, and each location's items come from the top-level array named by its location_en.
 * Locations whose mca marks them as home recommend go through homeRecommend. It moves the banner
 * into bannerData, swaps cpm locations for an ad feed placeholder, keeps only the first rank
 * location and drops any that HomeRecommendHelper judges invalid; other locations are appended as
 * they are. mDataList therefore mixes LocationBean and AdFeedCacheBean entries, and for SVIP users
 * feed ads are cleared from it after parsing.
 */
package com.sina.anime.bean.recommend;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.recommend.common.RecommendUtils;
import com.sina.anime.control.cpm.feed.AdFeedCacheBean;
import com.sina.anime.control.cpm.feed.AdFeedInsertUtils;
import com.sina.anime.control.recommend.HomeRecommendHelper;
import com.sina.anime.sharesdk.login.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 复杂数据结构
 */
public class PageRecommendList implements Parser<PageRecommendList> {
    public LocationBean bannerData = new LocationBean();
    public Object object;
    public List<Object> mDataList = new ArrayList<>();
    /**
     * Set once the first rank location is added, so later rank locations in the same response are
     * ignored.
     */
    private boolean hasAddRankItem;

    @Override
    public PageRecommendList parse(Object object, Object... objects) throws Exception {
        // The cast requires a JSONObject; anything else, including null, throws out of parse.
        JSONObject jsonObject = (JSONObject) object;
        this.object = object;
        String image = jsonObject.optString("site_image");
        String cover = jsonObject.optString("site_cover");
        int userType = jsonObject.optInt("user_type");
        JSONArray jsonArray = jsonObject.optJSONArray("location_list");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {

                try {
                    LocationBean locationBean = new LocationBean();
                    locationBean.parse(jsonArray.getJSONObject(i));
                    // A missing or non-array entry for location_en throws here, and the outer
                    // catch drops that whole location.
                    JSONArray jsonArray1 = jsonObject.getJSONArray(locationBean.location_en);
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        try {
                            RecommendBean item = new RecommendBean();
                            item.parse(jsonArray1.getJSONObject(j), image, cover);
                            item.setHomeRecommendExtra(locationBean, j, userType);
                            if (userType > 0) {
                                item.user_type = userType;
                            }
                            locationBean.mRecommendSubItemList.add(item);
                        } catch (Exception ex) {

                        }
                    }

                    if (RecommendUtils.isHomeRecommend(locationBean)) {
                        homeRecommend(locationBean);
                    } else {
                        mDataList.add(locationBean);
                    }

                } catch (Exception e) {

                }
            }
        }
        if (LoginHelper.isSvip()) {
            AdFeedInsertUtils.clearFeedAds(mDataList);
        }

        return this;
    }

    private void homeRecommend(LocationBean locationBean) throws Exception {

        //推荐Banner
        if (locationBean.isBanner()) {
            bannerData = locationBean;
            bannerData.location_style = LocationBean.STYLE_BANNER;
            return;
        }

        if (HomeRecommendHelper.isHomeRecommendVaLidData(locationBean)) {
            if (locationBean.isCpm()) {//如果为cpm广告的，则将对应的feed广告插入
                mDataList.add(new AdFeedCacheBean(R.drawable.bg_ad_feed_h8_v0, 8, 8));
            } else if (locationBean.isRank()) {
                if (!hasAddRankItem) {
                    // An empty or non-JSON location_remark makes this call or get(0) throw before
                    // hasAddRankItem is set. The location is then dropped, and a later rank
                    // location can still be added. When parsing succeeds, every item is pointed at
                    // the first remark entry.
                    List<LocationBean> rankLocation = locationBean.parseRankLocationRemark();
                    LocationBean rankLocationBean = rankLocation.get(0);
                    for (RecommendBean model : locationBean.mRecommendSubItemList) {
                        model.locationBean = rankLocationBean;
                    }
                    mDataList.add(locationBean);
                    hasAddRankItem = true;
                }
            } else {
                mDataList.add(locationBean);
            }
        }

    }

}
