/*
 * Acts as a pass-through entry point with no UI of its own. It reads the click type, title, ids,
 * link and source from the launching intent's extras into a PushBean, hands it to
 * PushTransferHelper to navigate, then finishes at once.
 */
package com.sina.anime.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sina.anime.control.jump.PushTransferHelper;
import com.sina.anime.gt.PushBean;

public class ShortcutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        PushBean pushBean = PushBean.setValue(bundle.getInt("clickType"), bundle.getString("title")
                , bundle.getString("objId"), bundle.getString("linkUrl"), bundle.getString("extId"), bundle.getInt("from"));
        PushTransferHelper.jumpActivity(ShortcutActivity.this, pushBean);
        finish();
    }
}
