/*
 * Renders notice-style message rows from InkMssageBean entries that carry no product payload:
 * title, HTML content, formatted date, an optional type tag, an optional cover image and an action
 * label. onSetData picks either a cover layout or a text-only layout. It does this by setting
 * poster visibility, content line limit, title size and the content block's top margin. Tapping a
 * row builds a PushBean from the bean's click type and arguments and hands it to
 * PushTransferHelper, and taps that ClickUtil reports as fast clicks are dropped.
 */
package com.sina.anime.ui.factory;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.msg.InkMssageBean;
import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.gt.PushBean;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.ScreenUtils;

import image.loader.ImageLoader;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class InkMessageItemFactory extends AssemblyRecyclerItemFactory<InkMessageItemFactory.MyItem> {

    @Override
    public boolean isTarget(Object data) {
        // Beans whose messageProductBean is set are not claimed here.
        return data instanceof InkMssageBean && ((InkMssageBean) data).messageProductBean == null;
    }

    @Override
    public InkMessageItemFactory.MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.factory_my_ink_message_item, parent);
    }

    public class MyItem extends AssemblyRecyclerItem<InkMssageBean> {
        /**
         * Assigned in onConfigViews and read in onSetData for image loading and dimension lookup,
         * so configuration must run before the first bind.
         */
        private Context mContext;
        @BindView(R.id.tv_time)
        TextView mSbTime;
        @BindView(R.id.imgPoster)
        ImageView mIvPoster;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_jump)
        TextView tv_jump;
        @BindView(R.id.llContent)
        LinearLayout llContent;

        public MyItem(View itemView) {
            super(itemView);
        }

        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int position, InkMssageBean data) {
            mTvTitle.setText(data.notice_title);
            // HTML is parsed only for non-empty content; null or empty text is set as is, which
            // still overwrites whatever a recycled row showed.
            if (!TextUtils.isEmpty(data.notice_content)) {
                mTvContent.setText(Html.fromHtml(data.notice_content));
            } else {
                mTvContent.setText(data.notice_content);
            }
            mSbTime.setText(DateUtils.formatDate(data.create_time));
            // Hidden first; the cover branch below shows it again only when notice_cover has text.
            mIvPoster.setVisibility(View.GONE);
            // The tag is shown only when notice_extra has text and explicitly hidden otherwise, so
            // a recycled row cannot keep an old tag.
            if (TextUtils.isEmpty(data.notice_extra)) {
                tv_type.setVisibility(View.GONE);
            } else {
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText(data.notice_extra);
            }
            // An empty click-button text falls back to a fixed default label.
            String jumpValue = data.notice_click_btn;
            if (TextUtils.isEmpty(jumpValue)) {
                jumpValue = "查看详情";
            }
            tv_jump.setText(jumpValue);
            float margin;
            // With a cover, the poster is loaded as a rounded image, content is capped at 2 lines,
            // the title uses textsize_16 and the top margin is 8dp. Without one, content may run
            // to 100 lines, the title uses textsize_18 and the margin is 14dp.
            if (!StringUtils.isEmpty(data.notice_cover)) {
                ImageLoader.loadRoundImage(mContext, data.notice_cover, 8, 0, mIvPoster);
                mIvPoster.setVisibility(View.VISIBLE);
                mTvContent.setMaxLines(2);
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.textsize_16));
                margin = 8.0F;
            } else {
                mIvPoster.setVisibility(View.GONE);
                mTvContent.setMaxLines(100);
                mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.textsize_18));
                margin = 14.0F;
            }
            // Edits the existing params in place, so llContent's parent must be a ConstraintLayout
            // or the cast fails. Left and right stay 16dp, bottom is 0 and only the top varies,
            // for example 14dp without a cover.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llContent.getLayoutParams();
            layoutParams.setMargins(ScreenUtils.dpToPxRounded(16.0F),
                    ScreenUtils.dpToPxRounded(margin),
                    ScreenUtils.dpToPxRounded(16.0F),
                    0);
        }

        @Override
        protected void onConfigViews(Context context) {
            this.mContext = context;
            // The handler reads getData() when the tap happens, so it acts on whatever bean is
            // bound to the recycled row at that moment.
            getItemView().setOnClickListener(v -> jumpToPushTarget(context, v));
        }

        private void jumpToPushTarget(Context context, View v) {
            // A tap that ClickUtil counts as a fast click returns without navigating.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // context is cast to Activity, so the item must be created with an Activity context;
            // argsObject1 is passed twice, along with argsObject2.
            PushTransferHelper.jumpActivity((Activity) context,
                    PushBean
                            .setValue(getData().notice_click_type, "", getData().argsObject1,
                                    getData().argsObject1, getData().argsObject2, 5));
        }
    }
}
