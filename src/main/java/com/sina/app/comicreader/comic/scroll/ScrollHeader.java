/*
 * Provides the header or footer at one end of the reader content, showing the state of loading the
 * previous or next chapter. createView inflates the layout and keeps the text, icon and progress
 * views, which each state method then sets. Only loading shows the spinner. isStart picks the
 * wording and the end whose visibility isShowing tests in scaled coordinates.
 */
package com.sina.app.comicreader.comic.scroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.app.comicreader.R;
import com.sina.app.comicreader.comic.base.BaseHeader;

/**
 * 滚动列表头
 *
 */

public class ScrollHeader extends BaseHeader {
    private TextView mTv;
    private ImageView mImg;
    private ProgressBar mProgressBar;

    public ScrollHeader(Context context, boolean topPosition) {
        super(context, topPosition);
        setView(createView(context));
    }

    public View createView(Context context) {
        // Inflated without a parent, so the layout_ attributes of the root element are not
        // applied.
        View v = LayoutInflater.from(context).inflate(R.layout.scroll_header_view, null, false);
        mTv = (TextView) v.findViewById(R.id.tv);
        mImg = (ImageView) v.findViewById(R.id.img);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progress);
        return v;
    }

    @Override
    public boolean isShowing(int currentScrollY, float currentScale, int scrollViewHeight) {
        if (isStart) {
            // The start header is visible while its scaled bottom is below the scroll top; bottom
            // 200 at scale 1.5 counts as 300. The end header is visible while its scaled top is
            // above the viewport bottom.
            return getView().getBottom() * currentScale > currentScrollY;
        } else {
            return getView().getTop() * currentScale < currentScrollY + scrollViewHeight;
        }
    }

    @Override
    protected void noMore() {
        mImg.setImageResource(R.mipmap.ic_reader_nomore);
        mTv.setText(isStart ? "前面没有了哦" : "后面没有了哦");
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void error(String errorTxt) {
        mImg.setImageResource(R.mipmap.ic_reader_error);
        mTv.setText(errorTxt);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void ready() {
        mImg.setImageResource(R.mipmap.ic_reader_loading);
        mTv.setText(isStart ? "加载上一章节" : "加载下一章节");
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void pay() {
        mImg.setImageResource(R.mipmap.ic_reader_pay);
        mTv.setText(isStart ? "上个章节需付费阅读" : "下个章节需付费阅读");
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void loading() {
        mImg.setImageResource(R.mipmap.ic_reader_loading);
        mTv.setText("正在加载中...");
        mProgressBar.setVisibility(View.VISIBLE);
    }
}
