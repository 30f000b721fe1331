/*
 * Holds one home section: its HomeLocationBean and its sub-items. parse fills both, trims the list
 * by style through RecommendItemLimiter, and takes the first item's display image as the blurred
 * background. replaceSubList swaps in a fresh batch, cuts one page from it using
 * clickReplaceCount, and relinks each item to this section's location.
 */
package com.sina.anime.bean.recommend.home;

import com.sina.anime.control.recommend.RecommendItemLimiter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeRecommendItemBean implements Serializable {


    public HomeLocationBean locationBean = new HomeLocationBean();

    public List<HomeRecommendSubItemBean> mRecommendSubItemList = new ArrayList<>();

    public long updateTime;//内存更新时间

    public String blurBgImgUrl;

    public boolean hasParseRank;

    /**
     * Selects which page sliceListWhenReplace cuts. It is not changed in this class.
     */
    public int clickReplaceCount;
    public int index;
    public int rankSelectPos;



    /**
     * currentItemObj may be null, as for the activity row. locationBean.parse then changes
     * nothing, so a location set earlier with setLocationBean is kept.
     */
    public void parse(JSONObject currentItemObj, JSONArray subJsonArray, String siteImg, int user_type) {
        locationBean.parse(currentItemObj);

        this.updateTime = System.currentTimeMillis();

        if (subJsonArray != null && subJsonArray.length() > 0) {
            for (int i = 0; i < subJsonArray.length(); i++) {
                // Null slots are skipped, but each sub-item still gets its raw array index, so
                // indexes can have gaps.
                if (subJsonArray.optJSONObject(i) != null) {
                    HomeRecommendSubItemBean subItem = new HomeRecommendSubItemBean();
                    subItem.parse(i, subJsonArray.optJSONObject(i),locationBean , siteImg, user_type);
                    mRecommendSubItemList.add(subItem);
                }
            }
        }

        // The limit is applied after every item is parsed, and the list is replaced by whatever
        // the limiter returns.
        mRecommendSubItemList = RecommendItemLimiter.limitList(locationBean.location_style, mRecommendSubItemList);
        // The blur background is taken from the first item left after limiting.
        if (mRecommendSubItemList.size() > 0 && mRecommendSubItemList.get(0) != null) {
            blurBgImgUrl = mRecommendSubItemList.get(0).displayImgUrl;
        }
    }



    public void setLocationBean(HomeLocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public void replaceSubList(List<HomeRecommendSubItemBean> newSubList) {
        // A null or empty list is ignored. Otherwise the list is cut to one page, reindexed from 0
        // and linked to this section's locationBean.
        if (newSubList != null && !newSubList.isEmpty()) {
            updateTime = System.currentTimeMillis();
            mRecommendSubItemList = newSubList;
            this.mRecommendSubItemList = sliceListWhenReplace(mRecommendSubItemList);

            for (int i = 0; i < mRecommendSubItemList.size(); i++) {
                mRecommendSubItemList.get(i).index = i;
                mRecommendSubItemList.get(i).setLocationBeanAndResetImgUrl(locationBean);
            }
        }
    }


    /**
     * Cuts one page of pageSize items starting at clickReplaceCount × pageSize, taken modulo the
     * list size, and wraps around to the front when needed. With page 3 and 7 items: count 1 gives
     * start 3 and end 6, so items 3–5. Count 2 gives start 6 and end 9, so item 6 then items 0–1.
     * When the page is larger than the list, the whole list is returned.
     */
    private List<HomeRecommendSubItemBean> sliceListWhenReplace(List<HomeRecommendSubItemBean> equalSubList) {
        List<HomeRecommendSubItemBean> slicedSubItemBeans = new ArrayList<>();

        int distributeSize = RecommendItemLimiter.getPageSize(locationBean.location_style);

        final int subListSize = equalSubList.size();
        // The modulo divides by the list size, which replaceSubList guarantees is non-zero.
        int startIndex = clickReplaceCount * distributeSize;
        startIndex = startIndex % subListSize;
        int endIndex = startIndex + distributeSize;

        if (startIndex < subListSize && endIndex >= subListSize) {
            // slicedSubItemBeans is still empty here, so this test is simply pageSize ≤ list size.
            if (distributeSize - slicedSubItemBeans.size() <= subListSize) {
                slicedSubItemBeans = new ArrayList<>(equalSubList.subList(startIndex, subListSize));
                slicedSubItemBeans.addAll(equalSubList.subList(0, distributeSize - slicedSubItemBeans.size()));
            } else {
                slicedSubItemBeans = equalSubList;
            }
        } else if (endIndex < subListSize) {
            slicedSubItemBeans = new ArrayList<>(equalSubList.subList(startIndex, endIndex));
        } else {
            slicedSubItemBeans = equalSubList;
        }

        return slicedSubItemBeans;
    }


}
