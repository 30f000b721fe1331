/*
 * Shows the recommend page's search bar, whose hint text cycles through merged tag titles by
 * sliding one TextView up and another in from below; tapping it opens the search screen. The
 * constructor inflates and binds the layout, then loadData reads tag titles and a default word
 * from NewRecommendListHelper and merges the titles into display strings. Nothing is shown until
 * loadData has finished and the first global layout has run; whichever of the two comes second
 * calls updateViews. When looping, startTopAnimator and startBottomAnimator start each other
 * through posted delays, sharing currentIndex and sliceAndMergeTitleList.
 */
package com.sina.anime.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.sina.anime.ui.activity.SearchActivity;
import com.sina.anime.utils.JavaUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页的搜索栏，轮播展示搜索标签
 */
public class RecommendSearchBar extends FrameLayout {

    /**
     * Distance in pixels (36dp, rounded) that each text slides per step: the top text leaves
     * upward by this much while the bottom text enters from this far below.
     */
    public static final int TEXT_HEIGHT = ScreenUtils.dpToPxRounded(36.0F);

    private Context context;
    private View rootView;
    @BindView(R.id.imgSearch)
    ImageView mImgSearch;
    @BindView(R.id.textTop)
    TextView mTextTop;
    @BindView(R.id.textBottom)
    TextView mTextBottom;

    //数据部分
    private RecommendBean defaultRecommend;
    /**
     * Raw tag beans; they are also handed to SearchActivity on tap when the list is non-empty.
     */
    private ArrayList<RecommendBean> recommendTagList;
    private String searchDefaultWord;
    /**
     * One display string per group of titles, built by mergeStr. It starts empty so that
     * getTextContent and updateViews can test isEmpty before loadData replaces it.
     */
    private List<String> sliceAndMergeTitleList = new ArrayList<>();

    /**
     * Set when there are more than 2 tags; it decides between the animated cycle and a static
     * text.
     */
    private boolean isNeedLoop;
    /**
     * This flag and isLayoutOver are two gates, and mergeUIAndData goes on only when both are set.
     */
    private boolean isLoadDataEnd;
    private boolean isLayoutOver;

    private String location;
    private String tabLocation;
    private String pageSource;

    /**
     * Step counter that only grows; getTextContent maps it into the list by modulo, so it never
     * needs resetting.
     */
    private int currentIndex;
    /**
     * Posted 100ms after the top text starts leaving; it moves to the next string, puts it in the
     * bottom text and slides that in.
     */
    private Runnable startBottomRunnable = new Runnable() {
        @Override
        public void run() {
            currentIndex++;
            updateBottomText(currentIndex);
            startBottomAnimator();
        }
    };

    public RecommendSearchBar(@NonNull Context context) {
        this(context, null);
    }

    public RecommendSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * Ignores rapid repeat taps, as judged by ClickUtil, and passes the tag list to the search
     * screen only when it holds at least one tag.
     */
    private void openSearch(View v) {
        if(ClickUtil.isFastClick()) {
            return;
        }

        if(null != recommendTagList && !recommendTagList.isEmpty()) {
            SearchActivity.start(getContext(), recommendTagList);
        } else {
            SearchActivity.start(getContext());
        }
    }

    /**
     * Wraps the index: with 3 strings, index 4 gives 4 % 3 = 1, the second string; an empty list
     * gives an empty string.
     */
    private String getTextContent(int index) {
        if (null == sliceAndMergeTitleList || sliceAndMergeTitleList.isEmpty()) {
            return "";
        }
        int _index = index % sliceAndMergeTitleList.size();
        return sliceAndMergeTitleList.get(_index);
    }

