package com.sina.app.comicreader.tucao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Tucao: comment pages keep coming until the source gives an empty page. */
public class LoopQueueTest {

    @Test
    public void aFullPageLeavesRoomForTheNext() {
        LoopQueue<String> queue = new LoopQueue<>();
        queue.addPage(Arrays.asList("第一条吐槽", "第二条吐槽"));
        assertTrue(queue.hasMore);
        queue.addPage(Collections.<String>emptyList());
        assertFalse(queue.hasMore);
    }
}
