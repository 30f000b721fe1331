/*
 * Reports that avatar resources failed to load and offers cancel and retry. newInstance stores the
 * message in the arguments and the two callbacks on the instance. configView binds the views, sets
 * the message as the title and uploads a display event. The first button runs the cancel callback,
 * the second runs the retry callback, and the close image only dismisses; each button dismisses
 * before its callback runs.
 */
package com.sina.anime.ui.dialog.anime;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.tortetor.common.bean.statistic.PointLogBuilder;

/**
 * 皮肤处理弹窗-资源加载失败新弹窗
 */
public class AnimeAvatarNetErrorDialog extends BaseDialog {

    private ConstraintLayout mGroup;

    private TextView mTitle;

    private TextView mBtn1;

    private TextView mBtn2;

    private ImageView mClose;

    /**
     * Public, so a caller can also set or replace the callbacks after newInstance; if a callback
     * is null, its button only dismisses.
     */
    public View.OnClickListener mRetryOnclickListener;

    public View.OnClickListener mCancelOnclickListener;

    public AnimeAvatarNetErrorDialog() {

    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
        if (mCancelOnclickListener != null) {
            mCancelOnclickListener.onClick(view);
        }
    }

    private void onRetryClicked(View view) {
        dismiss();
        if (mRetryOnclickListener != null) {
            mRetryOnclickListener.onClick(view);
        }
    }

    private void initView(View view) {
        mGroup = view.findViewById(R.id.group);
        mTitle = view.findViewById(R.id.title);
        mBtn1 = view.findViewById(R.id.btn1);
        mBtn2 = view.findViewById(R.id.btn2);
        mClose = view.findViewById(R.id.close);
        mClose.setOnClickListener(this::onCloseClicked);
        mBtn1.setOnClickListener(this::onCancelClicked);
        mBtn2.setOnClickListener(this::onRetryClicked);
        // The title comes from the msg argument saved by newInstance.
        mTitle.setText(getArguments().getString("msg"));
    }

    public static AnimeAvatarNetErrorDialog newInstance(String msg, View.OnClickListener onRetryOnclickListener, View.OnClickListener onCancelClicked) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        AnimeAvatarNetErrorDialog fragment = new AnimeAvatarNetErrorDialog();
        fragment.setArguments(args);
        fragment.mRetryOnclickListener = onRetryOnclickListener;
        fragment.mCancelOnclickListener = onCancelClicked;
        return fragment;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_anime_avatar_net_error;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View view) {
        initView(view);
        // The event is uploaded each time configView runs.
        PointLogBuilder.upload("11002009");
    }

    @Override
    protected void configWindow(Window window) {

    }
}
