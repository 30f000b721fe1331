/*
 * Turns RxJava results of ParserBean into calls to the abstract onSuccess and onError, dropping
 * results once the host Activity is finishing. Any error is first made into an ApiException, and a
 * cookie-expiry error triggers a logout. When several subscribers share one list, onStart appends
 * each, and only the last one in the list delivers; an earlier one removes itself without a
 * callback.
 */
package app.network.rx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.anime.utils.AppUtils;
import com.tortetor.common.R;
import com.tortetor.common.lock.LogoutHelper;
import com.tortetor.common.utils.AppHolder;

import java.util.List;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.bean.customparser.Parser;
import sources.retrofit2.bean.customparser.ParserBean;
import sources.retrofit2.cookie.CookieManager;
import sources.retrofit2.exception.ApiException;

/**
 * 简单封装网络解析Subscriber
 */
public abstract class ApiSubscriber<T extends Parser> extends io.reactivex.subscribers.DisposableSubscriber<ParserBean<T>> {
    protected Context context;
    private List<ApiSubscriber> mSubscriberList;
    /**
     * Captured in onStart so that a logout on cookie expiry knows whether the request began
     * without a login.
     */
    public boolean isGuestUser;

    public ApiSubscriber() {
    }

    public ApiSubscriber(Context context) {
        this(context, null);
    }

    public ApiSubscriber(Context context, List<ApiSubscriber> subscribers) {
        this.context = context;
        mSubscriberList = subscribers;
    }

    private boolean checkActivityViewDestory() {
        Activity activity = AppUtils.getActivity(context);
        // Results are skipped only when an Activity is found and is finishing; without an Activity
        // they are delivered.
        return activity != null && activity.isFinishing();
    }

    protected void handleCookieExprie(ApiException e) {
        if (e.isCookieExpire()) {
            // An empty message is replaced by a string resource before the logout.
            if (TextUtils.isEmpty(e.getMessage())) {
                e.setMsg(AppHolder.getInstance().getApplication().getString(R.g.e));
            }
            LogoutHelper.logoutViaLoginHelper(isGuestUser);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable t) {
        if (checkActivityViewDestory()) return;

        ApiException apiException;
        if (t instanceof ApiException) {
            apiException = (ApiException) t;
        } else {
            // Errors that are not ApiException are wrapped so that subclasses see only
            // ApiException.
            apiException = new ApiException(t, 5, -103, R.g.a);
        }

        //当apiexception是过期时，需要进行退出动作
        handleCookieExprie(apiException);

        //如果有下一个subcribe,放弃本次结果直接等待下一次结果
        if (mSubscriberList == null
                || mSubscriberList.indexOf(this) >= mSubscriberList.size() - 1) {
            // Example: list [A, B, C]; if B fails, its index 1 is below 2, so B only removes
            // itself, while C is last and clears A and B before it delivers.
            removeEarlierSubscribers();
            // The static type ApiException selects the abstract overload, not this method.
            onError(apiException);
        } else {
            mSubscriberList.remove(this);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSubscriberList != null) {
            mSubscriberList.add(this);
        }

        isGuestUser = !CookieManager.getInstance().isLoggedIn();
    }

    @Override
    public void onNext(ParserBean<T> parserBean) {
        if (checkActivityViewDestory()) return;
        //如果有下一个subcribe,放弃本次结果直接等待下一次结果
        if (mSubscriberList != null
                && mSubscriberList.indexOf(this) < mSubscriberList.size() - 1) {
            // A subscriber that is not in a non-empty list has index -1, so it takes this branch
            // and its result is dropped.
            mSubscriberList.remove(this);
        } else {
            removeEarlierSubscribers();
            onSuccess(parserBean.mData, parserBean.mCodeMsgBean);
        }
    }

    private void removeEarlierSubscribers() {
        if (mSubscriberList != null && mSubscriberList.contains(this)) {
            // Clearing the sub-list view removes every entry before this one from the shared list.
            mSubscriberList.subList(0, mSubscriberList.indexOf(this)).clear();
        }
    }

    protected abstract void onSuccess(@NonNull T data, CodeMsgBean codeMsgBean);

    protected abstract void onError(@NonNull ApiException errorBean);

}
