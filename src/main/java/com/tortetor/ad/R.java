package com.tortetor.ad;

public final class R {
    private R() {
    }

    public static final class AdResources {

        public static final int resourceId = 2131820598;
    }
}
