package com.sina.app.comicreader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;

import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Screen, size and context helpers of the reader.
 */
public class ReaderUtils {
    /** Every GLES device takes textures of at least this size; used when EGL cannot be asked. */
    private static final int MIN_TEXTURE_SIZE = 2048;
    private static int sMaxTextureSize;

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Page images taller than this are cut into slices: the screen height, but no more than one
     * GL texture can hold.
     */
    public static int getMaxScrollImageHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.heightPixels, getMaximumTextureSize());
    }

    /**
     * Largest bitmap side the GPU can draw, read once from the EGL configs (their largest pbuffer
     * width) and kept; MIN_TEXTURE_SIZE when EGL gives nothing.
     */
    public static synchronized int getMaximumTextureSize() {
        if (sMaxTextureSize > 0) {
            return sMaxTextureSize;
        }
        int max = 0;
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int[] count = new int[1];
            egl.eglGetConfigs(display, null, 0, count);
            EGLConfig[] configs = new EGLConfig[count[0]];
            egl.eglGetConfigs(display, configs, count[0], count);
            int[] value = new int[1];
            for (int i = 0; i < count[0]; i++) {
                egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
                max = Math.max(max, value[0]);
            }
            egl.eglTerminate(display);
        } catch (RuntimeException | LinkageError e) {
            // no EGL (e.g. off device): keep the minimum
        }
        sMaxTextureSize = Math.max(max, MIN_TEXTURE_SIZE);
        return sMaxTextureSize;
    }

    /** File suffix without the dot, lower case; "" when the name has none. */
    public static String getSuffix(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static boolean isImage(String suffix) {
        switch (suffix == null ? "" : suffix.toLowerCase(Locale.US)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "webp":
            case "gif":
            case "bmp":
                return true;
            default:
                return false;
        }
    }

    /** The Activity a context belongs to (through its ContextWrappers), or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True when the context's Activity is finishing; false without an Activity. */
    public static boolean isActivityFinishing(Context context) {
        Activity activity = getActivity(context);
        return activity != null && activity.isFinishing();
    }
}
