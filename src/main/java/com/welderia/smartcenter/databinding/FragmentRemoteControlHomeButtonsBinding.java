/*
 * Holds references to the back, exit and numbers-page keys of the remote-control buttons layout
 * and to the bound view model, with static factories that inflate or bind that layout. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(). They end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_remote_control_home_buttons. The concrete subclass supplies setViewModel and
 * reads mViewModel when a key is clicked.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel;
import com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI;

public abstract class FragmentRemoteControlHomeButtonsBinding extends ViewDataBinding {
  @NonNull
  public final RemoteKeyUI backRemoteKey;

  @NonNull
  public final RemoteKeyUI exitRemoteKey;

  @NonNull
  public final RemoteKeyUI numbersPageRemoteKey;

  /**
   * Set by the subclass's setViewModel and read by its click callback, which ignores clicks while
   * it is null.
   */
  @Bindable
  protected RemoteControlHomeFragmentViewModel mViewModel;

  protected FragmentRemoteControlHomeButtonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RemoteKeyUI backRemoteKey, RemoteKeyUI exitRemoteKey,
      RemoteKeyUI numbersPageRemoteKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backRemoteKey = backRemoteKey;
    this.exitRemoteKey = exitRemoteKey;
    this.numbersPageRemoteKey = numbersPageRemoteKey;
  }

  /**
   * The home binding calls this during its own binding pass to share its view model with this
   * layout.
   */
  public abstract void setViewModel(@Nullable RemoteControlHomeFragmentViewModel viewModel);

  @Nullable
  public RemoteControlHomeFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRemoteControlHomeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRemoteControlHomeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteControlHomeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the inflated view is returned
    // unattached.
    return ViewDataBinding.<FragmentRemoteControlHomeButtonsBinding>inflateInternal(inflater, R.layout.fragment_remote_control_home_buttons, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteControlHomeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteControlHomeButtonsBinding>inflateInternal(inflater, R.layout.fragment_remote_control_home_buttons, null, false, component);
  }

  public static FragmentRemoteControlHomeButtonsBinding bind(@NonNull View view) {
    // Delegates with the default component to the overload that looks up the binding by this
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteControlHomeButtonsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRemoteControlHomeButtonsBinding)bind(component, view, R.layout.fragment_remote_control_home_buttons);
  }
}
