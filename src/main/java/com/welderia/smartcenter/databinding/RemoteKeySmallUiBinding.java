/*
 * Holds a typed reference to the single icon of the small remote key layout. It declares no
 * binding variables, so callers set the image directly. Every inflate and bind overload resolves
 * against R.layout.remote_key_small_ui, and the overloads without a component argument pass the
 * default binding component.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public abstract class RemoteKeySmallUiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * The local field count is passed through unchanged; the base class uses it to size its observer
   * slots.
   */
  protected RemoteKeySmallUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  @NonNull
  public static RemoteKeySmallUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemoteKeySmallUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<RemoteKeySmallUiBinding>inflateInternal(inflater, R.layout.remote_key_small_ui, root, attachToRoot, component);
  }

  @NonNull
  public static RemoteKeySmallUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RemoteKeySmallUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view has no parent layout params until it is attached.
    return ViewDataBinding.<RemoteKeySmallUiBinding>inflateInternal(inflater, R.layout.remote_key_small_ui, null, false, component);
  }

  public static RemoteKeySmallUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemoteKeySmallUiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from remote_key_small_ui; the base bind result for that layout id is cast
    // to this type.
    return (RemoteKeySmallUiBinding)bind(component, view, R.layout.remote_key_small_ui);
  }
}
