/*
 * The search screen swaps a home fragment and a result fragment under one edit text. Each text
 * change drives onSwitch: an empty field shows the home fragment (type 3), while non-empty text
 * shows results (type 2) and schedules a debounced search. An EventSearch on the RxBus can also
 * switch fragments. The keyboard's search action takes the typed word, or the recommended default
 * word when the field is empty, writes it back into the field, saves it to search history and
 * refreshes the home fragment's history list.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.TouchViewHelper;
import com.sina.anime.control.database.SearchHistoryDBManager;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.sina.anime.rxbus.EventSearch;
import com.sina.anime.ui.fragment.search.SearchHomeFragment;
import com.sina.anime.ui.fragment.search.SearchResultFragment;
import com.sina.anime.ui.listener.OnSwitchFrag;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.KeyboardUtils;
import com.tortetor.common.utils.SharedPrefs;

import java.util.ArrayList;

public class SearchActivity extends BaseAndroidActivity implements OnSwitchFrag {
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.editText)
    EditText mEditText;

    @BindView(R.id.imgDelete)
    ImageView mImgDelete;
    @BindView(R.id.textCancel)
    TextView mTextCancel;
    @BindView(R.id.imgSearch)
    ImageView mImgSearch;

    /**
     * Title of the recommendation found under the default-word key, or "" when there is none; it
     * also serves as the hint.
     */
    private String defaultSearchWord;
    /**
     * Mirrors the field's untrimmed text after each change, history click and clear.
     */
    private String currentSearchWord;
    private SearchHomeFragment searchHomeFragment;
    private SearchResultFragment searchResultFragment;
    /**
     * Must be the fragment added or shown last, because switchFragment hides it.
     */
    private BaseAndroidFragment currentFragment;

    private ArrayList<RecommendBean> recommendList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search2;
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }

    @Override
    protected void configViews() {
        initViews();
        initFrag();
        initRxBus();
    }

    private void initRxBus() {
        // Every bus object passes through handleRxEvent, which ignores everything except
        // EventSearch.
        addDisposable(RxBus.getInstance().subscribe(o -> handleRxEvent(o)));
    }

    private void handleRxEvent(Object object) throws Exception {
        if (object instanceof EventSearch) {
            onSwitch(((EventSearch) object).type);
        }
    }

    private void initViews() {
        TouchViewHelper.makeHalfAlphaView(mTextCancel, mImgDelete);
        setEditTextListener();
        RecommendBean bean = NewRecommendListHelper.getInstance().getRecommend("app_jisu_search_default_word");
        // With no bean or an empty title, the string resource hint is used instead.
        defaultSearchWord = bean != null ? bean.title : "";
        if (TextUtils.isEmpty(defaultSearchWord))
            mEditText.setHint(getString(R.string.search_default_hint));
        else
            mEditText.setHint(defaultSearchWord);
        // Null when the screen was opened through start(Context).
        recommendList = (ArrayList<RecommendBean>) getIntent().getSerializableExtra("list");
    }


    private void initFrag() {
        searchHomeFragment = SearchHomeFragment.newInstance(recommendList);
        searchResultFragment = SearchResultFragment.newInstance();
        // Only the home fragment is added now; the result fragment is added on the first switch to
        // it.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, searchHomeFragment).commit();
        currentFragment = searchHomeFragment;
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(mEditText);
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onSwitch(int type) {
        // Type 1 always switches and shows the empty state. Type 2 switches only when results are
        // not already visible, so loading() does not restart on every keystroke. Type 3 switches
        // if needed, then shows history. Any other value does nothing.
        if (type == 1) {
            switchFragment(searchHomeFragment);
            searchHomeFragment.showSearchEmpty(true, false);
        } else if (type == 2) {
            if (currentFragment != searchResultFragment) {
                switchFragment(searchResultFragment);
                searchResultFragment.loading();
            }
        } else if (type == 3) {
            if (currentFragment != searchHomeFragment)
                switchFragment(searchHomeFragment);
            searchHomeFragment.showSearchEmpty(false, true);
        }
    }

    private void switchFragment(BaseAndroidFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first time a fragment is shown it is added, and later it is shown again; either way
        // the previous fragment stays added but hidden.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.frameLayout, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }

    private void setEditTextListener() {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // The keyboard appears 450 ms after setup when the "isnight" preference is true, otherwise
        // after 100 ms.
        long delayTime = SharedPrefs.getInstance().getBoolean("isnight") ? 450 : 100;
        mEditText.postDelayed(this::showKeyboard, delayTime);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end, which matters after setText from history or the
                // search action.
                mEditText.setSelection(s.length());
                mImgDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // Typing " cat " searches "cat", while currentSearchWord keeps " cat ".
                if (TextUtils.isEmpty(s.toString())) {
                    onSwitch(3);
                } else {
                    onSwitch(2);
                    requestSearchData(s.toString().trim());
                }
                setCurrentSearchWord(s.toString());
            }
        });
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The typed word wins; the default is used only when the field is empty. For
                // example, with an empty field and a default present, the default is put into the
                // field.
                if (!TextUtils.isEmpty(defaultSearchWord) || !TextUtils.isEmpty(currentSearchWord)) {
                    String searchWord = null;
                    if (!TextUtils.isEmpty(defaultSearchWord) && TextUtils.isEmpty(currentSearchWord))
                        searchWord = defaultSearchWord;
                    else if (!TextUtils.isEmpty(currentSearchWord))
                        searchWord = currentSearchWord;
                    // Whitespace-only words are skipped. setText triggers the TextWatcher, which
                    // switches to results and schedules the search; history stores the trimmed
                    // word.
                    if (!TextUtils.isEmpty(searchWord.trim())) {
                        mEditText.setText(searchWord);
                        setCurrentSearchWord(searchWord);
                        SearchHistoryDBManager.updateSearchHistoryList(searchWord.trim());
                        requestHistoryList(false);
                    }
                }
                // Consumes only the search action; other editor actions fall through.
                return true;
            }
            return false;
        });
    }

    private String searchKey;

    /**
     * Reads searchKey when it runs, so only the key scheduled last is searched.
     */
    Runnable searchRun = new Runnable() {
        @Override
        public void run() {
            // Skips the request once mEditText has been cleared.
            if (mEditText != null) {
                // Searches the last scheduled key, at page 1.
                searchResultFragment.requestSearch(searchKey, 1);
            }
        }
    };

    private void setCurrentSearchWord(String text) {
        currentSearchWord = text;
    }

    private void requestSearchData(String key) {
        // Debounces typing: each call cancels the pending run and posts a fresh one, so typing
        // "a", "ab", "abc" within 300 ms of each other sends a single request for "abc".
        mRootView.removeCallbacks(searchRun);
        searchKey = key;
        mRootView.postDelayed(searchRun, 300);
    }

    private void requestHistoryList(boolean isRefresh) {
        if (searchHomeFragment != null)
            searchHomeFragment.requestHistoryList(true);
    }

    @OnClick({R.id.textCancel, R.id.imgDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgDelete:
                // Clearing the text fires the TextWatcher, which switches back to the home
                // fragment.
                mEditText.setText("");
                setCurrentSearchWord("");
                break;
            case R.id.textCancel:
                finish();
                break;
        }
    }

    public static void start(Context context, ArrayList<RecommendBean> recommendBeans) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("list", recommendBeans);
        context.startActivity(intent);
    }

    public void clickHistory(String content) {
        setCurrentSearchWord(content);
        // setText fires the TextWatcher, which shows results and schedules a search for the
        // trimmed content.
        mEditText.setText(content);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the field's current text on every pause.
        if (mEditText != null)
            PointUtils.serchResult(mEditText.getText().toString());
    }

}
