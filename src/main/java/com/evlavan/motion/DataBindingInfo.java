/*
 * Marker class carrying the data-binding build-info annotation; it has no state.
 */
package com.evlavan.motion;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {

  public DataBindingInfo() {
  }
}
