/*
 * Base fragment that tracks when its page is really visible for analytics. A page starts when the
 * fragment resumes while its user-visible hint and every ancestor are visible. It stops on pause,
 * or when the hint turns false while resumed, and pageStarted records the current state. Each hint
 * change is pushed to resumed child fragments by re-applying their own hint, so they re-check
 * their ancestors. Rx disposables and the subscriber list are released in onDestroyView.
 */
package com.sina.anime.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

import com.sina.anime.control.ChildModeHelper;
import com.tendcloud.tenddata.TCAgent;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.lock.ModeLockManager;
import com.tortetor.common.lock.statistic.PageLogHelper;

import app.network.rx.ApiSubscriber;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements DisposableHolder, PageLogHelper.PageContext {
    /**
     * Computed during construction, so an overriding getTAG runs before the subclass's own fields
     * are initialized.
     */
    protected String TAG = getTAG();

    /**
     * Cleared and set to null in onDestroyView; code using it afterwards must check for null.
     */
    public List<ApiSubscriber> mSubscriberList = new ArrayList<>();
    public View mRootView;
    private CompositeDisposable mCompositeDisposable;
    private boolean onAttached = false;
    private boolean pageStarted;
    /**
     * Distinguishes a return from onPause from other resumes; cleared at the end of every
     * onResume.
     */
    private boolean hasPaused;

    @Override
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void dispose() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    public String getAttachInfo() {
        // Always returns an empty JSON object, "{}".
        return new JSONObject().toString();
    }

    public String getHasCodeTag() {
        return toString();
    }

    public String getPageName() {
        return getTAG();
    }

    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * fragment是否可见
     */
    public boolean isFragmentVisible() {
        return isResumed() && getUserVisibleHint() && isParentVisible();
    }

    @Override
    public boolean isPageStarted() {
        return pageStarted;
    }

    /**
     * 判断parent是否可见
     */
    public boolean isParentVisible() {
        // A top-level fragment counts as visible. Otherwise each ancestor in turn must be resumed
        // with a true hint, and the recursion assumes every ancestor is a BaseFragment.
        if (getParentFragment() == null) {
            return true;
        }
        boolean parentVisible = (getParentFragment().isResumed() && getParentFragment().getUserVisibleHint());
        if (!parentVisible) {
            return false;
        }
        return ((BaseFragment) getParentFragment()).isParentVisible();
    }

    public boolean isViewDestoried() {
        return getView() == null;
    }

    protected void notifyChildVisibleChange() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment.isResumed()) {
                    // Re-applying the child's own hint re-runs its setUserVisibleHint, which
                    // re-checks this fragment's new visibility; children that are not resumed are
                    // skipped.
                    fragment.setUserVisibleHint(fragment.getUserVisibleHint());
                }
            }
        }
    }

    protected void onAttachToContext(Context context) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!onAttached) {
            onAttached = true;
            onAttachToContext(context);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!onAttached) {
            onAttached = true;
            onAttachToContext(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispose();
        if (mSubscriberList != null) {
            mSubscriberList.clear();
            mSubscriberList = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onAttached = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        hasPaused = true;
        if (pageStarted) {
            stopPageLog();
        }
    }

    public void onTabChanged() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && isParentVisible()) { // getUserVisibleHint 适配ViewPager场景
            // onTabChanged is skipped only when returning from onPause. For example, the first
            // resume calls it, while a pause followed by a resume only restarts the page log.
            if (!hasPaused) {
                onTabChanged();
            }
            startPageLog();
        }
        hasPaused = false;
    }

    /**
     * 可见性变化时开始或结束页面统计，并通知子Fragment
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Not attached yet (a ViewPager may set the hint earlier), so nothing is logged or
        // propagated.
        if (getActivity() == null) {
            return;
        }
        if (isResumed()) {
            if (isVisibleToUser && isParentVisible()) {
                startPageLog();
                onTabChanged();
            } else if (pageStarted) {
                stopPageLog();
            }
            //当前Fragment的可见性发生变化了，通知所有的子Fragment
            notifyChildVisibleChange();
        }
    }

    @CallSuper
    public void startPageLog() {
        // Marked started whether or not shouldPageStatistic() is true, so pause and hint changes
        // still call stopPageLog.
        pageStarted = true;
        if (shouldPageStatistic()) {
            PageLogHelper.logPageStart(this, true);
            PageLogHelper.pageStart(getPageName());
        }
        // TCAgent, the child-mode check and mode-lock timing always run; only the PageLogHelper calls
        // depend on shouldPageStatistic().
        TCAgent.onPageStart(getActivity(), getPageName());
        ChildModeHelper.checkChildOverTime(getActivity());
        ModeLockManager.getInstance().recordStartTime();
    }

    @CallSuper
    public void stopPageLog() {
        pageStarted = false;
        TCAgent.onPageEnd(getActivity(), getPageName());
        if (shouldPageStatistic()) {
            PageLogHelper.logPageEnd(this, true);
            PageLogHelper.pageEnd(getPageName());
        }
        // Pairs with recordStartTime in startPageLog.
        ModeLockManager.getInstance().accumulateElapsed();
    }

    /**
     * Off by default; subclasses opt in to PageLogHelper logging.
     */
    public boolean shouldPageStatistic() {
        return false;
    }
}
