/*
 * Tracks how long list item views stay inside an on-screen rectangle and uploads the ones that
 * counted as exposures. One manager exists per ExposureLocation and only acts after onPageStart
 * has given it a started page context. Views are registered and unregistered through
 * addExposureView and removeExposureView, each visible/hidden transition starts or stops a timer
 * in mVisibleItems, and items that qualify are queued in mExposuredItems. The queue is flushed in
 * batches of ten, and onPageStop flushes the rest and discards the manager so the next getInstance
 * builds a fresh one.
 */
package com.sina.anime.control.exposure;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.tortetor.common.bean.statistic.PointLogBuilder;
import com.tortetor.common.lock.statistic.PageLogHelper;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 曝光管理
 */
public class ExposureManager {
    public final static String TAG = "ExposureManager";
    public static boolean showLog = true;

    /**
     * 滚动时候针对可以滚出屏幕的item增加可见区域 传一个 Rect 进来和视图位置对比
     */
    public static Rect DEFAULT_EXPOSURE_RECT = new Rect();

    /**
     * 默认的曝光时间3s
     */
    public static long EXPOSE_DEFAULT_TIME = 3000; //3s

    /**
     * 返回曝光管理，需要传入位置信息
     */
    public static ExposureManager getInstance(ExposureLocation location) {
        // Managers are created lazily and stay in the static map until release removes them.
        ExposureManager exposureManager = instance.get(location);
        if (exposureManager == null) {
            exposureManager = new ExposureManager(location);
            instance.put(location, exposureManager);
        }
        return exposureManager;
    }

