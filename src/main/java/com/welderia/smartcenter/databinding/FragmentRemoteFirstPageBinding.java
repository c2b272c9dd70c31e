/*
 * Holds typed references to the views of the first remote page layout and to its
 * FirstPageViewModel. The static inflate and bind methods all end in ViewDataBinding's
 * inflateInternal or bind with the layout fragment_remote_first_page, and use the default binding
 * component when none is given. setViewModel is abstract, so storing the model and wiring the keys
 * is left to a subclass.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.remote_control.presentation.home.viewpager.first_page.FirstPageViewModel;
import com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI;

/**
 * Every view field is final and is assigned once in the constructor; a subclass supplies the views
 * in the constructor's parameter order.
 */
public abstract class FragmentRemoteFirstPageBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout firstViewPager;

  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final ConstraintLayout horizontalContainer;

  @NonNull
  public final RemoteKeyUI keyForwards;

  @NonNull
  public final RemoteKeyUI keyMute;

  @NonNull
  public final RemoteKeyUI keyNetflix;

  @NonNull
  public final RemoteKeyUI keyPause;

  @NonNull
  public final RemoteKeyUI keyPlay;

  @NonNull
  public final RemoteKeyUI keyRewinds;

  @NonNull
  public final RemoteKeyUI keyStop;

  @NonNull
  public final RemoteKeyUI keyYoutube;

  /**
   * Remains null until a subclass's setViewModel stores a model; getViewModel returns whatever is
   * currently held.
   */
  @Bindable
  protected FirstPageViewModel mViewModel;

  /**
   * The parameter order has to match the order in which the subclass passes the views from its
   * binding array; _localFieldCount goes to the base class.
   */
  protected FragmentRemoteFirstPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout firstViewPager, Guideline guidelineVerticalLeft,
      Guideline guidelineVerticalRight, ConstraintLayout horizontalContainer,
      RemoteKeyUI keyForwards, RemoteKeyUI keyMute, RemoteKeyUI keyNetflix, RemoteKeyUI keyPause,
      RemoteKeyUI keyPlay, RemoteKeyUI keyRewinds, RemoteKeyUI keyStop, RemoteKeyUI keyYoutube) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstViewPager = firstViewPager;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.horizontalContainer = horizontalContainer;
    this.keyForwards = keyForwards;
    this.keyMute = keyMute;
    this.keyNetflix = keyNetflix;
    this.keyPause = keyPause;
    this.keyPlay = keyPlay;
    this.keyRewinds = keyRewinds;
    this.keyStop = keyStop;
    this.keyYoutube = keyYoutube;
  }

  public abstract void setViewModel(@Nullable FirstPageViewModel viewModel);

  @Nullable
  public FirstPageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With no parent given, the two-argument overload inflates with a null root and attachToRoot
   * false.
   */
  @NonNull
  public static FragmentRemoteFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root supplies layout parameters, and attachToRoot decides whether the inflated view is
   * also added to it.
   */
  @NonNull
  public static FragmentRemoteFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteFirstPageBinding>inflateInternal(inflater, R.layout.fragment_remote_first_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteFirstPageBinding>inflateInternal(inflater, R.layout.fragment_remote_first_page, null, false, component);
  }

  /**
   * The view must be the root of an inflated first-page layout, since the lookup is keyed by that
   * layout id.
   */
  public static FragmentRemoteFirstPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteFirstPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the base lookup is cast to this type for the first-page layout.
    return (FragmentRemoteFirstPageBinding)bind(component, view, R.layout.fragment_remote_first_page);
  }
}
