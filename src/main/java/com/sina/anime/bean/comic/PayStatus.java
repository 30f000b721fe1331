/*
 * Holds one comic's payment and reading state for the current user, filled by parse from a
 * pay-status JSON object and then queried per chapter id. Flags and counts are plain fields;
 * chapter id lists become sets for membership checks, while several nested objects are kept as
 * JSON text and reparsed by each per-chapter getter, which returns 0 or an empty string when
 * nothing matches. parse also passes the VIP type to LoginHelper, and pay adds bought chapter ids
 * afterwards so order checks see them without a new response.
 */
package com.sina.anime.bean.comic;

import android.text.TextUtils;

import com.sina.anime.sharesdk.login.LoginHelper;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayStatus implements Serializable {

    /**
     * Compared in isVipLimit against vip_comic_free and chapter_free.
     */
    public String read_type;
    public double vip_discount;
    public double svip_discount;
    public String currentChapterPrice; // 本章价格
    public String payStatus;    //支付状态
    /**
     * Defaults to "0" and is reset to "0" by parse when vip_end_time is before the time passed in.
     */
    public String user_vip_type = "0";
    public int is_chapter_read = 0; //是否看过最新章节

    /**
     * Set from user_read_code_list entries with code_type 1 and 2 respectively.
     */
    public int readFirstLookCouponNum;// 用户当前首看券（限免券）数量
    public int readPayCouponNum;// 用户当前付费券数量
    /**
     * parse sets this true only when is_chapter_read is 1.
     */
    private boolean isChapterRead = true;
    /**
     * JSON text of chapter_read_log_list; getChapterIsRead checks its keys.
     */
    private String chapterReadLogList;
    /**
     * The id sets start empty and parse only adds to them, so parsing two responses into one
     * instance merges their ids.
     */
    private Set<String> tryReadChaptersList = new HashSet<>();
    private Set<String> chapterOrderIdList = new HashSet<String>();
    private Set<String> userFreeChapterIdList = new HashSet<>();
    private Set<String> vipUserFreeChapterIdList = new HashSet<>();
    public Set<String> readChapterIdList = new HashSet<>();
    public Set<String> shareLockIdList = new HashSet<>();
    public long vip_create_time;//用户开通vip的时间
    private long vip_end_time;//用户vip到期时间

    /**
     * These three hold raw JSON text and stay empty strings when the response lacks the matching
     * object.
     */
    public String comicUnlockInfo = "";//漫画级别的锁漫信息
    public String cpmAdvInfoList="";//广告配置列表
    public String userCpmCountList="";//用户CPM次数列表

    public long wait_time;//限时免费剩余时间
    public String wait_days;
    /**
     * Kept as JSON text looked up by chapter id in getWaitFreeSurplusChapterTime.
     */
    private String waitChapterList;//限免章节列表
    public int wait_status;
    private String userReadCodeLogList;//已使用的阅读卷，含expire_time过期时间
    private String userFreeChapterList;//已经免费的章节
    public boolean comicBuy;//是否已订阅
    public String comicPayPrice;
    public boolean chapterBuy;//本章是否已订阅
    public String unlockedChapterExtraList;//已解锁的章节信息，以章节id为key，含unlock_type解锁类型与expire_time过期时间

    public boolean isCharge() {
        // "2" marks a charged comic; a missing pay_status gives an empty string and a missing
        // comic object leaves null, and both make this and isFree false.
        return payStatus != null && "2".equals(payStatus);
    }

    public boolean isFree() {
        // "0" and "1" both count as free.
        return payStatus != null && ("0".equals(payStatus) || "1".equals(payStatus));
    }

    public boolean isTryChaper(String chapter_id) {
        return tryReadChaptersList != null && tryReadChaptersList.contains(chapter_id);
    }

    /**
     * Also true for ids added through pay after parsing.
     */
    public boolean isOrderedChapter(String chapter_id) {
        return chapterOrderIdList != null && chapterOrderIdList.contains(chapter_id);
    }

    public boolean isExclusiveReadFreeChapter(String chapter_id) {
        return readChapterIdList != null && readChapterIdList.contains(chapter_id);
    }

    public boolean isUserFreeChapter(String chapter_id) {
        return userFreeChapterIdList != null && userFreeChapterIdList.contains(chapter_id);
    }

    public boolean isVipUserFreeChapter(String chapter_id) {
        return vipUserFreeChapterIdList != null && vipUserFreeChapterIdList.contains(chapter_id);

    }

    public boolean isShareLockChapter(String chapter_id) {
        return shareLockIdList != null && shareLockIdList.contains(chapter_id);
    }


    public boolean isVipLimit() {
        // Example: read_type chapter_free with vip_free_chapter ["7"] gives true; the same with no
        // VIP free chapters gives false.
        return "vip_comic_free".equals(read_type) || ("chapter_free".equals(read_type) && vipUserFreeChapterIdList != null && vipUserFreeChapterIdList.size() > 0);
    }

    /**
     * Each section is read only when its key is present, so absent sections leave earlier values
     * in place, and a null object changes nothing. currentTime must use the same unit as
     * vip_end_time, since the two are compared directly.
     */
    public PayStatus parse(JSONObject payStatusObj, long currentTime) {
        if (payStatusObj != null) {
            read_type = payStatusObj.optString("read_type");
            is_chapter_read = payStatusObj.optInt("is_chapter_read");
            isChapterRead = is_chapter_read == 1;
            JSONObject chapterObj = payStatusObj.optJSONObject("chapter");
            if (chapterObj != null) {
                currentChapterPrice = chapterObj.optString("current_chapter_price");
                // Only the value "2" counts as bought, for the chapter here and for the comic
                // below.
                chapterBuy = "2".equals(chapterObj.optString("chapter_buy"));
            }
            JSONObject chapter_order = payStatusObj.optJSONObject("chapter_order");
            if (chapter_order != null) {
                JSONArray chapter_id_arr = chapter_order.optJSONArray("chapter_id_arr");
                if (chapter_id_arr != null && chapter_id_arr.length() > 0) {
                    if (chapterOrderIdList == null) {
                        chapterOrderIdList = new HashSet<>();
                    }
                    for (int i = 0; i < chapter_id_arr.length(); i++) {
                        // optString turns numeric ids into text, so they match the string ids
                        // given to the chapter checks.
                        chapterOrderIdList.add(chapter_id_arr.optString(i));
                    }
                }
            }
            JSONObject comicObj = payStatusObj.optJSONObject("comic");
            if (comicObj != null) {
                comicPayPrice = comicObj.optString("pay_price");
                payStatus = comicObj.optString("pay_status");
                comicBuy = "2".equals(comicObj.optString("comic_buy"));
                Object tryListObject = comicObj.opt("try_read_chapters");
                if (tryListObject != null && tryListObject instanceof JSONArray) {
                    JSONArray list = (JSONArray) tryListObject;
                    if (list == null) {
                        tryReadChaptersList = new HashSet<>();
                    }
                    for (int i = 0; i < list.length(); i++) {
                        tryReadChaptersList.add(list.optString(i));
                    }
                }
            }
            JSONObject waitChapterObj = payStatusObj.optJSONObject("wait_chapter");
            if (waitChapterObj != null) {
                wait_time = waitChapterObj.optLong("wait_time");
                wait_days = waitChapterObj.optString("wait_days");
                wait_status = waitChapterObj.optInt("wait_status");
                JSONObject waitListObj = waitChapterObj.optJSONObject("chapter_list");
                if (waitListObj != null) {
                    waitChapterList = waitListObj.toString();
                }
            }
            JSONArray userReadCodeList = payStatusObj.optJSONArray("user_read_code_list");
            if (userReadCodeList != null && userReadCodeList.length() > 0) {
                for (int i = 0; i < userReadCodeList.length(); i++) {
                    JSONObject obj = userReadCodeList.optJSONObject(i);
                    if (obj != null) {
                        int code_type = obj.optInt("code_type");
                        // Only types 1 and 2 are counted; a later entry of the same type
                        // overwrites the earlier count instead of adding to it.
                        if (code_type == 2) {
                            readPayCouponNum = obj.optInt("code_remain_num");
                        } else if (code_type == 1) {
                            readFirstLookCouponNum = obj.optInt("code_remain_num");
                        }
                    }
                }
            }

            JSONObject userReadCodeListObj = payStatusObj.optJSONObject("user_read_code_log_list");
            if (userReadCodeListObj != null) {
                userReadCodeLogList = userReadCodeListObj.toString();
            }
            JSONObject chapterReadLogListObj = payStatusObj.optJSONObject("chapter_read_log_list");
            if (chapterReadLogListObj != null) {
                chapterReadLogList = chapterReadLogListObj.toString();
            }
            JSONObject userFreeChapterListObj = payStatusObj.optJSONObject("user_free_chapter_list");
            if (userFreeChapterListObj != null) {
                userFreeChapterList = userFreeChapterListObj.toString();
            }
            JSONObject userVipObj = payStatusObj.optJSONObject("user_vip");
            if (userVipObj != null) {
                user_vip_type = userVipObj.optString("user_vip_type");
                vip_create_time = userVipObj.optLong("vip_create_time");
                vip_end_time = userVipObj.optLong("vip_end_time");
                try {
                    // The raw type is passed before the expiry check below; a missing or
                    // non-numeric type makes Integer.valueOf throw, and the empty catch then skips
                    // the call.
                    LoginHelper.setUserVipType(Integer.valueOf(user_vip_type), vip_end_time, currentTime);
                } catch (Exception e) {

                }
                // Example: vip_end_time 100 with currentTime 200 sets the type to "0" here, while
                // the discounts below are still read.
                if (vip_end_time < currentTime) {
                    user_vip_type = "0";
                }
                // A missing discount reads as 1; without a user_vip object both stay 0.0.
                vip_discount = userVipObj.optDouble("vip_discount", 1);
                svip_discount = userVipObj.optDouble("svip_discount", 1);
            }
            JSONArray userFreeChapterArray = payStatusObj.optJSONArray("user_free_chapter");
            if (userFreeChapterArray != null && userFreeChapterArray.length() > 0) {
                if (userFreeChapterIdList == null) {
                    userFreeChapterIdList = new HashSet<>();
                }
                for (int i = 0; i < userFreeChapterArray.length(); i++) {
                    userFreeChapterIdList.add(userFreeChapterArray.optString(i));
                }
            }
            JSONArray vipFreeChapterArray = payStatusObj.optJSONArray("vip_free_chapter");
            if (vipFreeChapterArray != null && vipFreeChapterArray.length() > 0) {
                if (vipUserFreeChapterIdList == null) {
                    vipUserFreeChapterIdList = new HashSet<>();
                }
                for (int i = 0; i < vipFreeChapterArray.length(); i++) {
                    vipUserFreeChapterIdList.add(vipFreeChapterArray.optString(i));
                }
            }
            JSONArray chapterIdArray = payStatusObj.optJSONArray("read_chapter_id");
            if (chapterIdArray != null && chapterIdArray.length() > 0) {
                if (readChapterIdList == null) {
                    readChapterIdList = new HashSet<>();
                }
                for (int i = 0; i < chapterIdArray.length(); i++) {
                    readChapterIdList.add(chapterIdArray.optString(i));
                }
            }
            JSONArray unlockChapterListArray = payStatusObj.optJSONArray("unlock_chapter_list");
            if (unlockChapterListArray != null && unlockChapterListArray.length() > 0) {
                if (shareLockIdList == null) {
                    shareLockIdList = new HashSet<>();
                }
                for (int i = 0; i < unlockChapterListArray.length(); i++) {
                    shareLockIdList.add(unlockChapterListArray.optString(i));
                }
            }

            JSONObject comicUnlockInfoArray = payStatusObj.optJSONObject("comic_unlock_info");
            // A comic_unlock_info value that is not an object gives null, leaving comicUnlockInfo
            // an empty string.
            if (comicUnlockInfoArray != null) {
                comicUnlockInfo = comicUnlockInfoArray.toString();
            }
            JSONObject cpmAdvInfoListObj = payStatusObj.optJSONObject("cpm_adv_info_list");
            if (cpmAdvInfoListObj != null) {
                cpmAdvInfoList = cpmAdvInfoListObj.toString();
            }

            JSONObject userCpmCountListObj = payStatusObj.optJSONObject("user_cpm_count_list");
            if (userCpmCountListObj != null) {
                userCpmCountList = userCpmCountListObj.toString();
            }

            JSONObject unlockedChapterExtraObj = payStatusObj.optJSONObject("unlocked_chapter_extra");
            if (unlockedChapterExtraObj != null) {
                unlockedChapterExtraList = unlockedChapterExtraObj.toString();
            }
        }

        return this;
    }

    public long getWaitFreeSurplusChapterTime(String chapter_id) {
        long waitTime = 0;
        if (!TextUtils.isEmpty(waitChapterList)) {
            try {
                // The text is reparsed on every call; a chapter with no entry, or text that fails
                // to parse, returns 0. This getter reads expired_time, while the coupon and unlock
                // getters read expire_time.
                JSONObject userReadCodeObj = new JSONObject(waitChapterList).optJSONObject(chapter_id);
                if (userReadCodeObj != null) {
                    waitTime = userReadCodeObj.optLong("expired_time");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return waitTime;
    }

    public long getCouponsSurplusChapterTime(String chapter_id) {
        long couponsTime = 0;
        if (!TextUtils.isEmpty(userReadCodeLogList)) {
            try {
                JSONObject userReadCodeObj = new JSONObject(userReadCodeLogList).optJSONObject(chapter_id);
                if (userReadCodeObj != null) {
                    couponsTime = userReadCodeObj.optLong("expire_time");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return couponsTime;
    }

    public long getReaderOpenVipChapterTime(String chapter_id) {
        long vipTime = 0;
        if (!TextUtils.isEmpty(userFreeChapterList)) {
            try {
                JSONObject userVipTimeObj = new JSONObject(userFreeChapterList).optJSONObject(chapter_id);
                if (userVipTimeObj != null) {
                    String type = userVipTimeObj.optString("free_type");
                    // Only free_type vip_recharge yields a time; other free types return 0.
                    if ("vip_recharge".equals(type)) {
                        vipTime = userVipTimeObj.optLong("free_end_time");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return vipTime;
    }

    public long getUnlockSurplusChapterTime(String chapter_id) {
        long vipTime = 0;
        if (!TextUtils.isEmpty(unlockedChapterExtraList)) {
            try {
                JSONObject unlockChapterTimeObj = new JSONObject(unlockedChapterExtraList).optJSONObject(chapter_id);
                if (unlockChapterTimeObj != null) {
                    vipTime = unlockChapterTimeObj.optLong("expire_time");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return vipTime;
    }

    public String getUnlockChapterType(String chapter_id) {
        // Stays an empty string when the chapter has no unlock entry.
        String type = "";
        if (!TextUtils.isEmpty(unlockedChapterExtraList)) {
            try {
                JSONObject unlockChapterTimeObj = new JSONObject(unlockedChapterExtraList).optJSONObject(chapter_id);
                if (unlockChapterTimeObj != null) {
                    type = unlockChapterTimeObj.optString("unlock_type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    public boolean getChapterIsRead(String currentChapterId) {
        if (!TextUtils.isEmpty(chapterReadLogList)) {
            try {
                // Only the presence of the chapter id as a key counts, whatever its value.
                return new JSONObject(chapterReadLogList).has(currentChapterId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * chapterIds is a '|'-separated list, so "12|34" adds "12" and "34"; it must not be null, and
     * an empty string adds one empty id.
     */
    public void pay(String chapterIds) {
        String[] orderIdArray = chapterIds.split("\\|");
        if (orderIdArray != null && orderIdArray.length > 0) {
            for (String s : orderIdArray) {
                chapterOrderIdList.add(s);
            }

        }
    }

}
