/*
 * Shows a VIP recall offer built from a FissionDetailBean passed in the fragment arguments.
 * configView reads the bean, loads its share code cover image and shows either an expired message
 * or the hours left until vip_end_time. The close button marks the dialog cancelled and stops the
 * next dialog from showing. The renew button opens the bean's share link in a web page. Both
 * buttons dismiss and upload a click event tagged with whether the user is SVIP at that moment.
 */
package com.sina.anime.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.svip.FissionDetailBean;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.WebViewActivity;
import com.tortetor.common.bean.statistic.PointLogBuilder;

import image.loader.ImageLoader;

/**
 * VIP召回计划
 */
public class VipRecallPlanDialog extends BaseDialog {

    /**
     * Set to true only by the close button, so callers can tell a close from a renew once the
     * dialog is gone.
     */
    public boolean isCancel = false;

    private FissionDetailBean fissionDetailBean;

    public VipRecallPlanDialog() {

    }

    private void onCloseClicked(View view) {
        isCancel = true;
        // Turned off before dismiss so the flag is already set when the dismissal runs.
        super.setShowNextDialogOnDismiss(false);
        dismiss();
        new PointLogBuilder("11002001")
                .setKeys("type", "action", "times")
                .setValues(LoginHelper.isSvip() ? "过期前" : "过期后", "关闭", "1")
                .upload();
    }

    private void onRenewClicked(View view) {
        // Uses the bean that configView stored from the arguments.
        WebViewActivity.launch(AppManager.getAppManager().currentActivity(), fissionDetailBean.share_link);
        dismiss();
        new PointLogBuilder("11002001")
                .setKeys("type", "action", "times")
                .setValues(LoginHelper.isSvip() ? "过期前" : "过期后", "打开", "1")
                .upload();
    }

    public static VipRecallPlanDialog newInstance(FissionDetailBean bean) {
        Bundle args = new Bundle();
        // Stored under "fissionDetail", the key configView reads it back from.
        args.putSerializable("fissionDetail", bean);
        VipRecallPlanDialog fragment = new VipRecallPlanDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip_recall_plan;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    private void setupButton(View view) {
        view.findViewById(R.id.closeBtn).setOnClickListener(this::onCloseClicked);
        view.findViewById(R.id.renewBtn).setOnClickListener(this::onRenewClicked);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void configView(View view) {
        setupButton(view);

        // Outside taps and the back key are both disabled, which leaves the two buttons to close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelableKeycodeBack(false);

        if (getArguments() != null) {
            fissionDetailBean = (FissionDetailBean) getArguments().getSerializable("fissionDetail");

            // 二维码
            ImageView img = view.findViewById(R.id.img);
            ImageLoader.loadImage(getContext(), fissionDetailBean.share_code_cover, 0, img);

            // 到期时间
            TextView time = view.findViewById(R.id.time);
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            long stayTime = fissionDetailBean.vip_end_time - fissionDetailBean.current_time;
            // Zero or negative time left counts as expired: the text says the membership has
            // expired, the time view's padding is cleared and the second line is hidden.
            if (stayTime <= 0L) {
                tv1.setText("您的会员已");
                time.setText("过期啦！");
                time.setPadding(0, 0, 0, 0);
                tv2.setVisibility(View.GONE);
            } else {
                // The difference is divided by 3600, so it is counted in seconds and any remainder
                // rounds the hours up: 7201 gives 2 with remainder 1 and shows 3 hours, while 7200
                // shows exactly 2.
                Long hour = stayTime / 3600L;
                Long minute = stayTime % 3600;
                if (minute != 0) {
                    hour++;
                }
                time.setText(hour + "个小时");
            }
        }
    }

    @Override
    protected void configWindow(Window window) {
        setFullWidth(window);
    }
}
