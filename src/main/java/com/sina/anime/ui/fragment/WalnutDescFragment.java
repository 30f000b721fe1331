/*
 * Shows one block of text passed in through newInstance. configViews copies the "desc" argument
 * into the bound text view, and the page reports statistics under the recharge description title
 * string.
 */
package com.sina.anime.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;

public class WalnutDescFragment extends BaseAndroidFragment {
    @BindView(R.id.desc)
    TextView desc;

    public static WalnutDescFragment newInstance(String strDesc) {
        Bundle args = new Bundle();
        args.putString("desc", strDesc);
        WalnutDescFragment fragment = new WalnutDescFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_walnut_desc;
    }

    @Override
    protected void configViews() {
        // Relies on arguments from newInstance; if the "desc" key is absent, getString returns
        // null and the view shows no text.
        String strDesc = getArguments().getString("desc");
        desc.setText(strDesc);
    }

    @Override
    public String getPageName() {
        return getString(R.string.recharge_desc_title);
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }
}
