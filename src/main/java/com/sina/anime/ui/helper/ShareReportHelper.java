/*
 * Builds a bottom action sheet for one piece of user content and routes the chosen row to copying
 * or reporting. Reporting needs a logged-in user: without one it first starts a guest login and
 * then opens the report web page with the content's type, id and name.
 */
package com.sina.anime.ui.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.anime.R;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.dialog.ActionSheetDialog;
import com.sina.anime.utils.StringUtils;
import com.tortetor.common.utils.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareReportHelper {
    /**
     * These are the content-type values passed as objType. Only the topic-post value changes the
     * dialog's rows, and each value is forwarded to the report page.
     */
    public static final String PARAMS_TOPIC = "topic";
    public static final String PARAMS_TOPIC_POST = "topic_post";
    public static final String PARAMS_TOPIC_POST_COMENT = "topic_post_comment";
    public static final String PARAMS_TOPIC_POST_COMENT_REPLY = "topic_post_comment_reply";
    public static final String PARAMS_COMIC_COMMENT = "comic_comment";
    public static final String PARAMS_COMIC_REPLY_COMMENT = "comic_comment_reply";
    public static final String PARAMS_PREVIEW = "picture";

    public static void reportDialog(final Activity mActivity, final String objId, final String objName, final String objType, final String userId) {
        // Set to 1 when the content's author is the logged-in user. That user is never offered the
        // report row.
        int isMyPost = 0;
        if (!TextUtils.isEmpty(userId) && userId.equals(LoginHelper.getUserId())) {
            isMyPost = 1;
        }
        List<String> lists = new ArrayList<>();
        // A topic post only gets a report row. When the post is the user's own, the list is empty
        // and no dialog is shown.
        if (PARAMS_TOPIC_POST.equals(objType)) {
            if (isMyPost == 0) {
                lists.add(mActivity.getString(R.string.dialog_report));
            }
            if (lists.size() > 0) {
                new ActionSheetDialog(mActivity, R.style.BottomListFullScreen,
                        (parent, view, position, id) -> {
                            if (position == 0) {
                                startReport(mActivity, objId, objName, objType, userId);
                            }
                        }, lists).show();
            }
        } else {
            // Other types always get the copy row at position 0, which copies objName. The report
            // row follows at position 1 unless the content is the user's own.
            lists.add(mActivity.getString(R.string.dialog_copy));
            if (isMyPost == 0) {
                lists.add(mActivity.getString(R.string.dialog_report));
            }
            if (lists.size() > 0) {
                new ActionSheetDialog(mActivity, R.style.BottomListFullScreen,
                        (parent, view, position, id) -> {
                            if (position == 0) {
                                StringUtils.copy(mActivity, objName);
                                ToastHelper.showShort(mActivity.getString(R.string.dialog_copy_over));
                            } else if (position == 1) {
                                startReport(mActivity, objId, objName, objType, userId);
                            }
                        }, lists).show();
            }

        }
    }

    public static void startReport(final Activity activity, final String objId, final String objName, final String objType, final String userId) {
        //举报
        if (!LoginHelper.isLogin()) {
            LoginHelper.loginGuest(activity, "report", new LoginListenerImpl() {

                @Override
                public void onLoginSuccess() {
                    // The user's id is only known after login, so ownership is checked again here;
                    // before login, reportDialog could not have matched it.
                    if (!TextUtils.isEmpty(userId) && userId.equals(LoginHelper.getUserId())) {
                        ToastHelper.showShort("自己不可以举报自己哦~");
                    } else {
                        startReport2(activity, objId, objName, objType);
                    }

                }
            });
        } else {
            // Already logged in: reportDialog has already hidden the report row for the user's own
            // content, so no check is repeated here.
            startReport2(activity, objId, objName, objType);
        }
    }

    private static void startReport2(Activity activity, String objId, String objName, String objType) {
        WebViewActivity.launchReport(activity, objType, objId, objName);
    }
}