    /**
     * 布局完成后以根视图的可见区域作为默认曝光区域
     */
    public static void initExposureRect(final View rootView) {
        // One-shot listener that removes itself after the first layout; its result only affects
        // managers constructed afterwards, because the constructor copies the rectangle.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getGlobalVisibleRect(DEFAULT_EXPOSURE_RECT);
                // The top edge is replaced with the title bar height, so content under the title
                // bar never counts as visible.
                DEFAULT_EXPOSURE_RECT.top = NotchUtils.getTitleBarHeight(WeiBoAnimeApplication.gContext);
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private static HashMap<ExposureLocation, ExposureManager> instance = new HashMap<>();

    private ExposureLocation location;
    private PageLogHelper.PageContext pageLogContext;
    //曝光需要上传的内容
    private List<ExposureData> mExposuredItems = new ArrayList<>();
    private HashMap<ExposureData, Long> mVisibleItems = new HashMap<>();
    private HashMap<View, ExposureData> mViews = new HashMap<>();
    //添加一个指定范围
    private Rect exposureRect = new Rect();
    private Rect tempRect = new Rect();

    private ExposureManager(ExposureLocation location) {
        this.location = location;
        // An empty default rectangle means initExposureRect has not run yet, so the full screen
        // below the title bar is used instead.
        if (DEFAULT_EXPOSURE_RECT.width() > 0 && DEFAULT_EXPOSURE_RECT.height() > 0) {
            //区域有效
            exposureRect.set(DEFAULT_EXPOSURE_RECT);
        } else {
            exposureRect.set(0, NotchUtils.getTitleBarHeight(WeiBoAnimeApplication.gContext), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        }
    }

    private void trackExposureView(ExposureData data, View view) {
        if (isPageStated()) {
            LogUtil.logDebugTagged(TAG, "addExposureView" + data.getExposureParams());
            // Resets the visibility tag first, because a recycled view may still carry true from a
            // previous item; checkExpose then sees a hidden-to-visible transition and starts the
            // timer.
            setViewVisible(view, false);
            mViews.put(view, data);
            checkExpose(view, data);
        }
    }

    private boolean checkViewVisible(View view, ExposureData data) {
        // getGlobalVisibleRect returns false when no part of the view is on screen; intersect then
        // clips tempRect, a scratch rectangle reused on every check.
        boolean hasVisibleRect = view.getGlobalVisibleRect(tempRect);
        LogUtil.logDebugTagged(TAG, "checkViewVisible" + tempRect + exposureRect + data.getExposureParams());
        return hasVisibleRect && tempRect.intersect(exposureRect);
    }

    private void checkExpose(View view, ExposureData data) {
        // 视图中的item已经被移除,所以获取不到具体的item和view
        if (view.getWindowToken() == null) {
            return;
        }

        boolean isVisible = isViewVisible(view);
        boolean isViewVisible = checkViewVisible(view, data);
        // The tag holds the previous result, so only changes act: leaving the rectangle stops the
        // timer and entering starts it, while repeated checks in the same state do nothing.
        if (isVisible && !isViewVisible) {
            setViewVisible(view, false);
            stopExpose(data);
        } else if (!isVisible && isViewVisible) {
            setViewVisible(view, true);
            startExpose(data);
        }

        LogUtil.logDebugTagged(TAG, "checkExpose-" + isVisible + "-" + isViewVisible + "-" + data.getExposureParams());
    }

    /**
     * 检查item的可见性
     */
    private boolean isViewVisible(View view) {
        Object visible = view.getTag(R.id.exposure_view_visible_tag);
        return visible != null && (boolean) visible;
    }

    private void setViewVisible(View view, boolean value) {
        view.setTag(R.id.exposure_view_visible_tag, value);
    }

    private void release() {
        instance.remove(location);
        mViews.clear();
        mVisibleItems.clear();
        mExposuredItems.clear();
        pageLogContext = null;
        location = null;
    }

    private void startExpose(ExposureData data) {
        // A time of zero or less means the item counts the moment it is seen, so it skips the
        // timer and goes straight to the queue.
        if (data.getExposureTime() <= 0) {
            //集合类型
            LogUtil.logDebugTagged(TAG, data.getExposureLocaton() + "/" + "曝光添加上传队列" + "/" + data.getExposureParams());
            mExposuredItems.add(data);
        } else {
            //不是集合类型
            if (mVisibleItems.get(data) == null) {
                LogUtil.logDebugTagged(TAG, data.getExposureLocaton() + "/" + "曝光显示" + "/" + data.getExposureParams());
                mVisibleItems.put(data, System.currentTimeMillis());
            }
        }

        // Ten queued items trigger a flush, which keeps the queue short between page stops.
        if (mExposuredItems.size() >= 10) {
            uploadExpose();
        }
    }

    private void stopExpose(ExposureData data) {
        Long exposeTime = mVisibleItems.remove(data);

        // Only items with a running timer are judged; the timer is removed here, so a second stop
        // for the same item adds nothing.
        if (exposeTime != null) {
            //只有存在的情况下才去获取，否则直接在上次已经被计算的情况下加载数据就会有问题
            long currentTime = System.currentTimeMillis();
            // The check is strict: shown at 1000 ms and hidden at 5000 ms gives 4000 > 3000 and is
            // queued, while hiding at exactly 4000 ms gives 3000 and is not.
            if (currentTime - exposeTime > data.getExposureTime()) {
                LogUtil.logDebugTagged(TAG, data.getExposureLocaton() + "/" + "曝光添加上传队列" + "/" + data.getExposureParams());
                mExposuredItems.add(data);
            }
        }

        if (mExposuredItems.size() >= 10) {
            uploadExpose();
        }
    }

    /**
     * 缓存队列给到数据队列
     */
    private void uploadExpose() {
        JSONArray jsonArray = new JSONArray();
        // Items whose params are null are skipped, and every ten params form one upload: 23 queued
        // items go out as 10, 10 and 3.
        for (ExposureData data : mExposuredItems) {
            JSONObject params = data.getExposureParams();
            if (params != null) {
                jsonArray.put(params);
                if (jsonArray.length() >= 10) {
                    //满足10条数据也要做一次上报
                    uploadExpose(jsonArray);
                    jsonArray = new JSONArray();
                }
            }
        }

        uploadExpose(jsonArray);
        mExposuredItems.clear();
    }

    /**
     * 添加新的可以曝光的视图进来
     */
    public void addExposureView(final View view, final ExposureData data) {
        // Posting delays the check until the view has been laid out, so its on-screen position is
        // known.
        if (isPageStated()) {
            view.post(() -> {
                trackExposureView(data, view);
            });
        }
    }

    /**
     * 手动检查显示的
     */
    public void checkExpose() {
        if (isPageStated()) {
            Set<View> viewSet = mViews.keySet();
            for (View view : viewSet) {
                checkExpose(view, mViews.get(view));
            }
        }
    }

    /**
     * 如果是下啦刷新 需要将当前的recyclerview 的adapter 放进来 进行刷新 如果是上啦加载只需要一个pageLogContext对象
     */
    public void onPageStart(PageLogHelper.PageContext pageLogContext, RecyclerView... recyclerViews) {
        LogUtil.logDebugTagged(TAG, location + "/onPageStart/");
        this.pageLogContext = pageLogContext;

        // Asks each non-null adapter to refresh its items.
        if (recyclerViews != null && recyclerViews.length > 0) {
            for (int i = 0; i < recyclerViews.length; i++) {
                if (recyclerViews[i].getAdapter() != null) {
                    recyclerViews[i].getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    public void onPageStop() {
        LogUtil.logDebugTagged(TAG, location + "/onPageStop/");
        //需要计算可见的部分并添加进入cache
        Set<ExposureData> dataSet = mVisibleItems.keySet();
        for (ExposureData data : dataSet) {
            Long exposeTime = mVisibleItems.get(data);
            long currentTime = System.currentTimeMillis();
            if (exposeTime != null && currentTime - exposeTime > data.getExposureTime()) {
                LogUtil.logDebugTagged(TAG, data.getExposureLocaton() + "/" + "曝光添加上传队列" + "/" + data.getExposureParams());
                mExposuredItems.add(data);
            }
        }

        uploadExpose();
        // Releasing clears all state and the page context, so later calls on this instance do
        // nothing and getInstance builds a new manager.
        release();
    }

    public void removeExposureView(View view, ExposureData data) {
        if (isPageStated()) {
            LogUtil.logDebugTagged(TAG, "removeExposureView" + data.getExposureParams());
            setViewVisible(view, false);
            mViews.remove(view);
            stopExpose(data);
        }
    }

    /**
     * 调整曝光巨石范围
     */
    public void resetExposureRectF(int left, int top, int right, int bottom) {
        // The values are offsets added to the current edges rather than new coordinates, so calls
        // accumulate: a top of 80 with top 100 becomes 180.
        exposureRect.left += left;
        exposureRect.top += top;
        exposureRect.right += right;
        exposureRect.bottom += bottom;
    }

    /**
     * 上传曝光
     */
    private void uploadExpose(JSONArray jsonArray) {
        if (jsonArray.length() > 0) {
            //发送统计并上传
            LogUtil.logDebugTagged(TAG, location.getLocation() + "/上传曝光/" + jsonArray.toString());

            // When the location's id is empty, the batch is only logged and nothing is sent.
            if (!TextUtils.isEmpty(location.getId())) {
                new PointLogBuilder(location.getId())
                        .setKeys("fir_location", "list")
                        .setValues(location.getLocation(), jsonArray.toString())
                        .upload();
            }
        }
    }

    private boolean isPageStated() {
        if (pageLogContext != null && pageLogContext.isPageStarted()) {
            //说明页面已经开始
            return true;
        }
        return false;
    }
}
