/*
 * Shows share targets in a grid for an image given as a string, either a data:image URI or another
 * source. Only for data:image does the dialog go full screen, show a preview and keep the save
 * entry; otherwise it sits at the bottom without them. configView builds the entry list, the grid
 * and the preview, which is written to mImageFile on an io thread. Save is handled here by writing
 * to the album off the main thread, and every other entry goes to itemClickListener together with
 * whatever file is ready.
 */
package com.sina.anime.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.sharesdk.share.ShareType;
import com.sina.anime.ui.factory.ShareItemFactory;
import com.sina.anime.utils.CameraManager;
import com.sina.anime.utils.MD5Utils;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.tortetor.common.device.MediaSaver;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

public class H5ShareDialog extends BaseDialog {
    private RecyclerView mRecyclerView;
    public ItemClickListener itemClickListener;
    /**
     * Written on an io thread and read on the main thread in itemClick, hence volatile; it stays
     * null until a preview file exists.
     */
    private volatile File mImageFile;
    private ImageView mImageView;
    
    /**
     * icons, mess and platForms are read with the same index, so entry i of each must describe the
     * same target, and save must stay last for the removal in createData.
     */
    private int[] icons = {
            R.drawable.selector_share_wx,
            R.drawable.selector_share_wx_moments,
            R.drawable.selector_share_qq,
            R.drawable.selector_share_qzone,
            R.drawable.selector_share_sina,
            R.mipmap.icon_share_save,
    };
    private String[] mess = {
            "微信",
            "朋友圈",
            "QQ",
            "Qzone",
            "微博",
            "保存图片",
    };
    private String[] platForms = {
            Wechat.NAME,
            WechatMoments.NAME,
            QQ.NAME,
            QZone.NAME,
            SinaWeibo.NAME,
            "save"
    };

    private ArrayList<ShareType> mData = new ArrayList<>();
    private String imageData;

    public static H5ShareDialog newInstance(String imageData) {
        Bundle args = new Bundle();
        args.putString("imageData", imageData);
        H5ShareDialog dialog = new H5ShareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageData = getArguments().getString("imageData");
    }

    @Override
    protected int getDialogTheme() {
        return R.style.BottomDialogTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_dialog_share;
    }

    @Override
    protected void configView(View dialogView) {
        mImageView = dialogView.findViewById(R.id.img);
        dialogView.findViewById(R.id.textCancel).setOnClickListener(view -> onCancelClick(view));
        createData();
        initRecyclerView(dialogView);

        if (showImageAndSave()) {
            showImage();
        }
    }

    @Override
    protected void configWindow(Window window) {
        if (!showImageAndSave()) {
            setShowBottomLocation(window);
        } else {
            setFullScreen(window);
            setFullSize(window);
        }
    }

    @Override
    protected void onAttachToContext(Context context) {

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void createData() {
        // Both arrays hold six entries, so six ShareType objects are built; platForms is indexed
        // with the same i and must be at least that long.
        int min = Math.min(icons.length, mess.length);
        for (int i = 0; i < min; i++) {
            ShareType shareType = new ShareType();
            shareType.shareType = platForms[i];
            if (shareType.shareType.equals(Wechat.NAME)) {
                shareType.share_to = "wx";
            } else if (shareType.shareType.equals(WechatMoments.NAME)) {
                shareType.share_to = "wx-moments";
            } else if (shareType.shareType.equals(QQ.NAME)) {
                shareType.share_to = "qq";
            } else if (shareType.shareType.equals(QZone.NAME)) {
                shareType.share_to = "qzone";
            } else if (shareType.shareType.equals(SinaWeibo.NAME)) {
                shareType.share_to = "wb";
            } else if (shareType.shareType.equals("save")) {
                shareType.share_to = "save";
            }
            shareType.icon = icons[i];
            shareType.mess = mess[i];
            mData.add(shareType);
        }

        //移除保存选项
        if (!showImageAndSave()) {
            // Save is the last entry built, so removing the tail leaves the five share targets
            // when the input is not a data:image URI.
            mData.remove(mData.size() - 1);
        }
    }

    private void initRecyclerView(View dialogView) {
        mRecyclerView = dialogView.findViewById(R.id.recycler);
        int width = ScreenUtils.getScreenWidth();
        // The usable width is the screen width minus the list's left and right padding.
        width = width - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();

        int span = 5;
        // Five columns unless a cell would be narrower than 64dp. At density 3 that is 192 px: 900
        // px usable gives 180 px per cell, so span becomes 4, while 1080 px gives 216 px and keeps
        // 5.
        if (width / span < ScreenUtils.dpToPxRounded(64.0F)) {
            span = 4;
        }
        GridLayoutManager layoutManager =new GridLayoutManager(getActivity(), span);
        mRecyclerView.setLayoutManager(layoutManager);
        AssemblyRecyclerAdapter adapter = new AssemblyRecyclerAdapter(mData);
        ShareItemFactory factory = new ShareItemFactory();
        factory.setItemClickListener(type -> itemClick(type));
        adapter.addItemFactory(factory);
        mRecyclerView.setAdapter(adapter);
        // The span is copied to a final local so the anonymous decoration can read it.
        final int finalSpan = span;
        Y_DividerItemDecoration divider =
            new Y_DividerItemDecoration(mRecyclerView.getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Only when the entries fill more than one row does each first-row item get a
                    // transparent bottom line of 20 as a gap. Six entries at span 5 give it to
                    // positions 0 to 4, while five entries at span 5 fit one row and get none.
                    Y_DividerBuilder builder = new Y_DividerBuilder();
                    //多于一行时，第一行底部留出透明间距
                    if (mData != null && mData.size() > finalSpan && itemPosition < finalSpan) {
                        builder.setBottomSideLine(true, getResources().getColor(R.color.transparent), 20, 0, 0);
                    }
                    return builder.create();
                }
            };
        mRecyclerView.addItemDecoration(divider);
    }

