/*
 * Event whose sendIssueTopic only stores the star value and returns this; it posts nothing.
 */
package com.sina.anime.rxbus;

public class EventIssueTopic {

    public int todayRoleStarValue;

    public EventIssueTopic sendIssueTopic(int todayRoleStarValue) {
        this.todayRoleStarValue = todayRoleStarValue;
        return this;
    }

}
