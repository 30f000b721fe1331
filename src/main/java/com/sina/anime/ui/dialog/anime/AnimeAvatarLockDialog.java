/*
 * Asks the user to unlock an avatar for a price in walnuts. newInstance puts the price into the
 * arguments and keeps the click callback on the instance. configView then finds the views, shows
 * the price and, when user data exists, the current walnut balance. The confirm button reports the
 * click to the tracker, dismisses and then calls the callback; the close button only dismisses.
 */
package com.sina.anime.ui.dialog.anime;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.tortetor.common.db.UserBean;

/**
 * 看头像解锁
 */
public class AnimeAvatarLockDialog extends BaseDialog {

    private TextView mTitle;

    private TextView mPrice;

    private TextView mBtn;

    private TextView mBalance;

    /**
     * Kept on the instance rather than in the arguments, so it is set only on dialogs made through
     * newInstance and may be null.
     */
    private View.OnClickListener onClickListener;

    public AnimeAvatarLockDialog() {

    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.title);
        mPrice = view.findViewById(R.id.price);
        mBtn = view.findViewById(R.id.btn);
        mBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
                // With no callback the button just dismisses.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        mBalance = view.findViewById(R.id.balance);
        view.findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
    }

    public static AnimeAvatarLockDialog newInstance(int price, View.OnClickListener clickListener) {
        Bundle args = new Bundle();
        args.putInt("num", price);
        AnimeAvatarLockDialog fragment = new AnimeAvatarLockDialog();
        fragment.setArguments(args);
        fragment.onClickListener = clickListener;
        return fragment;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_anime_avatar_lock;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View view) {
        initView(view);
        mPrice.setText(getArguments().getInt("num") + "");
        UserBean userData = LoginHelper.getUserData();
        if (userData != null) {
            // Balances above 999999 are capped in the text: 1000000 shows as 999999+, while 999999
            // shows as it is.
            mBalance.setText("当前核桃数：" + ((userData.userWalnutNumber > 999999) ? "999999+" : userData.userWalnutNumber));
        }
    }

    @Override
    protected void configWindow(Window window) {

    }
}
