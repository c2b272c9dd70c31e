/*
 * Holds typed references to the icon and text label of the remote d-pad key layout. It declares no
 * binding variables, so callers set the icon and text directly. Every inflate and bind overload
 * resolves against R.layout.remote_dpad_key_ui, and the short forms pass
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

public abstract class RemoteDpadKeyUiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * The local field count is passed through unchanged; the base class uses it to size its observer
   * slots.
   */
  protected RemoteDpadKeyUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public static RemoteDpadKeyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemoteDpadKeyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<RemoteDpadKeyUiBinding>inflateInternal(inflater, R.layout.remote_dpad_key_ui, root, attachToRoot, component);
  }

  @NonNull
  public static RemoteDpadKeyUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemoteDpadKeyUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view has no parent here, so the caller must attach it.
    return ViewDataBinding.<RemoteDpadKeyUiBinding>inflateInternal(inflater, R.layout.remote_dpad_key_ui, null, false, component);
  }

  public static RemoteDpadKeyUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemoteDpadKeyUiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from remote_dpad_key_ui; the base bind result for that layout id is cast
    // to this type.
    return (RemoteDpadKeyUiBinding)bind(component, view, R.layout.remote_dpad_key_ui);
  }
}
