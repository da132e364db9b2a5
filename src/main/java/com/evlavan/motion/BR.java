/*
 * Declares one binding-resource id constant, _all, with value zero.
 */
package com.evlavan.motion;

public class BR {
  public static final int _all = 0;
}
