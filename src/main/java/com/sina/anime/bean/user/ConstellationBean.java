package com.sina.anime.bean.user;

/**
 * Holds two int ids and a selection flag, all set at once through setValue, which returns this.
 */
public class ConstellationBean {
    public int id;
    public int idPress;
    public boolean isSelected;

    public ConstellationBean setValue(int id, int idPress, boolean isSelected) {
        this.id = id;
        this.idPress = idPress;
        this.isSelected = isSelected;
        return this;
    }
}
