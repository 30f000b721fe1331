/*
 * Drives a keypad password screen whose behaviour is chosen by the integer mode extra: set then
 * confirm, verify the current value then enter and confirm a new one, close, and re-verify after a
 * browsing time limit. configViews reads the extras, fills the texts through setDesHint and wires
 * every leaf of the keypad container to onKeypadClick, which feeds mPasswordEdt. The edit reports
 * back through passwordIng and passwordFull, which gate the next button and store finalPsw. Next
 * then runs click, which either starts a fresh instance in the following mode, passing entries
 * along as extras, or calls one of the YoungModeApi requests. Any ModeLockEvent seen on the bus
 * finishes the screen, and changePsw posts one on success.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.rxbus.ModeLockEvent;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.lock.ModeLockManager;
import com.tortetor.common.utils.AppHolder;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.PasswordEditText;

import app.api.YoungModeApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class ChildPswActivity extends BaseAndroidActivity implements PasswordEditText.PasswordFullListener {

    //设置密码 / 1.开启青少年模式第一次设置密码
    public static final int MODE_SET_PSW = 0;
    //确认密码 / 2.开启青少年模式第二次确认密码
    public static final int MODE_CONFIRM_PSW = 1;
    //修改密码 / 3.修改青少年模式密码
    public static final int MODE_CHANGE_PSW = 2;
    //新密码 / 4. 创建新密码
    public static final int MODE_NEW_PSW = 3;
    //确认新密码 / 5.确认新密码
    public static final int MODE_CONFIRM_NEW_PSW = 4;
    //关闭青少年模式
    public static final int MODE_CLOSE_PSW = 5;
    //浏览超时后验证密码
    public static final int MODE_OVERTIME_PSW = 6;


    /**
     * Read from the mode extra in configViews and defaults to MODE_SET_PSW (0) when absent;
     * setDesHint picks the texts from it, click picks the action, and verifyPsw and onBackPressed
     * test it again.
     */
    private int curMode;//1为确认密码 2为修改密码 4为确认新密码

    @BindView(R.id.tvState)
    TextView mTvState;
    @BindView(R.id.passwordEdt)
    PasswordEditText mPasswordEdt;
    @BindView(R.id.next)
    TextView mNext;
    @BindView(R.id.findPsw)
    TextView findPsw;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wocao)
    ImageView wocao;
    @BindView(R.id.agg_keyboard_container)
    ConstraintLayout mKeyboardContainer;

    /**
     * Recomputed on every passwordFull as TextUtils.equals(psw, finalPsw), so it is false whenever
     * psw is null, as in modes started without a psw extra; only the two confirm modes read it.
     */
    private boolean isPswSure;//两次密码是否一致
    /**
     * Holds the latest complete entry; passwordIng resets it to empty, so it only carries a real
     * value while next is enabled.
     */
    private String finalPsw;//输入的密码

    /**
     * Taken from the psw extra; in MODE_CONFIRM_PSW and MODE_CONFIRM_NEW_PSW it is the entry made
     * on the previous screen, which the current entry must equal.
     */
    private String psw;//第一次输入的密码 作为第一参数传递
    /**
     * Taken from the oldPsw extra; MODE_NEW_PSW forwards it to MODE_CONFIRM_NEW_PSW, where
     * changePsw sends it alongside the new entry.
     */
    private String oldPsw;//原有的密码，旧参数

    /**
     * Created on first use by whichever request method runs first and reused afterwards.
     */
    private YoungModeApi childService;//青少年api类

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_psw;
    }


    /**
     * Finishes on any ModeLockEvent regardless of its enabled flag, so every instance of this
     * screen still subscribed, such as earlier steps of a flow, closes when one is posted.
     */
    private void handleRxEvent(Object o) throws Exception {
        if (o instanceof ModeLockEvent)
            finish();
    }

    /**
     * 键盘的单击监听
     */
    private void onKeypadClick(View v) {
        // Keys that are TextViews, Buttons included, append their trimmed label; an ImageView key
        // deletes the last character; any other leaf type does nothing.
        if (v instanceof TextView) {
            String value = ((TextView) v).getText().toString().trim();
            mPasswordEdt.appendText(value);
        } else if (v instanceof ImageView) {
            mPasswordEdt.deleteLast();
        }
    }

    /**
     * 修改青少年密码
     */
    private void changePsw() {
        if (childService == null) childService = new YoungModeApi(this);
        showCircleLoading();
        // Sends oldPsw and finalPsw; on success the posted enabled ModeLockEvent reaches
        // handleRxEvent, which finishes this screen and other subscribed instances.
        childService.editYoungModePassword(new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                dismissCircleLoading();
                ToastHelper.showShort(ex.getMessage());
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean data, CodeMsgBean status) {
                dismissCircleLoading();
                ModeLockEvent event = new ModeLockEvent();
                event.setEnabled(true);
                RxBus.post(event);

                ToastHelper.showShort("密码修改成功");
            }
        }, oldPsw, finalPsw);
    }

    /**
     * Acts on the next button by curMode; it is only reachable after passwordFull has enabled the
     * button.
     */
    private void click() {
        switch (curMode) {

            case MODE_SET_PSW:
                // Starts a second instance carrying this entry as psw, against which the next
                // entry is compared.
                newInstance(this, MODE_CONFIRM_PSW, finalPsw);
                break;

            case MODE_CONFIRM_PSW:
                if (isPswSure) openChildMode();
                else ToastHelper.showShort("密码输入不一致");
                break;

            case MODE_CHANGE_PSW:
            // Both modes verify the current entry; the success branch in verifyPsw tells them
            // apart.
            case MODE_OVERTIME_PSW:
                verifyPsw();//验证密码
                break;

            case MODE_NEW_PSW:
                // Forwards the new entry as psw and keeps oldPsw, e.g. new 5678 with old 1234, for
                // the confirm step.
                newInstance(this, MODE_CONFIRM_NEW_PSW, finalPsw, oldPsw);
                break;

            case MODE_CONFIRM_NEW_PSW:
                // Example: started with psw 5678 and oldPsw 1234, entering 5678 makes isPswSure
                // true and changePsw sends 1234 and 5678; entering 5679 only shows the mismatch
                // toast.
                if (isPswSure) changePsw();
                else ToastHelper.showShort("密码输入不一致");
                break;

            case MODE_CLOSE_PSW:
                // Closing uses the single entry directly, with no confirm step.
                closeChildMode();
                break;
        }
    }

    /**
     * 关闭青少年模式
     */

    private void closeChildMode() {
        if (childService == null) childService = new YoungModeApi(this);
        showCircleLoading();
        // On success the lock is turned off through ModeLockManager and the toast is shown on the
        // application context rather than this activity.
        childService.closeYoungMode(new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                dismissCircleLoading();
                ToastHelper.showShort(ex.getMessage());
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean data, CodeMsgBean status) {
                dismissCircleLoading();
                ModeLockManager.getInstance().disableModeLock();
                Toast.makeText(AppHolder.getApplication(), "青少年模式已关闭", Toast.LENGTH_SHORT).show();
            }
        }, finalPsw);
    }

    private void initRxBus() {
        // The subscription is handed to addDisposable; handleRxEvent sees every posted object and
        // filters for ModeLockEvent itself.
        addDisposable(RxBus.getInstance().subscribe(this::handleRxEvent));
    }

    /**
     * The three overloads write mode, psw and oldPsw under the same keys configViews reads; an
     * omitted string extra comes back null there.
     */
    public static void newInstance(Context ctx, int mode) {
        Intent intent = new Intent(ctx, ChildPswActivity.class);
        intent.putExtra("mode", mode);
        ctx.startActivity(intent);
    }

    public static void newInstance(Context ctx, int mode, String psw) {
        Intent intent = new Intent(ctx, ChildPswActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("psw", psw);
        ctx.startActivity(intent);
    }

    public static void newInstance(Context ctx, int mode, String psw, String oldPsw) {
        Intent intent = new Intent(ctx, ChildPswActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("psw", psw);
        intent.putExtra("oldPsw", oldPsw);
        ctx.startActivity(intent);
    }

    /**
     * 开启青少年模式
     */
    private void openChildMode() {
        if (childService == null) childService = new YoungModeApi(this);
        showCircleLoading();
        // Sends finalPsw, which at this point has matched the first entry.
        childService.openYoungMode(new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                ToastHelper.showShort(ex.getMessage());
                dismissCircleLoading();
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean data, CodeMsgBean status) {
                // Success only enables the lock and shows a toast; the screen is not finished
                // here.
                ModeLockManager.getInstance().enableModeLock();
                dismissCircleLoading();
                Toast.makeText(AppHolder.getApplication(), "青少年模式已开启", Toast.LENGTH_SHORT).show();

            }
        }, finalPsw);
    }

    @Override
    protected void configViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing mode falls back to 0, which is MODE_SET_PSW.
            curMode = intent.getIntExtra("mode", 0);
            psw = intent.getStringExtra("psw");
            oldPsw = intent.getStringExtra("oldPsw");
        }
        // Must follow the extras read, since the texts depend on curMode.
        setDesHint();

        //设置键盘的所有按钮的点击监听
        setItemClickListener(mKeyboardContainer);
        // Next stays disabled until passwordFull; passwordIng disables it again for any incomplete
        // entry.
        mNext.setEnabled(false);
        mPasswordEdt.setPasswordFullListener(this);
        initRxBus();
    }

    /**
     * 设置描述hint
     */
    private void setDesHint() {
        String des;
        int img;
        boolean findVisible;
        // These defaults stand for the modes that don't override them: MODE_CHANGE_PSW,
        // MODE_NEW_PSW and MODE_CONFIRM_NEW_PSW keep the title, and MODE_CONFIRM_NEW_PSW also
        // keeps the button label.
        String tiTlTe = "修改密码";
        String button = "确定";
        switch (curMode) {
            case MODE_SET_PSW:
                des = "·您现在正在启动青少年模式，需要先设置独立密码哦!\n\n" +
                        "·密码为4位数字！如忘记密码可通过申诉重置密码。";
                // img is a visibility constant applied to wocao; only MODE_OVERTIME_PSW makes it
                // visible.
                img = View.GONE;
                findVisible = false;
                button = "下一步";
                tiTlTe = "设置密码";

                break;
            case MODE_CONFIRM_PSW:
                des = "·您现在正在启动青少年模式，需要先设置独立密码哦!\n\n" +
                        "·密码为4位数字！如忘记密码可通过申诉重置密码。";
                button = "确定";
                findVisible = false;
                img = View.GONE;
                tiTlTe = "设置密码";

                break;
            case MODE_CHANGE_PSW:
                des = "·您现在正在修改青少年模式密码！ \n\n·请输入当前密码！";
                img = View.GONE;
                button = "下一步";
                findVisible = true;
                break;
            case MODE_NEW_PSW:
                des = "·您现在正在修改青少年模式密码！ \n\n·请输入当前密码！";
                img = View.GONE;
                button = "下一步";
                findVisible = false;
                break;
            case MODE_CONFIRM_NEW_PSW:
                des = "·您现在正在修改青少年模式密码！ \n\n·请输入当前密码！";
                img = View.GONE;
                findVisible = false;
                break;
            case MODE_CLOSE_PSW:
                des = "·您现在正在关闭青少年模式！\n\n·请输入密码确认！";
                img = View.GONE;
                button = "下一步";
                findVisible = true;
                tiTlTe = "关闭青少年模式";
                break;
            case MODE_OVERTIME_PSW:
                // The minute count is read from ModeLockManager's timeLockDuration when the screen
                // is built.
                des = "·您的单次浏览时间已达到" +
                        ModeLockManager.getInstance().timeLockDuration +
                        "分钟，请输入青少年密码以继续访问！";
                findVisible = true;
                img = View.VISIBLE;
                button = "下一步";
                tiTlTe = "请输入青少年模式密码";
                break;
            // Reached only for mode values outside 0 to 6.
            default:
                des = "·您现在正在设置青少年模式新密码 \n\n·请确认您要修改的密码！";
                img = View.GONE;
                button = "下一步";
                tiTlTe = "设置密码";
                findVisible = false;
                break;
        }
        // The toolbar starts with the hide icon, matching isShow being false.
        setBaseToolBar("青少年模式", R.mipmap.icon_psw_hide);
        wocao.setVisibility(img);
        tvTitle.setText(tiTlTe);
        mTvState.setText(des);
        mNext.setText(button);
        findPsw.setVisibility(findVisible ? View.VISIBLE : View.GONE);

    }

    /**
     * 设置所有键盘按钮的点击监听
     */
    private void setItemClickListener(View v) {
        // Recurses through nested groups so every leaf under the container gets the listener,
        // while the groups themselves get none.
        if (v instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) v;
            int childCount = rootView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = rootView.getChildAt(i);
                setItemClickListener(child);
            }
        } else {
            v.setOnClickListener(view -> onKeypadClick(view));
        }
    }

    /**
     * Whether the entry is displayed in plain form; toggled by the toolbar menu image.
     */
    boolean isShow;

    @OnClick({R.id.toolbarMenuImg, R.id.next, R.id.findPsw})
    public void onViewClicked(View view) {
        // Returns early when ClickUtil reports a fast click, so none of the three buttons acts
        // twice.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.findPsw:
                ChildFindPswActivity.newInstance(this);
                break;
            case R.id.toolbarMenuImg:
                // Flips the flag, swaps the icon to match, and passes the new state to
                // mPasswordEdt before redrawing it.
                isShow = !isShow;
                mToolbarMenuImg.setImageResource(isShow ? R.mipmap.icon_psw_show : R.mipmap.icon_psw_hide);
                mPasswordEdt.setIsPlain(isShow);
                mPasswordEdt.refreshDisplay();
                break;
            case R.id.next:
                click();
                break;
        }
    }

    /**
     * 验证密码
     */
    private void verifyPsw() {
        if (childService == null) childService = new YoungModeApi(this);
        showCircleLoading();
        // Sends finalPsw as the value to check.
        childService.verifyYoungModePassword(new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                // On failure in MODE_OVERTIME_PSW the entry is also cleared so the user retypes
                // from empty.
                dismissCircleLoading();
                ToastHelper.showShort(ex.getMessage());
                //超时输入错误
                if (curMode == MODE_OVERTIME_PSW)
                    mPasswordEdt.setText("");
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean data, CodeMsgBean status) {
                dismissCircleLoading();
                // In MODE_CHANGE_PSW the verified entry becomes both psw and oldPsw of the
                // MODE_NEW_PSW step, e.g. 1234 and 1234.
                if (curMode == MODE_CHANGE_PSW)
                    newInstance(ChildPswActivity.this, MODE_NEW_PSW, finalPsw, finalPsw);

                else if (curMode == MODE_OVERTIME_PSW) {
                    // In MODE_OVERTIME_PSW success re-enables the lock through ModeLockManager;
                    // this method does not finish the screen.
                    ModeLockManager.getInstance().enableModeLock();
                    Toast.makeText(AppHolder.getApplication(), "密码正确 请继续浏览", Toast.LENGTH_SHORT).show();
                }
            }
        }, finalPsw);
    }

    @Override
    public void onBackPressed() {
        // In MODE_OVERTIME_PSW Back does nothing, so the time-limit screen can't be dismissed with
        // it; every other mode keeps the default behaviour.
        if (curMode != MODE_OVERTIME_PSW)
            super.onBackPressed();
    }

    @Override
    public void passwordFull(String psw) {
        // Called by mPasswordEdt once the entry is complete; next becomes usable at full opacity.
        mNext.setEnabled(true);
        mNext.setAlpha(1.f);
        this.finalPsw = psw;
        // Example: in MODE_CONFIRM_PSW with psw 1234, entering 1234 sets isPswSure true and 1243
        // sets it false.
        isPswSure = TextUtils.equals(this.psw, this.finalPsw);
    }

    @Override
    public void passwordIng(String psw) {
        // Called while the entry is incomplete; clearing finalPsw and dimming next to 0.4 alpha
        // keeps a partial value from being acted on.
        finalPsw = "";
        mNext.setEnabled(false);
        mNext.setAlpha(.4f);
    }
}
