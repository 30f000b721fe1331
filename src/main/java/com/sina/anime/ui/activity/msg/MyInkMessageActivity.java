/*
 * Shows the user's notice messages as a paged list fetched through UserApi and rendered from mData
 * by two item factories. Pull-to-refresh, retry and an EventRefreshMyInkMessage on RxBus reload
 * page 1, while load-more asks for currentPage + 1. A response with rows replaces the list on page
 * 1 and appends on later pages. Each response, success or error, sends an EventMessageDot with a
 * notice count of 0. Tapping a product item saves its image: the URL is kept in downUrl, storage
 * permission is requested below Android Q, and Glide fetches the file on an io thread before it is
 * written to the gallery and a toast reports the result.
 */
package com.sina.anime.ui.activity.msg;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.msg.InkListBean;
import com.sina.anime.bean.msg.InkMssageBean;
import com.sina.anime.rxbus.EventMessageDot;
import com.sina.anime.rxbus.EventRefreshMyInkMessage;
import com.sina.anime.ui.factory.InkMessageItemFactory;
import com.sina.anime.ui.factory.InkMessageProductItemFactory;
import com.sina.anime.ui.listener.OnViewClickListener;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.MD5Utils;
import com.sina.anime.utils.PageNumUtils;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.device.MediaSaver;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import pub.devrel.easypermissions.EasyPermissions;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 我的消息
 */
