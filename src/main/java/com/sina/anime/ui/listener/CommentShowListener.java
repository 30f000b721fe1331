/*
 * Single-method callback interface; implementers decide what showComment does when invoked.
 */
package com.sina.anime.ui.listener;

public interface CommentShowListener {
    public void showComment();
}
