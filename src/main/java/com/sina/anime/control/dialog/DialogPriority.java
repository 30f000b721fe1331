package com.sina.anime.control.dialog;

/**
 * 弹窗优先级
 */
public enum DialogPriority {
    //立即显示[优先级最高]
    IMMEDIATE,
    //高优先级
    HIGH,
    //普通优先级：弹窗默认优先级
    NORMAL,
    //低优先级
    LOW,
}
