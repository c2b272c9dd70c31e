/*
 * Empty class that only carries the androidx data binding build-info marker annotation.
 */
package com.welderia.smartcenter;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
