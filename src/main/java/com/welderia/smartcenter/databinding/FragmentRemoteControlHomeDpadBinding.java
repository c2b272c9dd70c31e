/*
 * Declares the views and the nested arrows binding of the fragment_remote_control_home_dpad
 * layout, together with a bindable view model, and offers static factories that inflate or bind
 * that layout. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the same layout id, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the fields through the
 * constructor and implements setViewModel.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel;
import com.welderia.smartcenter.remote_control.presentation.uikit.RemoteDpadKeyUI;

public abstract class FragmentRemoteControlHomeDpadBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dPadInnerConstraintLayout;

  @NonNull
  public final FragmentRemoteControlHomeDpadArrowsBinding dpadArrowsLayout;

  @NonNull
  public final View lineViewHorizontal;

  @NonNull
  public final View lineViewVertical;

  @NonNull
  public final RemoteDpadKeyUI remoteControlDPadProgramDown;

  @NonNull
  public final RemoteDpadKeyUI remoteControlDPadProgramUp;

  @NonNull
  public final RemoteDpadKeyUI remoteControlDPadVolumeDown;

  @NonNull
  public final RemoteDpadKeyUI remoteControlDPadVolumeUp;

  /**
   * Written by setViewModel in the subclass; null until one is supplied, and getViewModel returns
   * it as is.
   */
  @Bindable
  protected RemoteControlHomeFragmentViewModel mViewModel;

  protected FragmentRemoteControlHomeDpadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout dPadInnerConstraintLayout,
      FragmentRemoteControlHomeDpadArrowsBinding dpadArrowsLayout, View lineViewHorizontal,
      View lineViewVertical, RemoteDpadKeyUI remoteControlDPadProgramDown,
      RemoteDpadKeyUI remoteControlDPadProgramUp, RemoteDpadKeyUI remoteControlDPadVolumeDown,
      RemoteDpadKeyUI remoteControlDPadVolumeUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dPadInnerConstraintLayout = dPadInnerConstraintLayout;
    this.dpadArrowsLayout = dpadArrowsLayout;
    // Marks this binding as the container of the arrows binding.
    setContainedBinding(this.dpadArrowsLayout);
    this.lineViewHorizontal = lineViewHorizontal;
    this.lineViewVertical = lineViewVertical;
    this.remoteControlDPadProgramDown = remoteControlDPadProgramDown;
    this.remoteControlDPadProgramUp = remoteControlDPadProgramUp;
    this.remoteControlDPadVolumeDown = remoteControlDPadVolumeDown;
    this.remoteControlDPadVolumeUp = remoteControlDPadVolumeUp;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable RemoteControlHomeFragmentViewModel viewModel);

  @Nullable
  public RemoteControlHomeFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRemoteControlHomeDpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only uses root to resolve the layout
    // params from the XML.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteControlHomeDpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteControlHomeDpadBinding>inflateInternal(inflater, R.layout.fragment_remote_control_home_dpad, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteControlHomeDpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteControlHomeDpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteControlHomeDpadBinding>inflateInternal(inflater, R.layout.fragment_remote_control_home_dpad, null, false, component);
  }

  /**
   * Wraps an already inflated view, which must be the root of fragment_remote_control_home_dpad.
   */
  public static FragmentRemoteControlHomeDpadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteControlHomeDpadBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRemoteControlHomeDpadBinding)bind(component, view, R.layout.fragment_remote_control_home_dpad);
  }
}
