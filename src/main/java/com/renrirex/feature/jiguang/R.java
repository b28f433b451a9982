package com.renrirex.feature.jiguang;

public final class R {

  private R() {
  }
}
