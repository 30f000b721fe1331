/*
 * Bottom status strip showing a shortened chapter title, the battery percentage with a battery
 * graphic, and a network label. While attached it listens for battery broadcasts and network
 * changes, and each event rewrites the texts. A one-off refresh is also posted 1 s after
 * attaching. Detaching unregisters both receivers and removes that pending refresh. The battery
 * percentage is kept in power, which is shared between the battery receiver and the text update.
 */
package com.sina.anime.widget.reader;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.view.BatteryView;
import com.sina.app.comicreader.utils.NetworkBroadcastReceiver;
import com.tortetor.common.utils.NetworkUtils2;

public class ReaderBatteryFloatView extends LinearLayout {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.battery)
    BatteryView mBattery;

    @BindView(R.id.network_text)
    TextView network_text;

    @BindView(R.id.battery_text)
    TextView battery_text;

    private BroadcastReceiver mBroadcastReceiver;

    private NetworkBroadcastReceiver mNetworkBroadcastReceiver;

    /**
     * Last battery percentage; it stays 100 until the first battery broadcast arrives.
     */
    private int power = 100;

    private void init(){
        inflate(getContext(), R.layout.include_reader_float_bottom_layout, this);

        setGravity(Gravity.CENTER_VERTICAL);

        mTitle = findViewById(R.id.title);
        mBattery = findViewById(R.id.battery);
        ButterKnife.bind(this, this);
    }

    public ReaderBatteryFloatView(Context context) {
        this(context, null);
    }

    public ReaderBatteryFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderBatteryFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void registBatteryReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both extras default to 0 when absent.
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 0);

                // Float division, then truncation toward zero. Example: level 3, scale 4 gives
                // 0.75 × 100 = 75. With scale 0, level 0 gives NaN, which casts to 0, and a
                // positive level gives infinity, which casts to Integer.MAX_VALUE.
                power = (int) (level / (float) scale * 100);
                updateOtherText();
                updateBatteryView();
            }
        };

        getContext().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void registNetReceiver(){
        mNetworkBroadcastReceiver = NetworkBroadcastReceiver.registerReceiver(getContext(), new NetworkBroadcastReceiver.Callback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateOtherText();
            }
        });
    }

    private void updateBatteryView(){
        mBattery.setPower(power);
    }

    // 更新其他文本
    @SuppressLint("SetTextI18n")
    private void updateOtherText(){
        StringBuilder stringBuilder = new StringBuilder();
        // Each listed network type code maps to a short label with a leading space, and any other
        // code falls to the default label.
        switch (NetworkUtils2.getNetworkType()) {
            case 4:
                stringBuilder.append(" ").append("4G");
                break;
            case 3:
                stringBuilder.append(" ").append("E");
                break;
            case 2:
                stringBuilder.append(" ").append("E");
                break;
            case 1:
                stringBuilder.append(" ").append("WiFi");
                break;
            default:
                stringBuilder.append(" ").append("离线");
        }

        network_text.setText(stringBuilder.toString());
        battery_text.setText(power + "% ");
    }

    Runnable mRunnable = () -> updateOtherText();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        registNetReceiver();
        registBatteryReceiver();
        postDelayed(mRunnable, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Exceptions from unregistering are swallowed so that the pending refresh below is still
        // removed.
        try{
            getContext().unregisterReceiver(mBroadcastReceiver);
            getContext().unregisterReceiver(mNetworkBroadcastReceiver);
        }catch (Throwable throwable){
        }

        removeCallbacks(mRunnable);
    }

    /**
     * Names longer than 5 characters are cut to their first 5 plus "...". For example, an
     * 8-character name shows as its first 5 characters followed by "...". A null chapter or an
     * empty name clears the title.
     */
    public void setCurrentChapter(ChapterBean currentChapter, int position) {
        String title = null;
        if (currentChapter != null) {
            String chapterName = currentChapter.chapter_name;
            if(!TextUtils.isEmpty(chapterName)){
                int maxNum = 5;
                if (chapterName.length() > maxNum) {
                    chapterName = currentChapter.chapter_name.substring(0, maxNum) + "...";
                }
                title = chapterName;
            }
            else{
                title = null;
            }
        }

        mTitle.setText(title);
    }
}
