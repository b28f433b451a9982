/*
 * Fixed integer ids for binding variable names; the mapper's name table uses the same numbers.
 */
package com.renrirex.feature.common;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int listener = 2;

  public static final int vm = 3;
}
