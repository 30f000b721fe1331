/*
 * Shows one recorded audio clip as a tappable bubble whose width grows with clip length. It has a
 * play button that swaps to a spinning loader while the clip prepares, a seconds counter and an
 * optional delete button. Taps go to the shared TopicMediaControl instance, and the visible state
 * changes when that controller reports back through the listener callbacks. prepare, update and
 * playerEnd ignore other paths, while start for another path resets this view to stopped.
 * initPlayerView must run before any tap, since it stores the file, attaches the click listeners
 * and registers with the controller; clear or the delete button undoes that registration.
 */
package com.sina.anime.widget.topic;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sina.anime.R;
import com.sina.anime.bean.topic.TopicAudioFile;
import com.sina.anime.control.topic.TopicMediaControl;
import com.sina.anime.widget.topic.wave.SpriteContainer;
import com.sina.anime.widget.topic.wave.Wave;

//音频显示播放器
public class TopicAudioPlayerView extends LinearLayout implements TopicMediaControl.TopicMediaPlayerListener {
    private ObjectAnimator mRotateAnimation;
    private ImageView mVoiceView;
    private TextView mTvAudioTime;
    private ImageButton mPlayerBtn;
    private ImageButton mDelBtn;
    private ImageView mAudioPrepare;
    private ConstraintLayout mContentView;
    private Wave mWave;

    /**
     * Set only by startPlayer, stopPlayer and preparedImage, and read by onPlayerClick to choose
     * between stopping and playing.
     */
    private boolean isPlaying = false;

    private TopicAudioFile topicAudioFile;
    private boolean isShowDelBtn = true;

    /**
     * Optional; while null, the delete button only stops the controller and unregisters this view.
     */
    private TopicAudioViewDelCallback mDelCallback = null;

    //——————————————播放内容区根据文件长度调节的宽度————————————————
    private int width1;
    private int width2;
    private int width3;

    public interface TopicAudioViewDelCallback {
        void delCall(TopicAudioPlayerView topicAudioPlayerView);
    }

    public TopicAudioPlayerView(Context context) {
        this(context, null);
    }

