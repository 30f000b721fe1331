package com.sina.anime.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Comic fields the server sends under one of two keys: a null first key falls to the second. */
@RunWith(RobolectricTestRunner.class)
public class JavaUtilsTest {

    @Test
    public void nullFirstKeyFallsToTheNextKey() throws Exception {
        JSONObject comic = new JSONObject("{\"name\":null,\"comic_name\":\"星海少年\"}");
        assertEquals("星海少年", JavaUtils.getNotNullJSONString(comic, "name", "comic_name"));
    }
}
