/*
 * Describes one row of a personal-page menu: an icon resource, a title, badge data, a row type and
 * the listeners to attach. The constructors differ only in which optional fields they set.
 * isCurrentItemMessage and isCurrentItemSetting match the title against fixed literals, while
 * isCurrentItemDayNight checks type == 1.
 */
package com.sina.anime.bean.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

public class MineItemBean {
    public int    imgRes;
    public String title;
    public int   messageNum;
    public boolean showNewIcon;
    public int type;
    public View.OnClickListener mOnClickListener;
    public CompoundButton.OnCheckedChangeListener mSwithCheckedListener;

    public MineItemBean(int imgRes, String title, View.OnClickListener listener) {
        this.imgRes = imgRes;
        this.title = title;
        mOnClickListener = listener;
    }
    public MineItemBean(int imgRes, String title, boolean showNewIcon, View.OnClickListener listener) {
        this.imgRes = imgRes;
        this.title = title;
        this.showNewIcon = showNewIcon;
        mOnClickListener = listener;
    }

    public MineItemBean(int imgRes, String title, int type, View.OnClickListener listener) {
        this.imgRes = imgRes;
        this.title = title;
        this.type = type;
        mOnClickListener = listener;
    }

    /**
     * The only constructor that sets the checked-change listener; it always sets a type along with
     * it, for rows that hold a switch.
     */
    public MineItemBean(int imgRes, String title, View.OnClickListener listener,int type, CompoundButton.OnCheckedChangeListener listener1) {
        this.imgRes = imgRes;
        this.title = title;
        this.mOnClickListener = listener;
        this.type = type;
        this.mSwithCheckedListener = listener1;
    }
    /**
     * Exact title comparison; a null or empty title returns false.
     */
    public boolean isCurrentItemMessage() {
        return !TextUtils.isEmpty(title) && TextUtils.equals(title, "消息");
    }
    /**
     * Constructors that take no type leave it at 0, so only rows built with type 1 match.
     */
    public boolean isCurrentItemDayNight() {
        return type == 1;
    }
    public boolean isCurrentItemSetting() {
        return !TextUtils.isEmpty(title) && TextUtils.equals(title, "设置");
    }
}
