/*
 * Exposes typed references to the profile layout's brand image, info container, name and model
 * labels, connection text and settings RecyclerView. The layout declares no binding variables, so
 * callers fill these views directly. Every inflate and bind overload resolves against
 * R.layout.fragment_profile. The short forms forward DataBindingUtil.getDefaultComponent().
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welderia.smartcenter.R;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView brand;

  @NonNull
  public final ConstraintLayout layoutProfileTvInfo;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final RecyclerView settingsRV;

  @NonNull
  public final TextView textConnect;

  @NonNull
  public final TextView tvNameId;

  /**
   * The fields are final and assigned once here. A subclass must pass the views in this parameter
   * order, whatever order its bindings array uses.
   */
  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView brand, ConstraintLayout layoutProfileTvInfo, TextView modelName,
      RecyclerView settingsRV, TextView textConnect, TextView tvNameId) {
    // The local field count goes to the base class, which sizes its observer slots from it;
    // FragmentProfileBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.brand = brand;
    this.layoutProfileTvInfo = layoutProfileTvInfo;
    this.modelName = modelName;
    this.settingsRV = settingsRV;
    this.textConnect = textConnect;
    this.tvNameId = tvNameId;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding whose root is the inflated view. When attachToRoot is true, that view is
    // also added to root.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view has no parent layout params
    // until the caller attaches it.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_profile; the base bind result for that layout id is cast to
    // this type.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
