/*
 * Turns an incoming push intent into a PushBean, uploads a click statistic, hands the bean to
 * PushTransferHelper.jumpActivity and then finishes itself. Both onCreate and onNewIntent go
 * through jump, so an intent delivered to an existing instance is handled the same way.
 */
package com.sina.anime.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.gt.PushBean;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.utils.LogUtil;

/**
 * 用于中转推送
 */
public class PushTransferActivity extends AppCompatActivity {

    /**
     * 处理跳转
     */
    private void jump(Intent intent1) {
        if (intent1 != null) {
            // A serialized bean under "pushextra" is preferred; the raw extras are parsed only
            // when it is absent and a "ct" extra exists.
            PushBean pushBean = (PushBean) intent1.getSerializableExtra("pushextra");
            if (pushBean == null && intent1.hasExtra("ct")) {
                LogUtil.logErrorTagged("trace","onCreate: intent.hasExtra(ct)");
                pushBean = PushBean.parseIntent(intent1);
            }
            if (pushBean != null) {
                PointLog.upload(new String[]{"type", "id", "action"}, new String[]{"在线", pushBean.pushId, "点击推送"}, "11",
                        "001", "019");
                PushTransferHelper.jumpActivity(this, pushBean);
            }
        }
        // Finishes whether or not a bean was found or a jump made.
        if (!isFinishing())
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jump(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        jump(intent);
    }
}
