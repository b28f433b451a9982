/*
 * Declares four public static int constants, numbered zero through three.
 */
package com.renrirex.feature.face.bd;

public class BR {

    public static final int _all = 0;

    public static final int adapter = 1;

    public static final int listener = 2;

    public static final int vm = 3;
}
