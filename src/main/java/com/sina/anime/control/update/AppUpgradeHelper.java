/*
 * Offers an in-app upgrade and installs or downloads the new apk. requestUpdateVersion fetches the
 * remote config when forced or when no earlier fetch succeeded, then calls updateDialog.
 * updateDialog reads the stored UpdateVersionBean and queues a dialog. One button may start a
 * background download on Wi-Fi; the other goes through jumpDownload. jumpDownload installs an
 * already downloaded weibo_anime_<versionCode>.apk only if compare accepts it: same package,
 * higher version code and the same signature set. Otherwise it starts DownApkService.
 */
package com.sina.anime.control.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.bean.config.ConfigBean;
import com.sina.anime.control.FileHelper;
import com.sina.anime.control.dialog.DialogPriority;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.db.UpdateVersionBean;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.ConfigApi;
import app.network.rx.ApiSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 检查 apk 更新
 */
public class AppUpgradeHelper {
    /**
     * Returns an absolute path only when mkdirs creates nothing and createNewFile does not throw.
     * Every other case gives an empty string, which queryDownloadedApk treats as having no
     * download location.
     */
    private static String isExistDir(String fileDir) {
        String filePath = FileHelper.getAppPathRoot(WeiBoAnimeApplication.gContext, fileDir);
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        File file = new File(filePath);

        if (!file.mkdirs()) {
            try {
                file.createNewFile();
                filePath = file.getAbsolutePath();
            } catch (IOException e1) {
                e1.printStackTrace();
                filePath = "";
            }

        } else {
            filePath = "";
        }
        return filePath;
    }

    public interface Listener {
        void onLoadFinish(ApiException e);
    }

    /***
     * @param listener 加载完成的监听，
     */
    public static void requestUpdateVersion(BaseActivity activity, boolean isForce, Listener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The network is skipped when the "is_config_success" preference is set, unless isForce.
        // Only the network branch reports to the listener.
        if (isForce || !SharedPrefs.getInstance().getBoolean("is_config_success")) {
            new ConfigApi(activity).getAndroidConfig(new ApiSubscriber<ConfigBean>(activity) {
                @Override
                protected void onSuccess(ConfigBean configBean, CodeMsgBean codeMsgBean) {
                    // The dialog data comes from UpdateVersionHelper, not from the configBean
                    // argument.
                    updateDialog(activity, isForce);
                    if (listener != null) {
                        listener.onLoadFinish(null);
                    }
                }

                @Override
                protected void onError(ApiException e) {
                    LogUtil.logError(e.getMessage());
                    if (listener != null) {
                        listener.onLoadFinish(e);
                    }
                }
            });
        } else {
            updateDialog(activity, isForce);
        }
    }

    private static void updateDialog(final BaseActivity activity, boolean isForce) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        UpdateVersionBean versionBean = UpdateVersionHelper.getData();
        if (versionBean == null || !versionBean.isNeedUpload) {
            // Only a forced check tells the user there is nothing new, so background checks stay
            // silent.
            if (isForce) {
                ToastHelper.showShortResource(R.string.no_update_version_hint);
            }
            return;
        }

        // With no network no dialog is shown, even when an update is pending.
        if (!NetworkUtils2.isNetworkConnected()) {
            return;
        }

        NormalDialog.Setting setting = new NormalDialog.Setting();
        setting.showRightClose = false;
        setting.showBottomClose = false;
        setting.topImgRes = R.mipmap.dialog_app_update;
        setting.text1 = versionBean.getVersion() + "版本更新啦！";
        setting.text2 = versionBean.uploadMessage;
        // A forced version gets no "以后再说" label.
        setting.btn1 = versionBean.isForce ? null : "以后再说";
        // isDownApk returns true when no usable downloaded apk exists
        boolean isDownloaded = !isDownApk(activity, versionBean);
        setting.btn2 = activity.getString(isDownloaded ?
                R.string.immediately_update_install : R.string.immediately_update);

