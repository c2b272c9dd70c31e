/*
 * Holds typed references to the privacy policy layout's back button, loading spinner and web view,
 * plus the bound PrivacyPolicyViewModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_privacy_policy. The bind overloads attach
 * to a view already inflated from that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The abstract setPrivacyViewModel is implemented by
 * FragmentPrivacyPolicyBindingImpl, which stores the model in mPrivacyViewModel and schedules a
 * rebind.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.presentation.fragments.PrivacyPolicyViewModel;

public abstract class FragmentPrivacyPolicyBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton privacyBack;

  @NonNull
  public final ProgressBar privacyLoading;

  @NonNull
  public final WebView wvPrivacyPolicy;

  @Bindable
  protected PrivacyPolicyViewModel mPrivacyViewModel;

  protected FragmentPrivacyPolicyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton privacyBack, ProgressBar privacyLoading,
      WebView wvPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.privacyBack = privacyBack;
    this.privacyLoading = privacyLoading;
    this.wvPrivacyPolicy = wvPrivacyPolicy;
  }

  /**
   * Implementations assign mPrivacyViewModel and request a rebind. Passing null is allowed: on the
   * next pass the spinner is hidden.
   */
  public abstract void setPrivacyViewModel(@Nullable PrivacyPolicyViewModel privacyViewModel);

  @Nullable
  public PrivacyPolicyViewModel getPrivacyViewModel() {
    return mPrivacyViewModel;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<FragmentPrivacyPolicyBinding>inflateInternal(inflater, R.layout.fragment_privacy_policy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated view gets no parent layout params; the caller attaches it later.
    return ViewDataBinding.<FragmentPrivacyPolicyBinding>inflateInternal(inflater, R.layout.fragment_privacy_policy, null, false, component);
  }

  public static FragmentPrivacyPolicyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_privacy_policy; the result of the base bind for that layout
    // id is cast to this type.
    return (FragmentPrivacyPolicyBinding)bind(component, view, R.layout.fragment_privacy_policy);
  }
}
