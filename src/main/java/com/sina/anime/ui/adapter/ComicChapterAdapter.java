/*
 * Drives a RecyclerView of comic chapters: one header item with an order toggle, followed by
 * ChapterBean rows from a factory chosen by isComicDetail. The constructor builds the layout
 * manager, header and item factory and attaches itself as the adapter. setComicData then loads the
 * chapters, aligns their order with the header's isDesc flag, carries selections over by equality
 * and records the history chapter. Item clicks reach the factory directly, or through
 * mOnItemClickListener if they are set before the factory exists. autoScrollHistory belongs after
 * data is loaded, since it searches the current data list for the history chapter id.
 */
package com.sina.anime.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.base.BaseOnItemClickListener;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.bean.comic.ChapterHeaderBean;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.ui.factory.BaseComicChapterFactory;
import com.sina.anime.ui.factory.ComicChapterHeaderFactory;
import com.sina.anime.ui.factory.ComicChapterListFactory;
import com.sina.anime.ui.factory.ComicChapterNewFactory;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.FixedRecyclerItemInfo;

/**
 * 漫画章节目录适配器
 *  - 支持普通模式和下载模式
 *  - 支持章节排序
 *  - 支持历史记录定位
 *  - 支持已选章节和付费章节
 */
public class ComicChapterAdapter extends AssemblyRecyclerAdapter {

    /** 普通模式类型标识 */
    public static final int TYPE_NORMAL = 1;
    /** 下载模式类型标识 */
    public static final int TYPE_DOWNLOAD = 2;
    /** 网格列数（3列） */
    public static final int COLUMN_NUM = 3;

    /**
     * Kept so setComicData can build the factories later and autoScrollHistory can read the layout
     * manager.
     */
    private RecyclerView mRecyclerView;                                 // RecyclerView 引用
    private ComicChapterHeaderFactory mComicChapterHeaderFactory;       // 头部工厂
    private BaseComicChapterFactory mComicChapterFactory;               // 章节项工厂
    /**
     * Holds a listener that was set before the item factory existed; setItemFactory hands it over
     * once the factory is created.
     */
    private BaseOnItemClickListener<ChapterBean> mOnItemClickListener;  // 章节点击监听器
    
    private final int mPageType;                                        // 页面类型（普通/下载）
    private FixedRecyclerItemInfo mHeaderItem;                                        // 头部项
    private String mHistoryChapterId;                                   // 历史记录的章节 ID（用于定位）
    /**
     * New data is matched against this list with indexOf, so membership follows ChapterBean
     * equality rather than object identity.
     */
    private List<ChapterBean> selectedList = new ArrayList();        // 已选择的章节列表
    private List<ChapterBean> selectedPayList = new ArrayList();     // 已选择的付费章节列表

    /**
     * Must be assigned before setupRecyclerView runs, because the layout manager, header and item
     * factory choices all read it.
     */
    private boolean isComicDetail = false;                              // 是否在详情页使用
    private BaseOnItemClickListener<ChapterBean> mSelectableOnItemClickListener;  // 可选择章节点击监听器

    /**
     * 构造函数1
     * @param recyclerView RecyclerView
     * @param mComicDetailBean 漫画详情数据
     * @param pageType 页面类型
     */
    public ComicChapterAdapter(RecyclerView recyclerView, ComicDetailBean mComicDetailBean, int pageType) {
        this(recyclerView, mComicDetailBean, pageType, false);
    }

    /**
     * 构造函数2（主构造函数）
     * @param recyclerView RecyclerView
     * @param mComicDetailBean 漫画详情数据
     * @param pageType 页面类型
     * @param isComicDetail 是否在详情页使用
     */
    public ComicChapterAdapter(RecyclerView recyclerView, ComicDetailBean mComicDetailBean, int pageType, boolean isComicDetail) {
        // The data list starts null; setComicData supplies the chapters.
        super((List) null);
        this.isComicDetail = isComicDetail;
        
        mRecyclerView = recyclerView;
        mPageType = pageType;
        // Setup comes first so that setComicData finds the header item and factory already
        // created. If the bean is null, setup only attaches the adapter and setComicData returns
        // early, which leaves the build to a later setComicData call.
        setupRecyclerView(recyclerView, mComicDetailBean, pageType);
        setComicData(mComicDetailBean);
    }

    /**
     * 反转数据列表（用于升序/降序切换）
     */
    private boolean reverseDataList(View view, int position, ChapterHeaderBean data, Object[] objects) {
        // Reverses the current rows in place and ignores the callback arguments, so pressing the
        // order toggle flips between ascending and descending without reloading.
        Collections.reverse(getDataList());
        notifyDataSetChanged();
        return true;
    }

