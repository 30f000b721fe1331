/*
 * Returns a random eight-digit decimal string (10000000 to 99999999) and the text of an empty JSON
 * object.
 */
package com.sina.anime.dev;

import java.util.Random;

import org.json.JSONObject;

public class DevIdUtils {
    public static String randomId() {
        return String.valueOf(new Random().nextInt(90000000) + 10000000);
    }

    public static String emptyJson() {
        return new JSONObject().toString();
    }
}
