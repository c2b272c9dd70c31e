/*
 * Abstract binding for the second remote page. It exposes ten non-null views: a plain View used as
 * a guideline, two ConstraintLayout Guidelines, six RemoteKeyUI keys and the CoordinatorLayout
 * container. It also holds a bindable SecondPageViewModel. Non-deprecated factories add
 * DataBindingUtil's default component and forward to the deprecated ones. Those pass the
 * fragment_remote_second_page layout id to the library, which builds the concrete subclass that
 * implements setViewModel.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.remote_control.presentation.home.viewpager.second_page.SecondPageViewModel;
import com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI;

@SuppressWarnings("unchecked")
public abstract class FragmentRemoteSecondPageBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, not a Guideline, so callers get no Guideline-specific methods on it.
   */
  @NonNull
  public final View dialogGuideline;

  /**
   * Left and right guidelines that the subclass takes from the mapped view array.
   */
  @NonNull
  public final Guideline guidelineVerticalLeft;

  @NonNull
  public final Guideline guidelineVerticalRight;

  /**
   * Each RemoteKeyUI field is one key view; there are six of them, set once in the constructor.
   */
  @NonNull
  public final RemoteKeyUI keyColor;

  @NonNull
  public final RemoteKeyUI keyInfo;

  @NonNull
  public final RemoteKeyUI keyMenu;

  @NonNull
  public final RemoteKeyUI keyRatio;

  @NonNull
  public final RemoteKeyUI keyRecord;

  @NonNull
  public final RemoteKeyUI keySource;

  /**
   * The page's CoordinatorLayout container.
   */
  @NonNull
  public final CoordinatorLayout secondViewPager;

  /**
   * Null until setViewModel stores a model.
   */
  @Bindable
  protected SecondPageViewModel mViewModel;

  /**
   * Parameter order is fixed here, and the subclass must cast its mapped slots into it in exactly
   * this sequence.
   */
  protected FragmentRemoteSecondPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dialogGuideline, Guideline guidelineVerticalLeft,
      Guideline guidelineVerticalRight, RemoteKeyUI keyColor, RemoteKeyUI keyInfo,
      RemoteKeyUI keyMenu, RemoteKeyUI keyRatio, RemoteKeyUI keyRecord, RemoteKeyUI keySource,
      CoordinatorLayout secondViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogGuideline = dialogGuideline;
    this.guidelineVerticalLeft = guidelineVerticalLeft;
    this.guidelineVerticalRight = guidelineVerticalRight;
    this.keyColor = keyColor;
    this.keyInfo = keyInfo;
    this.keyMenu = keyMenu;
    this.keyRatio = keyRatio;
    this.keyRecord = keyRecord;
    this.keySource = keySource;
    this.secondViewPager = secondViewPager;
  }

  public abstract void setViewModel(@Nullable SecondPageViewModel viewModel);

  @Nullable
  public SecondPageViewModel getViewModel() {
    return mViewModel;
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteSecondPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout; the view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentRemoteSecondPageBinding>inflateInternal(inflater, R.layout.fragment_remote_second_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteSecondPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component through the overload with no parent, so the result comes back
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteSecondPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout params are not resolved against a container.
    return ViewDataBinding.<FragmentRemoteSecondPageBinding>inflateInternal(inflater, R.layout.fragment_remote_second_page, null, false, component);
  }

  @NonNull
  public static FragmentRemoteSecondPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRemoteSecondPageBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteSecondPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of fragment_remote_second_page. The general library result is
    // cast to this type.
    return (FragmentRemoteSecondPageBinding)bind(component, view, R.layout.fragment_remote_second_page);
  }
}
