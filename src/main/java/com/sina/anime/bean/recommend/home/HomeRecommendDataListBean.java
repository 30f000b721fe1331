/*
 * Turns the home feed response into mDataList, a mixed list of rows. It reads the switches and
 * check-in cover, then walks location_list in order and keeps sections whose raw style is allowed.
 * VIP sections become SvipMineLocationBean, CPM sections become an ad placeholder, and other
 * non-empty sections are kept as HomeRecommendItemBean. An activity row is put first. The response
 * is then written to cache in a code/message/data envelope, and ad rows are filtered out for SVIP
 * users. Afterwards the welfare and history methods edit mDataList by position: welfare goes at
 * index 1 and history right after it.
 */
package com.sina.anime.bean.recommend.home;

import android.text.TextUtils;

import com.sina.anime.bean.sign.WelfareListBean;
import com.sina.anime.bean.svip.mine.SvipMineLocationBean;
import com.sina.anime.control.cpm.feed.CpmPlaceholderBean;
import com.sina.anime.control.cpm.feed.CpmFeedFilter;
import com.sina.anime.control.BrowsingHistoryManager;
import com.sina.anime.db.BrowsingBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.utils.ParseCacheWriter;
import com.tortetor.common.utils.ImageUrlHelper;
import com.weibo.comic.lite.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class HomeRecommendDataListBean implements Parser<HomeRecommendDataListBean> {

    /**
     * Rows can be HomeRecommendItemBean, SvipMineLocationBean, CpmPlaceholderBean or
     * WelfareListBean, so callers must check the type of each element.
     */
    public List<Object> mDataList = new ArrayList<>();
    /**
     * Holds the raw response root for reuse.
     */
    public Object cacheObj;
    public int user_type;
    public String checkInCover;

    public HomeRecommendItemBean bannerData;
    public boolean hasChecked;

    public boolean isShowWelfare;//是否显示新人福利
    public boolean isShowHistory;//是否显示阅读轨迹，true的同时判断是付费用户
    public boolean isShowHistoryGuide;

    private String site_image;


    @Override
    public HomeRecommendDataListBean parse(Object jsonObj, Object... extra) throws Exception {
        // Input that is not a JSONObject skips all parsing and the cache write below.
        if (jsonObj != null && jsonObj instanceof JSONObject) {
            cacheObj = jsonObj;
            JSONObject rootObj = (JSONObject) jsonObj;
            hasChecked = rootObj.optInt("today_checkin_status") == 1;
            this.site_image = rootObj.optString("site_image");
            user_type = rootObj.optInt("user_type");
            JSONObject switchObj = rootObj.optJSONObject("switch_config");
            if (switchObj != null) {
                isShowWelfare = "on".equals(switchObj.optString("newcomer_switch"));
                isShowHistory = "on".equals(switchObj.optString("history_switch"));
            }
            // The guide flag is computed from the raw switch before the next line narrows
            // isShowHistory. For a paying user with the switch off, guide is true and history
            // false. With the switch on, guide is false and history true. For a non-paying user
            // both are false.
            isShowHistoryGuide = LoginHelper.isPayUser() && !isShowHistory;
            isShowHistory = isShowHistory && LoginHelper.isPayUser();

            JSONObject checkInObj = rootObj.optJSONObject("checkin_config");
            if (checkInObj != null) {
                checkInCover = checkInObj.optString("ink_img_1");
                checkInCover = ImageUrlHelper.getFullUrl(checkInCover, site_image);
            }

            JSONArray locationListArray = rootObj.optJSONArray("location_list");

            HomeRecommendItemBean rankItem = null;
            if (locationListArray != null && locationListArray.length() > 0) {
                for (int i = 0; i < locationListArray.length(); i++) {

                    JSONObject currentItemObj = locationListArray.optJSONObject(i);
                    // A null entry gives a null key and style 0, so it fails both checks below and
                    // is skipped.
                    String location_en = currentItemObj == null ? null : currentItemObj.optString("location_en");
                    int location_style = 0;

                    if (currentItemObj != null) {
                        location_style = currentItemObj.optInt("location_style");
                    }

                    //banner
                    if (TextUtils.equals(HomeLocationBean.RECOMMEND_BANNER, location_en)) {
                        // Sub-items for a section come from a top-level array named by its
                        // location_en. A banner is kept only if it has sub-items, and a later
                        // banner replaces an earlier one. The style check below uses the raw JSON
                        // style, not the -2 set by HomeLocationBean, so a banner with an allowed
                        // raw style is also added to mDataList.
                        HomeRecommendItemBean bannerDataBean = new HomeRecommendItemBean();
                        bannerDataBean.parse(currentItemObj, rootObj.optJSONArray(location_en), site_image, user_type);
                        if (!bannerDataBean.mRecommendSubItemList.isEmpty()) {
                            this.bannerData = bannerDataBean;
                        }
                    }

                    if (!TextUtils.isEmpty(location_en) && isVaLidData(location_style)) {
                        HomeRecommendItemBean recommendItem = new HomeRecommendItemBean();
                        recommendItem.parse(currentItemObj, rootObj.optJSONArray(location_en), site_image, user_type);
                        // A VIP section is parsed again as SvipMineLocationBean, which replaces
                        // the generic item in the list.
                        if (recommendItem.locationBean.isVip()) {
                            SvipMineLocationBean bean = new SvipMineLocationBean();
                            bean.parseRecommend(currentItemObj, rootObj.optJSONArray(location_en), 3, site_image);
                            if (!bean.mList.isEmpty()) {
                                mDataList.add(bean);
                            }

                        } else if (recommendItem.locationBean.isCpm()) {
                            // An ad placeholder is added only when the CPM section actually has
                            // sub-items.
                            if (!recommendItem.mRecommendSubItemList.isEmpty()){
                                mDataList.add(new CpmPlaceholderBean(R.drawable.a_, 8, 8));//判断列表中有广告才添加广告占位条目
                            }
                        } else if (!recommendItem.mRecommendSubItemList.isEmpty()) {
                            //只添加第一个排行榜条目
                            if (recommendItem.locationBean.isRank()) {
                                // rankItem is set only after a non-empty rank section is added, so
                                // the first one is kept and any later rank sections are skipped.
                                if (rankItem == null) {
                                    mDataList.add(recommendItem);
                                }
                            } else {
                                mDataList.add(recommendItem);
                            }

                            if (recommendItem.locationBean.isRank()) {
                                rankItem = recommendItem;
                            }
                        }
                    }
                }
            }

            // This list has no location object, so the item gets a built location with style -1
            // before parse. Parse keeps that location because locationBean.parse ignores null
            // input.
            JSONArray recommend_home_activity = rootObj.optJSONArray("recommend_home_activity");
            if (recommend_home_activity != null && recommend_home_activity.length() > 0) {
                HomeRecommendItemBean activityItem = new HomeRecommendItemBean();
                activityItem.setLocationBean(new HomeLocationBean().setLocationStyle(-1).setLocationEn("recommend_home_activity"));
                activityItem.parse(null, recommend_home_activity, site_image, user_type);
                if (!activityItem.mRecommendSubItemList.isEmpty()) {
                    activityItem.mRecommendSubItemList.get(0).user_type = user_type;
                }
                // Inserted at index 0 after the loop, so the activity row comes before every
                // section.
                mDataList.add(0, activityItem);
            }


        }

        // Wraps the data in the same code/message/data shape that HomeRecommendDataListBeanWrapper
        // reads, so the cached copy can be parsed back the same way.
        JSONObject decompressObj = null;
        try {
            decompressObj = new JSONObject();
            decompressObj.put("code", 1);
            decompressObj.put("message", "ok");
            decompressObj.put("data", jsonObj);
            if (jsonObj instanceof JSONObject) {
                ParseCacheWriter.saveCache(decompressObj.toString(), HomeRecommendDataListBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Filtering runs after the cache write, so the cache still holds the ad rows and only this
        // instance loses them.
        if (LoginHelper.isSvip()) {
            //若果是svip把广告过滤
            CpmFeedFilter.filterCpmItems(mDataList);
        }

        return this;
    }

    /**
     * List.add at index 1 needs at least one row already present; on an empty mDataList it throws
     * IndexOutOfBoundsException.
     */
    public void insertWelfareList(WelfareListBean welfareListBean) {
        if (mDataList != null && welfareListBean != null && !welfareListBean.welfareItemBeanList.isEmpty())
            mDataList.add(1, welfareListBean);
    }

    public void removeWelfareItem() {
        if (mDataList != null) {
            // Removing through the iterator allows deletion during the walk and drops every
            // welfare row, not only the first.
            Iterator<Object> objectIterator = mDataList.iterator();
            while (objectIterator.hasNext()) {
                Object next = objectIterator.next();
                if (next instanceof WelfareListBean) {
                    objectIterator.remove();
                }
            }
        }
    }

    /**
     * 主页“阅读足迹”的item更新并插入列表，或者删除
     *
     * @return 更新的项在列表的index，不需要刷新的项返回index为0
     */
    public int updateHistoryList() {
        // Both positions are read before the list changes, so they refer to the list as it was on
        // entry.
        int insertHistoryListPos = getHistoryItemPos();
        int welfareItemPos = getWelfarePos();

        // At most 5 recent reading entries are shown.
        List<BrowsingBean> browsingBeans = BrowsingHistoryManager.getInstance()
                .getRecentList(5);

        HomeRecommendItemBean historyItem = new HomeRecommendItemBean();
        if (browsingBeans != null && browsingBeans.size() > 0) {

            // The location_en set here is what isRecommendHistory matches, which lets
            // getHistoryItemPos find this row on the next call.
            HomeLocationBean locationBean = new HomeLocationBean()
                    .setLocationStyle(-2)
                    .setLocationEn("recommend_history_list")
                    .setLocationCn("阅读足迹");
            historyItem.setLocationBean(locationBean);

            List<HomeRecommendSubItemBean> subListData = new ArrayList<>(browsingBeans.size());
            for (int i = 0; i < browsingBeans.size(); i++) {
                HomeRecommendSubItemBean subItem = new HomeRecommendSubItemBean();
                subItem.parseHistoryItem(browsingBeans.get(i), locationBean, i);
                subItem.makeComicDetailClickType();
                subListData.add(subItem);
            }
            // The new sub-list replaces the item's list directly and does not pass through
            // RecommendItemLimiter.
            historyItem.mRecommendSubItemList = subListData;

            // An existing history row is replaced in place, so its index stays the same.
            if (insertHistoryListPos >= 0) {
                mDataList.set(insertHistoryListPos, historyItem);
            } else {
                // With no welfare row getWelfarePos() gives 0, so history goes to index 1 (index 0
                // in an empty list). With welfare at 1, history goes to 2.
                insertHistoryListPos = Math.min(welfareItemPos + 1, mDataList.size());
                mDataList.add(insertHistoryListPos, historyItem);
            }

        } else {
            //若数据为空，判断列表中原来是否插入了足迹项，若有需要移除
            if (insertHistoryListPos >= 0 && mDataList.size() > insertHistoryListPos) {
                // With no history left, the old row is removed and its index is returned. When
                // there was none, 0 is returned.
                mDataList.remove(insertHistoryListPos);
            } else {
                insertHistoryListPos = 0;
            }
        }

        return insertHistoryListPos;
    }


    /**
     * Returns the index of the first history section, or -1 if there is none.
     */
    private int getHistoryItemPos() {
        for (int i = 0; i < mDataList.size(); i++) {
            Object object = mDataList.get(i);
            if (object instanceof HomeRecommendItemBean) {
                HomeRecommendItemBean historyItem = (HomeRecommendItemBean) object;
                if (historyItem.locationBean.isRecommendHistory()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 rather than -1 when there is no welfare row, so updateHistoryList can add 1
     * without a special case.
     */
    private int getWelfarePos() {
        for (int i = 0; i < mDataList.size(); i++) {
            Object object = mDataList.get(i);
            if (object instanceof WelfareListBean)
                return i;
        }
        return 0;
    }


    /**
     * These are the raw server styles allowed into the feed. 17, 18 and 19 match
     * HomeLocationBean's isVip, isRank and isCpm.
     */
    public static final int[] ValidLocationStyle = new int[]{1, 2, 3, 4, 8, 9, 10, 11, 17, 18, 19};


    public boolean isVaLidData(int style) {
        for (int k = 0; k < ValidLocationStyle.length; k++) {
            if (ValidLocationStyle[k] == style)
                return true;
        }
        return false;
    }

}
