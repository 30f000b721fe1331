/*
 * Renders one day of a seven-day sign-in reward grid for WelfareItemBean items. Each bind sets the
 * day title, loads the first award's image with rounded bottom corners, and enlarges the row at
 * position 6. It then picks the overlay visibility and status icon from getDaySignState. A click
 * reaches the constructor's listener only for today's entry with award_status 1, and only after a
 * fast-click guard. The shared SevevGifManager instance reports whether today is already signed,
 * which changes how one of the later days is drawn.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.bean.sign.WelfareAwardItemBean;
import com.sina.anime.bean.sign.WelfareItemBean;
import com.sina.anime.control.SevevGifManager;
import com.sina.anime.ui.listener.OnViewClickNoParmasListener;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;

import image.loader.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SevenGifFactory extends AssemblyRecyclerItemFactory<SevenGifFactory.MyItem> {
    private OnViewClickNoParmasListener onViewClickNoParmasListener;

    /**
     * The listener may be null; taps are then tracked but do nothing else.
     */
    public SevenGifFactory(OnViewClickNoParmasListener onViewClickNoParmasListener) {
        this.onViewClickNoParmasListener = onViewClickNoParmasListener;
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof WelfareItemBean;
    }


    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.factory_seven_gif, parent);
    }


    public class MyItem extends AssemblyRecyclerItem<WelfareItemBean> {
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.clView)
        ConstraintLayout mClView;
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.imgBgTop)
        ImageView imgBgTop;
        @BindView(R.id.imgBgbot)
        ImageView imgBgbot;
        @BindView(R.id.imgState)
        ImageView imgState;
        private Context mContext;
        /**
         * The layout's own box height, restored for every position except 6.
         */
        private int mDefaultHeight;


        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking runs before the fast-click guard, so every tap is reported even
                    // when it is then dropped.
                    Tracker.onClick(v);
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // getData() is read at click time, so the check uses whichever bean is
                    // currently bound.
                    if (onViewClickNoParmasListener != null && getData().is_today && getData().award_status == 1) {
                        onViewClickNoParmasListener.onClickListenser();
                    }
                }
            });
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
            // Saved here, before any onSetData can change it, so rows reused at other positions
            // can return to the layout's height.
            mDefaultHeight = mClView.getLayoutParams().height;
        }

        @Override
        protected void onSetData(int pos, WelfareItemBean bean) {
            mTitle.setText(bean.dayTitle);
            // The seventh entry (index 6) gets a taller box. For example, with a 1080 px screen
            // and 60 px for 20dp: (1080 - 120) / 3 * 1.1 = 352 px.
            if (pos == 6) {
                int width = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxRounded(20) * 2) / 3 * 1.1);
                mClView.getLayoutParams().height = width;
            } else {
                mClView.getLayoutParams().height = mDefaultHeight;
            }
            // The URL stays empty when the award list is null, is empty, or starts with a null
            // item; only the first award is ever shown.
            String url = "";
            if (bean.awardList != null && bean.awardList.size() > 0) {
                WelfareAwardItemBean welfareAwardItemBean = bean.awardList.get(0);
                if (welfareAwardItemBean != null) {
                    url = welfareAwardItemBean.award_img;
                }
            }
            ImageLoader.loadCornerImage(mContext, url, 20, 0, mImg, RoundedCornersTransformation.CornerType.BOTTOM);
            if (bean.getDaySignState() == 1) {
                // For state 1, today's entry hides every overlay and all other days show the lock
                // icon.
                if (bean.is_today) {
                    imgBgTop.setVisibility(View.GONE);
                    imgBgbot.setVisibility(View.GONE);
                    imgState.setVisibility(View.GONE);
                } else {
                    // The day whose title equals this fixed string, once today is signed, shows
                    // only the bottom background with the lock and keeps the top background
                    // hidden.
                    if (TextUtils.equals(bean.dayTitle, "明天可领") && SevevGifManager.getInstance().getIsTodaySigned()) {
                        imgBgTop.setVisibility(View.GONE);
                        imgBgbot.setVisibility(View.VISIBLE);
                        imgState.setVisibility(View.VISIBLE);
                        imgState.setImageResource(R.mipmap.icon_seven_sign_lock);
                    } else {
                        imgBgTop.setVisibility(View.VISIBLE);
                        imgBgbot.setVisibility(View.VISIBLE);
                        imgState.setVisibility(View.VISIBLE);
                        imgState.setImageResource(R.mipmap.icon_seven_sign_lock);
                    }
                }
            } else if (bean.getDaySignState() == 2) {
                // State 2 shows both backgrounds with the get icon.
                imgBgTop.setVisibility(View.VISIBLE);
                imgBgbot.setVisibility(View.VISIBLE);
                imgState.setVisibility(View.VISIBLE);
                imgState.setImageResource(R.mipmap.icon_seven_sign_get);
            } else if (bean.getDaySignState() == 3) {
                imgBgTop.setVisibility(View.VISIBLE);
                imgBgbot.setVisibility(View.VISIBLE);
                imgState.setVisibility(View.VISIBLE);
                imgState.setImageResource(R.mipmap.icon_seven_sign_lose);
            }
        }
    }

}
