/*
 * Abstract binding for the keyboard layout: it exposes three non-null views and a bindable
 * KeyboardViewModel, and leaves setViewModel to a subclass. The non-deprecated inflate and bind
 * overloads fill in DataBindingUtil's default component and forward to the deprecated overloads.
 * Those pass the fragment_remote_keyboard layout id to the library, which builds and returns the
 * concrete binding.
 */
package com.welderia.smartcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.remote_control.presentation.keyboard.KeyboardViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentRemoteKeyboardBinding
		extends ViewDataBinding {
	@NonNull
	public final ImageView backButton;

	@NonNull
	public final EditText keyboard;

	@NonNull
	public final ConstraintLayout keyboardLayout;

	/**
	 * Null until setViewModel runs. getViewModel returns whatever was last stored.
	 */
	@Bindable
	protected KeyboardViewModel mViewModel;

	/**
	 * The subclass passes in views it has already mapped from the inflated tree. _localFieldCount
	 * is the number of observable fields the library should track.
	 */
	protected FragmentRemoteKeyboardBinding(Object _bindingComponent, View _root,
											int _localFieldCount, ImageView backButton, EditText keyboard,
											ConstraintLayout keyboardLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backButton = backButton;
		this.keyboard = keyboard;
		this.keyboardLayout = keyboardLayout;
	}

	public abstract void setViewModel(
			@Nullable KeyboardViewModel viewModel);

	@Nullable
	public KeyboardViewModel getViewModel() {
		return mViewModel;
	}

	@Deprecated
	@NonNull
	public static FragmentRemoteKeyboardBinding inflate(@NonNull LayoutInflater inflater,
														@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// Inflates fragment_remote_keyboard and creates its binding. When attachToRoot is true the
		// new view is added to root.
		return ViewDataBinding.<FragmentRemoteKeyboardBinding>inflateInternal(inflater,
				R.layout.fragment_remote_keyboard, root, attachToRoot, component);
	}

	@NonNull
	public static FragmentRemoteKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
		// Goes through the two-argument form, so there is no parent and nothing is attached.
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static FragmentRemoteKeyboardBinding inflate(@NonNull LayoutInflater inflater,
														@Nullable Object component) {
		// With a null parent, the inflater does not apply layout params from a parent to the new
		// root view.
		return ViewDataBinding.<FragmentRemoteKeyboardBinding>inflateInternal(inflater,
				R.layout.fragment_remote_keyboard, null, false, component);
	}

	@NonNull
	public static FragmentRemoteKeyboardBinding inflate(@NonNull LayoutInflater inflater,
														@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static FragmentRemoteKeyboardBinding bind(@NonNull View view) {
		// Uses the default component, the same as the inflate overloads.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static FragmentRemoteKeyboardBinding bind(@NonNull View view,
													 @Nullable Object component) {
		// The view is expected to be the root of an inflated fragment_remote_keyboard. The cast
		// narrows the library's general result.
		return (FragmentRemoteKeyboardBinding)bind(component, view, R.layout.fragment_remote_keyboard);
	}
}
