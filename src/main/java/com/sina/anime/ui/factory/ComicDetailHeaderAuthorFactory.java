/*
 * Supplies the cells of the horizontal author list in the comic detail header. The adapter asks
 * isTarget whether a data object is a ComicNewAuthorBean, and if so builds a cell from the author
 * layout. onFindViews binds the avatar and name views, onConfigViews attaches a whole-row tap
 * handler, and onSetData fills in that author's name and avatar.
 */
package com.sina.anime.ui.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.comic.ComicNewAuthorBean;
import com.tortetor.common.utils.ClickUtil;

import image.loader.ImageLoader;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class ComicDetailHeaderAuthorFactory extends AssemblyRecyclerItemFactory<ComicDetailHeaderAuthorFactory.MyItem> {
    @Override
    public ComicDetailHeaderAuthorFactory.MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.factory_comic_detail_header_author, parent);
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof ComicNewAuthorBean;
    }

    public class MyItem extends AssemblyRecyclerItem<ComicNewAuthorBean> {
        @BindView(R.id.author_avatar)
        ImageView author_avatar;
        @BindView(R.id.author_name)
        TextView author_name;
        /**
         * Context captured in onConfigViews and later passed to the image loader.
         */
        private Context mContext;

        public MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            getItemView().setOnClickListener((v) -> onAuthorClicked(v));
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onSetData(int i, ComicNewAuthorBean bean) {
            author_name.setText(bean.author_name);
            // Passes this context, the avatar URL, R.mipmap.icon_avater_message and the target
            // ImageView to the image loader.
            ImageLoader.load(mContext, bean.author_avatar, R.mipmap.icon_avater_message, author_avatar);
        }

        //点击作者列表触发
        private void onAuthorClicked(View v) {
            // Taps made before any author is bound are ignored. The fast-click check then filters
            // out rapid repeats.
            if (getData() == null)
                return;
            if (ClickUtil.isFastClick())
                return;
        }
    }

}
