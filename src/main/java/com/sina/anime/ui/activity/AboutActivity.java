/*
 * Shows the about screen: the base class uses the layout from getLayoutId, then configViews sets
 * the toolbar title and writes the app's version name into the version text.
 */
package com.sina.anime.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.utils.AppUtils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseAndroidActivity {
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.textTitle)
    TextView mTextTitle;
    @BindView(R.id.textVersion)
    TextView mTextVersion;
    @BindView(R.id.textConnect)
    TextView mTextConnect;
    @BindView(R.id.textCom)
    TextView mTextCom;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void configViews() {
        setBaseToolBar(getString(R.string.about));

        // Concatenating with a string literal passes a String to setText.
        mTextVersion.setText(""+ AppUtils.getVersionName());
    }

}
