/*
 * Parser that stores the incoming data as is in mObject and returns itself, without any
 * conversion.
 */
package com.tortetor.common.bean.app;

import sources.retrofit2.bean.customparser.Parser;

public class ObjectBean implements Parser<ObjectBean> {

  public Object mObject;

  @Override
  public ObjectBean parse(Object data, Object... args) throws Exception {
    mObject = data;
    return this;
  }
}
