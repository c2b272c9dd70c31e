/*
 * Wires the back and exit keys of the remote-control buttons layout to the view model. The
 * constructor maps the root to slot 0, the back key to 1, the exit key to 2 and the numbers-page
 * key to 3. It creates one click listener each for the back and exit keys, with source ids 1 and
 * 2, then invalidates so the first binding pass attaches them. Clicks come back through
 * _internalCallbackOnClick, which reads mViewModel at click time, so a model set later still
 * receives clicks. mDirtyFlags, guarded by synchronized(this), records pending work.
 */
package com.welderia.smartcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public class FragmentRemoteControlHomeButtonsBindingImpl extends FragmentRemoteControlHomeButtonsBinding implements com.welderia.smartcenter.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No includes; only the numbers-page key has an id entry, at slot 3, while the back and exit
    // keys reach slots 1 and 2 without one.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.numbersPageRemoteKey, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public FragmentRemoteControlHomeButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentRemoteControlHomeButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing observable is tracked, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[1]
        , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[2]
        , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[3]
        );
    this.backRemoteKey.setTag(null);
    this.exitRemoteKey.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 2);
    mCallback1 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the bit executeBindings tests before attaching the click listeners.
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
    // 2 is the id of the "viewModel" variable
    if (2 == variableId) {
      setViewModel((com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Only bit 0x1 is set here, which executeBindings does not test; the new model reaches
      // clicks through mViewModel at click time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full invalidation attaches listeners; for example, setViewModel alone gives 0x1 & 0x2
    // = 0, which skips this block.
    if ((dirtyFlags & 0x2L) != 0) {
      this.backRemoteKey.setOnClickListener(mCallback1);
      this.exitRemoteKey.setOnClickListener(mCallback2);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // Clicks before a view model is set, or after it is set to null, do nothing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      // Any source id other than 1 or 2 falls through without a call.
      switch(sourceId) {
        case 2: {

          viewModel.onExitRemoteKeyClicked();
          break;
        }
        case 1: {

          viewModel.onBackRemoteKeyClicked();
          break;
        }
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
