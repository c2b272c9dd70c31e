/*
 * Holds the views of the fragment_remote_control_info_dialog layout, three guidelines and an info
 * icon, with no binding variables, and offers static factories that inflate or bind that layout
 * through ViewDataBinding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public abstract class FragmentRemoteControlInfoDialogBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineHorizontalMid;

  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Stores the views handed in by the implementing subclass; the class declares no variables, so
   * it only exposes views.
   */
  protected FragmentRemoteControlInfoDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineHorizontalMid, Guideline guidelineVerticalLeft,
      Guideline guidelineVerticalRight, ImageView infoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineHorizontalMid = guidelineHorizontalMid;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.infoIcon = infoIcon;
  }

  @NonNull
  public static FragmentRemoteControlInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only uses root to resolve the layout
    // params from the XML.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteControlInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteControlInfoDialogBinding>inflateInternal(inflater, R.layout.fragment_remote_control_info_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteControlInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params from the XML root are not resolved and the
    // caller adds the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteControlInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRemoteControlInfoDialogBinding>inflateInternal(inflater, R.layout.fragment_remote_control_info_dialog, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_remote_control_info_dialog layout.
   */
  public static FragmentRemoteControlInfoDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteControlInfoDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRemoteControlInfoDialogBinding)bind(component, view, R.layout.fragment_remote_control_info_dialog);
  }
}
