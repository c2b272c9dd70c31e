/*
 * Maps the keyboard layout's views into the base binding. The id table puts keyboard in slot 1 and
 * backButton in slot 2, and slot 0 holds the root ConstraintLayout. The view model is only stored,
 * and executeBindings just clears mDirtyFlags, which is guarded by synchronized(this).
 */
package com.welderia.smartcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;

public class FragmentRemoteKeyboardBindingImpl extends FragmentRemoteKeyboardBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Slots start at 1 because slot 0 is reserved for the root.
		sViewsWithIds.put(R.id.keyboard, 1);
		sViewsWithIds.put(R.id.backButton, 2);
	}

	public FragmentRemoteKeyboardBindingImpl(@Nullable DataBindingComponent bindingComponent,
											 @NonNull View root) {
		this(
				bindingComponent,
				root,
				ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes,
						sViewsWithIds));
	}

	private FragmentRemoteKeyboardBindingImpl(DataBindingComponent bindingComponent, View root,
											  Object[] bindings) {
		// Arguments follow the superclass order (back button, edit text, layout), which is why the
		// slots are 2, 1, 0.
		super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2],
				(android.widget.EditText) bindings[1],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
		);
		// keyboardLayout is slot 0, the root, whose mapping tag is cleared once it has been read.
		this.keyboardLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A nonzero value keeps hasPendingBindings true until executeBindings runs.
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
		boolean variableSet = true;
		// 2 is the id of the viewModel variable
		if (2 == variableId) {
			setViewModel((com.welderia.smartcenter.remote_control.presentation.keyboard.KeyboardViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@Nullable com.welderia.smartcenter.remote_control.presentation.keyboard.KeyboardViewModel ViewModel) {
		// Only stores the model; no rebind is requested.
		this.mViewModel = ViewModel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Clearing the flags is the whole binding pass, because no view takes a value from the
			// model.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
}
