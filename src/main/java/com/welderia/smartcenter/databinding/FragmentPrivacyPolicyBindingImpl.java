/*
 * Keeps the loading spinner's visibility in step with the view model's showLoadingBar LiveData and
 * sends back-button clicks to the view model. Pending work is tracked as bits in mDirtyFlags:
 * setPrivacyViewModel sets 0x2, a LiveData change reported to onFieldChange sets 0x1, and
 * invalidateAll sets 0x4. A rebind request ends in executeBindings. It takes and clears the bits
 * under the lock, re-registers the LiveData observer, and applies only the parts whose bits are
 * set. Clicks arrive through mCallback1 in _internalCallbackOnClick, which calls popBackStack on
 * the current model if one is set.
 */
package com.welderia.smartcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welderia.smartcenter.R;

public class FragmentPrivacyPolicyBindingImpl extends FragmentPrivacyPolicyBinding implements com.welderia.smartcenter.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the web view is looked up by id, into slot 3 of the bindings array. Slots 0 to 2
        // hold the root, back button and spinner, whose tags the constructor clears afterwards.
        sViewsWithIds.put(R.id.wvPrivacyPolicy, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentPrivacyPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root layout plus three child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPrivacyPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0, which executeBindings fills with
        // the showLoadingBar LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        // These tags were only needed so mapBindings could find the views, so they are cleared
        // once mapping is done.
        this.privacyBack.setTag(null);
        this.privacyLoading.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding, so a later bind on the same view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback1 = new com.welderia.smartcenter.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass, which installs the click listener and sets the spinner
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x4. executeBindings treats it as the signal to install the click
                // listener, and because 0x7 includes it, the spinner visibility is recomputed too.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "privacyViewModel" variable
        if (1 == variableId) {
            setPrivacyViewModel((com.welderia.smartcenter.presentation.fragments.PrivacyPolicyViewModel) variable);
        }
        else {
            // An unknown variable id returns false, so the caller can tell that this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrivacyViewModel(@Nullable com.welderia.smartcenter.presentation.fragments.PrivacyPolicyViewModel PrivacyViewModel) {
        this.mPrivacyViewModel = PrivacyViewModel;
        synchronized(this) {
            // Bit 0x2 forces a fresh read of showLoadingBar, since a new model may hold a
            // different LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Property id 1 is the same id that setVariable maps to privacyViewModel.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the showLoadingBar LiveData registered in executeBindings; changes in
                // any other slot are ignored.
                return onChangePrivacyViewModelShowLoadingBar((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrivacyViewModelShowLoadingBar(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PrivacyViewModelShowLoadingBar, int fieldId) {
        // 0 is the id of "_all"
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 makes the next pass reread the LiveData value, and returning true
                    // asks the base class to schedule that pass.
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
            // The bits are copied and cleared inside the lock, so a change that arrives during
            // this pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welderia.smartcenter.presentation.fragments.PrivacyPolicyViewModel privacyViewModel = mPrivacyViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> privacyViewModelShowLoadingBar = null;
        java.lang.Boolean privacyViewModelShowLoadingBarGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxPrivacyViewModelShowLoadingBarGetValue = false;
        int privacyViewModelShowLoadingBarViewVISIBLEViewGONE = 0;

        // 0x7 covers a replaced model, a changed LiveData and a full invalidation; each of these
        // needs the spinner visibility recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (privacyViewModel != null) {
                    // read privacyViewModel.showLoadingBar
                    privacyViewModelShowLoadingBar = privacyViewModel.getShowLoadingBar();
                }
                // This runs even when the LiveData is null, so a replaced or removed model drops
                // the old observer in slot 0.
                updateLiveDataRegistration(0, privacyViewModelShowLoadingBar);

                // With no model or no LiveData the Boolean stays null. safeUnbox turns null into
                // false, so the spinner ends up GONE.
                if (privacyViewModelShowLoadingBar != null) {
                    // read privacyViewModel.showLoadingBar.getValue()
                    privacyViewModelShowLoadingBarGetValue = privacyViewModelShowLoadingBar.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(privacyViewModel.showLoadingBar.getValue())
                androidxDatabindingViewDataBindingSafeUnboxPrivacyViewModelShowLoadingBarGetValue = androidx.databinding.ViewDataBinding.safeUnbox(privacyViewModelShowLoadingBarGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxPrivacyViewModelShowLoadingBarGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(privacyViewModel.showLoadingBar.getValue()) ? View.VISIBLE : View.GONE
                privacyViewModelShowLoadingBarViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxPrivacyViewModelShowLoadingBarGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.privacyBack.setOnClickListener(mCallback1);
        }
        // Example: a model whose showLoadingBar holds true gives VISIBLE; a value of false or
        // null, or no model at all, gives GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.privacyLoading.setVisibility(privacyViewModelShowLoadingBarViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // privacyViewModel
        com.welderia.smartcenter.presentation.fragments.PrivacyPolicyViewModel privacyViewModel = mPrivacyViewModel;
        // privacyViewModel != null
        boolean privacyViewModelJavaLangObjectNull = false;



        // When no model is bound, a back click does nothing.
        privacyViewModelJavaLangObjectNull = (privacyViewModel) != (null);
        if (privacyViewModelJavaLangObjectNull) {


            privacyViewModel.popBackStack();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): privacyViewModel.showLoadingBar
        flag 1 (0x2L): privacyViewModel
        flag 2 (0x3L): null
        flag 3 (0x4L): androidx.databinding.ViewDataBinding.safeUnbox(privacyViewModel.showLoadingBar.getValue()) ? View.VISIBLE : View.GONE
        flag 4 (0x5L): androidx.databinding.ViewDataBinding.safeUnbox(privacyViewModel.showLoadingBar.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
