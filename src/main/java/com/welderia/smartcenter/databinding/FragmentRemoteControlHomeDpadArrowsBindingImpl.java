/*
 * Connects the five keys of the d-pad arrows layout (OK, up, down, left and right) to a
 * RemoteControlHomeFragmentViewModel. The constructor maps the inflated view tree into slots,
 * clears the binding tags and calls invalidateAll, so the first executeBindings pass attaches one
 * click listener to each key. A click comes back through _internalCallbackOnClick with the key's
 * source id, which reads the current view model and calls the matching handler. Because the view
 * model is read at click time, setViewModel only has to store it, since no view depends on it
 * during binding.
 */
package com.welderia.smartcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public class FragmentRemoteControlHomeDpadArrowsBindingImpl extends FragmentRemoteControlHomeDpadArrowsBinding implements com.welderia.smartcenter.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null and looks for no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expressions, placed in slots 6 to 10 of the bindings
     * array; slots 0 to 5 are found through their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.point_1, 7);
        sViewsWithIds.put(R.id.point_2, 8);
        sViewsWithIds.put(R.id.point_3, 9);
        sViewsWithIds.put(R.id.point_4, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Five click listeners, one per key, each built with this binding and a source id from 1 to 5;
     * the ids match the cases of _internalCallbackOnClick, so mCallback5 on downArrowRemoteKey
     * leads to onDownArrowRemoteKeyClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentRemoteControlHomeDpadArrowsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the size of the bindings array, one slot for each index 0 to 10 read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteControlHomeDpadArrowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[1]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[3]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[4]
            );
        // Each tagged view has its tag cleared once it is mapped, and setRootTag then ties the
        // root view to this binding.
        this.OKRemoteKey.setTag(null);
        this.downArrowRemoteKey.setTag(null);
        this.leftArrowRemoteKey.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightArrowRemoteKey.setTag(null);
        this.upArrowRemoteKey.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flags with exactly 0x2 and requests a rebind, so the first
        // executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not or-ed: a full rebind replaces any pending 0x1, since the 0x2
                // branch is the only one executeBindings acts on.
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
        // Only variable id 2, the view model, belongs to this layout; any other id returns false
        // so the caller knows it was not applied, and a value of the wrong type fails the cast.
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
            // Sets the view-model flag and notifies observers of property 2; executeBindings has
            // no branch for 0x1 alone, so the requested rebind leaves the listeners as they are.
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
            // Flags are read and cleared under the lock, so a setViewModel or invalidateAll that
            // runs during binding sets fresh flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind; they need not change with the view model
        // because each click reads mViewModel anew.
        if ((dirtyFlags & 0x2L) != 0) {

            this.OKRemoteKey.setOnClickListener(mCallback1);
            this.downArrowRemoteKey.setOnClickListener(mCallback5);
            this.leftArrowRemoteKey.setOnClickListener(mCallback2);
            this.rightArrowRemoteKey.setOnClickListener(mCallback3);
            this.upArrowRemoteKey.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;

            // Each case copies mViewModel into a local once, so the null check and the call use
            // the same reference even if setViewModel runs in between; with no view model, or any
            // other source id, the click does nothing.
            switch(sourceId) {
                case 1: {
                    com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel1 = mViewModel;
                    viewModelJavaLangObjectNull = (viewModel1) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel1.onOKRemoteKeyClicked();
                    }
                    break;
                }
                case 2: {
                    com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel2 = mViewModel;
                    viewModelJavaLangObjectNull = (viewModel2) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel2.onLeftArrowRemoteKeyClicked();
                    }
                    break;
                }
                case 3: {
                    com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel3 = mViewModel;
                    viewModelJavaLangObjectNull = (viewModel3) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel3.onRightArrowRemoteKeyClicked();
                    }
                    break;
                }
                case 4: {
                    com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel4 = mViewModel;
                    viewModelJavaLangObjectNull = (viewModel4) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel4.onUpArrowRemoteKeyClicked();
                    }
                    break;
                }
                case 5: {
                    com.welderia.smartcenter.remote_control.presentation.home.RemoteControlHomeFragmentViewModel viewModel5 = mViewModel;
                    viewModelJavaLangObjectNull = (viewModel5) != (null);
                    if (viewModelJavaLangObjectNull) {
                        viewModel5.onDownArrowRemoteKeyClicked();
                    }
                    break;
                }
            }
    }
    // dirty flags: 0x1 view model changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
