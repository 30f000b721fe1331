/*
 * Builds one chapter from its JSON plus per-comic and per-chapter lookups for free, ad-unlock and
 * coin-unlock status, then answers whether it can be read. Server times in seconds are turned
 * once, at parse time, into SystemClock.elapsedRealtime deadlines measured from the server's
 * current_time. Later checks therefore do not depend on the device wall clock. parse sets
 * chapter_id and current_time before the helper parsers, because the lookups key on chapter_id and
 * every deadline subtracts current_time. needPay combines the read window, ad lock, coin lock and
 * earlier ad unlock into the single gate that canPreLoad uses.
 */
package com.sina.anime.bean.comic;

import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;

import com.sina.app.comicreader.comic.messages.Chapter;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterBean extends Chapter {

    //是否选中
    public boolean isSelected = false;
    public String chapterCover;
    public String chapterfCover;
    public String cover;
    public String creatTime;
    public String updateTime;
    public String is_new;
    public String user_type;
    public int comic_status;
    //是否请求过生命数量
    public boolean isRequest = false;
    //广告解锁
    public long ad_unlock_cycle;
    public int ad_unlock_status;//0：不使用广告看漫画；1:使用广告看漫画。
    //核桃解锁
    public int vcoin_unlock_status;//是否可以计费，是否可以购买漫画:0:不可以购买;1:可以购买漫画。
    public int vcoin_unlock_switch;//(核桃解锁开关:0:看广告解锁;1:核桃解锁。)
    public long vcoin_unlock_price;
    public long current_time;
    public long read_end_time;//限时免费_中暑免费结束时间(0表示不需要中暑免费。)
    private long free_start_time;//限时免费_开始时间（0表示不限制开始时间。）
    private long free_end_time;//限时免费_结束时间(0表示不限制结束时间。)
    public int free_status;
    private long freeStartTimeRealTime;
    private long freeEndTimeRealTime;
    public long unLockChapterCanReadRealEndTime;//中暑后还可以阅读的时间real
    public String unlockChapterCanReadLeftDay;//中暑后剩余的时间
    public long waBaoRealEndTime;

    public boolean isLastChapter; //是否是最后一个章节
    public boolean isFreeChapter; //是否免费
    public boolean isReaded; //是否已经阅读
    public boolean isWalnutPayed; //是否核桃已经支付过或者广告解锁（查看后台解锁状态）
    public String comicUnlockInfo = "";

    public int unlock_type = 0;

    public ChapterBean() {
        super();
    }

    public ChapterBean parse(Object obj, ComicBean comicBean, long currentTime, String user_type, JSONObject comicFreeInfo,
                             JSONObject vcoinUnlockList, JSONObject ad_unlock_info, long read_end_time,
                             JSONObject currentComicFreeInfo) throws JSONException {

        // Assigned first because every elapsed-time deadline computed below is relative to it.
        current_time = currentTime;
        this.user_type = user_type;
        this.read_end_time = read_end_time;

        if (obj instanceof JSONObject) {
            JSONObject jsonObj = (JSONObject) obj;
            // getString throws JSONException when chapter_id is absent; the other fields fall back
            // to defaults.
            chapter_id = jsonObj.getString("chapter_id");
            chapter_name = jsonObj.optString("chapter_name");

            if (!TextUtils.isEmpty(chapter_name)) {
                try {
                    // Turns HTML markup and entities into plain text; on any failure the raw name
                    // is kept.
                    chapter_name = Html.fromHtml(chapter_name).toString();
                } catch (Exception e) {
                }
            }

            if (comicBean != null) {
                comic_id = comicBean.comic_id;
            } else {
                comic_id = jsonObj.optString("comic_id");
            }
            image_num = jsonObj.optInt("image_num");

            // A missing time defaults to now, in seconds, matching the server's unit.
            create_time = jsonObj.optLong("create_time", System.currentTimeMillis() / 1000);
            creatTime = DateUtils.formatDate(create_time);

            update_time = jsonObj.optLong("update_time", System.currentTimeMillis() / 1000);
            updateTime = DateUtils.formatDate(update_time);

            is_new = jsonObj.optString("is_new");
            comic_status = comicBean.comic_status;//连载

            chapterCover = jsonObj.optString("chapter_cover");
            chapterCover = ImageUrlUtils.prefixUrl(chapterCover, comicBean.site_image);
            chapterfCover = jsonObj.optString("chapter_fcover");
            chapterfCover = ImageUrlUtils.prefixUrl(chapterfCover, comicBean.site_image);
            // Falls back to the comic's horizontal cover when the chapter has no cover of its own.
            cover = !TextUtils.isEmpty(chapterCover) ? chapterCover : comicBean.hcover;

            // Order matters only in that each helper reads chapter_id or current_time, both
            // already set above.
            parseComicInfo(comicFreeInfo);
            parseChapterInfo(ad_unlock_info);
            parseUnlockList(vcoinUnlockList);
            parseComicFreeRow(currentComicFreeInfo);


            // Example: a read_end_time 1000 s after current_time gives a deadline 1,000,000 ms
            // after now. A read_end_time of 0 lands far in the past, so isWabaoCanRead is false.
            waBaoRealEndTime = SystemClock.elapsedRealtime() + (read_end_time - current_time) * 1000;
        }
        return this;
    }

    private void parseComicFreeRow(JSONObject currentComicFreeInfo) {
        if (currentComicFreeInfo != null) {
            //漫画单章节免费开始时间：型智和会员都能看。（0表示不限制开始时间。）
            free_start_time = currentComicFreeInfo.optLong("free_start_time");
            //漫画单章节免费结束时间：型智和会员都能看。(0表示不限制结束时间。)
            free_end_time = currentComicFreeInfo.optLong("free_end_time");

            // Same conversion as the read window: a start time of 0 lands far in the past, so the
            // start bound is already passed. Without a row both deadlines stay 0.
            freeStartTimeRealTime = SystemClock.elapsedRealtime() + (free_start_time - current_time) * 1000;
            freeEndTimeRealTime = SystemClock.elapsedRealtime() + (free_end_time - current_time) * 1000;
        }
    }

    private void parseComicInfo(JSONObject comicFreeInfo) {
        if (comicFreeInfo != null) {
            //广告解锁周期（单位：小时）(0表示不需要广告解锁看漫画。)
            ad_unlock_cycle = comicFreeInfo.optLong("ad_unlock_cycle");
            vcoin_unlock_switch = comicFreeInfo.optInt("vcoin_unlock_switch");
            vcoin_unlock_price = comicFreeInfo.optLong("vcoin_unlock_price");
        }
    }

    public void parseChapterInfo(JSONObject ad_unlock_info) {
        if (ad_unlock_info != null) {
            // Rows are keyed by chapter_id. A missing row keeps the defaults: not free, no ad lock
            // and no coin status.
            JSONObject ad_unlock_info_row = ad_unlock_info.optJSONObject(chapter_id);
            if (ad_unlock_info_row != null) {
                free_status = ad_unlock_info_row.optInt("free_status");
                isFreeChapter = free_status == 1;
                //广告解锁状态:0:不使用广告看漫画;1:使用广告看漫画。
                ad_unlock_status = ad_unlock_info_row.optInt("ad_unlock_status");
                //核桃解锁
                vcoin_unlock_status = ad_unlock_info_row.optInt("vcoin_unlock_status");
            }
        }
    }

    public void parseUnlockList(JSONObject vcoinUnlockList) {
        if (vcoinUnlockList != null) {
            JSONObject rowJsonObj = vcoinUnlockList.optJSONObject(chapter_id);
            if (rowJsonObj != null) {
                //解锁类型：1 广告解锁 2 付费购买
                int unlock_type_local = rowJsonObj.optInt("unlock_type");
                // Type 2 marks a paid unlock. Type 1 (ad) instead relies on the read-until
                // deadline below, checked by isLockHistoryCanRead.
                isWalnutPayed = unlock_type_local == 2;
                unlock_type = unlock_type_local;
                // end_time is converted from server seconds into an elapsed-realtime deadline, the
                // same way as the other windows.
                unLockChapterCanReadRealEndTime = SystemClock.elapsedRealtime() + (rowJsonObj.optLong("end_time") - current_time) * 1000;
                getUnlockChapterCanReadLeftDay();
            }
        }
    }


    public boolean isNoVip() {
        return "0".equals(user_type);

    }

    public boolean isExperVip() {
        return "1".equals(user_type);


    }

    public boolean isSvip() {
        return "2".equals(user_type);


    }

    public void getUnlockChapterCanReadLeftDay() {
        // Computed only when called, so the text is a snapshot taken at parse time.
        unlockChapterCanReadLeftDay = DateUtils.formatCountdown(unLockChapterCanReadRealEndTime);
    }

    /**
     * 是否是广告 或者其他方式限制阅读
     *
     * @return
     */
    public boolean isAdLock() {

        // The ad lock applies only to chapters that are not free, not paid and flagged for ads,
        // and never when user_type is "2".
        return !isFreeChapter && (!isWalnutPayed && ad_unlock_status == 1 && !isSvip());
    }

    public boolean canPreLoad() {
        return !needPay();
    }

    public boolean needPay() {
        // Example: a chapter inside its read window never needs payment, even if it is
        // coin-locked. Otherwise, either an active ad lock or an active coin lock requires it.
        return !isWabaoCanRead() && (isAdLockNeedPay() || isWalnutLock());
    }

    public boolean isAdLockNeedPay() {
        // An ad lock is lifted by a still-valid ad unlock, the read window or a limited-free
        // window.
        return isAdLock() && !isLockHistoryCanRead() && !isWabaoCanRead() && !isLimit();
    }

    public boolean isWalnutLock() {
        // Coin locking needs both the comic-level switch and the chapter-level status to equal 1,
        // besides every exemption used by the ad lock.
        return !isFreeChapter && !isWalnutPayed && !isLockHistoryCanRead() && vcoin_unlock_switch == 1 && vcoin_unlock_status == 1 && !isSvip() && !isWabaoCanRead() && !isLimit();
    }

    public boolean isLockHistoryCanRead() {
        return unlock_type == 1 && SystemClock.elapsedRealtime() < unLockChapterCanReadRealEndTime && !isSvip() && !isLimit();
    }

    public boolean isWabaoCanRead() {
        return SystemClock.elapsedRealtime() < waBaoRealEndTime;
    }

    public boolean isFree() {
        return isFreeChapter;
    }

    public boolean isLimit() {
        // The check is strictly between the two deadlines. With no free row both deadlines are 0,
        // so this returns false.
        return SystemClock.elapsedRealtime() > freeStartTimeRealTime && SystemClock.elapsedRealtime() < freeEndTimeRealTime;
    }

    public boolean isWalnutPayed() {
        // Reads unlock_type, unlike the isWalnutPayed field, which setPayed can change without
        // touching unlock_type.
        return unlock_type == 2;
    }

    public boolean isScreenshotEnable() {
        return true;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {  // 先检查是否其自反性，后比较other == this的效率要高
            return true;
        }

        if (obj == null) {
//            如果对象为空,则一定为“不相等”
            return false;
        }

        if (!(obj instanceof ChapterBean)) {
            return false;
        }

        // Two chapters are equal when their chapter_id matches, whatever their other fields.
        return chapter_id.equals(((ChapterBean) obj).chapter_id);

    }

    public void setPayed() {
        // Marks the chapter paid locally, so isAdLock and isWalnutLock turn false without a new
        // parse.
        isWalnutPayed = true;
    }
}
