package com.renrirex.xm.launcher;

public interface Callback2<I,O> {
    void invoke(I input,O output);
}
