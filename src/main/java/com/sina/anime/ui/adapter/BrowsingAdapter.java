/*
 * Displays browsing history rows mixed with ad feed items, under an ad header that starts
 * disabled. It also supports a delete mode with item selection. Clicks on a history row go through
 * the factory listener to toggleSelection. toggleSelection flips the row's isSelected flag and
 * keeps selectedList in step with it. selectAll rebuilds that list from the data.
 * setHeaderAdEnable turns the header on only for users who are not SVIP.
 */
package com.sina.anime.ui.adapter;

import android.view.View;

import com.sina.anime.R;
import com.sina.anime.base.BaseOnItemClickListener;
import com.sina.anime.control.cpm.feed.AdFeedCacheBean;
import com.sina.anime.control.cpm.feed.AdFeedCacheItemFactory;
import com.sina.anime.db.BrowsingBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.factory.BrowsingFactory;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.FixedRecyclerItemInfo;

public class BrowsingAdapter extends AssemblyRecyclerAdapter {
    /**
     * Set by setType, which also passes the same value on to the history row factory.
     */
    private boolean isDelMode;
    private BrowsingFactory itemFactory;
    private FixedRecyclerItemInfo mFeedHeaderInfo;
    /**
     * Holds exactly the history items whose isSelected flag is true. getSelectedes returns this
     * list itself, not a copy.
     */
    private List<BrowsingBean> selectedList = new ArrayList<>();
    /**
     * Called on every toggle without a null check, so it must be set before the first history row
     * click.
     */
    private BaseOnItemClickListener<BrowsingBean> mSelectableOnItemClickListener;

    public BrowsingAdapter(List dataList) {
        super(dataList);
        setItemFactory();
    }

    /**
     * Returns true after flipping the flag, adding or removing the item and then telling the
     * listener.
     */
    private boolean toggleSelection(View v, int position, BrowsingBean item, Object[] payload) {
        item.isSelected = !item.isSelected;
        if (item.isSelected) {
            selectedList.add(item);
        } else {
            // remove takes out one matching item, so each item must be in the list at most once.
            // Clearing selectedList in selectAll helps keep that true.
            selectedList.remove(item);
        }
        mSelectableOnItemClickListener.onSelected(v, position, item, payload);
        return true;
    }

    private void setItemFactory() {
        mFeedHeaderInfo = addHeaderItem(new AdFeedCacheItemFactory(true),
                new AdFeedCacheBean(R.drawable.bg_white_conner_8, 0, 0));
        // The header starts with setEnabled(false); setHeaderAdEnable is the only place that passes true.
        mFeedHeaderInfo.setEnabled(false);

        itemFactory = new BrowsingFactory();
        itemFactory.setListener((v, position, item, payload) -> toggleSelection(v,
                position,
                item,
                payload));

        addItemFactory(itemFactory);
        addItemFactory(new AdFeedCacheItemFactory(true));
    }

    /**
     * Redraws every row so all history rows switch between normal and selection display together.
     */
    public void setType(boolean delMode) {
        this.isDelMode = delMode;
        itemFactory.setType(delMode);
        notifyDataSetChanged();
    }

    /**
     * Counts only BrowsingBean entries and skips ad entries. A list of history, ad, history gives
     * 2, and a null or empty list gives 0.
     */
    public int getHistoryCount(List<Object> dataList) {
        int count = 0;
        if (dataList == null || dataList.isEmpty()) {
            return count;
        }
        for (Object item : dataList) {
            if (item instanceof BrowsingBean) {
                count++;
            }
        }
        return count;
    }

    /**
     * The list is cleared first, so selecting all twice does not add items twice. With false,
     * every history flag ends up false and the list stays empty. Non-history entries are left
     * untouched.
     */
    public void selectAll(boolean selected) {
        selectedList.clear();
        List dataList = getDataList();
        if (dataList != null && !dataList.isEmpty()) {
            for (Object item : dataList) {
                if (item instanceof BrowsingBean) {
                    BrowsingBean browsingBean = (BrowsingBean) item;
                    browsingBean.isSelected = selected;
                    if (selected) {
                        selectedList.add(browsingBean);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false when there is no header, and otherwise the header's current enabled state.
     * isHeaderAdEnable does the same check.
     */
    public boolean getAdHeadEnable() {
        return mFeedHeaderInfo != null && mFeedHeaderInfo.isEnabled();
    }

    public void setHeaderAdEnable(boolean isEnable) {
        if (mFeedHeaderInfo != null) {
            // SVIP users always get setEnabled(false), whatever isEnable says. Nothing happens when there
            // is no header.
            if (isEnable && !LoginHelper.isSvip()) {
                mFeedHeaderInfo.setEnabled(true);
            } else {
                mFeedHeaderInfo.setEnabled(false);
            }
        }
    }

    public boolean isHeaderAdEnable() {
        return mFeedHeaderInfo != null && mFeedHeaderInfo.isEnabled();
    }

    /**
     * Equals the number of history items selected, since selectedList tracks the isSelected flags.
     */
    public int getSelectedCount() {
        return selectedList.size();
    }

    public List<BrowsingBean> getSelectedes() {
        return selectedList;
    }

    public void setOnSelectableOnItemClickListener(BaseOnItemClickListener<BrowsingBean> listener) {
        this.mSelectableOnItemClickListener = listener;
    }
}
