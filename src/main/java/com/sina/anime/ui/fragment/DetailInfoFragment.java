/*
 * Shows a comic's head information as the header row of a vertical recycler list. configViews
 * first reads the serialized ComicHeadBean from the arguments, then builds the list and adds the
 * header only if that bean arrived, then subscribes to RxBus. Login and VIP-opened events redraw
 * the whole list. updateRankRecommand and updateSmiliar swap new head data into the same header
 * item. Fast-back scrolling is handed to FabBtnUtils with this list and adapter.
 */
package com.sina.anime.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.base.behavior.FastBackBehavior;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.bean.comic.ComicHeadBean;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.factory.ComicDetailFragmentHeaderFactory;
import com.sina.anime.utils.FabBtnUtils;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.ad.loader.AdLoader;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.FixedRecyclerItemInfo;

/**
 * 漫画详情界面
 */

public class DetailInfoFragment extends BaseAndroidFragment implements FastBackBehavior {

    /**
     * Argument keys written by newInstance; initData reads only COMIC_HEAD_BEAN back.
     */
    public static final String COMIC_HEAD_BEAN = "COMIC_HEAD_BEAN";
    public static final String COMIC_ID = "COMIC_ID";
    /**
     * Assigned by the generated binding class, which needs direct field access, and cleared to
     * null on unbind.
     */
    @BindView(R.id.id_stickynavlayout_innerscrollview)
    public XRecyclerView mXRecyclerView;
    private String topicType = "";
    /**
     * Backing list handed to the adapter at creation; the header item is held by the adapter apart
     * from these rows.
     */
    private List<Object> mData = new ArrayList<>();
    private AssemblyRecyclerAdapter adapter;
    /**
     * Handle returned by addHeaderItem; it stays null when no head bean was passed, and both
     * update methods check for that.
     */
    private FixedRecyclerItemInfo headerItem;
    private ComicHeadBean comicHeadBean;
    private AdLoader lastAd;

    /**
     * Leaves comicHeadBean null when there are no arguments or the stored value is not a
     * ComicHeadBean.
     */
    private void initData() {
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable(COMIC_HEAD_BEAN);
            if (serializable instanceof ComicHeadBean) {
                comicHeadBean = (ComicHeadBean) serializable;
            }
        }
    }

    private void initRxBus() {
        // The subscription goes through the base class's addDisposable so it is tracked with the
        // fragment's other disposables.
        addDisposable(RxBus.getInstance().subscribe(this::handleBusEvent));
    }

    /**
     * Both recognised events cause a full rebind, so header content that depends on login or VIP
     * state is redrawn; every other event is ignored.
     */
    private void handleBusEvent(Object o) throws Exception {
        if (o instanceof EventLogin) {
            notifyAdapter();
        } else if (o instanceof EventOpenVipSuccess) {
            notifyAdapter();
        }
    }


    private void initView() {
        // Assumes the host is ComicDetailActivity; any other host makes this cast throw
        // ClassCastException.
        ComicDetailActivity activity = (ComicDetailActivity) getActivity();
        activity.fixFragmentPadding(mXRecyclerView);
        // With clipping off, rows can scroll into the padding that fixFragmentPadding applied.
        mXRecyclerView.setClipToPadding(false);
        mXRecyclerView.setHasFixedSize(false);
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingMoreEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(linearLayoutManager);
        mXRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AssemblyRecyclerAdapter(mData);
        // Without a head bean the list gets no header and headerItem stays null.
        if (comicHeadBean != null) {
            headerItem = adapter.addHeaderItem(new ComicDetailFragmentHeaderFactory(), comicHeadBean);
        }
        mXRecyclerView.setAdapter(adapter);
    }

    public static DetailInfoFragment newInstance(String comicId, ComicHeadBean comicHeadBean) {
        DetailInfoFragment fragment = new DetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COMIC_ID, comicId);
        // The bean travels as a Serializable and is read back by initData.
        bundle.putSerializable(COMIC_HEAD_BEAN, comicHeadBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void notifyAdapter() {
        // Copied to a local before the null check; adapter is null until initView has run.
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comic_detail_post;
    }

    @Override
    protected void configViews() {
        // initData must come before initView, because initView decides from comicHeadBean whether
        // to add the header.
        initData();
        initView();
        initRxBus();
    }


    @Override
    public void startPageLog() {
        super.startPageLog();
    }

    @Override
    public void stopPageLog() {
        super.stopPageLog();
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    @Override
    public void fastBack(boolean aTrue) {
        FabBtnUtils.fastBack(mXRecyclerView, adapter, aTrue);
    }

    @Override
    public boolean shouldShowFastBack() {
        return false;
    }

    @Override
    public void checkFastBackShowState() {

    }

    @Override
    public String getAttachInfo() {
        return null;
    }

    /**
     * Ignores a null bean, and a missing header; otherwise it replaces the header's data with
     * bean.headBean. updateSmiliar does the same.
     */
    public void updateRankRecommand(ComicDetailBean bean) {
        if (bean != null) {
            if (headerItem != null) {
                headerItem.setData(bean.headBean);
            }

        }
    }

    public void updateSmiliar(ComicDetailBean bean) {
        if (bean != null) {
            if (headerItem != null) {
                headerItem.setData(bean.headBean);
            }

        }
    }
}
