package com.sina.anime.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * http/https 链接: the scheme and the visible ASCII characters after it, so a link ends at a
     * space or at the Chinese text that follows it.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("https?://[\\x21-\\x7E]+", Pattern.CASE_INSENSITIVE);

    /**
     * Mainland China mobile number: 11 digits, starting with 1 and a second digit 3-9.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Password: 8 to 16 visible ASCII characters (letters, digits, symbols), no spaces or Chinese.
     * The length matches the login screens, which enable the button from 8 characters and reject
     * more than 16.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^[\\x21-\\x7E]{8,16}$");

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否是 http/https 链接，例如 "https://a.b/c"
     */
    public static boolean isUrl(String str) {
        return !isEmpty(str) && URL_PATTERN.matcher(str).matches();
    }

    /**
     * 截取文本中的第一个链接，没有时返回 ""
     */
    public static String getUrl(String str) {
        if (isEmpty(str)) {
            return "";
        }
        Matcher matcher = URL_PATTERN.matcher(str);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * 是否是手机号，例如 "13812345678"
     */
    public static boolean isPhoneNum(String str) {
        return !isEmpty(str) && PHONE_PATTERN.matcher(str).matches();
    }

    /**
     * 密码是否合法
     */
    public static boolean isLegitimacyPassWord(String str) {
        return !isEmpty(str) && PASSWORD_PATTERN.matcher(str).matches();
    }

    /**
     * Html 文本转为可显示的文本，null 视为 ""
     */
    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        }
        return Html.fromHtml(html);
    }

    /**
     * 中文标点转为英文标点（全角转半角），例如 "第1话：开始！" 变为 "第1话:开始!"，
     * 【】变为 []。null 视为 ""
     */
    public static String filterChineseSymbols(String str) {
        if (str == null) {
            return "";
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == '\u3000') {
                chars[i] = ' ';
            } else if (c >= '\uFF01' && c <= '\uFF5E') {
                chars[i] = (char) (c - 0xFEE0);
            } else if (c == '【') {
                chars[i] = '[';
            } else if (c == '】') {
                chars[i] = ']';
            } else if (c == '。') {
                chars[i] = '.';
            } else if (c == '、') {
                chars[i] = ',';
            } else if (c == '“' || c == '”') {
                chars[i] = '"';
            } else if (c == '‘' || c == '’') {
                chars[i] = '\'';
            }
        }
        return new String(chars);
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copy(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", str == null ? "" : str));
        }
    }
}
