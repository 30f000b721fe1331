/*
 * Collects event id parts and parallel attach-info key and value arrays, then passes them to
 * PointLog.upload. The single-string constructor splits an 8-character code into parts of 2, 3 and
 * 3 characters. For any other length, eventIds stays null and nothing gets sent.
 */
package com.tortetor.common.bean.statistic;

public class PointLogBuilder {

    String[] eventIds;
    Object[] attachInfoKeys;
    Object[] attachInfoValues;

    public PointLogBuilder(String _eventIds) {
        // A call with exactly one String argument resolves to this constructor, not the varargs
        // one. For example, "01002345" becomes "01", "002" and "345". A null argument throws here.
        if (_eventIds.length() == 8) {
            eventIds = new String[3];
            eventIds[0] = _eventIds.substring(0, 2);
            eventIds[1] = _eventIds.substring(2, 5);
            eventIds[2] = _eventIds.substring(5);
        }
    }

    public PointLogBuilder(String... _eventIds) {
        eventIds = _eventIds;
    }

    public PointLogBuilder setKeys(Object... keys) {
        attachInfoKeys = keys;
        return this;
    }

    public PointLogBuilder setValues(Object... values) {
        attachInfoValues = values;
        return this;
    }

    public void upload() {
        PointLog.upload(attachInfoKeys, attachInfoValues, eventIds);
    }

    public static void upload(String _eventIds) {
        new PointLogBuilder(_eventIds).upload();
    }
}
