/*
 * A frame that inflates the user-level layout and writes the level into its text view with a "Lv."
 * prefix. initLevelView stores the level, putting "0" in place of a missing one, and then calls
 * updateData to set the text.
 */
package com.sina.anime.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.anime.R;

/**
 * 等级
 */
public class UserLevelView extends FrameLayout {
    private View mRootView;
    private Context mContext;
    private TextView mTextLevel;

    private String className;
    private String mLevel;

    public UserLevelView(@NonNull Context context) {
        this(context, null);
    }

    public UserLevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLevelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.user_level, this, true);
        mTextLevel = mRootView.findViewById(R.id.textLevel);
    }

    @SuppressLint("SetTextI18n")
    private void updateData() {
        // Relies on mLevel having been set by initLevelView; for example level "12" gives "Lv.12".
        mTextLevel.setText("Lv." + mLevel);
    }

    /**
     * 初始化等级信息
     */
    public void initLevelView(Context context, String className, String level) {
        mContext = context;
        this.className = className;
        // TextUtils.isEmpty treats null and "" alike, so both become "0" and render as "Lv.0"
        // rather than "Lv.null".
        this.mLevel = TextUtils.isEmpty(level) ? "0" : level;
        updateData();
    }
}
