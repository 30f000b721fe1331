/*
 * Pairs a BaseDialog with an isShowRight flag; the constructor stores both arguments unchanged in
 * public fields.
 */
package com.sina.anime.bean.dialog;

import com.sina.anime.base.BaseDialog;

public class DialogModule{
    public boolean isShowRight;
    public BaseDialog mDialog;

    public DialogModule(boolean isShowRight, BaseDialog androidDialog) {
        this.isShowRight = isShowRight;
        this.mDialog = androidDialog;
    }
}
