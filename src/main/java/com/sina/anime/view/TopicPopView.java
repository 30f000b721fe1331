package com.sina.anime.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.ui.adapter.TopicPostDropAdapter;

/**
 * Drop-down list of topic post sort choices, shown as a popup under an anchor. The adapter is
 * told about the popup so tapping the current choice closes it.
 */
public class TopicPopView extends PopupWindow {

    public TopicPopView(Context context, TopicPostDropAdapter adapter) {
        super(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        adapter.setPouView(this);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
