/*
 * Event carrying one index value set by its constructor.
 */
package com.sina.anime.rxbus;

public class EventNativeMainSwitchFragment {

    public int index = 0;

    public EventNativeMainSwitchFragment(int index){
        this.index = index ;
    }

}