    /**
     * 返回要显示的章节列表
     */
    private List<ChapterBean> filterList(ComicDetailBean comicDetailBeans) {
        return comicDetailBeans.mChapterArray;
    }

    /**
     * 设置头部工厂
     * 头部包含升序/降序切换
     */
    private void setHeaderFactory(@NonNull ComicDetailBean mComicDetailBean) {
        // The header starts in the bean's default order. setComicData compares the header's isDesc
        // with isDefaultDesc to decide whether freshly loaded rows must be reversed.
        mComicChapterHeaderFactory = new ComicChapterHeaderFactory(mComicDetailBean.isDefaultDesc, isComicDetail);
        mComicChapterHeaderFactory.setListener((view, position, data, objects) -> reverseDataList(view, position, data, objects));
        mHeaderItem = addHeaderItem(mComicChapterHeaderFactory, new ChapterHeaderBean(mComicDetailBean));
        mHeaderItem.setEnabled(true);
    }

    /**
     * 设置章节项工厂
     */
    private void setItemFactory(@NonNull ComicDetailBean mComicDetailBean) {
        if (isComicDetail) {
            // 详情页使用新的章节显示样式
            mComicChapterFactory = new ComicChapterNewFactory();
        } else {
            mComicChapterFactory = new ComicChapterListFactory();
        }
        addItemFactory(mComicChapterFactory);
        // Applies a listener that was registered through setOnItemClickListener before this
        // factory existed.
        if (mOnItemClickListener != null) {
            mComicChapterFactory.setListener(mOnItemClickListener);
        }
    }

