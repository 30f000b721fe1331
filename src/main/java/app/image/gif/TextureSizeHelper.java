/*
 * Works out a maximum image side as the smaller of twice the screen height and the largest EGL
 * pbuffer width less 100, keeping each result in a static field so later calls skip the work. A
 * zero in a cache field means the value has not been computed yet.
 */
package app.image.gif;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class TextureSizeHelper {
    private static int cachedMaxTextureSize;
    private static int cachedTextureLimit;

    /**
     * GIF图片播放需要限制，防止过大时引发OOM
     * 取屏幕高度的2倍与最大纹理尺寸中的较小值
     */
    public static int getTextureLimit(Context context) {
        // Example: a screen height of 1920 gives 3840; with a largest pbuffer width of 4096 the
        // second value is 3996, so the limit becomes 3840.
        if (cachedTextureLimit == 0) {
            cachedTextureLimit = getScreenHeight(context) * 2;
            cachedTextureLimit = Math.min(cachedTextureLimit, queryMaxTextureSize());
        }
        return cachedTextureLimit;
    }

    /***
     * 取得GL纹理最大值
     */
    public static int queryMaxTextureSize() {
        if (cachedMaxTextureSize == 0) {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

            int[] vers = new int[2];
            // The display must be initialized before its configs can be queried, and it is
            // terminated once the loop is done.
            egl.eglInitialize(dpy, vers);

            int[] numConfig = new int[1];
            // The first call passes no array and only gets the config count, which sizes the array
            // that the second call fills.
            egl.eglGetConfigs(dpy, null, 0, numConfig);
            EGLConfig[] configs = new EGLConfig[numConfig[0]];
            egl.eglGetConfigs(dpy, configs, numConfig[0], numConfig);

            // 取所有配置中最大的pbuffer宽度
            int[] value = new int[1];
            int maxSize = 0;
            for (int i = 0; i < numConfig[0]; i++) {
                egl.eglGetConfigAttrib(dpy, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
                if (maxSize < value[0]) {
                    maxSize = value[0];
                }
            }

            egl.eglTerminate(dpy);

            // 100 is subtracted from the largest width found, so the cached limit stays below the
            // value the driver reports.
            cachedMaxTextureSize = maxSize - 100;

            Log.i("GLHelper", "Maximum GL texture size: " + Integer.toString(maxSize));
        }
        return cachedMaxTextureSize;
    }

    /***
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {

        Context mContext = context.getApplicationContext();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        return displayMetrics.heightPixels;
    }
}
