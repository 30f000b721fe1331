/*
 * Builds a configurable message dialog from a serializable Setting placed in the fragment
 * arguments. Callers fill a Setting through its chained setters and create the dialog with
 * newInstance or start. configView then reads the Setting back to set up the texts, colours,
 * sizes, up to three buttons, the close icons and the top image. In landscape, configView and
 * configWindow both override parts of the Setting. Every button tap dismisses first and then calls
 * that button's listener. The listeners live only in fields, not in the arguments.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.view.statebutton.StateButton;
import com.tortetor.common.view.statebutton.StateButtonStyle;

import java.io.Serializable;

public class NormalDialog extends BaseDialog {

    @BindView(R.id.btnCloseRight)
    ImageView mBtnCloseRight;
    @BindView(R.id.textContent)
    View mTextContent;
    @BindView(R.id.textContent1)
    TextView mTextContent1;
    @BindView(R.id.textContent2)
    TextView mTextContent2;
    @BindView(R.id.btn1)
    StateButton mBtn1;
    @BindView(R.id.btn2)
    StateButton mBtn2;
    @BindView(R.id.btn3)
    StateButton mBtn3;
    @BindView(R.id.btnCloseBottom)
    ImageView mBtnCloseBottom;
    @BindView(R.id.iv_top_logo)
    ImageView iv_top_logo;
    /**
     * Each listener may be null. A tap on that button then only dismisses the dialog.
     */
    View.OnClickListener btn1ClickListener;
    View.OnClickListener btn2ClickListener;
    View.OnClickListener btn3ClickListener;


    /**
     * Returns a new, empty Setting to be filled through its chained setters before it is passed to
     * newInstance.
     */
    public static Setting buildSetting() {
        return new Setting();
    }

    /**
     * The Setting is stored under the key "setting", which configView later reads. No button
     * listeners are attached, so every button only dismisses.
     */
    public static NormalDialog newInstance(@NonNull Setting setting) {
        NormalDialog dialog = new NormalDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("setting", setting);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Only btn1 and btn2 get listeners here; btn3 needs setBtn3ClickListener.
     */
    public static NormalDialog newInstance(@NonNull Setting setting, @Nullable View.OnClickListener listener1,
                                           @Nullable View.OnClickListener listener2) {
        NormalDialog dialog = new NormalDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("setting", setting);
        dialog.setArguments(bundle);
        dialog.setBtn1ClickListener(listener1);
        dialog.setBtn2ClickListener(listener2);
        return dialog;
    }

    /**
     * Maps the cancel text and listener to btn1 and the confirm text and listener to btn2, and
     * shows the dialog at once under the class's simple name. A null or empty cancel text hides
     * btn1, leaving a single button.
     */
    public static NormalDialog start(AppCompatActivity activity, @Nullable String message, @Nullable String btnCancelText,
                                     @NonNull String btnSureText, @Nullable View.OnClickListener btnCancelListener,
                                     @Nullable View.OnClickListener btnSureListener, boolean showTopClose, boolean showBottomClose) {
        Setting setting = new Setting();
        setting.setText1(message);
        setting.setBtn1(btnCancelText);
        setting.setBtn2(btnSureText);
        setting.setShowRightClose(showTopClose);
        setting.setShowBottomClose(showBottomClose);
        NormalDialog dialog = newInstance(setting, btnCancelListener, btnSureListener);
        dialog.show(activity.getSupportFragmentManager(), NormalDialog.class.getSimpleName());
        return dialog;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_normal;
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View v) {
        // Expects the instance to come from newInstance. An instance created without arguments has
        // a null bundle here and fails before any view is configured.
        Setting setting = (Setting) getArguments().getSerializable("setting");

        // Null or empty labels hide their buttons. The texts are still assigned below, which has
        // no effect on a hidden button.
        if (TextUtils.isEmpty(setting.btn1)) mBtn1.setVisibility(View.GONE);
        if (TextUtils.isEmpty(setting.btn2)) mBtn2.setVisibility(View.GONE);
        if (TextUtils.isEmpty(setting.btn3)) mBtn3.setVisibility(View.GONE);
        // redButtonLeft takes priority: btn1 gets the red gradient and btn2 the red outline.
        // btnStyle1 to btnStyle3 are all ignored, so btn3 keeps its layout style.
        if (setting.redButtonLeft) {//此会变更文字颜色
            Setting.getRedGradientBtn().setButtonStyle(mBtn1);
            Setting.getStorkRedBtn().setButtonStyle(mBtn2);
        } else {
            if (setting.btnStyle1 != null) setting.btnStyle1.setButtonStyle(mBtn1);
            if (setting.btnStyle2 != null) setting.btnStyle2.setButtonStyle(mBtn2);
            if (setting.btnStyle3 != null) setting.btnStyle3.setButtonStyle(mBtn3);
        }

        mBtn1.setOnTouchListener(new BtnEffectTouchListener());
        mBtn2.setOnTouchListener(new BtnEffectTouchListener());
        mBtn3.setOnTouchListener(new BtnEffectTouchListener());

        mBtn1.setText(setting.btn1);
        mBtn2.setText(setting.btn2);
        mBtn3.setText(setting.btn3);
        mTextContent1.setText(setting.text1);
        // text2 is shown only when it has content. Otherwise its visibility stays as the layout
        // defines it.
        if (!TextUtils.isEmpty(setting.text2)) {
            mTextContent2.setVisibility(View.VISIBLE);
            mTextContent2.setText(setting.text2);
        }

        // The int sizes go to TextView.setTextSize(float), which uses sp, so the default 18 gives
        // 18sp.
        mTextContent1.setTextSize(setting.textSize1);
        mTextContent2.setTextSize(setting.textSize2);


        // Only the top padding of the second text changes. It becomes textMarginDP converted to
        // pixels, the default being 12dp, and the other three paddings are kept.
        mTextContent2.setPadding(mTextContent2.getPaddingLeft(), ScreenUtils.dpToPxRounded(setting.textMarginDP),
                mTextContent2.getPaddingRight(), mTextContent2.getPaddingBottom());

        // A colour of 0 means keep the layout's colour, so a fully transparent colour cannot be
        // requested through Setting.
        if (setting.textColor1 != 0) mTextContent1.setTextColor(setting.textColor1);
        if (setting.textColor2 != 0) mTextContent2.setTextColor(setting.textColor2);

        mBtnCloseRight.setVisibility(setting.showRightClose ? View.VISIBLE : View.GONE);
        mBtnCloseBottom.setVisibility(setting.showBottomClose ? View.VISIBLE : View.GONE);

        // A topImgRes of 0 means no image: the logo is hidden.
        if (setting.topImgRes != 0) {
            iv_top_logo.setVisibility(View.VISIBLE);
            iv_top_logo.setImageResource(setting.topImgRes);
        } else {
            iv_top_logo.setVisibility(View.GONE);
        }

        // Landscape overrides the Setting. The right close icon is always shown and the bottom one
        // always hidden, whatever showRightClose and showBottomClose say. The text block's top and
        // bottom padding becomes 10dp.
        boolean isPortrait = this.getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;

        if (!isPortrait) {
            mBtnCloseRight.setVisibility(View.VISIBLE);
            mBtnCloseBottom.setVisibility(View.GONE);
            int padding = ScreenUtils.dpToPxRounded(10.0F);
            mTextContent.setPadding(mTextContent.getPaddingLeft(), padding, mTextContent.getPaddingRight(), padding);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // In portrait on KitKat and later, the root view from BaseDialog gets bottom
                // padding equal to the status bar height.
                mRootView.setPadding(0, 0, 0, NotchUtils.getStatusBarHeightCompat(getActivity()));
            }
        }
    }

    /**
     * Only landscape changes the window, to full screen and full size. Portrait keeps the window
     * the theme gives.
     */
    @Override
    protected void configWindow(Window window) {
        boolean isPortrait = this.getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        if (!isPortrait) {
            setFullScreen(window);
            setFullSize(window);
        }
    }

    /**
     * Each button dismisses before calling its listener, so the listener runs with dismissal
     * already requested. Both close icons only dismiss.
     */
    @OnClick({R.id.btn1, R.id.btn2, R.id.btn3, R.id.btnCloseRight, R.id.btnCloseBottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                dismiss();
                if (btn1ClickListener != null) {
                    btn1ClickListener.onClick(view);
                }
                break;
            case R.id.btn2:
                dismiss();
                if (btn2ClickListener != null) {
                    btn2ClickListener.onClick(view);
                }
                break;
            case R.id.btn3:
                dismiss();
                if (btn3ClickListener != null) {
                    btn3ClickListener.onClick(view);
                }
                break;
            case R.id.btnCloseRight:
            case R.id.btnCloseBottom:
                dismiss();
                break;
        }
    }


    /**
     * Serializable so it can travel in the arguments bundle and be read again in configView. Each
     * setter returns this for chaining.
     */
    public static class Setting implements Serializable {
        public CharSequence btn1;
        public CharSequence btn2;
        public CharSequence btn3;
        public CharSequence text1;
        public CharSequence text2;
        /**
         * ARGB values: the first text defaults to opaque black, and the second to black with alpha
         * 0x99, about 60% opacity.
         */
        public int textColor1 = 0xff000000;
        public int textColor2 = 0x99000000;
        /**
         * Sizes are in sp, as configView passes them to setTextSize.
         */
        public int textSize1 = 18;
        public int textSize2 = 14;
        /**
         * Top padding of the second text, in dp.
         */
        public int textMarginDP = 12;
        public boolean showRightClose = false;
        public boolean showBottomClose = false;
        public boolean redButtonLeft = false;
        public int topImgRes = 0;

        /**
         * A null style leaves that button as the layout styles it. All three are ignored when
         * redButtonLeft is true.
         */
        public StateButtonStyle btnStyle1;
        public StateButtonStyle btnStyle2;
        public StateButtonStyle btnStyle3;

        public Setting setBtn1(CharSequence btn1) {
            this.btn1 = btn1;
            return this;
        }

        public Setting setBtn2(CharSequence btn2) {
            this.btn2 = btn2;
            return this;
        }

        public Setting setBtn3(CharSequence btn3) {
            this.btn3 = btn3;
            return this;
        }

        public Setting setText1(CharSequence text1) {
            this.text1 = text1;
            return this;
        }

        public Setting setText2(CharSequence text2) {
            this.text2 = text2;
            return this;
        }

        public Setting setTextColor1(int textColor1) {
            this.textColor1 = textColor1;
            return this;
        }

        public Setting setTextColor2(int textColor2) {
            this.textColor2 = textColor2;
            return this;
        }

        public Setting setTextSize1(int textSize1) {
            this.textSize1 = textSize1;
            return this;
        }

        public Setting setTextSize2(int textSize2) {
            this.textSize2 = textSize2;
            return this;
        }

        public Setting setTextMarginDP(int textMarginDP) {
            this.textMarginDP = textMarginDP;
            return this;
        }

        public Setting setShowRightClose(boolean showRightClose) {
            this.showRightClose = showRightClose;
            return this;
        }

        public Setting setShowBottomClose(boolean showBottomClose) {
            this.showBottomClose = showBottomClose;
            return this;
        }

        public Setting setTopImgRes(int topImgRes) {
            this.topImgRes = topImgRes;
            return this;
        }

        public Setting setBtnStyle1(StateButtonStyle btnStyle1) {
            this.btnStyle1 = btnStyle1;
            return this;
        }

        public Setting setBtnStyle2(StateButtonStyle btnStyle2) {
            this.btnStyle2 = btnStyle2;
            return this;
        }

        public Setting setBtnStyle3(StateButtonStyle btnStyle3) {
            this.btnStyle3 = btnStyle3;
            return this;
        }


        /**
         * 第二按钮与第一按钮颜色反转, 例如第一按钮红色, 第二按钮为白色+红色边
         */
        public Setting setRedButtonLeft(boolean redButtonLeft) {
            this.redButtonLeft = redButtonLeft;
            return this;
        }

        /**
         * Each style factory returns a new object, so a caller can change its copy without
         * affecting other dialogs. This one gives a solid fill with a darker pressed fill and
         * white text.
         */
        public static StateButtonStyle getBgRedBtn() {
            return new StateButtonStyle().setBgColor(0xffff6680).setBgPressColor(0xffee5570).setTextColor(0xffffffff);
        }

        /**
         * Outline only, with a 1dp stroke and text in the stroke's colour. configView uses it for
         * btn2 when redButtonLeft is set.
         */
        public static StateButtonStyle getStorkRedBtn() {
            return new StateButtonStyle().setStrokeWidthDP(1.0F).setStrokeColor(0xffff4d87)
                    .setTextColor(0xffff4d87);
        }

        /**
         * Changes only the text colour and leaves the background as the layout defines it.
         */
        public static StateButtonStyle getRedBtn3() {
            return new StateButtonStyle().setTextColor(0xffff4d78);
        }

        /**
         * A grey 1dp outline with a lighter stroke while pressed, and grey text.
         */
        public static StateButtonStyle getStorkCCBtn() {
            return new StateButtonStyle().setStrokeWidthDP(1.0F).setStrokeColor(0xffcccccc).setStrokePressColor(0xffdddddd)
                    .setTextColor(0xff666666);
        }

        /**
         * Uses a drawable background instead of colours. configView uses it for btn1 when
         * redButtonLeft is set.
         */
        public static StateButtonStyle getRedGradientBtn() {
            return new StateButtonStyle().setBackgroundRes(R.drawable.bg_btn_red_gradient_24).setTextColor(0xffffffff);
        }

    }

    /**
     * These can be called after newInstance and before the user taps, because onViewClicked reads
     * the fields only at click time.
     */
    public void setBtn1ClickListener(View.OnClickListener clickListener) {
        this.btn1ClickListener = clickListener;
    }

    public void setBtn2ClickListener(View.OnClickListener clickListener) {
        this.btn2ClickListener = clickListener;
    }

    public void setBtn3ClickListener(View.OnClickListener clickListener) {
        this.btn3ClickListener = clickListener;
    }
}
