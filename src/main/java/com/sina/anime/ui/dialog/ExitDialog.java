/*
 * Shows an exit confirmation dialog that logs each interaction and offers close, exit app and up
 * to two optional promotion entries. configView logs the open event, finds its views by hand,
 * wires each button and shows each optional row only when its manager has something to offer.
 * configView sets show-next-dialog-on-dismiss to true, which close and cancel leave in place. Exit
 * and both promotion buttons turn it off before dismissing.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.control.SevevGifManager;
import com.sina.anime.control.TurntableLayerManager;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.WebViewActivity;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.view.statebutton.StateButton;

public class ExitDialog extends BaseDialog {
    private TextView mTextContent1;

    private ConstraintLayout mBtns;
    private StateButton mBtn1;
    private StateButton mBtn2;

    private LinearLayout mList1;
    private TextView mListBtn1;

    private LinearLayout mList2;
    private TextView mListBtn2;

    private ImageView mIvTopLogo;
    private ImageView mBtnCloseRight;
    private ImageView mBtnCloseBottom;
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_exit;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void configWindow(Window window) {

    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected void configView(View view) {
        pointLog("弹层呼出");
        initView(view);

        // Views come from findViewById in initView rather than from a binding, so initView must
        // run before these listeners are set.
        mBtn1.setOnClickListener(this::onCloseClicked);

        mBtn2.setOnClickListener(this::onExitClicked);

        // The SevevGifManager row is visible only when appExitCheck returns true, and the
        // recommend row only when TurntableLayerManager.recommendBean is non-null at this moment.
        mList2.setVisibility(SevevGifManager.getInstance().appExitCheck() ? View.VISIBLE : View.GONE);
        mListBtn2.setOnClickListener(this::onSevenGifClicked);

        mList1.setVisibility(TurntableLayerManager.recommendBean == null ? View.GONE : View.VISIBLE);
        mListBtn1.setOnClickListener(this::onRecommendClicked);
        setShowNextDialogOnDismiss(true);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        pointLog("取消");
    }

    private void onCloseClicked(View view) {
        // The button's own label text is logged as the event type, so changing that text in the
        // layout changes the logged value.
        pointLog(((TextView)view).getText().toString());
        dismiss();
    }

    private void onExitClicked(View view) {
        // A tap that isFastClick reports as too quick returns at once, without logging, dismissing
        // or exiting.
        if (ClickUtil.isFastClick()) return;
        setShowNextDialogOnDismiss(false);
        pointLog(((TextView)view).getText().toString());
        dismiss();
        AppManager.getAppManager().appExit(getContext());
    }

    private void onSevenGifClicked(View view) {
        if (ClickUtil.isFastClick()) return;
        setShowNextDialogOnDismiss(false);
        pointLog(((TextView)view).getText().toString());
        dismiss();
        // getActivity is cast to MainActivity, so this button works only when the dialog is shown
        // from MainActivity.
        SevevGifManager.getInstance().showSevenGifDialog((MainActivity) getActivity());
    }

    private void onRecommendClicked(View view) {
        if (ClickUtil.isFastClick()) return;
        setShowNextDialogOnDismiss(false);
        pointLog(((TextView)view).getText().toString());
        dismiss();
        // recommendBean is a static field, so it is checked again here in case it has been cleared
        // since configView showed the row.
        if (TurntableLayerManager.recommendBean != null) {
            WebViewActivity.launch(getContext(), 5, TurntableLayerManager.recommendBean.getPushBean(17));
        }
    }

    private void initView(View view) {
        mBtnCloseBottom = view.findViewById(R.id.btnCloseBottom);
        mBtns = view.findViewById(R.id.btns);
        mBtn1 = view.findViewById(R.id.btn1);
        mBtn2 = view.findViewById(R.id.btn2);
        mList1 = view.findViewById(R.id.list1);
        mListBtn1 = view.findViewById(R.id.listBtn1);
        mList2 = view.findViewById(R.id.list2);
        mListBtn2 = view.findViewById(R.id.listBtn2);
        mTextContent1 = view.findViewById(R.id.textContent1);
        mIvTopLogo = view.findViewById(R.id.iv_top_logo);
        mBtnCloseRight = view.findViewById(R.id.btnCloseRight);
    }

    public static ExitDialog newInstance() {
        // The arguments bundle is empty; the dialog takes no parameters.
        Bundle args = new Bundle();
        ExitDialog fragment = new ExitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uploads one event with a single "type" key set to the given text, under a fixed event id; it
     * is static, so it needs no dialog instance.
     */
    public static void pointLog(String type) {
        PointLog.upload(new String[]{"type"}, new String[] {type}, "11001014");
    }
}
