/*
 * Runs a one-time card-flip lottery dialog: six cards are dealt face up from the serialized
 * activity data, flipped face down one after another, gathered into a stacked layout and spread
 * out again, and then one tap requests the prize from the server. Cards move through ConstraintSet
 * swaps animated by an AutoTransition, and each card turns with the nested Rotate3dAnimation.
 * Every step is timed through delayed posts on card_group, so dismissing the dialog and nulling
 * card_group ends the chain. A TextSwitcher cycles through the lottery log lines every two
 * seconds. The flags isInitOver, isUserOpen and isOpening decide when taps on cards and on the
 * close button are acted on.
 */
package com.sina.anime.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.user.NewUserShareLotteryBean;
import com.sina.anime.bean.user.NewUserShareVCoinActivityBean;
import com.sina.anime.control.NewUserShareRewardControl;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.toast.ToastHelper;

import image.loader.ImageLoader;
import net.rentarex.WelfareRequest;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 新人翻牌
 */

public class NewUserFlopDialog extends BaseDialog {
    /**
     * Holds the six cards. Its constraints are replaced by openSet or closeSet during the shuffle,
     * and it carries every delayed step posted through postDelayed.
     */
    @BindView(R.id.card_group)
    ConstraintLayout card_group;
    /**
     * Ticker of lottery log lines. Its text views come from getTextView, and its slide animations
     * are built once it has been laid out.
     */
    @BindView(R.id.tv_news)
    TextSwitcher mTvNews;
    /**
     * Made visible only in the last step of shuffle, once the cards have spread out again.
     */
    @BindView(R.id.iv_close)
    ImageView iv_close;

    //这个用于切换新闻的
    private int switchTextIndex = 0;
    //卡牌控件
    private List<CardItemBean> cardViews = new ArrayList<>();
    //是否用户已经翻牌子
    private boolean isUserOpen = false;
    //用户是否能操作
    private boolean isInitOver = false;
    //补间动画
    private AutoTransition autoTransition = new AutoTransition();
    //是否正在播放翻牌动画
    private boolean isOpening = false;
    //中奖下标
    private int mRewardIndex = 0;

    /**
     * Snapshot of card_group's constraints as inflated, with the cards spread out; applied again
     * at the end of shuffle.
     */
    private ConstraintSet openSet;
    /**
     * Constraints cloned from the separate stacked-cards layout; applied during shuffle to gather
     * the cards.
     */
    private ConstraintSet closeSet;

    /**
     * Created on the first close tap and reused afterwards, so its dismiss listener is registered
     * only once.
     */
    private NewUserLotteryConfirmDialog cancelDialog;
    /**
     * Read from the arguments in configView. Its product list is shuffled in place in initCards
     * and reordered again in openCardViewsImage.
     */
    private NewUserShareVCoinActivityBean dataSources;


