/*
 * Reads the system screen brightness and converts the reader's stored brightness percentage into
 * an overlay alpha and a display string. Both reader methods read "READER_BRIGHTNESS_PERCENT" from
 * SharedPrefs, with a default of 50, so they always reflect the same setting.
 */
package com.sina.anime.utils;

import android.provider.Settings;

import androidx.core.math.MathUtils;

import com.sina.anime.WeiBoAnimeApplication;
import com.tortetor.common.utils.SharedPrefs;

import java.text.DecimalFormat;

public class AppBrightnessUtils {

    /**
     * Returns 0 if the system brightness setting cannot be found.
     */
    public static int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(WeiBoAnimeApplication.gContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    public static int getReaderMaskAlpha() {
        int percent = SharedPrefs.getInstance().getIntWithDefault("READER_BRIGHTNESS_PERCENT", 50);
        percent = 50 + percent;
        // A stored value of 0 gives 50 and a value of 50 gives 100. Clamping keeps the result
        // between 50 and 100, even if negative or large values were stored.
        percent = MathUtils.clamp(percent, 50, 100);

        float f = percent / 100f;//0.5~1.0，遮罩透明度为 1-f

        // For example, a stored value of 0 gives f = 0.5, so alpha = (int) 127.5 = 127, a
        // half-dark mask. A stored value of 50 gives f = 1.0, so alpha = 0 and there is no mask.
        int alpha = (int) ((1f - f) * 255);
        return alpha;
    }

    public static String getReaderRealBrightness() {
        int percent = SharedPrefs.getInstance().getIntWithDefault("READER_BRIGHTNESS_PERCENT", 50);

        //百分比除以50换算为显示的亮度值
        float real = percent / 50f;

        // With one decimal place, a stored value of 50 gives "1.0" and 25 gives "0.5". This value
        // is not clamped, unlike the mask alpha.
        DecimalFormat df = new DecimalFormat("0.0");

        return df.format(real);
    }
}
