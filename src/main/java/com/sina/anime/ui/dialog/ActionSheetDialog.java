/*
 * A list dialog in which each string in mName becomes a row. Tapping a row reports it to
 * SelectDialogListener and dismisses the dialog. The cancel button calls an optional cancel
 * listener and then dismisses. onCreate inflates the layout, sizes the window to full width and
 * content height, and then initViews wires the list and the button. The constructors differ: the
 * one taking a cancel listener turns off cancel on outside touch, the varargs one turns it on and
 * applies the night window type, and the plain list one turns it on.
 */
package com.sina.anime.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.tortetor.common.lock.OverlayWindowHelper;

import java.util.Arrays;
import java.util.List;

public class ActionSheetDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Activity mActivity;
    private List<String> mName;
    private Button mMBtn_Cancel;
    private SelectDialogListener mListener;
    private SelectDialogCancelListener mCancelListener;


    private boolean mUseCustomColor = false;
    private int mFirstItemColor;


    /**
     * This is the only constructor that sets mCancelListener; with the others it stays null, so
     * the cancel button only dismisses.
     */
    public ActionSheetDialog(Activity context, int theme, SelectDialogListener mListener, SelectDialogCancelListener mCancelListener, List<String> mName) {
        super(context, theme);
        this.mActivity = context;
        this.mListener = mListener;
        this.mCancelListener = mCancelListener;
        this.mName = mName;
        this.setCanceledOnTouchOutside(false);
    }

    public ActionSheetDialog(Activity context, int theme, SelectDialogListener mListener, String... mName) {
        super(context, theme);
        this.mActivity = context;
        this.mListener = mListener;
        // Arrays.asList wraps the varargs array in a fixed-size list that the adapter reads.
        this.mName = Arrays.asList(mName);
        this.setCanceledOnTouchOutside(true);
        // Only the varargs constructor applies OverlayWindowHelper's night window type.
        OverlayWindowHelper.applyNightWindowType(context, this);
    }

    public ActionSheetDialog(Activity context, int theme, SelectDialogListener mListener, List<String> mName) {
        super(context, theme);
        this.mActivity = context;
        this.mListener = mListener;
        this.mName = mName;
        this.setCanceledOnTouchOutside(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.view_actiion_sheet,
                null, false);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomListFullScreen);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is placed at x 0 and at y equal to the display height in pixels, for example
        // 1920 on a 1080x1920 display.
        lp.x = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().
                getMetrics(metrics);
        lp.y = metrics.heightPixels;

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the dialog window.
        onWindowAttributesChanged(lp);

        // Must follow setContentView, since initViews finds the list and the button in that
        // content.
        initViews();
    }

    private void initViews() {
        DialogAdapter mAdapter = new DialogAdapter(mName);
        ListView listView_dialog = (ListView) findViewById(R.id.dialog_list);
        listView_dialog.setOnItemClickListener(this);
        listView_dialog.setAdapter(mAdapter);
        mMBtn_Cancel = (Button) findViewById(R.id.mBtn_Cancel);
        mMBtn_Cancel.setOnClickListener(v -> onCancelButtonClick(v));
    }

    private void onCancelButtonClick(View view) {
        if (mCancelListener != null) {
            mCancelListener.onCancelClick(view);
        }
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics click is recorded before the callback runs.
        Tracker.onItemClick(parent, view, position, id);
        // mListener is used without a null check, so every constructor must be given one. The
        // callback runs before dismiss.
        mListener.onItemClick(parent, view, position, id);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        dismiss();
    }

    private class DialogAdapter extends BaseAdapter {

        private ViewHolder viewholder;
        private List<String> mStrings;
        private LayoutInflater layoutInflater;

        public DialogAdapter(List<String> mStrings) {
            this.mStrings = mStrings;
            this.layoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mStrings.size();
        }

        @Override
        public Object getItem(int i) {
            return mStrings.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply its position.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Standard ViewHolder reuse: a row is inflated and its TextView cached in the tag only
            // once, and recycled rows take the holder back from the tag.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.view_action_sheet_item, null);
                viewholder.dialogItemButton = (TextView) convertView.findViewById(R.id.dialog_item_bt);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            viewholder.dialogItemButton.setText(mStrings.get(i));
            return convertView;
        }

        class ViewHolder {
            public TextView dialogItemButton;
        }
    }

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface SelectDialogCancelListener {
        void onCancelClick(View view);
    }
}
