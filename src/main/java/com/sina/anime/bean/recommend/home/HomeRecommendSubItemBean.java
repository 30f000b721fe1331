/*
 * Holds one home-page recommendation item and fills it either from a server JSON object through
 * parse or from a local browsing record through parseHistoryItem. parse reads the raw fields,
 * nests comic data from "extra" into comicBean, derives showTitle, desc, show_type and
 * popLimitIdList, then picks displayImgUrl from the location style via setImageUrl. The
 * locationBean must be set before jumpToPush or jumpPop2Push is called, because both read its
 * location_cn when building the PushBean handed to PushTransferHelper.
 */
package com.sina.anime.bean.recommend.home;

import android.content.Context;
import android.text.TextUtils;

import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.comic.ComicItemBean;
import com.sina.anime.bean.cpm.CpmBean;
import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.db.BrowsingBean;
import com.sina.anime.gt.PushBean;
import com.tortetor.common.utils.ImageUrlHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页封面数据
 */
public class HomeRecommendSubItemBean implements Serializable {
    /**
     * 图片链接
     */
    public String image_url;
    /**
     * 可选的三方图片地址
     */
    public String image_third_url;
    /**
     * 可选的图片地址json
     */
    public String image_json;
    /**
     * 图片地址扩展字段
     */
    public String image_ext_url;
    /**
     * 展示标题
     */
    public String title;
    /**
     * 跳转类型
     */
    public int click_type;
    /**
     * 跳转链接
     */
    public String link_url;
    /**
     * 跳转对象id
     */
    public String object_id;
    /**
     * 跳转参数
     */
    private String click_param;
    /**
     * 额外参数
     */
    private String extra;
    /**
     * 开始时间
     */
    public long start_time;
    /**
     * 结束时间
     */
    public long end_time;
    /**
     * 备注
     */
    public String remark;
    /**
     * 备注json
     */
    public String remark_json;
    public int sort;
    public boolean isZan;//是否点过赞
    /**
     * 内容id
     */
    public String info_id;
    /**
     * 广告ID
     */
    public String adv_id;
    /**
     * 用户类型
     */
    public int user_type;
    /**
     * 是否首次展示
     */
    public String first_show_status;
    /**
     * Set only inside parse, from whether the raw info_id string is empty; parseHistoryItem leaves
     * it false.
     */
    public boolean isRecommend;//info_id非空时为true

    public CpmBean cpmBean;

    /**
     * Created eagerly so parse and parseHistoryItem can write into it without a null check;
     * showTitle and desc prefer its comic_name and watching_focus over the raw title and remark.
     */
    public ComicItemBean comicBean = new ComicItemBean();
    /**
     * Filled only from JSON objects in "cate_list"; entries that are not objects are skipped, and
     * repeated parse calls append rather than replace.
     */
    public List<CateBean> cateList = new ArrayList<>();

    public int adIndex = -1;    //广告位置

    /**
     * Derived title: the comic name from "extra" when present, otherwise the raw title; for
     * history items it is the browsing record name.
     */
    public String showTitle;
    public String desc;

    public int show_type; //显示类型
    /**
     * Chosen by setImageUrl from one of the completed image fields according to the location
     * style; history items use the record's hcover directly.
     */
    public String displayImgUrl;  //展示的图片

    /**
     * Comma-separated "ids" from remark_json split into strings as they are, with no trimming or
     * de-duplication; for example "12,34" gives ["12", "34"].
     */
    public ArrayList<String> popLimitIdList = new ArrayList<>();
    /**
     * Stays -1 until parse or parseHistoryItem sets it; setImageUrl reads it for style 11, so it
     * must be assigned before the image is chosen.
     */
    public int index = -1;

    public String showCate;

    /**
     * Wall-clock milliseconds at the moment of parsing, not a server value.
     */
    public long updateTime;  //更新时间

    public int parentIndex;//所属父index

    public HomeLocationBean locationBean = new HomeLocationBean(); //位置信息

