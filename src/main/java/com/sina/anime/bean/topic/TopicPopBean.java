/*
 * Pairs a text item with a selected flag, both set only by the constructor.
 */
package com.sina.anime.bean.topic;

public class TopicPopBean {
    public boolean selectPosition;
    public String popItem;

    public TopicPopBean(String item , boolean select){
        popItem=item;
        selectPosition=select;
    }
}
