/*
 * Static helpers that shape one home-page recommendation section, keyed by its integer
 * location_style. For a section, the style decides how many items are shown (getItemCount), which
 * the initial trim (sliceList) and the change-button rotation (replaceSubList, then
 * sliceListWhenReplace) both use. setImageUrl picks which of a RecommendBean's image fields goes
 * into displayImgUrl. getItemViewConfig turns the same style, plus an item position, into a
 * HomeRecommendConfigBean holding pixel sizes, four-slot margin and padding arrays, visibility
 * flags and a RecyclerView layout manager. The only state involved is what these methods write
 * into the passed LocationBean and RecommendBean objects; nothing is kept in the class.
 */
package com.sina.anime.control.recommend;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sina.anime.bean.recommend.HomeRecommendConfigBean;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendHelper {

    /**
     * Scans ValidLocationStyle in order and returns true at the first equal entry, false if none
     * match. A null locationBean throws NullPointerException on the field read. Styles that other
     * methods here handle, such as 5, 6, 7, 13, -1 and -2, are not in the table, so they report
     * false.
     */
    public static boolean isHomeRecommendVaLidData(LocationBean locationBean) {
        for (int i = 0; i < ValidLocationStyle.length; i++) {
            if (ValidLocationStyle[i] == locationBean.location_style) {
                return true;
            }
        }
        return false;
    }


    /**
     * Twelve accepted style values. This list is separate from the switch cases in getItemCount
     * and getItemViewConfig, so adding a style to one does not add it to the others.
     */
    public static final int[] ValidLocationStyle = {
            1, 2, 3, 4,
            8, 9, 10, 11, 17, 18, 19, 21
    };

    /**
     * 当点击了替换按钮，则替换整个列表
     * 处理显示列表的类型
     */
    public static void replaceSubList(LocationBean locationBean, List<RecommendBean> subItemList) {
        // A null subItemList leaves the current mRecommendSubItemList untouched. An empty one
        // reaches the modulo in sliceListWhenReplace and throws ArithmeticException there.
        if (subItemList != null) {
            // The result may be subItemList itself rather than a copy, when sliceListWhenReplace
            // takes neither slicing branch.
            locationBean.mRecommendSubItemList = sliceListWhenReplace(locationBean, subItemList);
            for (int i = 0; i < locationBean.mRecommendSubItemList.size(); i++) {
                // Every item is re-stamped with its location and its new index, so indexes restart
                // at 0 for each replacement group.
                locationBean.mRecommendSubItemList.get(i).setHomeRecommendExtra(locationBean, i, 0);
            }
        }
    }


    /**
     * 按点击替换的次数取出下一组数据，
     * 超出列表末尾时从列表开头补齐
     */
    public static List<RecommendBean> sliceListWhenReplace(LocationBean locationBean, List<RecommendBean> list) {
        // Falls back to returning the input list itself when neither branch below applies.
        List<RecommendBean> newList = list;
        // Per-style group size. For example, style 2 gives 4.
        int needItemCount = getItemCount(locationBean.location_style);
        List<RecommendBean> tempList = new ArrayList<>();
        int listSize = list.size();
        // The start index advances one group per click and wraps around with the modulo. With 4
        // needed and 10 items: count 1 gives start 4 and last 8, so the else-if copies items 4..7.
        // Count 2 gives start 8 and last 12, so the first branch takes 8..9 and then 0..1.
        // listSize must be non-zero.
        int startItem = locationBean.clickReplaceCount * needItemCount % listSize;
        int lastItem = startItem + needItemCount;
        // tempList is still empty here, so the third test is just needItemCount <= listSize. When
        // the group is larger than the list (6 needed, 4 items), both branches are skipped and the
        // whole list comes back. When lastItem equals listSize exactly (4 needed, 8 items, count
        // 1), this branch runs, and the wrap-around subList is (0, 0), which adds nothing.
        if (startItem < listSize && lastItem >= listSize && (needItemCount - tempList.size()) <= listSize) {
            //截取一部分
            tempList = new ArrayList<>(list.subList(startItem, listSize));
            //再加一部分最前面的图片
            tempList.addAll(list.subList(0, needItemCount - tempList.size()));
            // A new ArrayList, so later changes to the result do not reach the caller's list.
            newList = tempList;
        } else if (lastItem < listSize) {
            //截取一部分
            newList = new ArrayList<>(list.subList(startItem, lastItem));
        }
        // The else-if branch also copies into a new ArrayList. Only the fall-through returns the
        // caller's own instance.
        return newList;
    }

    /**
     * 对于首页推荐的列表进行裁剪，截取需要的部分
     */
    public static List<RecommendBean> sliceList(int location_style, List<RecommendBean> list) {
        // Null or empty input is returned as-is, so the caller may get null back.
        List<RecommendBean> newList = list;
        if (list == null || list.isEmpty()) {
            return newList;
        }
        int needItemCount = getItemCount(location_style);
        // A -1 count (style not in getItemCount) or a list shorter than the group keeps every
        // item. For example, style 10 needs 6, so a list of 4 is returned whole.
        if (needItemCount == -1 || list.size() < needItemCount) {
            return list;
        }
        // subList is a view backed by the original list, not a copy, so structural changes to the
        // original afterwards break it. Style 10 with 9 items returns a view of items 0..5.
        newList = list.subList(0, needItemCount);
        return newList;
    }

    /**
     * Group size per style, matched to the grids in getItemViewConfig. Style 1 is 3: one item
     * spanning both columns, then two half-width items. Style 11 is 4: one item spanning three
     * columns, then a row of three.
     */
    public static int getItemCount(int location_style) {
        switch (location_style) {
            case 5:
            case 6:
            case 1:
                return 3;
            case 11:
            case 9:
            case 2:
                return 4;
            case 7:
                return 2;
            case 18:
            case 21:
            case 10:
                // Evaluates to 6. Styles 10 and 21 lay these out as two rows of three columns, and
                // style 18 as three rows of two.
                return 1 + 5;
            case 3:
            case -1:
                //横幅
                return 1;
        }
        // Styles with no case, such as 4, 8, 13, 17, 19 and -2, get -1. sliceList treats that as
        // "keep the whole list".
        return -1;
    }

    public static void setImageUrl(RecommendBean item, int location_style, int finalI) {
        // image_ext_url is the default, so any style not matched below keeps it.
        item.displayImgUrl = item.image_ext_url;

        // The style checks run in order and the first match wins.
        if (location_style == 3) {
            item.displayImgUrl = item.image_url;
        } else if (location_style == 5 || location_style == 2 || location_style == 3 || location_style == 1 || location_style == 4 || location_style == 7 || location_style == 13 || location_style == 18) {
            item.displayImgUrl = item.image_ext_url;
        } else if (location_style == 6 || location_style == 10 || location_style == 11) {
            // Styles 6 and 10 are drawn with the tall 1.327 ratio, and so are the later cells of
            // style 11.
            item.displayImgUrl = item.image_url;
            if (location_style == 11 && finalI == 0) {
                // Only the first item of style 11 spans the full grid row at a wide ratio, so it
                // takes the wide image instead.
                item.displayImgUrl = item.image_ext_url;
            }
        } else if (location_style == 9 || location_style == 21) {
            // Styles 9 and 21 are drawn square (imgHeight equals imgWidth), and they read a third
            // image field.
            item.displayImgUrl = item.image_third_url;
        } else if (location_style == 8) {
            item.displayImgUrl = item.image_url;
        } else if (location_style == -1) {
            item.displayImgUrl = item.image_url;
        } else if (location_style == -2) {
            // For style -2 the image comes from mExtraBean, so that bean must be set on the item
            // or this throws NullPointerException.
            item.displayImgUrl = item.mExtraBean.comic_hcover;
        }

    }

    /**
     * Builds a fresh config on every call, so the result can differ per position even within one
     * style. context is used only to construct the layout manager at the end.
     */
    @SuppressLint("WrongConstant")
    public static HomeRecommendConfigBean getItemViewConfig(Context context, int position, LocationBean locationBean) {
        HomeRecommendConfigBean configBean = new HomeRecommendConfigBean();
        // All sizes below are in pixels. The dp values converted here are 2, 4, 8, 10, 12, 14 and
        // 16.
        int screenWidth = ScreenUtils.getScreenWidth();
        int paddingRecyclerV1sup = ScreenUtils.dpToPxRounded(2.0f);
        int paddingRecyclerV2sup = ScreenUtils.dpToPxRounded(4.0f);
        int paddingRecyclerH1sup = ScreenUtils.dpToPxRounded(8.0f);
        int paddingRecyclerH4sup = ScreenUtils.dpToPxRounded(10.0f);
        int paddingRecyclerH6sup = ScreenUtils.dpToPxRounded(12.0f);
        int paddingRecyclerH7sup = ScreenUtils.dpToPxRounded(14.0f);
        int paddingRecyclerH8sup = ScreenUtils.dpToPxRounded(16.0f);
        // These defaults hold for any style whose case does not overwrite them.
        configBean.outSideItemViewMargin = new int[]{ScreenUtils.dpToPxRounded(8.0f), 0, ScreenUtils.dpToPxRounded(8.0f), 0};
        configBean.outSideItemViewPadding = new int[]{0, 0, 0, 0};
        configBean.recyclerViewPadding = new int[]{0, 0, 0, 0};
        configBean.inSideItemViewMargins = new int[]{0, 0, 0, 0};
        configBean.textTitleMargins = new int[]{0, 0, ScreenUtils.dpToPxRounded(8.0f), 0};
        // The change button flag is passed straight through. Pressing that button is what drives
        // replaceSubList.
        configBean.isShowChangeButton = locationBean.hasChangeButton;
        switch (locationBean.location_style) {
            case 1:
                //网格
                configBean.spanCount = 2;
                configBean.topSpanLookUpSize = 2;
                configBean.isGridLayout = true;
                configBean.isShowTitleMore = true;
                if (position == 0) {
                    // Position 0 spans both columns (topSpanLookUpSize 2), so it gets the full
                    // inner width. Suppose dpToPxRounded gives 48, 24 and 12 px for 16, 8 and 4 dp
                    // on a 1080 px screen: the width is 1080-96-48 = 936, and the height is
                    // 936*0.56269115, about 526.
                    int itemWidth = screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2;
                    configBean.imgWidth = itemWidth;
                    configBean.imgHeight = (int) (itemWidth * 0.56269115f);
                } else {
                    // The 4 dp column gap is removed before halving, and the halving is integer
                    // division before the float multiply. With the numbers above: 936-12 = 924,
                    // 924/2 = 462, and 462*0.5617284 is about 259.
                    int itemWidth = screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup;
                    configBean.imgWidth = itemWidth / 2;
                    configBean.imgHeight = (int) (itemWidth / 2 * 0.5617284f);
                }
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                if (position == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, 0, paddingRecyclerH6sup};
                } else {
                    // Positions 1 and 2 share the row under the top item, so odd positions are the
                    // left column and even positions the right. Each gets 2 dp on its inner side,
                    // which adds up to the 4 dp gap subtracted above.
                    if (position % 2 == 0) {
                        configBean.inSideItemViewMargins = new int[]{paddingRecyclerV1sup, 0, 0, paddingRecyclerH6sup};
                    } else {
                        configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV1sup, paddingRecyclerH6sup};
                    }
                }
                break;
            case 2:
                //网格
                configBean.spanCount = 2;
                configBean.topSpanLookUpSize = 0;
                configBean.isGridLayout = true;
                configBean.isShowTitleMore = true;
                int itemWidth = screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup;
                configBean.imgWidth = itemWidth / 2;
                configBean.imgHeight = (int) (itemWidth / 2 * 0.5617284f);
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                // With no spanning top item, even positions are the left column here. That is why
                // the parity is the reverse of style 1.
                if (position % 2 == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV1sup, paddingRecyclerH6sup};
                } else {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerV1sup, 0, 0, paddingRecyclerH6sup};
                }
                break;
            case 13:
                configBean.isGridLayout = false;
                configBean.linearManagerOrientation = LinearLayoutManager.VERTICAL;
                configBean.isShowBottomButton = false;
                configBean.isShowName = false;
                configBean.isShowDes = false;
                configBean.isShowTitleDes = false;
                // A single vertical column, with each image at the full inner width and a 0.418
                // height ratio.
                itemWidth = screenWidth - paddingRecyclerH1sup * 2 - paddingRecyclerH8sup * 2;
                configBean.imgWidth = itemWidth;
                configBean.imgHeight = (int) (itemWidth * 0.4178273f);
                configBean.inSideItemViewMargins = new int[]{0, 0, 0, paddingRecyclerH1sup};
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, 0};
                break;
            case -2:
                //历史
                configBean.isGridLayout = false;
                configBean.linearManagerOrientation = LinearLayoutManager.HORIZONTAL;
                configBean.recyclerViewClipToPadding = false;
                configBean.textTitleMargins = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH1sup, 0};
                configBean.textTitleMoreMargins = new int[]{0, 0, paddingRecyclerH8sup, 0};
                configBean.recyclerViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, 0};
                // Dividing by 3.2 makes about 3.2 items fit across the horizontal list.
                // recyclerViewClipToPadding false lets the items scroll through the side padding.
                itemWidth = (int) ((screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup * 2) / 3.2f);
                configBean.imgWidth = itemWidth;
                configBean.imgHeight = (int) (itemWidth * 0.5617284f);
                configBean.isShowTitleMore = true;
                configBean.textTitleMore = "查看历史";
                configBean.isShowBottomButton = false;
                configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV2sup, paddingRecyclerH8sup};
                break;
            case -1:
                //横幅
                configBean.spanCount = 1;
                configBean.topSpanLookUpSize = 0;
                configBean.isGridLayout = true;
                configBean.isShowBottomButton = false;
                // Banner width only subtracts the 8 dp margins on each side, with no 16 dp
                // padding.
                itemWidth = screenWidth - paddingRecyclerH1sup * 2;
                configBean.imgWidth = itemWidth;
                configBean.imgHeight = (int) (itemWidth * 0.5617284f);
                configBean.isShowTitle = false;
                configBean.isShowName = false;
                configBean.isShowDes = false;
                break;
            case 3:
                //横幅
                configBean.spanCount = 1;
                configBean.topSpanLookUpSize = 0;
                configBean.isGridLayout = true;
                configBean.isShowTitle = false;
                configBean.isShowName = false;
                configBean.isShowDes = false;
                configBean.isShowBottomButton = false;
                itemWidth = screenWidth - paddingRecyclerH1sup * 2;
                configBean.imgWidth = itemWidth;
                // 4:15 banner. With 24 px margins on a 1080 px screen: 1032*4/15 = 275.2,
                // truncated to 275.
                configBean.imgHeight = (int) (itemWidth * (4f / 15f));
                configBean.imgRoundRadiusDP = 8;
                break;
            case 4:
                configBean.isGridLayout = false;
                configBean.linearManagerOrientation = LinearLayoutManager.HORIZONTAL;
                configBean.isShowBottomButton = false;
                configBean.isShowTitleMore = true;
                // Dividing by 2.1 sizes the horizontal list so about 2.1 items fit across.
                itemWidth = (int) ((screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup) / 2.1f);
                configBean.imgWidth = itemWidth;
                configBean.imgHeight = (int) (itemWidth * 0.5617284f);
                configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV2sup, paddingRecyclerH6sup};
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                break;
            case 5:
                configBean.spanCount = 3;
                configBean.isGridLayout = true;
                configBean.isShowTitleMore = true;
                itemWidth = (int) ((screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup * 2) / 3.0f);
                configBean.imgWidth = itemWidth;
                configBean.imgHeight = (int) (itemWidth * 0.5617284f);
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                // In three columns, the first column gets no leading margin, the second gets 8 dp
                // / 6, and the third gets 8 dp / 3, all in the first slot. With 24 px that is 0, 4
                // and 8 px.
                if (position % 3 == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, 0, paddingRecyclerH6sup};
                } else if (position % 3 == 1) {
                    configBean.inSideItemViewMargins = new int[]{(int) (paddingRecyclerH1sup / 3.0f / 2.0f), 0, 0, paddingRecyclerH6sup};
                } else {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerH1sup / 3, 0, 0, paddingRecyclerH6sup};
                }
                break;
            case 6:
                //竖6
                configBean.spanCount = 3;
                configBean.isGridLayout = true;
                configBean.isShowTitleMore = true;
                // Integer division, so any leftover pixels of the row are dropped.
                itemWidth = (screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup * 2) / 3;
                configBean.imgWidth = itemWidth;
                configBean.imgHeight = (int) (itemWidth * 1.3271028f);
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                // Styles 6 and 21 use the same three columns as style 5, but with different
                // spacing. Style 6 puts 2 dp on the inner sides of neighbouring cells instead of
                // the fractional leading margins. Style 21 keeps the same fractional margins as
                // style 5, but draws square images.
                if (position % 3 == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV1sup, paddingRecyclerH6sup};
                } else if (position % 3 == 1) {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerV1sup, 0, paddingRecyclerV1sup, paddingRecyclerH6sup};
                } else {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerV1sup, 0, 0, paddingRecyclerH6sup};
                }
                break;
            case 7:
                configBean.spanCount = 2;
                configBean.topSpanLookUpSize = 0;
                configBean.isGridLayout = true;
                configBean.isShowTitleMore = true;
                itemWidth = screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup;
                configBean.imgWidth = itemWidth / 2;
                configBean.imgHeight = (int) (itemWidth / 2 * 0.5617284f);
                configBean.isShowDes = false;
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                if (position % 2 == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV1sup, paddingRecyclerH6sup};
                } else {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerV1sup, 0, 0, paddingRecyclerH6sup};
                }
                break;
            case 21:
                configBean.spanCount = 3;
                configBean.topSpanLookUpSize = 0;
                configBean.isGridLayout = true;
                configBean.isShowTitleMore = true;
                itemWidth = (screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup * 2) / 3;
                configBean.imgWidth = itemWidth;
                configBean.imgHeight = itemWidth;
                configBean.isShowDes = true;
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                if (position % 3 == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, 0, paddingRecyclerH6sup};
                } else if (position % 3 == 1) {
                    configBean.inSideItemViewMargins = new int[]{(int) (paddingRecyclerH1sup / 3.0f / 2.0f), 0, 0, paddingRecyclerH6sup};
                } else {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerH1sup / 3, 0, 0, paddingRecyclerH6sup};
                }
                break;
            case 9:
                //竖9
                configBean.spanCount = 2;
                configBean.topSpanLookUpSize = 0;
                configBean.isGridLayout = true;
                configBean.isShowTitleMore = true;
                // Square cells. The whole width minus the gap is halved by integer division before
                // it is used for both dimensions.
                itemWidth = (screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup);
                configBean.imgWidth = itemWidth / 2;
                configBean.imgHeight = itemWidth / 2;
                configBean.isShowDes = true;
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                if (position % 2 == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV1sup, paddingRecyclerH6sup};
                } else {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerV1sup, 0, 0, paddingRecyclerH6sup};
                }
                break;
            case 8:
                //竖8
                configBean.isGridLayout = false;
                configBean.linearManagerOrientation = LinearLayoutManager.HORIZONTAL;
                configBean.isShowTitleMore = true;
                configBean.isShowBottomButton = false;
                configBean.outSideItemViewPadding = new int[]{0, 0, 0, 0};
                // Three 4 dp gaps are removed before dividing by 3.2, so about 3.2 tall covers
                // show across the horizontal list.
                itemWidth = (int) ((screenWidth - paddingRecyclerH1sup * 2 - paddingRecyclerH8sup * 2 - paddingRecyclerV2sup * 3) / 3.2f);
                configBean.imgWidth = itemWidth;
                configBean.imgHeight = (int) (itemWidth * 1.3271028f);
                // This replaces the zero padding assigned a few lines earlier.
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerH7sup};
                configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV2sup, paddingRecyclerV1sup};
                break;
            case 11:
                configBean.spanCount = 3;
                configBean.topSpanLookUpSize = 3;
                configBean.isGridLayout = true;
                configBean.isShowTitleMore = true;
                // The top item spans all three columns (topSpanLookUpSize 3). It is full width at
                // the wide ratio, while the rest are one-third width at the tall 1.327 ratio.
                if (position == 0) {
                    itemWidth = screenWidth - paddingRecyclerH1sup * 2 - paddingRecyclerH8sup * 2;
                    configBean.imgWidth = itemWidth;
                    configBean.imgHeight = (int) (itemWidth * 0.56269115f);
                } else {
                    itemWidth = (screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup * 2) / 3;
                    configBean.imgWidth = itemWidth;
                    configBean.imgHeight = (int) (itemWidth * 1.3271028f);
                }
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                if (position == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, 0, paddingRecyclerH6sup};
                } else {
                    // After the top item, positions 1, 2 and 3 form the first row, so position % 3
                    // == 1 is the left column. The columns are shifted by one compared with style
                    // 10.
                    if (position % 3 == 1) {
                        configBean.inSideItemViewMargins = new int[]{0, 0, 0, paddingRecyclerH6sup};
                    } else if (position % 3 == 2) {
                        configBean.inSideItemViewMargins = new int[]{(int) (paddingRecyclerH1sup / 3.0f / 2.0f), 0, 0, paddingRecyclerH6sup};
                    } else {
                        configBean.inSideItemViewMargins = new int[]{paddingRecyclerH1sup / 3, 0, 0, paddingRecyclerH6sup};
                    }
                }
                break;
            case 10:
                //竖10
                configBean.spanCount = 3;
                configBean.topSpanLookUpSize = 0;
                configBean.isGridLayout = true;
                configBean.isShowTitleMore = true;
                itemWidth = (screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup * 2) / 3;
                configBean.imgWidth = itemWidth;
                configBean.imgHeight = (int) (itemWidth * 1.3271028f);
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                // Same title margin as the default, set again for this style.
                configBean.textTitleMargins = new int[]{0, 0, paddingRecyclerH1sup, 0};
                if (position % 3 == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, 0, paddingRecyclerH6sup};
                } else if (position % 3 == 1) {
                    configBean.inSideItemViewMargins = new int[]{(int) (paddingRecyclerH1sup / 3.0f / 2.0f), 0, 0, paddingRecyclerH6sup};
                } else {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerH1sup / 3, 0, 0, paddingRecyclerH6sup};
                }
                break;
            case 18:
                //网格
                configBean.spanCount = 2;
                configBean.topSpanLookUpSize = 0;
                configBean.isGridLayout = true;
                configBean.isShowTitle = false;
                configBean.isShowTitleDes = false;
                configBean.isShowTitleMore = false;
                // The section title, its description and "more" link are hidden and a tab is shown
                // instead. The recycler gets 8 dp of padding in its second slot.
                configBean.isShowTab = true;
                configBean.isShowBottomButton = false;
                itemWidth = (screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup);
                configBean.imgWidth = itemWidth / 2;
                configBean.imgHeight = (int) (itemWidth / 2 * 0.5617284f);
                configBean.isShowDes = true;
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                configBean.recyclerViewPadding = new int[]{0, paddingRecyclerH1sup, 0, 0};
                if (position % 2 == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV1sup, paddingRecyclerH6sup};
                } else {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerV1sup, 0, 0, paddingRecyclerH6sup};
                }
                break;
            default:
                //网格
                configBean.spanCount = 2;
                configBean.isGridLayout = true;
                itemWidth = screenWidth - paddingRecyclerH8sup * 2 - paddingRecyclerH1sup * 2 - paddingRecyclerV2sup;
                configBean.imgWidth = itemWidth / 2;
                configBean.imgHeight = (int) (itemWidth / 2 * 0.5617284f);
                configBean.outSideItemViewPadding = new int[]{paddingRecyclerH8sup, 0, paddingRecyclerH8sup, paddingRecyclerV2sup};
                if (position % 2 == 0) {
                    configBean.inSideItemViewMargins = new int[]{0, 0, paddingRecyclerV1sup, paddingRecyclerH6sup};
                } else {
                    configBean.inSideItemViewMargins = new int[]{paddingRecyclerV1sup, 0, 0, paddingRecyclerH6sup};
                }
                break;
        }
        // Grid styles get a GridLayoutManager with their spanCount. Styles 1 and 11 set a positive
        // topSpanLookUpSize, so their first item takes that many spans: all of 2 or all of 3
        // columns. Every later item takes one span.
        if (configBean.isGridLayout) {
            configBean.layoutManager = new GridLayoutManager(context, configBean.spanCount);
            if (configBean.topSpanLookUpSize > 0) {
                ((GridLayoutManager) configBean.layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0) {
                            return configBean.topSpanLookUpSize;
                        }
                        return 1;
                    }
                });
            }
        } else {
            // Horizontal or vertical comes from the style case. Reverse layout is off, so items
            // run from the start edge.
            configBean.layoutManager = new LinearLayoutManager(context, configBean.linearManagerOrientation, false);
        }

        // The config carries a layout manager that was just created for this call.
        return configBean;
    }


}
