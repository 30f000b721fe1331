/*
 * Serializable carrier for one share: the content (title, description, image URL or bitmap, target
 * link) plus tracking fields such as object id, type, channel and report name. One of shareComic,
 * shareComicChapter or shareH5 fills it for a kind of content.
 * setTitleUrlAndTargetUrlAndDescription then sets the link and, depending on object_type and
 * share_to, the description, so share_to needs to be set before that call.
 */
package com.sina.anime.sharesdk.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sina.anime.bean.comic.ComicBean;
import com.sina.anime.utils.AppUtils;

import java.io.Serializable;

public class ShareModel implements Serializable {
    
    public String object_id = "";
    
    /**
     * Starts as an empty string so object_type.equals(...) below works even before a share method
     * has set it.
     */
    public String object_type = "";
    public static final String TYPE_CHAPTER = "chapter";
    public static final String TYPE_H5 = "H5";

    public String share_to = ""; //分享渠道
    /**
     * Read once, when the model is constructed.
     */
    public String app_plat = AppUtils.getChannelName(); //channel, but服务端变量叫plat

    //混合用的属性
    private String title = ""; //标题
    private String description; //想要分享的内容
    private String imageUrl; //封面图片
    public Bitmap imageData; //封面图片
    private String targetUrl; //目标链接
    private String sourceUrl;


    public String reportName;

    public Object extraData; //漫画id

    public String miniPath; //小程序页面路径
    public String ext_params;
    public String tongjiShareType; // 统计埋点需要

    public String authorId;


    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrlAndTargetUrlAndDescription(String description, String targetUrl) {
        this.targetUrl = targetUrl;
        if (object_type.equals("chapter")) {
                if ("wb".equals(share_to)) {
                    this.description = description + " " + this.targetUrl;
                }else{
                    this.description = description;
                }
        } else if (object_type.equals("H5")) {
            if ("wb".equals(share_to)) {
                this.description = this.description + " " + this.targetUrl;
            }

        }
    }

    /**
     * 分享漫画
     * @param comic
     * @param info
     */
    public void shareComic(ComicBean comic, String info) {
        this.object_id = info;
        this.object_type = TYPE_CHAPTER;
        this.title = comic.comic_name;
        // Uses hcover only when it is non-empty and starts with "http"; an empty hcover or a
        // relative one like "/a.jpg" falls back to cover.
        this.imageUrl = TextUtils.isEmpty(comic.hcover) ? comic.cover : (comic.hcover.startsWith("http") ? comic.hcover : comic.cover);
        this.reportName = comic.comic_name;
        this.extraData = comic.comic_id;
    }


    /**
     * 分享章节
     * @param comic
     * @param chapterId
     * @param report_name
     */
    public void shareComicChapter(ComicBean comic, String chapterId, String report_name) {
        this.object_id = chapterId;
        this.object_type = TYPE_CHAPTER;
        this.title = comic.comic_name;
        this.imageUrl = TextUtils.isEmpty(comic.hcover) ? comic.cover : (comic.hcover.startsWith("http") ? comic.hcover : comic.cover);
        this.reportName = report_name;
        this.extraData = comic.comic_id;
    }

    /**
     * 分享H5网页
     * @param title
     * @param description
     * @param imageUrl
     * @param targetUrl
     * @param sourceUrl
     */
    public void shareH5(String title, String description, String imageUrl, String targetUrl, String sourceUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;

        this.targetUrl = targetUrl;
        this.sourceUrl = sourceUrl;

        this.object_type = TYPE_H5;

        this.reportName = title + " " +  targetUrl;
    }
}
