/*
 * Pairs one BaseDialog with its queue settings: the priority (NORMAL by default), a tag, and
 * activity and fragment filters that DialogQueue reads. canShowInActivity requires a dialog and a
 * live activity, and all three filters to pass. A null filter list means no restriction.
 * Activities and fragments are matched by their simple class name. Most setters return this so
 * they can be chained.
 */
package com.sina.anime.control.dialog;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sina.anime.base.BaseDialog;
import com.sina.anime.base.BaseFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Dialog队列中的弹窗及其显示条件
 */
public class DialogQueueBundle {
    private DialogPriority priority = DialogPriority.NORMAL;
    private BaseDialog baseDialog;
    //只显示一次
    private boolean showOnlyOne;
    //用于上面弹出只显示一次的弹窗，重写
    private String customTAG;
    //弹窗只在这几个Activity中弹出
    private List<String> includeActivityClassName;
    //弹窗不在这几个Activity中弹出
    private List<String> excludeActivityClassName;
    //指定BaseFragment显示才弹出
    private List<String> includeFragmentClassName;

    public DialogQueueBundle() {
    }

    /**
     * setDialog writes a field on the dialog, so a non-null dialog is required here. A bundle made
     * with the no-argument constructor keeps a null dialog and never passes canShowInActivity.
     */
    public DialogQueueBundle(BaseDialog baseDialog) {
        setDialog(baseDialog);
    }

    public boolean canShowInActivity(FragmentActivity activity) {
        return getBaseDialog() != null
                && activity != null
                && !activity.isFinishing()
                && isIncludeActivity(activity)
                && isIncludeFragment(activity)
                && !isExcludeActivity(activity);
    }

    public BaseDialog getBaseDialog() {
        return baseDialog;
    }

    public DialogPriority getPriority() {
        return priority;
    }

    /**
     * Two instances of the same dialog class without a custom tag share a tag, so
     * removeDialog(tag) and the showOnlyOne check treat them as one. With no dialog the tag is the
     * empty string.
     */
    public String getTag() {
        if (TextUtils.isEmpty(customTAG)) {
            return baseDialog == null ? "" : baseDialog.getClass().getSimpleName();
        } else {
            return customTAG;
        }
    }

    protected boolean isExcludeActivity(FragmentActivity activity) {
        if (excludeActivityClassName == null) {
            return false;
        } else {
            return excludeActivityClassName.contains(activity.getClass().getSimpleName());
        }
    }

    protected boolean isIncludeActivity(FragmentActivity activity) {
        if (includeActivityClassName == null) {
            return true;
        } else {
            return includeActivityClassName.contains(activity.getClass().getSimpleName());
        }
    }

    /**
     * Only the first visible BaseFragment, in fragment manager order, is checked against the list.
     * The result is false when there are no fragments or none of them is visible.
     */
    protected boolean isIncludeFragment(FragmentActivity activity) {
        if (includeFragmentClassName == null) {
            return true;
        }
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return false;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).isFragmentVisible()) {
                    return includeFragmentClassName.contains(fragment.getClass().getSimpleName());
                }
            }
        }
        return false;
    }

    public boolean isShowOnlyOne() {
        return showOnlyOne;
    }

    /**
     * True only for bundles limited to specific activities when those activities include this one.
     */
    protected boolean needRemoveAfterActivityFinish(FragmentActivity activity) {
        return includeActivityClassName != null && isIncludeActivity(activity);
    }

    public void setDialog(BaseDialog dialog) {
        this.baseDialog = dialog;
        // DialogQueue's force mode uses this mark to decide which open dialogs block a new one.
        this.baseDialog.addedDialogQueue = true;
    }

    /**
     * A null or empty argument leaves the previous list unchanged, so a filter that has been set
     * cannot be cleared through this setter. The same holds for the two setters below.
     */
    public DialogQueueBundle setExcludeActivity(String... excludeActivityClassName) {
        if (excludeActivityClassName != null && excludeActivityClassName.length > 0) {
            this.excludeActivityClassName = Arrays.asList(excludeActivityClassName);
        }
        return this;
    }

    public DialogQueueBundle setIncludeActivity(String... includeActivityClassName) {
        if (includeActivityClassName != null && includeActivityClassName.length > 0) {
            this.includeActivityClassName = Arrays.asList(includeActivityClassName);
        }
        return this;
    }

    public DialogQueueBundle setIncludeFragment(String... includeFragmentClassName) {
        if (includeFragmentClassName != null && includeFragmentClassName.length > 0) {
            this.includeFragmentClassName = Arrays.asList(includeFragmentClassName);
        }
        return this;
    }

    public DialogQueueBundle setPriority(DialogPriority priority) {
        this.priority = priority;
        return this;
    }

    /**
     * An empty customTAG leaves the current tag as it was, which then falls back to the class
     * name.
     */
    public void setShowOnlyOne(boolean showOnlyOne, String customTAG) {
        this.showOnlyOne = showOnlyOne;
        setTag(customTAG);
    }

    /**
     * Null or empty tags are ignored.
     */
    public void setTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            customTAG = tag;
        }
    }
}
