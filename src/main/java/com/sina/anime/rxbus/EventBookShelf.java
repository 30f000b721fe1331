/*
 * Bookshelf event carrying an event type, a list position and a comic id, all set through chained
 * setters. sendBookData sets type and position together, while sendType sets only the type;
 * nothing in this class posts the event.
 */
package com.sina.anime.rxbus;

public class EventBookShelf {
    /**
     * Values for EventType; the set skips 5 through 8, and the default 0 matches none of them.
     */
    public final static int EVENT_SHOW_DELETE = 1;
    public final static int Event_CANCEL_DELETE = 2;
    public final static int Event_Data_Empty = 3;
    public final static int Event_Data_Not_Empty = 4;
    public final static int Event_BACK_COMIC = 9;

    private int position;
    private int EventType;
    private String comicId;

    public String getComicId() {
        return comicId;
    }

    public int getEventType() {
        return EventType;
    }

    public int getPosition() {
        return position;
    }

    public EventBookShelf setEventType(int EventType) {
        this.EventType = EventType;
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Posts nothing despite its name; it sets the type, then the position, and returns this.
     */
    public EventBookShelf sendBookData(int eventType, int position) {
        setEventType(eventType);
        setPosition(position);
        return this;
    }

    public EventBookShelf sendType(int eventType) {
        setEventType(eventType);
        return this;
    }

    public EventBookShelf setComicId(String comicId) {
        this.comicId = comicId;
        return this;
    }
}
