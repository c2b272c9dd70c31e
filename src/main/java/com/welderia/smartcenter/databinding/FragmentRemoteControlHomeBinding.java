/*
 * Holds typed references to the views of the remote-control home layout and to the bound view
 * model, and offers static factories that inflate or bind that layout. Each overload without a
 * component passes DataBindingUtil.getDefaultComponent() to the overload that takes one. Those
 * overloads hand R.layout.fragment_remote_control_home to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The constructor stores the views a subclass takes from its mapped bindings
 * array and registers the two included layouts as contained bindings. The view model is set only
 * through the abstract setViewModel, which the concrete subclass implements.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.welderia.smartcenter.R;
import com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel;

public abstract class FragmentRemoteControlHomeBinding extends ViewDataBinding {
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final Guideline guidelineHorizontalBottom;

  @NonNull
  public final Guideline guidelineHorizontalMid;

  @NonNull
  public final Guideline guidelineHorizontalTop;

  @NonNull
  public final Guideline guidelineHorizontalViewPagerEnd;

  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final ImageView keyboardView;

  @NonNull
  public final ImageView microphoneView;

  @NonNull
  public final ImageView powerView;

  @NonNull
  public final FragmentRemoteControlHomeButtonsBinding remoteControlButtonsLayout;

  @NonNull
  public final FragmentRemoteControlHomeDpadBinding remoteControlDpadLayout;

  @NonNull
  public final ViewPager2 remoteViewPager;

  @NonNull
  public final ImageView touchpadView;

  @Bindable
  protected RemoteControlHomeFragmentViewModel mViewModel;

  protected FragmentRemoteControlHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DotsIndicator dotsIndicator, Guideline guidelineHorizontalBottom,
      Guideline guidelineHorizontalMid, Guideline guidelineHorizontalTop,
      Guideline guidelineHorizontalViewPagerEnd, Guideline guidelineVerticalLeft,
      Guideline guidelineVerticalRight, ImageView keyboardView, ImageView microphoneView,
      ImageView powerView, FragmentRemoteControlHomeButtonsBinding remoteControlButtonsLayout,
      FragmentRemoteControlHomeDpadBinding remoteControlDpadLayout, ViewPager2 remoteViewPager,
      ImageView touchpadView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotsIndicator = dotsIndicator;
    this.guidelineHorizontalBottom = guidelineHorizontalBottom;
    this.guidelineHorizontalMid = guidelineHorizontalMid;
    this.guidelineHorizontalTop = guidelineHorizontalTop;
    this.guidelineHorizontalViewPagerEnd = guidelineHorizontalViewPagerEnd;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.keyboardView = keyboardView;
    this.microphoneView = microphoneView;
    this.powerView = powerView;
    this.remoteControlButtonsLayout = remoteControlButtonsLayout;
    // Registering the included buttons binding as contained makes its rebind requests go through
    // this binding; the dpad binding below gets the same treatment.
    setContainedBinding(this.remoteControlButtonsLayout);
    this.remoteControlDpadLayout = remoteControlDpadLayout;
    setContainedBinding(this.remoteControlDpadLayout);
    this.remoteViewPager = remoteViewPager;
    this.touchpadView = touchpadView;
  }

  /**
   * The concrete subclass stores the model, marks it dirty and schedules a rebind that pushes it
   * into both included layouts.
   */
  public abstract void setViewModel(@Nullable RemoteControlHomeFragmentViewModel viewModel);

  @Nullable
  public RemoteControlHomeFragmentViewModel getViewModel() {
    // Returns null until setViewModel has been called, or after it was called with null.
    return mViewModel;
  }

  @NonNull
  public static FragmentRemoteControlHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then follows the two-argument overload, which inflates with no
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRemoteControlHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteControlHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<FragmentRemoteControlHomeBinding>inflateInternal(inflater, R.layout.fragment_remote_control_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteControlHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns a parentless view with no parent layout parameters.
    return ViewDataBinding.<FragmentRemoteControlHomeBinding>inflateInternal(inflater, R.layout.fragment_remote_control_home, null, false, component);
  }

  public static FragmentRemoteControlHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteControlHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding by this layout's id and casts it to this type.
    return (FragmentRemoteControlHomeBinding)bind(component, view, R.layout.fragment_remote_control_home);
  }
}
