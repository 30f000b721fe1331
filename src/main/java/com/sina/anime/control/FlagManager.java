/*
 * Keeps a bitmask of flags and notifies each listener once every bit it asked for has been added.
 * Adding a flag and adding a listener both rerun the match check, so either can come first.
 */
package com.sina.anime.control;

import com.tortetor.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 按位管理标记，监听者要求的标记全部添加后回调监听者
 */
public class FlagManager {
    //条件
    private int mFlag;
    private ArrayList<FlagListener> mListeners = new ArrayList<>();
    
    public static abstract class FlagListener {
        public int mFlag;
        public boolean matched;

        public FlagListener(int... flags) {
            for (int i : flags) {
                // Flags are OR-ed together; for example, 2 and 8 make 10, and a total of zero
                // throws.
                mFlag |= i;
            }

            if (mFlag == 0) {
                throw new RuntimeException("flags不能不传");
            }
        }

        public abstract void onFlagMatched();
    }

    public void addFlag(int flag) {
        LogUtil.logDebug("addFlag" + flag);
        //如果现有的mFlag不包含这个flag就添加进来
        if (!contains(flag)) {
            mFlag |= flag;
            // Only a newly added flag triggers a check. Example: for a listener on 10, addFlag(2)
            // gives 2 & 10 = 2, so no match; addFlag(8) makes the mask 10 and fires the listener.
            checkMatch();
        }
    }

    public void addListener(FlagListener listener) {
        mListeners.add(listener);
        checkMatch();
    }

    public void removeFlag(int flag) {
        // Clearing a bit does not reset matched, so a listener that was already called is not
        // called again.
        mFlag &= ~flag;
    }

    public void checkMatch() {
        for (FlagListener listener : mListeners) {
            //如果flags全部包含在mFlag中
            if (!listener.matched && contains(listener.mFlag)) {
                listener.matched = true;
                listener.onFlagMatched();
            }
        }
    }

    public void clearMatchedListeners() {
        Iterator<FlagListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().matched) {
                iterator.remove();
            }
        }
    }

    public boolean contains(int... flags) {
        for (int i : flags) {
            if ((mFlag & i) != i) {
                return false;
            }
        }

        return true;
    }

}
