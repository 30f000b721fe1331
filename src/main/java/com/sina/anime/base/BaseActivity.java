package com.sina.anime.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.control.ChildModeHelper;
import com.sina.anime.rxbus.EventAppResume;
import com.tendcloud.tenddata.TCAgent;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.lock.ModeLockManager;
import com.tortetor.common.lock.OverlayWindowHelper;
import com.tortetor.common.lock.statistic.PageLogHelper;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

import app.network.rx.ApiSubscriber;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of every activity: holds the page's subscriptions until it is destroyed, logs the page
 * while it is resumed, shows the night mask, reports the app's return to the foreground and
 * routes runtime-permission results to EasyPermissions.
 */
public abstract class BaseActivity extends AppCompatActivity implements DisposableHolder,
        PageLogHelper.PageContext, EasyPermissions.PermissionCallbacks {
    /** Started activities of the process; 0 means the app is in the background. */
    private static int sStartedCount;
    private static boolean sWentToBackground;

    /**
     * Set during construction through an overridable method, so an override runs before the
     * subclass's own fields are set.
     */
    protected String TAG = getTAG();
    protected Context mContext;
    public View mRootView;
    public List<ApiSubscriber> mSubscriberList = new ArrayList<>();
    /** Set once activityFinished() has run; setting it beforehand skips that call. */
    protected boolean activityFinished;
    private CompositeDisposable mCompositeDisposable;
    private boolean pageStarted;
    private View mNightMaskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sStartedCount++ == 0 && sWentToBackground) {
            sWentToBackground = false;
            onAppOnForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        checkNight();
        startPageLog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (pageStarted) {
            stopPageLog();
        }
        if (isFinishing()) {
            callActivityFinished();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--sStartedCount == 0) {
            sWentToBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            callActivityFinished();
        }
        OverlayWindowHelper.removeOverlayView(getWindowManager(), mNightMaskView);
        mNightMaskView = null;
        dispose();
        mSubscriberList.clear();
        super.onDestroy();
    }

    private void callActivityFinished() {
        if (!activityFinished) {
            activityFinished = true;
            activityFinished();
        }
    }

    /**
     * Runs once when the activity finishes (at the pause before finishing, at the latest at
     * destroy), unless activityFinished was set before. Pages release or report here what ends
     * with them.
     */
    protected void activityFinished() {
    }

    private void dispose() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public String getTAG() {
        return getClass().getSimpleName();
    }

    /**
     * Tag of the requests and events that belong to this page.
     */
    public String getRequestScope() {
        return getTAG();
    }

    @Override
    public String getPageName() {
        return getTAG();
    }

    @Override
    public String getAttachInfo() {
        return new JSONObject().toString();
    }

    public boolean isViewDestoried() {
        return isDestroyed();
    }

    @Override
    public boolean isPageStarted() {
        return pageStarted;
    }

    /**
     * Off by default; subclasses opt in to PageLogHelper logging.
     */
    public boolean shouldPageStatistic() {
        return false;
    }

    @CallSuper
    public void startPageLog() {
        pageStarted = true;
        if (shouldPageStatistic()) {
            PageLogHelper.logPageStart(this, true);
            PageLogHelper.pageStart(getPageName());
        }
        TCAgent.onPageStart(this, getPageName());
        ChildModeHelper.checkChildOverTime(this);
        ModeLockManager.getInstance().recordStartTime();
    }

    @CallSuper
    public void stopPageLog() {
        pageStarted = false;
        TCAgent.onPageEnd(this, getPageName());
        if (shouldPageStatistic()) {
            PageLogHelper.logPageEnd(this, true);
            PageLogHelper.pageEnd(getPageName());
        }
        ModeLockManager.getInstance().accumulateElapsed();
    }

    /**
     * Called on the activity that starts first after the app was in the background.
     */
    protected void onAppOnForeground() {
        if (isSendAppResumeEvent()) {
            RxBus.post(new EventAppResume());
        }
    }

    public boolean isSendAppResumeEvent() {
        return true;
    }

    /**
     * Shows the dark mask over this page while night mode ("isnight") is on, removes it when off.
     */
    public void checkNight() {
        boolean isNight = SharedPrefs.getInstance().getBoolean("isnight");
        if (isNight && mNightMaskView == null) {
            mNightMaskView = new View(this);
            mNightMaskView.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
            OverlayWindowHelper.addOverlayView(getWindowManager(), mNightMaskView);
        } else if (!isNight && mNightMaskView != null) {
            OverlayWindowHelper.removeOverlayView(getWindowManager(), mNightMaskView);
            mNightMaskView = null;
        }
    }

    /**
     * Switches night mode off for the app and updates this page.
     */
    public void day() {
        SharedPrefs.getInstance().putBoolean("isnight", false);
        checkNight();
    }

    /**
     * Switches night mode on for the app and updates this page.
     */
    public void night() {
        SharedPrefs.getInstance().putBoolean("isnight", true);
        checkNight();
    }

    /**
     * darkIcons: dark status-bar icons, for a light bar background.
     */
    protected void setStatusBar(boolean darkIcons) {
        View decorView = getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(darkIcons ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Pages that request permissions act on the grant here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        onBasePermissionsDenied();
    }

    /**
     * Pages tell the user here what the denied permission was needed for.
     */
    protected void onBasePermissionsDenied() {
    }
}
