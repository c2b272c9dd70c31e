/*
 * Binds the d-pad layout to a RemoteControlHomeFragmentViewModel and drives the included arrows
 * binding from it. The program-up and program-down keys get click listeners that call the view
 * model. The arrows binding is kept in step: its view model is replaced whenever this one changes,
 * and its pending bindings run at the end of each executeBindings pass. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach into the arrows binding, so both layouts
 * refresh and follow the lifecycle together.
 */
package com.welderia.smartcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public class FragmentRemoteControlHomeDpadBindingImpl extends FragmentRemoteControlHomeDpadBinding implements com.welderia.smartcenter.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total; the view in slot 1 contains the included arrows layout, whose
        // binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"fragment_remote_control_home_dpad_arrows"},
            new int[] {4},
            new int[] {R.layout.fragment_remote_control_home_dpad_arrows});
        // Views with ids only: the two line views in slots 5 and 6, volume up in 7 and volume down
        // in 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lineViewHorizontal, 5);
        sViewsWithIds.put(R.id.lineViewVertical, 6);
        sViewsWithIds.put(R.id.remote_control_d_pad_volume_up, 7);
        sViewsWithIds.put(R.id.remote_control_d_pad_volume_down, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentRemoteControlHomeDpadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteControlHomeDpadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the arrows binding at field id 0, which onFieldChange handles.
        // Slot order follows the superclass parameters, so program up comes from slot 2 and
        // program down from slot 3.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.welderia.smartcenter.databinding.FragmentRemoteControlHomeDpadArrowsBinding) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteDpadKeyUI) bindings[3]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteDpadKeyUI) bindings[2]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteDpadKeyUI) bindings[8]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteDpadKeyUI) bindings[7]
            );
        this.dPadInnerConstraintLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remoteControlDPadProgramDown.setTag(null);
        this.remoteControlDPadProgramUp.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind flag only; the arrows binding is invalidated as well, so its
                // listeners are set again on the next pass.
                mDirtyFlags = 0x4L;
        }
        dpadArrowsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the arrows binding counts too, since executeBindings runs it through
        // executeBindingsOn.
        if (dpadArrowsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner.
        this.dpadArrowsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the arrows binding; onChangeDpadArrowsLayout sets flag 0x1 only for
                // fieldId 0 and returns true to report the change, otherwise false.
                return onChangeDpadArrowsLayout((com.welderia.smartcenter.databinding.FragmentRemoteControlHomeDpadArrowsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDpadArrowsLayout(com.welderia.smartcenter.databinding.FragmentRemoteControlHomeDpadArrowsBinding DpadArrowsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel = mViewModel;
        // The 0x6 mask covers a new view model (0x2) and a full rebind (0x4). For example,
        // setViewModel(vm) sets 0x2, so this pass calls dpadArrowsLayout.setViewModel(vm), which
        // flags the arrows binding, and executeBindingsOn below applies it in the same pass. Flag
        // 0x1 alone leads only to that final executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {

            this.dpadArrowsLayout.setViewModel(viewModel);
        }
        // Click listeners change only on a full rebind; clicks read mViewModel at call time, so a
        // new view model needs no new listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.remoteControlDPadProgramDown.setOnClickListener(mCallback2);
            this.remoteControlDPadProgramUp.setOnClickListener(mCallback1);
        }
        executeBindingsOn(dpadArrowsLayout);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;

            // Source id 1 is program up (mCallback1) and 2 is program down (mCallback2). The local
            // copy keeps the null check and the call on one reference; with no view model, or any
            // other id, the click is ignored.
            switch(sourceId) {
                case 1: {
                    com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel1 = mViewModel;
                    viewModelJavaLangObjectNull = (viewModel1) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel1.onProgramUpClicked();
                    }
                    break;
                }
                case 2: {
                    com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel2 = mViewModel;
                    viewModelJavaLangObjectNull = (viewModel2) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel2.onProgramDownClicked();
                    }
                    break;
                }
            }
    }
    // dirty flags: 0x1 dpadArrowsLayout, 0x2 view model changed, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
