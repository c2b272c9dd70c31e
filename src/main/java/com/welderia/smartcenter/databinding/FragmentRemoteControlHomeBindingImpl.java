/*
 * Maps the remote-control home layout's views into the base class fields and forwards the view
 * model into the two included layouts. The static tables put the root ConstraintLayout at index 0,
 * the included dpad and buttons layouts at 1 and 2, and the views with ids at 3 to 14. mapBindings
 * fills a 15-slot array, which the private constructor casts into the base fields. State lives in
 * mDirtyFlags, guarded by synchronized(this): setters and child-change callbacks set bits, and
 * executeBindings reads and clears them. It then pushes the view model into both children and runs
 * their pending bindings, and invalidateAll cascades to both children.
 */
package com.welderia.smartcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public class FragmentRemoteControlHomeBindingImpl extends FragmentRemoteControlHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Fifteen slots: index 0 for the root, 1 and 2 for the included layouts and 3 through 14 for
    // the views listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    // Both includes sit under the view at index 0; the dpad layout takes slot 1 and the buttons
    // layout slot 2, matching the bindings[1] and bindings[2] casts in the constructor.
    sIncludes.setIncludes(0, 
        new String[] {"fragment_remote_control_home_dpad", "fragment_remote_control_home_buttons"},
        new int[] {1, 2},
        new int[] {R.layout.fragment_remote_control_home_dpad, R.layout.fragment_remote_control_home_buttons});
    // Each id maps to the array slot the constructor reads; for example R.id.dots_indicator goes
    // to slot 8, which becomes the dotsIndicator field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.microphoneView, 3);
    sViewsWithIds.put(R.id.touchpadView, 4);
    sViewsWithIds.put(R.id.keyboardView, 5);
    sViewsWithIds.put(R.id.powerView, 6);
    sViewsWithIds.put(R.id.remote_view_pager, 7);
    sViewsWithIds.put(R.id.dots_indicator, 8);
    sViewsWithIds.put(R.id.guidelineHorizontalTop, 9);
    sViewsWithIds.put(R.id.guidelineHorizontalMid, 10);
    sViewsWithIds.put(R.id.guidelineVerticalLeft, 11);
    sViewsWithIds.put(R.id.guidelineVerticalRight, 12);
    sViewsWithIds.put(R.id.guidelineHorizontalBottom, 13);
    sViewsWithIds.put(R.id.guidelineHorizontalViewPagerEnd, 14);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentRemoteControlHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and fills a 15-element array from the tables above, and the
    // private constructor consumes it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentRemoteControlHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the local field count, one slot per observed included binding: slot 0 for the dpad
    // and slot 1 for the buttons, as dispatched in onFieldChange.
    super(bindingComponent, root, 2
        , (com.tbuonomo.viewpagerdotsindicator.DotsIndicator) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[14]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[12]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (com.welderia.smartcenter.databinding.FragmentRemoteControlHomeButtonsBinding) bindings[2]
        , (com.welderia.smartcenter.databinding.FragmentRemoteControlHomeDpadBinding) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[7]
        , (android.widget.ImageView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag attaches this binding to the root view.
    setRootTag(root);
    // Starts fully invalidated so the first executeBindings pushes the current view model, null
    // included, into both children.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The null bit 0x8 lies inside the 0xc mask that executeBindings tests: 0x8 & 0xc = 0x8,
        // so an invalidation alone re-forwards the view model.
        mDirtyFlags = 0x8L;
    }
    // The children are invalidated too, so they redo their own bindings when executeBindingsOn
    // runs them.
    remoteControlDpadLayout.invalidateAll();
    remoteControlButtonsLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either included layout counts, since executeBindings flushes both.
    if (remoteControlDpadLayout.hasPendingBindings()) {
        return true;
    }
    if (remoteControlButtonsLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the id of the "viewModel" variable
    if (2 == variableId) {
      // The cast throws ClassCastException for an object of another type; null passes through and
      // clears the model.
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
      // Sets the viewModel bit so the next executeBindings forwards the new model to both
      // children.
      mDirtyFlags |= 0x4L;
    }
    // Listeners of the viewModel property are told before the rebind is scheduled.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The children get the same owner so their own observation follows the same lifecycle.
    remoteControlDpadLayout.setLifecycleOwner(lifecycleOwner);
    remoteControlButtonsLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0 and 1 are the dpad and buttons bindings; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeDpad((com.welderia.smartcenter.databinding.FragmentRemoteControlHomeDpadBinding) object, fieldId);
      case 1 :
        return onChangeButtons((com.welderia.smartcenter.databinding.FragmentRemoteControlHomeButtonsBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDpad(com.welderia.smartcenter.databinding.FragmentRemoteControlHomeDpadBinding Dpad, int fieldId) {
    // 0 means all properties changed
    if (fieldId == 0) {
      // Only a whole-object change marks dirty bit 0x1; any other field id returns false without
      // marking.
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeButtons(com.welderia.smartcenter.databinding.FragmentRemoteControlHomeButtonsBinding Buttons, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Same rule for the buttons binding, using bit 0x2.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means changes arriving during this pass set fresh bits
      // and cause another pass, rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so both children receive the same instance even if setViewModel runs
    // meanwhile.
    com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel = mViewModel;
    // 0xc combines the viewModel bit 0x4 and the invalidate bit 0x8. After setViewModel alone, 0x4
    // & 0xc = 0x4 and the model is forwarded, while a dpad-only change of 0x1 skips this block.
    if ((dirtyFlags & 0xcL) != 0) {
      // read viewModel
      // read viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // read viewModel != null ? viewModel : null
      com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModelJavaLangObjectNullViewModelNull = null;



      // Both branches leave the children receiving viewModel itself, null included.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelJavaLangObjectNullViewModelNull = viewModel;
      }
      else {
        viewModelJavaLangObjectNullViewModelNull = null;
      }
      remoteControlButtonsLayout.setViewModel(viewModelJavaLangObjectNullViewModelNull);
      remoteControlDpadLayout.setViewModel(viewModelJavaLangObjectNullViewModelNull);
    }
    // Runs the pending bindings of both included layouts on every pass, whichever bits were set.
    executeBindingsOn(remoteControlDpadLayout);
    executeBindingsOn(remoteControlButtonsLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Dpad
      flag 1 (0x2L): Buttons
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
