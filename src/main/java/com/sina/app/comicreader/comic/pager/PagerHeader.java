/*
 * Shows the pager reader's load status before the first or after the last chapter. It inflates
 * scroll_header_view once, and each status override sets an icon, a message and the progress bar's
 * visibility. Messages name the previous chapter when isStart is true and the next one otherwise.
 */
package com.sina.app.comicreader.comic.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.app.comicreader.R;
import com.sina.app.comicreader.comic.base.BaseHeader;

public class PagerHeader extends BaseHeader {
    private ProgressBar mProgressBar;
    private TextView mTv;
    private ImageView mImg;
    /**
     * The view is built and passed to setView at once, so the status methods always find their
     * fields set.
     */
    public PagerHeader(Context context, boolean isStart) {
        super(context, isStart);
        setView(createView(context));

    }

    public View createView(Context context) {
        // Inflated with no parent, so the root's XML layout params take effect only once a
        // container adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.scroll_header_view, null, false);
        mTv = (TextView) view.findViewById(R.id.tv);
        mImg = (ImageView) view.findViewById(R.id.img);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        return view;
    }

    @Override
    protected void error(String exceptionMessage) {
        mImg.setImageResource(R.mipmap.ic_reader_error);
        mTv.setText(exceptionMessage);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void loading() {
        mImg.setImageResource(R.mipmap.ic_reader_loading);
        mTv.setText("正在加载中...");
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void noMore() {
        mImg.setImageResource(R.mipmap.ic_reader_nomore);
        mTv.setText(isStart ? "前面没有了哦" : "后面没有了哦");
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void pay() {
        mImg.setImageResource(R.mipmap.ic_reader_pay);
        mTv.setText(isStart ? "上个章节需付费阅读" : "下个章节需付费阅读");
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void ready() {
        mImg.setImageResource(R.mipmap.ic_reader_loading);
        mTv.setText(isStart ? "加载上一章节" : "加载下一章节");
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Start header shows when its scaled bottom passes remainY; end footer when its scaled top is
     * above remainY plus offsetY, e.g. bottom 300 at scale 2 gives 600 > 500.
     */
    @Override
    public boolean isShowing(int remainY, float scale, int offsetY) {
        return isStart ? getView().getBottom() * scale> remainY : (getView().getTop()) * scale< remainY + offsetY;
    }

}
