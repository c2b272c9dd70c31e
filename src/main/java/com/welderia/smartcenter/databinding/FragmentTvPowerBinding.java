/*
 * Holds typed references to the TV power layout's power image and title text. It declares no
 * binding variables, so callers wire the button and set the title themselves. Every inflate and
 * bind overload resolves against R.layout.fragment_tv_power, and the short forms forward
 * DataBindingUtil.getDefaultComponent().
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public abstract class FragmentTvPowerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView powerButton;

  @NonNull
  public final TextView powerTitle;

  /**
   * The local field count is passed through unchanged; the base class uses it to size its observer
   * slots.
   */
  protected FragmentTvPowerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView powerButton, TextView powerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.powerButton = powerButton;
    this.powerTitle = powerTitle;
  }

  @NonNull
  public static FragmentTvPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTvPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentTvPowerBinding>inflateInternal(inflater, R.layout.fragment_tv_power, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTvPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTvPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view has no parent layout params until it is attached.
    return ViewDataBinding.<FragmentTvPowerBinding>inflateInternal(inflater, R.layout.fragment_tv_power, null, false, component);
  }

  public static FragmentTvPowerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTvPowerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_tv_power; the base bind result for that layout id is cast
    // to this type.
    return (FragmentTvPowerBinding)bind(component, view, R.layout.fragment_tv_power);
  }
}