    /**
     * Builds a vertical slide of one line height: new text rises from mHeight to 0 and old text
     * leaves from 0 to -mHeight, each over 800 ms. If layout has not yet given a height, the
     * switcher is measured unconstrained so the offset is not zero.
     */
    private void createAnimation() {
        int mHeight = mTvNews.getHeight();
        if (mHeight <= 0) {
            mTvNews.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mHeight = mTvNews.getMeasuredHeight();
        }
        TranslateAnimation inAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, mHeight, Animation.ABSOLUTE, 0.0f);
        inAnim.setInterpolator(new DecelerateInterpolator());
        inAnim.setDuration(800);
        TranslateAnimation outAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -mHeight);
        outAnim.setInterpolator(new DecelerateInterpolator());
        outAnim.setDuration(800);
        mTvNews.setInAnimation(inAnim);
        mTvNews.setOutAnimation(outAnim);
    }

    /**
     * Ignored while cards are still flipping after a draw. After a draw the dialog simply closes;
     * before one, a confirmation dialog is shown instead.
     */
    @OnClick({R.id.iv_close})
    public void close() {
        if (isOpening) {
            return;
        }
        PointUtils.dialogLog("推荐", "分享抽奖", "关闭");
        if (isUserOpen) {
            dismiss();
            return;
        }
        if (null == cancelDialog) {
            cancelDialog = NewUserLotteryConfirmDialog.newInstance();
            cancelDialog.setOnDismissListener(this::onCancelConfirmDismiss);
        }
        FragmentActivity activity = AppManager.getAppManager().currentActivity();
        // The confirmation is shown only when a current activity exists; otherwise the tap only
        // logs.
        if (null != activity)
            cancelDialog.show(activity.getSupportFragmentManager(), "");
    }


    /**
     * Runs when the confirmation closes. If the user gave up, the server is told which product was
     * forfeited (the winning card's product) and this dialog closes; otherwise it stays open for
     * the draw.
     */
    private void onCancelConfirmDismiss(DialogInterface di) {
        if (cancelDialog.isCancel) {
            PointUtils.dialogLog("推荐", "抽奖挽留", "放弃抽奖");
            // Guards against an empty card list, which would make the lookup by mRewardIndex fail.
            if (!cardViews.isEmpty() && mRewardIndex < cardViews.size()) {
                //通知后台放弃抽奖
                NewUserShareRewardControl.refuseLottery(cardViews.get(mRewardIndex).product);
            }
            dismiss();
            return;
        }
        PointUtils.dialogLog("推荐", "抽奖挽留", "抽大奖");
    }


    /**
     * Flip pivot, recomputed from each card's size when its flip starts; the second half of a flip
     * reads these fields when the first half ends.
     */
    private int centerX;
    private int centerY;
    /**
     * Camera distance pushed along z at the midpoint of a flip. dur is the length of each half, so
     * a full flip takes 400 ms.
     */
    private int depthZ = 400;
    private int dur = 200;

    /**
     * Ticker step: advances the index, wraps it to 0 past the end (index 3 of a 3-line list
     * becomes 0), sets the text, which plays the slide, and reschedules itself. The loop stops
     * only when mTvNews is null or its pending callbacks are cleared in onDismiss.
     */
    private Runnable textRunnable = new Runnable() {
        @Override
        public void run() {
            switchTextIndex++;
            if (mTvNews != null) {
                if (dataSources != null && !dataSources.lottery_log_list.isEmpty()) {
                    if (switchTextIndex >= dataSources.lottery_log_list.size())
                        switchTextIndex = 0;
                    mTvNews.setText(dataSources.lottery_log_list.get(switchTextIndex));
                }
                startSwitchNews();
            }
        }
    };

    /**
     * Passes the activity data through the arguments Bundle as a Serializable so that configView
     * can read it back.
     */
    public static NewUserFlopDialog newInstance(NewUserShareVCoinActivityBean dataSources) {
        Bundle args = new Bundle();
        args.putSerializable("data", dataSources);
        NewUserFlopDialog fragment = new NewUserFlopDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onAttachToContext(Context context) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_new_user_flop;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    /**
     * Closes straight away when the arguments contain no data, because the card and ticker setup
     * read dataSources.
     */
    @Override
    protected void configView(View view) {
        if (getArguments() != null) {
            dataSources = (NewUserShareVCoinActivityBean) getArguments().getSerializable("data");
            if (null == dataSources) {
                this.dismiss();
                return;
            }
        }
        init(view);
    }

    /**
     * Binding must come first because the later steps use the bound views. Back and outside taps
     * are disabled, so the dialog can only be left through close().
     */
    private void init(View view) {
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        setCancelableKeycodeBack(false);
        setupNewsText();
        startSwitchNews();
        setupCards();
    }

    @Override
    protected void configWindow(Window window) {
        setFullWidth(window);
    }


    /**
     * State of one card. isOpen starts true because cards are dealt face up; the open and close
     * chains read and update it as each card turns.
     */
    static class CardItemBean {
        //是否打开了，是卡片翻转后
        boolean isOpen;
        //整个卡片
        View itemView;
        //卡片数据
        NewUserShareVCoinActivityBean.NewUserShareVCoinProduct product;


        CardItemBean(boolean bool, View view) {
            isOpen = bool;
            itemView = view;
        }
    }

    private View.OnClickListener cardItemClick = this::onCardClick;

    /**
     * Acts only once the shuffle has finished and no draw has been made yet. Both flags are set
     * before the request, so further taps are ignored while it runs. The request always uses the
     * product at mRewardIndex, whatever card was tapped; the tapped index only decides where that
     * prize is placed.
     */
    private void onCardClick(View v) {
        if (isInitOver && !isUserOpen) {
            int index = (int) v.getTag();
            isOpening = true;
            isUserOpen = true;
            CardItemBean cardBean = cardViews.get(mRewardIndex);
            requestLottery(cardBean, index);
        }
    }


    /**
     * Factory for the TextSwitcher, which calls it for each of the two views it alternates
     * between. Each view fills the switcher and shows one line cut in the middle when too long.
     */
    private TextView getTextView() {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        //文字颜色
        tv.setTextColor(Color.parseColor("#FF4D4D"));
        //单行文字
        tv.setSingleLine();
        //文字省略中间
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        //使用FrameLayout的LayoutParams
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(params);
        return tv;
    }

    private void startOpeningCards() {
        //开始打开卡牌
        startAnimOpen(0);
    }

    /**
     * Steps the close chain on to the next card; startAnimClose posts this 100 ms after each card
     * starts turning.
     */
    private void closeCardsFrom(int curr) {
        startAnimClose(curr + 1);
    }

    private void startClosingCards() {
        //开始关闭卡牌
        startAnimClose(0);
    }

    /**
     * Steps the open chain on to the next card, posted 100 ms after each card starts turning.
     */
    private void openCardsFrom(int curr) {
        startAnimOpen(curr + 1);
    }

    /**
     * The 500 ms delay lets the tapped card's own flip get under way before the others begin.
     */
    private void openAllCard() {
        //延迟展开
        postDelayed(this::startOpeningCards, 500);
    }

    /**
     * Rearranges the products so the tapped card shows the prize and the "hundred" product sits
     * just before it. Example with six products, tapped index 3: the prize and the hundred are
     * removed, leaving four, which are shuffled; the hundred goes in at 2, then the prize at 3. A
     * tap at 0 puts the hundred at 0 and pushes it to 1 behind the prize. Only the face-up images
     * change, since the face-down sides stay as loaded.
     */
    private void openCardViewsImage(ArrayList<NewUserShareVCoinActivityBean.NewUserShareVCoinProduct> product, int clickPosition) {
        if (product.isEmpty()) return;
        // mRewardIndex is the winner's position in this same list, set by initCards after its
        // shuffle.
        NewUserShareVCoinActivityBean.NewUserShareVCoinProduct rewardProduct = product.remove(mRewardIndex);
        NewUserShareVCoinActivityBean.NewUserShareVCoinProduct hundredProduct = null;
        for (int i = 0; i < product.size(); i++) {
            if (product.get(i).isHundred()) {
                hundredProduct = product.remove(i);
                break;
            }
        }
        shuffleList(product);
        if (null != hundredProduct) {
            if (clickPosition == 0) {
                product.add(0, hundredProduct);
            } else {
                product.add(clickPosition - 1, hundredProduct);
            }
        }
        product.add(clickPosition, rewardProduct);
        for (int i = 0; i < cardViews.size(); i++) {
            CardItemBean bean = cardViews.get(i);
            if (i < product.size()) {
                bean.product = product.get(i);
                setCardImage(bean, true);
            }
        }
    }

    /**
     * Every timed step goes through here. Nothing is posted once card_group has been nulled in
     * onDismiss or while the fragment is hidden, so a chain stops at that point.
     */
    private void postDelayed(Runnable runnable, long delayMillis) {
        if (null != card_group && !this.isHidden())
            card_group.postDelayed(runnable, delayMillis);
    }

    private Dialog loadingDialog;

    /**
     * One loading dialog is created and reused. It cannot be cancelled, so the user waits for the
     * result. The literal "2" is passed to the request as given.
     */
    private void requestLottery(CardItemBean cardBean, int index) {
        if (cardBean == null)
            return;
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDefaultLoadingDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        PointUtils.dialogLog("推荐", "分享抽奖", "抽奖");
        new WelfareRequest(this).getCommonLottery(cardBean.product.getActive_id(), cardBean.product.getId(), "2", new ApiSubscriber<NewUserShareLotteryBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (ex.getMessage() != null)
                    ToastHelper.showLong(ex.getMessage());
                // Resetting both flags after a failure lets the user tap a card again.
                isUserOpen = false;
                isOpening = false;
            }

            @Override
            protected void onSuccess(@NonNull NewUserShareLotteryBean bean, CodeMsgBean codeMsgBean) {
                if (null != loadingDialog)
                    loadingDialog.dismiss();
                // Products are reordered before the flip so that the tapped card already shows the
                // prize when its face turns up.
                openCardViewsImage(dataSources.special_lottery_product, index);
                CardItemBean itemBean = cardViews.get(index);
                itemBean.isOpen = true;
                startOpenAnim(itemBean);
                openAllCard();
                ToastHelper.showLong(codeMsgBean.message);
                UserInfoRequestUtil.requestRefreshUserInfo();
            }
        });
    }


    /**
     * The face-up image is always loaded. The face-down image is loaded only when both sides are
     * set up at deal time, so later reorders leave card backs unchanged.
     */
    private void setCardImage(CardItemBean bean, boolean onlyChangeOpenImage) {
        ImageLoader.loadImage(getContext(), bean.product.getProduct_cover(), 0, R.mipmap.bg_new_user_flop_card_open_default, (ImageView) bean.itemView.findViewById(R.id.card_open));
        if (!onlyChangeOpenImage)
            ImageLoader.loadImage(getContext(), bean.product.getProduct_cover2(), 0, R.mipmap.bg_new_user_flop_card_close_default, (ImageView) bean.itemView.findViewById(R.id.card_close));
    }


    /**
     * After a two-second look at the face-up cards, the close chain starts.
     */
    private void setupCards() {
        //初始化卡片
        initCards();
        //获取卡片容器的盖着效果
        initCardGroup();
        postDelayed(this::startClosingCards, 2000);
    }

    /**
     * Shows the first log line, if any, without animation. The slide animations need a real
     * height, so they are built on the first global layout, and the listener then removes itself
     * so this happens only once.
     */
    private void setupNewsText() {
        //文本的东西设置
        mTvNews.setFactory(this::getTextView);
        if (!dataSources.lottery_log_list.isEmpty())
            mTvNews.setText(dataSources.lottery_log_list.get(switchTextIndex));
        //for correct initialization come the viewTree
        mTvNews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                createAnimation();
                mTvNews.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * The stacked layout is inflated without being attached, only to copy its constraints. Both
     * sets must exist before shuffle runs.
     */
    private void initCardGroup() {
        openSet = new ConstraintSet();
        closeSet = new ConstraintSet();
        ConstraintLayout close = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_new_user_flop_card_group_close, (ViewGroup) mRootView, false);
        openSet.clone(card_group);
        closeSet.clone(close);
        autoTransition.setDuration(200);
        autoTransition.setInterpolator(new LinearInterpolator());
    }


    /**
     * All six views are registered even when there are fewer products. Cards beyond the product
     * count are made invisible and have no product, so the flip methods skip them.
     */
    private void initCards() {
        cardViews.add(new CardItemBean(true, mRootView.findViewById(R.id.card1)));
        cardViews.add(new CardItemBean(true, mRootView.findViewById(R.id.card2)));
        cardViews.add(new CardItemBean(true, mRootView.findViewById(R.id.card3)));
        cardViews.add(new CardItemBean(true, mRootView.findViewById(R.id.card4)));
        cardViews.add(new CardItemBean(true, mRootView.findViewById(R.id.card5)));
        cardViews.add(new CardItemBean(true, mRootView.findViewById(R.id.card6)));
        if (null == dataSources || dataSources.special_lottery_product.isEmpty()) return;
        // Shuffling here deals the prizes at random, and mRewardIndex is found after it so that it
        // points into the shuffled order.
        shuffleList(dataSources.special_lottery_product);
        for (int i = 0; i < cardViews.size(); i++) {
            CardItemBean bean = cardViews.get(i);
            if (i >= dataSources.special_lottery_product.size()) {
                bean.itemView.setVisibility(View.INVISIBLE);
            } else {
                NewUserShareVCoinActivityBean.NewUserShareVCoinProduct product = dataSources.special_lottery_product.get(i);
                if (product != null) {
                    // If several products report winning, the last one found sets mRewardIndex; if
                    // none does, it stays 0.
                    if (product.isWinning()) {
                        mRewardIndex = i;
                    }
                    bean.product = product;
                    setCardImage(bean, false);
                }
            }
            // The tag holds the card's index, which onCardClick reads back.
            bean.itemView.setTag(i);
            bean.itemView.setOnClickListener(cardItemClick);
        }
    }

    /**
     * Releases everything the timed chains use. Nulling autoTransition and card_group makes later
     * posts and shuffle steps no-ops. removeCallbacksAndMessages(null) drops every pending
     * runnable on the views' handlers, including the ticker loop and the card chain.
     */
    @Override
    public void onDismiss(DialogInterface di) {
        super.onDismiss(di);
        if (null != autoTransition)
            autoTransition = null;
        if (null != card_group) {
            TransitionManager.endTransitions(card_group);
            if (null != card_group.getHandler()) {
                card_group.getHandler().removeCallbacksAndMessages(null);
            }
            card_group = null;
        }
        if (null != mTvNews) {
            if (null != mTvNews.getInAnimation())
                mTvNews.getInAnimation().cancel();
            if (null != mTvNews.getOutAnimation())
                mTvNews.getOutAnimation().cancel();
            if (null != mTvNews.getHandler())
                mTvNews.getHandler().removeCallbacksAndMessages(null);
            mTvNews = null;
        }
        for (CardItemBean bean : cardViews) {
            if (null != bean.itemView)
                bean.itemView.clearAnimation();
            bean.itemView = null;
        }
        if (null != loadingDialog) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    //补间动画
    private void shuffle() {
        // Gathers the cards by applying closeSet with a 200 ms linear transition. When that ends,
        // the listener removes itself, waits 300 ms and applies openSet to spread them again, and
        // only then enables taps and shows the close button.
        if (this.isHidden() || null == autoTransition) return;
        autoTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                if (null != autoTransition)
                    autoTransition.removeListener(this);
                // The re-check inside the runnable is needed because the dialog may be dismissed
                // during the 300 ms wait.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //防止这里空指针
                        if (card_group != null && null != autoTransition) {
                            TransitionManager.beginDelayedTransition(card_group, autoTransition);
                            openSet.applyTo(card_group);
                            isInitOver = true;
                            iv_close.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {

            }
        });
        TransitionManager.beginDelayedTransition(card_group, autoTransition);
        closeSet.applyTo(card_group);
    }

    /**
     * Turns cards face down one by one, 100 ms apart. Past the last index it waits 4 * dur = 800
     * ms for the last flip to finish, then shuffles. With six cards starting at 2000 ms, the last
     * card starts at 2500 ms, the end is reached at 2600 ms and shuffle runs at 3400 ms. A null
     * card or view stops the chain without scheduling shuffle.
     */
    private void startAnimClose(int index) {
        //这里防止越界
        if (index >= cardViews.size() || cardViews.size() <= 0) {
            postDelayed(this::shuffle, 4 * dur);
            return;
        }
        CardItemBean itemBean = cardViews.get(index);
        if (null != itemBean && null != itemBean.itemView) {
            startCloseAnim(itemBean);
            //更改状态
            itemBean.isOpen = false;
            postDelayed(() -> closeCardsFrom(index), 100);
        }
    }


    /**
     * Turns face up every card still face down. Cards already open are skipped at once by
     * recursion with no delay, and each closed card starts 100 ms after the previous one. Reaching
     * the end clears isOpening, which lets close() act again.
     */
    private void startAnimOpen(int index) {
        if (index >= cardViews.size() || cardViews.size() <= 0) {
            isOpening = false;
            return;
        }
        CardItemBean itemBean = cardViews.get(index);
        if (itemBean.isOpen) {
            startAnimOpen(index + 1);
        } else {
            startOpenAnim(itemBean);
            //更改状态
            itemBean.isOpen = true;
            postDelayed(() -> openCardsFrom(index), 100);
        }
    }


    /**
     * A card still mid-flip is left alone. The first half turns it from 360 to 270 degrees while
     * moving it away; at the edge-on point the back is shown and the second half turns 90 to 0
     * while bringing it back.
     */
    private void startCloseAnim(CardItemBean cardItemBean) {
        if (cardItemBean.itemView.getAnimation() != null) {
            if (!cardItemBean.itemView.getAnimation().hasEnded()) {
                return;
            }
        }
        if (cardItemBean.product == null) return;
        if (this.isHidden()) return;
        centerX = cardItemBean.itemView.getWidth() / 2;
        centerY = cardItemBean.itemView.getHeight() / 2;

        Animation ra = new Rotate3dAnimation(360, 270, centerX, centerY, depthZ, true);
        ra.setDuration(dur);
        ra.setFillAfter(true);
        ra.setInterpolator(new AccelerateInterpolator());
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Switching which image is visible while the card is edge-on hides the swap.
                cardItemBean.itemView.findViewById(R.id.card_close).setVisibility(View.VISIBLE);
                cardItemBean.itemView.findViewById(R.id.card_open).setVisibility(View.GONE);

                Animation ra2 = new Rotate3dAnimation(90, 0, centerX, centerY, depthZ, false);
                ra2.setDuration(dur);
                ra2.setFillAfter(true);
                ra2.setInterpolator(new DecelerateInterpolator());
                cardItemBean.itemView.startAnimation(ra2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (cardItemBean.itemView != null) {
            cardItemBean.itemView.startAnimation(ra);
        }
    }


    /**
     * The mirror of startCloseAnim: 0 to 90 degrees, then the face is shown, then 270 to 360.
     * Cards without a product, such as the invisible extras, are skipped.
     */
    private void startOpenAnim(CardItemBean cardItemBean) {
        if (cardItemBean.itemView.getAnimation() != null) {
            if (!cardItemBean.itemView.getAnimation().hasEnded()) {
                return;
            }
        }
        if (cardItemBean.product == null) return;
        if (this.isHidden()) return;
        centerX = cardItemBean.itemView.getWidth() / 2;
        centerY = cardItemBean.itemView.getHeight() / 2;

        Animation ra = new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
        ra.setDuration(dur);
        ra.setFillAfter(true);
        ra.setInterpolator(new AccelerateInterpolator());
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardItemBean.itemView.findViewById(R.id.card_close).setVisibility(View.GONE);
                cardItemBean.itemView.findViewById(R.id.card_open).setVisibility(View.VISIBLE);

                Animation ra2 = new Rotate3dAnimation(270, 360, centerX, centerY, depthZ, false);
                ra2.setDuration(dur);
                ra2.setFillAfter(true);
                ra2.setInterpolator(new DecelerateInterpolator());
                cardItemBean.itemView.startAnimation(ra2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (cardItemBean.itemView != null) {
            cardItemBean.itemView.startAnimation(ra);
        }
    }

    /**
     * Rotates a view about the vertical axis through (centerX, centerY), with a camera z offset.
     * With reverse true the view moves away from 0 to depthZ; otherwise it returns from depthZ to
     * 0.
     */
    public static class Rotate3dAnimation extends Animation {
        private final float mFromDegrees;
        private final float mToDegrees;
        private final float mCenterX;
        private final float mCenterY;
        private final float mDepthZ;
        private final boolean mReverse;
        private Camera mCamera;

        Rotate3dAnimation(float fromDegrees, float toDegrees,
                          float centerX, float centerY, float depthZ, boolean reverse) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mCenterX = centerX;
            mCenterY = centerY;
            mDepthZ = depthZ;
            mReverse = reverse;
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // The Camera is created here rather than in the constructor, so it exists only after
            // the framework initializes the animation.
            mCamera = new Camera();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = mFromDegrees;
            // Linear interpolation between the two angles. For the first half of a close at
            // interpolatedTime 0.5, this gives 360 + (270 - 360) * 0.5 = 315 degrees, with z at
            // 400 * 0.5 = 200.
            float degrees = fromDegrees + (mToDegrees - fromDegrees)
                    * interpolatedTime;

            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;

            final Matrix matrix = t.getMatrix();

            LogUtil.logInfo("interpolatedTime", "" + interpolatedTime);
            camera.save();
            if (mReverse) {
                camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
            } else {
                camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
            }
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();

            // Moves the pivot to the origin before the rotation and back after it, so the card
            // turns about its own center instead of its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    /**
     * Posting on the switcher itself ties the loop to its handler, which onDismiss clears.
     */
    private void startSwitchNews() {
        mTvNews.postDelayed(textRunnable, 2000);
    }

    /**
     * Shuffles in place by swapping each position with a random index anywhere in the list. An
     * empty list skips the loop, so nextInt is never called with 0.
     */
    public <T> void shuffleList(List<T> list) {
        int length = list.size();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            int exchangIndex = random.nextInt(length);
            T temp = list.get(i);
            list.set(i, list.get(exchangIndex));
            list.set(exchangIndex, temp);
        }
    }

}
