/*
 * Base fragment that inflates getLayoutId(), binds its optional empty-state view and offers the
 * same empty, loading and failed-state and dialog helpers as the activity base. onCreateView binds
 * against the inflated root, attaches the retry listener, then calls onAfterBindView and
 * configViews in that order. Lazy loading hangs on isFirstVisible: onFirstLoadFragment clears it
 * and is triggered either during view creation, when the fragment is already visible, or later
 * from startPageLog while a view exists. onDestroyView unbinds, drops the root and sets the flag
 * back to true, so a recreated view loads again.
 */
package com.sina.anime.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.anime.R;
import com.sina.anime.view.EmptyLayoutView;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.device.LoadingDialog;

import sources.retrofit2.exception.ApiException;

/**
 * @Description 对fragment的扩展
 */
public abstract class BaseAndroidFragment extends BaseFragment implements
        EmptyLayoutView.OnReTryListener {
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view.
     */
    protected Unbinder mUnbinder;
    @BindView(R.id.emptyLayout)
    @Nullable
    protected EmptyLayoutView mEmptyLayoutView;
    private Dialog loadingDialog;
    private Dialog loadingCircleDialog;
    private String updateTime;
    /**
     * True until onFirstLoadFragment runs; onDestroyView sets it back to true.
     */
    public boolean isFirstVisible = true;
    private boolean isAddTitleHeader = false;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here because the fragment's container attaches the returned view itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Binds against the root view, since a fragment has no window of its own to search.
        mUnbinder = ButterKnife.bind(this, mRootView);
        initConfigs();
        // Runs after the retry listener is attached and before configViews.
        onAfterBindView();
        configViews();
        // Fires only for lazy fragments that are already visible and not yet loaded; an override
        // of onFirstLoadFragment that skips super leaves the flag true, so startPageLog will call
        // it again.
        if (isLazyLoadFragment() && isFragmentVisible() && isFirstVisible) {
            onFirstLoadFragment();
        }
        return mRootView;
    }

    protected void onAfterBindView(){

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initConfigs() {
        if (mEmptyLayoutView != null){
            mEmptyLayoutView.setOnReTryListener(this);
        }
    }


    /**
     * 获取资源布局
     */
    protected abstract int getLayoutId();

    protected abstract void configViews();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // With no root view, startPageLog cannot trigger a first load until onCreateView runs
        // again.
        mRootView = null;
        isFirstVisible = true;
    }

    public void pullRefreshList() {}

    @Override
    public void onMultiFunction(int multiFunction) {
    }


    @Override
    public void onRetry() {
        // Only shows the loading state; any reload belongs to a subclass override.
        loadinglayout();
    }

    protected void emptyLayout() {
        // A null literal cannot be an int, so this resolves to the CharSequence overload.
        emptyLayout(null);
    }

    protected void emptyLayout(int iconRes) {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.emptyLayout(iconRes, null);
        }
    }

    protected void emptyLayout(CharSequence emptyText) {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.emptyLayout(emptyText);
        }
    }

    protected void emptyLayout(int iconRes, CharSequence emptyText) {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.emptyLayout(iconRes, emptyText);
        }
    }

    protected void emptyLayout(int iconRes, CharSequence emptyText, CharSequence subText) {
        if (mEmptyLayoutView != null) {
            // Forwards subText after a 0 in the argument between it and emptyText.
            mEmptyLayoutView.emptyLayout(iconRes, emptyText, 0, subText);
        }
    }


    protected void dismissEmpty() {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.dismissEmpty();
        }
    }

    protected void loadinglayout(@LayoutRes int loadingLayoutId) {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.loadingLayout(loadingLayoutId);
        }
    }

    protected void loadinglayout() {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.loadingLayout();
        }
    }

    protected void failedLayout(CharSequence failedText) {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.failedLayout(failedText, true);
        }
    }

    protected void failedLayout(ApiException apiException) {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.failedLayout(apiException, true);
        }
    }

    /**
     * A null array, an empty array and null entries are all skipped.
     */
    protected void gone(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void visible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null){
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void invisible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null){
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public boolean isLazyLoadFragment(){
        // False by default, so the first-load hook never fires unless a subclass returns true.
        return false;
    }


    public void onFirstLoadFragment(){
        isFirstVisible = false;
    }

    @Deprecated
    public void addRecyclerHeader(XRecyclerView list, String headerTitle) {
    }

    public View getTitleHeaderView(String title) {
        // Needs an attached activity, and the header layout must contain tv_header_title,
        // otherwise this throws.
        View mTitleHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_list_common_title_header, null);
        TextView tv_title = mTitleHeaderView.findViewById(R.id.tv_header_title);
        tv_title.setText(title);
        return mTitleHeaderView;
    }

    @Deprecated
    public void addRecyclerTitleListener(XRecyclerView list) {
    }


    public void setUpdateTime() {
        // Whole seconds since the epoch as text, e.g. 12345678 ms gives "12345".
        updateTime = String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getUpdateTime() {
        // Null until setUpdateTime is first called.
        return updateTime;
    }


    public void showCircleLoading(){
        if (loadingCircleDialog == null){
            // Created from the host activity, so it must be called while the fragment is attached.
            loadingCircleDialog = LoadingDialog.createLoadingDialog(getActivity());
            loadingCircleDialog.setCancelable(false);
        }
        if (!loadingCircleDialog.isShowing()){
            loadingCircleDialog.show();
        }
    }


    public void showLoading(){
        if (loadingDialog == null){
            loadingDialog = LoadingDialog.createDefaultLoadingDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissCircleLoading(){
        if (loadingCircleDialog != null && loadingCircleDialog.isShowing()) {
            loadingCircleDialog.dismiss();
        }
    }

    @Override
    public void startPageLog() {
        // Gives lazy fragments a first load when page logging starts, but only once per view and
        // only while a view exists, before the superclass logging runs.
        if (isLazyLoadFragment() && isFirstVisible && mRootView != null){
            onFirstLoadFragment();
        }
        super.startPageLog();
    }
}
