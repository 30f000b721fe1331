/*
 * A deprecated frame that inflates the long user-level layout and shows a level string in its text
 * view, hiding that text when there is no level to show. Callers create it like any other view and
 * then call initLevelView, which stores the values and refreshes the text.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.anime.R;
import com.sina.anime.utils.StringUtils;

@Deprecated
public class UserLevelLongView extends FrameLayout {
    private View mRootView;
    private Context mContext;
    private TextView mTextLevel;
    private ImageView mImgLevelLeft;

    private String className;
    private String mLevel;

    public UserLevelLongView(@NonNull Context context) {
        this(context, null);
    }

    public UserLevelLongView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLevelLongView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.user_level_long, this, true);
        mTextLevel = mRootView.findViewById(R.id.textLevel);
        mImgLevelLeft = mRootView.findViewById(R.id.imgLevelLeft);
    }

    private void updateData() {
        // The text is hidden when the level is empty per StringUtils.isEmpty or equals "0"; for
        // example "0" hides it, while "7" shows "7".
        if (StringUtils.isEmpty(mLevel) || (!StringUtils.isEmpty(mLevel) && mLevel.equals("0"))) {
            mTextLevel.setVisibility(GONE);
        } else {
            mTextLevel.setVisibility(VISIBLE);
            mTextLevel.setText(mLevel);
        }
    }

    /**
     * updateData runs only from here, so the displayed level changes only when this method is
     * called.
     */
    public void initLevelView(Context context, String className, String level) {
        mContext = context;
        this.className = className;
        this.mLevel = level;
        updateData();
    }
}