    /**
     * ButterKnife.bind must run before setDarkMode, which uses the bound views. Inflating with
     * this bar as root returns the bar itself, so rootView is the whole bar and a tap anywhere on
     * it opens search.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_recommend_search_bar, this);
        ButterKnife.bind(this);

        setDarkMode(false);

        rootView.setOnClickListener(v -> {
            openSearch(v);
        });

        // Runs before the first layout, so its mergeUIAndData call does nothing yet; the layout
        // listener below triggers the first updateViews.
        loadData();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isLayoutOver = true;
                mergeUIAndData();
                // Removing the listener limits the merge to the first layout pass instead of
                // repeating it on every later one.
                RecommendSearchBar.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 拼接 2维数组，生成 滚动的 文案
     * @param data 二维数组
     * @return 滚动 文案
     */
    private List<String> mergeStr(List<List<String>> data) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            List<String> value = data.get(i);
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < value.size(); j++) {
                // The separator goes only between titles: ["a","b","c"] becomes "a | b | c", with
                // no trailing bar.
                if (j != value.size() - 1) {
                    sb.append(value.get(j) + " | ");
                } else {
                    sb.append(value.get(j));
                }
            }
            result.add(sb.toString());
        }
        return result;
    }

    /**
     * Called from both loadData and the first layout; whichever runs last finds both flags set.
     */
    private void mergeUIAndData() {
        if (isLayoutOver && isLoadDataEnd) {
            updateViews();
        }
    }

    private void updateBottomText(int index) {
        mTextBottom.setText(getTextContent(index));
    }

    private void updateTopText(int index) {
        mTextTop.setText(getTextContent(index));
    }

    /**
     * An empty list falls back to the default word, then to the app name. When looping, the
     * animation starts only while topAnimator is null, so calling loadData again after the cycle
     * has begun does not start a second chain. Without looping, the text is set once from
     * currentIndex.
     */
    private void updateViews() {
        if (isNeedLoop) {
            if (sliceAndMergeTitleList.isEmpty()) {
                if(!TextUtils.isEmpty(searchDefaultWord)){
                    mTextTop.setText(searchDefaultWord);
                }else{
                    mTextTop.setText(getContext().getString(R.string.app_name));
                }
            } else if (null == topAnimator) {
                startTopAnimator();
            }
        } else {
            if (sliceAndMergeTitleList.isEmpty()){
                if(!TextUtils.isEmpty(searchDefaultWord)){
                    mTextTop.setText(searchDefaultWord);
                }else{
                    mTextTop.setText(getContext().getString(R.string.app_name));
                }
            }else{
                mTextTop.setText(getTextContent(currentIndex));
            }
        }
    }

    /**
     * Public so callers can refresh the bar; after the first layout, the mergeUIAndData call at
     * the end updates the views at once. If the new tag list is empty, sliceAndMergeTitleList
     * keeps its previous strings. If the new default has no title, searchDefaultWord keeps its old
     * value.
     */
    public void loadData() {
        //标签
        recommendTagList = NewRecommendListHelper.getInstance().getRecommends("app_jisu_search_tag");
        if (null != recommendTagList && !recommendTagList.isEmpty()) {
            List<String> slices = new ArrayList<>();
            for (RecommendBean bean : recommendTagList) {
                slices.add(bean.title);
            }
            if (!slices.isEmpty()) {
                // Titles are grouped by JavaUtils.sliceArray with a size of 4, and mergeStr joins
                // each group into one scrolling line.
                List<List<String>> sliceAndMergeTitles = JavaUtils.sliceArray(slices, 4);
                if (null != sliceAndMergeTitles && !sliceAndMergeTitles.isEmpty()) {
                    sliceAndMergeTitleList = mergeStr(sliceAndMergeTitles);
                }
            }
        }

        //默认搜索词
        defaultRecommend = NewRecommendListHelper.getInstance().getRecommend("app_jisu_search_default_word");
        if (null != defaultRecommend && !TextUtils.isEmpty(defaultRecommend.title)){
            searchDefaultWord = defaultRecommend.title;
        }

        // The threshold counts raw tags, not merged strings.
        if (null != recommendTagList && recommendTagList.size() > 2) {
            isNeedLoop = true;
        } else {
            isNeedLoop = false;
        }

        isLoadDataEnd = true;

        mergeUIAndData();
    }


    /**
     * Switches the background, the icon and both text colors together: dark mode uses black_40
     * text and light mode uses white.
     */
    public void setDarkMode(boolean isDark) {
        if (isDark) {
            rootView.setBackgroundResource(R.drawable.bg_recommend_search_bar_dark);
            mImgSearch.setImageResource(R.mipmap.icon_search_dark);
            mTextTop.setTextColor(ContextCompat.getColor(getContext(), R.color.black_40));
            mTextBottom.setTextColor(ContextCompat.getColor(getContext(), R.color.black_40));
        } else {
            rootView.setBackgroundResource(R.drawable.bg_recommend_search_bar_light);
            mImgSearch.setImageResource(R.mipmap.icon_search_light);
            mTextTop.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            mTextBottom.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTabLocation(String location, String pageSource) {
        this.tabLocation = location;
        this.pageSource = pageSource;
    }

    private ObjectAnimator bottomAnimator;

    /**
     * Builds the animator once and reuses it. The bottom text slides from TEXT_HEIGHT below up to
     * its resting place over 800ms. At the end the top text is hidden, and 3000ms later
     * startTopAnimator begins the next step.
     */
    public void startBottomAnimator() {
        if (null == bottomAnimator) {
            bottomAnimator = ObjectAnimator.ofFloat(mTextBottom, "translationY", TEXT_HEIGHT, 0);
            bottomAnimator.setInterpolator(new DecelerateInterpolator());
            bottomAnimator.setDuration(800);
            bottomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mTextBottom.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mTextTop.setVisibility(View.INVISIBLE);
                    mTextBottom.setVisibility(View.VISIBLE);
                    postDelayed(() -> onDelayedEnd(), 3000);
                }

                private void onDelayedEnd() {
                    RecommendSearchBar.this.startTopAnimator();
                }
            });
        }
        bottomAnimator.start();
    }

    private ObjectAnimator topAnimator;

    /**
     * The top text slides from rest to TEXT_HEIGHT above over 800ms. On start it shows the top,
     * hides the bottom and posts startBottomRunnable 100ms later, so the two texts move almost
     * together. On end, about 100ms before the bottom lands, it copies the new currentIndex text
     * into the top. When the top resets to 0 at the next start, it therefore shows the same line
     * the bottom had shown.
     */
    public void startTopAnimator() {
        if (null == topAnimator) {
            topAnimator = ObjectAnimator.ofFloat(mTextTop, "translationY", 0, -TEXT_HEIGHT);
            topAnimator.setInterpolator(new DecelerateInterpolator());
            topAnimator.setDuration(800);
            topAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mTextTop.setVisibility(View.VISIBLE);
                    mTextBottom.setVisibility(View.INVISIBLE);
                    postDelayed(startBottomRunnable, 100);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    updateTopText(currentIndex);
                }
            });
        }
        topAnimator.start();
    }
}
