package com.tortetor.androidx;

public final class R {
  private R(){}
}