    /**
     * 设置布局管理器
     */
    private void setLayoutManager(RecyclerView recyclerView, @NonNull ComicDetailBean mComicDetailBean) {
        if (isComicDetail) {
            // 详情页使用 LinearLayoutManager（列表样式）
            if (recyclerView.getLayoutManager() == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
        }
    }

    /**
     * 设置页面类型
     * 普通模式：保留点击事件
     * 其他模式：拦截点击事件
     */
    private void setType(Context context, int pageType) {
        if (mComicChapterFactory == null) {
            return;
        }
        // The factory receives the page type in every mode; only the click handling below differs.
        mComicChapterFactory.setType(pageType);
        switch (pageType) {
            case ComicChapterAdapter.TYPE_NORMAL:
                // 普通模式，不改变点击事件
                break;

            case ComicChapterAdapter.TYPE_DOWNLOAD:
            default:
                // 下载模式，禁用点击事件
                setOnItemClickListener(new BaseOnItemClickListener<ChapterBean>() {
                    @Override
                    public boolean onSelected(View view, int position, ChapterBean data, Object... objects) {
                        return true;  // 消费点击事件
                    }
                });
                break;
        }
    }

    /**
     * 设置 RecyclerView
     * 1. 设置布局管理器
     * 2. 设置头部和章节项工厂
     * 3. 设置适配器
     */
    private void setupRecyclerView(RecyclerView recyclerView, @NonNull ComicDetailBean mComicDetailBean, int pageType) {
        // Runs even for a null bean, so the layout manager is in place before the adapter is
        // attached.
        setLayoutManager(recyclerView, mComicDetailBean);
        if (mComicDetailBean != null) {
            setHeaderFactory(mComicDetailBean);
            setItemFactory(mComicDetailBean);
            setType(recyclerView.getContext(), pageType);
        }
        recyclerView.setAdapter(this);
    }

    /**
     * 获取已选择的章节数量
     */
    public int getSelectedCount() {
        return selectedList.size();
    }

    /**
     * 是否有已选择的付费章节
     */
    public boolean isPayInSelected() {
        return !selectedPayList.isEmpty();
    }

    /**
     * 排序按钮点击
     * 触发头部排序事件
     */
    public void orderClicked() {
        if (mComicChapterHeaderFactory != null) {
            mComicChapterHeaderFactory.orderClick();
        }
    }

    /**
     * 更新已选择的章节列表
     * 当章节数据更新时，同步更新选中状态
     */
    private void updateSelectedList(@NonNull ComicDetailBean mComicDetailBean) {
        // An empty chapter array clears both selections; otherwise chapters missing from the new
        // data simply stay in the lists.
        if (mComicDetailBean.mChapterArray.isEmpty()) {
            selectedPayList.clear();
            selectedList.clear();
        } else {
            for (int i = 0; i < mComicDetailBean.mChapterArray.size(); i++) {
                ChapterBean chapter = mComicDetailBean.mChapterArray.get(i);

                // 更新付费章节列表
                int payIndex = selectedPayList.indexOf(chapter);
                if (payIndex >= 0) {
                    if (chapter.needPay()) {
                        selectedPayList.set(payIndex, chapter);  // 仍是付费章节，更新
                    } else {
                        selectedPayList.remove(payIndex);  // 不再是付费章节，移除
                    }
                }

                // 更新已选择列表
                int selectedIndex = selectedList.indexOf(chapter);
                if (selectedIndex >= 0) {
                    // The new instance replaces the old one in selectedList and is flagged
                    // selected, so the row shows as checked after a reload.
                    chapter.isSelected = true;
                    selectedList.set(selectedIndex, chapter);
                }
            }
        }
    }

    /**
     * 自动滚动到历史记录章节
     * 如果有历史记录，自动定位到上次阅读的章节
     */
    public void autoScrollHistory() {
        // A list of one row or fewer has nothing worth scrolling to.
        if (mHistoryChapterId == null || mRecyclerView == null || mRecyclerView.getLayoutManager() == null || getDataList() == null || getDataList().size() <= 1) {
            return;
        }
        for (int i = 0; i < getDataList().size(); i++) {
            Object item = getDataList().get(i);
            if ((item instanceof ChapterBean) && mHistoryChapterId.equals(((ChapterBean) item).chapter_id)) {
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                // GridLayoutManager must be tested before LinearLayoutManager because it is a
                // subclass of it. In a grid the target moves back two positions and is placed 6 dp
                // below the top, e.g. a match at index 10 scrolls to index 8; a match at index 0
                // to 2 causes no scroll.
                if (layoutManager instanceof GridLayoutManager) {
                    if (i > 2) {
                        // 网格布局，向前偏移两项
                        ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(i - 2, ScreenUtils.dpToPx(mRecyclerView.getContext(), 6.0f));
                        return;
                    }
                    return;
                } else if ((layoutManager instanceof LinearLayoutManager) && i > 0) {
                    // 列表布局
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(i, 0);
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * 获取已选择的付费章节列表
     */
    public List<ChapterBean> getSelectedPayChapters() {
        // Returns the field itself, so callers see later changes made by updateSelectedList.
        return selectedPayList;
    }

    /**
     * 获取历史记录的章节 ID
     */
    public String getmHistoryChapterId() {
        return mHistoryChapterId;
    }

    /**
     * 设置漫画数据
     */
    public void setComicData(ComicDetailBean mComicDetailBean) {
        if (mComicDetailBean == null || mRecyclerView == null) {
            return;
        }
        // 尚未创建章节工厂时初始化 RecyclerView
        if (mComicChapterFactory == null) {
            // Covers an adapter constructed with a null bean: the first non-null data builds the
            // header, the factory and the click type here.
            setupRecyclerView(mRecyclerView, mComicDetailBean, mPageType);
        }
        // 更新头部数据
        if (mHeaderItem != null) {
            mHeaderItem.setData(new ChapterHeaderBean(mComicDetailBean));
        }
        // 更新章节列表
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(filterList(mComicDetailBean));
        // The rows are copied into a new list, so the bean's own chapter array is not reordered by
        // the reversal below or by later order toggles.
        setDataList(arrayList);

        // 同步排序状态
        if (mComicChapterHeaderFactory.isDesc != mComicDetailBean.isDefaultDesc) {
            Collections.reverse(arrayList);
        }
        // 更新选中状态
        updateSelectedList(mComicDetailBean);
        // 设置历史记录
        setHistory(mComicDetailBean.getHistoryChapterId(false));
        notifyDataSetChanged();
    }

    /**
     * 设置历史记录的章节 ID，并同步给章节工厂
     */
    public void setHistory(String historyChapterId) {
        // The factory receives the id only if it exists; the field is kept in both cases for
        // autoScrollHistory and getmHistoryChapterId.
        if (mComicChapterFactory != null) {
            mComicChapterFactory.setCurrentChapterId(historyChapterId);
        }
        mHistoryChapterId = historyChapterId;
    }

    /**
     * 设置章节点击监听器
     * 章节工厂尚未创建时先保存，创建后再设置
     */
    public void setOnItemClickListener(BaseOnItemClickListener<ChapterBean> onItemClickListener) {
        // Once the factory exists the listener goes to it directly; otherwise it is held until
        // setItemFactory.
        if (mComicChapterFactory != null) {
            mComicChapterFactory.setListener(onItemClickListener);
        } else {
            mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * 设置可选择章节点击监听器
     */
    public void setOnSelectableOnItemClickListener(BaseOnItemClickListener<ChapterBean> selectableOnItemClickListener) {
        mSelectableOnItemClickListener = selectableOnItemClickListener;
    }

}
