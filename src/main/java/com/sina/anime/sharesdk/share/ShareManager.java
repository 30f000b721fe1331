/*
 * Static entry points that build a ShareModel for a comic, a comic chapter or an H5 page and show
 * it in a ShareDialog tagged with a location string. Each entry point fills the model first and
 * only then hands it to showDialog, which adds the dialog to the activity's support fragment
 * manager. The H5 path also passes a channel list and attaches the caller's PlatformActionListener
 * to the returned dialog.
 */
package com.sina.anime.sharesdk.share;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.PlatformActionListener;

import com.sina.anime.bean.comic.ComicBean;
import com.sina.anime.ui.dialog.ShareDialog;

import java.util.ArrayList;

public class ShareManager {

    public static final String LOCATION_COMIC_DETAIL = "common";                            // 分享至漫画详情
    public static final String LOCATION_COMIC_ELSE = "else";
    public static final String LOCATION_COMIC_READER_FLAYER = "flayer";                     // 分享至竖屏阅读
    public static final String LOCATION_COMIC_READER_CHAPTER_FLAYER = "chapter_flayer";    // 分享竖屏阅读章节
    public static final String LOCATION_COMIC_READER_SPECIAL = "special";



    /**
     * Same string as LOCATION_COMIC_DETAIL, so a dialog that receives either value cannot tell
     * them apart.
     */
    public static final String LOCATION_OTHERS = "common";                                  // 分享至其它

    public static void shareComicChapter(Context context, ComicBean comicBean, String chapterId, String report_name, String location){
        ShareModel model = new ShareModel();
        model.shareComicChapter(comicBean, chapterId, report_name);
        showDialog(context, model, location);
    }

    public static void shareComic(Context context, ComicBean comicBean, String shareInfo, String location){
        ShareModel model = new ShareModel();
        model.shareComic(comicBean, shareInfo);
        showDialog(context, model, location);
    }


    /**
     * Delegates with a null statistics share type.
     */
    public static void shareH5(Context fragmentActivity, String title, String description, String message, String mUrl, String img, PlatformActionListener listener, ArrayList<String> channelList, String mPath, String ext_params){
        shareH5(fragmentActivity, title, description, message, mUrl, img, listener, channelList, mPath, ext_params, null);
    }

    public static void shareH5(Context fragmentActivity, String title, String description, String message, String mUrl, String img, PlatformActionListener listener, ArrayList<String> channelList, String mPath, String ext_params, String tongjiShareType){
        ShareModel model = new ShareModel();
        // These three fields are set before model.shareH5, which does not touch them, and before
        // the dialog is created, so the dialog receives the finished model.
        model.tongjiShareType = tongjiShareType;
        model.miniPath = mPath;
        model.ext_params = ext_params;
        model.shareH5(title, description, message, mUrl, img);
        // The listener is set after show(), on the dialog that showDialog returns.
        showDialog(fragmentActivity, model, LOCATION_OTHERS, channelList).setPlatformActionListener(listener);
    }

    private static ShareDialog showDialog(Context context, ShareModel model, String location) {
        ShareDialog shareDialog = ShareDialog.newInstance(model, location);
        // The context must be an AppCompatActivity; any other Context fails this cast with a
        // ClassCastException before anything is shown.
        shareDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), ShareDialog.class.getSimpleName());
        return shareDialog;
    }

    private static ShareDialog showDialog(Context context, ShareModel model, String location, ArrayList<String> channelList) {
        ShareDialog shareDialog = ShareDialog.newInstance(model, location, channelList);
        shareDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), ShareDialog.class.getSimpleName());
        return shareDialog;
    }

    public interface PostDeleteListener{
        public void postDelete(String groupId);
    }

}
