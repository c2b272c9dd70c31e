/*
 * Holds typed references to the views of the numbers-page remote layout and to the
 * NumbersViewModel bound to it. Every static inflate and bind method ends in ViewDataBinding's
 * inflateInternal or bind with the layout fragment_remote_control_numbers_page, and uses the
 * default binding component when the caller passes none. The subclass in
 * FragmentRemoteControlNumbersPageBindingImpl supplies setViewModel and attaches the click wiring.
 * Callers first obtain an instance from one of the factories, then call setViewModel so that key
 * presses reach a model.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel;
import com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI;
import com.welderia.smartcenter.remote_control.presentation.uikit.SmallRemoteKeyUI;

/**
 * Abstract, so the layout-specific wiring lives in a subclass; each view field is final and is set
 * once by the constructor from the views found in the inflated layout.
 */
public abstract class FragmentRemoteControlNumbersPageBinding extends ViewDataBinding {
  @NonNull
  public final RemoteKeyUI buttonGuide;

  @NonNull
  public final RemoteKeyUI buttonInfo;

  @NonNull
  public final RemoteKeyUI buttonNumberEight;

  @NonNull
  public final RemoteKeyUI buttonNumberFive;

  @NonNull
  public final RemoteKeyUI buttonNumberFour;

  @NonNull
  public final RemoteKeyUI buttonNumberNine;

  @NonNull
  public final RemoteKeyUI buttonNumberOne;

  @NonNull
  public final RemoteKeyUI buttonNumberSeven;

  @NonNull
  public final RemoteKeyUI buttonNumberSix;

  @NonNull
  public final RemoteKeyUI buttonNumberThree;

  @NonNull
  public final RemoteKeyUI buttonNumberTwo;

  @NonNull
  public final RemoteKeyUI buttonNumberZero;

  @NonNull
  public final Guideline guidelineNumbersHorizontal;

  @NonNull
  public final RemoteKeyUI numberPageMuteRemoteKey;

  @NonNull
  public final RemoteKeyUI numbersPageBackButton;

  @NonNull
  public final ConstraintLayout numbersPageChannelRemoteKey;

  @NonNull
  public final TextView numbersPagePText;

  @NonNull
  public final SmallRemoteKeyUI numbersPageProgramDownButton;

  @NonNull
  public final SmallRemoteKeyUI numbersPageProgramUpButton;

  @NonNull
  public final TextView numbersPageVText;

  @NonNull
  public final SmallRemoteKeyUI numbersPageVolumeDownButton;

  @NonNull
  public final ConstraintLayout numbersPageVolumeRemoteKey;

  @NonNull
  public final SmallRemoteKeyUI numbersPageVolumeUpButton;

  @NonNull
  public final RemoteKeyUI powerView;

  @Bindable
  protected NumbersViewModel mViewModel;

  /**
   * The subclass passes views in exactly this parameter order, so adding or moving a parameter
   * means changing the casts there too; _localFieldCount tells the base class how many observable
   * fields it tracks.
   */
  protected FragmentRemoteControlNumbersPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RemoteKeyUI buttonGuide, RemoteKeyUI buttonInfo,
      RemoteKeyUI buttonNumberEight, RemoteKeyUI buttonNumberFive, RemoteKeyUI buttonNumberFour,
      RemoteKeyUI buttonNumberNine, RemoteKeyUI buttonNumberOne, RemoteKeyUI buttonNumberSeven,
      RemoteKeyUI buttonNumberSix, RemoteKeyUI buttonNumberThree, RemoteKeyUI buttonNumberTwo,
      RemoteKeyUI buttonNumberZero, Guideline guidelineNumbersHorizontal,
      RemoteKeyUI numberPageMuteRemoteKey, RemoteKeyUI numbersPageBackButton,
      ConstraintLayout numbersPageChannelRemoteKey, TextView numbersPagePText,
      SmallRemoteKeyUI numbersPageProgramDownButton, SmallRemoteKeyUI numbersPageProgramUpButton,
      TextView numbersPageVText, SmallRemoteKeyUI numbersPageVolumeDownButton,
      ConstraintLayout numbersPageVolumeRemoteKey, SmallRemoteKeyUI numbersPageVolumeUpButton,
      RemoteKeyUI powerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonGuide = buttonGuide;
    this.buttonInfo = buttonInfo;
    this.buttonNumberEight = buttonNumberEight;
    this.buttonNumberFive = buttonNumberFive;
    this.buttonNumberFour = buttonNumberFour;
    this.buttonNumberNine = buttonNumberNine;
    this.buttonNumberOne = buttonNumberOne;
    this.buttonNumberSeven = buttonNumberSeven;
    this.buttonNumberSix = buttonNumberSix;
    this.buttonNumberThree = buttonNumberThree;
    this.buttonNumberTwo = buttonNumberTwo;
    this.buttonNumberZero = buttonNumberZero;
    this.guidelineNumbersHorizontal = guidelineNumbersHorizontal;
    this.numberPageMuteRemoteKey = numberPageMuteRemoteKey;
    this.numbersPageBackButton = numbersPageBackButton;
    this.numbersPageChannelRemoteKey = numbersPageChannelRemoteKey;
    this.numbersPagePText = numbersPagePText;
    this.numbersPageProgramDownButton = numbersPageProgramDownButton;
    this.numbersPageProgramUpButton = numbersPageProgramUpButton;
    this.numbersPageVText = numbersPageVText;
    this.numbersPageVolumeDownButton = numbersPageVolumeDownButton;
    this.numbersPageVolumeRemoteKey = numbersPageVolumeRemoteKey;
    this.numbersPageVolumeUpButton = numbersPageVolumeUpButton;
    this.powerView = powerView;
  }

  /**
   * Implementations store the model and schedule a rebind; passing null is allowed and leaves the
   * keys connected to nothing.
   */
  public abstract void setViewModel(@Nullable NumbersViewModel viewModel);

  @Nullable
  public NumbersViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component and goes through the two-argument overload below, which inflates
   * with a null parent and attachToRoot false.
   */
  @NonNull
  public static FragmentRemoteControlNumbersPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The parent root supplies layout parameters; with attachToRoot true the inflated view is also
   * added to it.
   */
  @NonNull
  public static FragmentRemoteControlNumbersPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteControlNumbersPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the numbers-page layout and returns the binding built for it, typed
    // through the generic argument.
    return ViewDataBinding.<FragmentRemoteControlNumbersPageBinding>inflateInternal(inflater, R.layout.fragment_remote_control_numbers_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRemoteControlNumbersPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteControlNumbersPageBinding>inflateInternal(inflater, R.layout.fragment_remote_control_numbers_page, null, false, component);
  }

  /**
   * The view must be the root of an inflated numbers-page layout, because the lookup below is
   * keyed by that layout id.
   */
  public static FragmentRemoteControlNumbersPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteControlNumbersPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRemoteControlNumbersPageBinding)bind(component, view, R.layout.fragment_remote_control_numbers_page);
  }
}
