/*
 * Holds typed references to the eleven views of the video layout: a gallery, a back image, a name
 * label, play and pause images, images for loading to phone or TV, a preview, an end-duration
 * label, and seek bars for progress and volume. It declares no binding variables, so callers drive
 * all of these views directly. Every inflate and bind overload resolves against
 * R.layout.layout_fragment_video, and the short forms pass the default component.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public abstract class LayoutFragmentVideoBinding extends ViewDataBinding {
  @NonNull
  public final Gallery gallery;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TextView imageName;

  @NonNull
  public final ImageView imageVideoPauseButton;

  @NonNull
  public final ImageView imageVideoPlayButton;

  @NonNull
  public final ImageView loadVideoToPhone;

  @NonNull
  public final ImageView loadVideoToTv;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView videoItemDurationEnd;

  @NonNull
  public final SeekBar videoItemProgress;

  @NonNull
  public final SeekBar videoVolumeSeekBar;

  /**
   * The parameter order here decides which bindings slot each field receives in
   * LayoutFragmentVideoBindingImpl, which passes indices 1 to 11 in this same order.
   */
  protected LayoutFragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Gallery gallery,
      ImageView imageBack,
      TextView imageName,
      ImageView imageVideoPauseButton,
      ImageView imageVideoPlayButton,
      ImageView loadVideoToPhone,
      ImageView loadVideoToTv,
      ImageView preview,
      TextView videoItemDurationEnd,
      SeekBar videoItemProgress,
      SeekBar videoVolumeSeekBar) {
    // The local field count only sizes the base class's observer slots; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.gallery = gallery;
    this.imageBack = imageBack;
    this.imageName = imageName;
    this.imageVideoPauseButton = imageVideoPauseButton;
    this.imageVideoPlayButton = imageVideoPlayButton;
    this.loadVideoToPhone = loadVideoToPhone;
    this.loadVideoToTv = loadVideoToTv;
    this.preview = preview;
    this.videoItemDurationEnd = videoItemDurationEnd;
    this.videoItemProgress = videoItemProgress;
    this.videoVolumeSeekBar = videoVolumeSeekBar;
  }

  @NonNull
  public static LayoutFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. When it is false, root only
    // supplies layout params.
    return ViewDataBinding.<LayoutFragmentVideoBinding>inflateInternal(inflater, R.layout.layout_fragment_video, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated view has no parent here, so the caller attaches it later.
    return ViewDataBinding.<LayoutFragmentVideoBinding>inflateInternal(inflater, R.layout.layout_fragment_video, null, false, component);
  }

  public static LayoutFragmentVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFragmentVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from layout_fragment_video; the base bind result for that layout id is
    // cast to this type.
    return (LayoutFragmentVideoBinding)bind(component, view, R.layout.layout_fragment_video);
  }
}
