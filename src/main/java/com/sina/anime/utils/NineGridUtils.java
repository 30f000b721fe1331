/*
 * Sets the column count and margins of an image RecyclerView from its image count, with one method
 * per screen. Each method casts the view's params to LinearLayout.LayoutParams and its manager to
 * GridLayoutManager without checks. It edits the existing params object and then sets it back on
 * the view. Span count and SpanSizeLookup decide how many images share a row and how wide a single
 * image is.
 */
package com.sina.anime.utils;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortetor.common.utils.ScreenUtils;

/*
 * 九宫格布局属性设置
 */
public class NineGridUtils {
    /**
     * For posts, one image takes 2 spans of whatever span count the manager already has. In that
     * case neither the span count nor the right margin is set, so both keep earlier values. With
     * hasTag true, four images use the three-column layout.
     */
    public static void setPostNineGridRecyclerViewParams(RecyclerView recyclerView, int imageSize, boolean hasTag) {
        final LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerParams.leftMargin = ScreenUtils.dpToPxRounded(15f);
        recyclerParams.topMargin = ScreenUtils.dpToPxRounded(8f);
        if (imageSize == 1) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 2;
                }
            });
        } else if (imageSize == 4 && !hasTag) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(2);
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            // Narrows the two-column grid to the width of two three-column cells. For example, a
            // 1080 px screen with 15 dp = 45 px gives (1080 - 90) / 3 + 45 = 375. That leaves 1080
            // - 45 - 375 = 660 px for two 330 px cells, the cell width of the three-column case.
            recyclerParams.rightMargin = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(30f)) / 3 + ScreenUtils.dpToPxRounded(15f);
        } else {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(3);
            // Any other count, including 0 and more than 4, gets three equal columns inside 15 dp
            // side margins.
            recyclerParams.rightMargin = ScreenUtils.dpToPxRounded(15f);
        }
        recyclerView.setLayoutParams(recyclerParams);
    }

    /**
     * For picture and topic detail, one image fills all three spans of a three-column grid. Two or
     * four images get two columns and other counts get three, always inside 15 dp side margins
     * with an 8 dp top margin.
     */
    public static void setPicDetailAndTopicDetailNineGridRecyclerViewParams(RecyclerView recyclerView, int imageSize) {
        final LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerParams.leftMargin = ScreenUtils.dpToPxRounded(15f);
        recyclerParams.topMargin = ScreenUtils.dpToPxRounded(8f);
        if (imageSize == 1) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(3);
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 3;
                }
            });
        } else if (imageSize == 2 || imageSize == 4) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(2);
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        } else {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(3);
        }
        recyclerParams.rightMargin = ScreenUtils.dpToPxRounded(15f);
        recyclerView.setLayoutParams(recyclerParams);
    }

    /**
     * Uses the same column rules as the picture detail method, with 13 dp side margins and a 6 dp
     * top margin.
     */
    public static void setWeiboDetailNineGridViewParams(RecyclerView recyclerView, int imageSize) {
        final LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerParams.leftMargin = ScreenUtils.dpToPxRounded(13f);
        recyclerParams.topMargin = ScreenUtils.dpToPxRounded(6f);
        if (imageSize == 1) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(3);
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 3;
                }
            });
        } else if (imageSize == 2 || imageSize == 4) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(2);
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        } else {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(3);
        }
        recyclerParams.rightMargin = ScreenUtils.dpToPxRounded(13f);
        recyclerView.setLayoutParams(recyclerParams);
    }
    /**
     * For weibo lists, follows the post rules without hasTag and uses a 13 dp left margin. The top
     * margin is never set here. One image takes 2 spans and keeps the earlier span count and right
     * margin.
     */
    public static void setWeiboListNineGridViewParams(RecyclerView recyclerView, int imageSize) {
        final LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerParams.leftMargin = ScreenUtils.dpToPxRounded(13f);
        if (imageSize == 1) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 2;
                }
            });
        } else if (imageSize == 4) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(2);
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            // Uses the same 15 dp-based formula as the post method, so the two columns span the
            // width of two three-column cells.
            recyclerParams.rightMargin = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(30f)) / 3 + ScreenUtils.dpToPxRounded(15f);
        } else {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(3);
            // Three equal columns with a 13 dp right margin for any other count.
            recyclerParams.rightMargin = ScreenUtils.dpToPxRounded(13f);
        }
        recyclerView.setLayoutParams(recyclerParams);
    }
}
