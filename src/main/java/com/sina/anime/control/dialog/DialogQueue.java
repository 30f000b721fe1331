/*
 * Singleton that holds pending dialogs in one deque per priority, keyed by the DialogPriority
 * ordinal, and shows them on the current activity. Callers add bundles, each wrapping a BaseDialog
 * with its display conditions, and then call show, either at once or after a delay through a
 * main-looper Handler. show refuses while another non-dismissed BaseDialog is attached. Otherwise
 * it walks priorities from IMMEDIATE to LOW and shows the first bundle whose activity and fragment
 * conditions match, removing that bundle from the queue. Only one dialog is shown per show call,
 * so the next one needs another show call. Removal methods prune the queue by tag, by dialog
 * instance, or by activity-bound bundles.
 */
package com.sina.anime.control.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sina.anime.base.BaseDialog;
import com.sina.anime.control.app.AppManager;
import com.tortetor.common.utils.LogUtil;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 统一管理Dialog的队列
 */
public class DialogQueue {
    private static final String TAG = "DialogQueue";
    /**
     * Created eagerly, and every caller shares it through getInstance.
     */
    private static DialogQueue mDialogQueue = new DialogQueue();
    /**
     * Deques are created lazily by add and their map entries are never removed. Once anything has
     * been added the map stays non-empty, so the isEmpty early returns only skip work before the
     * first add.
     */
    private Map<Integer, ArrayDeque<DialogQueueBundle>> sDeque = new HashMap<>();
    /**
     * Created on the first delayed show and reused for every later delayed show.
     */
    private Handler sHandler;

    public static DialogQueueBundle buildBundle(BaseDialog baseDialog) {
        return new DialogQueueBundle(baseDialog);
    }

