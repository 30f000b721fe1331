package com.tortetor.common;

/**
 * Resource ids of the common module. The resources themselves live in the app's res folder, so every
 * field points at the id aapt made for the app (com.sina.anime.R); the extra nested classes
 * (g, c, DimenRes2, Layouts, Ids, Colors, Drawables, LoadingDrawables) group some of them under the
 * names the common code uses.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int empty_comment = com.sina.anime.R.string.empty_comment;
        public static final int error_http_fail_place_holder = com.sina.anime.R.string.error_http_fail_place_holder;
        public static final int error_topic_post_list = com.sina.anime.R.string.error_topic_post_list;
        public static final int error_with_code = com.sina.anime.R.string.error_with_code;
        public static final int http_error = com.sina.anime.R.string.http_error;
        public static final int loading = com.sina.anime.R.string.loading;
        public static final int net_mobile_tip = com.sina.anime.R.string.net_mobile_tip;
        public static final int net_wifi_tip = com.sina.anime.R.string.net_wifi_tip;
        public static final int network_error = com.sina.anime.R.string.network_error;
    }

    /** Strings: a = data could not be parsed, e = login expired, empty_post = no posts yet. */
    public static final class g {
        public static final int a = com.sina.anime.R.string.error_data_parse;
        public static final int e = com.sina.anime.R.string.login_expired;
        public static final int empty_post = com.sina.anime.R.string.empty_post;
    }

    /** Drawables. */
    public static final class c {
        public static final int touch_transparent_bg = com.sina.anime.R.drawable.touch_transparent_bg;
    }

    public static final class color {
        public static final int status_bar_color = com.sina.anime.R.color.status_bar_color;
        public static final int toolbar_shadow = com.sina.anime.R.color.toolbar_shadow;
    }

    public static final class Colors {
        public static final int header_background = com.sina.anime.R.color.header_background;
        public static final int indicator_color = com.sina.anime.R.color.indicator_color;
    }

    public static final class dimen {
        public static final int dimen_4dp = com.sina.anime.R.dimen.dimen_4dp;
        public static final int dimen_10dp = com.sina.anime.R.dimen.dimen_10dp;
        public static final int dimen_16dp = com.sina.anime.R.dimen.dimen_16dp;
        public static final int toolbarHeight = com.sina.anime.R.dimen.toolbarHeight;
    }

    public static final class DimenRes2 {
        public static final int indicator_size = com.sina.anime.R.dimen.indicator_size;
        public static final int ink_drawable_height = com.sina.anime.R.dimen.ink_drawable_height;
        public static final int ink_text_size = com.sina.anime.R.dimen.ink_text_size;
        public static final int toolbar_shadow_height = com.sina.anime.R.dimen.toolbar_shadow_height;
    }

    public static final class Drawables {
        public static final int refresh_idle = com.sina.anime.R.drawable.refresh_idle;
    }

    public static final class LoadingDrawables {
        public static final int refresh_loading = com.sina.anime.R.drawable.refresh_loading;
    }

    public static final class id {
        public static final int container = com.sina.anime.R.id.container;
        public static final int pb_loading = com.sina.anime.R.id.pb_loading;
        public static final int toolbarMenuImg = com.sina.anime.R.id.toolbarMenuImg;
        public static final int tv_loading = com.sina.anime.R.id.tv_loading;
        public static final int window_toast_view = com.sina.anime.R.id.window_toast_view;
    }

    public static final class Ids {
        public static final int view_switcher = com.sina.anime.R.id.view_switcher;
    }

    public static final class layout {
        public static final int dialog_loading = com.sina.anime.R.layout.dialog_loading;
    }

    public static final class Layouts {
        public static final int pull_down_header = com.sina.anime.R.layout.pull_down_header;
    }

    public static final class style {
        public static final int LoadingDialog = com.sina.anime.R.style.LoadingDialog;
        public static final int WindowToastAnimation = com.sina.anime.R.style.WindowToastAnimation;
    }

    public static final class styleable {
        public static final int[] InkImageView = com.sina.anime.R.styleable.InkImageView;
        public static final int InkImageView_borderColor = com.sina.anime.R.styleable.InkImageView_borderColor;
        public static final int InkImageView_hasBorder = com.sina.anime.R.styleable.InkImageView_hasBorder;
        public static final int InkImageView_inkBackgroundColor = com.sina.anime.R.styleable.InkImageView_inkBackgroundColor;
        public static final int InkImageView_inkDrawableHeight = com.sina.anime.R.styleable.InkImageView_inkDrawableHeight;
        public static final int InkImageView_inkTextSize = com.sina.anime.R.styleable.InkImageView_inkTextSize;
        public static final int InkImageView_radius = com.sina.anime.R.styleable.InkImageView_radius;
        public static final int InkImageView_radiusBottomLeft = com.sina.anime.R.styleable.InkImageView_radiusBottomLeft;
        public static final int InkImageView_radiusBottomRight = com.sina.anime.R.styleable.InkImageView_radiusBottomRight;
        public static final int InkImageView_radiusTopLeft = com.sina.anime.R.styleable.InkImageView_radiusTopLeft;
        public static final int InkImageView_radiusTopRight = com.sina.anime.R.styleable.InkImageView_radiusTopRight;
        public static final int InkImageView_realInk = com.sina.anime.R.styleable.InkImageView_realInk;
        public static final int[] NotchToolbar = com.sina.anime.R.styleable.NotchToolbar;
        public static final int NotchToolbar_shadowColor = com.sina.anime.R.styleable.NotchToolbar_shadowColor;
        public static final int NotchToolbar_showShadow = com.sina.anime.R.styleable.NotchToolbar_showShadow;
    }
}
