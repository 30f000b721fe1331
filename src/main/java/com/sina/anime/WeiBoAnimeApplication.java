package com.sina.anime;

import android.app.Application;
import android.content.Context;

import com.sina.anime.control.init.ApplicationInit;
import com.sina.anime.sharesdk.login.LoginListener;
import com.tortetor.common.utils.AppHolder;

/**
 * The application (named in the manifest). onCreate runs the start-up work of ApplicationInit;
 * the SDK stage (ApplicationInit.init2) runs there only once the privacy dialog was accepted,
 * otherwise after the user accepts it.
 */
public class WeiBoAnimeApplication extends Application {
    /** The running application, set first in onCreate. */
    public static WeiBoAnimeApplication gContext;
    /** The same application, for callers that only need a Context (resources, Glide). */
    public static Context a;
    public static Context context;

    /** Set by ApplicationInit.init2 so the SDKs are set up only once per process. */
    public boolean init2;
    /** True when this launch is the first one of an installed or upgraded version. */
    public boolean ifFirstLaunchApp;
    /** Chapter order chosen in the chapter list, kept for the life of the process. */
    public boolean isDesc;
    /** Waits for the result of LoginActivity; LoginHelper.loginTel sets it, LoginActivity clears it. */
    public LoginListener loginListenr;

    @Override
    public void onCreate() {
        super.onCreate();
        gContext = this;
        a = this;
        context = this;
        AppHolder.getInstance().setApplication(this);
        ApplicationInit.init(this);
    }
}
