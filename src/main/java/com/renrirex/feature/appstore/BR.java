/*
 * Constant ids for the binding variables adapter, listener and vm, read by setVariable and by the
 * mapper's id-to-name table.
 */
package com.renrirex.feature.appstore;

/**
 * Data binding variable ids of this module. The numbers must stay equal to com.renrirex.qdgandroid.BR,
 * because the app mapper resolves every module's ids through its own table.
 */
public class BR {
  /**
   * Id 0 stands for every bindable property at once.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int listener = 2;

  public static final int vm = 3;
}
