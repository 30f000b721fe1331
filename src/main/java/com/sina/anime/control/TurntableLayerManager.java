/*
 * Loads one turntable promotion from the welfare API into the static recommendBean, then either
 * preloads its image or shows it as an AdsImageDialog through the dialog queue. request always
 * clears the cached bean before fetching. showDialog uses the cached bean when present and
 * otherwise calls request(false), which shows the dialog itself once a reply parses.
 */
package com.sina.anime.control;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.control.dialog.DialogPriority;
import com.sina.anime.control.dialog.DialogQueueBundle;
import com.sina.anime.control.main.MainDialogFlag;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.dialog.AdsImageDialog;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.utils.NetworkUtils2;

import image.loader.FileTarget;

import net.rentarex.WelfareRequest;

import app.network.rx.ApiSubscriber;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class TurntableLayerManager {

    /**
     * Set only from a reply whose link_url and image_url are both non-empty, and null otherwise.
     */
    public static RecommendBean recommendBean;
    /**
     * Turns true on any successful reply, even when the payload fails to parse or lacks a link or
     * image, and is not reset in this class.
     */
    public static boolean requestSuccess;

    public static void clearRecommendBean() {
        recommendBean = null;
    }

    public static void request(final boolean preload) {


        clearRecommendBean();

        // While MainActivity exists the request waits for the recommend fragment; without it the
        // request proceeds.
        if (AppManager.getAppManager().hasMainActivity()) {
            if (!MainDialogFlag.isRecommendFragmentLoaded()) {
                return;
            }
        }

        if (!NetworkUtils2.isNetworkConnected()) {
            return;
        }
        WelfareRequest welfareRequest = new WelfareRequest(null);
        welfareRequest.getTurntableLayer(new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException exception) {

            }

            @Override
            protected void onSuccess(@NonNull ObjectBean dataBean, CodeMsgBean baseMsgBean) {
                requestSuccess = true;
                try {
                    // getJSONObject and getString throw on a missing key, and the catch below
                    // swallows this, leaving recommendBean null.
                    JSONObject recommendJson = ((JSONObject) dataBean.mObject).getJSONObject("jisu_turntable_layer");
                    if (!TextUtils.isEmpty(recommendJson.getString("link_url"))
                            && !TextUtils.isEmpty(recommendJson.getString("image_url"))) {

                        recommendBean = new RecommendBean().parse(recommendJson,
                                ((JSONObject)dataBean.mObject).optString("site_image"),
                                ((JSONObject)dataBean.mObject).optString("site_cover"));
                        // With preload the image is loaded into a target that ignores it, and the
                        // dialog is left for a later showDialog call.
                        if (preload) {
                            AdsImageDialog.loadImage(recommendBean, new FileTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                }
                            });
                        } else {
                            showDialog();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * With no cached bean this starts a new request, which returns here only after a bean parses,
     * so an empty or failed reply ends without a dialog.
     */
    public static void showDialog() {
        if (recommendBean != null) {
            DialogQueueBundle dialogQueueBundle = new DialogQueueBundle();
            dialogQueueBundle.setPriority(DialogPriority.HIGH);
            dialogQueueBundle.setIncludeActivity(MainActivity.class.getSimpleName());
            // Show-only-one keyed by the tag for type 2, with high priority and restricted to
            // MainActivity.
            dialogQueueBundle.setShowOnlyOne(true, AdsImageDialog.getCustomTAG(2));
            AdsImageDialog.show(recommendBean, dialogQueueBundle, 2);
        } else {
            request(false);
        }

    }
}
