/*
 * Base screen that wires a layout, its optional views and shared loading and empty-state helpers
 * into every subclass. onCreate inflates getLayoutId() unless a root view is already set, makes it
 * the content view, and binds the annotated fields through ButterKnife before initConfigs runs
 * initResAndListener, attaches the retry listener and finally calls configViews. Every bound view
 * may be missing from a layout, so each helper checks for null and otherwise does nothing. Two
 * loading dialogs are created lazily and are cancelled in onDestroy, along with unbinding the
 * views. getResources forces the font scale back to the default, whatever the system setting.
 */
package com.sina.anime.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sina.anime.R;
import com.sina.anime.control.topic.TopicMediaControl;
import com.sina.anime.view.EmptyLayoutView;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.view.NotchToolbar;

import sources.retrofit2.exception.ApiException;

/**
 * Implements the retry callback so the bound EmptyLayoutView can report its retry action to
 * onRetry.
 */
public abstract class BaseAndroidActivity extends BaseActivity implements
        EmptyLayoutView.OnReTryListener {

    /**
     * Each bound view is optional: a layout without the id leaves the field null instead of
     * failing the bind, and the fields become null again after unbind.
     */
    @BindView(R.id.toolbar)
    @Nullable public NotchToolbar mToolbar;
    @BindView(R.id.toolbarTitle)
    @Nullable protected TextView mToolbarTitle;
    @BindView(R.id.toolbarMenuTxt)
    @Nullable protected TextView mToolbarMenuTxt;
    @BindView(R.id.toolbarMenuImg)
    @Nullable protected ImageView mToolbarMenuImg;
    @BindView(R.id.toolbarMenuClose)
    @Nullable protected ImageView mToolbarMenuClose;
    @BindView(R.id.emptyLayout)
    @Nullable
    protected EmptyLayoutView mEmptyLayoutView;
    /**
     * Stays null until showLoading first runs, and is then reused for the rest of the activity's
     * life.
     */
    public Dialog loadingDialog;
    private Dialog loadingCircleDialog;
    private Unbinder mUnBinder;
    private boolean isAddTitleHeader = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates when mRootView is still null after super.onCreate, so a root view set
        // before this point is used instead of getLayoutId().
        if (mRootView == null) {
            mRootView = LayoutInflater.from(this).inflate(
                    getLayoutId(), null, false);
        }
        setContentView(mRootView);
        // Must follow setContentView, because binding an activity searches its window's decor view
        // for the ids.
        mUnBinder = ButterKnife.bind(this);
        // Runs only after binding, so initResAndListener and configViews can already use the bound
        // fields.
        initConfigs();
    }

    protected void initConfigs() {
        initResAndListener();

        if (mEmptyLayoutView != null){
            mEmptyLayoutView.setOnReTryListener(this);
        }

        configViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every subclass stops the shared TopicMediaControl instance on each pause; an override of
        // onPause that skips super loses this.
        TopicMediaControl.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnBinder is null if onCreate never reached the bind; unbinding sets every bound view
        // field back to null.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // Each dialog exists only if its show method was called at least once.
        if (loadingDialog != null){
            loadingDialog.cancel();
        }
        if (loadingCircleDialog != null){
            loadingCircleDialog.cancel();
        }
    }

    /**
     * The layout resource inflated once in onCreate when no root view was set.
     */
    protected abstract int getLayoutId();

    /**
     * Called last in initConfigs, after binding and after the retry listener is attached.
     */
    protected abstract void configViews();

    /**
     * Empty hook, called first in initConfigs, before configViews.
     */
    protected void initResAndListener(){}

    /**
     * 设置返回的icon
     */
    protected void setNavigationIcon(@DrawableRes int icon) {
        // Does nothing on layouts without a toolbar.
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(icon);
        }
    }

    /**
     * 设置标题并开启返回键
     *
     * @param title 标题
     */
    protected void setBaseToolBar(String title) {
        // Shows the back arrow and hides both right-side menu views, since a null text and a 0
        // image each map to GONE.
        setBaseToolBar(title, null, 0, true);
    }

    protected void setBaseToolBar(String title, @DrawableRes int rightMenuImg) {
        // For example, setBaseToolBar("Title", someIcon) shows the menu image and hides the menu
        // text.
        setBaseToolBar(title, null, rightMenuImg, true);
    }
    /**
     * 设置标题表头
     *
     * @param title 标题
     */
    public void setHeaderTitleText(String title) {
        // Looks the view up by id on each call rather than through a bound field, and does nothing
        // when it is absent.
        TextView tv_title = findViewById(R.id.tv_header_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * 设置右边的标题
     *
     * @param title               标题
     * @param rightTitle          右边的标题
     */
    protected void setBaseToolBar(String title, String rightTitle, @DrawableRes int rightMenuImg, boolean isShowHomeAsUp) {
        // Without a toolbar nothing is set, not even the support action bar.
        if (mToolbar == null) {
            return;
        }
        // Blanks the toolbar's own title so only the separate mToolbarTitle view shows text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isShowHomeAsUp);
        }
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }

        if (mToolbarMenuTxt != null) {
            // Null and "" both hide the menu text.
            if (!TextUtils.isEmpty(rightTitle)) {
                mToolbarMenuTxt.setVisibility(View.VISIBLE);
                mToolbarMenuTxt.setText(rightTitle);
            } else {
                mToolbarMenuTxt.setVisibility(View.GONE);
            }
        }

        if (mToolbarMenuImg != null) {
            // A resource id of 0 means no image and hides the view; any other id is shown.
            if (rightMenuImg != 0) {
                mToolbarMenuImg.setVisibility(View.VISIBLE);
                mToolbarMenuImg.setImageResource(rightMenuImg);
            } else {
                mToolbarMenuImg.setVisibility(View.GONE);
            }
        }

        // Visibility changes above alter how the toolbar's children measure, so a new layout pass
        // is requested.
        mToolbar.requestLayout();
    }

    protected void setBaseToolBar(String title, String rightTitle) {
        setBaseToolBar(title, rightTitle, 0, true);
    }

    public void changeTitleVisible(boolean isShowTitle) {
        // Looks the title up by id rather than through mToolbarTitle, and does nothing when the
        // layout has none.
        TextView tvTitle = findViewById(R.id.toolbarTitle);
        if (tvTitle == null) {
            return;
        }
        tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
    }

    /**
     * Both deprecated methods have empty bodies; calling them has no effect.
     */
    @Deprecated
    public void addRecyclerTitleListener(XRecyclerView list) {
    }


    @Deprecated
    public void addRecyclerHeader(XRecyclerView recyclerView, String title) {
    }

    @Override
    public void onMultiFunction(int multiFunction) {
    }

    @Override
    public boolean shouldPageStatistic() {
        // Returns true for every subclass that does not override it.
        return true;
    }

    @Override
    public void onRetry() {
        // Only switches the empty layout into its loading state; no data is requested here, so a
        // subclass that reloads does so in its own override.
        loadingLayout();
    }

    protected void emptyLayout() {
        // A null literal cannot be an int, so this resolves to the CharSequence overload.
        emptyLayout(null);
    }

    protected void emptyLayout(int iconRes) {
        if (mEmptyLayoutView != null) {
            // Shows the icon with no text.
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

    protected void dismissEmpty() {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.dismissEmpty();
        }
    }

    protected void loadingLayout(@LayoutRes int loadingLayoutId) {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.loadingLayout(loadingLayoutId);
        }
    }

    protected void loadingLayout() {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.loadingLayout();
        }
    }


    protected void failedLayout(CharSequence failedText) {
        if (mEmptyLayoutView != null) {
            // The failed state shows its button by default; the three-argument overload can hide
            // it.
            mEmptyLayoutView.failedLayout(failedText, true);
        }
    }

    protected void failedLayout(ApiException apiException) {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.failedLayout(apiException, true);
        }
    }

    protected void failedLayout(CharSequence failedText, boolean showButton) {
        if (mEmptyLayoutView != null) {
            mEmptyLayoutView.failedLayout(failedText, showButton);
        }
    }

    /**
     * A null array, an empty array and null entries are all skipped, so callers can pass views
     * that a layout may lack.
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
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void invisible(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public View getTitleHeaderView(String title) {
        // Inflates a new header on each call with no parent, so the XML root's layout params are
        // dropped and the container it is added to supplies them.
        View mTitleHeaderView = LayoutInflater.from(this).inflate(R.layout.view_list_common_title_header, null);
        TextView tv_title = mTitleHeaderView.findViewById(R.id.tv_header_title);
        // The header layout must contain tv_header_title, otherwise this line throws a
        // NullPointerException.
        tv_title.setText(title);
        return mTitleHeaderView;
    }

    protected void fixToolbarTitle() {
        if (mToolbarTitle != null) {
            ViewGroup.LayoutParams lp = mToolbarTitle.getLayoutParams();
            // Applies only when the title is a direct child of a Toolbar; the right margin becomes
            // the action bar size plus the navigation inset, e.g. 144px + 48px = 192px, with the
            // width stretched to fill.
            if (lp instanceof androidx.appcompat.widget.Toolbar.LayoutParams) {
                ((androidx.appcompat.widget.Toolbar.LayoutParams) lp).rightMargin = getResources().getDimensionPixelOffset(R.dimen.actionBarSize) +
                        getResources().getDimensionPixelOffset(R.dimen.contentInsetStartWithNavigation);
                // The existing params object is changed in place, so the new size shows once the
                // toolbar next lays out.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

        }
    }

    /**
     * 使用指定的 toolbar 作为 ActionBar
     */
    protected void setBaseToolBar(Toolbar mToolbar, boolean isShowHomeAsUp) {
        // Unlike the title overloads this has no null check, so the caller must pass a toolbar;
        // the bound toolbar fields are left unchanged.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isShowHomeAsUp);
        }
    }


    public void showCircleLoading(){
        // Created once and reused; non-cancelable, so the back key does not close it, and only
        // dismissCircleLoading or onDestroy removes it.
        if (loadingCircleDialog == null){
            loadingCircleDialog = LoadingDialog.createLoadingDialog(this);
            loadingCircleDialog.setCancelable(false);
        }
        // Repeated calls while it is visible do not show it again.
        if (!loadingCircleDialog.isShowing()){
            loadingCircleDialog.show();
        }
    }

    public void showLoading(){
        if (loadingDialog == null){
            // Built by a different factory than the circle dialog; the two dialogs are shown and
            // dismissed independently.
            loadingDialog = LoadingDialog.createDefaultLoadingDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing if showLoading was never called or the dialog is already hidden.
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
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources only for its side effect of resetting a non-default font scale before
        // the superclass handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // For any scale other than 1, e.g. 1.3, the whole configuration is replaced by a default
        // one, so fontScale reads 1 afterwards and scaled text renders at its default size.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
