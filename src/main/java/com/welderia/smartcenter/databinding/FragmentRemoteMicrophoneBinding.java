/*
 * Abstract binding for the microphone screen. It holds seven non-null views and a bindable
 * MicrophoneViewModel, and a subclass must implement setViewModel. The static factories resolve a
 * component, either the caller's or DataBindingUtil's default, and pass the
 * fragment_remote_microphone layout id to inflateInternal or bind. The library then returns the
 * concrete subclass.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.welderia.smartcenter.R;
import com.welderia.smartcenter.remote_control.presentation.microphone.MicrophoneViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentRemoteMicrophoneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnBackMicrophone;

  /**
   * A LottieAnimationView from the Lottie library, placed in the layout next to the tap-to-speech
   * text.
   */
  @NonNull
  public final LottieAnimationView microphoneAnimation;

  /**
   * A RecyclerView. This binding sets no adapter on it, so that is left to the code holding the
   * binding.
   */
  @NonNull
  public final RecyclerView microphoneCommandsRV;

  @NonNull
  public final AppCompatImageButton microphoneImage;

  @NonNull
  public final AppCompatImageButton powerView;

  @NonNull
  public final AppCompatTextView textMicrophoneCommandsYouCanSay;

  @NonNull
  public final AppCompatTextView textMicrophoneTapToSpeech;

  /**
   * Null until setViewModel stores a model; getViewModel reads it back.
   */
  @Bindable
  protected MicrophoneViewModel mViewModel;

  /**
   * View arguments arrive in a fixed order that the subclass must match when casting from its
   * mapped array.
   */
  protected FragmentRemoteMicrophoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton btnBackMicrophone,
      LottieAnimationView microphoneAnimation, RecyclerView microphoneCommandsRV,
      AppCompatImageButton microphoneImage, AppCompatImageButton powerView,
      AppCompatTextView textMicrophoneCommandsYouCanSay,
      AppCompatTextView textMicrophoneTapToSpeech) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBackMicrophone = btnBackMicrophone;
    this.microphoneAnimation = microphoneAnimation;
    this.microphoneCommandsRV = microphoneCommandsRV;
    this.microphoneImage = microphoneImage;
    this.powerView = powerView;
    this.textMicrophoneCommandsYouCanSay = textMicrophoneCommandsYouCanSay;
    this.textMicrophoneTapToSpeech = textMicrophoneTapToSpeech;
  }

  public abstract void setViewModel(@Nullable MicrophoneViewModel viewModel);

  @Nullable
  public MicrophoneViewModel getViewModel() {
    return mViewModel;
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout; root supplies parent layout params and receives the view only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentRemoteMicrophoneBinding>inflateInternal(inflater, R.layout.fragment_remote_microphone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemoteMicrophoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component through the overload that uses no parent, so the result
    // is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the root's layout params are not resolved against any
    // container.
    return ViewDataBinding.<FragmentRemoteMicrophoneBinding>inflateInternal(inflater, R.layout.fragment_remote_microphone, null, false, component);
  }

  @NonNull
  public static FragmentRemoteMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRemoteMicrophoneBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteMicrophoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of an inflated fragment_remote_microphone. The library result is
    // cast to this type.
    return (FragmentRemoteMicrophoneBinding)bind(component, view, R.layout.fragment_remote_microphone);
  }
}
