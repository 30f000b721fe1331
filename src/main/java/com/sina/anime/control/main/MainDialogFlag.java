/*
 * Keeps the main screen's bit flags in one static FlagManager and offers checks over groups of
 * them. Each flag is a distinct power of two. isRecommendFragmentLoaded asks for the guide and
 * show-data flags as two values. canShowRecommendDialogs, which MainComicDelayDialogs.show uses,
 * passes the share and recall-plan flags OR-ed into one value: 8 | 16 = 24.
 */
package com.sina.anime.control.main;

import com.sina.anime.control.FlagManager;

public class MainDialogFlag {

    public static final int FLAG_RECOMMEND_FRAGMENT_SHOW_DATA = 1;
    public static final int FLAG_RECOMMEND_FRAGMENT_GUIDE = 1 << 1;

    public static final int FLAG_WELFARE_LIST = 1 << 2;
    public static final int FLAG_COMMON_SHARE_SHOW = 1 << 3;
    public static final int FLAG_RECALL_PLAN_SHOW = 1 << 4;

    public static FlagManager sFlagManager = new FlagManager();

    public static int[] getRecommendFragmentLoadedFlags() {
        return new int[]{FLAG_RECOMMEND_FRAGMENT_GUIDE, FLAG_RECOMMEND_FRAGMENT_SHOW_DATA};
    }

    public static boolean isRecommendFragmentLoaded() {
        return sFlagManager.contains(getRecommendFragmentLoadedFlags());
    }

    public static int[] getMainRecommendDialogFlags() {
        return new int[]{FLAG_COMMON_SHARE_SHOW | FLAG_RECALL_PLAN_SHOW};
    }

    public static boolean canShowRecommendDialogs() {
        return sFlagManager.contains(getMainRecommendDialogFlags());
    }

    public static FlagManager getFlagManager() {
        return sFlagManager;
    }

}
