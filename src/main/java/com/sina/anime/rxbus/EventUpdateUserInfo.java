/*
 * User info change event whose type says what changed; the static send builds and posts an
 * instance in one call, and isAvatarChanged and isHetaoChanged test the type.
 */
package com.sina.anime.rxbus;

import com.tortetor.common.rxbus.RxBus;

public class EventUpdateUserInfo {

    public final static int TYPE_AVATAR =1;
    public final static int TYPE_HE_TAO = 2;

    public int type ;

    public EventUpdateUserInfo(){

    }

    public EventUpdateUserInfo(int t){

        type = t ;

    }

    public static void send(int eventType) {

        RxBus.post(new EventUpdateUserInfo(eventType));

    }

    public boolean isAvatarChanged() {

        return type == TYPE_AVATAR ;

    }

    public boolean isHetaoChanged() {

        return type == TYPE_HE_TAO ;

    }

}