    /**
     * Resets index and user_type even when objectItem is null; in that case only locationBean is
     * stored and, if it is non-null, the image is chosen from the still-empty fields. Image
     * selection runs last because it reads the completed image URLs and the index.
     */
    public void parse(int index, JSONObject objectItem, HomeLocationBean locationBean, String siteImage, int userType) {
        this.index = index;
        this.user_type = userType;
        if (objectItem != null) {
            this.info_id = objectItem.optString("info_id");
            this.adv_id = objectItem.optString("adv_id");
            this.isRecommend = !TextUtils.isEmpty(info_id);

            this.title = objectItem.optString("title");
            this.click_type = objectItem.optInt("click_type");
            this.link_url = objectItem.optString("link_url");

            this.image_ext_url = objectItem.optString("image_ext_url");
            // Each image field is read first and then passed through
            // ImageUrlHelper.testCompleteUrl together with siteImage, so the stored value is the
            // helper's result rather than the raw JSON string.
            this.image_ext_url = ImageUrlHelper.testCompleteUrl(this.image_ext_url, siteImage);
            this.image_third_url = objectItem.optString("image_third_url");
            this.image_third_url = ImageUrlHelper.testCompleteUrl(image_third_url, siteImage);
            this.image_json = objectItem.optString("image_json");
            this.image_json = ImageUrlHelper.testCompleteUrl(image_json, siteImage);
            this.image_url = objectItem.optString("image_url");
            this.image_url = ImageUrlHelper.testCompleteUrl(image_url, siteImage);

            this.start_time = objectItem.optLong("start_time");
            this.end_time = objectItem.optLong("end_time");
            this.object_id = objectItem.optString("object_id");
            this.click_param = objectItem.optString("click_param");
            // click_param is kept as its raw string, and if the same key also holds an object, its
            // object_id fills object_id, but only when the top-level object_id is empty.
            JSONObject clickParamObj = objectItem.optJSONObject("click_param");
            if (TextUtils.isEmpty(object_id) && clickParamObj != null) {
                object_id = clickParamObj.optString("object_id");
            }
            this.sort = objectItem.optInt("sort");
            this.remark = objectItem.optString("remark");
            this.remark_json = objectItem.optString("remark_json");
            try {
                if (!TextUtils.isEmpty(remark)) {
                    // Removes every CRLF, LFCR, LF and CR sequence, so a remark "a\r\nb" becomes
                    // "ab" before it can become desc.
                    remark = remark.replaceAll("\\r\\n|\\n\\r|\\n|\\r", "");
                }
            } catch (Exception e) {
            }

            this.first_show_status = objectItem.optString("first_show_status");

            this.extra = objectItem.optString("extra");
            // The raw "extra" string is kept for the jump calls, while an "extra" object is also
            // parsed into comicBean so showTitle and desc can use it below.
            JSONObject extraObj = objectItem.optJSONObject("extra");
            if (extraObj != null) {
                parseComicInRecommend(comicBean, extraObj);
            }
            JSONArray arrCate = objectItem.optJSONArray("cate_list");
            if (arrCate != null && arrCate.length() > 0) {
                for (int i = 0; i < arrCate.length(); i++) {
                    if (arrCate.optJSONObject(i) != null) {
                        cateList.add(new CateBean().parse(arrCate.optJSONObject(i)));
                    }
                }

            }

            this.updateTime = System.currentTimeMillis();
            this.showTitle = TextUtils.isEmpty(comicBean.comic_name) ? title : comicBean.comic_name;
            boolean isJson = false;
            try {
                // Decides whether remark is itself JSON; an empty remark (optString gives "" for a
                // missing key) throws here and counts as not JSON.
                JSONObject json = new JSONObject(remark);
                isJson = (json != null);
            } catch (Exception e) {
            }

            // Example: with an empty watching_focus, a remark of "{\"k\":1}" gives desc "", while
            // a remark of "new chapter" gives desc "new chapter"; a non-empty watching_focus
            // always wins.
            this.desc = TextUtils.isEmpty(comicBean.watching_focus) ? (isJson ? "" : remark) : comicBean.watching_focus;

            if (!TextUtils.isEmpty(remark_json)) {
                try {
                    JSONObject remarkJson = new JSONObject(remark_json);
                    if (remarkJson != null) {
                        show_type = remarkJson.optInt("show_type");
                        String idsStr = remarkJson.optString("ids");
                        if (!TextUtils.isEmpty(idsStr)) {
                            String[] ids = idsStr.split(",");
                            if (null != ids && ids.length > 0) {
                                for (int i = 0; i < ids.length; i++) {
                                    popLimitIdList.add(ids[i]);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            try {
                // CpmBean is built only when "cpm_adv_info" is an object; failures while parsing
                // it are printed and leave whatever cpmBean was assigned.
                JSONObject cpm = objectItem.optJSONObject("cpm_adv_info");
                if (cpm != null) {
                    cpmBean = new CpmBean();
                    cpmBean.parse(cpm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Assigned even when null, so a later jump call needs setLocationBean or
        // setLocationBeanAndResetImgUrl first.
        this.locationBean = locationBean;
        if (locationBean != null) {
            setImageUrl(locationBean.location_style);
        }
    }

    /**
     * Only swaps the location; displayImgUrl keeps whatever setImageUrl last chose, if anything.
     */
    public void setLocationBean(HomeLocationBean hlb) {
        this.locationBean = hlb;
    }

    /**
     * Swaps the location and re-picks displayImgUrl for its style; hlb must be non-null because
     * its location_style is read directly.
     */
    public void setLocationBeanAndResetImgUrl(HomeLocationBean hlb) {
        this.locationBean = hlb;
        setImageUrl(locationBean.location_style);
    }

    /**
     * Fills the comic from a recommendation's "extra" object; when both "last_chapter" and
     * "last_chapter_row" are present, the latter is read second and its chapter id and name
     * overwrite the former.
     */
    public void parseComicInRecommend(ComicItemBean bean, JSONObject data) {
        if (bean == null || data == null) return;
        bean.comic_id = data.optString("comic_id");
        bean.comic_name = data.optString("name");
        bean.sina_nickname = data.optString("sina_nickname");//作者
        bean.watching_focus = data.optString("watching_focus");
        bean.comic_cover = data.optString("cover");//(封面图url)
        bean.comic_hcover = data.optString("hcover");
        JSONObject last_chapter = data.optJSONObject("last_chapter");
        if (last_chapter != null) {
            bean.last_chapter_id = last_chapter.optString("chapter_id");
            bean.last_chapter_name = last_chapter.optString("chapter_name");
        }

        JSONObject chapterObj = data.optJSONObject("last_chapter_row");
        if (chapterObj != null) {
            bean.last_chapter_id = chapterObj.optString("chapter_id");
            bean.last_chapter_name = chapterObj.optString("chapter_name");
        }
    }

    /**
     * Builds an item from a local browsing record without JSON: the comic id doubles as object_id,
     * hcover is shown as-is, and desc is the last read chapter name. click_type is untouched here,
     * so makeComicDetailClickType can be used to set one.
     */
    public void parseHistoryItem(BrowsingBean bean, HomeLocationBean hlb, int index) {
        this.locationBean = hlb;
        this.index = index;
        if (bean != null) {
            this.object_id = bean.comic_id;
            this.comicBean.comic_id = bean.comic_id;
            this.comicBean.history_chapter_id = bean.history_chapter_id;
            this.comicBean.history_chapter_name = bean.history_chapter_name;
            this.comicBean.last_chapter_id = bean.last_chapter_id;
            this.comicBean.last_chapter_name = bean.last_chapter_name;
            this.displayImgUrl = bean.hcover;
            this.showTitle = bean.name;
            this.desc = bean.history_chapter_name;
            this.updateTime = System.currentTimeMillis();
        }
    }

    //按位置样式选择展示的图片，未列出的样式使用image_ext_url
    private void setImageUrl(int type) {
        // Preset so any style not listed below, for example 12, keeps image_ext_url.
        displayImgUrl = image_ext_url;
        if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 7 || type == 13 || type == 18) {
            displayImgUrl = image_ext_url;
        } else if (type == 6 || type == 10 || type == 11 || type == 8) {
            displayImgUrl = image_url;
            // Style 11 normally shows image_url, but the item at index 0 shows image_ext_url
            // instead.
            if (type == 11 && index == 0) {
                displayImgUrl = image_ext_url;
            }
        } else if (type == 9) {
            displayImgUrl = image_third_url;
        } else if (type == -1) {
            // Style -1 is the only negative style with its own branch and shows image_url.
            displayImgUrl = image_url;
        }
    }

    public void makeComicDetailClickType() {
        this.click_type = 108;
    }

    /**
     * Builds a PushBean through parseCommon from the item's click data and the caller's source
     * code, tags it with the location name and the item index, then hands it to
     * PushTransferHelper; locationBean must be non-null.
     */
    public void jumpToPush(Context context, int from) {
        PushBean pushBean = PushBean.parseCommon(this.click_type, this.title, this.object_id, this.link_url, this.extra, this.remark, this.click_param, from);
        pushBean.setMainRecommandLocCn(locationBean.location_cn);
        pushBean.setIndex(index);
        PushTransferHelper.jumpActivity(context, pushBean);
    }

    /**
     * Same flow as jumpToPush, but the PushBean is built by parseRecharge.
     */
    public void jumpPop2Push(Context context, int from) {
        PushBean pushBean = PushBean.parseRecharge(this.click_type, this.title, this.object_id, this.link_url, this.extra, this.remark, this.click_param, from);
        pushBean.setMainRecommandLocCn(locationBean.location_cn);
        pushBean.setIndex(index);
        PushTransferHelper.jumpActivity(context, pushBean);
    }

    /**
     * Times are compared in seconds: with start_time 100 and end_time 0 the item is valid at any
     * moment from second 100 on, and an end_time of 0 means no upper limit.
     */
    public boolean isValid() {
        long nowTime = System.currentTimeMillis() / 1000;
        return nowTime >= start_time && (end_time == 0 || nowTime <= end_time);
    }
}
