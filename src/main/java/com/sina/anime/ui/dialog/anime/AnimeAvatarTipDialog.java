/*
 * Shows a fixed avatar viewing tip from its layout in the app dialog theme. The only listener set
 * is on the close view, which dismisses, and the window keeps the base dialog's setup.
 */
package com.sina.anime.ui.dialog.anime;

import android.content.Context;
import android.view.View;
import android.view.Window;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;

/**
 * 皮肤查看提示
 */
public class AnimeAvatarTipDialog extends BaseDialog {
    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_anime_avatar_tip;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View view) {
        view.findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void configWindow(Window window) {

    }
}
