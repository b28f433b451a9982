/*
 * Fixed integer ids for the bindable variable names _all, adapter, listener and vm.
 */
package com.renrirex.xm.base;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int listener = 2;

  public static final int vm = 3;
}
