package com.renrirex.xm.base.utils.launcher;

public interface Callback2<I,O> {
    void invoke(I i,O o);
}
