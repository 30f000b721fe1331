package com.tortetor.ad;

public final class R {
    private R() {
    }

    public static final class AdResources {

        public static final int resourceId = 2131820598;
    }

    public static final class string {
        public static final int app_name = com.sina.anime.R.string.app_name;
    }
}
