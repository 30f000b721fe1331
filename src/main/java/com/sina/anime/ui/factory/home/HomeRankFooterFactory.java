/*
 * Supplies the rule footer of the home ranking list. isTarget accepts any String,
 * createAssemblyItem inflates the footer layout, and the item shows that string as the rule text.
 */
package com.sina.anime.ui.factory.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.anime.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class HomeRankFooterFactory extends AssemblyRecyclerItemFactory<HomeRankFooterFactory.HomeRankHeaderItem> {

    public HomeRankFooterFactory() {
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof String;
    }

    @Override
    public HomeRankHeaderItem createAssemblyItem(ViewGroup parent) {
        return new HomeRankHeaderItem(R.layout.item_home_rank_footer_rule, parent);
    }

    class HomeRankHeaderItem extends AssemblyRecyclerItem<String> {
        private TextView tvTitle;
        private TextView tvRule;

        public HomeRankHeaderItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            // Views are found by id here rather than through annotations, so both fields are set
            // only once onConfigViews has run.
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvRule = (TextView) findViewById(R.id.tvRule);
        }

        @Override
        protected void onSetData(int i, String s) {
            // The title is hidden in both branches; only the rule view toggles, shown for
            // non-empty text and hidden for null or empty text. The text is set either way, so a
            // recycled footer does not keep an older rule.
            if (TextUtils.isEmpty(s)) {
                tvTitle.setVisibility(View.GONE);
                tvRule.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.GONE);
                tvRule.setVisibility(View.VISIBLE);
            }
            tvRule.setText(s);
        }
    }
}
