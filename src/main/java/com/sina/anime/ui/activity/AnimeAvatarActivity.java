/*
 * Runs a scripted chat in which the user answers a few questions, picks a mask, supplies a photo
 * and gets back a generated cartoon avatar to save, share or upload. Every chat bubble goes
 * through addItem, which posts it to the RecyclerView after a delay, so each step appears in
 * multiples of duration. Button rows are swapped into mBtnGroup by addBtns, and each click handler
 * logs the tap and moves to the next step. The photo path in prePic, the chosen mask_id and the
 * fetched mConfigBean are shared across steps, so the config request must finish before the
 * adapter's lock callbacks can build an avatar.
 */
package com.sina.anime.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.avatar.AnimeAvatarConfigBean;
import com.sina.anime.bean.avatar.AnimeAvatarCreateBean;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.sharesdk.share.ShareType;
import com.sina.anime.ui.adapter.anime.AnimeAvatarAdapter;
import com.sina.anime.ui.adapter.anime.AnimeAvatarItem;
import com.sina.anime.ui.dialog.H5ShareDialog;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.ui.dialog.anime.AnimeAvatarLockDialog;
import com.sina.anime.ui.dialog.anime.AnimeAvatarNetErrorDialog;
import com.sina.anime.utils.CameraManager;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.sina.anime.utils.share.SingleShareImageUtils;
import com.tortetor.ad.AdCacheManager;
import com.tortetor.ad.AdManager;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.listener.RewardAdListener;
import com.tortetor.ad.reward.RewardCallback;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.bean.statistic.PointLogBuilder;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.device.MediaSaver;
import com.tortetor.common.utils.PictureUtil;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.statebutton.StateButtonStyle;

import app.api.AvatarApi;
import app.network.rx.ApiSubscriber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * Chat-driven avatar builder. AnimeAvatarAdapter reports unlock and retry actions back through the
 * Listener methods onLockHt, onLockAds and onRetry.
 */
public class AnimeAvatarActivity extends BaseAndroidActivity implements AnimeAvatarAdapter.Listener {

    /**
     * Base step in milliseconds for bubble staggering, button fade-in and the item add animation;
     * most delays are multiples of it.
     */
    private int duration = 400;

    private ViewGroup mBtnGroup;
    private RecyclerView mRecyclerView;
    AnimeAvatarAdapter mAdapter;

    /**
     * Index chosen in onMaskSelected (0 to 8), sent with createAnimePic and used to index
     * maskPrice in onLockHt.
     */
    private int mask_id;

    private CameraManager mCameraManager = new CameraManager();
    private AvatarApi mService = new AvatarApi(this);
    /**
     * Sent as the "num" value of every pointLog call; set to 1, 2, 3, 4, 5 and 7 as the chat
     * advances.
     */
    private int currentStep = 0;

