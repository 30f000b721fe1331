/*
 * Static helpers that write a prefixed label into a TextView. Every method skips the write when
 * the view is null.
 */
package com.sina.anime.ui.helper;

import android.annotation.SuppressLint;
import android.widget.TextView;

public class ComicViewHelper {

    @SuppressLint("SetTextI18n")
    public static void setAuthorText(TextView tv_author, String str){
        if(tv_author != null){
            tv_author.setText("作者：" + str);
        }
    }

    @SuppressLint("SetTextI18n")
    public static void setHistoryText(TextView tv_history, String chapterName){
        if(tv_history != null){
            tv_history.setText("上次看到：" + chapterName);
        }
    }

    @SuppressLint("SetTextI18n")
    public static void setUpdateText(TextView tv_update, String chapterName){
        if(tv_update != null){
            tv_update.setText("更新："+ chapterName);
        }
    }

    /**
     * The chapter number is placed between a prefix and a suffix; for example, 12 shows "看到：12话".
     */
    @SuppressLint("SetTextI18n")
    public static void setHistoryText(TextView tv_history, int chapterSeqno){
        if(tv_history != null){
            tv_history.setText("看到："+ chapterSeqno +"话");
        }
    }

    @SuppressLint("SetTextI18n")
    public static void setUpdateText(TextView tv_update, int chapterSeqno){
        // Negative numbers leave the existing text unchanged; for example, -1 writes nothing and 0
        // shows "更新：0".
        if(tv_update != null && chapterSeqno >=0){
            tv_update.setText("更新："+ chapterSeqno);
        }
    }

    @SuppressLint("SetTextI18n")
    public static void setUpdateText(TextView tv_update, String chapterName,String resNa){
        if(tv_update != null){
            // The resNa text comes first, then " 更至 ", then the chapter name.
            tv_update.setText(resNa+ " 更至 " + chapterName);
        }
    }
}
