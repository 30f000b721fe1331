/*
 * Leaves the ad lifecycle callbacks to subclasses and itself implements the server-side reward
 * step. When a reward is requested, it asks the server to unlock chapter_id. A failure is reported
 * to the callback as one of two error types, depending on whether the server raised it. A success
 * is reported as a reward carrying an end time in milliseconds.
 */
package com.sina.anime.control.cpm.reward;

import androidx.annotation.NonNull;

import com.tortetor.ad.error.AdError;
import com.tortetor.ad.listener.RewardAdListener;
import com.tortetor.ad.enumeration.AdErrorType;
import com.tortetor.ad.reward.RewardCallback;
import com.tortetor.common.bean.app.ObjectBean;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public abstract class ComicCpmRewardListener implements RewardAdListener {

    /**
     * Sent to unlockChapter when requestServiceReward runs. The field is public, so a value
     * changed before that call is the one sent.
     */
    public String chapter_id;

    public ComicCpmRewardListener(String chapter_id){
        this.chapter_id = chapter_id;
    }

    @Override
    public abstract void onAdShow();

    @Override
    public abstract void onAdRewardVerify(Object adObject, String adRewardInfo);

    @Override
    public abstract void onAdRewardVerify(Object adObject, long adRewardTime);

    @Override
    public abstract void onAdClose(Object adObject);

    @Override
    public abstract void onAdClicked();

    @Override
    public abstract void onAdError(Object adObject, AdError adError);

    @Override
    public void requestServiceReward(final Object adObject, final RewardCallback listener) {
        new ComicApi(null).unlockChapter(chapter_id, new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                if (listener != null){
                    // Server-side failures map to AD_ADV_CALLBACK_SERVER_ERROR and all other
                    // failures map to AD_ADV_CALLBACK; in both cases the exception's code and
                    // message pass through unchanged.
                    if (e.isServerError()){
                        listener.onError(AdErrorType.AD_ADV_CALLBACK_SERVER_ERROR, e.code, e.getMessage());
                    } else {
                        listener.onError(AdErrorType.AD_ADV_CALLBACK, e.code, e.getMessage());
                    }
                }
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean comicApiObjectBean, CodeMsgBean codeMsgBean) {
                if (listener != null){
                    long endTime = 0;
                    // endTime stays 0 when the bean is null or its payload is not a JSONObject,
                    // and optLong also gives 0 for a missing end_time. In all these cases
                    // onReward(0) is still called.
                    if (comicApiObjectBean != null && (comicApiObjectBean.mObject instanceof JSONObject)){
                        // The value is multiplied by 1000, so end_time 1700000000 becomes
                        // 1700000000000.
                        endTime = ((JSONObject) comicApiObjectBean.mObject).optLong("end_time") * 1000;
                    }
                    listener.onReward(endTime);
                }
            }
        });
    }
}
