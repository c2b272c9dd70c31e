/*
 * Fixed integer ids for bindable variables; the mapper's name table mirrors them.
 */
package com.welderia.smartcenter;

public class BR {
  public static final int _all = 0;

  public static final int privacyViewModel = 1;

  public static final int viewModel = 2;
}
