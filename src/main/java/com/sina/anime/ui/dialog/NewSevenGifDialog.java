/*
 * Shows the seven-day sign-in grid, built from the list held by the SevevGifManager singleton,
 * together with the current sign-in day count. Back presses and outside taps do not close the
 * dialog. Only the close icon dismisses it, and not while a sign request is in progress. Tapping
 * an item of either factory sends the sign request, and its callback reloads the list and day
 * count from the manager and marks the dialog as signed, which is reported on dismiss.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.control.SevevGifManager;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.factory.SevenGifFactory;
import com.sina.anime.ui.factory.SevenGifSignFactory;
import com.sina.anime.ui.listener.OnViewClickNoParmasListener;
import com.sina.anime.utils.tu.PointUtils;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

public class NewSevenGifDialog extends BaseDialog {
    @BindView(R.id.bgDay)
    ImageView mBgDay;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_sign)
    ImageView mImgSign;
    @BindView(R.id.clCenter)
    ConstraintLayout mClCenter;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private AssemblyRecyclerAdapter mAdapter;
    /**
     * mData is the adapter's backing list and is refilled from the manager; objectList keeps the
     * list read at setup.
     */
    private List<Object> mData = new ArrayList<>();
    private List<Object> objectList;
    /**
     * Set once a sign request completes while the dialog is shown, and passed to PointUtils on
     * dismiss.
     */
    private boolean isSigned;


    public static NewSevenGifDialog newInstace() {
        NewSevenGifDialog dialog = new NewSevenGifDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_new_seven_gif;
    }

    @Override
    protected void configView(View dialogView) {
        setCancelableKeycodeBack(false);
        setCanceledOnTouchOutside(false);
        objectList = SevevGifManager.getInstance().getSevenGifSource();
        // With no source data the dialog dismisses at once and the grid is never set up.
        if (objectList == null || objectList.size() == 0) {
            dismiss();
            return;
        }
        // Appending "" makes the argument a String, so a numeric count is shown as text rather
        // than taken as a resource id.
        mTvDay.setText(SevevGifManager.getInstance().getToday_sign() + "");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new AssemblyRecyclerAdapter(mData);
        mAdapter.addItemFactory(new SevenGifFactory(new OnViewClickNoParmasListener() {
            @Override
            public void onClickListenser() {
                sign();
            }
        }));
        mAdapter.addItemFactory(new SevenGifSignFactory(new OnViewClickNoParmasListener() {
            @Override
            public void onClickListenser() {
                sign();
            }
        }));
        mRecyclerView.setAdapter(mAdapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has three columns and position 6, the seventh item, takes two of them:
                // positions 0 to 5 fill two rows, 6 starts the third, and a position 7 would take
                // the remaining column.
                if(position == 6) return 2;
                return 1;
            }
        });
        mData.addAll(objectList);
        mAdapter.notifyDataSetChanged();

    }

    private void sign() {
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        SevevGifManager.getInstance().requestGetSevenWelfare((MainActivity) getActivity(), new SevevGifManager.Callback() {
            @Override
            public void requestComplete() {
                // The response can arrive after the dialog is gone, and then no view is touched.
                if(isDismissed())return;
                mTvDay.setText(SevevGifManager.getInstance().getToday_sign() + "");
                isSigned = true;
                // The manager's list is read again after the request, so the grid shows the
                // updated sign state.
                List<Object> objectList = SevevGifManager.getInstance().getSevenGifSource();
                mData.clear();
                mData.addAll(objectList);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void configWindow(Window window) {
        setFullScreen(window);
        setFullSize(window);
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    @OnClick({R.id.img_sign, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // A tap on the close icon is ignored while the manager reports a sign request in
                // progress.
                if (!SevevGifManager.getInstance().isSignRequesing) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports whether a sign request completed while this dialog was shown.
        PointUtils.SevenGigDialogDismiss(isSigned);
    }
}