    /**
     * Returns true for a null or finishing activity, in which case show goes on and
     * canShowInActivity then rejects every bundle. Pending transactions are flushed first so that
     * dialogs committed but not yet attached are counted. If the flush throws, the screen is
     * treated as busy.
     */
    private boolean canShow(FragmentActivity activity, boolean isForce) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        try {
            manager.executePendingTransactions();
        } catch (Exception e) {
            return false;
        }
        if (manager == null) {
            return true;
        }
        List<Fragment> fragments = manager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return true;
        }
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof BaseDialog) || !fragment.isAdded()) {
                continue;
            }
            BaseDialog dialog = (BaseDialog) fragment;
            // Without force, any attached BaseDialog that is not dismissed blocks. With force,
            // only such dialogs marked addedDialogQueue block. For example, a dialog shown outside
            // the queue does not stop show(true).
            if (!dialog.isDismissed() && (!isForce || dialog.addedDialogQueue)) {
                return false;
            }
        }
        return true;
    }

    public static DialogQueue getInstance() {
        return mDialogQueue;
    }

    public DialogQueue add(BaseDialog baseDialog) {
        add(buildBundle(baseDialog));
        return this;
    }

    /**
     * Searches priorities in order and then each deque front to back, returning the dialog of the
     * first bundle whose tag matches. A match at IMMEDIATE wins over one at HIGH.
     */
    public BaseDialog getDialog(String dialogTag) {
        if (sDeque.isEmpty()) {
            return null;
        }

        DialogPriority[] priorities = DialogPriority.values();
        for (DialogPriority priority : priorities) {
            ArrayDeque<DialogQueueBundle> dialogQueue = sDeque.get(priority.ordinal());

            if ((dialogQueue == null) || dialogQueue.isEmpty()) {
                continue;
            }

            Iterator<DialogQueueBundle> iterator = dialogQueue.iterator();
            while (iterator.hasNext()) {
                DialogQueueBundle bundle = iterator.next();
                BaseDialog dialog = bundle.getBaseDialog();

                if (TextUtils.equals(dialogTag, bundle.getTag())) {
                    return dialog;
                }
            }
        }
        return null;
    }

    public boolean hasDialog(String dialogTag) {
        if (!sDeque.isEmpty()) {
            DialogPriority[] priorities = DialogPriority.values();

            for (DialogPriority priority : priorities) {
                ArrayDeque<DialogQueueBundle> dialogQueue = sDeque.get(priority.ordinal());

                if ((dialogQueue == null) || dialogQueue.isEmpty()) {
                    continue;
                }

                Iterator<DialogQueueBundle> iterator = dialogQueue.iterator();
                while ((iterator.hasNext())) {
                    DialogQueueBundle bundle = iterator.next();

                    if (TextUtils.equals(dialogTag, bundle.getTag())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes every bundle with this tag across all priorities, not just the first one.
     */
    public void removeDialog(String dialogTag) {
        if (sDeque.isEmpty()) {
            return;
        }
        DialogPriority[] priorities = DialogPriority.values();

        for (DialogPriority priority : priorities) {
            ArrayDeque<DialogQueueBundle> dialogQueue = sDeque.get(priority.ordinal());
            if (dialogQueue == null || dialogQueue.isEmpty()) {
                continue;
            }

            Iterator<DialogQueueBundle> iterator = dialogQueue.iterator();
            while (iterator.hasNext()) {
                DialogQueueBundle bundle = iterator.next();
                if (TextUtils.equals(dialogTag, bundle.getTag())) {
                    iterator.remove();
                    LogUtil.logDebugTagged(TAG, "删除已有弹窗" + bundle.getTag());
                }
            }
        }
    }

    /**
     * Drops only bundles that have an include-activity list naming this activity's simple class
     * name. Bundles without such a list stay queued.
     */
    public void removeDialogAfterActvityFinish(FragmentActivity activity) {
        if (sDeque.isEmpty()) {
            return;
        }
        DialogPriority[] priorities = DialogPriority.values();

        for (DialogPriority priority : priorities) {
            ArrayDeque<DialogQueueBundle> dialogQueue = sDeque.get(priority.ordinal());
            if (dialogQueue == null || dialogQueue.isEmpty()) {
                continue;
            }

            Iterator<DialogQueueBundle> iterator = dialogQueue.iterator();
            while (iterator.hasNext()) {
                DialogQueueBundle bundle = iterator.next();
                if (bundle.needRemoveAfterActivityFinish(activity)) {
                    iterator.remove();
                    LogUtil.logDebugTagged(TAG, "删除队列中只在指定Activity中打开的弹窗" + bundle.getTag());
                }
            }
        }
    }

    /**
     * Same as show(false), so any open non-dismissed BaseDialog blocks.
     */
    public DialogQueue show() {
        show(false);
        return this;
    }

    public DialogQueue add(BaseDialog baseDialog, DialogPriority priority) {
        add(buildBundle(baseDialog).setPriority(priority));
        return this;
    }

    /**
     * 在主线程显示
     */
    public DialogQueue show(int delayMillis, final boolean isForce) {
        if (!sDeque.isEmpty()) {
            if (delayMillis <= 0) {
                show(isForce);
            } else {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
                sHandler.removeCallbacksAndMessages(null);
                sHandler.postDelayed(() -> showDeferred(isForce), delayMillis);
            }
        }
        return this;
    }

    public DialogQueue add(DialogQueueBundle dialogQueueBundle) {
        if (dialogQueueBundle == null) return this;

        LogUtil.logDebugTagged(TAG, "添加弹窗" + dialogQueueBundle.getTag());

        // When showOnlyOne is set, the add is ignored if a fragment with the same tag already
        // exists in the current activity. Otherwise any queued bundles with that tag are dropped,
        // so only this new one remains.
        if (dialogQueueBundle.isShowOnlyOne()) {
            //查看弹窗是否已经显示
            FragmentManager manager = AppManager.getAppManager().currentActivity().getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            if (fragments != null
                    && !fragments.isEmpty()) {
                for (Fragment fragment : fragments) {
                    String tag = fragment.getTag();
                    if (TextUtils.equals(tag, dialogQueueBundle.getTag())) {
                        LogUtil.logDebugTagged(TAG, "忽略添加弹窗" + dialogQueueBundle.getTag());
                        return this;
                    }
                }
            }
            removeDialog(dialogQueueBundle.getTag());
        }

        DialogPriority priority = dialogQueueBundle.getPriority();

        ArrayDeque<DialogQueueBundle> dialogQueue = sDeque.get(priority.ordinal());
        if (dialogQueue == null) {
            dialogQueue = new ArrayDeque<>();
        }

        //立即显示[优先级最高]，添加到队列的头部
        if (priority == DialogPriority.IMMEDIATE) {
            dialogQueue.addFirst(dialogQueueBundle);
        } else {
            dialogQueue.addLast(dialogQueueBundle);
        }

        // Needed because a newly created deque is not in the map until it is put.
        sDeque.put(priority.ordinal(), dialogQueue);
        return this;
    }

    public DialogQueue show(boolean isForce) {
        if (sDeque.isEmpty()) {
            return this;
        }

        FragmentActivity fragmentActivity = AppManager.getAppManager().currentActivity();

        if (!canShow(fragmentActivity, isForce)) {
            return this;
        }

        // A show happening now makes any queued delayed show redundant, so that show is cancelled.
        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);
        }

        DialogPriority[] priorities = DialogPriority.values();

        for (DialogPriority priority : priorities) {
            ArrayDeque<DialogQueueBundle> dialogQueue = sDeque.get(priority.ordinal());

            if ((dialogQueue == null) || dialogQueue.isEmpty()) {
                continue;
            }

            Iterator<DialogQueueBundle> iterator = dialogQueue.iterator();
            while (iterator.hasNext()) {
                DialogQueueBundle bundle = iterator.next();
                // Bundles whose conditions fail in this activity stay queued and are skipped. As a
                // result, later bundles in the same deque or at lower priorities can be shown
                // ahead of them.
                if (bundle.canShowInActivity(fragmentActivity)) {
                    try {
                        bundle.getBaseDialog().show(fragmentActivity.getSupportFragmentManager(), bundle.getTag());
                        dialogQueue.remove(bundle);
                        LogUtil.logDebugTagged(TAG, "显示弹窗" + bundle.getTag());
                    } catch (Exception e) {
                        //dialog展示失败了，不能直接remove，这里等dialog重新show，避免抛异常，而丢失弹窗
                    }
                    // The method returns after the first matching bundle even if its show threw,
                    // so at most one dialog is attempted per call.
                    return this;
                }
            }
        }
        return this;
    }

    /**
     * Matches by instance identity and removes only the first matching bundle, then stops.
     */
    public void removeDialog(BaseDialog dialog) {
        if (dialog == null || sDeque.isEmpty()) {
            return;
        }
        DialogPriority[] priorities = DialogPriority.values();

        for (DialogPriority priority : priorities) {
            ArrayDeque<DialogQueueBundle> dialogQueue = sDeque.get(priority.ordinal());
            if ((dialogQueue == null) || dialogQueue.isEmpty()) {
                continue;
            }
            Iterator<DialogQueueBundle> iterator = dialogQueue.iterator();
            while (iterator.hasNext()) {
                DialogQueueBundle bundle = iterator.next();
                if (bundle.getBaseDialog() == dialog) {
                    iterator.remove();
                    LogUtil.logDebugTagged(TAG, "删除指定弹窗" + bundle.getTag());
                    return;
                }
            }
        }
    }

    /**
     * Target of the Runnable posted by the delayed show.
     */
    private void showDeferred(boolean isForce) {
        show(isForce);
    }

}
