package com.renrirex.xm.base.utils.launcher;

public interface Callback2<I,O> {
    void invoke(I input,O output);
}
