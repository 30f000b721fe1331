/*
 * Reads and clears the system clipboard through the context given to the constructor.
 * getClipContent returns the first item's text, or an empty string when there is no clip, no item
 * or no text. clearClipboard replaces the clip with empty plain text and logs any exception.
 */
package com.sina.anime.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.tortetor.common.utils.LogUtil;

public class ClipboardUtils {

    /**
     * Used only to look up CLIPBOARD_SERVICE, so it must be non-null before either method is
     * called.
     */
    Context context;


    public ClipboardUtils(Context context){
        this.context = context;
    }


    public void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                // The clipboard cannot simply be emptied, so it is overwritten with an empty
                // plain-text clip.
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                LogUtil.logError(e.getMessage());
            }
        }
    }

    public String getClipContent() {
        ClipboardManager clipManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item is read; any further items in a multi-item clip are ignored.
        if (clipManager != null && clipManager.hasPrimaryClip()) {
            ClipData clipData = clipManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item clipItem = clipData.getItemAt(0);
                if (clipItem != null) {
                    // An item without text yields an empty string, which fails the emptiness
                    // check.
                    String clipTxt = clipItem.getText() == null ? "" : String.valueOf(clipItem.getText());
                    if (!TextUtils.isEmpty(clipTxt)) {
                        return clipTxt;
                    }
                }
            }
        }
        return "";
    }

}