        // The first handler downloads in the background only on Wi-Fi and only when no usable apk
        // exists, passing backToCheckApkInfo true. The second handler goes through jumpDownload
        // with false.
        NormalDialog dialog = NormalDialog.newInstance(setting, v -> {
            if (NetworkUtils2.isNetworkAvailable() && NetworkUtils2.isWifiConnected() &&
                    isDownApk(activity, versionBean)) {
                DownApkService.startService(
                        activity, versionBean.downloadUrl, versionBean.getVersionCode(), true);
            }
        }, v -> {
            jumpDownload(activity, versionBean, false);
        });
        dialog.setCanceledOnTouchOutside(false);
        // A forced update cannot be dismissed by the back key or by cancelling.
        if (versionBean.isForce) {
            dialog.setCancelableKeycodeBack(false);
            dialog.setCancelable(false);
        }
        DialogQueue.getInstance().add(dialog, DialogPriority.IMMEDIATE).show();
    }

    private static void jumpDownload(Context context, UpdateVersionBean data,
                                     boolean backToCheckApkInfo) {
        File apk = queryDownloadedApk(data.getVersionCode());
        String apkPath = apk != null && apk.exists() ? apk.getPath() : "";
        // Short-circuit order matters here. An empty apkPath decides the result before apk, which
        // may be null, is dereferenced. Any failure, including installApk returning false, falls
        // back to a new download.
        if (StringUtils.isEmpty(apkPath) || !compare(getApkInfo(context, apkPath), context) ||
                !apk.exists()) {
            startDownload(context, data, backToCheckApkInfo);
            return;
        }
        if (!installApk(context, apk)) {
            startDownload(context, data, backToCheckApkInfo);
        }
    }

    /**
     * Uses the same test as jumpDownload, so it returns true when no downloaded apk passes
     * compare.
     */
    public static boolean isDownApk(Activity activity, UpdateVersionBean data) {
        File apk = queryDownloadedApk(data.getVersionCode());
        String apkPath = apk != null && apk.exists() ? apk.getPath() : "";
        if (StringUtils.isEmpty(apkPath) || !compare(getApkInfo(activity, apkPath), activity) ||
                !apk.exists()) {
            return true;
        }
        return false;
    }

    /**
     * The name is derived from the version code; for example, 120 gives weibo_anime_120.apk in the
     * download directory.
     */
    public static File queryDownloadedApk(long versionCode) {
        String dirPath = isExistDir(Environment.DIRECTORY_DOWNLOADS);
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        return new File(dirPath, "weibo_anime_" + versionCode + ".apk");
    }

    /***
     * 开始下载
     */
    private static void startDownload(Context context, UpdateVersionBean data,
                                      boolean backToCheckApkInfo) {
        DownApkService.startService(context, data.downloadUrl, data.getVersionCode(),
                backToCheckApkInfo);
    }

    /***
     * 比较刚下载的
     * @return true:刚下载的版本号比现版本大且签名与现版本一致 false:反之
     */
    private static boolean compare(PackageInfo info, Context context) {
        // A null PackageInfo, meaning an unreadable archive, counts as not usable. As an example,
        // archive versionCode 120 against installed 118 with matching signatures gives true, while
        // 118 against 118 gives false.
        if (info == null) {
            return false;
        }
        String localPackageName = context.getPackageName();
        if (info.packageName.equals(localPackageName)) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo localPackageInfo = manager.getPackageInfo(localPackageName,
                        PackageManager.GET_SIGNATURES);
                if (info.versionCode > localPackageInfo.versionCode &&
                        sameSignatures(info.signatures, localPackageInfo.signatures)) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Set equality ignores order and duplicates. An apk with no signatures is always rejected.
     */
    private static boolean sameSignatures(Signature[] apkSignatures, Signature[] localSignatures) {
        if (apkSignatures == null || localSignatures == null || apkSignatures.length == 0) {
            return false;
        }
        return new HashSet<>(Arrays.asList(apkSignatures))
                .equals(new HashSet<>(Arrays.asList(localSignatures)));
    }

    /**
     * Returns null when PackageManager cannot parse the archive at that path.
     */
    private static PackageInfo getApkInfo(Context context, String apkFilePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkFilePath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        if (info != null) {
            return info;
        }
        return null;
    }

    /***
     * 安装 apk 文件
     */
    public static boolean installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N a file Uri cannot be handed to another app, so a FileProvider content Uri
        // with a read grant is used. The authority is the package name plus ".provider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(
                    context, context.getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Returns false when no activity can open the apk, and the caller then downloads it again.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e1) {
            e1.printStackTrace();
            ToastHelper.showShort("没有找到打开此类文件的程序");
        }
        return false;
    }
}
