/*
 * Text label showing a member's level that starts hidden and sizes its left compound drawable to
 * fit within the view's maximum height. Its state comes from an SvipInfo: active members show it
 * unselected and overdue members show it selected, so selector resources can style the two
 * differently. Anyone else, or a null info, hides it.
 */
package com.sina.anime.widget.svipVp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.sina.anime.bean.svip.SvipInfo;
import com.tortetor.common.utils.ScreenUtils;

public class SuperVipLogoView extends AppCompatTextView {
    public SuperVipLogoView(Context context) {
        this(context, null);
    }

    public SuperVipLogoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperVipLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);

        setDrawalbe();
    }

    private void setDrawalbe() {
        try {
            //根据最大高度计算左侧图标的实际宽高
            int maxHeight = getMaxHeight();
            // Index 0 is the left drawable; when it is absent the exception is swallowed and
            // nothing changes.
            Drawable dra = getCompoundDrawables()[0];
            // Height is capped at the max height less 12dp and width kept in proportion, so a
            // 60x40 icon with 30px allowed becomes 45x30.
            int realHeight = Math.min(dra.getIntrinsicHeight(), maxHeight - ScreenUtils.dpToPxRounded(12.0f));
            int realWidth = (int) ((float) realHeight * dra.getIntrinsicWidth() / dra.getIntrinsicHeight());
            dra.setBounds(0, 0, realWidth, realHeight);
            setCompoundDrawables(dra, null, null, null);
        } catch (Exception e) {
        }
    }

    public void setMineVipState(SvipInfo csvipinfo) {
        if (csvipinfo == null) {
            setVisibility(GONE);
            return;
        }

        // The level is set before the visibility check, so a hidden view still holds the latest
        // text.
        setText(String.valueOf(csvipinfo.vip_level));

        if (csvipinfo.isVip()) {
            setSelected(false);
            setVisibility(VISIBLE);
        } else if (csvipinfo.isOverdueVip()) {
            setSelected(true);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setNormalState(SvipInfo csvipinfo) {
        if (csvipinfo == null) {
            setVisibility(GONE);
            return;
        }

        setText(String.valueOf(csvipinfo.vip_level));

        if (csvipinfo.isVip()) {
            setSelected(false);
            setVisibility(VISIBLE);
        } else if (csvipinfo.isOverdueVip()) {
            setSelected(true);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

    }
}
