/*
 * Holds one frame's source string and its display duration in milliseconds.
 */
package com.sina.anime.widget.frameAnimPlayer;

public class ImageBean {
    public int duration;
    public String url;

    public ImageBean() {
    }

    public ImageBean(String url, int duration) {
        this.url = url;
        this.duration = duration;
    }
}
