/*
 * Fetches pop-layer ad entries from the server, files them into a big-dialog map and a
 * small-floating-view map keyed by location string, and shows the entry that matches the screen
 * being displayed. A display call made before any load has succeeded only starts requestAds and
 * returns, so callers must call again later to see anything. For most screens checkShowBigAndSmall
 * only checks that an entry exists; detail and reader screens go through checkShowThis, which
 * applies show_type rules and id lists. showBigView and showSmallView record each shown info_id in
 * hasShowedItem, which later checks read. doNotNeedJump reports whether a pop-layer click target
 * matches the current screen.
 */
package com.sina.anime.control.floatView;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.bean.recommend.PopLayerListBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.home.category.HomeCategoryActivity;
import com.sina.anime.ui.activity.home.rank.HomeRankActivity;
import com.sina.anime.ui.activity.user.BrowsingActivity;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.activity.user.RechargeActivity;
import com.sina.anime.ui.dialog.AdsImageDialog;
import com.sina.anime.ui.fragment.NewFanFragment;
import com.sina.anime.ui.fragment.recommend.RecommendFragment;
import com.sina.anime.view.SmallPopView;
import com.tortetor.common.utils.ScreenUtils;

import app.api.PopLayerApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class FloatViewHelper {
    /**
     * Single shared instance created lazily by getInstance; the maps, shown lists and load flag on
     * it last as long as the process.
     */
    private static FloatViewHelper helper;

    /**
     * Location keys compared with the server's location_en. requestAds files entries by whether
     * the key contains "big" or "small", and every big key here contains "big" and every small key
     * contains "small".
     */
    public final static String jisu_index_pop_layer_big = "jisu_index_pop_layer_big_android";//首页大图
    public final static String jisu_fav_pop_layer_big = "jisu_fav_pop_layer_big_android";//关注Fav页面大图
    public final static String jisu_rank_pop_layer_big = "jisu_rank_pop_layer_big_android";//排行榜页面大图
    public final static String jisu_cate_pop_layer_big = "jisu_cate_pop_layer_big_android";//分类页面大图
    public final static String jisu_end_pop_layer_big = "jisu_end_pop_layer_big_android";//完结页面大图
    public final static String jisu_history_pop_layer_big = "jisu_history_pop_layer_big_android";//历史浏览
    public final static String jisu_recharge_pop_layer_big = "jisu_recharge_pop_layer_big_android";//充值页面
    public final static String jisu_vip_pop_layer_big = "jisu_vip_pop_layer_big_android";//VIP页面
    public final static String jisu_comic_show_pop_layer_big = "jisu_comic_show_pop_layer_big_android";//漫画详情页面大图
    public final static String jisu_comic_play_pop_layer_big = "jisu_comic_play_pop_layer_big_android";//漫画阅读页面大图
    public final static String jisu_index_pop_layer_small = "jisu_index_pop_layer_small_android";//首页小图
    public final static String jisu_fav_pop_layer_small = "jisu_fav_pop_layer_small_android";//关注Fav页面小图
    public final static String jisu_rank_pop_layer_small = "jisu_rank_pop_layer_small_android";//排行榜页面小图
    public final static String jisu_cate_pop_layer_small = "jisu_cate_pop_layer_small_android";//分类页面小图
    public final static String jisu_end_pop_layer_small = "jisu_end_pop_layer_small_android";//完结页面小图
    public final static String jisu_history_pop_layer_small = "jisu_history_pop_layer_small_android";//历史浏览
    public final static String jisu_recharge_pop_layer_small = "jisu_recharge_pop_layer_small_android";//充值页面
    public final static String jisu_vip_pop_layer_small = "jisu_vip_pop_layer_small_android";//VIP页面
    public final static String jisu_comic_show_pop_layer_small = "jisu_comic_show_pop_layer_small_android";//漫画详情页面小图
    public final static String jisu_comic_play_pop_layer_small = "jisu_comic_play_pop_layer_small_android";//漫画阅读页面小图

    /**
     * Filled by requestAds and keyed by location_en; when a response repeats a location, only its
     * first bean is kept.
     */
    private Map<String, RecommendBean> bigMap = new HashMap<>();
    private Map<String, RecommendBean> smallMap = new HashMap<>();

    /**
     * Shared by big and small views: an info_id added by either show method blocks both maps'
     * entries with that id, except where show_type 2 removes it in checkShowThis.
     */
    private List<String> hasShowedItem = new ArrayList<>();//已经展示过的弹层info_id
    /**
     * Ids passed as id1 that have already let a show_type 2 entry through, kept apart for detail
     * and reader keys so each id pops once per page type.
     */
    private List<String> type2IdListComicDetail = new ArrayList<>(); //漫画详情页弹层已使用过的id
    private List<String> type2IdListReader = new ArrayList<>();   //漫画阅读页弹层已使用过的id

    /**
     * Set on any non-null success response, even one with an empty list; until then the display
     * methods only call requestAds.
     */
    private boolean hasLoadSuccess = false;//是否加载成功过

    private FloatViewHelper() {
    }

    public static FloatViewHelper getInstance() {
        if (helper == null) {
            helper = new FloatViewHelper();
        }
        return helper;
    }

    /**
     * Existence check only; showBigView and showSmallView still reject already-shown, imageless or
     * (for small) parentless cases.
     */
    private void checkShowBigAndSmall(String bigKey, String smallKey, View parentView) {
        if (this.bigMap.get(bigKey) != null) {
            showBigView(bigKey);
        }
        if (this.smallMap.get(smallKey) != null) {
            showSmallView(smallKey, parentView);
        }
    }

    /**
     * activityName is matched against simple class names; the category activity is split by
     * infoId, "0" for category and "1" for finished. For detail and reader, checkShowThis gets a
     * null id2, so a reader entry with show_type 3 never passes here because its id is empty;
     * displayReaderFloatView supplies that id.
     */
    public void displayFloatView(String activityName, View parentView, String infoId) {
        // The first call only starts the request and shows nothing, even if the request later
        // succeeds; a following call does the showing.
        if (!hasLoadSuccess) {
            requestAds();
            return;
        }

        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        if (TextUtils.equals(activityName, RecommendFragment.class.getSimpleName())) {
            checkShowBigAndSmall(jisu_index_pop_layer_big, jisu_index_pop_layer_small, parentView);
        } else if (TextUtils.equals(activityName, NewFanFragment.class.getSimpleName())) {  //关注页面
            checkShowBigAndSmall(jisu_fav_pop_layer_big, jisu_fav_pop_layer_small, parentView);
        } else if (TextUtils.equals(activityName, RechargeActivity.class.getSimpleName())) {   //充值页面
            checkShowBigAndSmall(jisu_recharge_pop_layer_big, jisu_recharge_pop_layer_small, parentView);
        } else if (TextUtils.equals(activityName, OpenVIPActivity.class.getSimpleName())) {   //vip页面
            checkShowBigAndSmall(jisu_vip_pop_layer_big, jisu_vip_pop_layer_small, parentView);
        } else if (TextUtils.equals(activityName, HomeRankActivity.class.getSimpleName())) {   //排行榜
            checkShowBigAndSmall(jisu_rank_pop_layer_big, jisu_rank_pop_layer_small, parentView);
        } else if (TextUtils.equals(activityName, HomeCategoryActivity.class.getSimpleName()) && TextUtils.equals("0", infoId)) {   //分类页面
            checkShowBigAndSmall(jisu_cate_pop_layer_big, jisu_cate_pop_layer_small, parentView);
        } else if (TextUtils.equals(activityName, HomeCategoryActivity.class.getSimpleName()) && TextUtils.equals("1", infoId)) {  //完结页面
            checkShowBigAndSmall(jisu_end_pop_layer_big, jisu_end_pop_layer_small, parentView);
        } else if (TextUtils.equals(activityName, BrowsingActivity.class.getSimpleName())) {   //历史浏览
            checkShowBigAndSmall(jisu_history_pop_layer_big, jisu_history_pop_layer_small, parentView);
        } else if (TextUtils.equals(activityName, ComicDetailActivity.class.getSimpleName())) { //漫画详情
            // A true result still leaves showBigView free to skip an entry with an empty image_url
            // or an already-shown info_id.
            if (checkShowThis(jisu_comic_show_pop_layer_big, infoId, null)) {
                showBigView(jisu_comic_show_pop_layer_big);
            }
            if (checkShowThis(jisu_comic_show_pop_layer_small, infoId, null)) {
                showSmallView(jisu_comic_show_pop_layer_small, parentView);
            }
        } else if (TextUtils.equals(activityName, ReaderActivity.class.getSimpleName())) {  //漫画阅读
            if (checkShowThis(jisu_comic_play_pop_layer_big, infoId, null)) {
                showBigView(jisu_comic_play_pop_layer_big);
            }
            if (checkShowThis(jisu_comic_play_pop_layer_small, infoId, null)) {
                showSmallView(jisu_comic_play_pop_layer_small, parentView);
            }
        }
    }

    /**
     * 漫画阅读页面弹层，subId用于show_type为3时的id限制
     */
    public void displayReaderFloatView(String activityName, View parentView, String infoId, String subId) {
        // Same load gate as displayFloatView: an unloaded state only triggers requestAds.
        if (!hasLoadSuccess) {
            requestAds();
            return;
        }

        // infoId becomes id1, which show_type 2 checks; subId becomes id2, which show_type 3
        // checks for reader keys.
        if (TextUtils.equals(activityName, ReaderActivity.class.getSimpleName())) {  //漫画阅读
            if (checkShowThis(jisu_comic_play_pop_layer_big, infoId, subId)) {
                showBigView(jisu_comic_play_pop_layer_big);
            }
            if (checkShowThis(jisu_comic_play_pop_layer_small, infoId, subId)) {
                showSmallView(jisu_comic_play_pop_layer_small, parentView);
            }
        }
    }

    /**
     * Looks only at direct children, so a SmallPopView nested deeper is not found and a second one
     * could be added.
     */
    private boolean hasSmallView(View parentView) {
        if (parentView != null) {
            if (parentView instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) parentView).getChildCount(); i++) {
                    if (((ViewGroup) parentView).getChildAt(i) != null) {
                        if (((ViewGroup) parentView).getChildAt(i) instanceof SmallPopView) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Asynchronous: the maps change only when onSuccess runs later on the subscriber's callback.
     */
    public void requestAds() {
        new PopLayerApi(null).getPopLayer(new ApiSubscriber<PopLayerListBean>() {
            @Override
            protected void onSuccess(@NonNull PopLayerListBean t, CodeMsgBean codeMsgBean) {
                if (t != null) {
                    hasLoadSuccess = true;
                    // Maps are cleared only for a non-empty list, so an empty response keeps the
                    // entries from an earlier load. layerList and each locationBean are
                    // dereferenced without null checks.
                    if (!t.layerList.isEmpty()) {
                        bigMap.clear();
                        smallMap.clear();
                        for (int i = 0; i < t.layerList.size(); i++) {
                            RecommendBean bean = t.layerList.get(i);
                            String locationEn = bean.locationBean.location_en;
                            if (!TextUtils.isEmpty(locationEn)) {
                                // A key containing both substrings is filed as big because this
                                // test comes first.
                                if (locationEn.contains("big")) {
                                    if (bigMap.get(locationEn) == null) {
                                        bigMap.put(locationEn, bean);
                                    }
                                } else if (locationEn.contains("small")) {
                                    if (smallMap.get(locationEn) == null) {
                                        smallMap.put(locationEn, bean);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Failures are ignored; hasLoadSuccess keeps its value, so if no load has succeeded
            // yet the next display call requests again.
            @Override
            protected void onError(@NonNull ApiException ex) {

            }
        }, "");
    }

    @SuppressLint("CheckResult")
    public void showBigView(String infoId) {
        // The parameter is used as a location key into bigMap, not as an info_id.
        RecommendBean recommendBean = bigMap.get(infoId);
        if (recommendBean == null) {
            return;
        }
        if (hasShowedItem.contains(recommendBean.info_id)) {
            return;
        }
        if (TextUtils.isEmpty(recommendBean.image_url)) {
            return;
        }
        AdsImageDialog.show(recommendBean, 0);
        // Recorded after showing, so later checks of this info_id fail for show_type 1 and 3 and
        // for both show methods.
        hasShowedItem.add(recommendBean.info_id);
    }

    @SuppressLint("CheckResult")
    public void showSmallView(String infoId, View parentView) {
        RecommendBean recommendBean = smallMap.get(infoId);
        if (recommendBean == null) {
            return;
        }
        if (hasShowedItem.contains(recommendBean.info_id)) {
            return;
        }
        if (TextUtils.isEmpty(recommendBean.image_url)) {
            return;
        }
        // Checked after the map lookups, so a null parent still returns silently without recording
        // the item.
        if (parentView == null) {
            return;
        }
        if (!(parentView instanceof ViewGroup)) {
            return;
        }
        // Keeps one floating view per parent; an existing one blocks the new entry, which then
        // stays unrecorded.
        if (hasSmallView(parentView)) {
            return;
        }
        // Added as the last child so it draws above its siblings; its position waits for layout
        // because parent size is not final before then.
        SmallPopView smallPopView = new SmallPopView(parentView.getContext());
        ((ViewGroup) parentView).addView(smallPopView);
        smallPopView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Offsets from the parent's bottom-right corner. Example at 3 px per dp in
                        // a 1080x1920 parent: 327 dp is 981 px and 106 dp is 318 px, giving y 939
                        // and x 762.
                        smallPopView.setY(parentView.getHeight() - ScreenUtils.dpToPxRounded(327f));
                        smallPopView.setX(parentView.getWidth() - ScreenUtils.dpToPxRounded(106f));
                        // Removed after the first callback so later layouts do not move the view
                        // again.
                        smallPopView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        smallPopView.setData(recommendBean);
        // Marked shown as soon as the view is added, whether or not the user sees it.
        hasShowedItem.add(recommendBean.info_id);
    }

    public void makeBigDialog() {
        // Passes a null bean straight to AdsImageDialog, with none of the map or shown-list
        // checks.
        AdsImageDialog.show(null, 0);
    }

    /**
     * 是不是需要屏蔽跳转
     */
    public boolean doNotNeedJump(RecommendBean recommendBean) {
        // Builds a screen label that matches the names used below: the category activity gets
        // "cate" or "end" appended, and the main activity maps position 0 to RecommendFragment and
        // any other position to NewFanFragment.
        AppCompatActivity activity = AppManager.getAppManager().currentActivity();
        String activityName = activity != null ? activity.getClass().getSimpleName() : null;
        if (activity != null) {
            if (activity instanceof HomeCategoryActivity) {
                boolean isEndActivity = ((HomeCategoryActivity) activity).isEndActivity();
                activityName = HomeCategoryActivity.class.getSimpleName() + (isEndActivity ? "end" : "cate");
            } else if (activity instanceof MainActivity) {
                int position = ((MainActivity) activity).getCurrentPosition();
                activityName = position == 0 ? RecommendFragment.class.getSimpleName() : NewFanFragment.class.getSimpleName();
            }
        }

        if (recommendBean != null && !TextUtils.isEmpty(activityName)) {
            // Each click_type value is paired with one screen label; a match means the click would
            // open the screen already showing, so true is returned. Any other value or a null
            // activity gives false.
            int isEquals = recommendBean.click_type;
            if (isEquals == 101 && TextUtils.equals(activityName, RecommendFragment.class.getSimpleName())) {  //首页
                return true;
            }
            if (isEquals == 102 && TextUtils.equals(activityName, NewFanFragment.class.getSimpleName())) {  //关注
                return true;
            }
            if (isEquals == 115 && TextUtils.equals(activityName, RechargeActivity.class.getSimpleName())) {  //充值
                return true;
            }
            if (isEquals == 111 && TextUtils.equals(activityName, OpenVIPActivity.class.getSimpleName())) {  //vip
                return true;
            }
            if (isEquals == 105 && TextUtils.equals(activityName, HomeRankActivity.class.getSimpleName())) {  //排行榜
                return true;
            }
            if (isEquals == 103 && TextUtils.equals(activityName, HomeCategoryActivity.class.getSimpleName() + "cate")) {  //分类
                return true;
            }
            if (isEquals == 104 && TextUtils.equals(activityName, HomeCategoryActivity.class.getSimpleName() + "end")) {  //完结
                return true;
            }
            if (isEquals == 106 && TextUtils.equals(activityName, BrowsingActivity.class.getSimpleName())) {  //历史浏览
                return true;
            }
            if (isEquals == 108 && TextUtils.equals(activityName, ComicDetailActivity.class.getSimpleName())) {  //漫画详情
                return true;
            }
            if (isEquals == 109 && TextUtils.equals(activityName, ReaderActivity.class.getSimpleName())) {  //漫画阅读
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否通过ids, true显示,false不显示
     * type=3时,阅读页检测id2,其他页面检测id1
     */
    private boolean checkShowThis(String location_en, String id1, String id2) {
        // Picks the bean by the same "big" substring rule as requestAds; a key without "big" is
        // looked up in smallMap.
        if (!TextUtils.isEmpty(location_en)) {
            RecommendBean recommendBean;
            if (location_en.contains("big")) {
                recommendBean = bigMap.get(location_en);
            } else {
                recommendBean = smallMap.get(location_en);
            }
            // Only reader keys use id2, and only show_type 3 reads it; show_type 2 always reads
            // id1.
            boolean isReader = location_en.equals(jisu_comic_play_pop_layer_big) || location_en.equals(jisu_comic_play_pop_layer_small);
            String infoId = id2;
            if (!isReader) {
                infoId = id1;
            }
            List<String> type2IdList = isReader ? type2IdListReader : type2IdListComicDetail;
            if (recommendBean != null) {
                // show_type 1 passes once per info_id: an empty info_id or one already in
                // hasShowedItem fails.
                if (recommendBean.popDialogBean.show_type == 1) {
                    if (!TextUtils.isEmpty(recommendBean.info_id) && !hasShowedItem.contains(recommendBean.info_id)) {
                        return true;
                    }
                } else if (recommendBean.popDialogBean.show_type == 2) {
                    //从已显示列表中移除,显示与否只由id列表控制
                    if (!TextUtils.isEmpty(recommendBean.info_id) && hasShowedItem.contains(recommendBean.info_id)) {
                        // Removing the id lets showBigView and showSmallView show it again, so the
                        // id list below becomes the only limit.
                        hasShowedItem.remove(recommendBean.info_id);
                    }
                    // Example: popLimitIdList holds "12" and "34"; the first call with id1 "12"
                    // records it and returns true, a second call with "12" returns false here, and
                    // "56" is not in the list and falls through to false.
                    if (!TextUtils.isEmpty(id1) && type2IdList.contains(id1)) {  //每个id只显示一次
                        return false;
                    }
                    if (!recommendBean.popDialogBean.popLimitIdList.isEmpty() && !TextUtils.isEmpty(id1)) {
                        if (recommendBean.popDialogBean.popLimitIdList.contains(id1)) {
                            type2IdList.add(id1);
                            return true;
                        }
                    }
                } else if (recommendBean.popDialogBean.show_type == 3) {
                    //已显示过则不再显示
                    if (!TextUtils.isEmpty(recommendBean.info_id) && hasShowedItem.contains(recommendBean.info_id)) {
                        // show_type 3 shows an entry once per process, like type 1, but also
                        // requires the page id to be in popLimitIdList.
                        return false;
                    }
                    //一个或多个id限制
                    if (!recommendBean.popDialogBean.popLimitIdList.isEmpty() && !TextUtils.isEmpty(infoId)) {
                        if (recommendBean.popDialogBean.popLimitIdList.contains(infoId)) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached for an empty key, a missing bean, any show_type other than 1 to 3, or a failed
        // id test.
        return false;
    }
}
