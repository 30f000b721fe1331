/*
 * Event holding a map of selection parameters; the setter keeps the caller's map reference, so
 * later changes to that map show through getSelectParameters.
 */
package com.sina.anime.rxbus;

import java.util.Map;

public class EventSortSelect {

    private Map<String, Object> selectParameters;

    public Map<String, Object> getSelectParameters() {
        return selectParameters;
    }

    public EventSortSelect setSelectParameters(Map<String, Object> selectParameters) {
        this.selectParameters = selectParameters;
        return this;
    }

}
