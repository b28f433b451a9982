package com.renrirex.feature.uni;

public final class R {
  private R() {
  }
}
