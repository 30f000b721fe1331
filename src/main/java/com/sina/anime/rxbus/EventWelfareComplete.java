/*
 * Empty event type; its class alone carries meaning.
 */
package com.sina.anime.rxbus;

public class EventWelfareComplete {
    /**
     * 完成福利任务
     */
}
