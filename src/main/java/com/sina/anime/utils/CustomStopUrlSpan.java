/*
 * A clickable link span that only logs the URL StringUtils extracts when tapped. It draws in
 * text_span_color without an underline.
 */
package com.sina.anime.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.anime.R;
import com.tortetor.common.utils.LogUtil;

/**
 * 自定义url截取
 */
public class CustomStopUrlSpan extends ClickableSpan {
    private Context context;
    private String url;

    public CustomStopUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {


        // Nothing is opened; the click only writes a log line.
        LogUtil.logInfo(CustomStopUrlSpan.class.getSimpleName(), "当前截取的链接： " + StringUtils.getUrl(url));

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.text_span_color));
        ds.setUnderlineText(false);
    }
}
