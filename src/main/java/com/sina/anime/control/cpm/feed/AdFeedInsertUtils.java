/*
 * Inserts placeholder ad entries into list data for users who are not SVIP, using the per-page
 * AdFeedConfigBean: one ad after every num ordinary items, up to times ads. insertReader fills
 * reader pages with ReaderAdFeedItemData. insert places AdFeedCacheBean entries and continues
 * after any ads already present, so it can run again as pages are appended. The clear methods
 * strip both ad types back out.
 */
package com.sina.anime.control.cpm.feed;

import androidx.annotation.DrawableRes;

import com.sina.anime.db.AdFeedConfigBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.widget.reader.ad.feed.ReaderAdFeedItemData;
import com.sina.app.comicreader.comic.listview.data.ItemData;

import java.util.Iterator;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

public class AdFeedInsertUtils {


    /**
     * 阅读页插入广告
     */
    public static void insertReader(List<ItemData> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            if (!LoginHelper.isSvip()) {// 不是会员
                AdFeedConfigBean config = AdFeedConfigBean.get(AdFeedPage.ComicPlay);// 配置数据
                if (config != null && config.times > 0 && config.num > 0) {// 启用广告,图片数量大于广告设置个数

                    int j = 0;
                    if (dataList != null && dataList.size() + j >=
                            config.num) {
                        int i = j + config.num;
                        // Example with num 3, times 2 and items a to g: an ad goes in at index 3
                        // after c, then at 7 after g, which i <= size allows at the end. Each ad
                        // wraps the item just before it.
                        for (int time = 0; i <= dataList.size() && i <= dataList.size() && time < config.times; i += config.num + 1) {
                            ItemData e = dataList.get(i - 1);
                            dataList.add(i, new ReaderAdFeedItemData(e));
                            time++;
                        }
                    }
                }
            }
        }
    }

    /**
     * 插入广告
     */
    public static void insert(AdFeedPage adFeedPage, List<Object> dataList) {
        // Default background 0 and no extra padding.
        insert(adFeedPage, dataList, 0, 0, 0);
    }


    /**
     * 插入广告
     */
    public static void insert(AdFeedPage adFeedPage, List<Object> dataList, @DrawableRes int bgResource, int paddingH, int paddingV) {
        // The horizontal padding is used for left and right, and the vertical padding for top and
        // bottom.
        insert(adFeedPage, dataList, bgResource, paddingH, paddingV, paddingH, paddingV);
    }

    /**
     * 插入广告
     */
    public static void insert(AdFeedPage adFeedPage, List<Object> dataList, @DrawableRes int bgResource, int paddingLeft, int paddingTop, int paddingRight, int paddingButtom) {
        if (dataList != null && !dataList.isEmpty()) {
            if (!LoginHelper.isSvip()) {// 不是会员
                AdFeedConfigBean config = AdFeedConfigBean.get(adFeedPage);// 配置数据
                if (config != null && config.times > 0 && config.num > 0) {// 启用广告,图片数量大于广告设置个数

                    int j = 0;
                    int time = 0;
                    // Scanning from the end, the first ad met sets j to one past the last existing
                    // ad, and time counts all existing ads.
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        Object data = dataList.get(i);
                        if (data instanceof AdFeedCacheBean) {
                            if (j == 0) {
                                j = i + 1;
                            }
                            time++;
                        }
                    }
                    // Example with num 3, times 3, eight items and an ad at index 3: j is 4 and 4
                    // items follow it, so 2 ads remain. One goes in at 7, then 11 exceeds the new
                    // size 9 and the loop stops.
                    if (dataList != null && dataList.size() - j >=
                            config.num) {
                        // When existing ads already reach times, the result is zero or below and
                        // nothing is inserted.
                        time = config.times - time;
                        int i = j + config.num;
                        for (; i <= dataList.size() && i <= dataList.size() && time > 0; i += config.num + 1) {
                            dataList.add(i, new AdFeedCacheBean(bgResource, paddingLeft, paddingTop, paddingRight, paddingButtom));
                            time--;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes ads whether or not the user is a member, and leaves notifying any adapter to the
     * caller.
     */
    public static void clearFeedAds(List<Object> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            Iterator<Object> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (next instanceof ReaderAdFeedItemData || next instanceof AdFeedCacheBean) {
                    iterator.remove();
                }
            }
        }
    }

    public static void clearFeedAds(AssemblyRecyclerAdapter adapter) {
        // Runs only for SVIP users, and then tells the adapter that the whole list changed.
        if (LoginHelper.isSvip()) {
            if (adapter != null && adapter.getDataList() != null &&
                    !adapter.getDataList().isEmpty()) {
                Iterator<Object> iterator = adapter.getDataList().iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (next instanceof ReaderAdFeedItemData || next instanceof AdFeedCacheBean) {
                        iterator.remove();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
