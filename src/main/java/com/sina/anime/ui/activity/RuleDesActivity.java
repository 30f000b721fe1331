/*
 * Shows a title and a block of description text passed through the "title" and "des" intent
 * extras: newInstance builds that intent, and configViews reads it back into the toolbar title and
 * the text view.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;

public class RuleDesActivity extends BaseAndroidActivity {
    @BindView(R.id.tvDes)
    TextView mTvDes;

    private String des = "";
    private String title = "";

    /**
     * Starts the screen directly from the given context with both strings as extras.
     */
    public static void newInstance(Context mContext, String title, String des) {
        Intent intent = new Intent(mContext, RuleDesActivity.class);
        intent.putExtra("des", des);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    protected void configViews() {
        Intent intent = getIntent();
        if (intent != null) {
            des = intent.getStringExtra("des");
            title = intent.getStringExtra("title");
        }

        // mToolbar comes from the base class; the shadow is enabled before the title is set.
        mToolbar.setShadow(true);
        setBaseToolBar(title);
        mTvDes.setText(des);
    }
}
