/*
 * Integer ids for bindable variables, matching the names that DataBinderMapperImpl's BR lookup
 * returns.
 */
package com.renrirex.qdgandroid;

public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int listener = 2;

  public static final int vm = 3;
}
