/*
 * A link span that opens the URL StringUtils extracts in WebViewActivity and then tells an
 * optional listener. It draws in text_span_color without an underline.
 */
package com.sina.anime.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.anime.R;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.listener.OnTextviewLinkClickListener;
import com.tortetor.common.utils.LogUtil;

/**
 * 自定义url截取
 */
public class CustomUrlSpan extends ClickableSpan {
    private Context context;
    private String url;
    private OnTextviewLinkClickListener mListener; //链接点击的监听

    public CustomUrlSpan(Context context, String url, OnTextviewLinkClickListener listener) {
        this.context = context;
        this.url = url;
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The log shows the isUrl result, not the URL itself.
        LogUtil.logInfo(CustomUrlSpan.class.getSimpleName(), "当前截取的链接： " + StringUtils.isUrl(url));

        // If no URL is extracted, nothing opens and the listener is not told; when it is told, it
        // gets the raw url, not the extracted one.
        if (!StringUtils.isEmpty(StringUtils.getUrl(url))) {
            WebViewActivity.launch(context, StringUtils.getUrl(url));
            if (mListener != null){
                mListener.onLinkClicked(url); //回调出去
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.text_span_color));
        ds.setUnderlineText(false);
    }
}
