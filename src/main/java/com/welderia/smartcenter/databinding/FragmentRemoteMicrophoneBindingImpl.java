/*
 * Maps the microphone layout's views into the base binding. Seven ids fill slots 1 to 7 of the
 * array from mapBindings. Slot 0 is the root ConstraintLayout, kept in a private field because the
 * base class has no field for it. The view model is only stored, and mDirtyFlags, guarded by
 * synchronized(this), is cleared by executeBindings without touching any view.
 */
package com.welderia.smartcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public class FragmentRemoteMicrophoneBindingImpl extends FragmentRemoteMicrophoneBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers index the mapped array, and slot 0 belongs to the root.
    sViewsWithIds.put(R.id.btnBackMicrophone, 1);
    sViewsWithIds.put(R.id.powerView, 2);
    sViewsWithIds.put(com.eu.smartcenter.R.id.microphoneImage, 3);
    sViewsWithIds.put(R.id.textMicrophoneTapToSpeech, 4);
    sViewsWithIds.put(R.id.microphoneAnimation, 5);
    sViewsWithIds.put(R.id.textMicrophoneCommandsYouCanSay, 6);
    sViewsWithIds.put(R.id.microphoneCommandsRV, 7);
  }

  /**
   * The root layout held apart from the public views, since the superclass constructor takes none
   * for it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentRemoteMicrophoneBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 8 is the root plus seven ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentRemoteMicrophoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the superclass parameter order, so slots appear as 1, 5, 7, 3, 2, 6, 4.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    // The root is assigned after super because the superclass constructor does not receive it.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's mapping tag, stores this binding on the root, then schedules the first
    // pass.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value reports pending bindings until executeBindings resets it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the id of the viewModel variable
    if (2 == variableId) {
      setViewModel((com.welderia.smartcenter.remote_control.presentation.microphone.MicrophoneViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.welderia.smartcenter.remote_control.presentation.microphone.MicrophoneViewModel ViewModel) {
    // Stores the model without flagging a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resets to 0, replacing the all-bits initial value.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
