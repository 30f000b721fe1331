/*
 * Shows a VIP prompt that cannot be cancelled, built from a VipWxQrInfoBean passed in the
 * arguments under "vipSusWxQrBean". initView reads the bean and picks one of two modes. It either
 * shows the bean's pop_image with a save-image label, or hides the image and uses a one-tap-copy
 * label. In both modes it sets pop_tips as the hint. A tap on the text button goes to the host
 * context's ButtonListener, primary or secondary by the same isShowImg test, and the close icon
 * dismisses the dialog.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.svip.VipWxQrInfoBean;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.view.InkImageView;
import com.weibo.comic.lite.R;

import image.loader.ImageLoader;

public class VipSusWxDialog extends BaseDialog {
    @BindView(R.id.x6)
    ConstraintLayout viewRoot;
    @BindView(R.id.sm)
    TextView mTextHint;
    @BindView(R.id.s4)
    TextView textBtn;
    @BindView(R.id.dk)
    ImageView btnCloseBottom;
    @BindView(R.id.k0)
    ImageView iv_top_logo;
    @BindView(R.id.id)
    InkImageView img;

    /**
     * Null when there are no arguments or no bean under the key; initView then keeps the layout's
     * defaults and the text button does nothing.
     */
    private VipWxQrInfoBean qrInfo;
    /**
     * Set only if the attaching context implements ButtonListener; otherwise text-button taps are
     * dropped.
     */
    private ButtonListener listener;

    public interface ButtonListener {
        void onPrimaryClick();
        void onSecondaryClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bz;
    }

    @Override
    protected int getThemeId() {
        return R.style.g;
    }

    @Override
    protected void applyWindow(Window window) {
        setupWindow(window);
    }

    @Override
    protected void onAttachContext(Context context) {
        // The context itself serves as the listener, so a host that wants the button callbacks
        // must implement ButtonListener.
        if (context instanceof ButtonListener) {
            listener = (ButtonListener) context;
        }
    }

    @Override
    protected void initView(View convertView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            qrInfo = (VipWxQrInfoBean) bundle.getSerializable("vipSusWxQrBean");
        }
        // All three cancel paths are turned off, so touching outside or pressing back leaves the
        // dialog up; in this class the close icon's dismiss() is the way out.
        setCancelable(false);
        setOutsideCancelable(false);
        setBackCancelable(false);
        if (qrInfo != null) {
            if (qrInfo.isShowImg()) {
                img.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getActivity(), qrInfo.pop_image, 0, img);
                textBtn.setText("保存图片");
            } else {
                img.setVisibility(View.GONE);
                textBtn.setText("一键复制");
            }
            mTextHint.setText(qrInfo.pop_tips);
        }
    }

    @OnClick({R.id.s4, R.id.dk})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped here before any dispatch, on top of the debouncing
        // listener that delivers the click.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.s4:
                // Uses the same isShowImg test as initView, so the callback matches the label: the
                // save-image label calls onPrimaryClick and the copy label calls onSecondaryClick.
                if (qrInfo != null){
                    if (qrInfo.isShowImg()){
                        if (listener != null){
                            listener.onPrimaryClick();
                        }
                    } else {
                        if (listener != null){
                            listener.onSecondaryClick();
                        }
                    }
                }
                break;
            case R.id.dk:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
