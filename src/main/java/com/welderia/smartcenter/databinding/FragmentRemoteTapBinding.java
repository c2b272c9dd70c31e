/*
 * Holds typed references to the remote tap layout's back image and tap-area text view. It declares
 * no binding variables, so callers handle clicks and text on these views directly. Every inflate
 * and bind overload resolves against R.layout.fragment_remote_tap, and the overloads without a
 * component pass the default binding component.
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

public abstract class FragmentRemoteTapBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBackTap;

  @NonNull
  public final TextView tapArea;

  /**
   * The local field count is passed through unchanged; the base class uses it to size its observer
   * slots.
   */
  protected FragmentRemoteTapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBackTap, TextView tapArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackTap = btnBackTap;
    this.tapArea = tapArea;
  }

  @NonNull
  public static FragmentRemoteTapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteTapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentRemoteTapBinding>inflateInternal(inflater, R.layout.fragment_remote_tap, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteTapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteTapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view has no parent here, so the caller must attach it.
    return ViewDataBinding.<FragmentRemoteTapBinding>inflateInternal(inflater, R.layout.fragment_remote_tap, null, false, component);
  }

  public static FragmentRemoteTapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteTapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from fragment_remote_tap; the base bind result for that layout id is cast
    // to this type.
    return (FragmentRemoteTapBinding)bind(component, view, R.layout.fragment_remote_tap);
  }
}
