/*
 * Gives typed access to the fragment_onboarding layout: the ViewPager2, its dots indicator and the
 * start button become final fields, and static factories create or attach the binding. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_onboarding, and
 * bind ends in ViewDataBinding.bind, so the data-binding runtime builds the concrete subclass that
 * fills the fields. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import com.welderia.smartcenter.R;

public abstract class FragmentOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final Button startButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called by the concrete binding once the views are mapped; _localFieldCount is how many
   * observable fields that subclass tracks.
   */
  protected FragmentOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DotsIndicator dotsIndicator, Button startButton, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotsIndicator = dotsIndicator;
    this.startButton = startButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters, per the usual LayoutInflater rule.
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so the view comes back unattached and without parent layout parameters.
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, null, false, component);
  }

  public static FragmentOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime returns the binding registered for R.layout.fragment_onboarding, which is why
    // the downcast holds.
    return (FragmentOnboardingBinding)bind(component, view, R.layout.fragment_onboarding);
  }
}
