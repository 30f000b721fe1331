/*
 * Fetches the user's push settings and caches whether comic update pushes are on. On success the
 * value is stored under "PUSH_CONFIG_COMIC" and an EventRefreshPushConfig is sent so listeners can
 * reread it. On error nothing changes.
 */
package com.sina.anime.control;

import androidx.annotation.NonNull;

import com.sina.anime.bean.user.PushConfigBean;
import com.sina.anime.rxbus.EventRefreshPushConfig;
import com.tortetor.common.utils.SharedPrefs;

import app.api.UserApi;

import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class PushConfigRefreshUtil {

    public static void requestPushConfig() {
        UserApi api = new UserApi(null);
        api.getPushConfig(new ApiSubscriber<PushConfigBean>(null) {
            @Override
            protected void onSuccess(@NonNull PushConfigBean pushConfigBean, CodeMsgBean codeMsgBean) {
                if (pushConfigBean != null) {
                    // Stored before the event is sent, so a listener reacting to the event reads
                    // the new value.
                    SharedPrefs.getInstance().putBoolean("PUSH_CONFIG_COMIC", pushConfigBean.isComicUpdateOpen());
                    new EventRefreshPushConfig().send();
                }
            }

            @Override
            protected void onError(@NonNull ApiException ex) {

            }
        });
    }
}