    /**
     * Indexed by mask id in onMaskSelected, so it needs one entry for each of the nine ids 0 to 8.
     */
    String[] maskText = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    /**
     * Performs a guest login first and opens the activity only from the login success callback, so
     * nothing starts if that login fails.
     */
    public static void start(Context context) {
        LoginHelper.loginGuest(context, null, new LoginListenerImpl() {
            @Override
            public void onLoginSuccess() {
                Intent intent = new Intent(context, AnimeAvatarActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Deletes the temporary photo files that CameraManager made while the activity was running.
     */
    @Override
    protected void activityFinished() {
        super.activityFinished();

        mCameraManager.clearTempFiles();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anime_avatar;
    }

    @Override
    protected void configViews() {
        setBaseToolBar("");
        setStatusBar(false);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);

        mBtnGroup = findViewById(R.id.btnGroup);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AnimeAvatarAdapter(mRecyclerView, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setClipToPadding(false);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(duration);
        mRecyclerView.setItemAnimator(itemAnimator);

        // Posted so the intro bubbles are added after the RecyclerView has been attached and laid
        // out.
        mRecyclerView.post(() -> {
            startIntroChat();
        });

        AdCacheManager.getInstance().preloadDefault(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On error the picture buttons come back without a new prompt bubble. On success the
        // chosen file becomes prePic and the config request starts the build stage.
        mCameraManager.handleActivityResult(this, requestCode, resultCode, data, true, new CameraManager.Listener() {
            @Override
            public void onError(String errorMsg) {
                showChoosePictureBtns(false);
            }

            @Override
            public void onSuccess(String file, boolean local) {
                prePic = file;
                requestConfig();
            }
        });
    }

    /**
     * Request code 123 is used for the camera permission and 124 for the gallery permission in
     * openCamera and openGallary. openCamera and openGallary also call this method directly with
     * null perms when the permission is already held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 123) {
            mCameraManager.openCamera(AppManager.getAppManager().currentActivity(), false);
        } else if (requestCode == 124) {
            mCameraManager.openGallery(AppManager.getAppManager().currentActivity(), false);
        }
    }

    /**
     * A denied camera or gallery permission puts the picture choice buttons back, because
     * openCamera and openGallary cleared them.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 123 || requestCode == 124) {
            showChoosePictureBtns(false);
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside; only the
     * confirm button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        NormalDialog.Setting setting = new NormalDialog.Setting();
        setting.btn1 = "";
        setting.btn2 = "";
        setting.text1 = "如果退出，目前进度会全部丢失，确认退出吗？";
        setting.topImgRes = R.mipmap.dialog_top_black_cry;
        setting.showBottomClose = false;
        setting.btnStyle1 = new StateButtonStyle()
                .setTextColor(0xFF922EFF)
                .setStrokeWidthDP(1)
                .setStrokeColor(0xFF922EFF);
        setting.btnStyle2 = new StateButtonStyle()
                .setTextColor(0xFFFFFFFF)
                .setBackgroundRes(R.drawable.bg_anime_avatoer_btn_gradient);

        NormalDialog dialogFragment = NormalDialog.newInstance(setting, this::onExitConfirmClick, this::onExitCancelClick);
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "NormalDialog");
    }

    private void startIntroChat() {
        init();
    }

    /**
     * The answer buttons of each question step lead to the next question step: this row calls
     * onQuestion2Click and the next row calls onQuestion3Click.
     */
    private void showQuestion1Answers() {
        addBtns(R.layout.anime_avator_btns2);

        View.OnClickListener clickListener = this::onQuestion2Click;
        findViewById(R.id.btn1).setOnClickListener(clickListener);
        findViewById(R.id.btn2).setOnClickListener(clickListener);
        findViewById(R.id.btn3).setOnClickListener(clickListener);
    }

    private void showQuestion2Answers() {
        addBtns(R.layout.anime_avator_btns3);

        View.OnClickListener clickListener = this::onQuestion3Click;
        findViewById(R.id.btn1).setOnClickListener(clickListener);
        findViewById(R.id.btn2).setOnClickListener(clickListener);
        findViewById(R.id.btn3).setOnClickListener(clickListener);
    }

    /**
     * Step 4. Pass true when entering from the mask step so the prompt bubble is added; error and
     * permission-denied paths pass false and only restore the buttons.
     */
    private void showChoosePictureBtns(boolean addToMsg) {
        currentStep = 4;
        if (addToMsg) {
            addItem(new AnimeAvatarItem(0, "请上传你的图片"), 0);
        }

        addBtns(R.layout.anime_avator_btns4);
        findViewById(R.id.btn1).setOnClickListener(this::onCameraClick);
        findViewById(R.id.btn2).setOnClickListener(this::onGalleryClick);
        // The retry button re-requests the config for the previous photo, so it only gets a
        // listener once a photo has been picked; otherwise it is only dimmed.
        if (prePic != null) {
            findViewById(R.id.btn3).setOnClickListener(this::onRetryConfigClick);
        } else {
            findViewById(R.id.btn3).setAlpha(0.4f);
        }
    }

    private void showStartButton() {
        addBtns(R.layout.anime_avator_btns1);
        findViewById(R.id.btn).setOnClickListener(this::onQuestion1Click);
    }

    /**
     * Step 7. Called with the generated file after createAvatar succeeds.
     */
    private void buildAnimeAvatarSuccess(File file) {
        currentStep = 7;

        String filePath = file.getAbsolutePath();
        AnimeAvatarItem item;
        // If the last bubble is already the build card (type 2), that card is reused and redrawn
        // with extra 0 and the result path. Otherwise a new card is appended.
        if (mAdapter.mData.get(mAdapter.mData.size() - 1).itemType == 2) {
            item = mAdapter.mData.get(mAdapter.mData.size() - 1);
            mRecyclerView.post(this::refreshAdapter);
        } else {
            item = new AnimeAvatarItem(2, filePath);
            addItem(item, 0);
        }
        item.scrollToBottom = true;
        item.extra = 0;
        item.msg = filePath;


        // The result buttons wait one duration so they appear after the card update.
        mRecyclerView.postDelayed(() -> showResultButtons(filePath), duration);
    }

    private void showResultButtons(String picPath) {
        addBtns(R.layout.anime_avator_btns5);

        findViewById(R.id.btn1).setOnClickListener(this::onContinueClick);
        // Upload is only wired for phone-number logins; for other logins the button is only
        // dimmed.
        if (LoginHelper.isTelLogin()) {
            findViewById(R.id.btn2).setOnClickListener((view) -> onUploadClick(picPath, view));
        } else {
            findViewById(R.id.btn2).setAlpha(0.4f);
        }
        findViewById(R.id.btn3).setOnClickListener((view) -> onShareClick(picPath, view));
        findViewById(R.id.btn4).setOnClickListener((view) -> onSaveClick(picPath, view));
    }

    /**
     * Each of the nine mask views maps to one id, 0 to 8, through the onMask…Click handlers.
     */
    private void showMaskOptions() {
        addBtns(R.layout.item_anime_avatar_face_mask_selector);
        findViewById(R.id.noMarks).setOnClickListener(this::onNoMaskClick);
        findViewById(R.id.mask1).setOnClickListener(this::onMask1Click);
        findViewById(R.id.mask2).setOnClickListener(this::onMask2Click);
        findViewById(R.id.mask3).setOnClickListener(this::onMask3Click);
        findViewById(R.id.mask4).setOnClickListener(this::onMask4Click);
        findViewById(R.id.mask11).setOnClickListener(this::onMask11Click);
        findViewById(R.id.mask12).setOnClickListener(this::onMask12Click);
        findViewById(R.id.mask13).setOnClickListener(this::onMask13Click);
        findViewById(R.id.mask14).setOnClickListener(this::onMask14Click);
    }
    /**
     * Path of the photo picked in onActivityResult; read by the build stage, the encoder and the
     * retry button check.
     */
    private String prePic;

    /**
     * Runs on the io scheduler. It reads the whole photo into memory in 1 KB chunks and emits it
     * as a single Base64 string.
     */
    private void encodePictureToBase64(FlowableEmitter<? super String> fe) throws Exception {
        //首先读取图片
        String path = prePic;
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);

        //缓冲区
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputFile.read(buffer)) != -1) {
            baos.write(buffer, 0, length);
        }
        inputFile.close();
        baos.close();

        // NO_WRAP keeps the Base64 text on one line with no line breaks.
        fe.onNext(Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
        fe.onComplete();
    }

    /**
     * Sends the encoded photo, unlock type and mask_id to the server. type 1 comes from the ad
     * unlock and type 2 from the paid unlock dialog. preMillis is passed on so that any rebuilt
     * card waits for the running animation.
     */
    private void createAvatar(int type, long preMillis, Object base64) throws Exception {
        mService.createAnimePic(base64.toString(), type, mask_id, new ApiSubscriber<AnimeAvatarCreateBean>() {

            private void retryBuild(int type, View view) {
                requestBuildAnimeAvatar(type);
            }

            @Override
            protected void onSuccess(@NonNull AnimeAvatarCreateBean data, CodeMsgBean codeMsg) {
                // Only the type 2 unlock refreshes user info before the result is shown.
                if (type == 2) {
                    UserInfoRequestUtil.requestRefreshUserInfo(2, null);
                }
                buildAnimeAvatarSuccess(data.file);
            }

            @Override
            protected void onError(@NonNull ApiException ex) {
                // Server code 31 shows card type 1 and a toast with the message. Code 32 shows a
                // busy dialog and then the card of the other unlock type, with no retry dialog.
                if (ex.isServerError()) {
                    if (ex.code == 31) {
                        showBuildAvatarItems(1, preMillis);
                        ToastHelper.showShort(ex.getMessage());
                        return;
                    }
                    if (ex.code == 32) {
                        NormalDialog.Setting setting = new NormalDialog.Setting();
                        setting.text1 = "";
                        setting.text2 = "因为功能过于火爆，目前暂时无法使用，请过几分钟再来吧！";
                        setting.btn2 = "";
                        setting.topImgRes = R.mipmap.dialog_top_black_cry;
                        NormalDialog.newInstance(setting, null, null)
                                .show(getSupportFragmentManager(), "NormalDialog");
                        showBuildAvatarItems(type == 1 ? 2 : 1, preMillis);
                        return;
                    }
                }
                // Other failures also show the other unlock type's card (1 becomes 2 and 2 becomes
                // 1) and open a dialog whose retry repeats the build with the same type.
                showBuildAvatarItems(type == 1 ? 2 : 1, preMillis);
                AnimeAvatarNetErrorDialog.newInstance(ex.getMessage(), (view) -> retryBuild(type, view), null)
                        .show(getSupportFragmentManager(), "AnimeAvatarNetErrorDialog");
            }
        });
    }

    /**
     * Only reached when reading or encoding the photo fails; it shows the card of the other unlock
     * type, the same way createAvatar's errors do.
     */
    private void onCreateAvatarError(int type, long preMillis, Throwable error) throws Exception {
        showBuildAvatarItems(type == 1 ? 2 : 1, preMillis);
    }

    private void onSaveClick(String picPath, View view) {
        pointLog("", ((TextView) view).getText().toString());
        saveAvatar(picPath);
    }

    private void onShareClick(String picPath, View view) {
        pointLog("", ((TextView) view).getText().toString());
        shareAvatar(picPath);
    }

    private void shareAvatar(String path) {
        H5ShareDialog shareDialog = H5ShareDialog.newInstance(path);
        shareDialog.setItemClickListener((shareType, view) -> {
            sharePicture(path, shareDialog, shareType, view);
        });
        shareDialog.show(getSupportFragmentManager(), "h5ShareDialog");
    }

    /**
     * The loading dialog cannot be cancelled and is dismissed on both success and failure. The
     * gallery copy is written on the io scheduler and named with the current time in milliseconds.
     */
    private void saveAvatar(String path) {
        Dialog dialog = LoadingDialog.createLoadingDialog(this);
        dialog.setCancelable(false);
        Flowable.create(subscriber -> saveImageToGallery(path, subscriber), BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> {
                    dialog.dismiss();
                    ToastHelper.showShortResource(R.string.text_save_success);
                }, throwable -> {
                    dialog.dismiss();
                    ToastHelper.showShortResource(R.string.text_save_failed);
                });
    }

    private void saveImageToGallery(String filePath, FlowableEmitter<? super String> subscriber) throws Exception {
        MediaSaver.saveImageFromPath(this, filePath, "" + System.currentTimeMillis(), "image/jpeg", "");
        subscriber.onNext("");
        subscriber.onComplete();
    }

    private void sharePicture(String picPath, H5ShareDialog shareDialog, ShareType shareType, File file) {
        SingleShareImageUtils.sharePicByPath(this, shareType.shareType, picPath, null);
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }


    private void onUploadClick(String picPath, View view) {
        pointLog("", ((TextView) view).getText().toString());
        uploadAvatar(picPath);
    }

    /**
     * The spinner opened here is closed by onError or onSuccess in uploadPicture, or by
     * onUploadError if compression fails.
     */
    private void uploadAvatar(String path) {
        showCircleLoading();
        Flowable.create(subscriber -> compressPicture(path, subscriber), BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> uploadPicture(files), throwable -> onUploadError(throwable));
    }

    /**
     * Reads the photo's EXIF rotation so compressToBase64 can rotate the image before encoding it.
     */
    private void compressPicture(String path, FlowableEmitter<? super String> subscriber) throws Exception {
        int rotation = PictureUtil.getExifRotation(this, path);
        String base64 = PictureUtil.compressToBase64(path, rotation, 500.0f);
        subscriber.onNext(base64);
        subscriber.onComplete();
    }

    /**
     * Called on the main thread with the compressed Base64 string. Success refreshes user info
     * with argument 1 and toasts the server message.
     */
    private void uploadPicture(Object files) throws Exception {
        mService.uploadAvatar(files.toString(), new ApiSubscriber<ObjectBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                dismissCircleLoading();
                ToastHelper.showShort(ex.getMessage());
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean data, CodeMsgBean codeMsg) {
                dismissCircleLoading();
                UserInfoRequestUtil.requestRefreshUserInfo(1, null);
                ToastHelper.showShort(codeMsg.message);
            }
        });
    }

    private void onUploadError(Throwable error) throws Exception {
        dismissCircleLoading();
    }

    /**
     * Going back into question3 repeats the mask choice for the photo already held, with step 3
     * set again.
     */
    private void onContinueClick(View view) {
        TextView textView = (TextView) view;
        pointLog("", textView.getText().toString());
        question3(textView.getText().toString());
    }

    /**
     * Shows the loading card (type 4) and keeps its finish time. Encoding then runs on io, and the
     * create request is sent from the main thread.
     */
    private void requestBuildAnimeAvatar(int type) {
        long preMillis = showBuildAvatarItems(4, 0);

        Flowable.create(subscriber -> encodePictureToBase64(subscriber), BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> createAvatar(type, preMillis, files), throwable -> onCreateAvatarError(type, preMillis, throwable));

    }

    private void onRetryConfigClick(View view) {
        pointLog("", ((TextView) view).getText().toString());
        requestConfig();
    }

    /**
     * Each question step follows the same pattern: clear the buttons, echo the user's answer as a
     * type 1 bubble, add the next prompt after one duration, and show the answer buttons after two
     * durations so they come after the prompt.
     */
    private void question3(String s) {
        currentStep = 3;
        mBtnGroup.removeAllViews();
        addItem(new AnimeAvatarItem(1, s), 0);
        addItem(new AnimeAvatarItem(0, "想要什么样的口罩？"), duration);

        mRecyclerView.postDelayed(this::showMaskOptions, duration * 2);
    }

    private void question2(String s) {
        currentStep = 2;
        mBtnGroup.removeAllViews();
        addItem(new AnimeAvatarItem(1, s), 0);
        addItem(new AnimeAvatarItem(0, "你希望成为什么样的人物？"), duration);

        mRecyclerView.postDelayed(this::showQuestion2Answers, duration * 2);
    }

    private void question1(String s) {
        currentStep = 1;
        mBtnGroup.removeAllViews();
        addItem(new AnimeAvatarItem(1, s), 0);
        addItem(new AnimeAvatarItem(0, "你平时喜欢看什么类型的动画和漫画呢？"), duration);

        mRecyclerView.postDelayed(this::showQuestion1Answers, duration * 2);
    }

    private void onCameraClick(View view) {
        pointLog("", ((TextView) view).getText().toString());
        openCamera();
    }

    private void onGalleryClick(View view) {
        pointLog("", ((TextView) view).getText().toString());
        openGallary();
    }

    private void onQuestion1Click(View view) {
        TextView textView = (TextView) view;
        pointLog("", textView.getText().toString());
        question1(textView.getText().toString());
    }

    private void onQuestion2Click(View view) {
        TextView textView = (TextView) view;
        pointLog("", textView.getText().toString());
        question2(textView.getText().toString());
    }

    private void onQuestion3Click(View view) {
        TextView textView = (TextView) view;
        pointLog("", textView.getText().toString());
        question3(textView.getText().toString());
    }

    private void onNoMaskClick(View view) {
        onMaskSelected(view, (0));
    }

    private void onMask1Click(View view) {
        onMaskSelected(view, (1));
    }

    private void onMask2Click(View view) {
        onMaskSelected(view, (2));
    }

    private void onMask3Click(View view) {
        onMaskSelected(view, (3));
    }

    private void onMask4Click(View view) {
        onMaskSelected(view, (4));
    }

    private void onMask11Click(View view) {
        onMaskSelected(view, (5));
    }

    private void onMask12Click(View view) {
        onMaskSelected(view, (6));
    }

    private void onMask13Click(View view) {
        onMaskSelected(view, (7));
    }

    private void onMask14Click(View view) {
        onMaskSelected(view, (8));
    }

    /**
     * The buttons are cleared first. If the request is denied, onPermissionsDenied restores them.
     */
    private void openCamera() {
        mBtnGroup.removeAllViews();
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_request_camera),
                    123, Manifest.permission.CAMERA);
        } else {
            onPermissionsGranted(123, null);
        }
    }

    /**
     * Gallery access is gated on WRITE_EXTERNAL_STORAGE and reported under request code 124.
     */
    private void openGallary() {
        mBtnGroup.removeAllViews();
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_request_gallery),
                    124, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            onPermissionsGranted(124, null);
        }
    }

    /**
     * Replaces any current row with the new layout, then fades the group from alpha 0 to 1 over
     * one duration.
     */
    private void addBtns(int layoutId) {
        mBtnGroup.removeAllViews();
        LayoutInflater.from(this).inflate(layoutId, mBtnGroup);
        mBtnGroup.setAlpha(0);
        mBtnGroup.animate()
                .alpha(1)
                .setDuration(duration)
                .start();
    }

    /**
     * Four intro bubbles at 0, 400, 800 and 1200 ms, then the start button at 1600 ms.
     */
    private void init() {
        addItem(new AnimeAvatarItem(0, ""), 0);
        addItem(new AnimeAvatarItem(0, "还记得小时候看过的各种动漫吗？"), duration);
        addItem(new AnimeAvatarItem(0, "你是否也幻想过成为动漫中的角色呢？"), duration * 2);
        addItem(new AnimeAvatarItem(0, "现在我们来试试吧！"), duration * 3);

        mRecyclerView.postDelayed(this::showStartButton, duration * 4);
    }

    /**
     * Because adding is deferred, mAdapter.mData does not yet contain items queued here. The
     * last-item checks in showBuildAvatarItems and buildAnimeAvatarSuccess only see bubbles
     * already added.
     */
    private void addItem(AnimeAvatarItem item, int delay) {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.add(item);
            }
        }, delay);
    }

    /**
     * Public so the handlers can share it. maskId must be 0 to 8 to index maskText here and
     * maskPrice later.
     */
    public void onMaskSelected(View view, int maskId) {
        pointLog("", maskText[maskId]);

        mBtnGroup.removeAllViews();
        mask_id = maskId;
        // The tapped view's drawable is echoed as a type 4 bubble; a view that is not an ImageView
        // gives a null drawable.
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        addItem(new AnimeAvatarItem(4, drawable), 0);

        /* 滤镜-确认-上传图片 */
        mRecyclerView.postDelayed(this::showPictureChoiceWithTip, duration);
    }

    private void showPictureChoiceWithTip() {
        showChoosePictureBtns(true);
    }

    /**
     * Every click event sends the current step as "num" together with the clicked label.
     */
    private void pointLog(String type, String clickType) {
        new PointLogBuilder("").setKeys("type", "num", "click_type")
                .setValues(type, currentStep, clickType).upload();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading card, then picks the unlock card type from the config. On error it shows
     * card type 3 and a retry dialog.
     */
    private void requestConfig() {
        long preMillis = showBuildAvatarItems(4, 0);
        mService.getAvatarConfig(new ApiSubscriber<AnimeAvatarConfigBean>() {

            private void retryConfig(View view) {
                requestConfig();
            }

            @Override
            protected void onError(@NonNull ApiException ex) {
                showBuildAvatarItems(3, preMillis);
                AnimeAvatarNetErrorDialog.newInstance(ex.getMessage(), (view) -> retryConfig(view), null)
                        .show(getSupportFragmentManager(), "AnimeAvatarNetErrorDialog");
            }

            @Override
            protected void onSuccess(@NonNull AnimeAvatarConfigBean data, CodeMsgBean codeMsg) {
                mConfigBean = data;
                int type = 1;

                // Type 2 is shown while camera_adv_times is below day_unlock_limit. For example, 1
                // below 3 gives 2, and 3 against 3 keeps 1.
                if (mConfigBean.camera_adv_times < mConfigBean.day_unlock_limit) {
                    type = 2;
                }

                showBuildAvatarItems(type, preMillis);
            }
        });
    }
    AnimeAvatarConfigBean mConfigBean;

    /**
     * Returns the time at which the card sequence will have finished, or 0 when the call was
     * deferred. Passing that value back makes later card updates wait for the running animation.
     */
    private long showBuildAvatarItems(int type, long millis) {
        // A positive millis still in the future reschedules this call for the remaining time plus
        // 10 ms. For example, millis = now + 2800 with a response 1000 ms later gives a 1810 ms
        // delay.
        if (millis > 0 && (System.currentTimeMillis() - millis) <= 0) {
            mRecyclerView.postDelayed(() -> showBuildAvatarItemsDelayed(type), millis - System.currentTimeMillis() + 10);
            return 0;
        }

        // Only the unlock choices (types 1 and 2) count as step 5. The loading (4) and error (3)
        // cards leave the step unchanged.
        if (type == 2 || type == 1) {
            currentStep = 5;
        }

        mBtnGroup.removeAllViews();
        AnimeAvatarItem item;
        long preMillis = 0;
        // Expects at least one bubble in the list. An existing build card is updated in place and
        // its deadline is now, so a later call with that value runs almost at once.
        if (mAdapter.mData.get(mAdapter.mData.size() - 1).itemType == 2) {
            item = mAdapter.mData.get(mAdapter.mData.size() - 1);
            item.msg = prePic;
            item.extra = type;
            item.scrollToBottom = false;
            preMillis = System.currentTimeMillis();
            mRecyclerView.post(this::refreshAdapterItems);
        } else {
            // First build: photo bubble, four progress bubbles, one more bubble and the build
            // card, added at 0 to 2400 ms.
            addItem(new AnimeAvatarItem(3, prePic, 0), 0);
            addItem(new AnimeAvatarItem(0, "正在识别人脸数量"), duration);
            addItem(new AnimeAvatarItem(0, "正在分析脸部特征"), duration * 2);
            addItem(new AnimeAvatarItem(0, "正在勾勒轮廓线条"), duration * 3);
            addItem(new AnimeAvatarItem(0, "正在处理漫画形象"), duration * 4);

            addItem(new AnimeAvatarItem(0, ""), duration * 5);
            addItem(new AnimeAvatarItem(2, prePic, type), duration * 6);

            // Seven durations, 2800 ms, is one step past the last bubble, which is added at 2400
            // ms.
            preMillis = System.currentTimeMillis() + duration * 7;
        }

        return preMillis;
    }

    private void showBuildAvatarItemsDelayed(int type) {
        showBuildAvatarItems(type, 0);
    }

    private void refreshAdapterItems() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        requestConfig();
    }

    private void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the paid unlock dialog with the price for mask_id. Any exception, for example with no
     * config loaded yet, is swallowed and no dialog is shown.
     */
    @Override
    public void onLockHt() {
        pointLog("", "");
        try {
            AnimeAvatarLockDialog.newInstance(mConfigBean.maskPrice[mask_id], this::onUnlockConfirmClick)
                    .show(getSupportFragmentManager(), "AnimeAvatarLockDialog");
        } catch (Exception ex) {}
    }

    /**
     * Loads a rewarded ad; of its callbacks, only onAdClose does anything.
     */
    @Override
    public void onLockAds() {
        pointLog("", "观看广告解锁");

        AdManager.createLoaderById("")
                .loadRewardAd(this, new RewardAdListener() {
                    @Override
                    public void onAdRewardVerify(Object adObject, long rewardCount) {

                    }

                    @Override
                    public void requestServiceReward(Object adObject, RewardCallback rewardCallback) {

                    }

                    // Closing the ad starts the type 1 build.
                    @Override
                    public void onAdClose(Object adObject) {
                        requestBuildAnimeAvatar(1);
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdRewardVerify(Object adObject, String rewardName) {

                    }

                    @Override
                    public void onAdError(Object adObject, AdError error) {

                    }
                }, null);
    }

    private void onExitCancelClick(View view) {
        pointLog("", "");
    }

    /**
     * The exit is logged after finish() has been called, since finish only schedules the activity
     * to close.
     */
    private void onExitConfirmClick(View view) {
        finish();
        pointLog("", "");
    }

    private void onUnlockConfirmClick(View view) {
        requestBuildAnimeAvatar(2);
    }
}
