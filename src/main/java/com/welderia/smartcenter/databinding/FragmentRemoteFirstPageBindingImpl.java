/*
 * Ties the first remote-page layout to its views. A static table maps eleven view ids to slots 1
 * to 11, and the constructor casts each mapped view into the superclass. Slot 0 is the root
 * CoordinatorLayout. The view model is only stored, and executeBindings only clears the dirty
 * flags, so no view is updated from data. mDirtyFlags is read and written under synchronized(this)
 * and decides what hasPendingBindings reports.
 */
package com.welderia.smartcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public class FragmentRemoteFirstPageBindingImpl extends FragmentRemoteFirstPageBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Each number is a slot in the array returned by mapBindings. Slot 0 is left for the root
		// view, so the ids start at 1.
		sViewsWithIds.put(R.id.key_play, 1);
		sViewsWithIds.put(R.id.key_pause, 2);
		sViewsWithIds.put(R.id.horizontal_container, 3);
		sViewsWithIds.put(R.id.key_rewinds, 4);
		sViewsWithIds.put(R.id.key_forwards, 5);
		sViewsWithIds.put(R.id.key_mute, 6);
		sViewsWithIds.put(R.id.key_stop, 7);
		sViewsWithIds.put(R.id.key_youtube, 8);
		sViewsWithIds.put(R.id.key_netflix, 9);
		sViewsWithIds.put(R.id.guidelineVerticalLeft, 10);
		sViewsWithIds.put(R.id.guidelineVerticalRight, 11);
	}

	public FragmentRemoteFirstPageBindingImpl(
			@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The size 12 covers the root plus the eleven mapped ids; a smaller count would leave
		// higher slots out of range for the casts below.
		this(
				bindingComponent,
				root,
				ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes,
						sViewsWithIds));
	}

	private FragmentRemoteFirstPageBindingImpl(DataBindingComponent bindingComponent, View root,
											   Object[] bindings) {
		// The casts follow the superclass parameter order, not the slot order: for example
		// bindings[5] comes before bindings[2]. A local field count of 0 means no observable
		// fields are tracked.
		super(bindingComponent, root, 0, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
				(androidx.constraintlayout.widget.Guideline) bindings[10],
				(androidx.constraintlayout.widget.Guideline) bindings[11],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[3],
				(com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[5],
				(com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[6],
				(com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[9],
				(com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[2],
				(com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[1],
				(com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[4],
				(com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[7],
				(com.welderia.smartcenter.remote_control.presentation.uikit.RemoteKeyUI) bindings[8]
		);
		// Clears the tag the library reads during mapping, now that the root has been mapped.
		// setRootTag then stores this binding on the root so it can be looked up from the view.
		this.firstViewPager.setTag(null);
		setRootTag(root);
		// Marks everything dirty and schedules the first binding pass.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Any nonzero value makes hasPendingBindings true until executeBindings resets it to
			// 0.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns false for any id other than 2, so callers can tell the variable does not belong
		// to this layout.
		boolean variableSet = true;
		// 2 is the id of the viewModel variable
		if (2 == variableId) {
			setViewModel((com.welderia.smartcenter.remote_control.presentation.home.viewpager.first_page.FirstPageViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable com.welderia.smartcenter.remote_control.presentation.home.viewpager.first_page.FirstPageViewModel ViewModel) {
		// Only the field changes: no dirty bit is set and no rebind is requested.
		this.mViewModel = ViewModel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// With zero local fields there is nothing observed, so no change ever triggers a rebind
		// here.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Replaces both the all-bits initial value and the 0x2 from invalidateAll, which ends
			// the pending state.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
}