    private void itemClick(ShareType type) {
        // Save never reaches the listener; the other entries pass mImageFile, which is null if the
        // preview has not finished or was never started.
        if ("save".equals(type.shareType)) {
            saveImage();
        } else {
            if (itemClickListener != null) {
                itemClickListener.itemClick(type, mImageFile);
            }
        }
    }

    private void saveImage() {
        // With no image data nothing happens; otherwise the dialog closes first and the write runs
        // afterwards on its own.
        if (TextUtils.isEmpty(imageData)) {
            return;
        }
        dismiss();
        // An exception thrown in saveToAlbum, such as a data string without a comma or with bad
        // Base64, is routed by Flowable.create to the error handler and shows the failure toast.
        Flowable<String> observableImage = Flowable.create(emitter -> saveToAlbum(emitter), BackpressureStrategy.ERROR);
        observableImage.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> ToastUtils.showShortResource(R.string.text_save_success), throwable -> {
                    ToastUtils.showShortResource(R.string.text_save_failed);
                });
    }

    private void saveToAlbum(FlowableEmitter<String> emitter) throws Exception {
        // The album file name is the MD5 of the current time in milliseconds, so saves made in
        // different milliseconds get different names.
        // Save is only offered for data:image, so the file can be written here if the preview
        // has not finished yet.
        File file = mImageFile;
        if (file == null) {
            file = writeDataImage();
        }
        MediaSaver.saveImageFromPath(WeiBoAnimeApplication.gContext, file.getAbsolutePath(), MD5Utils.md5Encrypt("" + System.currentTimeMillis()), "image/jpeg", "");
        // This single empty value is what triggers the success toast on the main thread.
        emitter.onNext("");
        emitter.onComplete();
    }

    private void showImage() {
        mImageView.setVisibility(View.VISIBLE);
        // Load errors are ignored, so the preview view stays visible but shows no image.
        Flowable<File> observableImage = Flowable.create(emitter -> prepareImageFile(emitter), BackpressureStrategy.ERROR);
        observableImage.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> showLoadedImage(file), throwable -> {

                });
    }

    private void prepareImageFile(FlowableEmitter<File> emitter) throws Exception {
        // A data URI is decoded into a temp file; any other string is fetched as a file through
        // Glide, whose blocking get is acceptable because this runs on the io scheduler.
        if (imageData.startsWith("data:image")) {
            mImageFile = writeDataImage();
        } else {
            mImageFile = Glide.with(WeiBoAnimeApplication.gContext)
                    .asFile()
                    .load(imageData).submit().get();
        }
        if (mImageFile != null) {
            // Nothing is emitted for a null file, so showLoadedImage is not called in that case.
            emitter.onNext(mImageFile);
        }
        emitter.onComplete();
    }

    private File writeDataImage() throws Exception {
        // Takes the text between the first and second comma, the Base64 payload:
        // data:image/png;base64,AAAA yields AAAA. A string with no comma throws
        // ArrayIndexOutOfBoundsException.
        String imageStr = imageData.split(",")[1];
        byte[] decodedBytes = Base64.decode(imageStr, Base64.DEFAULT);
        File file = CameraManager.getTmpFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath());
        fileOutputStream.write(decodedBytes);
        fileOutputStream.flush();
        fileOutputStream.close();
        return file;
    }

    private void showLoadedImage(File file) throws Exception {
        // The dialog may be gone by the time the file is ready, so the image is loaded only while
        // the activity and the view still exist.
        if (getActivity() != null && mImageView != null && file != null) {
            Glide.with(getActivity())
                    .load(file)
                    .into(mImageView);
        }
    }

    private boolean showImageAndSave() {
        // This one test decides the window layout, the preview and the save entry; null input
        // gives the bottom layout without save.
        return imageData != null && imageData.startsWith("data:image");
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void itemClick(ShareType type, File imageFile);
    }
}
