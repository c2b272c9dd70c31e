/*
 * Holds typed references to the views of the dpad arrows layout and to the bound view model. These
 * are the OK key, four arrow keys, one image view and four point views. The constructor only
 * stores the views a subclass passes in, and setViewModel is abstract and left to that subclass.
 * Static factories inflate or bind R.layout.fragment_remote_control_home_dpad_arrows. Overloads
 * lacking a component use DataBindingUtil.getDefaultComponent() and end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel;
import com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI;

public abstract class FragmentRemoteControlHomeDpadArrowsBinding extends ViewDataBinding {
  @NonNull
  public final RemoteKeyUI OKRemoteKey;

  @NonNull
  public final RemoteKeyUI downArrowRemoteKey;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RemoteKeyUI leftArrowRemoteKey;

  /**
   * Typed as plain View, so only generic View methods are available on the point fields without a
   * cast.
   */
  @NonNull
  public final View point1;

  @NonNull
  public final View point2;

  @NonNull
  public final View point3;

  @NonNull
  public final View point4;

  @NonNull
  public final RemoteKeyUI rightArrowRemoteKey;

  @NonNull
  public final RemoteKeyUI upArrowRemoteKey;

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel returns it as is.
   */
  @Bindable
  protected RemoteControlHomeFragmentViewModel mViewModel;

  protected FragmentRemoteControlHomeDpadArrowsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RemoteKeyUI OKRemoteKey, RemoteKeyUI downArrowRemoteKey,
      ImageView imageView2, RemoteKeyUI leftArrowRemoteKey, View point1, View point2, View point3,
      View point4, RemoteKeyUI rightArrowRemoteKey, RemoteKeyUI upArrowRemoteKey) {
    // _localFieldCount is passed unchanged to ViewDataBinding, together with the component and
    // root view.
    super(_bindingComponent, _root, _localFieldCount);
    this.OKRemoteKey = OKRemoteKey;
    this.downArrowRemoteKey = downArrowRemoteKey;
    this.imageView2 = imageView2;
    this.leftArrowRemoteKey = leftArrowRemoteKey;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.point4 = point4;
    this.rightArrowRemoteKey = rightArrowRemoteKey;
    this.upArrowRemoteKey = upArrowRemoteKey;
  }

  public abstract void setViewModel(@Nullable RemoteControlHomeFragmentViewModel viewModel);

  @Nullable
  public RemoteControlHomeFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRemoteControlHomeDpadArrowsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRemoteControlHomeDpadArrowsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteControlHomeDpadArrowsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteControlHomeDpadArrowsBinding>inflateInternal(inflater, R.layout.fragment_remote_control_home_dpad_arrows, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteControlHomeDpadArrowsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns the view without a parent.
    return ViewDataBinding.<FragmentRemoteControlHomeDpadArrowsBinding>inflateInternal(inflater, R.layout.fragment_remote_control_home_dpad_arrows, null, false, component);
  }

  public static FragmentRemoteControlHomeDpadArrowsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteControlHomeDpadArrowsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts what ViewDataBinding.bind returns for this layout id to this type.
    return (FragmentRemoteControlHomeDpadArrowsBinding)bind(component, view, R.layout.fragment_remote_control_home_dpad_arrows);
  }
}
