package com.sina.anime.rxbus;

/**
 * 发送帖子dialog 消失
 */
public class EventSendPostDialogDismiss {
}