public class MyInkMessageActivity extends BaseAndroidActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Request code sent to EasyPermissions when dowloadImg asks for the two storage permissions.
     */
    public static final int REQUEST_PERMISSION_CODE = 100;

    @BindView(R.id.recyclerView)
    XRecyclerView xRecyclerView;
    /**
     * The adapter wraps mData itself, so rows change by editing mData and then calling
     * notifyDataSetChanged.
     */
    private AssemblyRecyclerAdapter adapter;
    private ArrayList<InkMssageBean> mData = new ArrayList<>();

    /**
     * Page number last reported by the server, not the one last requested; load-more asks for the
     * next one.
     */
    public int currentPage = 1;
    private int pageTotal = 1;
    private UserApi mService = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyInkMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_messages_ink;
    }

    @Override
    protected void configViews() {
        // Must be set before the first loadData call below, which uses mService.
        mService = new UserApi(this);

        setBaseToolBar("我的消息");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new AssemblyRecyclerAdapter(mData);
        adapter.addItemFactory(new InkMessageItemFactory());
        // The URL is stored in downUrl before the download so onPermissionsGranted can repeat it
        // once the user allows storage access.
        adapter.addItemFactory(new InkMessageProductItemFactory(new OnViewClickListener() {
            @Override
            public void onClickListenser(String s) {
                downUrl = s;
                dowloadImg(s);
            }
        }));

        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(currentPage + 1);
            }
        });

        // The first load starts with mData empty, so loadData shows the loading layout.
        loadData(1);
        initRxBus();
    }

    private void initRxBus() {
        // The subscriber gets every object posted on the bus; onRefreshEvent keeps only refresh
        // events. addDisposable ties the subscription to the activity.
        this.addDisposable(RxBus.getInstance().subscribe(object -> MyInkMessageActivity.this.onRefreshEvent(object)));
    }

    /**
     * 消息列表刷新事件
     */
    private void onRefreshEvent(Object object) throws Exception {
        if (object instanceof EventRefreshMyInkMessage) {
            loadData(1);
        }
    }

    /**
     * Requests one page; the ApiSubscriber callbacks stop the refresh or load-more indicator and
     * then show the list, the empty layout or the failure layout.
     */
    private void loadData(int pageNum) {
        // The full-page loading layout appears only for a first page on an empty list, so a
        // pull-to-refresh over existing rows leaves them visible.
        if (pageNum == 1 && mData.isEmpty()) {
            loadingLayout();
        }

        mService.getNoticeList(pageNum, new ApiSubscriber<InkListBean>(this, mSubscriberList) {
            @Override
            protected void onError(@NonNull ApiException e) {
                new EventMessageDot().setNoticeNum(0).sendRxBus();

                // With no rows the whole page turns into the failure layout, whose retry reloads
                // page 1; with rows they stay and only a toast shows the error.
                if (mData.isEmpty()) {
                    failedLayout(e.getMessage());
                } else {
                    dismissEmpty();
                    ToastHelper.showShort(e.getMessage());
                }

                // Stops whichever XRecyclerView indicator started this request, so it does not
                // keep spinning after a failure.
                if (xRecyclerView.isPullRefresh()) {
                    xRecyclerView.refreshComplete();
                }

                if (xRecyclerView.isLoadingMore()) {
                    xRecyclerView.loadMoreComplete();
                }
            }

            @Override
            protected void onSuccess(@NonNull InkListBean bean, CodeMsgBean codeMsg) {
                new EventMessageDot().setNoticeNum(0).sendRxBus();

                if (xRecyclerView.isPullRefresh()) {
                    xRecyclerView.refreshComplete();
                }

                if (xRecyclerView.isLoadingMore()) {
                    xRecyclerView.loadMoreComplete();
                }

                // A null or empty list leaves mData, currentPage and pageTotal as they were. A
                // page 1 refresh that returns no rows therefore keeps the old rows.
                if (bean != null && bean.inkList != null && bean.inkList.size() > 0) {
                    // The old rows are cleared only once new page 1 rows have arrived, so a failed
                    // refresh keeps them.
                    if (pageNum == 1) {
                        mData.clear();
                    }

                    pageTotal = bean.page_total;
                    currentPage = bean.page_num;
                    // The page numbers from the server decide through PageNumUtils.hasNoMore
                    // whether load-more stays available.
                    xRecyclerView.setNoMore(PageNumUtils.hasNoMore(currentPage, pageTotal));
                    mData.addAll(bean.inkList);
                    adapter.notifyDataSetChanged();
                }

                // This is checked after any merge, so the empty layout appears only when there is
                // nothing to show at all.
                if (mData.isEmpty()) {
                    emptyLayout("还没有消息呢");
                } else {
                    dismissEmpty();
                }
            }
        });
    }

    @Override
    public void onMultiFunction(int resId) {
        super.onMultiFunction(resId);
    }

    @Override
    public void onRetry() {
        // Called from the failure layout, which appears only when no rows are loaded, so reloading
        // from page 1 is enough.
        loadData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 保存图片
     */
    private String downUrl;

    private void dowloadImg(String url) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        // On Android Q and above the save runs without checking these permissions.
        if (EasyPermissions.hasPermissions(this, perms) || AppUtils.isAboveAndroidQ()) {
            // Permission granted or not needed on Android Q and above
            doDownload(url);
        } else {
            // Ask for storage permissions
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.download_need_permission),
                    REQUEST_PERMISSION_CODE, perms);
        }
    }

    /**
     * Blocks on Glide's get(), so it must run off the main thread, as doDownload arranges.
     * Integer.MIN_VALUE for both sides is Glide's value for the original size.
     */
    private void saveImage(String url, ObservableEmitter<String> emitter) throws Exception {
        File file = Glide.with(MyInkMessageActivity.this).asFile().load(url)
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        // A missing or unreadable cache file is reported as an error, and the observer shows the
        // failure toast.
        if (file == null || !file.exists() || !file.canRead()) {
            emitter.onError(new Throwable());
        } else {
            try {
                // The name is the MD5 of the URL, so saving the same URL again gives the same
                // name. A failed gallery write is reported as an error.
                MediaSaver.saveImageFromPath(WeiBoAnimeApplication.gContext, file.getAbsolutePath(),
                        MD5Utils.md5Encrypt(url), "image/jpeg", "");
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
                // The return skips onNext, so a failed gallery write shows only the failure toast.
                return;
            }
        }

        // On success the emitted value is an empty string, which the observer only logs before
        // showing the success toast.
        emitter.onNext("");
        emitter.onComplete();
    }

    private void doDownload(String url) {
        LogUtil.logErrorTagged(TAG, "doDownload " + url);
        // saveImage runs on an io thread and results come back on the main thread so the toasts
        // can be shown. The subscription is not stored.
        Observable.<String>create(emitter -> saveImage(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String path) {
                        LogUtil.logErrorTagged(TAG, "onNext " + path);
                        ToastHelper.showShort(getResources().getString(R.string.text_save_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.logErrorTagged(TAG, "onError " + e.getMessage());
                        ToastHelper.showShort(getResources().getString(R.string.text_save_failed));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onBasePermissionsDenied() {
        super.onBasePermissionsDenied();

        // A denied request shows the same permission message that was used when asking.
        ToastHelper.showShortResource(R.string.download_need_permission);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Repeats the save for the URL tapped last; this time the permission check in dowloadImg
        // passes.
        dowloadImg(downUrl);
    }

    @Override
    public void startPageLog() {
        super.startPageLog();
    }

    @Override
    public void stopPageLog() {
        super.stopPageLog();
    }
}