    public TopicAudioPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicAudioPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TopicAudioPlayerView);
        // Index 0 of the TopicAudioPlayerView styleable decides whether the delete button starts
        // visible; without that attribute the field keeps its default of true.
        isShowDelBtn = typedArray.getBoolean(0, isShowDelBtn);
        typedArray.recycle();

        init();
    }

    private void onDelBtnClick(View view) {
        // Stops whatever the shared controller is playing, not only this clip, and unregisters
        // before handing the view to the callback.
        TopicMediaControl.getInstance().stop();
        TopicMediaControl.getInstance().removeTopicMediaPlayerListener(this);
        if (mDelCallback != null) {
            mDelCallback.delCall(this);
        }
    }

    private View.OnClickListener mPlayerOnClickListener = v -> onPlayerViewClick(v);

    private void onPlayerViewClick(View v) {
        onPlayerClick();
    }

    private void displayDelButton() {
        mDelBtn.setVisibility(VISIBLE);
    }

    private void init() {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.widget_topic_audio_player, this, false);
        addView(contentView);

        mVoiceView = contentView.findViewById(R.id.voice_view);
        mTvAudioTime = contentView.findViewById(R.id.tv_audio_time);
        mPlayerBtn = contentView.findViewById(R.id.btn_player_audio);
        mAudioPrepare = contentView.findViewById(R.id.btn_player_audio_loading);
        mDelBtn = contentView.findViewById(R.id.btn_del);
        mContentView = contentView.findViewById(R.id.cl_audio_content);

        // INVISIBLE rather than GONE keeps the button's layout space, so showDelBtn can later
        // reveal it without moving the bubble.
        if (isShowDelBtn) {
            mDelBtn.setVisibility(VISIBLE);
        } else {
            mDelBtn.setVisibility(INVISIBLE);
        }

        initMinAndMax();

        mDelBtn.setOnClickListener(v -> onDelBtnClick(v));

    }

    private void initMinAndMax() {
        width1 = getResources().getDimensionPixelSize(R.dimen.player_audio_view_width_1);
        width2 = getResources().getDimensionPixelSize(R.dimen.player_audio_view_width_2);
        width3 = getResources().getDimensionPixelSize(R.dimen.player_audio_view_width_3);
    }

    /**
     * Starting playback does not touch the UI here; the controller is asked to play, and its
     * prepare, start and update callbacks then switch the icons. Stopping resets the UI directly
     * through stopPlayer. An empty path makes the tap do nothing.
     */
    private void onPlayerClick() {
        if (isPlaying) {
            TopicMediaControl.getInstance().stop();
            stopPlayer();
        } else {
            if (TextUtils.isEmpty(topicAudioFile.getFilePath())) {
                return;
            }
            TopicMediaControl.getInstance().player(topicAudioFile.getFilePath(), topicAudioFile.getRecordTime());
        }
    }

    private void preparedImage() {
        if (mWave != null) {
            mWave.stop();
        }
        // Preparing counts as not playing, so a tap during preparation takes the play branch
        // again.
        isPlaying = false;
        switchPrepare(true);
    }

    @SuppressLint("SetTextI18n")
    private void setNowTimeText(int now) {
        if (mTvAudioTime == null) {
            return;
        }
        // Negative times show as zero, and one-digit values get a leading zero: 5 becomes 05''
        // while 12 stays 12''.
        if (now <= 0) {
            now = 0;
        }
        if (("" + now).length() <= 1) {
            mTvAudioTime.setText("0" + now + "''");
        } else {
            mTvAudioTime.setText(now + "''");
        }
    }

    private void startAnimDrawable() {
        mPlayerBtn.setImageResource(R.drawable.player_audio_drawable);
        Drawable drawable = mPlayerBtn.getDrawable();
        if (drawable != null && (drawable instanceof AnimationDrawable)) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
    }

    private void startPlayer() {
        if (mWave != null) {
            mWave.start();
        }

        switchPrepare(false);

        isPlaying = true;

        startAnimDrawable();
    }

    private void stopAnimDrawable() {
        Drawable drawable = mPlayerBtn.getDrawable();
        if (drawable != null && (drawable instanceof AnimationDrawable)) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
        // Replaces the animated drawable with the static idle icon.
        mPlayerBtn.setImageResource(R.mipmap.ic_player_audio_5);
    }

    private void stopPlayer() {
        if (mWave != null) {
            mWave.stop();
        }

        switchPrepare(false);

        isPlaying = false;

        stopAnimDrawable();
    }

    private void switchPrepare(boolean isPrepare) {
        if (isPrepare) {
            mPlayerBtn.setVisibility(View.INVISIBLE);
            mAudioPrepare.setVisibility(View.VISIBLE);

            // Any earlier animator is cancelled first, so repeated prepare calls never leave two
            // endless rotations running on the loader.
            if (mRotateAnimation != null) {
                mRotateAnimation.cancel();
                mAudioPrepare.clearAnimation();
                mRotateAnimation = null;
            }

            // One linear 0 to 360 degree turn every 1000 ms, repeating until switchPrepare(false)
            // or a later prepare cancels it.
            mRotateAnimation = ObjectAnimator.ofFloat(mAudioPrepare, "rotation", 0f, 360f);
            mRotateAnimation.setDuration(1000);
            mRotateAnimation.setInterpolator(new LinearInterpolator());
            mRotateAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            mRotateAnimation.start();
        } else {
            mPlayerBtn.setVisibility(View.VISIBLE);
            mAudioPrepare.setVisibility(View.GONE);

            // The cancelled animator stays in the field and is replaced the next time the loader
            // is shown.
            if (mRotateAnimation != null) {
                mRotateAnimation.cancel();
                mAudioPrepare.clearAnimation();
            }
        }
    }

    /**
     * Stops the shared controller and removes the registration made in initPlayerView; the
     * displayed icons are left as they are.
     */
    public void clear() {
        if (mWave != null) {
            mWave.stop();
        }
        TopicMediaControl.getInstance().stop();
        TopicMediaControl.getInstance().removeTopicMediaPlayerListener(this);
    }

    public TopicAudioFile getTopicAudioFile() {
        return topicAudioFile;
    }

    public Wave getWave() {
        return mWave;
    }

    @SuppressLint("SetTextI18n")
    public void initPlayerView(TopicAudioFile file) {
        this.topicAudioFile = file;

        setNowTimeText(file.getRecordTime());

        mPlayerBtn.setOnClickListener(mPlayerOnClickListener);

        mVoiceView.setOnClickListener(mPlayerOnClickListener);
        mTvAudioTime.setOnClickListener(mPlayerOnClickListener);
        mContentView.setOnClickListener(mPlayerOnClickListener);

        // Registration must come before the state check below, so that later callbacks for this
        // file reach the view.
        TopicMediaControl.getInstance().addTopicMediaPlayerListener(this);

        int width = width3;

        // Record time picks the bubble width: 0 to 10 gives width1, 11 to 30 width2, anything else
        // (negatives and values over 30) width3. For example, 25 gives width2.
        if (file.getRecordTime() >= 0 && file.getRecordTime() <= 10) {
            width = width1;
        } else if (file.getRecordTime() >= 11 && file.getRecordTime() <= 30) {
            width = width2;
        } else {
            width = width3;
        }

        LinearLayout.LayoutParams layoutParams = (LayoutParams) mContentView.getLayoutParams();
        layoutParams.width = width;
        mContentView.setLayoutParams(layoutParams);

        //——————————————图片状态——————————————
        switchPrepare(false);
        // Starts from the idle state, so a view given a new file drops icons left from an earlier
        // one.
        mPlayerBtn.setImageResource(R.mipmap.ic_player_audio_5);

        // Resyncs with a clip the controller already holds. When isPrepared is true the loader is
        // shown; otherwise the view shows the playing state and the controller's current seconds.
        if (TextUtils.equals(TopicMediaControl.getInstance().getNowPlayerPatch(), file.getFilePath())) {
            //准备中
            if (TopicMediaControl.getInstance().isPrepared()) {
                preparedImage();
            } else {
                //播放中
                startPlayer();
                update(TopicMediaControl.getInstance().getNowPlayerPatch(), TopicMediaControl.getInstance().getNowTime());
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void playerEnd(String path) {
        if (topicAudioFile == null) {
            return;
        }

        if (!TextUtils.equals(path, topicAudioFile.getFilePath())) {
            return;
        }

        // When this file finishes, the counter goes back to the full record time.
        stopPlayer();
        setNowTimeText(topicAudioFile.getRecordTime());
    }

    @Override
    public void prepare(String path) {

        if (topicAudioFile == null) {
            return;
        }

        if (!TextUtils.equals(path, topicAudioFile.getFilePath())) {
            return;
        }

        preparedImage();
    }

    public void setDelCallback(TopicAudioViewDelCallback delCallback) {
        mDelCallback = delCallback;
    }

    public void showDelBtn() {
        if (mDelBtn != null) {
            // post defers the change to the button's message queue, so it runs on the UI thread.
            mDelBtn.post(() -> displayDelButton());
        }
    }

    @Override
    public void start(String path) {
        if (topicAudioFile == null) {
            return;
        }

        // Another path starting means this clip is no longer playing, so its UI resets; only the
        // view whose path matches enters the playing state.
        if (!TextUtils.equals(path, topicAudioFile.getFilePath())) {
            stopPlayer();
        } else {
            startPlayer();
        }
    }

    @Override
    public void update(String path, int now) {
        if (topicAudioFile == null) {
            return;
        }

        if (!TextUtils.equals(path, topicAudioFile.getFilePath())) {
            return;
        }

        // Shows the controller's current value in the same padded seconds format as the record
        // time.
        setNowTimeText(now);
    }
}
