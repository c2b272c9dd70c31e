/*
 * Concrete binding for the numbers page: it casts the views found in the layout into the parent's
 * fields, builds fifteen click listeners tagged with ids 1 to 15, and attaches them to the digit,
 * info, guide, mute and program keys when bindings run after a full invalidation. Every click
 * returns through _internalCallbackOnClick, which reads the current view model and calls the
 * NumbersViewModel method matching the id, doing nothing while no model is set. The long
 * mDirtyFlags, read and written under synchronized(this), records pending work: 0x1 after
 * setViewModel and 0x2 after invalidateAll. executeBindings clears it and acts only on 0x2.
 */
package com.welderia.smartcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.generated.callback.OnClickListener;

/**
 * Implementing Listener lets each OnClickListener forward its own id back to this object's
 * _internalCallbackOnClick.
 */
public class FragmentRemoteControlNumbersPageBindingImpl extends FragmentRemoteControlNumbersPageBinding implements com.welderia.smartcenter.generated.callback.OnClickListener.Listener {

    /**
     * Null because no included sub-layouts are mapped for this page.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view resource ids to binding-array slots 16 through 24; slots 0 through 15 are the
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.numbersPageBackButton, 16);
        sViewsWithIds.put(R.id.powerView, 17);
        sViewsWithIds.put(R.id.numbersPageVolumeRemoteKey, 18);
        sViewsWithIds.put(R.id.numbers_page_volume_up_button, 19);
        sViewsWithIds.put(R.id.numbersPageVText, 20);
        sViewsWithIds.put(R.id.numbers_page_volume_down_button, 21);
        sViewsWithIds.put(R.id.numbersPageChannelRemoteKey, 22);
        sViewsWithIds.put(R.id.numbersPagePText, 23);
        sViewsWithIds.put(R.id.guidelineNumbersHorizontal, 24);
    }
    /**
     * Starts with every bit set; invalidateAll at the end of the constructor replaces this with
     * 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener is created once in the constructor; the number in the field name is the id
     * given to OnClickListener and the case handled in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks the view tree under root and fills an array of 25 slots, 0 through 24,
     * which the private constructor then unpacks.
     */
    public FragmentRemoteControlNumbersPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indices are cast in the parent's parameter order, for example slot 12 to buttonGuide
     * and slot 24 to the guideline; the 0 means no observable local fields, which matches
     * onFieldChange always returning false.
     */
    private FragmentRemoteControlNumbersPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[12]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[10]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[8]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[5]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[4]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[9]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[1]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[7]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[6]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[3]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[2]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[13]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.SmallRemoteKeyUI) bindings[15]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.SmallRemoteKeyUI) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.SmallRemoteKeyUI) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.SmallRemoteKeyUI) bindings[19]
            , (com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[17]
            );
        // Clears the tags that mapBindings used to locate these views; this runs after super has
        // assigned the fields it dereferences.
        this.buttonGuide.setTag(null);
        this.buttonInfo.setTag(null);
        this.buttonNumberEight.setTag(null);
        this.buttonNumberFive.setTag(null);
        this.buttonNumberFour.setTag(null);
        this.buttonNumberNine.setTag(null);
        this.buttonNumberOne.setTag(null);
        this.buttonNumberSeven.setTag(null);
        this.buttonNumberSix.setTag(null);
        this.buttonNumberThree.setTag(null);
        this.buttonNumberTwo.setTag(null);
        this.buttonNumberZero.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.numberPageMuteRemoteKey.setTag(null);
        this.numbersPageProgramDownButton.setTag(null);
        this.numbersPageProgramUpButton.setTag(null);
        // Stores this binding on the root view so that a later lookup for the same view finds this
        // instance.
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 12);
        mCallback10 = new OnClickListener(this, 10);
        mCallback8 = new OnClickListener(this, 8);
        mCallback6 = new OnClickListener(this, 6);
        mCallback14 = new OnClickListener(this, 14);
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback15 = new OnClickListener(this, 15);
        mCallback11 = new OnClickListener(this, 11);
        mCallback9 = new OnClickListener(this, 9);
        mCallback7 = new OnClickListener(this, 7);
        mCallback5 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 4);
        mCallback13 = new OnClickListener(this, 13);
        mCallback2 = new OnClickListener(this, 2);
        // Runs last so that all fifteen listeners exist before the first executeBindings pass
        // attaches them.
        invalidateAll();
    }

    /**
     * Assigns exactly 0x2 rather than OR-ing it in, which drops a pending 0x1; this is harmless
     * because executeBindings checks only 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending; this binding has no child bindings to query.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 is the only variable this binding accepts and is also the id passed to
     * notifyPropertyChanged in setViewModel; any other id returns false and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x1, which executeBindings does not test, so a new model changes no views;
     * clicks still reach it because the click handler reads mViewModel at the moment of each
     * click.
     */
    @Override
    public void setViewModel(@Nullable com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * There are no observed fields, so no change ever triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags inside the lock, so a change that arrives while bindings run is
     * kept for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 0x2 and the listeners get attached; after only
        // setViewModel they are 0x1, and 0x1 & 0x2 is 0, so this block is skipped and the earlier
        // listeners stay in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.buttonGuide.setOnClickListener(mCallback12);
            this.buttonInfo.setOnClickListener(mCallback10);
            this.buttonNumberEight.setOnClickListener(mCallback8);
            this.buttonNumberFive.setOnClickListener(mCallback5);
            this.buttonNumberFour.setOnClickListener(mCallback4);
            this.buttonNumberNine.setOnClickListener(mCallback9);
            this.buttonNumberOne.setOnClickListener(mCallback1);
            this.buttonNumberSeven.setOnClickListener(mCallback7);
            this.buttonNumberSix.setOnClickListener(mCallback6);
            this.buttonNumberThree.setOnClickListener(mCallback3);
            this.buttonNumberTwo.setOnClickListener(mCallback2);
            this.buttonNumberZero.setOnClickListener(mCallback11);
            this.numberPageMuteRemoteKey.setOnClickListener(mCallback13);
            this.numbersPageProgramDownButton.setOnClickListener(mCallback15);
            this.numbersPageProgramUpButton.setOnClickListener(mCallback14);
        }
    }

    /**
     * sourceId comes from the OnClickListener that fired: ids 1 to 9 are digits one to nine, 10 is
     * info, 11 is zero, 12 is guide, 13 is mute, 14 is program up and 15 is program down; the
     * clicked view is not passed on to the model.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
        case 1: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        // A click that arrives before setViewModel, or after it was set to null, does nothing; the
        // same check repeats in every case below.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNumberOneClicked();
        }
        break;
        }
        case 2: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNumberTwoClicked();
        }
        break;
        }
        case 3: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNumberThreeClicked();
        }
        break;
        }
        case 4: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNumberFourClicked();
        }
        break;
        }
        case 5: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNumberFiveClicked();
        }
        break;
        }
        case 6: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNumberSixClicked();
        }
        break;
        }
        case 7: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNumberSevenClicked();
        }
        break;
        }
        case 8: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNumberEightClicked();
        }
        break;
        }
        case 9: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNumberNineClicked();
        }
        break;
        }
        case 10: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Id 10 belongs to buttonInfo, not to a digit.
            viewModel.onInfoButtonClicked();
        }
        break;
        }
        case 11: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Id 11, not 0, reaches zero, because buttonNumberZero sits in slot 11 and received
            // mCallback11.
            viewModel.onNumberZeroClicked();
        }
        break;
        }
        case 12: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onGuideButtonClicked();
        }
        break;
        }
        case 13: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Id 13 belongs to numberPageMuteRemoteKey.
            viewModel.muteButtonClicked();
        }
        break;
        }
        case 14: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Program up is id 14 and program down is id 15, following their slots 14 and 15.
            viewModel.onProgramUpClicked();
        }
        break;
        }
        case 15: {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.welderia.smartcenter.remote_control.presentation.numbers.NumbersViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onProgramDownClicked();
        }
        break;
        }
        // Ids outside 1 to 15 are ignored.
        default:
        break;
        }
    }
}
