/*
 * Fixed integer ids for data-binding variables, with 0 for _all.
 */
package com.renrirex.xm.config;

public class BR {
    public static final int _all = 0;
    public static final int adapter = 1;
    public static final int listener = 2;
    public static final int vm = 3;
}
